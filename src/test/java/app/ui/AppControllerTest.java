package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.briverex.android.LaunchActivity;
import com.briverex.android.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.PagePlayer;

/**
 * Errors and navigation: MainActivity without a running app, the error modal and its reset, the
 * back key, and the page's "home", "document-change" and "inContextCallback" events.
 */
@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {
    /** MainActivity as Android runs it; moving the task to the back is the system's part. */
    public static class RecordingMainActivity extends MainActivity {
        boolean movedToBack;

        @Override
        public boolean moveTaskToBack(boolean nonRoot) {
            // Records the call and skips the system's part, so the activity stays usable in the
            // test.
            movedToBack = true;
            return true;
        }
    }

    @Test
    public void errorsResetTheSessionAndBackAndPageEventsNavigate() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Without a running app, MainActivity first starts LaunchActivity.
        assertEquals(LaunchActivity.class.getName(), nextActivity().getComponent().getClassName());

        PagePlayer page = PagePlayer.start();
        // Built from the intent the app started, so it gets that intent's extras.
        RecordingMainActivity activity = Robolectric.buildActivity(RecordingMainActivity.class, nextActivity()).setup().get();

        // An exception in an event shows the error modal; its OK (the page's part) sends reset,
        // which starts a new session on a fresh page.
        SessionState before = AppFacade.getState();
        assertFalse(page.screen().contains("Something went wrong"));
        // "{}" makes the sync event throw, and the reply script then shows the error modal.
        assertTrue(page.send("sync", "{}").contains("wikit.error();"));
        assertTrue(page.screen().contains("Something went wrong"));
        // The handler the app gave the error modal's OK button sends reset.
        Matcher resetOnClick = Pattern.compile("obvifen\\.onClick\\(\\$\\('#(\\w+)'\\), function\\(\\) \\{[^}]*"
                + "obvifen\\.remoteInterface\\('reset'\\);").matcher(String.join("\n", page.scripts));
        assertTrue(resetOnClick.find());
        assertEquals(page.idOf("OK"), resetOnClick.group(1));
        // The page's click is not simulated; the test sends what the handler would.
        page.send("reset", "");
        // Compared by identity: reset must create a new state object, not change the old one.
        assertNotSame(before, AppFacade.getState());
        assertEquals("file:///android_asset/boot.html", shadowOf(PagePlayer.webView()).getLastLoadedUrl());
        // Marks the scripts already sent, so only scripts after init are searched.
        int sent = page.scripts.size();
        page.send("init", "");
        // Polls in 200 ms steps for up to 30 seconds, and fails if home never arrives.
        for (long end = System.currentTimeMillis() + 30000;
                !String.join("\n", page.scripts.subList(sent, page.scripts.size())).contains("Write your resume"); ) {
            assertTrue("no home after init", System.currentTimeMillis() < end);
            page.settle(200);
        }

        // Back goes back a page; on home it moves the task to the back.
        page.click(page.idOfText("Terms of use"));
        assertTrue(page.screen().contains("Use of the app"));
        pressBack(page, activity);
        assertFalse(page.screen().contains("Use of the app"));
        // The first back only leaves the terms page, so the task must stay in front.
        assertFalse(activity.movedToBack);
        pressBack(page, activity);
        assertTrue(activity.movedToBack);

        // "home" shows home, "document-change" changes nothing for this app, and
        // "inContextCallback" runs the task queued from outside an event.
        page.click(page.idOfText("Terms of use"));
        page.send("home", "");
        assertTrue(page.screen().contains("Write your resume"));
        // "42" stands for any document id; the event must not raise the error modal.
        assertFalse(page.send("document-change", "42").contains("wikit.error();"));
        AtomicBoolean ran = new AtomicBoolean();
        // Queued from the test thread, outside any page event, so settle must let it run.
        AppBridge.runInContext(() -> ran.set(true));
        page.settle(500);
        assertTrue(ran.get());
    }

    private static void pressBack(PagePlayer page, MainActivity activity) {
        // Sends only the key-down event, which is where the activity handles back.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.settle(500);
    }


    private static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
