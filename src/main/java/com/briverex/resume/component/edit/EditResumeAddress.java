/*
 * Edits the contact details of the session's resume: address, postal code, city, phone and,
 * depending on the template, e-mail. The resume is loaded in attachToDom before createFields runs,
 * because the field list depends on resume.templateCode. Save writes only when all fields
 * validate, then restores the document screen.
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

public class EditResumeAddress extends FormCard {

    private Resume resume;

    public EditResumeAddress() {
        super("editResumeAddress.header");
    }

    private FormField[] createFields() {
        // Capacity 5 matches the most fields this method can add: three address fields, the
        // optional e-mail field and the phone field.
        List<FormField> result = new ArrayList<>(5);
        result.add(new TextField("address", "editResumeAddress.address"));
        result.add(new TextField("postalcode", "editResumeAddress.postalcode"));
        result.add(new TextField("city", "editResumeAddress.city"));
        // templates 03 and 04 edit the e-mail address next to the name instead
        if (!resume.templateCode.equals(Resume.TEMPLATE_3) && !resume.templateCode.equals(Resume.TEMPLATE_4)) {
            result.add(new TextField("emailaddress", "emailaddress"));
        }

        result.add(new TextField("phoneNumber", "editResumeAddress.phoneNumber"));


        // The list order is the order the form receives the fields, so phone always comes last.
        return result.toArray(new FormField[result.size()]);
    }

    private void saveResume() {
        AppFacade.getPersistency().save(resume);
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        // Loaded on each attach, so the form always starts from the stored record.
        resume = (Resume) AppFacade.getPersistency().findById(Resume.class, AppFacade.getSessionId());
        Form form = new Form(resume);
        addChild(form);
        form.addFields(createFields());

        addChild(new ButtonContent("buttons.save", () -> {
            if (form.allValid()) {
                saveResume();
                AppFacade.trackEvent("save", new StringPair("label", "resume_address"));
                DocumentScreen.restore();
            }
        }));
        addChild(new IconButton("buttons.cancel", DocumentScreen::restore));

    }
}
