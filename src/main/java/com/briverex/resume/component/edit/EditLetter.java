/*
 * Edits the sender address, recipient address and date of the session's letter through a form
 * bound to the Letter record. The record is loaded in attachToDom, so saveLetter relies on that
 * call having run first. Save writes only when every field validates and then restores the
 * document screen. Cancel restores it without writing.
 */
package com.briverex.resume.component.edit;

import button.ButtonContent;
import button.IconButton;

import com.briverex.core.component.application.card.FormCard;
import com.briverex.resume.beans.Letter;

import form.Form;
import form.FormField;
import form.TextAreaField;
import form.TextField;

import support.util.StringPair;

import app.document.view.DocumentScreen;

import app.ui.AppFacade;

public class EditLetter extends FormCard {

    private Letter letter;

    public EditLetter() {
        super("editLetter.header");
    }

    private FormField[] createFields() {
        // Each first argument names the Letter property the form binds to, and the second is the
        // label's translation key.
        return new FormField[]{
                new TextAreaField("fromAddress", "editLetter.fromAddress"),
                new TextAreaField("toAddress", "editLetter.toAddress"),
                new TextField("letterDate", "editLetter.letterDate")
        };
    }

    private void saveLetter() {
        AppFacade.getPersistency().save(letter);
    }

    @Override
    public void attachToDom() {
        super.attachToDom();

        letter = (Letter) AppFacade.getPersistency().findById(Letter.class, AppFacade.getSessionId());
        Form form = new Form(letter);
        addChild(form);
        form.addFields(createFields());

        addChild(new ButtonContent("buttons.save", () -> {
            // When any field is invalid, nothing is saved or tracked and the card stays open.
            if (form.allValid()) {
                saveLetter();
                AppFacade.trackEvent("save", new StringPair("label", "letter"));
                DocumentScreen.restore();
            }
        }));
        addChild(new IconButton("buttons.cancel", DocumentScreen::restore));

    }

}
