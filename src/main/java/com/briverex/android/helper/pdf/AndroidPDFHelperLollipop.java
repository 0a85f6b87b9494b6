/*
 * Renders a PDF page by passing the file, page number and size bounds unchanged to
 * PdfPageRenderer.renderPage, replacing the throwing base method.
 */
package com.briverex.android.helper.pdf;

import java.io.File;

import app.ui.PdfResult;

import app.pdf3.PdfPageRenderer;

public class AndroidPDFHelperLollipop extends AndroidPDFHelper {
	@Override
	public PdfResult renderPDF(File pdfFile, int pageNumber, int maxWidth, int maxHeight) {
		return PdfPageRenderer.renderPage(pdfFile,pageNumber,maxWidth,maxHeight);
	}

}
