/*
 * Holds camera permission, start/stop and flash controls for an AndroidHelper that have no effect
 * here. Permission is always reported missing, asking for it throws IllegalStateException, and the
 * other methods do nothing.
 */
package com.briverex.android.helper.camera;

import com.briverex.android.helper.AndroidHelper;

import future.Task;

public class AndroidCameraHelper extends AndroidHelper {

    public AndroidCameraHelper() {
    }

    public boolean hasCameraPermission() {
        return false;
    }

    public void askPermissionCamera(Task callBack) {
        throw new IllegalStateException();
    }

    public void cameraStart(String _barcodeFactory) {
    }

    public void cameraStop() {
    }

    public void cameraFlashOn() {
    }

    public void cameraFlashOff() {
    }
}
