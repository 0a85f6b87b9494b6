/*
 * Copies a file into a share directory under the app's files directory and offers it to other apps
 * as a FileProvider URI through a send chooser. The directory and the URI both come from the main
 * activity held in the application's process data, so that activity must be set. Each share first
 * deletes the files already in the directory.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.briverex.android.MainApplication;

import java.io.File;
import java.io.IOException;

import app.io.FileUtil;
import app.ui.AppBridge;

public class FileStore {
	private static File getShareDirectory(){
		final Context context = MainApplication.getMainApplication().processData.mainActivity;
		return new File(context.getFilesDir(), "shareDirectory/");
	}
	
	public static File getShareFile(final String fileName){
		return new File(getShareDirectory(), fileName);
	}
	
	public static Uri getShareUri(final File file){
		final Context context = MainApplication.getMainApplication().processData.mainActivity;
		// The authority is the package name plus ".fileprovider" and must match the provider the
		// app declares.
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
	}
	
	public void share(final File originalFile, final String mimeType, final String fileName){
		try {
			// An empty source is rejected before anything is deleted; once the copy is made, the
			// source file is deleted, so the caller's file is used up.
			if (originalFile.length() == 0)
				throw new RuntimeException("File to share is empty");
			
			final File shareDirectory = getShareDirectory();
			
			// clear previously shared files
			if (shareDirectory.exists() && shareDirectory.isDirectory())
				for (final String oldFileName : shareDirectory.list()){
					final File oldFile = new File(shareDirectory, oldFileName);
					
					oldFile.delete();
					AppLog.log("Deleted: " + oldFile.getName());
				}
			
			final File shareFile = getShareFile(fileName);
			
			FileUtil.copyFile(originalFile, shareFile);
			originalFile.delete();
			
			// An empty copy is rejected even though the original has already been deleted at this
			// point.
			if (shareFile.length() == 0)
				throw new RuntimeException("File to share is empty (after copy)");
			
			final Uri fileUri = getShareUri(shareFile);
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			
			shareIntent.setType(mimeType);
			shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
			// The read grant lets the receiving app open the content URI.
			shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			
			MainApplication.getMainApplication().processData.mainActivity.startActivityForResult(Intent.createChooser(shareIntent, AppBridge.translate("send")), 101);
		} catch (final IOException ex){
			throw new RuntimeException(ex);
		}
	}
}
