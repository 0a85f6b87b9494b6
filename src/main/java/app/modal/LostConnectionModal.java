/*
 * Reuses the hidden error panel from ErrorModal with its own style class and lost-connection
 * message key.
 */
package app.modal;

import content.TextContent;

public class LostConnectionModal extends ErrorModal {

	@Override
	protected String getStyleClass() {
		return "obvifen-lost-connection-error";
	}

	@Override
	protected TextContent getMessage() {
		return new TextContent("application.lost.connection");
	}
}
