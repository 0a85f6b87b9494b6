package com.briverex.android.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briverex.android.AppStarter;

import app.ui.AppBridge;

public class BackgroundJobReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The work runs off the main thread, because onReceive runs on it; goAsync keeps the
        // broadcast, and with it the process, alive until the job is done.
        final PendingResult pendingResult = goAsync();
        new Thread(() -> {
            try {
                AppStarter.start();
                AppBridge.runBackgroundJob();
            } finally {
                pendingResult.finish();
            }
        }).start();
    }
}
