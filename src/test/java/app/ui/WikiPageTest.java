/*
 * Adds one call to a WikiPage with an opening and a closing HTML fragment. It checks that
 * buildScript puts the HTML inside a single-quoted script string with no raw quote, backslash,
 * line break or '<', and that one XML entity decode returns the HTML.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

/** The script that carries each page change to the WebView. */
public class WikiPageTest {
    @Test
    public void htmlStaysInsideItsQuotedStringAndDecodesBack() throws Exception {
        // The sample holds each character that could end the string literal or start markup early:
        // quotes, a backslash, CR LF, an ampersand and tags.
        String opening = "<div title=\"it's \\ here\">line one\r\nline two & more";
        String closing = "</div>";
        WikiPage page = new WikiPage();
        page.addCall(null, "c1f", null, opening, closing, false);

        String script = page.buildScript();
        String start = "[null, '";
        String end = "', 'c1f',null]";
        assertTrue(script, script.contains(start) && script.contains(end));
        // The literal is the text between the fixed opening and closing parts of the call array.
        String literal = script.substring(script.indexOf(start) + start.length(), script.indexOf(end));
        for (String raw : new String[] {"'", "\\", "\n", "\r", "<"}) {
            assertFalse(raw, literal.contains(raw));
        }

        // The page decodes the entities once and gets the html back.
        String decoded = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader("<x>" + literal + "</x>"))).getDocumentElement().getTextContent();
        // Both fragments come back joined into one string.
        assertEquals(opening + closing, decoded);
    }
}
