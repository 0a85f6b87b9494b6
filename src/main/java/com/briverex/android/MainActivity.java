/*
 * Hosts the shared WebView prepared by LaunchActivity and passes lifecycle, result, permission and
 * state-saving events to every loaded helper. It records itself in ProcessData so AndroidPlatform
 * can start intents from it. Most callbacks branch on AppBridge.isInitialized(). Before
 * initialization, onCreate gives the helpers only the not-running hook, and onResume sends the
 * user back to LaunchActivity, which starts the core. After initialization, onCreate moves the
 * WebView into this activity's layout with system-bar padding, the back key goes to the bridge,
 * and resumes are counted to spot reentry.
 */
package com.briverex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.briverex.android.helper.AndroidHelper;

import java.io.Serializable;

import app.ui.AppBridge;

import util.ActivityNavigator;
import util.AppLog;
import util.Layouts;

public class MainActivity extends Activity implements Serializable {

    /**
     * Shorthand for the per-process state kept by MainApplication.
     */
    private ProcessData getProcessData() {
        return MainApplication.getMainApplication().processData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.log("onActivityResult " + requestCode + " " + resultCode + " " + data);
        // Every helper receives every result, so each helper must pick out its own request codes.
        for (AndroidHelper helper : MainApplication.getMainApplication().getAndroidHelpers()) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Create the MainActivity
     * <p>
     * Restore the WebView from the onCreate of LaunchActivity
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = this.getWindow();
        if (window != null) {
            AppLog.log("decorView: " + window.getDecorView());
        }
        super.onCreate(savedInstanceState);

        // Stored before the initialization check, so AndroidPlatform can reach this activity even
        // while the app is not yet running.
        getProcessData().mainActivity = this;

        if (!AppBridge.isInitialized()) {
            AppLog.log("MainActivity onCreate, calling onCreateMainActivityAppNotRunning");
            for (AndroidHelper helper : MainApplication.getMainApplication().getAndroidHelpers()) {
                helper.onCreateMainActivityAppNotRunning(this, savedInstanceState);
            }
            // No content view is set on this path; onResume then navigates to LaunchActivity.
            return;
        }

        AppLog.log("MainActivity onCreate, calling onCreateMainActivityAppRunning");
        for (AndroidHelper helper : MainApplication.getMainApplication().getAndroidHelpers()) {
            helper.onCreateMainActivityAppRunning(this);
        }

        View webView = getProcessData().webView;
        // A View may have only one parent, and adding one that still has a parent throws
        // IllegalStateException, so the WebView is detached from any earlier layout first.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            AppLog.log("Remove webview from previous layout");
            parent.removeView(webView);
        }

        LinearLayout linearLayout = new LinearLayout(this);
        ViewGroup.LayoutParams params = Layouts.layoutParams;
        setContentView(linearLayout, params);

        View content = findViewById(android.R.id.content);
        // Pads the content by the system-bar insets so the WebView is not drawn under the status
        // or navigation bars; returning CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        addContentView(webView, params);

        // Helpers add their own views only after the WebView is in place.
        for (AndroidHelper helper : MainApplication.getMainApplication().getAndroidHelpers()) {
            helper.addOtherViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.log("MainActivity onDestroy");
        // only call onDestroy if app is running
        if (AppBridge.isInitialized()) {
            for (AndroidHelper helper : MainApplication.getMainApplication().getAndroidHelpers()) {
                helper.onDestroy(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 matches only the first press, not auto-repeat; returning true
        // consumes the key, so the default back handling does not finish the activity.
        if ((AppBridge.isInitialized()) && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppLog.log("Back button pressed, calling I.back()");
            AppBridge.refreshPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.log("MainActivity onPause");
        // Helpers are paused first, and the bridge is then told that the app was left.
        if (AppBridge.isInitialized()) {
            for (AndroidHelper helper : MainApplication.getMainApplication().getAndroidHelpers()) {
                helper.onPause();
            }
            AppBridge.onAppLeave();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are dropped while the bridge is not initialized.
        if (AppBridge.isInitialized()) {
            for (AndroidHelper helper : MainApplication.getMainApplication().getAndroidHelpers()) {
                helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppBridge.isInitialized()) {
            AppLog.log("MainActivity onResume, app not initialized, calling LaunchActivity");
            ActivityNavigator.navigate(this, LaunchActivity.class);
            return;
        }
        AppLog.log("MainActivity onResume");
        // Pre-increment: after LaunchActivity sets the count to 0, the first resume makes it 1 and
        // passes, and the second makes it 2, which is logged as a reentry.
        if (++MainApplication.getMainApplication().processData.resumeCount > 1) {
            AppLog.log("Reentry detected...");

            AppBridge.doNothing();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLog.log("MainActivity calling onSaveInstanceState");
        // Each helper may add its own state to the outgoing bundle.
        for (AndroidHelper helper : MainApplication.getMainApplication().getAndroidHelpers()) {
            helper.onSaveInstanceState(outState);
        }
    }
}
