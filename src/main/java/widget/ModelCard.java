/*
 * Renders one card's text, HTML-escaped, inside a span that the closing tag ends.
 */
package widget;

import app.page.UiComponent;
import content.CardModel;
import html.HtmlEscaper;

public class ModelCard extends UiComponent {

    private final CardModel card;

    public ModelCard(CardModel card) {
        this.card = card;
    }

    @Override
    protected String getOpeningTag() {
        return "<span>" + HtmlEscaper.escape(card.getText());
    }

    @Override
    protected String getClosingTag() {
        return "</span>";
    }
}
