/*
 * Saves a local file to a location the user picks in the system create-document screen. fileSave
 * remembers the file and launches the picker; onActivityResult then copies the file's bytes to the
 * returned URI and clears the file. The pending path is written to and read back from the
 * instance-state bundle, so the save can still finish if the activity is recreated while the
 * picker is open.
 */
package com.briverex.android.helper.storage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;
import com.briverex.android.helper.AndroidHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.io.StreamUtil;

import util.AppLog;

public class AndroidStorageHelper extends AndroidHelper {
	public void fileSave(
			File file,
			String mimeType,
			String filename) {
		this.file = file;

		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
				.addCategory(Intent.CATEGORY_OPENABLE)
				.setType(mimeType)
				.putExtra(Intent.EXTRA_TITLE, filename);

		Activity activity = getMainActivity();
		// Request code 104 ties this launch to the case in onActivityResult.
		activity.startActivityForResult(intent, 104);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		switch (requestCode) {
			case 104: {
				// On cancel nothing is copied and file stays set.
				if (resultCode == Activity.RESULT_OK) {
					String msg;
					// The result data contains a URI for the document or directory that
					// the user selected.
					ContentResolver resolver = MainApplication.getMainApplication().getContentResolver();
					try {
						Uri uri = resultData.getData();
						if (uri == null) {
							throw new RuntimeException("uri == null");
						}
						if (file == null) {
							throw new RuntimeException("file == null");
						}

						int flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
						// Persisting write access keeps the URI writable after this result has
						// been handled.
						resolver.takePersistableUriPermission(uri,flags);

						try (OutputStream os = resolver.openOutputStream(uri)) {
							try (InputStream is = new FileInputStream(file)) {
								StreamUtil.copy(is,os);
							}
						}

						msg = "Saved to " + uri;
						// Cleared only after the copy succeeds; an IOException is rethrown
						// unchecked before this point, which leaves file set.
						file=null;

						AppLog.log(msg);
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onCreateMainActivityAppNotRunning(MainActivity mainActivity, Bundle bundle) {
		if (bundle != null) {
			String path = bundle.getString(KEY);
			if(path!=null) {
				this.file=new File(path);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		if(file!=null) {
			bundle.putString(KEY, file.getAbsolutePath());
		}
	}

	private File file;

	private static final String KEY = "AndroidStorageHelper.file";
}
