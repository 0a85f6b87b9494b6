/*
 * Starts the shared app core once per process by installing an AndroidPlatform into AppBridge,
 * running every loaded helper's onLaunch and scheduling the alarm. startSession only resets the
 * bridge session and can run any number of times.
 */
package com.briverex.android;

import android.content.Context;

import com.briverex.android.helper.AndroidHelper;

import app.ui.AppBridge;

import app.alarm.AlarmScheduler;

import util.AppLog;

public abstract class AppStarter {
    /**
     * Guarded by the class lock that both synchronized methods take.
     */
    private static boolean started = false;

    public static synchronized void start() {
        if (!started) {
            AppLog.log("Starting App");
            // Set before the steps below, so if one of them throws, the app still counts as
            // started and later calls will not retry.
            started = true;

            Context context = MainApplication.getMainApplication().processData.context;

            // The platform is installed before the helpers' onLaunch calls and before the alarm is
            // scheduled.
            AppBridge.init(new AndroidPlatform(context));

            for (AndroidHelper helper : MainApplication.getMainApplication().getAndroidHelpers()) {
                helper.onLaunch(context);
            }

            new AlarmScheduler().scheduleAlarm(context);
            AppLog.log("App Started");
        } else {
            AppLog.log("App already started");
        }
    }

    public static synchronized void startSession() {
        AppLog.log("Starting Session");
        AppBridge.resetSession();
        AppLog.log("Session Started");
    }

}
