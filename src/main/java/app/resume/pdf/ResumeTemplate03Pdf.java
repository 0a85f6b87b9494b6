/*
 * Builds a resume PDF with iText (com.lowagie) tables that share one three-column layout
 * (COLUMN_WIDTHS). buildBody makes three single-column sub-tables: contact info, picture, and name
 * plus about-me. It hands each sub-table to addSectionFrame together with the outer table.
 * addElementSections adds one row per resume element: a header cell, a rotated period cell and a
 * description cell. addOtherSections adds one table per extra section. Each text block is preceded
 * by a newStyle() chain so it picks up its own font settings. In EDIT view mode, cells carry
 * StampPainter cell events with an anchor and, for empty content, a placeholder key, and onEndPage
 * paints a coloured strip under the left third of each page.
 */
package app.resume.pdf;

import app.pdf.report.StampPainter;
import app.pdf2.ImageLoader;
import app.pdf2.PdfColors;
import app.resume.ResumeBundle;
import app.ui.AppFacade;

import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.ResumeElement;
import com.briverex.resume.beans.ResumeExperience;
import com.briverex.resume.beans.ResumeOther;
import com.briverex.resume.beans.ResumeTemplate03Settings;

import java.io.OutputStream;
import java.util.List;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Element;

public class ResumeTemplate03Pdf extends ResumePdf {


    /**
     * Relative column widths that sum to 535; with setWidthPercentage(100) they scale to the page
     * width. Every table built from them needs cells in groups of three to complete a row, and
     * each method below adds exactly three cells per row.
     */
    private static final float[] COLUMN_WIDTHS = {
            119.5f, 100, 315.5f};


    /**
     * Target width in points that addPicture scales the picture against; the picture ends up at
     * 95% of it.
     */
    private static final Float PICTURE_BASE_SIZE = 100f;

    /**
     * The field initializer runs after the super constructor returns, so templateSettings must
     * already be set by then. A bundle whose settings are not ResumeTemplate03Settings fails here
     * with a ClassCastException.
     */
    private final ResumeTemplate03Settings settings = (ResumeTemplate03Settings) templateSettings;

    public ResumeTemplate03Pdf(final OutputStream outputStream, final ResumeBundle resumeBundle,
                               final ViewMode viewMode) {
        super(outputStream, resumeBundle, viewMode);
    }

    /**
     * Adds the left-column cell of a row. Only the first element of a section gets the header text
     * and the EDIT stamp. Later rows get an empty cell with the same padding so that the
     * three-cell row structure and the vertical alignment are kept.
     */
    private void addElementHeader(final String elementHeaders, final PdfPTable detailTable, final boolean isFirst) {
        final PdfPCell alignRightColumn = new PdfPCell();
        if (isFirst) {
            newStyle()
                    .font(templateSettings.elementHeaderDocumentFont)
                    .size(templateSettings.elementHeaderSize)
                    .color(PdfColors.toPdfColor(templateSettings.elementHeaderColor))
                    .bold(templateSettings.elementHeaderIsBold).italic(templateSettings.elementHeaderIsItalic);
            alignRightColumn.addElement(withLeading(templateSettings.elementHeaderLineHeight,
                    elementHeaders));
            if (viewMode == ViewMode.EDIT) {
                alignRightColumn
                        .setCellEvent(new StampPainter("#editResumtTitles", null, this));
            }
        }

        // The top padding of 12 matches the description cell's padding in addElementSections, so
        // the header lines up with the first description line. The ascender and descender settings
        // make the padding measure from the actual glyph extents.
        alignRightColumn.setPaddingTop(12f);
        alignRightColumn.setUseAscender(true);
        alignRightColumn.setUseDescender(true);
        alignRightColumn.setBorder(Rectangle.NO_BORDER);
        detailTable.addCell(alignRightColumn);
    }

    /**
     * Adds one row to the subject table. The cell gets a thin top rule in lineColor only when a
     * motivation text exists. In EDIT mode it also gets the "#aboutyou" stamp, with the
     * "pdf.resume.step2" placeholder only when the text is missing, and a 75pt minimum height so
     * the clickable area stays visible.
     */
    private void addAboutMe(final PdfPTable aboutMeTable) {
        final PdfPCell aboutMeColumn = new PdfPCell();
        if (viewMode == ViewMode.EDIT) {
            aboutMeColumn
                    .setCellEvent(new StampPainter("#aboutyou", resume.motivationBytesId == null ? "pdf.resume.step2" : null,
                            this));
            aboutMeColumn.setMinimumHeight(75f);
        }

        if (resume.motivationBytesId != null) {
            aboutMeColumn.setBorder(Rectangle.TOP);
            aboutMeColumn.setBorderColor(PdfColors.toPdfColor(settings.lineColor));
            aboutMeColumn.setBorderWidth(0.5f);
        } else {
            aboutMeColumn.setBorder(Rectangle.NO_BORDER);
        }


        aboutMeColumn.setPadding(2f);

        if (resume.motivationBytesId != null) {
            // The motivation is stored by id and loaded through AppFacade before it is styled and
            // added with the about-me leading.
            final String motivation = AppFacade.getEncodedRecord(resume.motivationBytesId);
            newStyle()
                    .font(templateSettings.aboutmeDocumentFont)
                    .size(templateSettings.aboutmeSize)
                    .color(PdfColors.toPdfColor(templateSettings.aboutmeColor))
                    .bold(templateSettings.aboutmeIsBold).italic(templateSettings.aboutmeIsItalic);
            aboutMeColumn.addElement(withLeading(templateSettings.aboutmeLineHeight, motivation));
        }
        aboutMeTable.addCell(aboutMeColumn);
        aboutMeTable.completeRow();
    }

    /**
     * Collects address, city, postal code and phone number into a single phrase, skipping null
     * fields and ending each present one with a line break. For example, with only city and phone
     * set, the result is the city, a break, the phone and a break. The cell has no border and is
     * closed with completeRow.
     */
    private void addContactInfo(final PdfPTable detailTable) {
        final PdfPCell addressCell = new PdfPCell();
        addressCell.setBorder(Rectangle.NO_BORDER);
        addressCell.setPadding(2f);

        newStyle()
                .font(templateSettings.contactInfoDocumentFont)
                .size(templateSettings.contactInfoSize)
                .color(PdfColors.toPdfColor(templateSettings.contactInfoColor))
                .bold(templateSettings.contactInfoIsBold).italic(templateSettings.contactInfoIsItalic);

        final Phrase paragraph = withLeading(templateSettings.contactInfoLineHeight, "");

        if (resume.address != null) {
            paragraph.addAll(createChunks(resume.address));
            paragraph.add(createLineBreak());
        }
        if (resume.city != null) {
            paragraph.addAll(createChunks(resume.city));
            paragraph.add(createLineBreak());
        }
        if (resume.postalcode != null) {
            paragraph.addAll(createChunks(resume.postalcode));
            paragraph.add(createLineBreak());
        }
        if (resume.phoneNumber != null) {
            paragraph.addAll(createChunks(resume.phoneNumber));
            paragraph.add(createLineBreak());
        }
        addressCell.addElement(paragraph);
        // The "pdf.resume.address" placeholder key is passed only when the phrase holds no
        // elements. Otherwise the stamp gets null alongside its "#address" anchor.
        if (viewMode == ViewMode.EDIT) {
            addressCell.setMinimumHeight(75f);
            addressCell
                    .setCellEvent(new StampPainter("#address", paragraph.size() > 0 ? null :
                            "pdf.resume.address", this));
        }

        detailTable.addCell(addressCell);
        detailTable.completeRow();
    }

    /**
     * Puts the picture, or an EDIT placeholder of 100pt height, into a borderless, unpadded cell.
     * Any exception from decoding or scaling is rethrown unchecked, which aborts the whole body
     * build.
     */
    private void addPicture(final PdfPTable pictureColumn) {
        try {
            final PdfPCell imageCell = new PdfPCell();
            imageCell.setBorder(Rectangle.NO_BORDER);
            imageCell.setPadding(0f);
            if (resume.pictureBytesId != null) {
                final Image imagePicture = ImageLoader.decodeImage(getProcessedPictureBytes());
                final float baseWidth = PICTURE_BASE_SIZE;
                // scale the picture to 95% of the base width
                final float scalePercent = baseWidth / imagePicture.getWidth() * 95f;
                imagePicture.scalePercent(scalePercent);
                if (viewMode == ViewMode.EDIT) {
                    imageCell.setCellEvent(new StampPainter("#picture", null, this));
                }
                imageCell.addElement(imagePicture);
            } else {
                if (viewMode == ViewMode.EDIT) {
                    imageCell.setCellEvent(new StampPainter("#picture", "pdf.resume.picture", this));
                    imageCell.setMinimumHeight(100f);
                }
            }

            pictureColumn.addCell(imageCell);
            pictureColumn.completeRow();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stacks the name, the optional profession line and the optional email in one cell, each with
     * its own style. The profession and email lines get 2pt spacing after them. In EDIT mode, the
     * "pdf.resume.step1" placeholder and a 75pt minimum height apply only when the title is null.
     */
    private void addName(final PdfPTable nameTable) {
        final PdfPCell nameCell = new PdfPCell();
        if (viewMode == ViewMode.EDIT) {
            nameCell.setCellEvent(new StampPainter("#name", resume.title == null ? "pdf.resume.step1" : null, this));
            if (resume.title == null) {
                nameCell.setMinimumHeight(75f);
            }
        }

        nameCell.setBorder(Rectangle.NO_BORDER);
        nameCell.setPadding(2f);

        newStyle()
                .font(templateSettings.yourNameDocumentFont)
                .size(templateSettings.yourNameSize)
                .color(PdfColors.toPdfColor(templateSettings.yourNameColor))
                .bold(templateSettings.yourNameIsBold).italic(templateSettings.yourNameIsItalic);
        nameCell.addElement(
                wrap(withLeading(templateSettings.yourNameLineHeight, getDocumentTitle())));

        if (resume.subTitle != null) {
            newStyle()
                    .font(templateSettings.professionDocumentFont)
                    .size(templateSettings.professionSize)
                    .color(PdfColors.toPdfColor(templateSettings.professionColor))
                    .bold(templateSettings.professionIsBold).italic(templateSettings.professionIsItalic);
            Paragraph professionParagraph =
                    wrap(withLeading(
                            templateSettings.professionLineHeight, resume.subTitle));
            professionParagraph.setSpacingAfter(2f);
            nameCell.addElement(professionParagraph);
        }

        if (resume.emailaddress != null) {
            newStyle()
                    .font(settings.emailDocumentFont)
                    .size(settings.emailSize)
                    .color(PdfColors.toPdfColor(settings.emailColor))
                    .bold(settings.emailIsBold).italic(settings.emailIsItalic);
            Paragraph emailParagraph = wrap(withLeading(settings.emailLineHeight, resume.emailaddress));
            emailParagraph.setSpacingAfter(2f);
            nameCell.addElement(emailParagraph);
        }


        // An empty paragraph with 12pt spacing-after leaves a gap between the name block and the
        // about-me row that addAboutMe adds next to the same table.
        final Paragraph emptyParagraph = new Paragraph();
        emptyParagraph.setSpacingAfter(12f);
        nameCell.addElement(emptyParagraph);


        nameTable.addCell(nameCell);
        nameTable.completeRow();
    }

    /**
     * Builds the top section: contact info, picture, then name and about-me, each in a one-column
     * sub-table. The order of the three blocks sets their order in resumeTable. DocumentException
     * is rethrown unchecked.
     */
    @Override
    protected void buildBody() {
        try {
            final PdfPTable resumeTable = new PdfPTable(COLUMN_WIDTHS);
            resumeTable.setWidthPercentage(100);

            {
                final PdfPTable contactTable = new PdfPTable(1);
                contactTable.setWidthPercentage(100);
                addContactInfo(contactTable);
                addSectionFrame(resumeTable, contactTable);
            }

            {
                final PdfPTable pictureTable = new PdfPTable(1);
                pictureTable.setWidthPercentage(100);
                addPicture(pictureTable);
                addSectionFrame(resumeTable, pictureTable);
            }

            {
                final PdfPTable subjectTable = new PdfPTable(1);
                subjectTable.setWidthPercentage(100);
                addName(subjectTable);
                addAboutMe(subjectTable);
                addSectionFrame(resumeTable, subjectTable);
            }

            // Leaves 12pt between the top section and the first element section added later.
            resumeTable.setSpacingAfter(12);
            document.add(resumeTable);
        } catch (final DocumentException _e_) {
            throw new RuntimeException(_e_);
        }
    }

    /**
     * Renders one section of resume elements as a COLUMN_WIDTHS table, three cells per element. In
     * EDIT mode it appends a trailing row with an add button. The whole table is added to the
     * document at the end.
     */
    @Override
    protected void addElementSections(final Class _class_, final List _resumeElements_, final String elementHeaders) {

        final PdfPTable detailTable = new PdfPTable(
                COLUMN_WIDTHS
        );
        detailTable.setWidthPercentage(100);
        for (final ResumeElement resumeElement : (List<ResumeElement>) _resumeElements_) {
            // indexOf compares with equals and returns the first match. So only the first element,
            // or any later element equal to it, gets the header text. The lookup also scans the
            // list once per element.
            final int elementIndex = _resumeElements_.indexOf(resumeElement);

            addElementHeader(elementHeaders, detailTable, elementIndex == 0);

            {
                final PdfPCell fromToCell;
                // The period text joins the two ends with " - " only when both are present. For
                // example, from "2019" and to "2021" gives "2019 - 2021", and from "2019" alone
                // gives "2019". When both are null the cell stays empty but is still added, so the
                // row keeps three cells.
                if (resumeElement.periodFrom == null && resumeElement.periodTo == null) {
                    fromToCell = new PdfPCell();
                } else {
                    final StringBuilder fromToBuf = new StringBuilder();
                    if (resumeElement.periodFrom != null) {
                        fromToBuf.append(resumeElement.periodFrom);
                    }
                    if (resumeElement.periodFrom != null && resumeElement.periodTo != null) {
                        fromToBuf.append(" - ");
                    }
                    if (resumeElement.periodTo != null) {
                        fromToBuf.append(resumeElement.periodTo);
                    }
                    newStyle()
                            .font(templateSettings.fromToDocumentFont)
                            .size(templateSettings.fromToSize)
                            .color(PdfColors.toPdfColor(templateSettings.fromToColor))
                            .bold(templateSettings.fromToIsBold).italic(templateSettings.fromToIsItalic);

                    final Phrase fromToParagraph = toPhrase(fromToBuf.toString());
                    fromToCell = new PdfPCell(fromToParagraph
                    );
                }
                fromToCell.setBorder(Rectangle.NO_BORDER);
                fromToCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                fromToCell.setPaddingLeft(35f);
                fromToCell.setPaddingBottom(10f);
                // Rotation by 90 degrees turns the period text to run vertically. The left and
                // bottom padding shift it within the middle column.
                fromToCell.setRotation(90);
                detailTable.addCell(fromToCell);
            }

            {

                final PdfPCell descriptionCell = new PdfPCell();
                // Any class other than ResumeExperience gets an "#editEducation-" anchor. The
                // element id is appended so each stamp targets its own element.
                if (viewMode == ViewMode.EDIT) {
                    if (_class_.equals(ResumeExperience.class)) {
                        descriptionCell
                                .setCellEvent(new StampPainter("#editExperience-" + resumeElement.id, null, this));
                    } else {
                        descriptionCell
                                .setCellEvent(new StampPainter("#editEducation-" + resumeElement.id, null, this));
                    }
                }

                descriptionCell.setPaddingTop(12f);
                descriptionCell.setUseAscender(true);
                descriptionCell.setUseDescender(true);

                descriptionCell.setBorder(Rectangle.TOP);
                descriptionCell.setBorderColor(PdfColors.toPdfColor(settings.lineColor));
                descriptionCell.setBorderWidth(0.5f);

                // The renderer fills the description cell from the element's fields, given 315f,
                // which is just under the third column's 315.5. The empty paragraph that follows
                // adds 24pt below each element.
                new ResumeElementRenderer(this, descriptionCell, templateSettings, resumeElement, 315f, false).render();
                final Paragraph emptyParagraph = new Paragraph();
                emptyParagraph.setSpacingAfter(24f);
                descriptionCell.addElement(emptyParagraph);
                detailTable.addCell(descriptionCell);
            }
        }

        // The EDIT trailer is a full three-cell row: header, empty middle cell and add button. The
        // header shows its text only when the list is empty, so an empty section still displays
        // its title.
        if (viewMode == ViewMode.EDIT) {
            addElementHeader(elementHeaders, detailTable, _resumeElements_.size() == 0);
            final PdfPCell emptyCell = new PdfPCell();
            emptyCell.setBorder(Rectangle.NO_BORDER);
            detailTable.addCell(emptyCell);


            final PdfPCell addAChild = new PdfPCell();
            addAChild.setPaddingTop(14f);
            addAChild.setUseAscender(true);
            addAChild.setUseDescender(true);
            addAChild.setBorder(Rectangle.NO_BORDER);
            addAChild.setMinimumHeight(75f);


            final Paragraph emptyParagraph = new Paragraph();
            emptyParagraph.setSpacingAfter(24f);
            addAChild.addElement(emptyParagraph);


            // The anchor and label key follow the same rule as the edit stamps above:
            // ResumeExperience gets the experience pair and every other class the education pair.
            if (_class_.equals(ResumeExperience.class)) {
                addAChild.setCellEvent(new StampPainter("#addExperience", "pdf.resume.addExperience", this));
            } else {
                addAChild.setCellEvent(new StampPainter("#addEducation", "pdf.resume.addEducation", this));
            }
            detailTable.addCell(addAChild);
        }

        document.add(detailTable);
    }

    /**
     * Adds one table per extra section. Each row holds the title cell, an empty spacer cell and a
     * description cell with a top rule. In EDIT mode a final one-column table carries the
     * "#addOther" button. DocumentException is rethrown unchecked.
     */
    @Override
    protected void addOtherSections(final List _others_) {
        try {
            for (final ResumeOther resumeOther : (List<ResumeOther>) _others_) {
                final PdfPTable descriptionTable = new PdfPTable(COLUMN_WIDTHS);
                descriptionTable.setWidthPercentage(100);
                {
                    newStyle()
                            .font(templateSettings.elementHeaderDocumentFont)
                            .size(templateSettings.elementHeaderSize)
                            .color(PdfColors.toPdfColor(templateSettings.elementHeaderColor))
                            .bold(templateSettings.elementHeaderIsBold).italic(templateSettings.elementHeaderIsItalic);

                    final Phrase paragraph = withLeading(templateSettings.elementHeaderLineHeight,
                            resumeOther.title);

                    final PdfPCell headerCell = new PdfPCell(paragraph);
                    if (viewMode == ViewMode.EDIT) {
                        // This StampPainter variant receives 535f, the sum of the three column
                        // widths (119.5 + 100 + 315.5), which is the full table width.
                        headerCell
                                .setCellEvent(new StampPainter("#editOther-" + resumeOther.id, null, 535f, null, this));
                    }
                    headerCell.setPaddingTop(16f);
                    headerCell.setUseAscender(true);
                    headerCell.setUseDescender(true);


                    headerCell.setBorder(Rectangle.NO_BORDER);
                    descriptionTable.addCell(headerCell);

                    final PdfPCell notBorderColumn = new PdfPCell();
                    notBorderColumn.setBorder(Rectangle.NO_BORDER);
                    descriptionTable.addCell(notBorderColumn);


                    final PdfPCell descriptionCell = new PdfPCell();

                    descriptionCell.setPaddingTop(14f);
                    descriptionCell.setUseAscender(true);
                    descriptionCell.setUseDescender(true);


                    descriptionCell.setBorder(Rectangle.TOP);
                    descriptionCell.setBorderColor(PdfColors.toPdfColor(settings.lineColor));
                    descriptionCell.setBorderWidth(0.5f);


                    // Only a stored description id leads to text. Without one, the cell still gets
                    // its border and 24pt trailing space, so the section keeps its height.
                    if (resumeOther.descriptionBytesId != null) {
                        final String description = AppFacade.getEncodedRecord(resumeOther.descriptionBytesId);
                        newStyle()
                                .font(templateSettings.elementDescriptionDocumentFont)
                                .size(templateSettings.elementDescriptionSize)
                                .color(PdfColors.toPdfColor(templateSettings.elementDescriptionColor))
                                .bold(templateSettings.elementDescriptionIsBold).italic(templateSettings.elementDescriptionIsItalic);

                        descriptionCell.addElement(withLeading(templateSettings.elementDescriptionLineHeight, description));
                    }
                    final Paragraph emptyParagraph = new Paragraph();
                    emptyParagraph.setSpacingAfter(24f);
                    descriptionCell.addElement(emptyParagraph);
                    descriptionTable.addCell(descriptionCell);
                }
                document.add(descriptionTable);
            }


            // A single-column table holding the add button. The 70pt spacing-after reserves room
            // for the stamp, since the cell has no text of its own.
            if (viewMode == ViewMode.EDIT) {
                final PdfPTable addAChildTable = new PdfPTable(1);
                addAChildTable.setWidthPercentage(100);
                final PdfPCell addAChild = new PdfPCell();
                addAChild.setCellEvent(new StampPainter("#addOther", "pdf.resume.addSomething", this));

                addAChild.setPaddingTop(14f);
                addAChild.setBorder(Rectangle.NO_BORDER);
                final Paragraph emptyParagraph = new Paragraph();
                emptyParagraph.setSpacingAfter(70f);
                addAChild.addElement(emptyParagraph);

                addAChildTable.addCell(addAChild);
                document.add(addAChildTable);
            }
        } catch (final DocumentException _e_) {
            throw new RuntimeException(_e_);
        }
    }

    /**
     * Draws on the under-content layer, so the fill sits beneath the text already placed on the
     * page. The saveState and restoreState calls keep the colour changes from affecting other
     * drawing. The size comes from PageSize.A4, not from the document's page size. On A4 (595 x
     * 842 points) the strip is about 198 points wide and the full page height. The superclass
     * handler runs afterwards.
     */
    @Override
    public void onEndPage(final PdfWriter writer, final Document document) {
        // fill the left third of the page with the background colour
        final PdfContentByte directContent = writer.getDirectContentUnder();
        directContent.saveState();
        directContent.setColorStroke(PdfColors.toPdfColor(settings.backgroundColor));
        directContent.setColorFill(PdfColors.toPdfColor(settings.backgroundColor));
        Rectangle pageSize = PageSize.A4;
        directContent.rectangle(0, 0, pageSize
                        .getWidth() / 3,
                pageSize
                        .getHeight()
        );
        directContent.fill();
        directContent.restoreState();
        super.onEndPage(writer, document);

    }
}
