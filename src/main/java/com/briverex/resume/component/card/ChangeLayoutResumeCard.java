/*
 * Lets the user pick a resume template. The card shows a preview for its template code and a
 * button that calls saveLayout. saveLayout writes that code onto the session's resume, creating
 * the resume first if needed, and then opens the document screen. The code is fixed at
 * construction and is read by both the preview and the save.
 */
package com.briverex.resume.component.card;

import button.IconButton;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.persistency.types.Percentage;
import com.briverex.resume.beans.Resume;

import app.document.view.DocumentScreen;

import app.resume.ResumeDocument;

import app.ui.AppFacade;

import preview.TemplatePreviewCard;

public class ChangeLayoutResumeCard extends Card {

    /**
     * Written into Resume.templateCode on save. It is also appended to the button's automation id,
     * for example "chooseTemplate" followed by the code.
     */
    private final String templateCode;

    public ChangeLayoutResumeCard(String templateCode) {
        super("card.change.layout.title");
        this.templateCode = templateCode;
    }

    public void saveLayout() {
        ResumeDocument document = new ResumeDocument();
        // When the document reports itself stored, the resume found under the session id is loaded
        // and only its template code is overwritten. Otherwise the event is tracked, the document
        // is prepared, and a new resume is persisted with the session id, a corner-radius value of
        // 3000 and the chosen template.
        if (document.isStored()) {
            Resume resume = (Resume) AppFacade.getPersistency().findById(Resume.class, AppFacade.getSessionId());
            resume.templateCode = this.templateCode;
            AppFacade.getPersistency().save(resume);
        } else {
            AppFacade.trackEvent("start_writing_choose_layout");
            document.prepare();
            Resume resume = new Resume();
            resume.id = AppFacade.getSessionId();
            resume.pictureCornerRadius = new Percentage();
            resume.pictureCornerRadius.setValue(3000L);
            resume.templateCode = this.templateCode;
            AppFacade.getPersistency().persist(resume);
        }
        // Runs after either branch, so the screen always opens once the template has been written.
        DocumentScreen.open(document, true, document.getDocument());
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        addChild(new TemplatePreviewCard(templateCode));
        // The save action is bound as a method reference, so saveLayout runs only when the button
        // is pressed, not when the card is attached.
        addChild(new IconButton("card.change.layout.button", this::saveLayout)).setAutomationId("chooseTemplate" + templateCode);
    }

    @Override
    protected boolean isMediumLayout() {
        return true;
    }
}
