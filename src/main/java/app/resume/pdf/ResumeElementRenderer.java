/*
 * Lays out one resume entry as a nested table and appends it to a cell the caller supplies: a
 * title, an optional subtitle, an optional period line, an optional picture and an optional
 * description. The caller builds it with the owning ResumePdf, the target cell, the style settings
 * and the available width, then calls render. Text goes in the first column. When the entry has a
 * picture, a second column sized to the scaled picture holds it, and the description cell spans
 * both columns. Styling and paragraph building are handed to the template's newStyle, withLeading
 * and wrap.
 */
package app.resume.pdf;

import com.briverex.resume.beans.ResumeElement;
import com.briverex.resume.beans.ResumeTemplateSettings;

import app.pdf2.ImageLoader;
import app.pdf2.PdfColors;
import app.ui.AppFacade;

import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.Rectangle;

public class ResumeElementRenderer {

	private final ResumePdf template;

	private final PdfPCell container;

	private final ResumeTemplateSettings settings;

	private final ResumeElement element;

	/**
	 * Full width available to the entry; the scaled picture width is subtracted from it to size
	 * the text column.
	 */
	private final float width;

	/**
	 * The picture is scaled to fit an 80 by 40 box and keeps its aspect ratio.
	 */
	private final static Float maxPictureWidth = 80f;

	private final static Float maxPictureHeight = 40f;

	/**
	 * When false, the from/to line is left out even if the entry has period values.
	 */
	private final boolean showPeriod;

	ResumeElementRenderer(ResumePdf template, PdfPCell container, ResumeTemplateSettings settings, ResumeElement element, float width,
		boolean showPeriod) {
		this.template = template;
		this.container = container;
		this.settings = settings;
		this.element = element;
		this.width = width;
		this.showPeriod = showPeriod;

	}

	/**
	 * Adds nothing for a null image, so in the one-column case the table gets only the text cell.
	 */
	private void addPicture(PdfPTable table, Image image) {
		if (image != null) {
			PdfPCell tableCell = new PdfPCell();
			tableCell.setBorder(Rectangle.NO_BORDER);
			tableCell.setPadding(0f);
			tableCell.setPaddingTop(2f);
			tableCell.addElement(image);
			table.addCell(tableCell);
		}
	}

	private Phrase createParagraph(Long lineHeight, String text) {
		return template.wrap(template.withLeading(lineHeight, text));
	}

	public void render() {

		float textWidth;
		float pictureWidth;
		Image image = null;
		PdfPTable table;
		if (element.pictureBytesId != null) {
			image = ImageLoader.loadImage(element.pictureBytesId);
			// scale the picture to fit within the maximum width and height
			float widthPortion = maxPictureWidth / image.getWidth();
			float heightPortion = maxPictureHeight / image.getHeight();
			// The smaller ratio wins so that both limits hold. A 200 by 50 image gives 0.4 and
			// 0.8, so it is scaled to 40 percent, which is 80 by 20. Small images are enlarged the
			// same way: 40 by 20 gives 200 percent.
			float portion = widthPortion < heightPortion ? widthPortion : heightPortion;
			image.scalePercent(portion * 100f);

			pictureWidth = image.getScaledWidth();
			// With width 350 and an 80-point picture the columns are 270 and 80, which PdfPTable
			// uses as relative widths across the full-width table.
			textWidth = width - pictureWidth;
			float[] widths = new float[] { textWidth, pictureWidth };
			table = new PdfPTable(widths);
		} else {
			table = new PdfPTable(1);

		}
		table.setWidthPercentage(100f);

		PdfPCell textCell = new PdfPCell();
		textCell.setBorder(Rectangle.NO_BORDER);
		textCell.setPadding(0f);

		// Each text block restyles the template right before its paragraph is built, so title,
		// subtitle, period and description each use their own settings group.
		template.newStyle()
			.font(settings.elementTitleDocumentFont)
			.size(settings.elementTitleSize)
			.color(PdfColors.toPdfColor(settings.elementTitleColor))
			.bold(settings.elementTitleIsBold)
			.italic(settings.elementTitleIsItalic);
		textCell.addElement(createParagraph(settings.elementTitleLineHeight, element.title));

		if (element.subTitle != null) {

			template.newStyle()
				.font(settings.elementSubTitleDocumentFont)
				.size(settings.elementSubTitleSize)
				.color(PdfColors.toPdfColor(settings.elementSubTitleColor))
				.bold(settings.elementSubTitleIsBold)
				.italic(settings.elementSubTitleIsItalic);

			textCell.addElement(createParagraph(settings.elementSubTitleLineHeight, element.subTitle));

		}
		// Builds "A - B" when both ends are set, or just "A" or "B" when only one is; the
		// separator is added only between two values.
		if (showPeriod && (element.periodFrom != null || element.periodTo != null)) {
			StringBuilder builder = new StringBuilder();
			if (element.periodFrom != null) {
				builder.append(element.periodFrom);
			}
			if (element.periodFrom != null && element.periodTo != null) {
				builder.append(" - ");
			}
			if (element.periodTo != null) {
				builder.append(element.periodTo);
			}

			template.newStyle()
				.font(settings.fromToDocumentFont)
				.size(settings.fromToSize)
				.color(PdfColors.toPdfColor(settings.fromToColor))
				.bold(settings.fromToIsBold)
				.italic(settings.fromToIsItalic);
			textCell.addElement(createParagraph(settings.fromToLineHeight, builder.toString()));

		}
		// The text cell is added before the picture, so in the two-column table the picture lands
		// in the right column.
		table.addCell(textCell);

		addPicture(table, image);

		if (element.descriptionBytesId != null) {

			// The description is stored by id and fetched as text through AppFacade.
			String description = AppFacade.getEncodedRecord(element.descriptionBytesId);
			template.newStyle()
				.font(settings.elementDescriptionDocumentFont)
				.size(settings.elementDescriptionSize)
				.color(PdfColors.toPdfColor(settings.elementDescriptionColor))
				.bold(settings.elementDescriptionIsBold)
				.italic(settings.elementDescriptionIsItalic);
			PdfPCell descriptionCell = new PdfPCell();
			descriptionCell.setBorder(Rectangle.NO_BORDER);
			descriptionCell.setPadding(0f);
			// Spans both columns when a picture column exists, so the description runs under both
			// the text and the picture.
			descriptionCell.setColspan(image == null ? 1 : 2);

			descriptionCell.addElement(createParagraph(settings.elementDescriptionLineHeight, description));
			table.addCell(descriptionCell);
		}

		container.addElement(table);
	}
}
