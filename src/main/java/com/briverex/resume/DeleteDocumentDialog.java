/*
 * Confirmation dialog opened from the delete drawer entry. On a yes answer it calls prepare on the
 * document and returns to the home screen; a no does nothing.
 */
package com.briverex.resume;

import app.modal.ConfirmDialog;

import app.pdfexport.PdfExportAction;

import app.ui.AppBridge;

class DeleteDocumentDialog extends ConfirmDialog {

  final ApplicationControllerResume controller;
final PdfExportAction document;

  DeleteDocumentDialog(ApplicationControllerResume controller, String message, Object[] args, PdfExportAction document) {
    super(message, args);
    this.controller = controller;
this.document = document;
  }

  @Override
  public void onAnswer(boolean confirmed) {
    if (confirmed) {
     document.prepare();
     AppBridge.showHome();
    }
  }

}
