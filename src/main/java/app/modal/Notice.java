/*
 * Shows a message with a spinner in a new panel until close() is called. The message is kept, so
 * show() can run later than construction but must run before close().
 */
package app.modal;

import app.icon.Spinner;
import content.TextContent;
import app.page.AppRoot;

import java.io.Serializable;

public class Notice implements Serializable {

	private final String message;

	public Notice(String message) {
		this.message = message;
	}

	public void show() {
		BaseModal modal = AppRoot.currentAppRoot().openNewPanel();
		modal.addModelCard(new TextContent(message));
		modal.addChild(new Spinner());
	}

	public void close() {
		AppRoot.currentAppRoot().closeExistingPanel();
	}

}
