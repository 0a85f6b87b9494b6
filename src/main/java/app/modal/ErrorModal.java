/*
 * Builds a hidden error panel when attached: a styled message card and an OK button whose
 * browser-side click handler removes the top parent element and sends a reset call. Subclasses
 * change only the style class and message.
 */
package app.modal;

import button.ButtonContent;
import content.TextContent;
import app.page.UiComponent;

public class ErrorModal extends BaseModal {

	protected String getStyleClass() {
		return "obvifen-modal-error";
	}

	protected TextContent getMessage() {
		return new TextContent("application.error");
	}

	@Override
	protected void attachToDom() {
		super.attachToDom();
		addCssClass(getStyleClass());
		addModelCard(getMessage());
		UiComponent ok = new ButtonContent("buttons.ok", null);
		addChild(ok);
		// The OK click is wired by this script, not through the button's constructor, which gets
		// null.
		ok.executeScript("obvifen.onClick(" + ok.getSelector() + ", function() {$('.obvifen-ultimate-parent').remove();obvifen.remoteInterface('reset');});");
		ok.addCssClass("clickable");
		hide();
	}

}
