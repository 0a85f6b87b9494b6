/*
 * Entry activity that either forwards straight to MainActivity or prepares a fresh start. On a
 * fresh start it shows launch.html in one WebView and builds a second WebView wired to the
 * JavaScript bridge. Both the second WebView and the bridge are stored in ProcessData for
 * MainActivity to adopt. It then resets the resume counter and starts the app core and a session
 * on a background thread. The static instance lets AndroidPlatform navigate from here and track
 * screens before MainActivity exists.
 */
package com.briverex.android;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.ui.AppBridge;

import util.ActivityNavigator;
import util.AppLog;
import util.Layouts;

public class LaunchActivity extends Activity {
    private static LaunchActivity instance;

    /**
     * Built on the application context rather than this activity, which lets the same WebView
     * later be moved into MainActivity's layout.
     */
    private WebView createWebView() {
        WebView webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setTextZoom(100);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation the page starts itself, such as link
                // clicks; loadUrl calls made from Java do not pass through here.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                AppLog.log("Webview message: " + consoleMessage.message());
                // Returning false leaves the WebView's default console handling in place after
                // logging.
                return false;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                Uri origin = request.getOrigin();
                // Every requested resource is granted to pages served from file: URLs; requests
                // from any other origin, or with no origin, are denied and logged.
                if (origin != null && "file".equals(origin.getScheme())) {
                    request.grant(request.getResources());
                } else {
                    AppLog.log("Webview permission request denied for origin: " + origin);
                    request.deny();
                }
            }
        });
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Together with the clearing calls below, each new WebView starts with no HTTP cache,
        // history or saved form data.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        webView.getSettings().setSaveFormData(false);
        return webView;
    }

    public static LaunchActivity getInstance() {
        // Null before the first onCreate; afterwards it is the most recently created instance.
        return instance;
    }

    private void setupContent() {
        WebView launchView = createWebView();

        // An empty LinearLayout is set as the content, and the launch WebView is added over it
        // with the shared layout parameters.
        LinearLayout updaterLayout = new LinearLayout(this);
        ViewGroup.LayoutParams params = Layouts.layoutParams;
        setContentView(updaterLayout, params);
        addContentView(launchView, params);
        launchView.loadUrl("file:///android_asset/launch.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.log("LaunchActivity onCreate");
        instance = this;
        ProcessData processData = MainApplication.getMainApplication().processData;
        // Forwards only when the bridge is already initialized and ProcessData holds neither a
        // platform nor an app; otherwise a full launch follows.
        if (AppBridge.isInitialized() && processData.platform == null && processData.app == null) {
            AppLog.log("WebView available, continuing with MainActivity");
            ActivityNavigator.navigate(this, MainActivity.class);
            return;
        }

        setupContent();

        // A separate WebView from the visible launch view; it is not attached to any layout here,
        // and MainActivity attaches it later.
        WebView webView = createWebView();
        JsBridge jsBridge = new JsBridge();
        processData.jsBridge = jsBridge;
        processData.webView = webView;
        // Page scripts reach the bridge as window.javascriptInterface.remoteInterface(event,
        // args).
        webView.addJavascriptInterface(jsBridge, "javascriptInterface");

        // Reset so MainActivity's first onResume raises the count to 1 and is not treated as a
        // reentry.
        processData.resumeCount = 0;

        // start() is synchronized and does its work only once per process, so a repeated onCreate
        // only runs startSession again.
        new Thread(() -> {
            AppStarter.start();
            AppStarter.startSession();
        }).start();
    }
}
