/*
 * Renders a labelled, six-row text area and keeps the latest text it receives. The area carries
 * this component's element id so events can be routed back to it. The label is translated before
 * it is escaped. onEvent stores the input trimmed, or null when it is blank, and getText returns
 * it.
 */
package html;

import app.page.UiComponent;
import app.ui.AppBridge;
import html.HtmlEscaper;

public class TextAreaField extends UiComponent {

    private final String label;
    private String text;

    public TextAreaField(String label, String text) {
        this.label = label;
        this.text = text;
    }

    @Override
    protected String getOpeningTag() {
        return "<div style='margin-bottom:5px;'><label>" + HtmlEscaper.escape(AppBridge.translate(label)) + "</label>" +
                "<textarea class=\"form-control update-before-sync\" component-id='" + getElementId() +
                "' rows=\"6\">" + HtmlEscaper.escape(text) + "</textarea></label>";
    }

    @Override
    public void onEvent(String val) {
        if (val == null || val.trim().length() == 0) {
            text = null;
        } else {
            text = val.trim();
        }
    }

    public String getText() {
        return text;
    }
}
