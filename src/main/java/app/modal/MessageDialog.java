/*
 * Opens a new panel with one card and an OK button. Pressing OK closes the panel first and then
 * calls close(), which subclasses can override to react after the dialog is gone.
 */
package app.modal;

import button.ButtonContent;
import content.CardModel;
import content.TextContent;
import app.page.AppRoot;

import java.io.Serializable;

public class MessageDialog implements Serializable {

	public MessageDialog(String message) {
		this(new TextContent(message));
	}

	public MessageDialog(CardModel card) {
		final MessageDialog dialog = this;
		final BaseModal modal = AppRoot.currentAppRoot().openNewPanel();
		modal.addModelCard(card);
		modal.addChild(new ButtonContent("buttons.ok", () -> {
			modal.closeModal();
			dialog.close();
		}));
	}

	// called after the dialog has been closed
	public void close() {

	}

}
