package drawer;

import app.page.UiComponent;

/** Useability: scroll the content of the drawer.
 */
public class DrawerContent extends UiComponent {

	@Override
	protected String getOpeningTag() {
		// Content is 56px shorter than the drawer, and overflow auto scrolls what does not fit.
		return "<div style='position:relative; height: calc(100% - 56px); width: 100%; overflow: auto;'>";
	}
}
