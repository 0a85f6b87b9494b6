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

import app.graphics.RgbColor;
import app.pdf.report.StampPainter;
import app.pdf2.ImageLoader;
import app.pdf2.PdfColors;
import app.resume.ResumeBundle;
import app.ui.AppFacade;
import app.io.StreamUtil;

import thirdparty.pdf.text.DocumentException;
import thirdparty.pdf.text.Image;
import thirdparty.pdf.text.e_2;
import thirdparty.pdf.text.n_2;
import thirdparty.pdf.text.o_2;
import thirdparty.pdf.text.p_2;
import thirdparty.pdf.text.pdf.c1_2;
import thirdparty.pdf.text.pdf.p1_2;
import thirdparty.pdf.text.pdf.z0_2;
import thirdparty.pdf.text.q_2;

/**
 * Renders resume template 06: a four-column body of 28, 350, 28 and 189 points, with the
 * background image and the sidebar painted again on every page from onPage.
 */
public class ResumeTemplate06PDF extends ResumePdf {

	/**
	 * RGB components are 0 to 255; the accent colour is shared by the divider border.
	 */
	private final static RgbColor accentColor = new RgbColor(71, 186, 246);
	private final static RgbColor mailIconColor = new RgbColor(0, 186, 243);
	private final static RgbColor phoneIconColor = new RgbColor(30, 40, 52);
	private final static RgbColor worldIconColor = new RgbColor(5, 125, 203);
	private final static RgbColor lightGrayColor = new RgbColor(229, 229, 229);
	/**
	 * Gutter, main text column, gutter, sidebar. The 189 must match the sidebar width and the
	 * offsets used in addBackground and addSidebar, and the 350 is passed to ResumeElementRenderer
	 * as its width.
	 */
	private final static float[] columnWidths = new float[] { 28f, 350f, 28f, 189f };
	/**
	 * Counts the pages already decorated; addSidebar reads it before onPage increments it, so 0
	 * means the first page.
	 */
	private int pageIndex = 0;

	private final ResumeTemplate06Settings templateSettings2;

	public ResumeTemplate06PDF(OutputStream outputStream, ResumeBundle resumeData, ViewMode viewMode) {
		super(outputStream, resumeData, viewMode);
		// The cast throws ClassCastException if the inherited settings object is not
		// ResumeTemplate06Settings; this field is needed for the email style, which only the 06
		// settings carry.
		templateSettings2 = (ResumeTemplate06Settings) templateSettings;
	}

	/**
	 * Joins non-null parts with newlines. A null part is skipped with no separator, but an empty
	 * string still adds a blank line.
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
	 * Adds a row spanning three of the four columns, with the accent colour and a height of about
	 * 10 points from the empty paragraph, then a blank spacing row.
	 */
	private void addDivider(c1_2 dividerTable) {
		z0_2 cell = new z0_2();
		cell.l0(3);
		cell.J(accentColor);
		cell.K(1f);
		cell.I(1);

		o_2 spacingParagraph = new o_2();
		spacingParagraph.f0(10);
		cell.P(spacingParagraph);
		dividerTable.a(cell);

		// spacing
		addEmptyRow(dividerTable);
	}

	/**
	 * Loads a bundled resource relative to ResumePdf's class loader. An IOException is rethrown
	 * unchecked, and the stream is closed whichever way the read ends.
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

	private void addAboutSection(c1_2 aboutTable) {
		z0_2 cell = new z0_2();
		if (viewMode == ViewMode.EDIT) {
			// Without saved motivation text the stamp carries the step-2 prompt key; with text it
			// carries no label and only marks the area for editing.
			cell.k0(new StampPainter("#aboutyou", resume.motivationBytesId == null ? "pdf.resume.step2" : null, this));
			// Keeps a minimum height so the empty edit target stays clickable.
			cell.p0(75f);
		}
		cell.I(0);
		cell.A0(true);
		cell.B0(true);
		cell.r0(0f);

		if (resume.motivationBytesId != null) {
			// The motivation text is stored by id and fetched here, not held on the resume.
			String aboutMeText = AppFacade.getEncodedRecord(resume.motivationBytesId);
			// newStyle sets the current style that the following withLeading call applies, so each
			// newStyle must come right before the phrase it styles.
			newStyle()
				.font(templateSettings.aboutmeDocumentFont)
				.size(templateSettings.aboutmeSize)
				.color(PdfColors.toPdfColor(templateSettings.aboutmeColor))
				.bold(templateSettings.aboutmeIsBold)
				.italic(templateSettings.aboutmeIsItalic);
			p_2 leadingPhrase = withLeading(templateSettings.aboutmeLineHeight, aboutMeText);
			o_2 aboutMeParagraph = wrap(leadingPhrase);
			cell.P(aboutMeParagraph);
		}

		o_2 spacingParagraph = new o_2();
		// Leaves 32 points below the about text, or alone if there is none.
		spacingParagraph.f0(32);
		cell.P(spacingParagraph);

		aboutTable.a(cell);
		// Called on aboutTable right after the cell is added.
		aboutTable.i();
	}

	/**
	 * Places the background PNG at the page's right edge at its natural size. The x offset is the
	 * page width minus 189 minus 28, so the image starts at the last gutter.
	 */
	private void addBackground() {
		z0_2 tableCell = new z0_2();
		c1_2 containerTable = new c1_2(1);
		tableCell.I(0);
		tableCell.r0(0f);

		Image backgroundImage = ImageLoader.decodeImage(readResourceBytes("/resume/template-06-background.png"));
		tableCell.P(backgroundImage);
		// The cell height is fixed to the image height so the table does not add padding around
		// it.
		tableCell.n0(backgroundImage.i0());
		containerTable.X(backgroundImage.j0());
		containerTable.a(tableCell);

		placeBlock((long) (n_2.k.D() - 189 - 28), 0, HorizontalPositioning.FROM_LEFT, VerticalPositioning.FROM_TOP,
			backgroundImage.j0(), backgroundImage.i0(), containerTable, false);
	}

	/**
	 * An empty one-column table framed as a row, used as vertical spacing throughout.
	 */
	private void addEmptyRow(c1_2 resumeTable) {
		addSectionFrame(resumeTable, new c1_2(1));
	}

	/**
	 * Draws the sidebar at an absolute position in the 189-point right column. It runs on every
	 * page, but the photo only goes on the first page.
	 */
	private void addSidebar() {
		c1_2 sidebarTable = new c1_2(new float[] { 43f, 146f });

		// In edit mode a placeholder is shown even without a picture, so the user has a target to
		// click.
		if (resume.pictureBytesId != null || viewMode == ViewMode.EDIT) {
			if (pageIndex == 0) {
				z0_2 tableCell = new z0_2();
				float currentHeight = 100f;
				tableCell.I(0);
				tableCell.r0(0f);
				// The picture spans both sidebar columns: the 43-point icon column and the
				// 146-point text column.
				tableCell.l0(2);

				if (resume.pictureBytesId != null) {
					Image pictureImage = ImageLoader.decodeImage(getOriginalPictureBytes());
					// Scales the picture to the 189-point sidebar width. For example, a
					// 378-point-wide image gives 189 / 378 × 100 = 50 percent.
					pictureImage.E0((189f / pictureImage.D()) * 100f);
					if (viewMode == ViewMode.EDIT) {
						tableCell.k0(new StampPainter("#picture", null, this));
					}
					tableCell.P(pictureImage);
					// Without a picture the placeholder keeps a 100-point height.
					currentHeight = pictureImage.i0();
				} else {
					tableCell.k0(new StampPainter("#picture", "pdf.resume.picture", this));
				}

				tableCell.n0(currentHeight);
				sidebarTable.a(tableCell);
			}
		}

		// Address, city and postal code are stacked on separate lines in one contact row.
		StringBuilder addressBuilder = new StringBuilder();
		appendLine(addressBuilder, resume.address);
		appendLine(addressBuilder, resume.city);
		appendLine(addressBuilder, resume.postalcode);

		addContactRow(sidebarTable, "/resume/template-06-phone.png", phoneIconColor, resume.phoneNumber, false);
		addContactRow(sidebarTable, "/resume/template-06-world.png", worldIconColor, addressBuilder.toString(), false);
		addContactRow(sidebarTable, "/resume/template-06-mail.png", mailIconColor, resume.emailaddress, true);

		// A fixed total width is required for absolute writing; it matches the two sidebar
		// columns, 43 + 146.
		sidebarTable.X(189f);
		int rowCount = sidebarTable.z().size();
		q_2 pageBox = n_2.k;
		// Writes all rows with the top-left corner at the page width minus 189, at the top of the
		// page.
		sidebarTable.e0(0, rowCount, pageBox.D() - 189f, pageBox.t(), canvas.C());
	}

	/**
	 * Adds one 55-point-high row with an icon cell and a text cell sharing a background colour.
	 * Without text the row appears only in edit mode, as an empty placeholder.
	 */
	private void addContactRow(c1_2 sidebarTable, String iconPath, RgbColor iconBackgroundColor, String text, boolean isEmail) {
		boolean hasText = text != null && text.length() > 0;

		if (hasText || viewMode == ViewMode.EDIT) {
			z0_2 iconCell = new z0_2();
			iconCell.J(iconBackgroundColor);
			iconCell.r0(0f);
			iconCell.H(iconBackgroundColor);

			Image iconImage = ImageLoader.decodeImage(readResourceBytes(iconPath));
			// The icon is forced to 43 × 55 to fill its cell exactly, whatever the source size.
			iconImage.D0(43f, 55f);
			iconCell.P(iconImage);
			iconCell.n0(55f);
			sidebarTable.a(iconCell);

			z0_2 textCell = new z0_2();
			textCell.J(iconBackgroundColor);
			textCell.r0(0f);
			textCell.H(iconBackgroundColor);
			textCell.n0(55f);
			textCell.A0(true);
			textCell.B0(true);

			if (hasText) {
				p_2 contactPhrase;
				if (isEmail) {
					newStyle()
						.font(templateSettings2.emailDocumentFont)
						.size(templateSettings2.emailSize)
						.color(PdfColors.toPdfColor(templateSettings2.emailColor))
						.bold(templateSettings2.emailIsBold)
						.italic(templateSettings2.emailIsItalic);
					// Email uses the template-06-only email style; the other contact rows use the
					// shared contactInfo style.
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

				textCell.C0(5);
				o_2 contactParagraph = wrap(contactPhrase);
				contactParagraph.Z(1);
				textCell.P(contactParagraph);
			}

			if (viewMode == ViewMode.EDIT) {
				// Every contact row shares the #address stamp, including the phone and email rows.
				textCell.k0(new StampPainter("#address", hasText ? null : "pdf.resume.address", this));
			}

			sidebarTable.a(textCell);
		}
	}

	private void addHeader(c1_2 containerTable) {
		z0_2 tableCell = new z0_2();
		if (viewMode == ViewMode.EDIT) {
			// An unset title shows the step-1 prompt and gets a minimum height so it can be
			// clicked.
			tableCell.k0(new StampPainter("#name", resume.title == null ? "pdf.resume.step1" : null, this));
			if (resume.title == null) {
				tableCell.p0(75f);
			}
		}

		tableCell.I(0);
		tableCell.r0(0f);

		newStyle()
			.font(templateSettings.yourNameDocumentFont)
			.size(templateSettings.yourNameSize)
			.color(PdfColors.toPdfColor(templateSettings.yourNameColor))
			.bold(templateSettings.yourNameIsBold)
			.italic(templateSettings.yourNameIsItalic);
		// The title always renders, even when resume.title is null, since getDocumentTitle
		// supplies the text.
		o_2 titleParagraph = wrap(withLeading(templateSettings.yourNameLineHeight, getDocumentTitle()));
		tableCell.P(titleParagraph);

		if (resume.subTitle != null) {
			newStyle()
				.font(templateSettings.professionDocumentFont)
				.size(templateSettings.professionSize)
				.color(PdfColors.toPdfColor(templateSettings.professionColor))
				.bold(templateSettings.professionIsBold)
				.italic(templateSettings.professionIsItalic);
			p_2 professionPhrase = withLeading(templateSettings.professionLineHeight, resume.subTitle);
			o_2 professionParagraph = wrap(professionPhrase);
			professionParagraph.f0(2);
			tableCell.P(professionParagraph);
		}

		o_2 spacingParagraph = new o_2();
		spacingParagraph.f0(30);
		tableCell.P(spacingParagraph);
		containerTable.a(tableCell);
	}

	@Override
	protected void buildBody() {
		try {
			c1_2 resumeTable = new c1_2(columnWidths);
			resumeTable.Y(100f);

			addEmptyRow(resumeTable);

			c1_2 headerTable = new c1_2(1);
			headerTable.Y(100f);
			addHeader(headerTable);
			addAboutSection(headerTable);
			addSectionFrame(resumeTable, headerTable);
			addEmptyRow(resumeTable);
			addEmptyRow(resumeTable);
			addDivider(resumeTable);

			document.d(resumeTable);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void addElementSections(Class elementClass, List elementList, String sectionTitle) {
		boolean isFirstElement = true;

		for (ResumeElement resumeElement : (List<ResumeElement>) elementList) {
			c1_2 sectionTable = new c1_2(columnWidths);
			sectionTable.Y(100f);

			if (isFirstElement) {
				z0_2 headerCell = new z0_2();
				if (viewMode == ViewMode.EDIT) {
					// The stamp id's spelling is as given; renaming it would break the link to
					// whatever handles it.
					headerCell.k0(new StampPainter("#editResumtTitles", null, this));
				}
				headerCell.A0(true);
				headerCell.B0(true);
				// The title spans three of the four columns, so the gray band stops short of the
				// sidebar column.
				headerCell.l0(3);
				headerCell.I(0);
				headerCell.H(lightGrayColor);
				headerCell.u0(8f);
				headerCell.s0(6f);

				newStyle()
					.font(templateSettings.elementHeaderDocumentFont)
					.size(templateSettings.elementHeaderSize)
					.color(PdfColors.toPdfColor(templateSettings.elementHeaderColor))
					.bold(templateSettings.elementHeaderIsBold)
					.italic(templateSettings.elementHeaderIsItalic);
				p_2 headerPhrase = withLeading(templateSettings.elementHeaderLineHeight, sectionTitle);
				o_2 headerParagraph = wrap(headerPhrase);
				headerParagraph.d0(28f);
				headerParagraph.Z(2);

				headerCell.P(headerParagraph);
				sectionTable.a(headerCell);

				addEmptyRow(sectionTable);

				z0_2 spacerCell = new z0_2();
				// The spacer spans all four columns to give a full-width 15-point gap.
				spacerCell.l0(4);
				spacerCell.I(0);
				o_2 spacerParagraph = new o_2();
				spacerParagraph.f0(15f);
				spacerCell.P(spacerParagraph);
				sectionTable.a(spacerCell);

				isFirstElement = false;
			}

			z0_2 detailCell = new z0_2();
			if (viewMode == ViewMode.EDIT) {
				if (elementClass.equals(ResumeExperience.class)) {
					detailCell.k0(new StampPainter("#editExperience-" + resumeElement.id, null, this));
				} else {
					detailCell.k0(new StampPainter("#editEducation-" + resumeElement.id, null, this));
				}
			}
			detailCell.A0(true);
			detailCell.B0(true);
			detailCell.I(0);
			detailCell.r0(0f);
			detailCell.u0(2f);

			// 350 is the main column width; the picture width is taken out of it.
			new ResumeElementRenderer(this, detailCell, templateSettings, resumeElement, 350f, true).render();

			o_2 bottomSpacingParagraph = new o_2();
			bottomSpacingParagraph.f0(12f);
			detailCell.P(bottomSpacingParagraph);

			addEmptyRow(sectionTable);
			sectionTable.a(detailCell);
			addEmptyRow(sectionTable);
			addEmptyRow(sectionTable);

			// Each element is written on its own, so page breaks can fall between elements.
			document.d(wrapInColumn(sectionTable));
		}

		if (viewMode == ViewMode.EDIT) {
			c1_2 addTable = new c1_2(columnWidths);
			addTable.Y(100f);

			z0_2 addCell = new z0_2();
			addCell.u0(14f);
			addCell.A0(true);
			addCell.B0(true);
			addCell.I(0);
			// Keeps the empty add button clickable.
			addCell.p0(75f);
			o_2 addParagraph = new o_2();
			addParagraph.f0(24);
			addCell.P(addParagraph);

			if (elementClass.equals(ResumeExperience.class)) {
				addCell.k0(new StampPainter("#addExperience", "pdf.resume.addExperience", this));
			} else {
				addCell.k0(new StampPainter("#addEducation", "pdf.resume.addEducation", this));
			}

			addEmptyRow(addTable);
			addTable.a(addCell);
			addEmptyRow(addTable);
			addEmptyRow(addTable);

			document.d(addTable);
		}
	}

	@Override
	protected void addOtherSections(List otherList) {
		try {
			for (ResumeOther resumeOther : (List<ResumeOther>) otherList) {
				c1_2 sectionTable = new c1_2(columnWidths);
				sectionTable.Y(100f);

				z0_2 headerCell = new z0_2();
				headerCell.A0(true);
				headerCell.B0(true);
				headerCell.l0(3);
				headerCell.I(0);
				headerCell.H(lightGrayColor);
				headerCell.u0(8f);
				headerCell.s0(6f);

				if (viewMode == ViewMode.EDIT) {
					// The header and the description share one edit stamp, so either opens the
					// same entry.
					headerCell.k0(new StampPainter("#editOther-" + resumeOther.id, null, this));
				}

				newStyle()
					.font(templateSettings.elementHeaderDocumentFont)
					.size(templateSettings.elementHeaderSize)
					.color(PdfColors.toPdfColor(templateSettings.elementHeaderColor))
					.bold(templateSettings.elementHeaderIsBold)
					.italic(templateSettings.elementHeaderIsItalic);
				p_2 headerPhrase = withLeading(templateSettings.elementHeaderLineHeight, resumeOther.title);
				o_2 headerParagraph = wrap(headerPhrase);
				headerParagraph.d0(28f);
				headerParagraph.Z(2);

				headerCell.P(headerParagraph);
				sectionTable.a(headerCell);

				addEmptyRow(sectionTable);

				z0_2 spacerCell = new z0_2();
				spacerCell.l0(4);
				spacerCell.I(0);
				o_2 spacerParagraph = new o_2();
				spacerParagraph.f0(15f);
				spacerCell.P(spacerParagraph);
				sectionTable.a(spacerCell);

				z0_2 descriptionCell = new z0_2();
				descriptionCell.A0(true);
				descriptionCell.B0(true);
				descriptionCell.I(0);
				descriptionCell.r0(0f);
				descriptionCell.u0(2f);

				if (viewMode == ViewMode.EDIT) {
					descriptionCell.k0(new StampPainter("#editOther-" + resumeOther.id, null, this));
				}

				if (resumeOther.descriptionBytesId != null) {
					String descriptionText = AppFacade.getEncodedRecord(resumeOther.descriptionBytesId);
					newStyle()
						.font(templateSettings.elementDescriptionDocumentFont)
						.size(templateSettings.elementDescriptionSize)
						.color(PdfColors.toPdfColor(templateSettings.elementDescriptionColor))
						.bold(templateSettings.elementDescriptionIsBold)
						.italic(templateSettings.elementDescriptionIsItalic);
					p_2 descriptionPhrase = withLeading(templateSettings.elementDescriptionLineHeight, descriptionText);
					descriptionCell.P(wrap(descriptionPhrase));
				}

				o_2 bottomSpacingParagraph = new o_2();
				bottomSpacingParagraph.f0(12f);
				descriptionCell.P(bottomSpacingParagraph);

				addEmptyRow(sectionTable);
				sectionTable.a(descriptionCell);
				addEmptyRow(sectionTable);
				addEmptyRow(sectionTable);

				document.d(wrapInColumn(sectionTable));
			}

			if (viewMode == ViewMode.EDIT) {
				c1_2 addTable = new c1_2(columnWidths);
				addTable.Y(100f);

				z0_2 addCell = new z0_2();
				addCell.k0(new StampPainter("#addOther", "pdf.resume.addSomething", this));
				addCell.I(0);

				o_2 addParagraph = new o_2();
				// A larger empty paragraph gives the add-something button its clickable height.
				addParagraph.f0(70f);
				addCell.P(addParagraph);

				addEmptyRow(addTable);
				addTable.a(addCell);
				addEmptyRow(addTable);
				addEmptyRow(addTable);

				document.d(addTable);
			}
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onPage(p1_2 writer, e_2 document) {
		super.onPage(writer, document);
		addBackground();
		addSidebar();
		pageIndex++;
	}

	@Override
	protected Integer preferredWidth() {
		return 30;
	}
}
