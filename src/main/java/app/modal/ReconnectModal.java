/*
 * When attached, fills itself with a reconnect message card and a spinner, then hides itself.
 */
package app.modal;

import app.icon.Spinner;
import content.TextContent;

public class ReconnectModal extends BaseModal {

	@Override
	protected void attachToDom() {
		super.attachToDom();
		addCssClass("obvifen-modal-reconnecting");
		addModelCard(new TextContent("application.reconnect"));
		addChild(new Spinner());
		hide();
	}

}
