/*
 * Renders one clickable, resizable span over a page area, placed by the browser-side sizing script
 * from the area's raw coordinate attributes. When attached, it registers a click handler that
 * blocks the browser's default action and sends the area's link back as the event. onEvent passes
 * every event to the application controller, and for the premium-ad link also asks a yes/no
 * question that opens the landing page on yes.
 */
package app.pdf;

import app.modal.ConfirmDialog;
import app.page.AppRoot;
import app.page.UiComponent;
import app.pdfexport.ViewState;

import com.briverex.core.framework.ApplicationController;

import html.HtmlEscaper;

public class PdfArea extends UiComponent {

	private final ViewState area;
	private final int radius;

	public PdfArea(ViewState area, int radius) {
		this.area = area;
		this.radius = radius;
	}

	@Override
	protected String getOpeningTag() {
		// The obvifen-x/y/width/height attributes take x, y, width and height as they
		// stand; obvifen.sizing reads them.
		return "<span class=\"pdfarea clickable resizable\" " + //
				"style=\"-moz-border-radius: " + radius + "px; border-radius: " + radius + "px;\" " + //
				"obvifen-x=\"" + area.x + "\" " + //
				"obvifen-y=\"" + area.y + "\" " + //
				"obvifen-width=\"" + area.width + "\" " + //
				"obvifen-height=\"" + area.height + "\" " + //
				// identification
				"id=\"" + getElementId() + "\" " + "automation=\"" + HtmlEscaper.escape(area.link) + "\">";
	}

	@Override
	protected String getClosingTag() {
		return "</span>";
	}

	@Override
	public void onEvent(String event) {
		ApplicationController.getApplicationController().handleClick(event);
		// The controller has already handled this event; the confirm dialog is added on top of
		// that.
		if ("#seePremiumAd".equals(event)) {
			new ConfirmDialog("premium.ad.explain.2") {

				@Override
				public void onAnswer(boolean yes) {
					if (yes) {
						AppRoot.showLanding();
					}
				}
			};
		}
	}

	@Override
	protected void attachToDom() {
		super.attachToDom();

		String x = //
				"obvifen.onClick(" + getSelector() + ", function(e) {e.preventDefault();e.stopPropagation();obvifen.handleEvent('";

		// The event sent back to the server is the area's link, keyed by this element's id.
		executeScript(x + getElementId() + "', '" + HtmlEscaper.escapeJs(area.link) + "');});");
		// Sizing runs after the click handler is registered, once the element with its coordinate
		// attributes exists.
		executeScript("obvifen.sizing(" + getSelector() + ");");
	}
}
