/*
 * Shows fixed, HTML-escaped bold text in a form with no bound property; the text is translated as
 * a key unless isKey is false, and it always validates.
 */
package form;

import app.ui.AppBridge;

import html.HtmlEscaper;

public class BoldText extends FormField {

	private final String text;
	
	public BoldText(String text) {
		this(text, true);
	}
	
	public BoldText(String text, boolean isKey) {
		super(null);
		this.text = isKey ? AppBridge.translate(text) : text;
	}

	protected String getOpeningTag() {
		return "<span style='font-weight: bold;'>" + HtmlEscaper.escape(text);
	}

	protected String getClosingTag() {
		return "</span>";
	}

	public boolean isValid() {
		return true;
	}

}
