/*
 * Edits the session resume's motivation text, shown below an explanatory text block. The current
 * text is read through the resume's motivationBytesId. On Save the text is converted with
 * AppFacade.hashString into the id stored back on the resume, then the resume is saved and the
 * document screen restored. Cancel restores the screen without writing.
 */
package com.briverex.resume.component.edit;

import button.ButtonContent;
import button.IconButton;

import com.briverex.core.component.application.card.FormCard;
import com.briverex.resume.beans.Resume;

import content.TextContent;

import support.util.StringPair;

import html.TextAreaField;

import app.document.view.DocumentScreen;

import app.ui.AppFacade;

public class EditResumeMotivation extends FormCard {

    private Resume resume;

    public EditResumeMotivation() {
        super("editResumeMotiviation.header");
    }

    @Override
    public void attachToDom() {
        super.attachToDom();

        resume = (Resume) AppFacade.getPersistency().findById(Resume.class, AppFacade.getSessionId());

        addModelCard(new TextContent("editResumeMotiviation.text"));
        Long textBytesId = resume.motivationBytesId;
        // The empty default covers a resume whose motivationBytesId is null.
        String text = "";
        if (textBytesId != null) {
            text = AppFacade.getEncodedRecord(textBytesId);
        }
        TextAreaField textAreaField = new TextAreaField("editResumeMotiviation.header", text);
        addChild(textAreaField);

        addChild(new ButtonContent("buttons.save", () -> {
            String newText = textAreaField.getText();
            // A null text from the field stores a null id instead of being passed to hashString.
            if (newText != null) {
                resume.motivationBytesId = AppFacade.hashString(newText);
            } else {
                resume.motivationBytesId = null;
            }

            AppFacade.getPersistency().save(resume);
            DocumentScreen.restore();
            AppFacade.trackEvent("save", new StringPair("label", "motivation"));
        }));
        addChild(new IconButton("buttons.cancel", () -> {
            DocumentScreen.restore();
        }));
    }
}
