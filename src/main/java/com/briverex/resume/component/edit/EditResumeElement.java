/*
 * Edits one experience or education entry of the resume, chosen by whether the given element is a
 * ResumeExperience. The same test picks the header and every field's label key. The form binds to
 * the passed element. Save validates the form, renumbers the entries after the chosen position and
 * writes the element. Entries that already have an id also get a Delete button that asks for
 * confirmation first.
 */
package com.briverex.resume.component.edit;

import button.ButtonContent;
import button.IconButton;

import filter.FieldFilter;

import sort.FieldSort;

import com.briverex.core.component.application.card.FormCard;
import com.briverex.core.persistency.order.Order;
import com.briverex.resume.beans.ResumeElement;
import com.briverex.resume.beans.ResumeExperience;

import form.Form;
import form.FormField;
import form.LongField;
import form.PositionField;
import form.TextAreaField;
import form.TextField;

import app.page.AppRoot;

import support.util.StringPair;

import app.document.view.DocumentScreen;

import app.modal.ConfirmDialog;

import app.ui.AppFacade;

public class EditResumeElement extends FormCard {

    /**
     * Package-visible so the nested DeleteConfirm can delete it through its owner reference.
     */
    final ResumeElement element;

    /**
     * Fixed at construction. True selects the editResumeExperience keys and false the
     * editResumeEducation keys in every key getter below.
     */
    private final boolean experience;

    public EditResumeElement(ResumeElement element) {
        super(element instanceof ResumeExperience ? "editResumeExperience.header" : "editResumeEducation.header");
        this.element = element;
        this.experience = element instanceof ResumeExperience;
    }

    private String getDescriptionKey() {
        if (experience) {
            return "editResumeExperience.description";
        } else {
            return "editResumeEducation.description";
        }
    }

    private FormField[] createFields() {
        // The position field lists only this session's entries, sorted by ascending orderIndex and
        // labelled by their title, so the user places the entry among their own items.
        FieldFilter filter = new FieldFilter("sessionId", AppFacade.getSessionId());
        FieldSort orderCriterion = new FieldSort("orderIndex", Order.ASCENDING);
        return new FormField[]{
                new TextField("title", getTitleKey()),
                new TextField("subTitle", getSubTitleKey()),
                new LongField("pictureBytesId", getLogoKey(),
                        (value) -> {
                            AppRoot.showComponent(new EditResumeElement((ResumeElement) value));
                        }),
                new TextField("periodFrom", getPeriodFromKey()),
                new TextField("periodTo", getPeriodToKey()),
                new TextAreaField("descriptionBytesId", getDescriptionKey()),
                new PositionField("orderIndex", "editResumeElement.orderIndex", filter, orderCriterion, "title")
        };
    }


    private String getTitleKey() {
        if (experience) {
            return "editResumeExperience.header1";
        } else {
            return "editResumeEducation.header1";
        }
    }

    private String getSubTitleKey() {
        if (experience) {
            return "editResumeExperience.header2";
        } else {
            return "editResumeEducation.header2";
        }
    }

    private String getLogoKey() {
        if (experience) {
            return "editResumeExperience.logo";
        } else {
            return "editResumeEducation.logo";
        }
    }

    private String getPeriodFromKey() {
        if (experience) {
            return "editResumeExperience.periodFrom";
        } else {
            return "editResumeEducation.periodFrom";
        }
    }

    private String getPeriodToKey() {
        if (experience) {
            return "editResumeExperience.periodTo";
        } else {
            return "editResumeEducation.periodTo";
        }
    }

    private void saveElement() {
        // A missing session id and order index are filled in before the shift, because both are
        // put into the update statement.
        if (element.sessionId == null) {
            element.sessionId = AppFacade.getSessionId();
        }
        if (element.orderIndex == null) {
            element.orderIndex = 0L;
        }
        // shift the following elements down and place this one right after the chosen position
        AppFacade.getPersistency().executeSql("update " + element.getClass().getSimpleName() + " set orderIndex = orderIndex + 1 where sessionId = " + element.sessionId + " and orderIndex > " + element.orderIndex);
        // Example: choosing position 2 moves the entries at 3, 4 and so on to 4, 5 and so on, and
        // this entry takes 3, the slot freed right after the chosen one. A new entry with no index
        // gets 0 and lands at 1.
        element.orderIndex += 1;
        // A null id means the element was never stored, so it is persisted rather than saved.
        if (element.id == null) {
            AppFacade.getPersistency().persist(element);
        } else {
            AppFacade.getPersistency().save(element);
        }
    }

    @Override
    public void attachToDom() {
        super.attachToDom();

        Form form = new Form(element);
        addChild(form);
        form.addFields(this.createFields());

        addChild(new ButtonContent("buttons.save", () ->
        {
            if (form.allValid()) {
                saveElement();
                // The save is tracked with the label "experience" or "education", following the
                // same flag that chose the labels.
                if (experience) {
                    AppFacade.trackEvent("save", new StringPair("label", "experience"));
                } else {
                    AppFacade.trackEvent("save", new StringPair("label", "education"));
                }
                DocumentScreen.restore();
            }
        }));

        // Delete is offered only for entries that already have an id. New entries get only Save
        // and Cancel.
        if (element.id != null) {
            addChild(new IconButton("buttons.delete", () -> {
                new DeleteConfirm(this, "delete.areyousure");
            }));
        }
        addChild(new IconButton("buttons.cancel", DocumentScreen::restore));

    }

    /**
     * Confirmation dialog that deletes the owner's element on a yes answer and then restores the
     * document screen. A no answer does nothing here.
     */
    class DeleteConfirm extends ConfirmDialog {
        final EditResumeElement owner;

        DeleteConfirm(EditResumeElement owner, String key, Object... arguments) {
            super(key, arguments);
            this.owner = owner;
        }

        @Override
        public void onAnswer(boolean yes) {
            if (yes) {
                AppFacade.getPersistency().delete(owner.element);
                DocumentScreen.restore();
            }
        }
    }
}
