package layout;

import app.page.UiComponent;

/** The footer of a card, below its rows: holds the card's buttons. */
public class CardContainer extends UiComponent {

	@Override
	protected String getOpeningTag() {
		return "<div class='obvifen-card-footer'>";
	}
}
