/*
 * Lays out a resume as a two-column header followed by experience, education and other sections,
 * filling the hooks that ResumePdf.writeDocument calls in that order. Every styled phrase comes
 * from a newStyle chain built on the template settings. That chain is followed at once by
 * withLeading with the part's line height, so the chain must stay directly before the phrase it
 * styles. In EDIT mode, cells get StampPainter events that carry an anchor such as #name or
 * #editOther-id, plus a placeholder key when the part is still empty. Empty parts also get a
 * minimum height so they keep an area on the page, and each section list ends with an extra adder
 * cell in that mode.
 */
package app.resume.pdf;

import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.ResumeElement;
import com.briverex.resume.beans.ResumeExperience;
import com.briverex.resume.beans.ResumeOther;

import java.io.OutputStream;
import java.util.List;

import app.resume.ResumeBundle;
import app.pdf2.PdfColors;
import app.pdf.report.StampPainter;
import app.ui.AppFacade;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.Rectangle;

public class ResumeLayout extends ResumePdf {

    public ResumeLayout(OutputStream outputStream, ResumeBundle resumeBundle, ViewMode viewMode) {
        super(outputStream, resumeBundle, viewMode);
    }

    /**
     * Adds one row to the left column holding the motivation text. In EDIT mode the row is at
     * least 75 points high, and it shows the step2 placeholder only while no motivation text
     * exists.
     */
    private void addAboutMe(PdfPTable table) {
        // Build the about-me cell
        PdfPCell mediaCell = new PdfPCell();

        if (viewMode == ViewMode.EDIT) {
            mediaCell.setCellEvent(new StampPainter("#aboutyou", resume.motivationBytesId == null ? "pdf.resume.step2" : null, this));
            mediaCell.setMinimumHeight(75);
        }
        mediaCell.setBorder(Rectangle.NO_BORDER); // Remove border
        mediaCell.setPadding(2);

        // About me
        if (resume.motivationBytesId != null) {
            String motivationText = AppFacade.getEncodedRecord(resume.motivationBytesId);

            newStyle().font(templateSettings.aboutmeDocumentFont)
                    .size(templateSettings.aboutmeSize.longValue())
                    .color(PdfColors.toPdfColor(templateSettings.aboutmeColor))
                    .bold(templateSettings.aboutmeIsBold)
                    .italic(templateSettings.aboutmeIsItalic);
            mediaCell.addElement(withLeading(templateSettings.aboutmeLineHeight, motivationText));
        }

        table.addCell(mediaCell);
        table.completeRow();
    }

    /**
     * Builds the right-column contact block as one phrase: address, city, postal code, email and
     * phone, in that order. Each field is followed by a line break and skipped when null, so
     * missing fields leave no blank lines.
     */
    private void addContactInfo(PdfPTable table) {
        PdfPCell cell = new PdfPCell();

        cell.setBorder(Rectangle.NO_BORDER); // Remove cell border
        cell.setPadding(2);

        newStyle().font(templateSettings.contactInfoDocumentFont).size(templateSettings.contactInfoSize.longValue()).color(PdfColors.toPdfColor(templateSettings.contactInfoColor)).bold(templateSettings.contactInfoIsBold).italic(templateSettings.contactInfoIsItalic);
        Phrase listItems = withLeading(templateSettings.contactInfoLineHeight, "");
        if (resume.address != null) {
            listItems.addAll(createChunks(resume.address));
            listItems.add(createLineBreak());
        }
        if (resume.city != null) {
            listItems.addAll(createChunks(resume.city));
            listItems.add(createLineBreak());
        }
        if (resume.postalcode != null) {
            listItems.addAll(createChunks(resume.postalcode));
            listItems.add(createLineBreak());
        }
        if (resume.emailaddress != null) {
            listItems.addAll(createChunks(resume.emailaddress));
            listItems.add(createLineBreak());
        }
        if (resume.phoneNumber != null) {
            listItems.addAll(createChunks(resume.phoneNumber));
            listItems.add(createLineBreak());
        }
        cell.addElement(listItems);

        if (viewMode == ViewMode.EDIT) {
            cell.setMinimumHeight(75);

            // The placeholder appears only when the phrase holds no elements. Any non-null contact
            // field adds chunks and a break, which removes the placeholder.
            cell.setCellEvent(new StampPainter("#address", listItems.size() > 0 ? null : "pdf.resume.address", this));
        }

        table.addCell(cell);
        table.completeRow();

    }


    /**
     * Puts name and profession in one cell so they stay together in the left column. The name
     * comes from getDocumentTitle, which supplies a translated fallback in PREVIEW and VIEW when
     * the title is null.
     */
    private void addNameHeader(PdfPTable table) {


        // Build cell with name and profession
        PdfPCell nameAndProfession = new PdfPCell();

        if (viewMode == ViewMode.EDIT) {
            nameAndProfession.setCellEvent(new StampPainter("#name", resume.title == null ? "pdf.resume.step1" : null, this));
            // Only a missing title forces the 75-point minimum, so a filled header shrinks to fit
            // its text.
            if (resume.title == null) nameAndProfession.setMinimumHeight(75);
        }
        nameAndProfession.setBorder(Rectangle.NO_BORDER); // Remove border
        nameAndProfession.setPadding(2);

        newStyle().font(templateSettings.yourNameDocumentFont).size(templateSettings.yourNameSize.longValue()).color(PdfColors.toPdfColor(templateSettings.yourNameColor)).bold(templateSettings.yourNameIsBold).italic(templateSettings.yourNameIsItalic);
        Phrase nameList = withLeading(templateSettings.yourNameLineHeight, getDocumentTitle());
        Paragraph name = new Paragraph(nameList);

        // Profession
        newStyle().font(templateSettings.professionDocumentFont).size(templateSettings.professionSize.longValue()).color(PdfColors.toPdfColor(templateSettings.professionColor)).bold(templateSettings.professionIsBold).italic(templateSettings.professionIsItalic);
        Phrase professionList = withLeading(templateSettings.professionLineHeight, resume.subTitle);
        Paragraph profession = new Paragraph(professionList);
        // Ten points after the profession separate the header from the about-me row that is added
        // next to the same table.
        profession.setSpacingAfter(10);

        // Add name + profession to same cell
        nameAndProfession.addElement(name);
        nameAndProfession.addElement(profession);

        table.addCell(nameAndProfession);
        table.completeRow();
    }

    @Override
    protected void buildBody() {
        try {
            // The relative column widths 371 and 164 add up to 535. That is the width an A4 page's
            // 595 points leave between the 30-point side margins set in ResumePdf, and the same
            // 535 is handed to each element renderer below.
            PdfPTable table = new PdfPTable(new float[]{371, 164});
            table.setWidthPercentage(100);
            // Sectie: Naam & Profession
            PdfPTable nameTable = new PdfPTable(1);
            nameTable.setWidthPercentage(100);
            addNameHeader(nameTable);

            //Section about me
            addAboutMe(nameTable);
            // The left column nests the name and about-me rows in one borderless cell, so both
            // stay in the 371-wide column while contact info fills the 164-wide one.
            PdfPCell nameCell = new PdfPCell(nameTable);
            nameCell.setBorder(Rectangle.NO_BORDER);
            nameCell.setPadding(2);
            nameCell.addElement(nameTable);

            table.addCell(nameCell);

            // Section: contact info

            PdfPTable contactTable = new PdfPTable(1);
            contactTable.setWidthPercentage(100);
            addContactInfo(contactTable);
            PdfPCell contactCell = new PdfPCell(contactTable);
            contactCell.setBorder(Rectangle.NO_BORDER);
            contactCell.setPadding(2);
            contactCell.addElement(contactTable);

            table.addCell(contactCell);

            // 24 points of space separate the header block from the first section.
            table.setSpacingAfter(24f);
            document.add(table);
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void addElementSections(Class itemClass, List items, String sectionHeader) {
        boolean firstItem = true;

        for (Object item : items) {
            ResumeElement elementItem = (ResumeElement) item;

            PdfPTable outerTable = new PdfPTable(1);
            outerTable.setWidthPercentage(100);
            // -------- Render section header once --------
            if (firstItem) {
                PdfPCell headerCell = new PdfPCell();
                if (viewMode == ViewMode.EDIT) {
                    headerCell.setCellEvent(new StampPainter("#editResumtTitles", null, this));
                }
                headerCell.setPaddingTop(14);
                headerCell.setUseAscender(true);
                headerCell.setUseDescender(true);
                headerCell.setBorder(Rectangle.NO_BORDER);


                newStyle().font(templateSettings.elementHeaderDocumentFont).size(templateSettings.elementHeaderSize.longValue()).color(PdfColors.toPdfColor(templateSettings.elementHeaderColor)).bold(templateSettings.elementHeaderIsBold).italic(templateSettings.elementHeaderIsItalic);
                Phrase list = withLeading(templateSettings.elementHeaderLineHeight, sectionHeader);
                headerCell.addElement(list);
                outerTable.addCell(headerCell);
                firstItem = false;
            }

            // -------- Render element --------
            PdfPCell container = new PdfPCell();
            if (viewMode == ViewMode.EDIT) {
                // Any item class other than ResumeExperience gets an #editEducation- anchor.
                // ResumePdf passes only the experience and education lists here.
                if (itemClass.equals(ResumeExperience.class))
                    container.setCellEvent(new StampPainter("#editExperience-" + elementItem.id, null, this));
                else
                    container.setCellEvent(new StampPainter("#editEducation-" + elementItem.id, null, this));
            }
            container.setUseAscender(true);
            container.setUseDescender(true);
            container.setBorder(Rectangle.NO_BORDER); // Remove border
            container.setPadding(0);


            // The full content width used in buildBody: 371 plus 164 points.
            float containerWidth = 535f;
            ResumeElementRenderer resumeElementRenderer = new ResumeElementRenderer(this, container, templateSettings, elementItem, containerWidth, true);
            resumeElementRenderer.render();

            // Add spacing between items
            Paragraph spacerText = new Paragraph();
            // 24 points after each item keep consecutive items apart, since each one is added as a
            // separate table.
            spacerText.setSpacingAfter(24f);
            container.addElement(spacerText);

            outerTable.addCell(container);
            // Each item goes to the document as soon as it is built, wrapped by wrapInColumn. The
            // adder table below is added without that wrapping.
            document.add(wrapInColumn(outerTable));
        }


        //ADDER SECTION
        if (viewMode == ViewMode.EDIT) {
            // An EDIT-only adder cell, at least 75 points high, whose anchor and placeholder
            // depend on whether experience or education is being listed.
            PdfPCell addContainer = new PdfPCell();
            addContainer.setPaddingTop(14);

            addContainer.setUseAscender(true);
            addContainer.setUseDescender(true);
            addContainer.setBorder(Rectangle.NO_BORDER); // Remove border
            addContainer.setMinimumHeight(75);

            Paragraph spacerText = new Paragraph();
            spacerText.setSpacingAfter(24f);
            addContainer.addElement(spacerText);
            if (itemClass.equals(ResumeExperience.class))
                addContainer.setCellEvent(new StampPainter("#addExperience", "pdf.resume.addExperience", this));
            else
                addContainer.setCellEvent(new StampPainter("#addEducation", "pdf.resume.addEducation", this));
            PdfPTable outerTableNew = new PdfPTable(1);
            outerTableNew.setWidthPercentage(100);

            outerTableNew.addCell(addContainer);
            document.add(outerTableNew);
        }


    }

    @Override
    protected void addOtherSections(List items) {
        try {


            for (Object item : items) {
                ResumeOther resumeOther = (ResumeOther) item;

                PdfPTable outerTable = new PdfPTable(new float[]{100f});
                outerTable.setWidthPercentage(100);

                PdfPCell container = new PdfPCell();
                if (viewMode == ViewMode.EDIT) {
                    container.setCellEvent(new StampPainter("#editOther-" + resumeOther.id, null, this));
                }
                container.setPaddingTop(14);
                container.setUseAscender(true);
                container.setUseDescender(true);
                container.setBorder(Rectangle.NO_BORDER); // Remove border

                newStyle().font(templateSettings.elementHeaderDocumentFont).size(templateSettings.elementHeaderSize.longValue()).color(PdfColors.toPdfColor(templateSettings.elementHeaderColor)).bold(templateSettings.elementHeaderIsBold).italic(templateSettings.elementHeaderIsItalic);
                Phrase elementHeaderList = withLeading(templateSettings.elementHeaderLineHeight, resumeOther.title);
                container.addElement(elementHeaderList);

                if (resumeOther.descriptionBytesId != null) {
                    String text = AppFacade.getEncodedRecord(resumeOther.descriptionBytesId);

                    newStyle().font(templateSettings.elementDescriptionDocumentFont).size(templateSettings.elementDescriptionSize.longValue()).color(PdfColors.toPdfColor(templateSettings.elementDescriptionColor)).bold(templateSettings.elementDescriptionIsBold).italic(templateSettings.elementDescriptionIsItalic);
                    Phrase descriptionList = withLeading(templateSettings.elementDescriptionLineHeight, text);
                    container.addElement(descriptionList);
                }

                Paragraph spacerText = new Paragraph();
                spacerText.setSpacingAfter(24f);
                container.addElement(spacerText);
                outerTable.addCell(container);
                document.add(outerTable);

            }


            //ADDER SECTION
            if (viewMode == ViewMode.EDIT) {
                PdfPTable outerTable = new PdfPTable(1);
                outerTable.setWidthPercentage(100);

                PdfPCell addContainer = new PdfPCell();
                addContainer.setCellEvent(new StampPainter("#addOther", "pdf.resume.addSomething", this));
                addContainer.setPaddingTop(14);
                addContainer.setBorder(Rectangle.NO_BORDER); // Remove border

                Paragraph spacerText = new Paragraph();
                // The 70-point spacer gives the adder cell its height, since this cell sets no
                // minimum height.
                spacerText.setSpacingAfter(70);
                addContainer.addElement(spacerText);

                outerTable.addCell(addContainer);
                document.add(outerTable);
            }
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }

    }

}
