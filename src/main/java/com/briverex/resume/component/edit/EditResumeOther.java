/*
 * Edits a free-form resume entry with a title and description, bound to the ResumeOther passed in.
 * Save validates the form, fills in missing session and order data, writes the entry and restores
 * the document screen. An entry that already has an id also gets a Delete button guarded by a
 * confirmation dialog.
 */
package com.briverex.resume.component.edit;

import button.ButtonContent;
import button.IconButton;

import com.briverex.core.component.application.card.FormCard;
import com.briverex.resume.beans.ResumeOther;

import form.Form;
import form.FormField;
import form.TextAreaField;
import form.TextField;

import app.modal.ConfirmDialog;

import support.util.StringPair;

import app.document.view.DocumentScreen;

import app.ui.AppFacade;

public class EditResumeOther extends FormCard {

    /**
     * Package-visible so the nested DeleteConfirm can delete it through its owner reference.
     */
    final ResumeOther other;

    public EditResumeOther(ResumeOther other) {
        super("editResumeOther.header");
        this.other = other;
    }

    private FormField[] createFields() {
        return new FormField[]{
                new TextField("title", "editResumeOther.title"),
                new TextAreaField("descriptionBytesId", "editResumeOther.description")
        };
    }

    private void saveOther() {
        if (other.sessionId == null) {
            other.sessionId = AppFacade.getSessionId();
        }
        if (other.orderIndex == null) {
            // An existing entry keeps this 1. A new entry's index is replaced by its generated id
            // below.
            other.orderIndex = 1L;
        }
        if (other.id == null) {
            // new entries are ordered by their generated id
            AppFacade.getPersistency().persist(other);
            // Two writes are needed because the id exists only after persist. Example: persist
            // assigns id 42, so the entry is saved again with orderIndex 42.
            other.orderIndex = other.id;
            AppFacade.getPersistency().save(other);
        } else {
            AppFacade.getPersistency().save(other);
        }
    }

    @Override
    public void attachToDom() {
        super.attachToDom();

        Form form = new Form(other);
        addChild(form);
        form.addFields(this.createFields());

        addChild(new ButtonContent("buttons.save", () ->
        {
            // Invalid fields leave the editor open and skip saving and tracking.
            if (form.allValid()) {
                saveOther();
                AppFacade.trackEvent("save", new StringPair("label", "other"));
                DocumentScreen.restore();
            }
        }));

        // Delete is offered only for entries that already have an id.
        if (other.id != null) {
            addChild(new IconButton("buttons.delete", () -> {
                        new DeleteConfirm(this, "delete.areyousure");
                    }
            ));
        }
        addChild(new IconButton("buttons.cancel", DocumentScreen::restore));

    }


    /**
     * Confirmation dialog that deletes the owner's entry on a yes answer and then restores the
     * document screen. A no answer does nothing here.
     */
    class DeleteConfirm extends ConfirmDialog {
        final EditResumeOther owner;

        DeleteConfirm(EditResumeOther owner, String key, Object... arguments) {
            super(key, arguments);
            this.owner = owner;
        }

        @Override
        public void onAnswer(boolean yes) {
            if (yes) {
                AppFacade.getPersistency().delete(owner.other);
                DocumentScreen.restore();
            }
        }
    }
}
