/*
 * Empty div styled only by the obvifen-header-placeholder class.
 */
package app.header;

import app.page.UiComponent;

public class HeaderPlaceholder extends UiComponent {

	@Override
	protected String getOpeningTag() {
		return "<div class='obvifen-header-placeholder'>";
	}
}
