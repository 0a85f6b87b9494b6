/*
 * A line break inside a span, so it behaves as a component with its own opening and closing tags.
 */
package html;

import app.page.UiComponent;

public class LineBreak extends UiComponent {

    @Override
    protected String getOpeningTag() {
        return "<span><br/>";
    }

    @Override
    protected String getClosingTag() {
        return "</span>";
    }
}
