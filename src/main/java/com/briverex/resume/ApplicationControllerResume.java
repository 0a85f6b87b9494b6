/*
 * Controller for the resume app. It fills the document-screen drawer and the side bar, routes
 * in-page hash links to edit forms, handles back navigation from forms, and registers the
 * persisted bean classes and their XML tag names. Resume and letter documents each get print, save
 * and share entries, gated by platform, and every document gets a delete entry that opens a
 * confirmation dialog. Edit links carry a numeric id after a hyphen, and the entity is checked
 * against the current session before its form is shown.
 */
package com.briverex.resume;

import com.briverex.core.component.application.card.FormCard;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.OS;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.pdf.ApplicationControllerPDF;
import com.briverex.pdf.helper.DocumentDownloadHelper;
import com.briverex.resume.beans.Letter;
import com.briverex.resume.beans.Resume;
import com.briverex.resume.beans.ResumeEducation;
import com.briverex.resume.beans.ResumeExperience;
import com.briverex.resume.beans.ResumeOther;
import com.briverex.resume.beans.ResumeTemplate01Settings;
import com.briverex.resume.beans.ResumeTemplate02Settings;
import com.briverex.resume.beans.ResumeTemplate03Settings;
import com.briverex.resume.beans.ResumeTemplate04Settings;
import com.briverex.resume.beans.ResumeTemplate05Settings;
import com.briverex.resume.beans.ResumeTemplate06Settings;
import com.briverex.resume.beans.SharedResume;
import com.briverex.resume.component.edit.EditLetter;
import com.briverex.resume.component.edit.EditLetterText;
import com.briverex.resume.component.edit.EditResumeAddress;
import com.briverex.resume.component.edit.EditResumeElement;
import com.briverex.resume.component.edit.EditResumeMotivation;
import com.briverex.resume.component.edit.EditResumeName;
import com.briverex.resume.component.edit.EditResumeOther;
import com.briverex.resume.component.edit.EditResumePicture;
import com.briverex.resume.component.edit.EditResumeTemplateSettings;
import com.briverex.resume.component.edit.EditResumeTitles;
import com.briverex.resume.pdf.LetterPDFData;
import com.briverex.resume.pdf.ResumePDFData;

import app.page.AppRoot;
import app.page.ComponentPage;
import app.page.PageModel;
import app.page.UiComponent;

import java.util.HashMap;
import java.util.List;

import support.util.ReflectionUtil;

import drawer.DrawerContent;
import drawer.DrawerItem;
import app.drawer.DrawerMenu;

import app.document.view.DocumentScreen;

import app.pdfexport.PdfExportAction;

import app.resume.LetterDocument;
import app.resume.ResumeDocument;
import app.resume.ResumeHomeScreen;

import app.ui.AppFacade;

import app.editor.ResumeEditor;

public class ApplicationControllerResume extends ApplicationControllerPDF {

  @Override
  public void addDocumentViewDrawerItems(DocumentScreen documentScreen, DrawerMenu list, PdfExportAction document) {
    // Documents are matched by equals against freshly built instances, so this relies on equals
    // not comparing identity.
    if (document.equals(new ResumeDocument())) {
      // Resume-only entries come first: the layout change opens the editor as a page, while fonts
      // and colours open as a component.
      list.addChild(new DrawerItem("edit.change.layout", Icon.LAYOUT, () -> AppRoot.showPage(new ResumeEditor()))).setAutomationId("change-layout");
      list.addChild(new DrawerItem("edit.change.fonts.colors", Icon.SETTINGS, () -> AppRoot.showComponent(new EditResumeTemplateSettings())))
          .setAutomationId("change-fonts-colors");
      // Print is offered only where the platform can print.
      if (AppFacade.canPrint()) {
        list.addChild(new DrawerItem("edit.print", Icon.PRINT, () -> documentScreen.download(DocumentDownloadHelper.DownloadType.PRINT)));
      }
      // Save is always offered; share is left out on the web platform.
      list.addChild(new DrawerItem("edit.save", Icon.DOWNLOAD, () -> documentScreen.download(DocumentDownloadHelper.DownloadType.SAVE)));
      if (AppFacade.getOs() != OS.WEB) {
        list.addChild(new DrawerItem("edit.share", Icon.SHARE, () -> documentScreen.download(DocumentDownloadHelper.DownloadType.SHARE)));
      }
    }
    // Letters get the same download entries but no layout or settings items.
    if (document.equals(new LetterDocument())) {
      if (AppFacade.canPrint()) {
        list.addChild(new DrawerItem("edit.print", Icon.PRINT, () -> documentScreen.download(DocumentDownloadHelper.DownloadType.PRINT)));
      }
      list.addChild(new DrawerItem("edit.save", Icon.DOWNLOAD, () -> documentScreen.download(DocumentDownloadHelper.DownloadType.SAVE)));
      if (AppFacade.getOs() != OS.WEB) {
        list.addChild(new DrawerItem("edit.share", Icon.SHARE, () -> documentScreen.download(DocumentDownloadHelper.DownloadType.SHARE)));
      }
    }
    // Added for every document, including ones that match neither type. The dialog is built only
    // when the item is tapped, and it receives this controller and the document.
    UiComponent deleteItem = new DrawerItem("edit.delete", Icon.DELETE, () -> new DeleteDocumentDialog(this, "delete.areyousure.document", new Object[0],document));
    list.addChild(deleteItem);
    deleteItem.setAutomationId("header-menu-item-delete");
  }

  @Override
  public void fillDrawerTop(DrawerContent sideBar) {
    // Each entry builds a fresh document and opens it with true. Only the resume entry gets an
    // automation id.
    sideBar.addChild(new DrawerItem("card.document.RE", Icon.VIEW, () -> {
      ResumeDocument document = new ResumeDocument();
      DocumentScreen.open(document, true, document.getDocument());
    })).setAutomationId("your-resume");
    sideBar.addChild(new DrawerItem("card.document.LE", Icon.VIEW, () -> {
      LetterDocument document = new LetterDocument();
      DocumentScreen.open(document, true, document.getDocument());
    }));
  }

  @Override
  public PageModel getHomeComponents() {
    return new ResumeHomeScreen();
  }

  /**
   * Takes the text after the first hyphen as the id, so #editExperience-42 gives 42, then loads
   * that entity and throws unless its sessionId matches the current session. A link without a
   * hyphen leaves the whole string, which makes parseLong throw. The entity needs a Long field
   * named sessionId, which is read by reflection.
   */
  private static <T extends EntityBase> T getEntity(Class<T> clazz, String link) {
    String id = link.substring(link.indexOf('-') + 1);
    T entity = (T) AppFacade.getPersistency().findById(clazz, Long.parseLong(id));
    if (!((Long) ReflectionUtil.getFieldValue(entity, "sessionId")).equals(AppFacade.getSessionId())) {
      throw new RuntimeException("hacker");
    }
    return entity;
  }

  @Override
  public boolean handleBack(PageModel page) {
    // Back from a component page that holds a FormCard restores the document screen and counts as
    // handled. Other component pages are reported as not handled, and every other page goes to the
    // base controller.
    if (page instanceof ComponentPage) {
      if (((ComponentPage) page).getComponent() instanceof FormCard) {
        DocumentScreen.restore();
        return true;
      }
      return false;
    }
    return super.handleBack(page);
  }

  @Override
  public void handleClick(String link) {
    // Exact links open fixed forms. The edit links are matched by prefix so that an id can follow,
    // and unknown links are ignored.
    if ("#name".equals(link)) {
      AppRoot.showComponent(new EditResumeName());
    } else if ("#address".equals(link)) {
      AppRoot.showComponent(new EditResumeAddress());
    } else if ("#picture".equals(link)) {
      AppRoot.showComponent(new EditResumePicture());
    } else if ("#aboutyou".equals(link)) {
      AppRoot.showComponent(new EditResumeMotivation());
    } else if ("#editResumtTitles".equals(link)) {
      AppRoot.showComponent(new EditResumeTitles());
    } else if ("#addExperience".equals(link)) {
      // Add links pass a new, unsaved bean to the same editor that edit links use.
      AppRoot.showComponent(new EditResumeElement(new ResumeExperience()));
    } else if ("#addEducation".equals(link)) {
      AppRoot.showComponent(new EditResumeElement(new ResumeEducation()));
    } else if ("#addOther".equals(link)) {
      AppRoot.showComponent(new EditResumeOther(new ResumeOther()));
    } else if (link.startsWith("#editExperience")) {
      AppRoot.showComponent(new EditResumeElement(getEntity(ResumeExperience.class, link)));
    } else if (link.startsWith("#editEducation")) {
      AppRoot.showComponent(new EditResumeElement(getEntity(ResumeEducation.class, link)));
    } else if (link.startsWith("#editOther")) {
      AppRoot.showComponent(new EditResumeOther(getEntity(ResumeOther.class, link)));
    } else if (link.equals("#editLetter")) {
      AppRoot.showComponent(new EditLetter());
    } else if (link.equals("#editLetterText")) {
      AppRoot.showComponent(new EditLetterText());
    }
  }

  @Override
  public void populateWithPersistencyClasses(List<Class<? extends EntityBase>> beans) {
    // Appends to the list passed in; the template settings and SharedResume are persisted but get
    // no XML tag below.
    beans.add(Letter.class);
    beans.add(Resume.class);
    beans.add(ResumeEducation.class);
    beans.add(ResumeExperience.class);
    beans.add(ResumeTemplate01Settings.class);
    beans.add(ResumeTemplate02Settings.class);
    beans.add(ResumeTemplate03Settings.class);
    beans.add(ResumeTemplate04Settings.class);
    beans.add(ResumeTemplate05Settings.class);
    beans.add(ResumeTemplate06Settings.class);
    beans.add(ResumeOther.class);
    beans.add(SharedResume.class);
  }

  @Override
  public void populateXMLConfiguration(HashMap<Class, String> tags) {
    // Maps each PDF data class and bean class to the XML element name used for it.
    tags.put(ResumePDFData.class, "resumeData");
    tags.put(Resume.class, "resume");
    tags.put(ResumeEducation.class, "education");
    tags.put(ResumeExperience.class, "experience");
    tags.put(ResumeOther.class, "other");
    tags.put(LetterPDFData.class, "letterData");
    tags.put(Letter.class, "letter");
  }

}
