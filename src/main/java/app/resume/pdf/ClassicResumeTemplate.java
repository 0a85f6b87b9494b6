package app.resume.pdf;

import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.ResumeElement;
import com.briverex.resume.beans.ResumeExperience;
import com.briverex.resume.beans.ResumeOther;

import java.io.OutputStream;
import java.util.List;

import graphics.RgbColor;
import app.pdf.report.StampPainter;
import app.pdf2.ImageLoader;
import app.pdf2.PdfColors;
import app.resume.ResumeBundle;
import app.ui.AppFacade;

import thirdparty.pdf.text.DocumentException;
import thirdparty.pdf.text.Image;
import thirdparty.pdf.text.o_2;
import thirdparty.pdf.text.p_2;
import thirdparty.pdf.text.pdf.c1_2;
import thirdparty.pdf.text.pdf.z0_2;

/**
 * Same section logic as ModernResumeTemplate. It differs in the bordered name box and in placing
 * the picture beside the about-me text instead of beside the name.
 */
public class ClassicResumeTemplate extends ResumePdf {
	/**
	 * Border color of the name box. Public, so other code may read it.
	 */
	public static final RgbColor lightGrayColor = new RgbColor(220, 220, 220);

	/**
	 * Two entries, so every row of a section table needs a header cell followed by a content cell.
	 */
	private static final float[] columnWidths = { 100, 435 };

	private static final Float pictureWidth = 100F;

	public ClassicResumeTemplate(OutputStream os, ResumeBundle context, ViewMode viewMode) {
		super(os, context, viewMode);
	}

	/**
	 * Null values are skipped; the bullet goes only between appended values, so "a", null, "b"
	 * gives "a • b". Empty strings still get a separator.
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
	 * Always adds one cell to keep the two-column row aligned. Only the first row gets the title
	 * text.
	 */
	private void addElementHeader(String header, c1_2 document, boolean isFirst) {
		z0_2 cell;
		if (isFirst) {
			newStyle().font(templateSettings.elementHeaderDocumentFont).size(templateSettings.elementHeaderSize).color(PdfColors.toPdfColor(templateSettings.elementHeaderColor)).bold(templateSettings.elementHeaderIsBold).italic(
					templateSettings.elementHeaderIsItalic);
			p_2 phrase = withLeading(templateSettings.elementHeaderLineHeight, header);
			cell = new z0_2(phrase);
			if (viewMode == ViewMode.EDIT) {
				cell.k0(new StampPainter("#editResumtTitles", null, this));
			}
		} else {
			cell = new z0_2();
		}
		cell.w0(90);
		cell.o0(2);
		cell.A0(true);
		cell.B0(true);
		cell.I(0);
		cell.s0(12F);
		document.a(cell);
	}

	private void addAboutMe(c1_2 document) {
		z0_2 cell = new z0_2();
		if (viewMode == ViewMode.EDIT) {
			// The placeholder key is passed only while no motivation exists.
			cell.k0(new StampPainter("#aboutyou", resume.motivationBytesId == null ? "pdf.resume.step2" : null, this));
			cell.p0(75F);
		}
		cell.I(0);
		cell.A0(true);
		cell.B0(true);
		cell.r0(5F);
		if (resume.motivationBytesId != null) {
			String motivation = AppFacade.getEncodedRecord(resume.motivationBytesId);
			newStyle().font(templateSettings.aboutmeDocumentFont).size(templateSettings.aboutmeSize).color(PdfColors.toPdfColor(templateSettings.aboutmeColor)).bold(templateSettings.aboutmeIsBold).italic(
					templateSettings.aboutmeIsItalic);
			p_2 phrase = withLeading(templateSettings.aboutmeLineHeight, motivation);
			cell.P(phrase);
		}
		document.a(cell);
		document.i();
	}

	private void addContactInfo(c1_2 document) {
		StringBuilder contactInfo = new StringBuilder();
		appendSeparated(contactInfo, resume.emailaddress);
		appendSeparated(contactInfo, resume.address);
		appendSeparated(contactInfo, resume.city);
		appendSeparated(contactInfo, resume.postalcode);
		appendSeparated(contactInfo, resume.phoneNumber);

		// In EDIT mode an empty cell is still added, so the "#address" marker has a target.
		if (contactInfo.length() == 0 && viewMode != ViewMode.EDIT) {
			return; // Do not add empty cell
		}

		z0_2 cell = new z0_2();
		cell.I(0);
		cell.r0(2F);
		newStyle().font(templateSettings.contactInfoDocumentFont).size(templateSettings.contactInfoSize).color(PdfColors.toPdfColor(templateSettings.contactInfoColor)).bold(
				templateSettings.contactInfoIsBold).italic(templateSettings.contactInfoIsItalic);
		p_2 phrase = withLeading(templateSettings.contactInfoLineHeight, contactInfo.toString());
		o_2 paragraph = wrap(phrase);
		paragraph.Z(1);
		cell.P(paragraph);

		if (viewMode == ViewMode.EDIT) {
			cell.p0(75F);
			// The placeholder key is passed only when the phrase is empty.
			cell.k0(new StampPainter("#address", phrase.size() > 0 ? null : "pdf.resume.address", this));
		}

		document.a(cell);
		document.i();
	}

	private void addPicture(c1_2 document) {
		try {
			z0_2 cell = new z0_2();
			cell.I(0);
			cell.r0(0);
			// Without a picture, this branch runs only in EDIT mode, because buildBody calls
			// addPicture only then.
			if (resume.pictureBytesId != null) {
				Image image = ImageLoader.decodeImage(getProcessedPictureBytes());
				float width = image.D();
				// For example, if D() returns 400, the argument is 100 / 400 * 95 = 23.75.
				image.E0(pictureWidth / width * 95F);
				if (viewMode == ViewMode.EDIT) {
					cell.k0(new StampPainter("#picture", null, this));
				}
				cell.P(image);
			} else {
				cell.k0(new StampPainter("#picture", "pdf.resume.picture", this));
				cell.p0(100);
			}
			document.a(cell);
			document.i();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void addName(c1_2 document) {
		z0_2 cell = new z0_2();
		if (viewMode == ViewMode.EDIT) {
			// The step1 placeholder key is passed only while the resume has no title.
			cell.k0(new StampPainter("#name", resume.title == null ? "pdf.resume.step1" : null, this));
			if (resume.title == null) {
				cell.p0(75F);
			}
		}

		// Bordered name box
		cell.I(3);
		cell.K(2);
		cell.J(lightGrayColor);
		cell.A0(true);
		cell.B0(true);
		cell.r0(10F);
		// Draw the name
		newStyle().font(templateSettings.yourNameDocumentFont).size(templateSettings.yourNameSize).color(PdfColors.toPdfColor(templateSettings.yourNameColor)).bold(templateSettings.yourNameIsBold).italic(
				templateSettings.yourNameIsItalic);
		p_2 nameChunk = withLeading(templateSettings.yourNameLineHeight, getDocumentTitle());
		o_2 nameParagraph = wrap(nameChunk);
		nameParagraph.Z(1);
		cell.P(nameParagraph);
		// Draw the profession
		if (resume.subTitle != null) {
			newStyle().font(templateSettings.professionDocumentFont).size(templateSettings.professionSize).color(PdfColors.toPdfColor(templateSettings.professionColor)).bold(templateSettings.professionIsBold).italic(
					templateSettings.professionIsItalic);
			p_2 titleChunk = withLeading(templateSettings.professionLineHeight, resume.subTitle);
			o_2 titleParagraph = wrap(titleChunk);
			titleParagraph.Z(1);
			cell.P(titleParagraph);
		}
		document.a(cell);
		document.i();
	}

	@Override
	protected void buildBody() {
		try {
			// EDIT mode always reserves the picture column, so a picture can be added.
			boolean renderPicture = resume.pictureBytesId != null || viewMode == ViewMode.EDIT;
			// This local array shadows the static columnWidths. It is used only for the second
			// table: about-me 435 and picture 100, or a single column.
			float[] columnWidths = renderPicture ? new float[] { 435, 100 } : new float[] { 100 };
			// The name and contact block takes the full width on its own row here.
			c1_2 parentTable = new c1_2(new float[] { 100 });
			parentTable.Y(100);

			// Build name, contactinfo part
			c1_2 table = new c1_2(1);
			table.Y(100);
			addName(table);
			addContactInfo(table);
			addSectionFrame(parentTable, table);
			parentTable.V(12F);
			document.d(parentTable);

			parentTable = new c1_2(columnWidths);
			parentTable.Y(100);
			parentTable.V(12F);

			// Build aboutme part
			table = new c1_2(1);
			table.Y(100);
			addAboutMe(table);
			// The about-me frame fills the first column of the second table. The picture frame, if
			// any, must follow to fill the second.
			addSectionFrame(parentTable, table);

			// Build picture part
			if (renderPicture) {
				table = new c1_2(1);
				table.Y(100);
				addPicture(table);
				addSectionFrame(parentTable, table);
			}
			document.d(parentTable);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void addElementSections(Class bean, List elementList, String title) {
		c1_2 table = new c1_2(columnWidths);
		table.Y(100);
		for (Object o : elementList) {
			ResumeElement element = (ResumeElement) o;
			// indexOf matches by equals, so the header text goes to the first element equal to the
			// first entry.
			boolean isFirstSection = elementList.indexOf(element) == 0;
			addElementHeader(title, table, isFirstSection);

			z0_2 cell = new z0_2();
			if (viewMode == ViewMode.EDIT) {
				if (bean.equals(ResumeExperience.class)) {
					cell.k0(new StampPainter("#editExperience-" + element.id, null, this));
				} else {
					cell.k0(new StampPainter("#editEducation-" + element.id, null, this));
				}
			}
			cell.A0(true);
			cell.B0(true);
			cell.I(0);

			// 435 matches the content column width in columnWidths.
			new ResumeElementRenderer(this, cell, templateSettings, element, 435F, true).render();
			o_2 p = new o_2();
			p.f0(14);
			cell.P(p);
			table.a(cell);
		}

		// Adds a trailing "add" row. Its header shows the title only when the list is empty, so an
		// empty section still shows its title.
		if (viewMode == ViewMode.EDIT) {
			boolean isFirstSection = elementList.size() == 0;
			addElementHeader(title, table, isFirstSection);

			z0_2 cell = new z0_2();
			cell.A0(true);
			cell.B0(true);
			cell.I(0);
			cell.p0(75F);
			o_2 p = new o_2();
			p.f0(14);
			cell.P(p);

			if (bean.equals(ResumeExperience.class)) {
				cell.k0(new StampPainter("#addExperience", "pdf.resume.addExperience", this));
			} else {
				cell.k0(new StampPainter("#addEducation", "pdf.resume.addEducation", this));
			}
			table.a(cell);
		}
		document.d(table);
	}

	@Override
	protected void addOtherSections(List elementList) {
		try {
			// Each entry gets its own two-column table, written before the next entry.
			for (Object o : elementList) {
				ResumeOther element = (ResumeOther) o;
				c1_2 table = new c1_2(columnWidths);
				table.Y(100);

				newStyle().font(templateSettings.elementHeaderDocumentFont).size(templateSettings.elementHeaderSize).color(PdfColors.toPdfColor(templateSettings.elementHeaderColor)).bold(
						templateSettings.elementHeaderIsBold).italic(templateSettings.elementHeaderIsItalic);
				p_2 nameChunk = withLeading(templateSettings.elementHeaderLineHeight, element.title);
				z0_2 cell = new z0_2(nameChunk);

				if (viewMode == ViewMode.EDIT) {
					// 535 equals the total of columnWidths (100 + 435).
					cell.k0(new StampPainter("#editOther-" + element.id, null, 535F, null, this));
				}
				cell.A0(true);
				cell.B0(true);
				cell.I(0);
				cell.w0(90);
				cell.o0(2);
				cell.s0(12F);
				table.a(cell);

				cell = new z0_2();
				cell.A0(true);
				cell.B0(true);
				cell.I(0);

				// Without a description, the cell holds only the spacer paragraph.
				if (element.descriptionBytesId != null) {
					String description = AppFacade.getEncodedRecord(element.descriptionBytesId);
					newStyle().font(templateSettings.elementDescriptionDocumentFont).size(templateSettings.elementDescriptionSize).color(PdfColors.toPdfColor(templateSettings.elementDescriptionColor)).bold(
							templateSettings.elementDescriptionIsBold).italic(templateSettings.elementDescriptionIsItalic);
					p_2 p = withLeading(templateSettings.elementDescriptionLineHeight, description);
					cell.P(p);
				}
				o_2 p = new o_2();
				p.f0(24);
				cell.P(p);
				table.a(cell);
				document.d(table);
			}

			// The "#addOther" marker table is added after all entries, only in EDIT mode.
			if (viewMode == ViewMode.EDIT) {
				c1_2 table = new c1_2(1);
				table.Y(100);
				z0_2 cell = new z0_2();
				cell.k0(new StampPainter("#addOther", "pdf.resume.addSomething", this));
				cell.I(0);
				o_2 p = new o_2();
				p.f0(70);
				cell.P(p);
				table.a(cell);
				document.d(table);
			}
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}
}
