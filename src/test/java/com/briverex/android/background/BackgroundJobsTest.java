package com.briverex.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import com.briverex.core.job.foreground.SessionCleanup;
import com.briverex.core.persistency.beans.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.ui.AppBridge;
import app.ui.AppController;
import app.ui.AppFacade;
import host.PagePlayer;

/**
 * The receivers as the manifest registers them (boot is only logged; the alarm starts the app,
 * which has no background job and so schedules no alarm), then the five cleanup jobs that page
 * events run at most once per cleanup interval.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * Each name must match the suffix of the log line "starting job <name>" that runs() counts, or
     * that job reads as zero runs.
     */
    private static final String[] CLEANUP_JOBS = {"BytesRecordsCleanup", "SessionCleanup", "TemporaryFilesCleanup",
            "CacheCleanupJob", "ChatMessagesCleanup"};

    @Test
    public void receiversStartTheAppAndPageEventsRunTheCleanupOncePerInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both receivers are fired before any page exists. Only the alarm one starts the app, and
        // the page waits for the "App Started" log.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.sendBroadcast(new Intent(app, BackgroundJobReceiver.class));
        PagePlayer page = new PagePlayer();
        page.waitUntil(() -> logs().contains("App Started"), 10000);
        assertTrue(logs().stream().anyMatch(m -> m.startsWith("BootCompletedReceiver receives")));
        // An empty alarm list shows the started app scheduled nothing further.
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());

        // The first page event (the page's init) runs all five jobs; the temporary file is old,
        // and so is a session last seen two days ago.
        File old = oldTempFile("tempfile-1");
        Session expired = new Session();
        expired.id = 4242L;
        // Twice the timeout back keeps the session expired even if setup takes a while.
        expired.lastContact = System.currentTimeMillis() - 2 * SessionCleanup.SESSION_TIMEOUT_IN_MS;
        AppFacade.getPersistency().persist(expired);
        page = PagePlayer.start();
        // The old file's deletion is the sign the cleanup has run. The run counts are read only
        // after it.
        page.waitUntil(() -> !old.exists(), 10000);
        for (String job : CLEANUP_JOBS) {
            assertEquals(job, 1, runs(job));
        }
        assertNull(AppFacade.getPersistency().findById(Session.class, 4242L));
        // The session the page just opened is recent and must survive the same run.
        assertNotNull(AppFacade.getPersistency().findById(Session.class, AppFacade.getSessionId()));

        // Within the interval no event runs them again.
        File second = oldTempFile("tempfile-2");
        page.send("home", "");
        // There is no deletion to wait for here, so a fixed settle gives an unwanted run time to
        // show in the logs.
        page.settle(500);
        assertTrue(second.exists());
        assertEquals(1, runs("TemporaryFilesCleanup"));

        // Once the interval has passed since the last run, the next event runs them again.
        Field controllerField = AppBridge.class.getDeclaredField("controller");
        controllerField.setAccessible(true);
        Field last = AppController.class.getDeclaredField("lastCleanupTime");
        last.setAccessible(true);
        Object controller = controllerField.get(null);
        // Moving the stored time back by one interval plus 1 ms makes the next event see a full
        // interval passed, without waiting in real time.
        last.setLong(controller, last.getLong(controller) - AppBridge.getCleanupIntervalMillis() - 1);
        page.send("home", "");
        page.waitUntil(() -> !second.exists(), 10000);
        for (String job : CLEANUP_JOBS) {
            assertEquals(job, 2, runs(job));
        }
    }

    private static File oldTempFile(String name) throws Exception {
        File file = new File(AppFacade.getStorageDir(), name);
        assertTrue(file.createNewFile());
        // Eleven minutes back, 11 * 60 * 1000 = 660000 ms. The test relies on the cleanup treating
        // a file this old as old.
        assertTrue(file.setLastModified(System.currentTimeMillis() - 11 * 60 * 1000));
        return file;
    }

    private static long runs(String job) {
        // endsWith accepts any prefix on the line. Each run of a job adds one such line.
        return logs().stream().filter(m -> m.endsWith("starting job " + job)).count();
    }

    private static List<String> logs() {
        return ShadowLog.getLogsForTag("OBVIFEN").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
