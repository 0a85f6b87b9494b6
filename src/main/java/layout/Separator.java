package layout;

import app.page.UiComponent;

/** A horizontal line between parts of a card. */
public class Separator extends UiComponent {

	@Override
	protected String getOpeningTag() {
		return "<hr class='obvifen-separator'>";
	}

	@Override
	protected String getClosingTag() {
		// hr is a void element, so there is no closing tag.
		return "";
	}
}
