package com.briverex.pdf;

import com.briverex.core.framework.ApplicationController;

import drawer.DrawerItemList;

import app.document.view.DocumentScreen;

import app.pdfexport.PdfExportAction;

public abstract class ApplicationControllerPDF extends ApplicationController {

  /**
   * Empty by default so subclasses add only the drawer items they need.
   */
  public void addDocumentViewDrawerItems(DocumentScreen documentScreen, DrawerItemList list, PdfExportAction document) {

  }

}
