/*
 * Pairs a loaded base font with a flag that is true when the font was created with the Identity-H
 * encoding.
 */
package app.pdf2;

import com.lowagie.text.pdf.BaseFont;

public class PdfFont {
	public final BaseFont baseFont;
	public final boolean identityEncoding;

	public PdfFont(BaseFont baseFont, boolean identityEncoding) {
		this.baseFont = baseFont;
		this.identityEncoding = identityEncoding;
	}
}
