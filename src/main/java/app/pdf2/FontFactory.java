/*
 * Builds embedded PDF fonts from bundled resource files and wraps each in a PdfFont. getFont
 * derives a file path from the style's font family, weight and slant, and loads it with the Cp1252
 * encoding. The CJK and Noto Sans loaders use Identity-H instead, and the PdfFont flag records
 * which of the two encodings was used. getFontForLocale picks one of those two Identity-H fonts by
 * language code and returns null for every other language. Loading errors are rethrown as
 * unchecked exceptions.
 */
package app.pdf2;

import com.briverex.core.persistency.types.DocumentFont;

import java.io.IOException;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;

import app.pdf.report.PdfTextBuilder;
import app.ui.Language;

public class FontFactory {

	public PdfFont getFont(final PdfTextBuilder.TextStyle style) {
		try {
			StringBuilder name = new StringBuilder();
			name.append("/pdf/fonts/").append(style.font.fileName());
			// The suffix follows from the two flags; for example a bold, italic style yields
			// /pdf/fonts/<fileName>-BoldItalic.ttf, and a plain style yields -Regular.
			if (style.bold && style.italic) {
				name.append("-BoldItalic");
			} else if (style.bold) {
				name.append("-Bold");
			} else if (style.italic) {
				name.append("-Italic");
			} else {
				name.append("-Regular");
			}
			// Only AMARANTH is packaged as OpenType; every other family is expected as TrueType.
			if (style.font == DocumentFont.AMARANTH) {
				name.append(".otf");
			} else {
				name.append(".ttf");
			}
			// If the resource is missing, getResource returns null and this line throws
			// NullPointerException, which the catch blocks below do not wrap.
			String fontString = PdfTextBuilder.class.getResource(name.toString()).toString();
			BaseFont font = BaseFont.createFont(fontString, "Cp1252", true);
			return new PdfFont(font, false);
		} catch (final DocumentException e) {
			throw new RuntimeException(e);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	public PdfFont getCjkFont() {
		try {
			BaseFont baseFont = BaseFont.createFont(FontFactory.class.getResource("/pdf/fonts/DroidSansFallback.ttf").toString(), "Identity-H", true);
			return new PdfFont(baseFont, true);
		} catch (DocumentException | IOException e) {
			throw new RuntimeException(e);
		}
	}

	public PdfFont getFontForLocale(Language l) {
		String lc = l.code;
		// Only these exact codes match, so a regional code such as zh-HK falls through to the null
		// branch.
		if ("ja".equals(lc) || "ko".equals(lc) || "zh-CN".equals(lc) || "zh-TW".equals(lc)) {
			return getCjkFont();
		} else if ("ru".equals(lc) || "tr".equals(lc)) {
			return getNotoSansFont();
		} else {
			return null;
		}
	}

	public PdfFont getNotoSansFont() {
		try {
			BaseFont baseFont = BaseFont.createFont(FontFactory.class.getResource("/pdf/fonts/NotoSans-Regular.ttf").toString(), "Identity-H", true);
			return new PdfFont(baseFont, true);
		} catch (DocumentException | IOException e) {
			throw new RuntimeException(e);
		}
	}
}
