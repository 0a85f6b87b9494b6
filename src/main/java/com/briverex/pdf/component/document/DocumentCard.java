/*
 * Card for one PDF document, shown in one of two states. When the document is stored, attachToDom
 * shows a preview plus an edit button; otherwise it shows the preview, an add icon and a create
 * button. Both buttons call start.
 */
package com.briverex.pdf.component.document;

import app.pdf.PdfDocumentView;

import button.ButtonContent;
import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

import app.document.view.DocumentScreen;

import app.pdfexport.PdfExportAction;

import app.ui.AppFacade;

public class DocumentCard extends Card {

  private final PdfExportAction document;

  public DocumentCard(PdfExportAction document) {
    super("card.document." + document.getName());
    this.document = document;
  }

  public void start() {
    // A stored document opens in the document screen, with false passed in development builds.
    // Otherwise the start is tracked and the document is started.
    if (document.isStored()) {
      DocumentScreen.open(document, !AppFacade.isDevelopment(), document.getDocument());
    } else {
      AppFacade.trackEvent("start_writing");
      document.start();
    }
  }

  @Override
  public void attachToDom() {
    super.attachToDom();
    addChild(new PdfDocumentView(document));
    if (document.isStored()) {
      addChild(new ButtonContent(Icon.EDIT, this::start)).setAutomationId("view-document");
    } else {
      addChild(new CardIcon(Icon.ADD_DOCUMENT));
      addChild(new ButtonContent("card.document." + document.getName() + ".button", this::start));
    }
  }

  @Override
  protected boolean isMediumLayout() {
    return document.canExport();
  }

}
