/*
 * Plain div that holds the header's icons and menu buttons, kept on one line by nowrap.
 */
package app.header;

import app.page.UiComponent;

public class HeaderContainer extends UiComponent {

	@Override
	protected String getOpeningTag() {
		return "<div style='margin-top:10px;margin-right:20px;vertical-align:top;white-space:nowrap;'>";
	}

}
