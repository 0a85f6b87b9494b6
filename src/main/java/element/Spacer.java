/*
 * A div that clears floats, so content after it starts below any floated elements.
 */
package element;

import app.page.UiComponent;

public class Spacer extends UiComponent {

    @Override
    protected String getOpeningTag() {
        return "<div style=\"clear:both;\">";
    }
}
