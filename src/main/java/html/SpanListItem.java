/*
 * Renders one card's text, HTML-escaped, as a list item wrapped in a span. The opening tag carries
 * the text and the closing tag ends both elements.
 */
package html;

import app.page.UiComponent;
import content.CardModel;
import html.HtmlEscaper;

public class SpanListItem extends UiComponent {

    private final CardModel card;

    public SpanListItem(CardModel card) {
        this.card = card;
    }

    @Override
    protected String getOpeningTag() {
        return "<span><li>" + HtmlEscaper.escape(card.getText());
    }

    @Override
    protected String getClosingTag() {
        return "</li></span>";
    }
}
