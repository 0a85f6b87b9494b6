/*
 * Edits the font, colour, size and line height the resume's template uses for each text section.
 * attachToDom loads the session's resume, loads or creates the settings object for its id and
 * template code, and binds the form to it. createFields branches on that object's concrete type,
 * so it must run after the load. Each section adds a heading, a font row and a line-height field,
 * and some settings types add extra sections. Save persists settings with a null id under the
 * session id or saves existing ones, then restores the document screen.
 */
package com.briverex.resume.component.edit;

import button.ButtonContent;
import button.IconButton;

import com.briverex.core.component.application.card.FormCard;
import com.briverex.resume.beans.Resume;
import com.briverex.resume.beans.ResumeTemplate03Settings;
import com.briverex.resume.beans.ResumeTemplate06Settings;
import com.briverex.resume.beans.ResumeTemplateSettings;

import form.BoldText;
import form.CheckBoxField;
import form.ColorField;
import form.EnumField;
import form.FieldRow;
import form.Form;
import form.FormField;
import form.TextField;

import app.page.UiComponent;

import java.util.ArrayList;
import java.util.List;

import support.util.StringPair;

import app.pdf2.FontFactory;

import app.ui.AppBridge;
import app.ui.AppFacade;

import app.document.view.DocumentScreen;

import app.resume2.TemplateSettingsLoader;

public class EditResumeTemplateSettings extends FormCard {

    /**
     * Its concrete type selects the extra fields. ResumeTemplate03Settings adds background and
     * line colours and the e-mail section, and ResumeTemplate06Settings adds the e-mail section. A
     * null id marks settings that have not been persisted yet.
     */
    private ResumeTemplateSettings templateSettings;

    public EditResumeTemplateSettings() {
        super("edit.change.fonts.colors");
    }

    /**
     * Builds one row of controls for a text section from five property names of the settings
     * object. The font choice and the bold check box are included only when FontFactory returns no
     * font for the app language; otherwise those two properties get no control. Italic, colour and
     * size are always present.
     */
    private FieldRow createFontSetting(String documentFontKey, String colorKey, String fontSizeKey,
                                       String isBoldKey, String isItalicKey) {
        FontFactory fontFactory = new FontFactory();
        // a language with its own font leaves no choice of font or bold
        if (fontFactory.getFontForLocale(AppFacade.getLanguage()) != null) {
            return new FieldRow("text.font", new UiComponent[]{new ColorField(colorKey, "text.font"),
                    new TextField(fontSizeKey, "text.font"),
                    new CheckBoxField(isItalicKey, "text.italic")});
        } else {
            return new FieldRow("text.font", new UiComponent[]{new EnumField(documentFontKey, "text.font"),
                    new ColorField(colorKey, "text.font"),
                    new TextField(fontSizeKey, "text.font"),
                    new CheckBoxField(isBoldKey, "text.bold"),
                    new CheckBoxField(isItalicKey, "text.italic")});
        }

    }

    private FormField[] createFields() {
        // Each section adds three entries: a heading, a font row and a line-height field. Nine
        // base sections give 27. ResumeTemplate06Settings adds the e-mail section for 30, and
        // ResumeTemplate03Settings adds two colour fields and the e-mail section for 32. The
        // initial capacity of 5 simply grows.
        List<FormField> result = new ArrayList<>(5);
        if (templateSettings instanceof ResumeTemplate03Settings) {
            result.add(new ColorField("backgroundColor", "text.backgroundColor"));
            result.add(new ColorField("lineColor", "text.lineColor"));
        }
        // Headings reuse the label keys of the matching editors, such as editResumeName.title, so
        // section names read the same there.
        result.add(new BoldText("editResumeName.title"));
        result.add(createFontSetting("yourNameDocumentFont", "yourNameColor", "yourNameSize", "yourNameIsBold", "yourNameIsItalic"));
        result.add(new TextField("yourNameLineHeight", "text.lineHeight"));

        result.add(new BoldText("editResumeName.subTitle"));
        result.add(createFontSetting("professionDocumentFont", "professionColor", "professionSize", "professionIsBold", "professionIsItalic"));
        result.add(new TextField("professionLineHeight", "text.lineHeight"));

        if (templateSettings instanceof ResumeTemplate03Settings || templateSettings instanceof ResumeTemplate06Settings) {
            result.add(new BoldText("emailaddress"));
            result.add(createFontSetting("emailDocumentFont", "emailColor", "emailSize", "emailIsBold", "emailIsItalic"));
            result.add(new TextField("emailLineHeight", "text.lineHeight"));
        }

        result.add(new BoldText("editResumeMotiviation.header"));
        result.add(createFontSetting("aboutmeDocumentFont", "aboutmeColor", "aboutmeSize", "aboutmeIsBold", "aboutmeIsItalic"));
        result.add(new TextField("aboutmeLineHeight", "text.lineHeight"));

        result.add(new BoldText("editResumeAddress.header"));
        result.add(createFontSetting("contactInfoDocumentFont", "contactInfoColor", "contactInfoSize", "contactInfoIsBold", "contactInfoIsItalic"));
        result.add(new TextField("contactInfoLineHeight", "text.lineHeight"));

        // For sections shared by experience and education, the heading is assembled from already
        // translated text and passed with the flag false, unlike the key-only headings above.
        // Example: the experience title, " / ", then the education title.
        result.add(new BoldText(AppBridge.translate("editResumeTitles.experienceTitle") + " / " + AppBridge.translate("editResumeTitles.educationTitle"), false));
        result.add(createFontSetting("elementHeaderDocumentFont", "elementHeaderColor", "elementHeaderSize", "elementHeaderIsBold", "elementHeaderIsItalic"));
        result.add(new TextField("elementHeaderLineHeight", "text.lineHeight"));

        // Pattern: the experience header and field label, then " / ", then the education header
        // and the same field label.
        result.add(new BoldText(AppBridge.translate("editResumeExperience.header") + " " + AppBridge.translate("editResumeExperience.header1") + " / " + AppBridge.translate("editResumeEducation.header") + " " + AppBridge.translate("editResumeEducation.header1"), false));
        result.add(createFontSetting("elementTitleDocumentFont", "elementTitleColor", "elementTitleSize", "elementTitleIsBold", "elementTitleIsItalic"));
        result.add(new TextField("elementTitleLineHeight", "text.lineHeight"));

        result.add(new BoldText(AppBridge.translate("editResumeExperience.header") + " " + AppBridge.translate("editResumeExperience.header2") + " / " + AppBridge.translate("editResumeEducation.header") + " " + AppBridge.translate("editResumeEducation.header2"), false));
        result.add(createFontSetting("elementSubTitleDocumentFont", "elementSubTitleColor", "elementSubTitleSize", "elementSubTitleIsBold", "elementSubTitleIsItalic"));
        result.add(new TextField("elementSubTitleLineHeight", "text.lineHeight"));

        // Period headings join the from and to labels with "-" on each side of the " / ".
        result.add(new BoldText(AppBridge.translate("editResumeExperience.header") + " " + AppBridge.translate("editResumeExperience.periodFrom") + "-" + AppBridge.translate("editResumeExperience.periodTo") + " / " + AppBridge.translate("editResumeEducation.header") + " " + AppBridge.translate("editResumeEducation.periodFrom") + "-" + AppBridge.translate("editResumeEducation.periodTo"), false));
        result.add(createFontSetting("fromToDocumentFont", "fromToColor", "fromToSize", "fromToIsBold", "fromToIsItalic"));
        result.add(new TextField("fromToLineHeight", "text.lineHeight"));

        result.add(new BoldText(AppBridge.translate("editResumeExperience.header") + " " + AppBridge.translate("editResumeExperience.description") + " / " + AppBridge.translate("editResumeEducation.header") + " " + AppBridge.translate("editResumeEducation.description"), false));
        result.add(createFontSetting("elementDescriptionDocumentFont", "elementDescriptionColor", "elementDescriptionSize", "elementDescriptionIsBold", "elementDescriptionIsItalic"));
        result.add(new TextField("elementDescriptionLineHeight", "text.lineHeight"));

        return result.toArray(new FormField[result.size()]);
    }

    private void saveSettings() {
        // Settings with a null id get the session id, the same key the resume is looked up by, and
        // are inserted. Settings that already have an id are updated.
        if (templateSettings.id == null) {
            templateSettings.id = AppFacade.getSessionId();
            AppFacade.getPersistency().persist(templateSettings);
        } else {
            AppFacade.getPersistency().save(templateSettings);
        }

    }

    @Override
    public void attachToDom() {
        super.attachToDom();

        Resume resume = (Resume) AppFacade.getPersistency().findById(Resume.class, AppFacade.getSessionId());
        // The returned object's concrete type is what createFields branches on, so it must be
        // assigned before the fields are built.
        this.templateSettings = new TemplateSettingsLoader().loadOrCreate(resume.id, resume.templateCode);
        Form form = new Form(this.templateSettings);
        addChild(form);
        form.addFields(createFields());

        addChild(new ButtonContent("buttons.save", () -> {
            // Invalid fields leave the editor open and skip saving and tracking.
            if (form.allValid()) {
                saveSettings();
                AppFacade.trackEvent("save", new StringPair("label", "resume_template_settings"));
                DocumentScreen.restore();
            }
        }));
        addChild(new IconButton("buttons.cancel", DocumentScreen::restore));
    }
}
