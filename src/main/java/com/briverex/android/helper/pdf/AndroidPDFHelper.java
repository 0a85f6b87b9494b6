/*
 * Base PDF hook whose renderPDF throws IllegalStateException; subclasses override it to actually
 * render a page.
 */
package com.briverex.android.helper.pdf;

import com.briverex.android.helper.AndroidHelper;

import java.io.File;

import app.ui.PdfResult;

public class AndroidPDFHelper extends AndroidHelper {
	public PdfResult renderPDF(File pdfFile, int pageNumber, int maxWidth, int maxHeight) {
		throw new IllegalStateException();
	}

}
