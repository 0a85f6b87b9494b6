/*
 * Single-line title div that cuts off overflowing text with an ellipsis. HeaderBar finds it by its
 * 'title' class to set and show the text.
 */
package app.header;

import app.page.UiComponent;

public class HeaderTitle extends UiComponent {

	@Override
	protected String getOpeningTag() {
		return "<div class='title' style='margin-left:15px; margin-top:18px;margin-bottom:16px;font-size: 20px;line-height: 1;letter-spacing: .02em;overflow:hidden;white-space:nowrap;text-overflow:ellipsis;'>";
	}

	@Override
	protected String getClosingTag() {
		return "</div>";
	}

}
