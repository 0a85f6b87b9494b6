/*
 * Flex row that is given the menu button and then the title each time it is attached.
 */
package app.header;

import app.page.UiComponent;

public class HeaderRow extends UiComponent {

	@Override
	protected String getOpeningTag() {
		return "<div style='display:flex;min-width: 0;'>";
	}

	@Override
	protected void attachToDom() {
		super.attachToDom();
		addChild(new MenuButton());
		addChild(new HeaderTitle());
	}

}
