/*
 * Lays out a resume as PDF tables in a modern arrangement. buildBody puts the name and contact
 * block beside the picture in one row, then writes the about-me text in a full-width table below.
 * Section content arrives through the base class's addElementSections and addOtherSections hooks
 * as two-column tables with a rotated header in a narrow left column. Each text block sets its
 * style with newStyle() immediately before withLeading builds the phrase, so those calls must stay
 * together and in that order. In ViewMode.EDIT, cells carry StampPainter events with anchor ids,
 * and missing content becomes placeholder cells with message keys.
 */
package app.resume.pdf;

import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.ResumeElement;
import com.briverex.resume.beans.ResumeExperience;
import com.briverex.resume.beans.ResumeOther;

import java.io.OutputStream;
import java.util.List;

import app.pdf.report.StampPainter;
import app.pdf2.ImageLoader;
import app.pdf2.PdfColors;
import app.resume.ResumeBundle;
import app.ui.AppFacade;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;

public class ModernResumeTemplate extends ResumePdf {
	/**
	 * Relative widths for section tables: 100 parts for the rotated header and 435 for content,
	 * 535 in total; the 435 is also the render width for ResumeElementRenderer.
	 */
	private static final float[] columnWidths = { 100, 435 };

	/**
	 * Width the photo is scaled against in addPicture.
	 */
	private static final Float pictureWidth = 100F;

	public ModernResumeTemplate(OutputStream os, ResumeBundle context, ViewMode viewMode) {
		super(os, context, viewMode);
	}

	/**
	 * Appends a contact field after a bullet separator; null fields are dropped, and no separator
	 * is written while the builder is still empty, so address null, city "x" and phone "y" give "x
	 * • y".
	 */
	private void appendSeparated(StringBuilder b, String s) {
		if (s != null) {
			if (b.length() != 0) {
				b.append(" \u2022 ");
			}
			b.append(s);
		}
	}

	/**
	 * Adds the rotated left cell of a section row; the title text goes only into a cell flagged
	 * first, and other rows get an empty cell so every row still has two cells.
	 */
	private void addElementHeader(String header, PdfPTable table, boolean isFirst) {
		PdfPCell cell;
		if (isFirst) {
			newStyle().font(templateSettings.elementHeaderDocumentFont).size(templateSettings.elementHeaderSize).color(PdfColors.toPdfColor(templateSettings.elementHeaderColor)).bold(templateSettings.elementHeaderIsBold).italic(
					templateSettings.elementHeaderIsItalic);
			Phrase phrase = withLeading(templateSettings.elementHeaderLineHeight, header);
			cell = new PdfPCell(phrase);
			if (viewMode == ViewMode.EDIT) {
				cell.setCellEvent(new StampPainter("#editResumtTitles", null, this));
			}
		} else {
			cell = new PdfPCell();
		}
		cell.setRotation(90);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setUseAscender(true);
		cell.setUseDescender(true);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setPaddingBottom(12F);
		table.addCell(cell);
	}

	/**
	 * Adds the about-me cell and ends its row; in EDIT mode the stamp gets the pdf.resume.step2
	 * key only when no motivation id is set, and the cell keeps at least 75 units of height.
	 */
	private void addAboutMe(PdfPTable table) {
		PdfPCell cell = new PdfPCell();
		if (viewMode == ViewMode.EDIT) {
			cell.setCellEvent(new StampPainter("#aboutyou", resume.motivationBytesId == null ? "pdf.resume.step2" : null, this));
			cell.setMinimumHeight(75F);
		}
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setUseAscender(true);
		cell.setUseDescender(true);
		cell.setPadding(5F);
		if (resume.motivationBytesId != null) {
			// The text is read by id through AppFacade; a null id leaves the cell empty.
			String motivation = AppFacade.getEncodedRecord(resume.motivationBytesId);
			newStyle().font(templateSettings.aboutmeDocumentFont).size(templateSettings.aboutmeSize).color(PdfColors.toPdfColor(templateSettings.aboutmeColor)).bold(templateSettings.aboutmeIsBold).italic(
					templateSettings.aboutmeIsItalic);
			Phrase phrase = withLeading(templateSettings.aboutmeLineHeight, motivation);
			cell.addElement(phrase);
		}
		table.addCell(cell);
		table.completeRow();
	}

	/**
	 * Joins email, address, city, postal code and phone, in that order, into one centred line
	 * added as a separate row under the name.
	 */
	private void addContactInfo(PdfPTable table) {
		StringBuilder contactInfo = new StringBuilder();
		appendSeparated(contactInfo, resume.emailaddress);
		appendSeparated(contactInfo, resume.address);
		appendSeparated(contactInfo, resume.city);
		appendSeparated(contactInfo, resume.postalcode);
		appendSeparated(contactInfo, resume.phoneNumber);

		// Outside EDIT mode no row is added when every field is null; EDIT mode keeps an empty
		// cell so the stamp can be placed.
		if (contactInfo.length() == 0 && viewMode != ViewMode.EDIT) {
			return; // Do not add empty cell
		}

		PdfPCell cell = new PdfPCell();
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setPadding(2F);

		newStyle().font(templateSettings.contactInfoDocumentFont).size(templateSettings.contactInfoSize).color(PdfColors.toPdfColor(templateSettings.contactInfoColor)).bold(
				templateSettings.contactInfoIsBold).italic(templateSettings.contactInfoIsItalic);
		Phrase phrase = withLeading(templateSettings.contactInfoLineHeight, contactInfo.toString());
		Paragraph paragraph = wrap(phrase);
		paragraph.setAlignment(Element.ALIGN_CENTER);
		cell.addElement(paragraph);

		if (viewMode == ViewMode.EDIT) {
			cell.setMinimumHeight(75F);
			// The pdf.resume.address key is passed only when the phrase has no elements.
			cell.setCellEvent(new StampPainter("#address", phrase.size() > 0 ? null : "pdf.resume.address", this));
		}

		table.addCell(cell);
		table.completeRow();
	}

	/**
	 * Adds the photo cell. buildBody reaches this only with a picture id or in EDIT mode, so the
	 * else branch, with its placeholder stamp and no mode check, runs in EDIT mode only.
	 */
	private void addPicture(PdfPTable table) {
		try {
			PdfPCell cell = new PdfPCell();
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPadding(0);
			if (resume.pictureBytesId != null) {
				Image image = ImageLoader.decodeImage(getProcessedPictureBytes());
				// The resulting drawn width is 95 units for any source width: 400 × 23.75% = 95.
				float width = image.getWidth();
				// Derived from the image's own value getWidth(). For example, if getWidth() returns 400, the
				// argument is 100 / 400 * 95 = 23.75.
				image.scalePercent(pictureWidth / width * 95F);
				if (viewMode == ViewMode.EDIT) {
					cell.setCellEvent(new StampPainter("#picture", null, this));
				}
				cell.addElement(image);
			} else {
				cell.setCellEvent(new StampPainter("#picture", "pdf.resume.picture", this));
				cell.setMinimumHeight(100);
			}
			table.addCell(cell);
			table.completeRow();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Adds the unbordered name cell: the document title, then the subtitle when present, both
	 * centred.
	 */
	private void addName(PdfPTable table) {
		PdfPCell cell = new PdfPCell();
		if (viewMode == ViewMode.EDIT) {
			// With no title, the stamp gets the pdf.resume.step1 key and a 75-unit minimum height.
			cell.setCellEvent(new StampPainter("#name", resume.title == null ? "pdf.resume.step1" : null, this));
			if (resume.title == null) {
				cell.setMinimumHeight(75F);
			}
		}
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setUseAscender(true);
		cell.setUseDescender(true);
		cell.setPadding(2F);

		newStyle().font(templateSettings.yourNameDocumentFont).size(templateSettings.yourNameSize).color(PdfColors.toPdfColor(templateSettings.yourNameColor)).bold(templateSettings.yourNameIsBold).italic(
				templateSettings.yourNameIsItalic);
		Phrase nameChunk = withLeading(templateSettings.yourNameLineHeight, getDocumentTitle());
		Paragraph namePara = wrap(nameChunk);
		namePara.setAlignment(Element.ALIGN_CENTER);
		cell.addElement(namePara);

		if (resume.subTitle != null) {
			newStyle().font(templateSettings.professionDocumentFont).size(templateSettings.professionSize).color(PdfColors.toPdfColor(templateSettings.professionColor)).bold(templateSettings.professionIsBold).italic(
					templateSettings.professionIsItalic);
			Phrase titleChunk = withLeading(templateSettings.professionLineHeight, resume.subTitle);
			Paragraph title = wrap(titleChunk);
			title.setAlignment(Element.ALIGN_CENTER);
			cell.addElement(title);
		}
		table.addCell(cell);
		table.completeRow();
	}

	@Override
	protected void buildBody() {
		try {
			// A picture column is shown when a picture id exists, or in EDIT mode for the
			// placeholder.
			boolean renderPicture = resume.pictureBytesId != null || viewMode == ViewMode.EDIT;

			float[] columnWidths = renderPicture ? new float[] { 435, 100 } : new float[] { 100 };
			PdfPTable parentTable = new PdfPTable(columnWidths);
			parentTable.setWidthPercentage(100);

			// Build name, contactinfo part
			PdfPTable table = new PdfPTable(1);
			table.setWidthPercentage(100);
			addName(table);
			addContactInfo(table);
			addSectionFrame(parentTable, table);

			// Build picture part
			if (renderPicture) {
				table = new PdfPTable(1);
				table.setWidthPercentage(100);
				addPicture(table);
				addSectionFrame(parentTable, table);
			}

			parentTable.setSpacingAfter(12F);
			document.add(parentTable);

			// About-me sits in its own one-column table placed directly, without addSectionFrame,
			// and 12 units of space follow it.
			PdfPTable aboutMeTable = new PdfPTable(new float[] { 100 });
			aboutMeTable.setWidthPercentage(100);
			aboutMeTable.setSpacingAfter(12F);

			// Build aboutme part
			addAboutMe(aboutMeTable);

			document.add(aboutMeTable);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void addElementSections(Class bean, List elementList, String title) {
		PdfPTable table = new PdfPTable(columnWidths);
		table.setWidthPercentage(100);
		for (Object o : elementList) {
			ResumeElement element = (ResumeElement) o;
			// indexOf uses equals and returns the first match, so any later element equal to the
			// first also gets the title.
			boolean isFirstSection = elementList.indexOf(element) == 0;
			addElementHeader(title, table, isFirstSection);

			PdfPCell cell = new PdfPCell();
			if (viewMode == ViewMode.EDIT) {
				// Beans other than ResumeExperience use the education anchors.
				if (bean.equals(ResumeExperience.class)) {
					cell.setCellEvent(new StampPainter("#editExperience-" + element.id, null, this));
				} else {
					cell.setCellEvent(new StampPainter("#editEducation-" + element.id, null, this));
				}
			}
			cell.setUseAscender(true);
			cell.setUseDescender(true);
			cell.setBorder(Rectangle.NO_BORDER);

			new ResumeElementRenderer(this, cell, templateSettings, element, 435F, true).render();
			Paragraph p = new Paragraph();
			p.setSpacingAfter(14);
			cell.addElement(p);
			table.addCell(cell);
		}

		// The EDIT add-row gets the title in its header only when the list is empty, so the title
		// appears exactly once.
		if (viewMode == ViewMode.EDIT) {
			boolean isFirstSection = elementList.size() == 0;
			addElementHeader(title, table, isFirstSection);

			PdfPCell cell = new PdfPCell();
			cell.setUseAscender(true);
			cell.setUseDescender(true);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setMinimumHeight(75F);
			Paragraph p = new Paragraph();
			p.setSpacingAfter(14);
			cell.addElement(p);

			if (bean.equals(ResumeExperience.class)) {
				cell.setCellEvent(new StampPainter("#addExperience", "pdf.resume.addExperience", this));
			} else {
				cell.setCellEvent(new StampPainter("#addEducation", "pdf.resume.addEducation", this));
			}
			table.addCell(cell);
		}
		// Added after all rows; an empty list outside EDIT mode yields a table without rows.
		document.add(table);
	}

	@Override
	protected void addOtherSections(List elementList) {
		try {
			for (Object o : elementList) {
				ResumeOther element = (ResumeOther) o;
				PdfPTable table = new PdfPTable(columnWidths);
				table.setWidthPercentage(100);

				newStyle().font(templateSettings.elementHeaderDocumentFont).size(templateSettings.elementHeaderSize).color(PdfColors.toPdfColor(templateSettings.elementHeaderColor)).bold(
						templateSettings.elementHeaderIsBold).italic(templateSettings.elementHeaderIsItalic);
				Phrase nameChunk = withLeading(templateSettings.elementHeaderLineHeight, element.title);
				PdfPCell cell = new PdfPCell(nameChunk);

				if (viewMode == ViewMode.EDIT) {
					// This stamp variant also receives 535, the total of the two column widths.
					cell.setCellEvent(new StampPainter("#editOther-" + element.id, null, 535F, null, this));
				}
				cell.setUseAscender(true);
				cell.setUseDescender(true);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setRotation(90);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setPaddingBottom(12F);
				table.addCell(cell);

				cell = new PdfPCell();
				cell.setUseAscender(true);
				cell.setUseDescender(true);
				cell.setBorder(Rectangle.NO_BORDER);

				// Without a description id only the spacer paragraph is added.
				if (element.descriptionBytesId != null) {
					String description = AppFacade.getEncodedRecord(element.descriptionBytesId);
					newStyle().font(templateSettings.elementDescriptionDocumentFont).size(templateSettings.elementDescriptionSize).color(PdfColors.toPdfColor(templateSettings.elementDescriptionColor)).bold(
							templateSettings.elementDescriptionIsBold).italic(templateSettings.elementDescriptionIsItalic);
					Phrase p = withLeading(templateSettings.elementDescriptionLineHeight, description);
					cell.addElement(p);
				}
				Paragraph p = new Paragraph();
				p.setSpacingAfter(24);
				cell.addElement(p);
				table.addCell(cell);
				document.add(table);
			}

			// In EDIT mode a full-width cell with the pdf.resume.addSomething key closes the list,
			// its height coming from a paragraph with 70 units of spacing after.
			if (viewMode == ViewMode.EDIT) {
				PdfPTable table = new PdfPTable(1);
				table.setWidthPercentage(100);
				PdfPCell cell = new PdfPCell();
				cell.setCellEvent(new StampPainter("#addOther", "pdf.resume.addSomething", this));
				cell.setBorder(Rectangle.NO_BORDER);
				Paragraph p = new Paragraph();
				p.setSpacingAfter(70);
				cell.addElement(p);
				table.addCell(cell);
				document.add(table);
			}
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}
}
