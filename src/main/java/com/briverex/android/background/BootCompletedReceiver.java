/*
 * Logs every broadcast it receives, plus one extra message for the boot-completed action; it
 * starts or schedules no work itself.
 */
package com.briverex.android.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.AppLog;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.log("BootCompletedReceiver receives " + intent);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            AppLog.log("applyBackgroundSchedule() already called");
        }
    }
}
