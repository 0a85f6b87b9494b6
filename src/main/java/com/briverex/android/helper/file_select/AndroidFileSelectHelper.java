/*
 * Lets the app pick a document or take a camera photo through another activity, then hands the
 * resulting bytes back through callbacks. cameraPicture or fileSelect stores four callbacks in
 * fields and starts an activity for result. onActivityResult maps the request code to a URI, and
 * doUpload reads that URI on a background thread, fires at most one callback and resets the shared
 * state. The application-killed sink and the camera URI are written to the saved-instance Bundle
 * and read back when the activity is recreated without a running app, so a result arriving after
 * the process was restarted can still be delivered.
 */
package com.briverex.android.helper.file_select;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;
import com.briverex.android.helper.AndroidHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.ui.AppBridge;

import future.ResultSink;
import future.Task;

import util.AppLog;
import util.FileStore;

import support.util.JavaSerializer;

import app.io.FileUtil;
import app.io.StreamUtil;

public class AndroidFileSelectHelper extends AndroidHelper {

    /**
     * These are the callbacks of the pending request. Only one request is tracked, so starting a
     * new one replaces any earlier callbacks still waiting.
     */
    private Task callBackCanceled;
    private Task callBackFailed;
    private ResultSink callBackSuccess;
    /**
     * Receives the data in place of callBackSuccess after the process was restarted. Unlike the
     * other callbacks, it is serialized into the saved-instance Bundle.
     */
    private ResultSink callBackApplicationKilled;

    private final static String KEY_KILLED_CALLBACK = "AndroidFileSelectHelper.applicationKilledCallBack";
    private final static String KEY_CAMERA_PICTURE_URI = "AndroidFileSelectHelper.cameraPictureUri";

    /**
     * The URI the camera app writes the photo to. onActivityResult for request 112 reads the photo
     * from here rather than from the result Intent, which is why it is kept across activity
     * recreation.
     */
    private Uri cameraPictureUri;

    private void doUpload(Uri picturePath) {
        AppLog.log("upload for uri: " + picturePath);

        new Thread(() -> {

            // Waits for AppBridge initialization before any callback runs, since after a process
            // restart the result may arrive before the app is ready.
            AppBridge.waitForInit();

            // Neither success sink is set, for instance when the process was restarted and no
            // killed-callback was restored. This case is reported through AppBridge.onOutOfMemory
            // and the URI is never read.
            if (callBackSuccess == null && callBackApplicationKilled == null) {
                AppBridge.onOutOfMemory();

            } else if (picturePath == null) {
                // A null URI means the picker or camera was cancelled. The canceled task is
                // optional and may be null.
                if (callBackCanceled != null)
                    callBackCanceled.call();

            } else {
                // Reads the whole content into memory. Any exception from opening or reading goes
                // to callBackFailed.
                try (InputStream is = MainApplication.getMainApplication().getContentResolver().openInputStream(picturePath);) {

                    byte[] data = StreamUtil.toByteArray(is);

                    // The in-process sink wins when both sinks are set; the killed sink is used
                    // only when callBackSuccess is absent, as after restoring from the Bundle.
                    if (callBackSuccess != null) {
                        callBackSuccess.setResult(data);

                    } else {
                        AppLog.log("Calling callBackApplicationKilled");
                        callBackApplicationKilled.setResult(data);
                    }
                } catch (Exception _e) {
                    if (callBackFailed != null)
                        callBackFailed.call();
                }
            }

            // Clears every callback whatever the outcome, so a later result with no new request
            // falls into the onOutOfMemory branch instead of reaching an old sink.
            callBackApplicationKilled = null;
            callBackCanceled = null;
            callBackFailed = null;
            callBackSuccess = null;

            // The temporary camera file is removed after every result, picker results included.
            File cameraPictureFile = getCameraPictureFile();
            if (cameraPictureFile.exists())
                cameraPictureFile.delete();

            cameraPictureUri = null;

        }).start();

    }


    private File getCameraPictureFile() {
        return FileStore.getShareFile("cameraPicture");
    }

    /**
     * Creates an empty shared file first so its content URI points to an existing file, then asks
     * a camera app to write the full photo there via EXTRA_OUTPUT. An IOException creating the
     * file is rethrown unchecked before the camera starts, with the callbacks already stored.
     */
    public void cameraPicture(Task _callBackCanceled, Task _callBackFailed, ResultSink _callBackSuccess, ResultSink _callBackApplicationKilled) {

        this.callBackCanceled = _callBackCanceled;
        this.callBackFailed = _callBackFailed;
        this.callBackSuccess = _callBackSuccess;
        this.callBackApplicationKilled = _callBackApplicationKilled;

        File picturefile = getCameraPictureFile();

        cameraPictureUri = FileStore.getShareUri(picturefile);

        try {
            FileUtil.writeBytes(picturefile, new byte[0]);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cameraPictureUri);
        getMainActivity().startActivityForResult(takePictureIntent, 112);

    }

    public void fileSelect(String _mimeType, Task _callBackCanceled, Task _callBackFailed, ResultSink _callBackSuccess, ResultSink _callBackApplicationKilled) {

        this.callBackCanceled = _callBackCanceled;
        this.callBackFailed = _callBackFailed;
        this.callBackSuccess = _callBackSuccess;
        this.callBackApplicationKilled = _callBackApplicationKilled;

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(_mimeType);
        getMainActivity().startActivityForResult(intent, 102);
    }

    // 102: file picker, 112: camera capture
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                // For the picker, the selected document's URI is carried in the result Intent.
                Uri uri = data.getData();
                doUpload(uri);
            } else
                doUpload(null);
        }

        if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK) {
                // The photo is read from the output URI stored by cameraPicture, not from the
                // result Intent.
                doUpload(cameraPictureUri);
            } else
                doUpload(null);
        }
    }

    /**
     * Restores the killed-callback sink by Java deserialization, and restores the pending camera
     * URI, so doUpload can deliver a result that arrives after the process was recreated. Either
     * key may be absent.
     */
    @Override
    public void onCreateMainActivityAppNotRunning(MainActivity _activity, Bundle savedInstanceState) {

        if (savedInstanceState != null) {

            byte[] bytesCB = savedInstanceState.getByteArray(KEY_KILLED_CALLBACK);
            if (bytesCB != null) {

                callBackApplicationKilled = (ResultSink) new JavaSerializer().deserialize(bytesCB);
            }

            CharSequence cameraPictureUriString = savedInstanceState.getCharSequence(KEY_CAMERA_PICTURE_URI);
            if (cameraPictureUriString != null) {

                cameraPictureUri = Uri.parse(cameraPictureUriString.toString());
            }
        }
    }

    /**
     * Saves state only while a killed-callback sink is pending. A sink that fails to serialize is
     * logged and skipped, but the camera URI is still stored.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        if (callBackApplicationKilled != null) {
            try {
                savedInstanceState.putByteArray(KEY_KILLED_CALLBACK, new JavaSerializer().serialize(callBackApplicationKilled));
            } catch (RuntimeException _e) {
                AppLog.log("Could not serialize callBackApplicationKilled");
            }
            if (cameraPictureUri != null) {

                savedInstanceState.putCharSequence(KEY_CAMERA_PICTURE_URI, cameraPictureUri.toString());
            }
        }
    }

}
