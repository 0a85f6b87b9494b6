package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the app in its host, Robolectric, plays the page's part and
 * prints what the screen shows. Not a test: its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() {
        PagePlayer page = PagePlayer.start();
        // The system's part: the MainActivity the app started takes the WebView over.
        PagePlayer.showMainActivity();
        // Answers scripts until the MainActivity's start is done.
        page.settle(1000);
        System.out.println("=== the app shows:\n" + page.screen());
        // Run with -Dscripts=true to print every script too.
        if (Boolean.getBoolean("scripts")) {
            System.out.println("=== scripts:\n" + String.join("\n", page.scripts));
        }
    }
}
