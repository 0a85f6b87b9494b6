package com.briverex.android.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;

/**
 * Base of the helpers MainApplication loads by class name (hence the public no-arg constructor).
 * Every lifecycle method does nothing here; a helper overrides those it needs.
 */
public class AndroidHelper {

    /**
     * Subclasses keep a public no-arg constructor too, or loading them by class name fails.
     */
    public AndroidHelper() {
    }

    /** The activity now shown, or null before MainActivity is first created. */
    protected MainActivity getMainActivity() {
        // Read on each call rather than kept, so after the activity is recreated the helper gets
        // the new instance.
        return MainApplication.getMainApplication().processData.mainActivity;
    }

    public void onLaunch(Context context) {
    }

    public void onCreateMainActivityAppRunning(MainActivity mainActivity) {
    }

    public void onCreateMainActivityAppNotRunning(MainActivity mainActivity, Bundle savedInstanceState) {
    }

    public void addOtherViews() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onDestroy(MainActivity mainActivity) {
    }
}
