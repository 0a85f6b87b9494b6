package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.briverex.android.LaunchActivity;
import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;
import com.briverex.android.ProcessData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * Plays the page's part for the app under Robolectric, whose WebView runs no JavaScript: it starts
 * the app as the launcher does, sends the page's events through the JavaScript bridge, answers each
 * script the app evaluates (the app sends the next one only then) and keeps the elements that the
 * scripts' obvifen.updateDOM calls put on the page, so that their text can be read and clicked.
 * The app's statics live as long as the JVM, so start it once per test class.
 */
public final class PagePlayer {
    /**
     * One element in an updateDOM call: parent ('id' or null, group 2), html (group 3), id (group
     * 4), then null or a number. For [null, '<b>Hi</b>', 'e7',null], e7 goes under the body with
     * that html. Html holding a raw single quote does not match.
     */
    private static final Pattern CALL = Pattern.compile("\\[(null|'([^']*)'), '([^']*)', '([^']*)',(null|'(\\d+)')\\]");
    /**
     * The first list in the call holds the ids to remove, as in updateDOM(['a','b'] ...).
     */
    private static final Pattern REMOVED = Pattern.compile("obvifen\\.updateDOM\\(\\[([^\\]]*)\\]");
    private static final Pattern HIDE_SHOW = Pattern.compile("\\$\\('#([\\w-]+)'\\)\\.(hide|show)\\(\\)");
    private static final Pattern ERROR_MODAL = Pattern.compile("\\$\\('#([\\w-]+)'\\)\\.addClass\\(\"obvifen-modal-error\"\\)");
    /**
     * Only the element's opening tag is looked at, not the tags of its children.
     */
    private static final Pattern HIDDEN_TAG = Pattern.compile("^<[^>]*style=['\"][^'\"]*display:\\s*none");

    /** Every script the app sent, in order. */
    public final List<String> scripts = new ArrayList<>();
    /** The elements on the page by id: parent id (null for the body) and html. */
    private final Map<String, String[]> elements = new LinkedHashMap<>();
    /** The ids of elements the page does not show: display:none in their tag, or hidden by a script. */
    private final Set<String> hidden = new HashSet<>();
    /**
     * The shadow keeps only the last script evaluated; a callback other than this one means a new
     * script has come.
     */
    private ValueCallback<String> answered;

    /** Starts MainApplication and LaunchActivity, waits for boot.html and sends the page's init. */
    public static PagePlayer start() {
        PagePlayer player = new PagePlayer();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Waits up to 30 seconds for the launch to load boot.html into the app's WebView.
        player.waitUntil(() -> webView() != null
                && "file:///android_asset/boot.html".equals(shadowOf(webView()).getLastLoadedUrl()), 30000);
        player.send("init", "");
        return player;
    }

    /**
     * Plays the system's part for the MainActivity the app started (AppFacade.showMainScreen): creates
     * and resumes it, so that it takes the WebView and the helpers can start activities from it.
     */
    public static MainActivity showMainActivity() {
        Intent started = shadowOf(LaunchActivity.getInstance()).getNextStartedActivity();
        // setup() creates, starts and resumes the activity.
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    public static ProcessData processData() {
        return MainApplication.getMainApplication().processData;
    }

    public static WebView webView() {
        return processData().webView;
    }

    /** Sends an event as the page does and answers scripts until the app is quiet; returns them. */
    public String send(String event, String data) {
        int before = scripts.size();
        if ("init".equals(event)) {
            elements.clear(); // the page sends init from a freshly loaded boot.html
        }
        processData().jsBridge.remoteInterface(event, data);
        // The app counts as quiet after one second without a script or a busy thread.
        settle(1000);
        return String.join("\n", scripts.subList(before, scripts.size()));
    }

    /** A click on the element with the given id, sent as the page's sync event. */
    public String click(String id) {
        return sync(id, "click");
    }

    /** A value for one element (a form field, a dropdown), sent as the page's sync event. */
    public String sync(String id, String value) {
        // Backslashes are escaped first, so those added before quotes and newlines are not
        // doubled: a"b is sent as a\"b. The id is sent as it is.
        return send("sync", "{\"columnWidth\":800,\"bodyWidth\":800,\"elements\":[[\"" + id + "\",\""
                + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"]]}");
    }

    /** The id of the first element on the page whose own html contains the text. */
    public String idOf(String text) {
        for (Map.Entry<String, String[]> e : elements.entrySet()) {
            // The map keeps insertion order, and an updated element moves to the end, so "first"
            // means the earliest still unchanged. A parent's html may also hold its children's
            // text.
            if (e.getValue()[1].contains(text)) {
                return e.getKey();
            }
        }
        throw new AssertionError("not on the page: " + text + "\n" + screen());
    }

    /** The id of the first shown element whose whole text, as screen() prints it, is the text. */
    public String idOfText(String text) {
        for (String line : screen().split("\n")) {
            String element = line.trim();
            if (element.endsWith(": " + text)) {
                return element.substring(0, element.indexOf(':'));
            }
        }
        throw new AssertionError("not on the page: " + text + "\n" + screen());
    }

    /** The id of the element that the app last tagged with this automation-id (UiComponent.setAutomationId). */
    public String idOfAutomation(String automationId) {
        // The app tags an element with a script like $('#id').attr("automation-id", "x"); the
        // newest script and its last tagging win, and the 4 skips "$('#".
        String tag = "').attr(\"automation-id\", \"" + automationId + "\");";
        for (int i = scripts.size() - 1; i >= 0; i--) {
            int end = scripts.get(i).lastIndexOf(tag);
            if (end >= 0) {
                return scripts.get(i).substring(scripts.get(i).lastIndexOf("$('#", end) + 4, end);
            }
        }
        throw new AssertionError("no element has automation-id " + automationId + "\n" + screen());
    }

    /**
     * The id of the first form field (an element the page syncs) whose own html, or an ancestor's,
     * contains the text: the field under a label.
     */
    public String fieldOf(String text) {
        for (Map.Entry<String, String[]> e : elements.entrySet()) {
            // The page syncs the elements that carry this class.
            if (e.getValue()[1].contains("update-before-sync")) {
                // Climbs to the body, where the parent is null, or stops at a parent no longer on
                // the page.
                for (String[] el = e.getValue(); el != null; el = el[0] == null ? null : elements.get(el[0])) {
                    if (el[1].contains(text)) {
                        return e.getKey();
                    }
                }
            }
        }
        throw new AssertionError("no field for: " + text + "\n" + screen());
    }

    /** Answers scripts until one matches, or fails after the timeout. */
    public String await(Predicate<String> script, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        // Kept across rounds, so each script is tested only once.
        int seen = 0;
        while (System.currentTimeMillis() < end) {
            pump();
            for (; seen < scripts.size(); seen++) {
                if (script.test(scripts.get(seen))) {
                    return scripts.get(seen);
                }
            }
            sleep();
        }
        throw new AssertionError("no such script came; the page shows:\n" + screen());
    }

    /** What the page shows: the text of each shown element, indented below its parent. */
    public String screen() {
        StringBuilder b = new StringBuilder();
        print(null, "", b);
        return b.toString();
    }

    private void print(String parent, String indent, StringBuilder b) {
        for (Map.Entry<String, String[]> e : elements.entrySet()) {
            String[] el = e.getValue();
            // A hidden element hides its whole subtree: its children are never reached.
            if ((parent == null ? el[0] == null : parent.equals(el[0])) && !hidden.contains(e.getKey())) {
                // Tags become spaces before entities are decoded, so a decoded &lt; is never taken
                // for a tag.
                String text = decode(el[1].replaceAll("<[^>]*>", " ")).replaceAll("\\s+", " ").trim();
                b.append(indent).append(e.getKey()).append(text.isEmpty() ? "" : ": " + text).append('\n');
                print(e.getKey(), indent + "  ", b);
            }
        }
    }

    /**
     * Runs the main looper and answers scripts until the app's threads are done and no script came
     * for the quiet time.
     */
    public void settle(long quietMillis) {
        long quietSince = System.currentTimeMillis();
        // Fails after two minutes however often the app keeps busy.
        long end = quietSince + 120000;
        while (System.currentTimeMillis() - quietSince < quietMillis) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app is still busy after two minutes; the page shows:\n" + screen());
            }
            // Each new script or busy thread restarts the quiet time.
            if (pump() || appBusy()) {
                quietSince = System.currentTimeMillis();
            }
            sleep();
        }
    }

    /**
     * True while another thread runs the app's code: an event from JsBridge, a job the app started
     * in the background, a script waiting in the queue.
     */
    private static boolean appBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // The test thread runs test classes under com.briverex. too, so it would always count
            // as busy.
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                // Any frame in the app's packages counts, whether the thread runs or waits there.
                if (frame.getClassName().startsWith("com.briverex.") || frame.getClassName().startsWith("app.")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void waitUntil(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /**
     * True when a new script came and was answered.
     */
    private boolean pump() {
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = webView();
        if (webView == null) {
            return false;
        }
        ShadowWebView shadow = shadowOf(webView);
        ValueCallback<String> callback = shadow.getLastEvaluatedJavascriptCallback();
        if (callback == null || callback == answered) {
            return false;
        }
        answered = callback;
        String script = shadow.getLastEvaluatedJavascript();
        scripts.add(script);
        apply(script);
        // The answer lets the app send its next script.
        callback.onReceiveValue(null);
        // Runs what the answer posted before the next check.
        shadowOf(Looper.getMainLooper()).idle();
        // AppBridge.runInContext asks the page to call back so that a job's result runs in context.
        if (script.contains("obvifen.remoteInterface('inContextCallback')")) {
            processData().jsBridge.remoteInterface("inContextCallback", "");
        }
        return true;
    }

    private void apply(String script) {
        Matcher removed = REMOVED.matcher(script);
        // Removals run before additions, so an id removed and sent again in one script stays on
        // the page.
        if (removed.find()) {
            for (String id : removed.group(1).split(",")) {
                remove(id.replace("'", "").trim());
            }
        }
        Matcher call = CALL.matcher(script);
        while (call.find()) {
            // Removed first so the put moves the id to the end of the order, after its latest
            // children.
            elements.remove(call.group(4));
            elements.put(call.group(4), new String[] { call.group(2), decode(call.group(3)) });
            if (HIDDEN_TAG.matcher(elements.get(call.group(4))[1]).find()) {
                hidden.add(call.group(4));
            } else {
                hidden.remove(call.group(4));
            }
        }
        // The page's wikit.error() shows the error modal: the element the app gave that class.
        if (script.contains("wikit.error()")) {
            // The class may have been added by any earlier script, so all of them are searched,
            // and every element given it is shown.
            for (String earlier : scripts) {
                Matcher modal = ERROR_MODAL.matcher(earlier);
                while (modal.find()) {
                    hidden.remove(modal.group(1));
                }
            }
        }
        // Applied last, so hide and show win over the display:none of a tag sent in the same
        // script.
        Matcher hideShow = HIDE_SHOW.matcher(script);
        while (hideShow.find()) {
            if (hideShow.group(2).equals("hide")) {
                hidden.add(hideShow.group(1));
            } else {
                hidden.remove(hideShow.group(1));
            }
        }
    }

    private void remove(String id) {
        if (elements.remove(id) != null) {
            // A copy of the keys, since the recursion removes from the map while it runs.
            for (String child : new ArrayList<>(elements.keySet())) {
                String[] el = elements.get(child);
                // A child may already be gone, removed by an earlier recursive call.
                if (el != null && id.equals(el[0])) {
                    remove(child);
                }
            }
        }
    }

    private static String decode(String html) {
        Matcher m = Pattern.compile("&(#(\\d+)|amp|lt|gt|quot|apos);").matcher(html);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            // A numeric entity becomes one char: &#39; gives '.
            String c = m.group(2) != null ? String.valueOf((char) Integer.parseInt(m.group(2)))
                    : name.equals("amp") ? "&" : name.equals("lt") ? "<" : name.equals("gt") ? ">"
                    : name.equals("quot") ? "\"" : "'";
            // Quoted so that a $ or \ in the text is not read as a group reference.
            m.appendReplacement(b, Matcher.quoteReplacement(c));
        }
        m.appendTail(b);
        return b.toString();
    }

    private static void sleep() {
        try {
            // Polls every 10 ms.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
