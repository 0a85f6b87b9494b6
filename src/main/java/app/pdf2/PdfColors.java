/*
 * Converts a persisted color to an AWT color using only its red, green and blue components.
 */
package app.pdf2;

import com.briverex.core.persistency.types.Color;

public abstract class PdfColors {

	public static java.awt.Color toPdfColor(Color c) {
		return new java.awt.Color(c.getRed(), c.getGreen(), c.getBlue());
	}
}
