/*
 * On attach, loads the session's Resume, fills empty titles with translations, binds a Form to it
 * and adds save and cancel buttons; both buttons end by restoring the document screen.
 */
package com.briverex.resume.component.edit;

import button.ButtonContent;
import button.IconButton;

import com.briverex.core.component.application.card.FormCard;
import com.briverex.resume.beans.Resume;

import form.Form;
import form.TextField;

import support.util.StringPair;

import app.document.view.DocumentScreen;

import app.ui.AppBridge;
import app.ui.AppFacade;

/**
 * Form card for the titles of the experience and education sections of the session's resume.
 * Titles not yet set start with the default the PDF shows.
 */
public class EditResumeTitles extends FormCard {

    private Resume resume;

    public EditResumeTitles() {
        super("editResumeTitles.header");
    }

    @Override
    public void attachToDom() {
        super.attachToDom();

        resume = (Resume) AppFacade.getPersistency().findById(Resume.class, AppFacade.getSessionId());
        // Defaults are set only on the in-memory object and reach the database only if the user
        // saves.
        if (resume.experienceTitle == null) {
            resume.experienceTitle = AppBridge.translate("pdf.resume.experience");
        }
        if (resume.educationTitle == null) {
            resume.educationTitle = AppBridge.translate("pdf.resume.education");
        }
        Form form = new Form(resume);
        addChild(form);
        form.addFields(new TextField("experienceTitle", "editResumeTitles.experienceTitle"),
                new TextField("educationTitle", "editResumeTitles.educationTitle"));

        addChild(new ButtonContent("buttons.save", () -> {
            // Invalid input keeps the card open: nothing is saved, tracked or restored until every
            // field validates.
            if (form.allValid()) {
                AppFacade.getPersistency().save(resume);
                AppFacade.trackEvent("save", new StringPair("label", "resume_titles"));
                DocumentScreen.restore();
            }
        }));
        // Cancel drops all edits, including the filled-in defaults, because the object is never
        // saved.
        addChild(new IconButton("buttons.cancel", DocumentScreen::restore));
    }
}
