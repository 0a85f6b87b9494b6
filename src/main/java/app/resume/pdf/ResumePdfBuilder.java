/*
 * Builds a resume PDF out of nested tables. buildBody first adds a two-column block: the picture
 * and contact details on the left, and the name, profession and about-me text on the right.
 * addElementSections and addOtherSections then add one table per section, using the same 164:371
 * column split. Each text style is set with newStyle() right before the withLeading call that
 * builds the phrase it is meant for, so that call order must be kept. In EDIT view mode, cells get
 * StampPainter cell events carrying an anchor and, when content is missing, a message key, and
 * empty cells get minimum heights so they stay visible.
 */
package app.resume.pdf;

import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.ResumeElement;
import com.briverex.resume.beans.ResumeExperience;
import com.briverex.resume.beans.ResumeOther;

import java.awt.Color;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import app.pdf2.ImageLoader;
import app.pdf2.PdfColors;
import app.pdf.report.StampPainter;
import app.resume.ResumeBundle;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.Rectangle;

import app.ui.AppFacade;

public class ResumePdfBuilder extends ResumePdf {

    /**
     * The picture must fit a 140-point box; this also becomes the minimum cell height when no
     * picture exists in EDIT mode.
     */
    private static final Float pictureMaxWidth = 140F;
    /**
     * The height limit equals the width limit, so the box is square.
     */
    private static final Float pictureMaxHeight = pictureMaxWidth;

    public ResumePdfBuilder(final OutputStream out, final ResumeBundle resumeBundle, final ViewMode viewMode) {
        super(out, resumeBundle, viewMode);
    }

    /**
     * Only the first element of a section gets the title text, the grey top rule and the edit
     * stamp. Every later element gets an empty borderless cell that just fills the left column, so
     * each content cell still lands in the right column. Padding and ascender settings apply in
     * both cases, so rows line up.
     */
    private void addSectionHeader(final String title, final PdfPTable table, final boolean isFirst) {
        final PdfPCell cell = new PdfPCell();
        if (isFirst) {
            newStyle().font(templateSettings.elementHeaderDocumentFont).size(templateSettings.elementHeaderSize.longValue()).color(PdfColors.toPdfColor(templateSettings.elementHeaderColor))
                    .bold(templateSettings.elementHeaderIsBold).italic(templateSettings.elementHeaderIsItalic);
            cell.addElement(withLeading(templateSettings.elementHeaderLineHeight.longValue(), title));

            cell.setBorder(Rectangle.TOP);
            // This light grey matches the rule on the content cells, so the header rule and the
            // content rule form one line across the row.
            cell.setBorderColor(new Color(0xe0, 0xe0, 0xe0));
            cell.setBorderWidth(1.5f);
            if (viewMode == ViewMode.EDIT) {
                cell.setCellEvent(new StampPainter("#editResumtTitles", null, this));
            }

        } else {
            cell.setBorder(Rectangle.NO_BORDER);
        }
        cell.setPaddingTop(16);
        cell.setUseAscender(true);
        cell.setUseDescender(true);
        table.addCell(cell);
    }

    /**
     * The about-me text is read through AppFacade only when a motivation id exists. Without one,
     * the cell stays empty, and in EDIT mode it shows the "pdf.resume.step2" placeholder at 75
     * points tall.
     */
    private void addAboutMe(final PdfPTable table) {
        final PdfPCell cell = new PdfPCell();
        if (viewMode == ViewMode.EDIT) {
            // The message key is passed only when there is no motivation, so a filled section
            // shows just the edit anchor.
            cell.setCellEvent(new StampPainter("#aboutyou", resume.motivationBytesId == null ? "pdf.resume.step2" : null, this));
            cell.setMinimumHeight(75F);
        }
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPadding(2F);
        if (resume.motivationBytesId != null) {
            final String motivation = AppFacade.getEncodedRecord(resume.motivationBytesId);
            newStyle().font(templateSettings.aboutmeDocumentFont).size(templateSettings.aboutmeSize.longValue()).color(PdfColors.toPdfColor(templateSettings.aboutmeColor))
                    .bold(templateSettings.aboutmeIsBold).italic(templateSettings.aboutmeIsItalic);
            cell.addElement(withLeading(templateSettings.aboutmeLineHeight.longValue(), motivation));
        }
        table.addCell(cell);
        table.completeRow();
    }

    private void addContactInfo(final PdfPTable table) {

        final PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPadding(2F);
        newStyle().font(templateSettings.contactInfoDocumentFont).size(templateSettings.contactInfoSize.longValue()).color(PdfColors.toPdfColor(templateSettings.contactInfoColor))
                .bold(templateSettings.contactInfoIsBold).italic(templateSettings.contactInfoIsItalic);
        // The phrase starts from an empty string so the contact style and line height apply before
        // any field is appended.
        final Phrase contactChunks = withLeading(templateSettings.contactInfoLineHeight.longValue(), "");
        // Each non-null field is appended and followed by a line break. Null fields are skipped
        // without leaving a blank line, so with only city and email the cell shows two lines.
        if (resume.address != null) {
            contactChunks.addAll(createChunks(resume.address));
            contactChunks.add(createLineBreak());
        }
        if (resume.city != null) {
            contactChunks.addAll(createChunks(resume.city));
            contactChunks.add(createLineBreak());
        }
        if (resume.postalcode != null) {
            contactChunks.addAll(createChunks(resume.postalcode));
            contactChunks.add(createLineBreak());
        }
        if (resume.emailaddress != null) {
            contactChunks.addAll(createChunks(resume.emailaddress));
            contactChunks.add(createLineBreak());
        }
        if (resume.phoneNumber != null) {
            contactChunks.addAll(createChunks(resume.phoneNumber));
            contactChunks.add(createLineBreak());
        }
        cell.addElement(contactChunks);
        if (viewMode == ViewMode.EDIT) {
            cell.setMinimumHeight(75F);
            // The address placeholder key is passed only when the phrase holds no elements, that
            // is, when no contact field was added.
            cell.setCellEvent(new StampPainter("#address", contactChunks.size() > 0 ? null : "pdf.resume.address", this));
        }
        table.addCell(cell);
        table.completeRow();
    }

    /**
     * Decodes the stored picture and scales it to fit the 140x140 box. Without a picture, EDIT
     * mode shows a placeholder cell as tall as the box. Any failure while decoding or scaling is
     * rethrown unchecked, which aborts the build.
     */
    private void addPicture(final PdfPTable table) {
        try {
            final PdfPCell cell = new PdfPCell();
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPadding(2F);
            if (resume.pictureBytesId != null) {
                final Image image = ImageLoader.decodeImage(getProcessedPictureBytes());

                // Preserve aspect ratio
                final float imgHeight = image.getHeight();
                final float imgWidth = image.getWidth();

                // Worked example: a 280x140 image gives widthRatio 0.5 and heightRatio 1.0. The
                // smaller ratio wins, so scalePercent(50) yields 140x70. A 70x70 image gives 2.0
                // for both ratios and is enlarged to 140x140.
                final float widthRatio = pictureMaxWidth / imgWidth;
                final float heightRatio = pictureMaxHeight / imgHeight;

                final float scale = widthRatio < heightRatio ? widthRatio : heightRatio;
                image.scalePercent(scale * 100);
                if (viewMode == ViewMode.EDIT) {
                    cell.setCellEvent(new StampPainter("#picture", null, this));
                }
                cell.addElement(image);

            } else if (viewMode == ViewMode.EDIT) {
                cell.setCellEvent(new StampPainter("#picture", "pdf.resume.picture", this));
                // The height keeps the empty picture slot as tall as a real picture would be, so
                // the contact cell below sits in the same place.
                cell.setMinimumHeight(pictureMaxHeight);
            }
            table.addCell(cell);
            table.completeRow();

        } catch (final Exception e1) {
            throw new RuntimeException(e1);
        }
    }

    /**
     * Builds two paragraphs in one cell: the document title in the "your name" style, then
     * resume.subTitle in the profession style. The 10 points after the profession separate it from
     * the about-me cell below.
     */
    private void addNameAndTitle(final PdfPTable table) {
        final PdfPCell cell = new PdfPCell();
        if (viewMode == ViewMode.EDIT) {
            // In EDIT mode the "pdf.resume.step1" placeholder and the 75-point minimum height
            // apply only while resume.title is null.
            cell.setCellEvent(new StampPainter("#name", resume.title == null ? "pdf.resume.step1" : null, this));
            if (resume.title == null) {
                cell.setMinimumHeight(75F);
            }
        }
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPadding(2F);
        newStyle().font(templateSettings.yourNameDocumentFont).size(templateSettings.yourNameSize.longValue()).color(PdfColors.toPdfColor(templateSettings.yourNameColor))
                .bold(templateSettings.yourNameIsBold).italic(templateSettings.yourNameIsItalic);
        final Phrase yourNameChunks = withLeading(templateSettings.yourNameLineHeight.longValue(), getDocumentTitle());
        final Paragraph nameParagraph = new Paragraph(yourNameChunks);

        // The profession style is set only after the name phrase is built, so the name keeps its
        // own style.
        newStyle().font(templateSettings.professionDocumentFont).size(templateSettings.professionSize.longValue()).color(PdfColors.toPdfColor(templateSettings.professionColor))
                .bold(templateSettings.professionIsBold).italic(templateSettings.professionIsItalic);
        final Phrase professionChunks = withLeading(templateSettings.professionLineHeight.longValue(), resume.subTitle);
        final Paragraph professionParagraph = new Paragraph(professionChunks);
        professionParagraph.setSpacingAfter(10F);

        cell.addElement(nameParagraph);
        cell.addElement(professionParagraph);

        table.addCell(cell);
        table.completeRow();
    }

    @Override
    protected void buildBody() {
        try {
            // First column
            final PdfPTable table = new PdfPTable(new float[] { 164, 371 });
            // The widths 164 and 371 are relative, about 31% and 69% of the full page width. Every
            // section table repeats the same pair so that the columns align down the page.
            table.setWidthPercentage(100F);

            final PdfPTable column1 = new PdfPTable(1);
            column1.setWidthPercentage(100F);

            // The left column is a one-column table of two rows: the picture first, then the
            // contact details.
            addPicture(column1);

            addContactInfo(column1);

            final PdfPCell col1cell = new PdfPCell(column1);
            col1cell.setBorder(Rectangle.NO_BORDER);
            col1cell.setPadding(2F);

            col1cell.addElement(column1);
            table.addCell(col1cell);

            // Second cell
            final PdfPTable column2 = new PdfPTable(1);
            column2.setWidthPercentage(100F);

            // The right column mirrors the left: the name and title row first, then the about-me
            // row.
            addNameAndTitle(column2);

            addAboutMe(column2);

            final PdfPCell col2cell = new PdfPCell(column2);
            col2cell.setBorder(Rectangle.NO_BORDER);
            col2cell.setPadding(2F);

            col2cell.addElement(column2);
            table.addCell(col2cell);
            // The 24 points leave a gap between this block and the first section.
            table.setSpacingAfter(24f);
            document.add(table);
        } catch (final DocumentException e) {
            // A DocumentException from adding the table is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void addElementSections(final Class elementClass, final List elementResumeElementList, final String title) {

        // One table holds a whole section. Each element adds two cells, a header cell and a
        // content cell, which fill one row.
        final PdfPTable table = new PdfPTable(new float[] { 164, 371 });
        table.setWidthPercentage(100F);

        for (final Iterator iterator = elementResumeElementList.iterator(); iterator.hasNext();) {
            final ResumeElement element = (ResumeElement) iterator.next();
            // The first-element test uses indexOf, which compares with equals. A later element
            // equal to the first one therefore also counts as first and gets the header.
            addSectionHeader(title, table, elementResumeElementList.indexOf(element) == 0);

            final PdfPCell cell = new PdfPCell();
            if (viewMode == ViewMode.EDIT) {
                // Only ResumeExperience gets the experience anchor; any other element class gets
                // the education anchor.
                if (elementClass.equals(ResumeExperience.class)) {
                    cell.setCellEvent(new StampPainter("#editExperience-" + element.id, null, this));
                } else {
                    cell.setCellEvent(new StampPainter("#editEducation-" + element.id, null, this));
                }
            }
            cell.setPaddingTop(14);
            cell.setUseAscender(true);
            cell.setUseDescender(true);
            cell.setBorder(Rectangle.TOP);
            cell.setBorderColor(new Color(0xe0, 0xe0, 0xe0));
            cell.setBorderWidth(1.5f);

            // The renderer fills the cell with the element's content, at 371 points to match the
            // right column width.
            final ResumeElementRenderer rer = new ResumeElementRenderer(this, cell, templateSettings, element, 371F, true);
            rer.render();
            // An empty paragraph with 24 points of spacing after it leaves the gap below each
            // element.
            final Paragraph spaceHelper = new Paragraph();
            spaceHelper.setSpacingAfter(24F);
            cell.addElement(spaceHelper);

            table.addCell(cell);
        }

        if (viewMode == ViewMode.EDIT) {
            // In EDIT mode a final "add" row is appended. Its header shows the title only when the
            // list is empty, so an empty section still shows its name above the add placeholder.
            addSectionHeader(title, table, elementResumeElementList.size() == 0);
            final PdfPCell cell = new PdfPCell();
            cell.setPaddingTop(14);
            cell.setUseAscender(true);
            cell.setUseDescender(true);
            cell.setBorder(Rectangle.NO_BORDER);
            // The minimum height keeps the add slot clickable even though it holds only a spacer.
            cell.setMinimumHeight(75F);

            final Paragraph spaceHelper0 = new Paragraph();
            spaceHelper0.setSpacingAfter(24F);
            cell.addElement(spaceHelper0);

            if (elementClass.equals(ResumeExperience.class)) {
                cell.setCellEvent(new StampPainter("#addExperience", "pdf.resume.addExperience", this));
            } else {
                cell.setCellEvent(new StampPainter("#addEducation", "pdf.resume.addEducation", this));
            }

            table.addCell(cell);
        }

        document.add(table);
    }

    @Override
    protected void addOtherSections(final List otherResumeElementList) {
        try {
            for (final Iterator iterator = otherResumeElementList.iterator(); iterator.hasNext();) {
                final ResumeOther other = (ResumeOther) iterator.next();
                // Each other section gets its own table. The title goes in the left cell and the
                // description, if any, in the right cell.
                final PdfPTable table = new PdfPTable(new float[] { 164, 371 });
                table.setWidthPercentage(100F);
                newStyle().font(templateSettings.elementHeaderDocumentFont).size(templateSettings.elementHeaderSize.longValue()).color(PdfColors.toPdfColor(templateSettings.elementHeaderColor))
                        .bold(templateSettings.elementHeaderIsBold).italic(templateSettings.elementHeaderIsItalic);
                final Phrase headerChunks = withLeading(templateSettings.elementHeaderLineHeight.longValue(), other.title);
                final PdfPCell headercell = new PdfPCell(headerChunks);

                if (viewMode == ViewMode.EDIT) {
                    // This StampPainter call passes 535 points, the sum of the two column widths.
                    headercell.setCellEvent(new StampPainter("#editOther-" + other.id, null, 535F, null, this));
                }
                headercell.setPaddingTop(16);
                headercell.setUseAscender(true);
                headercell.setUseDescender(true);
                headercell.setBorder(Rectangle.TOP);
                headercell.setBorderColor(new Color(0xe0, 0xe0, 0xe0));
                headercell.setBorderWidth(1.5f);
                table.addCell(headercell);
                final PdfPCell detailsCell = new PdfPCell();
                detailsCell.setPaddingTop(14);
                detailsCell.setUseAscender(true);
                detailsCell.setUseDescender(true);
                detailsCell.setBorder(Rectangle.TOP);
                detailsCell.setBorderColor(new Color(0xe0, 0xe0, 0xe0));
                detailsCell.setBorderWidth(1.5f);

                // Without a description id, the right cell holds only the spacer, so the row keeps
                // its top rule and bottom gap.
                if (other.descriptionBytesId != null) {
                    final String description = AppFacade.getEncodedRecord(other.descriptionBytesId);

                    newStyle().font(templateSettings.elementDescriptionDocumentFont).size(templateSettings.elementDescriptionSize.longValue())
                            .color(PdfColors.toPdfColor(templateSettings.elementDescriptionColor)).bold(templateSettings.elementDescriptionIsBold)
                            .italic(templateSettings.elementDescriptionIsItalic);
                    final Phrase detailsChunks = withLeading(templateSettings.elementDescriptionLineHeight.longValue(), description);
                    detailsCell.addElement(detailsChunks);
                }
                final Paragraph spaceHelper = new Paragraph();
                spaceHelper.setSpacingAfter(24F);
                detailsCell.addElement(spaceHelper);

                table.addCell(detailsCell);
                document.add(table);
            }

            // In EDIT mode one full-width row is added after all other sections. It carries the
            // "add something" placeholder, and its 70-point spacer gives it height.
            if (viewMode == ViewMode.EDIT) {
                final PdfPTable table = new PdfPTable(1);
                table.setWidthPercentage(100F);

                final PdfPCell cell = new PdfPCell();
                cell.setCellEvent(new StampPainter("#addOther", "pdf.resume.addSomething", this));
                cell.setPaddingTop(14);
                cell.setBorder(Rectangle.NO_BORDER);
                final Paragraph spaceHelper0 = new Paragraph();
                spaceHelper0.setSpacingAfter(70F);
                cell.addElement(spaceHelper0);
                table.addCell(cell);
                document.add(table);
            }

        } catch (final DocumentException e) {
            // A DocumentException from adding any table is rethrown unchecked, which ends the loop
            // at that section.
            throw new RuntimeException(e);
        }
    }

}
