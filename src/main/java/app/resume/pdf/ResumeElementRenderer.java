package app.resume.pdf;

import com.briverex.resume.beans.ResumeElement;
import com.briverex.resume.beans.ResumeTemplateSettings;

import app.pdf2.ImageLoader;
import app.pdf2.PdfColors;
import app.ui.AppFacade;

import thirdparty.pdf.text.Image;
import thirdparty.pdf.text.p_2;
import thirdparty.pdf.text.pdf.c1_2;
import thirdparty.pdf.text.pdf.z0_2;

/**
 * Renders one resume element into a container cell: a title, an optional subtitle, an optional
 * period and an optional thumbnail, with the description spanning the full width below.
 */
public class ResumeElementRenderer {

	private final ResumePdf template;

	private final z0_2 container;

	private final ResumeTemplateSettings settings;

	private final ResumeElement element;

	private final float width;

	private final static Float maxPictureWidth = 80f;

	private final static Float maxPictureHeight = 40f;

	private final boolean showPeriod;

	/**
	 * width is the space available for text and picture together; showPeriod switches the from/to
	 * line on or off.
	 */
	ResumeElementRenderer(ResumePdf template, z0_2 container, ResumeTemplateSettings settings, ResumeElement element, float width,
		boolean showPeriod) {
		this.template = template;
		this.container = container;
		this.settings = settings;
		this.element = element;
		this.width = width;
		this.showPeriod = showPeriod;

	}

	private void addPicture(c1_2 table, Image image) {
		if (image != null) {
			z0_2 tableCell = new z0_2();
			tableCell.I(0);
			tableCell.r0(0f);
			tableCell.u0(2f);
			tableCell.P(image);
			table.a(tableCell);
		}
	}

	private p_2 createParagraph(Long lineHeight, String text) {
		return template.wrap(template.withLeading(lineHeight, text));
	}

	public void render() {

		float textWidth;
		float pictureWidth;
		Image image = null;
		c1_2 table;
		if (element.pictureBytesId != null) {
			image = ImageLoader.loadImage(element.pictureBytesId);
			// scale the picture to fit within the maximum width and height
			float widthPortion = maxPictureWidth / image.D();
			float heightPortion = maxPictureHeight / image.t();
			float portion = widthPortion < heightPortion ? widthPortion : heightPortion;
			image.E0(portion * 100f);

			pictureWidth = image.j0();
			// Text gets what the picture leaves. With width 350 and an 80-point picture, the text
			// column is 270.
			textWidth = width - pictureWidth;
			float[] widths = new float[] { textWidth, pictureWidth };
			table = new c1_2(widths);
		} else {
			table = new c1_2(1);

		}
		table.Y(100f);

		z0_2 textCell = new z0_2();
		textCell.I(0);
		textCell.r0(0f);

		template.newStyle()
			.font(settings.elementTitleDocumentFont)
			.size(settings.elementTitleSize)
			.color(PdfColors.toPdfColor(settings.elementTitleColor))
			.bold(settings.elementTitleIsBold)
			.italic(settings.elementTitleIsItalic);
		textCell.P(createParagraph(settings.elementTitleLineHeight, element.title));

		if (element.subTitle != null) {

			template.newStyle()
				.font(settings.elementSubTitleDocumentFont)
				.size(settings.elementSubTitleSize)
				.color(PdfColors.toPdfColor(settings.elementSubTitleColor))
				.bold(settings.elementSubTitleIsBold)
				.italic(settings.elementSubTitleIsItalic);

			textCell.P(createParagraph(settings.elementSubTitleLineHeight, element.subTitle));

		}
		// Shows "from - to", or just the one end that is set; the dash appears only when both ends
		// are present.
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
			textCell.P(createParagraph(settings.fromToLineHeight, builder.toString()));

		}
		table.a(textCell);

		addPicture(table, image);

		if (element.descriptionBytesId != null) {

			String description = AppFacade.getEncodedRecord(element.descriptionBytesId);
			template.newStyle()
				.font(settings.elementDescriptionDocumentFont)
				.size(settings.elementDescriptionSize)
				.color(PdfColors.toPdfColor(settings.elementDescriptionColor))
				.bold(settings.elementDescriptionIsBold)
				.italic(settings.elementDescriptionIsItalic);
			z0_2 descriptionCell = new z0_2();
			descriptionCell.I(0);
			descriptionCell.r0(0f);
			// The description spans both columns when a picture adds a second one.
			descriptionCell.l0(image == null ? 1 : 2);

			descriptionCell.P(createParagraph(settings.elementDescriptionLineHeight, description));
			table.a(descriptionCell);
		}

		container.P(table);
	}
}
