package app.pdf2;

import com.briverex.core.persistency.types.Color;

import pdfcolor.RgbColor;

public abstract class PdfColors {

	/**
	 * Copies just the red, green and blue channels into the PDF color type.
	 */
	public static RgbColor toPdfColor(Color c) {
		RgbColor rgb = new RgbColor(c.getRed(), c.getGreen(), c.getBlue());
		return rgb;
	}
}
