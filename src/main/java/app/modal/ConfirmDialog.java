package app.modal;

import button.ButtonContent;
import button.IconButton;
import content.TextContent;
import app.page.AppRoot;
import app.page.UiComponent;

import java.io.Serializable;

/**
 * Yes/no dialog shown from the constructor, so creating an instance is enough to display it.
 */
public abstract class ConfirmDialog implements Serializable {

    /**
     * Create the dialog and display it to the user.
     *
     * @param message
     *            a key of the message to be displayed on the panel
     * @param args
     *            when needed, arguments to be inserted in the message
     */
    public ConfirmDialog(String message, Object... args) {
        final ConfirmDialog dialog = this;
        final BaseModal modal = AppRoot.currentAppRoot().openNewPanel();
        modal.addModelCard(new TextContent(message, args));
        // IconButton always lands in the footer; it is added before yes, so no comes first.
        modal.addChild(new IconButton("yesno.no", () -> {
            modal.closeModal();
            dialog.onAnswer(false);
        }));
        // Both handlers close the modal before calling onAnswer, so onAnswer may open another
        // panel.
        UiComponent yes = new ButtonContent("yesno.yes", () -> {
            modal.closeModal();
            dialog.onAnswer(true);
        });
        modal.addChild(yes);
        // Tests find the yes button by this id.
        yes.setAutomationId("yes-button");
    }

    /**
     * Called when a button is pressed, after the modal has been closed.
     *
     * @param answer
     *            true when the yes button was pressed, false when the no button was pressed
     */
    public abstract void onAnswer(boolean answer);

}
