/*
 * Second upload card where the user picks a PDF, which is then turned into a resume. Both upload
 * callbacks pass the bytes to importResumeBytes. That method writes them to a temporary file,
 * extracts a page and saves it as the session's resume. It then exports the document for viewing
 * and opens it on screen. A "waiting" notice is shown on start and closed on finish or when bytes
 * arrive, and any failure in the import prepares a fresh document and shows an error dialog.
 */
package com.briverex.resume.component;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.pdf.model.ViewMode;

import app.document.view.DocumentScreen;

import app.modal.MessageDialog;
import app.modal.Notice;

import app.pdf.report.PdfFiles;

import app.picture.UploadButton;
import app.picture.UploadHelper;

import app.resume.ResumeDocument;

import app.resume.pdf.ResumePDFSaver;

import app.ui.AppFacade;

import content.TextContent;

import java.io.File;

import support.util.TempFiles;

import app.io.FileUtil;

/**
 * Second upload step: lets the user pick a PDF file and imports it as a resume.
 */
public class UploadStep2Card extends Card {

	public UploadStep2Card() {
		super("card.upload");
		
	}

	private static void importResumeBytes(byte[] resumeBytes) {
		// Created outside the try, so a failure here escapes without the error handling or the
		// cleanup below.
		File tempFile = TempFiles.createTempFile();
		try {
			FileUtil.writeBytes(tempFile, resumeBytes);
			byte[] bytes = PdfFiles.extractPage(tempFile);
			
			final ResumeDocument document = new ResumeDocument();
			
			// Prepare runs before the saver writes, so the save goes into a freshly prepared
			// document. The false flag and the current session id are passed unchanged to
			// saveResume.
			document.prepare();
			ResumePDFSaver converter = new ResumePDFSaver();
			converter.saveResume(PdfFiles.deserializeBytes(bytes), false, AppFacade.getSessionId());
			try {
				// A failing export is wrapped with a "Could not load resume" message and then
				// handled by the outer catch like any other failure.
				document.exportToFile(document.getDocument(), ViewMode.VIEW);
			} catch (RuntimeException re) {
				throw new RuntimeException("Could not load resume", re);
			}
			
			DocumentScreen.open(document, false, document.getDocument());
		} catch(Exception e) {
			
			// Every failure, whether in the write, the extraction, the save, the export or the
			// open, ends here: the document is prepared again, and the error is reported, tracked
			// as "upload_failed" and shown in a dialog.
			new ResumeDocument().prepare();
			AppFacade.reportError(e);
			AppFacade.trackEvent("upload_failed");
			new MessageDialog("card.upload.error");
		} finally {
			try {
				// Runs on both success and failure; any exception from the delete is swallowed so
				// it cannot hide the result.
				tempFile.delete();
			} catch (Exception ignore) {
				// deleting the temporary file is best effort
			}
		}
	}
	
	@Override
	public void attachToDom() {
		super.attachToDom();
		addChild(new CardIcon(Icon.UPLOAD));
		addText(new TextContent("card.upload.text1"));
		
		// One notice is shared by all the callbacks below; start shows it, and finish and
		// onUploaded close it.
		Notice notice = new Notice("waiting");
		addChild(new UploadButton("card.upload.button", new UploadButton.UploadListener() {
			
			@Override
			public void onUploaded(byte[] bytes) {
				// The notice is closed before importing, so the waiting notice is gone before any
				// dialog or document screen from the import appears.
				notice.close();
				
				UploadStep2Card.importResumeBytes(bytes);
			}
			
			@Override
			public boolean isCamera() {
				// This delegates to UploadHelper and passes the listener itself.
				return UploadHelper.canUpload(this);
			}
			
			@Override
			public void finish() {
				notice.close();
			}
			
			@Override
			public void start() {
				notice.show();
			}
			
			@Override
			public void onError() {
				new MessageDialog("card.upload.error");
			}

			@Override
			public void onWebUpload(byte[] bytes) {
				// Web uploads go straight to the import without touching the notice.
				UploadStep2Card.importResumeBytes(bytes);
			}
			
		}, "application/pdf") {
			@Override
			protected boolean isEnabled() {
				// Always true, so the button is never disabled.
				return true;
			}
		});
		
	}
	
	@Override
	protected boolean isMediumLayout() {
		return true;
	}
}
