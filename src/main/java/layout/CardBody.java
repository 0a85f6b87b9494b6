package layout;

import app.page.UiComponent;

/** Holds the icons and other children of a card header, next to the title. */
public class CardBody extends UiComponent {

	@Override
	protected String getOpeningTag() {
		return "<div class='obvifen-card-body'>";
	}
}
