/*
 * Schedules a repeating broadcast to BackgroundJobReceiver, but only when AppBridge reports a
 * background job and the alarm service is available. The initial timeout, in seconds, sets the
 * repeat interval, and the first alarm is due immediately.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.briverex.android.background.BackgroundJobReceiver;

import app.ui.AppBridge;

import support.util.Durations;

public class AlarmScheduler {

	private PendingIntent createPendingIntent(Context context) {
		Intent intent = new Intent(context, BackgroundJobReceiver.class);
		PendingIntent pi;
		// From API 31 a PendingIntent must declare its mutability, so the immutable flag is added
		// there and no flags are passed on older versions.
		if (Build.VERSION.SDK_INT >= 31)
			pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		else
			pi = PendingIntent.getBroadcast(context, 0, intent, 0);
		return pi;
	}

	public void scheduleAlarm(Context context) {
		if (AppBridge.hasBackgroundJob()) {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			if (alarmManager != null) {
				// The timeout is in seconds, so 5 yields an interval of 5000 ms.
				long frequency = Durations.secondsToMillis(AppBridge.getInitTimeoutSeconds());
				long start = System.currentTimeMillis();
				// RTC does not wake the device, and inexact repeating lets the system shift and
				// batch deliveries. Because the PendingIntent is built from the same intent and
				// request code 0 each time, calling this again replaces the earlier alarm rather
				// than adding a second one.
				alarmManager.setInexactRepeating(AlarmManager.RTC, start, frequency, createPendingIntent(context));
			}
		}
	}
}
