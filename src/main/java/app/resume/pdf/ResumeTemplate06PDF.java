/*
 * Renders the resume as a PDF page layout with a fixed right-hand sidebar and a main column of
 * sections. The page is treated as four columns of 28, 350, 28 and 189 points, which add up to the
 * 595-point A4 width. Each page start draws a background image and the sidebar at fixed positions:
 * the picture on the first page only, then the phone, address and email rows. buildBody,
 * addElementSections and addOtherSections add the flowing tables for the header and about text,
 * the education or experience entries, and the other entries. In EDIT view mode, cells get
 * StampPainter events with anchor names, plus placeholder keys and minimum heights where content
 * is absent, and an add-entry block follows each list.
 */
package app.resume.pdf;

import com.briverex.core.persistency.types.HorizontalPositioning;
import com.briverex.core.persistency.types.VerticalPositioning;
import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.ResumeElement;
import com.briverex.resume.beans.ResumeExperience;
import com.briverex.resume.beans.ResumeOther;
import com.briverex.resume.beans.ResumeTemplate06Settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import java.awt.Color;
import app.pdf.report.StampPainter;
import app.pdf2.ImageLoader;
import app.pdf2.PdfColors;
import app.resume.ResumeBundle;
import app.ui.AppFacade;
import app.io.StreamUtil;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Element;

public class ResumeTemplate06PDF extends ResumePdf {

	/**
	 * Colour of the divider line drawn by addDivider.
	 */
	private final static Color accentColor = new Color(71, 186, 246);
	/**
	 * Background colours of the three contact rows; the icon cell and text cell of a row share the
	 * same colour.
	 */
	private final static Color mailIconColor = new Color(0, 186, 243);
	private final static Color phoneIconColor = new Color(30, 40, 52);
	private final static Color worldIconColor = new Color(5, 125, 203);
	/**
	 * Background of the section title bands.
	 */
	private final static Color lightGrayColor = new Color(229, 229, 229);
	/**
	 * Every body table uses these widths, so columns line up across tables: left margin, main
	 * content, gap and sidebar.
	 */
	private final static float[] columnWidths = new float[] { 28f, 350f, 28f, 189f };
	/**
	 * Counts the pages started. onStartPage increments it after drawing, so it is 0 while the
	 * first page's sidebar is built.
	 */
	private int pageIndex = 0;

	/**
	 * Template-specific view of templateSettings, cast after the base constructor returns.
	 */
	private final ResumeTemplate06Settings templateSettings2;

	public ResumeTemplate06PDF(OutputStream outputStream, ResumeBundle resumeData, ViewMode viewMode) {
		super(outputStream, resumeData, viewMode);
		templateSettings2 = (ResumeTemplate06Settings) templateSettings;
	}

	/**
	 * Joins non-null parts with newlines, adding a separator only between parts: null, "X", "Y"
	 * gives "X\nY".
	 */
	private void appendLine(StringBuilder builder, String text) {
		if (text != null) {
			if (builder.length() != 0) {
				builder.append("\n");
			}
			builder.append(text);
		}
	}

	/**
	 * Appends a three-column cell that shows only its top border, a 1-point accent line, with 10
	 * points of space below it, then an empty spacing row.
	 */
	private void addDivider(PdfPTable dividerTable) {
		PdfPCell cell = new PdfPCell();
		cell.setColspan(3);
		cell.setBorderColor(accentColor);
		cell.setBorderWidth(1f);
		cell.setBorder(Rectangle.TOP);

		Paragraph spacingParagraph = new Paragraph();
		spacingParagraph.setSpacingAfter(10);
		cell.addElement(spacingParagraph);
		dividerTable.addCell(cell);

		// spacing
		addEmptyRow(dividerTable);
	}

	/**
	 * Reads a classpath resource, resolved through ResumePdf, into memory. An IOException is
	 * rethrown unchecked, and the stream is closed whether or not the read succeeds.
	 */
	private byte[] readResourceBytes(String resourcePath) {
		InputStream inputStream = ResumePdf.class.getResourceAsStream(resourcePath);
		try {
			return StreamUtil.toByteArray(inputStream);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			StreamUtil.closeQuietly(inputStream);
		}
	}

	/**
	 * Holds the motivation text, fetched by id, followed by 32 points of space. In EDIT mode the
	 * cell gets the #aboutyou stamp, with the step2 placeholder key only when there is no
	 * motivation, and a 75-point minimum height so it keeps an area even when empty.
	 */
	private void addAboutSection(PdfPTable aboutTable) {
		PdfPCell cell = new PdfPCell();
		if (viewMode == ViewMode.EDIT) {
			cell.setCellEvent(new StampPainter("#aboutyou", resume.motivationBytesId == null ? "pdf.resume.step2" : null, this));
			cell.setMinimumHeight(75f);
		}
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setUseAscender(true);
		cell.setUseDescender(true);
		cell.setPadding(0f);

		if (resume.motivationBytesId != null) {
			String aboutMeText = AppFacade.getEncodedRecord(resume.motivationBytesId);
			newStyle()
				.font(templateSettings.aboutmeDocumentFont)
				.size(templateSettings.aboutmeSize)
				.color(PdfColors.toPdfColor(templateSettings.aboutmeColor))
				.bold(templateSettings.aboutmeIsBold)
				.italic(templateSettings.aboutmeIsItalic);
			Phrase leadingPhrase = withLeading(templateSettings.aboutmeLineHeight, aboutMeText);
			Paragraph aboutMeParagraph = wrap(leadingPhrase);
			cell.addElement(aboutMeParagraph);
		}

		Paragraph spacingParagraph = new Paragraph();
		spacingParagraph.setSpacingAfter(32);
		cell.addElement(spacingParagraph);

		aboutTable.addCell(cell);
		aboutTable.completeRow();
	}

	private void addBackground() {
		PdfPCell tableCell = new PdfPCell();
		PdfPTable containerTable = new PdfPTable(1);
		tableCell.setBorder(Rectangle.NO_BORDER);
		tableCell.setPadding(0f);

		Image backgroundImage = ImageLoader.decodeImage(readResourceBytes("/resume/template-06-background.png"));
		tableCell.addElement(backgroundImage);
		// Cell height and table width come from the image's scaled size, so the block matches the
		// image exactly.
		tableCell.setFixedHeight(backgroundImage.getScaledHeight());
		containerTable.setTotalWidth(backgroundImage.getScaledWidth());
		containerTable.addCell(tableCell);

		// Placed at x = 595 - 189 - 28 = 378, the start of the gap column, measured from the top
		// of the page.
		placeBlock((long) (PageSize.A4.getWidth() - 189 - 28), 0, HorizontalPositioning.FROM_LEFT, VerticalPositioning.FROM_TOP,
			backgroundImage.getScaledWidth(), backgroundImage.getScaledHeight(), containerTable, false);
	}

	/**
	 * Adds a spacing block by passing an empty one-column table to addSectionFrame; the body
	 * tables use it between their parts.
	 */
	private void addEmptyRow(PdfPTable resumeTable) {
		addSectionFrame(resumeTable, new PdfPTable(1));
	}

	private void addSidebar() {
		// Icon column of 43 and text column of 146, which together make the 189-point sidebar
		// width.
		PdfPTable sidebarTable = new PdfPTable(new float[] { 43f, 146f });

		// The picture cell is built only on the first page, and only when a picture exists or the
		// view is EDIT. In EDIT mode without a picture, a 100-point cell carrying a placeholder
		// stamp is used instead.
		if (resume.pictureBytesId != null || viewMode == ViewMode.EDIT) {
			if (pageIndex == 0) {
				PdfPCell tableCell = new PdfPCell();
				float currentHeight = 100f;
				tableCell.setBorder(Rectangle.NO_BORDER);
				tableCell.setPadding(0f);
				tableCell.setColspan(2);

				if (resume.pictureBytesId != null) {
					Image pictureImage = ImageLoader.decodeImage(getOriginalPictureBytes());
					// Scales the picture to the full sidebar width, so a 378-pixel-wide image goes
					// to 50 percent. Its scaled height then becomes the cell's fixed height.
					pictureImage.scalePercent((189f / pictureImage.getWidth()) * 100f);
					if (viewMode == ViewMode.EDIT) {
						tableCell.setCellEvent(new StampPainter("#picture", null, this));
					}
					tableCell.addElement(pictureImage);
					currentHeight = pictureImage.getScaledHeight();
				} else {
					tableCell.setCellEvent(new StampPainter("#picture", "pdf.resume.picture", this));
				}

				tableCell.setFixedHeight(currentHeight);
				sidebarTable.addCell(tableCell);
			}
		}

		// Address, city and postal code are merged into one multi-line text. If all three are null
		// the text is empty, and that row is shown only in EDIT mode.
		StringBuilder addressBuilder = new StringBuilder();
		appendLine(addressBuilder, resume.address);
		appendLine(addressBuilder, resume.city);
		appendLine(addressBuilder, resume.postalcode);

		addContactRow(sidebarTable, "/resume/template-06-phone.png", phoneIconColor, resume.phoneNumber, false);
		addContactRow(sidebarTable, "/resume/template-06-world.png", worldIconColor, addressBuilder.toString(), false);
		addContactRow(sidebarTable, "/resume/template-06-mail.png", mailIconColor, resume.emailaddress, true);

		// A total width is needed before writeSelectedRows. The rows go to the page's direct
		// content with the top-left corner at x = 595 - 189 = 406 on the top edge of the page,
		// outside the document flow.
		sidebarTable.setTotalWidth(189f);
		int rowCount = sidebarTable.getRows().size();
		Rectangle pageBox = PageSize.A4;
		sidebarTable.writeSelectedRows(0, rowCount, pageBox.getWidth() - 189f, pageBox.getHeight(), canvas.getDirectContent());
	}

	private void addContactRow(PdfPTable sidebarTable, String iconPath, Color iconBackgroundColor, String text, boolean isEmail) {
		// An empty string counts as no text, just like null.
		boolean hasText = text != null && text.length() > 0;

		// In EDIT mode an empty row is still drawn so it can carry the placeholder stamp added
		// below.
		if (hasText || viewMode == ViewMode.EDIT) {
			PdfPCell iconCell = new PdfPCell();
			iconCell.setBorderColor(iconBackgroundColor);
			iconCell.setPadding(0f);
			iconCell.setBackgroundColor(iconBackgroundColor);

			Image iconImage = ImageLoader.decodeImage(readResourceBytes(iconPath));
			// Stretched to exactly 43 by 55 to fill the icon column and the fixed 55-point row
			// height.
			iconImage.scaleAbsolute(43f, 55f);
			iconCell.addElement(iconImage);
			iconCell.setFixedHeight(55f);
			sidebarTable.addCell(iconCell);

			PdfPCell textCell = new PdfPCell();
			textCell.setBorderColor(iconBackgroundColor);
			textCell.setPadding(0f);
			textCell.setBackgroundColor(iconBackgroundColor);
			textCell.setFixedHeight(55f);
			textCell.setUseAscender(true);
			textCell.setUseDescender(true);

			if (hasText) {
				Phrase contactPhrase;
				// The email row uses the template's own email settings; the other rows use the
				// shared contact-info settings.
				if (isEmail) {
					// ResumePdf's constructor opens the first page, so this runs before the field is set.
					final ResumeTemplate06Settings templateSettings2 = (ResumeTemplate06Settings) templateSettings;
					newStyle()
						.font(templateSettings2.emailDocumentFont)
						.size(templateSettings2.emailSize)
						.color(PdfColors.toPdfColor(templateSettings2.emailColor))
						.bold(templateSettings2.emailIsBold)
						.italic(templateSettings2.emailIsItalic);
					contactPhrase = withLeading(templateSettings2.emailLineHeight, text);
				} else {
					newStyle()
						.font(templateSettings.contactInfoDocumentFont)
						.size(templateSettings.contactInfoSize)
						.color(PdfColors.toPdfColor(templateSettings.contactInfoColor))
						.bold(templateSettings.contactInfoIsBold)
						.italic(templateSettings.contactInfoIsItalic);
					contactPhrase = withLeading(templateSettings.contactInfoLineHeight, text);
				}

				textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				Paragraph contactParagraph = wrap(contactPhrase);
				contactParagraph.setAlignment(Element.ALIGN_CENTER);
				textCell.addElement(contactParagraph);
			}

			if (viewMode == ViewMode.EDIT) {
				// Every contact row uses the #address anchor; the placeholder key is set only for
				// empty rows.
				textCell.setCellEvent(new StampPainter("#address", hasText ? null : "pdf.resume.address", this));
			}

			sidebarTable.addCell(textCell);
		}
	}

	/**
	 * Writes the name from getDocumentTitle, then the subtitle in the profession style when one is
	 * set, then 30 points of space. In EDIT mode the #name stamp carries the step1 placeholder and
	 * a 75-point minimum height only when the resume has no title.
	 */
	private void addHeader(PdfPTable containerTable) {
		PdfPCell tableCell = new PdfPCell();
		if (viewMode == ViewMode.EDIT) {
			tableCell.setCellEvent(new StampPainter("#name", resume.title == null ? "pdf.resume.step1" : null, this));
			if (resume.title == null) {
				tableCell.setMinimumHeight(75f);
			}
		}

		tableCell.setBorder(Rectangle.NO_BORDER);
		tableCell.setPadding(0f);

		newStyle()
			.font(templateSettings.yourNameDocumentFont)
			.size(templateSettings.yourNameSize)
			.color(PdfColors.toPdfColor(templateSettings.yourNameColor))
			.bold(templateSettings.yourNameIsBold)
			.italic(templateSettings.yourNameIsItalic);
		Paragraph titleParagraph = wrap(withLeading(templateSettings.yourNameLineHeight, getDocumentTitle()));
		tableCell.addElement(titleParagraph);

		if (resume.subTitle != null) {
			newStyle()
				.font(templateSettings.professionDocumentFont)
				.size(templateSettings.professionSize)
				.color(PdfColors.toPdfColor(templateSettings.professionColor))
				.bold(templateSettings.professionIsBold)
				.italic(templateSettings.professionIsItalic);
			Phrase professionPhrase = withLeading(templateSettings.professionLineHeight, resume.subTitle);
			Paragraph professionParagraph = wrap(professionPhrase);
			professionParagraph.setSpacingAfter(2);
			tableCell.addElement(professionParagraph);
		}

		Paragraph spacingParagraph = new Paragraph();
		spacingParagraph.setSpacingAfter(30);
		tableCell.addElement(spacingParagraph);
		containerTable.addCell(tableCell);
	}

	/**
	 * Adds the opening block as one table: a spacing row, the header and about text framed as a
	 * section, two more spacing rows, and the divider. A DocumentException from document.add is
	 * rethrown unchecked.
	 */
	@Override
	protected void buildBody() {
		try {
			PdfPTable resumeTable = new PdfPTable(columnWidths);
			resumeTable.setWidthPercentage(100f);

			addEmptyRow(resumeTable);

			PdfPTable headerTable = new PdfPTable(1);
			headerTable.setWidthPercentage(100f);
			addHeader(headerTable);
			addAboutSection(headerTable);
			addSectionFrame(resumeTable, headerTable);
			addEmptyRow(resumeTable);
			addEmptyRow(resumeTable);
			addDivider(resumeTable);

			document.add(resumeTable);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Adds each entry as its own table through wrapInColumn, with the grey title band only before
	 * the first entry, so an empty list gets no title. ResumeElementRenderer draws each entry's
	 * details, including its period line, at the 350-point main column width. In EDIT mode each
	 * entry is stamped with an anchor that includes its id, and any class other than
	 * ResumeExperience is treated as education. Also in EDIT mode, a 75-point add block with a
	 * placeholder follows the list, even when the list is empty.
	 */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void addElementSections(Class elementClass, List elementList, String sectionTitle) {
		boolean isFirstElement = true;

		for (ResumeElement resumeElement : (List<ResumeElement>) elementList) {
			PdfPTable sectionTable = new PdfPTable(columnWidths);
			sectionTable.setWidthPercentage(100f);

			if (isFirstElement) {
				PdfPCell headerCell = new PdfPCell();
				if (viewMode == ViewMode.EDIT) {
					headerCell.setCellEvent(new StampPainter("#editResumtTitles", null, this));
				}
				headerCell.setUseAscender(true);
				headerCell.setUseDescender(true);
				headerCell.setColspan(3);
				headerCell.setBorder(Rectangle.NO_BORDER);
				headerCell.setBackgroundColor(lightGrayColor);
				headerCell.setPaddingTop(8f);
				headerCell.setPaddingBottom(6f);

				newStyle()
					.font(templateSettings.elementHeaderDocumentFont)
					.size(templateSettings.elementHeaderSize)
					.color(PdfColors.toPdfColor(templateSettings.elementHeaderColor))
					.bold(templateSettings.elementHeaderIsBold)
					.italic(templateSettings.elementHeaderIsItalic);
				Phrase headerPhrase = withLeading(templateSettings.elementHeaderLineHeight, sectionTitle);
				Paragraph headerParagraph = wrap(headerPhrase);
				// Right-aligned with a 28-point right indent, on a band that spans three columns.
				headerParagraph.setIndentationRight(28f);
				headerParagraph.setAlignment(Element.ALIGN_RIGHT);

				headerCell.addElement(headerParagraph);
				sectionTable.addCell(headerCell);

				addEmptyRow(sectionTable);

				// Full-width spacer that leaves 15 points below the title band.
				PdfPCell spacerCell = new PdfPCell();
				spacerCell.setColspan(4);
				spacerCell.setBorder(Rectangle.NO_BORDER);
				Paragraph spacerParagraph = new Paragraph();
				spacerParagraph.setSpacingAfter(15f);
				spacerCell.addElement(spacerParagraph);
				sectionTable.addCell(spacerCell);

				isFirstElement = false;
			}

			PdfPCell detailCell = new PdfPCell();
			if (viewMode == ViewMode.EDIT) {
				if (elementClass.equals(ResumeExperience.class)) {
					detailCell.setCellEvent(new StampPainter("#editExperience-" + resumeElement.id, null, this));
				} else {
					detailCell.setCellEvent(new StampPainter("#editEducation-" + resumeElement.id, null, this));
				}
			}
			detailCell.setUseAscender(true);
			detailCell.setUseDescender(true);
			detailCell.setBorder(Rectangle.NO_BORDER);
			detailCell.setPadding(0f);
			detailCell.setPaddingTop(2f);

			new ResumeElementRenderer(this, detailCell, templateSettings, resumeElement, 350f, true).render();

			Paragraph bottomSpacingParagraph = new Paragraph();
			bottomSpacingParagraph.setSpacingAfter(12f);
			detailCell.addElement(bottomSpacingParagraph);

			// Each entry is framed by one spacing row above it and two below it.
			addEmptyRow(sectionTable);
			sectionTable.addCell(detailCell);
			addEmptyRow(sectionTable);
			addEmptyRow(sectionTable);

			document.add(wrapInColumn(sectionTable));
		}

		if (viewMode == ViewMode.EDIT) {
			PdfPTable addTable = new PdfPTable(columnWidths);
			addTable.setWidthPercentage(100f);

			PdfPCell addCell = new PdfPCell();
			addCell.setPaddingTop(14f);
			addCell.setUseAscender(true);
			addCell.setUseDescender(true);
			addCell.setBorder(Rectangle.NO_BORDER);
			addCell.setMinimumHeight(75f);
			Paragraph addParagraph = new Paragraph();
			addParagraph.setSpacingAfter(24);
			addCell.addElement(addParagraph);

			if (elementClass.equals(ResumeExperience.class)) {
				addCell.setCellEvent(new StampPainter("#addExperience", "pdf.resume.addExperience", this));
			} else {
				addCell.setCellEvent(new StampPainter("#addEducation", "pdf.resume.addEducation", this));
			}

			addEmptyRow(addTable);
			addTable.addCell(addCell);
			addEmptyRow(addTable);
			addEmptyRow(addTable);

			document.add(addTable);
		}
	}

	/**
	 * Works like addElementSections, except that every entry gets its own title band showing its
	 * title. In EDIT mode the band and the description cell are both stamped with the same
	 * #editOther id. Entries without a description id still get the band and 12 points of bottom
	 * space. In EDIT mode a single #addOther block, 70 points of spacing tall, follows the list,
	 * and a DocumentException is rethrown unchecked.
	 */
	@Override
	protected void addOtherSections(List otherList) {
		try {
			for (ResumeOther resumeOther : (List<ResumeOther>) otherList) {
				PdfPTable sectionTable = new PdfPTable(columnWidths);
				sectionTable.setWidthPercentage(100f);

				PdfPCell headerCell = new PdfPCell();
				headerCell.setUseAscender(true);
				headerCell.setUseDescender(true);
				headerCell.setColspan(3);
				headerCell.setBorder(Rectangle.NO_BORDER);
				headerCell.setBackgroundColor(lightGrayColor);
				headerCell.setPaddingTop(8f);
				headerCell.setPaddingBottom(6f);

				if (viewMode == ViewMode.EDIT) {
					headerCell.setCellEvent(new StampPainter("#editOther-" + resumeOther.id, null, this));
				}

				newStyle()
					.font(templateSettings.elementHeaderDocumentFont)
					.size(templateSettings.elementHeaderSize)
					.color(PdfColors.toPdfColor(templateSettings.elementHeaderColor))
					.bold(templateSettings.elementHeaderIsBold)
					.italic(templateSettings.elementHeaderIsItalic);
				Phrase headerPhrase = withLeading(templateSettings.elementHeaderLineHeight, resumeOther.title);
				Paragraph headerParagraph = wrap(headerPhrase);
				headerParagraph.setIndentationRight(28f);
				headerParagraph.setAlignment(Element.ALIGN_RIGHT);

				headerCell.addElement(headerParagraph);
				sectionTable.addCell(headerCell);

				addEmptyRow(sectionTable);

				PdfPCell spacerCell = new PdfPCell();
				spacerCell.setColspan(4);
				spacerCell.setBorder(Rectangle.NO_BORDER);
				Paragraph spacerParagraph = new Paragraph();
				spacerParagraph.setSpacingAfter(15f);
				spacerCell.addElement(spacerParagraph);
				sectionTable.addCell(spacerCell);

				PdfPCell descriptionCell = new PdfPCell();
				descriptionCell.setUseAscender(true);
				descriptionCell.setUseDescender(true);
				descriptionCell.setBorder(Rectangle.NO_BORDER);
				descriptionCell.setPadding(0f);
				descriptionCell.setPaddingTop(2f);

				if (viewMode == ViewMode.EDIT) {
					descriptionCell.setCellEvent(new StampPainter("#editOther-" + resumeOther.id, null, this));
				}

				if (resumeOther.descriptionBytesId != null) {
					String descriptionText = AppFacade.getEncodedRecord(resumeOther.descriptionBytesId);
					newStyle()
						.font(templateSettings.elementDescriptionDocumentFont)
						.size(templateSettings.elementDescriptionSize)
						.color(PdfColors.toPdfColor(templateSettings.elementDescriptionColor))
						.bold(templateSettings.elementDescriptionIsBold)
						.italic(templateSettings.elementDescriptionIsItalic);
					Phrase descriptionPhrase = withLeading(templateSettings.elementDescriptionLineHeight, descriptionText);
					descriptionCell.addElement(wrap(descriptionPhrase));
				}

				Paragraph bottomSpacingParagraph = new Paragraph();
				bottomSpacingParagraph.setSpacingAfter(12f);
				descriptionCell.addElement(bottomSpacingParagraph);

				addEmptyRow(sectionTable);
				sectionTable.addCell(descriptionCell);
				addEmptyRow(sectionTable);
				addEmptyRow(sectionTable);

				document.add(wrapInColumn(sectionTable));
			}

			if (viewMode == ViewMode.EDIT) {
				PdfPTable addTable = new PdfPTable(columnWidths);
				addTable.setWidthPercentage(100f);

				PdfPCell addCell = new PdfPCell();
				addCell.setCellEvent(new StampPainter("#addOther", "pdf.resume.addSomething", this));
				addCell.setBorder(Rectangle.NO_BORDER);

				Paragraph addParagraph = new Paragraph();
				addParagraph.setSpacingAfter(70f);
				addCell.addElement(addParagraph);

				addEmptyRow(addTable);
				addTable.addCell(addCell);
				addEmptyRow(addTable);
				addEmptyRow(addTable);

				document.add(addTable);
			}
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs at each new page. Base handling comes first, then the background and sidebar at fixed
	 * positions, and only then the page counter, so the first page is drawn with pageIndex 0.
	 */
	@Override
	public void onStartPage(PdfWriter writer, Document document) {
		super.onStartPage(writer, document);
		addBackground();
		addSidebar();
		pageIndex++;
	}

	@Override
	protected Integer preferredWidth() {
		return 30;
	}
}
