/*
 * Exposes one method to WebView JavaScript that passes each event name and its argument string to
 * AppBridge on a new thread, so the JavaScript caller returns at once.
 */
package com.briverex.android;

import android.webkit.JavascriptInterface;

import app.ui.AppBridge;

public class JsBridge {
    @JavascriptInterface
    public void remoteInterface(final String event, final String args) {
        new Thread(() -> AppBridge.dispatchEvent(event, args)).start();
    }
}
