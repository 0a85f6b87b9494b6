/*
 * Collects one page's pending DOM changes and turns them into a single client script. Callers add
 * calls, removals, prelude code and extra scripts, and removeCalls drops queued calls and scripts
 * for a key while recording that key for removal. buildScript then writes the preludes, an
 * obvifen.updateDOM call with the removed ids and call entries, the scripts, the input-wait flag
 * and an updateLayout call, in that order. The page for the running thread is kept in a
 * ThreadLocal, which AppFacade reads to decide where scripts and log prefixes go.
 */
package app.ui;

import html.HtmlEscaper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WikiPage {

    /**
     * Per-thread, so a page set on one thread is not seen by others, and new threads start with
     * none.
     */
    private static final ThreadLocal current = new ThreadLocal();

    private final List calls = new LinkedList();

    /**
     * Counts reload-on-callback calls over the page's life; the shown code only ever increments
     * it.
     */
    private int depth = 0;

    /**
     * Holds the last call added per key; a duplicate key replaces the map entry while both calls
     * stay in the list.
     */
    private final Map callsByKey = new HashMap();

    /**
     * Ids queued for removal, written as the first argument of updateDOM; removeCalls adds to it
     * even when nothing matched.
     */
    public final List removed = new LinkedList();

    public boolean layoutEnabled = false;

    private final List prelude = new LinkedList();

    private final List scripts = new LinkedList();

    public boolean waitingForInput = true;

    public static WikiPage current() {
        return (WikiPage) current.get();
    }

    /**
     * Passing null clears the thread's entry instead of storing null.
     */
    public static void setCurrent(WikiPage page) {
        if (page == null) {

            current.remove();
        } else {
            current.set(page);
        }
    }

    /**
     * Only calls with reloadOnCallback count toward the limit. The 101st such call on one page
     * throws, and because the check comes first, that call is not queued.
     */
    public void addCall(String elementId, String key, Integer position, String wiki, String other, boolean reloadOnCallback) {

        if (reloadOnCallback) {

            // Guards against endless reload loops
            if (++depth > 100) {
                throw new RuntimeException("loop");
            }
        }

        Call c = new Call();
        c.elementId = elementId;
        c.key = key;
        c.position = position;
        c.before = wiki;
        c.after = other;

        calls.add(c);
        callsByKey.put(key, c);
    }

    public void addPrelude(String script) {
        prelude.add(script);
    }

    // Builds the client script that applies the removals, calls and queued scripts
    public String buildScript() {

        StringBuilder result = new StringBuilder();

        for (Iterator compilerSource = prelude.iterator(); compilerSource.hasNext(); ) {
            String source = (String) compilerSource.next();
            result.append(source);
        }

        // Output shape for removed ["a"] and one call with no element id, key "k" and position 3:
        // obvifen.updateDOM(['a'],[[null, 'escaped before+after', 'k','3']]); followed by the
        // scripts, then obvifen.waitingForUserInput = true;obvifen.updateLayout(false); with the
        // default flags.
        result.append("obvifen.updateDOM(");

        result.append("[");
        boolean first = true;

        for (Iterator removeId = removed.iterator(); removeId.hasNext(); ) {
            String id = (String) removeId.next();
            if (first) {
                first = false;
            } else {

                result.append(",");
            }
            result.append("'");
            result.append(id);
            result.append("'");
        }

        result.append("]");
        result.append(",");

        result.append("[");
        first = true;

        for (Iterator callsOnPage = calls.iterator(); callsOnPage.hasNext(); ) {
            Call call = (Call) callsOnPage.next();

            if (first) {
                first = false;
            } else {

                result.append(",");
            }
            result.append("[");
            if (call.elementId != null) {
                result.append("'");
                result.append(call.elementId);
                result.append("'");
            } else {
                result.append("null");
            }
            result.append(", '");

            // Before and after are escaped separately and joined into one quoted argument.
            result.append(HtmlEscaper.escape(call.before));
            result.append(HtmlEscaper.escape(call.after));

            result.append("', '");
            result.append(call.key);
            result.append("',");

            if (call.position != null) {
                result.append("'");

                result.append(call.position);
                result.append("'");
            } else {
                result.append("null");
            }

            result.append("]");
        }

        result.append("]");
        result.append(");");

        for (Iterator byId2 = scripts.iterator(); byId2.hasNext(); ) {
            ScriptEntry entry = (ScriptEntry) byId2.next();


            result.append(entry.script);
        }

        result.append("obvifen.waitingForUserInput = ");
        result.append(waitingForInput);
        result.append(";");

        result.append("obvifen.updateLayout(");
        result.append(layoutEnabled);
        result.append(");");

        return result.toString();
    }

    public void addScript(String id, String script) {

        ScriptEntry e = new ScriptEntry();

        e.id = id;
        e.script = script;

        scripts.add(e);
    }

    /**
     * Removes every queued call whose key equals id and every script whose id equals id; scripts
     * added with a null id, as AppFacade.executeScript does, are kept.
     */
    public void removeCalls(String id) {
        removed.add(id);

        // Find and remove all invocation-records for the given component
        callsByKey.remove(id);

        List filteredData = new LinkedList();

        for (Iterator structureData = calls.iterator(); structureData.hasNext(); ) {
            Call call = (Call) structureData.next();


            if (call.key.equals(id)) {

                filteredData.add(call);
            }
        }
        calls.removeAll(filteredData);

        filteredData = new LinkedList();

        for (Iterator structureData1 = scripts.iterator(); structureData1.hasNext(); ) {
            ScriptEntry call = (ScriptEntry) structureData1.next();


            if (id.equals(call.id)) {
                filteredData.add(call);
            }
        }

        scripts.removeAll(filteredData);
    }

    /**
     * One entry of the updateDOM array; its key is also what removeCalls matches.
     */
    public static class Call {

        public String key;
        public Integer position;
        public String after;
        public String before;
        public String elementId;
    }

    /**
     * A script appended after updateDOM; its id, which may be null, lets removeCalls drop it.
     */
    public static class ScriptEntry {

        public String id;
        public String script;
    }
}
