package button;

import com.briverex.core.component.lib.misc.Icon;

import app.page.UiComponent;
import content.TextContent;
import future.Finishable;
import html.HtmlEscaper;

/**
 * A button showing a translated label or a Material icon; the listener may be null. BaseModal and
 * CardInner put every IconButton into their footer.
 */
public class IconButton extends UiComponent {

	private final String key;

	private final Icon icon;

	public IconButton(String key, Finishable listener) {
		super(listener);
		this.key = key;
		this.icon = null;
	}

	public IconButton(Icon icon, Finishable listener) {
		super(listener);
		this.key = null;
		this.icon = icon;
	}

	protected String getStyleClass() {
		return "btn btn-default";
	}

	protected String getContent() {
		if (icon != null) {
			// The icon code goes into the markup as it is, while a text label is escaped. When an
			// icon is set, no key is read.
			return "<i class='material-icons'>" + icon.getCode() + "</i>";
		}
		return HtmlEscaper.escapeHtml(new TextContent(key).getText());
	}

	protected boolean isEnabled() {
		return true;
	}

	@Override
	protected String getOpeningTag() {
		// LinkButton reuses this div form when it has no URL.
		return "<div class='" + getStyleClass() + "'>" + getContent();
	}
}
