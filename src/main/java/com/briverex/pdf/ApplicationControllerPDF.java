/*
 * Base controller for PDF document apps. Its document-screen drawer hook adds nothing unless a
 * subclass overrides it.
 */
package com.briverex.pdf;

import com.briverex.core.framework.ApplicationController;

import app.drawer.DrawerMenu;

import app.document.view.DocumentScreen;

import app.pdfexport.PdfExportAction;

public abstract class ApplicationControllerPDF extends ApplicationController {

  public void addDocumentViewDrawerItems(DocumentScreen documentScreen, DrawerMenu list, PdfExportAction document) {

  }

}
