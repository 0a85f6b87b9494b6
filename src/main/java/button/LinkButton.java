package button;

import future.Finishable;
import html.HtmlEscaper;

/**
 * A button in link style: either a link to a URL or a choice among several (selected shows it
 * active).
 */
public class LinkButton extends IconButton {

	private final String url;

	private final boolean selected;

	public LinkButton(String key, String url) {
		// A URL button has no listener, so it acts only as a link.
		super(key, null);
		this.url = url;
		this.selected = false;
	}

	public LinkButton(String key, boolean selected, Finishable listener) {
		super(key, listener);
		this.url = null;
		this.selected = selected;
	}

	@Override
	protected String getStyleClass() {
		return selected ? "btn btn-link active" : "btn btn-link";
	}

	@Override
	protected String getOpeningTag() {
		if (url == null) {
			return super.getOpeningTag();
		}
		// The URL is escaped into the href. The label comes from getContent, as in IconButton.
		return "<a class='" + getStyleClass() + "' href='" + HtmlEscaper.escape(url) + "'>" + getContent();
	}

	@Override
	protected String getClosingTag() {
		return url == null ? super.getClosingTag() : "</a>";
	}
}
