/*
 * Prints an existing file by giving the system print service an adapter that streams the file's
 * bytes unchanged. Layout reports one document with no page count set, and writing copies the
 * whole file to the destination descriptor for any requested page range.
 */
package util;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.io.StreamUtil;

public class FileSharer {
	private final Context context;
	
	public FileSharer(final Context context){
		this.context = context;
	}
	
	public void printFile(final File file, final String jobName) {
		final PrintDocumentAdapter adapter = new PrintDocumentAdapter(){
			@Override
			public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellation, LayoutResultCallback cb, Bundle extras){
				// A cancelled layout is reported and nothing is built; otherwise the job name also
				// serves as the document name.
				if (cancellation.isCanceled())
					cb.onLayoutCancelled();
				else {
					final PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(jobName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT);
					
					// Passing true marks the layout as changed, so the framework goes on to
					// request a write.
					cb.onLayoutFinished(builder.build(), true);
				}
			}
			@Override
			public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellation, WriteResultCallback cb){
				FileInputStream in = null;
				FileOutputStream out = null;
				
				try {
					in = new FileInputStream(file);
					out = new FileOutputStream(destination.getFileDescriptor());
					
					StreamUtil.copy(in, out);
					// ALL_PAGES is reported because the full file is written regardless of the
					// pages asked for.
					cb.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
				} catch (final IOException ex){
					// A copy failure is reported through the callback.
					cb.onWriteFailed(ex.getMessage());
				} finally {
					// Both streams are closed on success and on failure; either may still be null
					// if opening failed.
					StreamUtil.closeInputStream(in);
					StreamUtil.closeOutputStream(out);
				}
			}
		};
		final PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
		
		printManager.print(jobName, adapter, null);
	}
}
