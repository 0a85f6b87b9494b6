package com.briverex.android;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

/**
 * The state the process shares between MainApplication, the two activities, the platform and the
 * helpers. Held by MainApplication.processData.
 */
public class ProcessData {
    /** Created on the main thread in MainApplication.onCreate; posts to it run on the UI thread. */
    public Handler handler;
    /**
     * All fields are public and unsynchronized. Writes from other threads need their own hand-off,
     * such as posting through the handler.
     */
    public Context context;
    /** The long-lived WebView built in LaunchActivity and moved into MainActivity. */
    public WebView webView;
    public JsBridge jsBridge;
    public MainActivity mainActivity;
    /** Reset in LaunchActivity.onCreate, counted up in MainActivity.onResume. */
    public int resumeCount;
    /** Read by LaunchActivity but never set, so they stay null. */
    public Object platform;
    public Object app;
}
