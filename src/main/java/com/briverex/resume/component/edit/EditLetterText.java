/*
 * Edits the body text of the session's letter in a single text area. The current text is fetched
 * through the letter's textBytesId. On Save the new text is passed to AppFacade.hashString, and
 * the returned id is stored on the letter before it is saved and the document screen restored.
 */
package com.briverex.resume.component.edit;

import button.ButtonContent;
import button.IconButton;

import com.briverex.core.component.application.card.FormCard;
import com.briverex.resume.beans.Letter;

import support.util.StringPair;

import html.TextAreaField;

import app.document.view.DocumentScreen;

import app.ui.AppFacade;

public class EditLetterText extends FormCard {

    private Letter letter;

    public EditLetterText() {
        super("editLetterText.header");
    }

    @Override
    public void attachToDom() {
        super.attachToDom();

        letter = (Letter) AppFacade.getPersistency().findById(Letter.class, AppFacade.getSessionId());

        Long textBytesId = letter.textBytesId;
        // Starts empty so that a letter with a null textBytesId opens with an empty text area.
        String text = "";
        if (textBytesId != null) {
            text = AppFacade.getEncodedRecord(textBytesId);
        }

        TextAreaField textAreaField = new TextAreaField("editLetterText.header", text);
        addChild(textAreaField);

        addChild(new ButtonContent("buttons.save", () -> {
            String newText = textAreaField.getText();
            // A null text from the field clears the id instead of being passed to hashString.
            if (newText != null) {
                letter.textBytesId = AppFacade.hashString(newText);
            } else {
                letter.textBytesId = null;
            }

            AppFacade.getPersistency().save(letter);
            DocumentScreen.restore();
            AppFacade.trackEvent("save", new StringPair("label", "motivation"));
        }));
        addChild(new IconButton("buttons.cancel", () -> {
            DocumentScreen.restore();
        }));
    }
}
