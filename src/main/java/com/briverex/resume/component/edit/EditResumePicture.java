/*
 * Edits the picture of a resume and, for every template except 6, the picture corner radius. The
 * public constructor loads the session's resume and delegates to the private one. The picture
 * field's callback also uses the private constructor to open a new editor for the value it
 * receives. Save validates, writes the resume and restores the document screen.
 */
package com.briverex.resume.component.edit;

import button.ButtonContent;
import button.IconButton;

import com.briverex.core.component.application.card.FormCard;
import com.briverex.resume.beans.Resume;

import form.Form;
import form.FormField;
import form.LongField;
import form.SliderField;

import app.page.AppRoot;

import java.util.ArrayList;
import java.util.List;

import support.util.StringPair;

import app.document.view.DocumentScreen;

import app.ui.AppFacade;

public class EditResumePicture extends FormCard {

    /**
     * Set at construction rather than in attachToDom, so createFields can read the given resume's
     * template code.
     */
    private final Resume resume;

    public EditResumePicture() {
        this((Resume) AppFacade.getPersistency().findById(Resume.class, AppFacade.getSessionId()));
    }

    private FormField[] createFields() {
        // Capacity 2: the picture field plus the optional corner-radius slider.
        List<FormField> result = new ArrayList<>(2);
        result.add(new LongField("pictureBytesId", "editResumePicture.pictureBytesId",
                (value) -> {
                    // The callback casts the value to Resume and shows a new editor for it through
                    // the private constructor.
                    AppRoot.showComponent(new EditResumePicture((Resume) value));
                }));

        // template 06 has no rounded picture corners
        if (!resume.templateCode.equals(Resume.TEMPLATE_6)) {
            result.add(new SliderField("pictureCornerRadius", "editResumePicture.pictureCornerRadius"));
        }

        return result.toArray(new FormField[result.size()]);
    }

    private void saveResume() {
        AppFacade.getPersistency().save(resume);
    }

    @Override
    public void attachToDom() {
        super.attachToDom();

        Form form = new Form(resume);
        addChild(form);
        form.addFields(createFields());

        addChild(new ButtonContent("buttons.save", () -> {
            if (form.allValid()) {
                saveResume();
                AppFacade.trackEvent("save", new StringPair("label", "resume_picture"));
                DocumentScreen.restore();
            }
        }));
        addChild(new IconButton("buttons.cancel", DocumentScreen::restore));
    }


    /**
     * Private, so outside callers go through the public constructor, which loads the session's
     * resume.
     */
    private EditResumePicture(Resume resume) {
        super("editResumePicture.header");
        this.resume = resume;
    }

}
