/*
 * Renders a UiComponent with opening and closing markup chosen at construction instead of fixed by
 * a subclass.
 */
package element;

import app.page.UiComponent;

public class HtmlWrapper extends UiComponent {

    private final String openingTag;
    private final String closingTag;

    /**
     * Both tags are returned exactly as given, so callers must supply finished markup.
     */
    public HtmlWrapper(String openingTag, String closingTag) {
        super();
        this.openingTag = openingTag;
        this.closingTag = closingTag;
    }

    @Override
    protected String getOpeningTag() {
        return openingTag;
    }

    @Override
    protected String getClosingTag() {
        return closingTag;
    }
}
