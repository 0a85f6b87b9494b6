package html;

/**
 * Escapes text for the page. escape gives character entities only, never tags, so the result can
 * stand in HTML text, in a quoted attribute, inside a '...' or "..." JavaScript string (WikiPage
 * wraps the html it sends that way and the page decodes the entities once), and in the XML that
 * XmlReader reads back.
 */
public abstract class HtmlEscaper {

    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        // Room for 16 extra chars; longer entity runs grow the builder as needed.
        StringBuilder result = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                // Each char is handled once, so input "&lt;" becomes "&amp;lt;" and decodes back
                // to "&lt;", not "<".
                case '&':
                    result.append("&amp;");
                    break;
                case '<':
                    result.append("&lt;");
                    break;
                case '>':
                    result.append("&gt;");
                    break;
                case '"':
                    result.append("&quot;");
                    break;
                case '\'':
                    result.append("&#39;");
                    break;
                // Backslash, CR and LF become entities, so the result cannot end or escape a
                // JavaScript string it sits in.
                case '\\':
                    result.append("&#92;");
                    break;
                case '\r':
                    result.append("&#13;");
                    break;
                case '\n':
                    result.append("&#10;");
                    break;
                default:
                    result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Identical to escape.
     */
    public static String escapeHtml(String text) {
        return escape(text);
    }

    /**
     * For a quoted JavaScript string whose content is used as plain text (jQuery .text()).
     */
    public static String escapeJs(String text) {
        // For .text() only: '<' and '&' stay as they are, so the result must not be inserted as
        // HTML.
        if (text == null) {
            return "";
        }
        StringBuilder result = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                // One pass per char, so the backslash added before a quote is not escaped again:
                // a'b becomes a\'b.
                case '\\':
                    result.append("\\\\");
                    break;
                case '\'':
                    result.append("\\'");
                    break;
                case '"':
                    result.append("\\\"");
                    break;
                case '\r':
                    result.append("\\r");
                    break;
                case '\n':
                    result.append("\\n");
                    break;
                case '/':
                    // "</script>" must not end an enclosing script element.
                    result.append(i > 0 && text.charAt(i - 1) == '<' ? "\\/" : "/");
                    break;
                default:
                    result.append(c);
            }
        }
        return result.toString();
    }
}
