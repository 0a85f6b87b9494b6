package layout;

import app.page.UiComponent;

/** One row of a card's content; a card that is not visible gets hidden rows (collapsing is left to the page). */
public class CardRow extends UiComponent {

	private final boolean visible;

	public CardRow(boolean visible, boolean collapsible) {
		this.visible = visible;
	}

	@Override
	protected String getOpeningTag() {
		// A hidden row is still in the page, only with display:none.
		return visible ? "<div class='obvifen-card-row'>" : "<div class='obvifen-card-row' style='display:none;'>";
	}
}
