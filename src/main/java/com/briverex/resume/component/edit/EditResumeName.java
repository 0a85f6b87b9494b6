/*
 * Edits the title and subtitle of the session's resume, plus the e-mail address for templates 3
 * and 4. The resume must be loaded in attachToDom before createFields runs, because createFields
 * reads its templateCode. Save requires every field to validate, writes the resume and restores
 * the document screen.
 */
package com.briverex.resume.component.edit;

import button.ButtonContent;
import button.IconButton;

import com.briverex.core.component.application.card.FormCard;
import com.briverex.resume.beans.Resume;

import form.Form;
import form.FormField;
import form.TextField;

import java.util.ArrayList;
import java.util.List;

import support.util.StringPair;

import app.document.view.DocumentScreen;

import app.ui.AppFacade;

public class EditResumeName extends FormCard {

    private Resume resume;

    public EditResumeName() {
        super("editResumeName.header");
    }

    private FormField[] createFields() {
        List<FormField> result = new ArrayList<>(5);
        result.add(new TextField("title", "editResumeName.title"));
        result.add(new TextField("subTitle", "editResumeName.subTitle"));
        // templates 03 and 04 show the e-mail address next to the name
        if (resume.templateCode.equals(Resume.TEMPLATE_3) || resume.templateCode.equals(Resume.TEMPLATE_4)) {
            result.add(new TextField("emailaddress", "emailaddress"));
        }
        return result.toArray(new FormField[result.size()]);
    }

    private void saveResume() {
        AppFacade.getPersistency().save(resume);
    }

    @Override
    public void attachToDom() {
        super.attachToDom();

        // Loaded on each attach, so the form starts from the stored record.
        resume = (Resume) AppFacade.getPersistency().findById(Resume.class, AppFacade.getSessionId());
        Form form = new Form(resume);
        addChild(form);
        form.addFields(createFields());

        addChild(new ButtonContent("buttons.save", () -> {
            if (form.allValid()) {
                saveResume();
                AppFacade.trackEvent("save", new StringPair("label", "resume_name"));
                DocumentScreen.restore();
            }
        }));
        addChild(new IconButton("buttons.cancel", DocumentScreen::restore));
    }
}
