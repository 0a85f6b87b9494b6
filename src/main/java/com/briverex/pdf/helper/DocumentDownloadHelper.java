/*
 * Exports a PDF document with the given settings in download view mode. It then hands the file to
 * the platform to save, share or print, depending on the DownloadType.
 */
package com.briverex.pdf.helper;

import com.briverex.core.component.application.card.RateAppCard;
import com.briverex.pdf.model.ViewMode;

import java.io.File;
import java.io.Serializable;

import app.pdfexport.Persistable;
import app.pdfexport.PdfExportAction;

import app.ui.AppFacade;

public class DocumentDownloadHelper implements Serializable {

  private final PdfExportAction document;
  private final DownloadType downloadType;
  private final Persistable settings;

  public enum DownloadType {
    PRINT, SAVE, SHARE
  }

  public DocumentDownloadHelper(PdfExportAction document, DownloadType downloadType, Persistable settings) {
    this.document = document;
    this.downloadType = downloadType;
    this.settings = settings;
  }

  private File getDownloadFile() {
    // Exports afresh on every call; only the file of the export result is kept.
    return document.exportToFile(settings, ViewMode.DOWNLOAD).file;
  }

  /**
   * The rating mark is set before export, so it stays even if the export throws. The download
   * event is tracked only after the file has been handed to the platform.
   */
  public void download() {
    // The file name comes from the settings, independently of the exported file.
    String fileName = document.getFileName(settings);
    RateAppCard.markEligibleForRating();
    File file = getDownloadFile();
    switch (downloadType) {
    case SAVE:
      AppFacade.saveFileAs(file, "application/pdf", fileName);
      break;
    case SHARE:
      AppFacade.shareFile(file, "application/pdf", fileName);
      break;
    // PRINT and any unknown type both print the file.
    case PRINT:
    default:
      AppFacade.printFile(file, fileName);
    }
    AppFacade.trackEvent("download_" + document.getName());
  }

}
