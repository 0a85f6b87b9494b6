/*
 * Renders a clickable header icon whose glyph is the given Icon's code; the Finishable is handed
 * to the base component.
 */
package app.header;

import com.briverex.core.component.lib.misc.Icon;

import future.Finishable;

import app.page.UiComponent;

public class HeaderIcon extends UiComponent {
	private final Icon icon;

	public HeaderIcon(Icon icon, Finishable finishable) {
		super(finishable);
		this.icon = icon;
	}

	@Override
	protected String getOpeningTag() {
		// The glyph code is appended to the opening tag, so it becomes the element's text before
		// the closing tag.
		return "<i class=\"material-icons obvifen-click-feedback obvifen-header-color\" style='margin-left:10px;margin-right:10px;margin-top:5px;vertical-align: top;'>"
				+ icon.getCode();
	}

	@Override
	protected String getClosingTag() {
		return "</i>";
	}

}
