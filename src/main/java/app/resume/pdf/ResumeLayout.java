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

import thirdparty.pdf.text.DocumentException;
import thirdparty.pdf.text.o_2;
import thirdparty.pdf.text.p_2;
import thirdparty.pdf.text.pdf.c1_2;
import thirdparty.pdf.text.pdf.z0_2;

/**
 * Two-column template: name, profession and about-me on the left, contact info on the right. After
 * that come single-column blocks for each experience, education and other item.
 */
public class ResumeLayout extends ResumePdf {

    public ResumeLayout(OutputStream outputStream, ResumeBundle resumeBundle, ViewMode viewMode) {
        super(outputStream, resumeBundle, viewMode);
    }

    private void addAboutMe(c1_2 table) {
        // Build the about-me cell
        z0_2 mediaCell = new z0_2();

        if (viewMode == ViewMode.EDIT) {
            // In edit mode the cell gets a stamp for "#aboutyou". The prompt text is shown only
            // while no motivation record exists.
            mediaCell.k0(new StampPainter("#aboutyou", resume.motivationBytesId == null ? "pdf.resume.step2" : null, this));
            mediaCell.p0(75);
        }
        mediaCell.I(0); // Remove border
        mediaCell.r0(2);

        // About me
        if (resume.motivationBytesId != null) {
            String motivationText = AppFacade.getEncodedRecord(resume.motivationBytesId);

            // The font is reset and then restyled from the about-me settings, so styling from a
            // previous block does not carry over.
            resetFont().setFont(templateSettings.aboutmeDocumentFont)
                    .setSize(templateSettings.aboutmeSize.longValue())
                    .setColor(PdfColors.toPdfColor(templateSettings.aboutmeColor))
                    .setBold(templateSettings.aboutmeIsBold)
                    .setItalic(templateSettings.aboutmeIsItalic);
            mediaCell.P(createPhrase(templateSettings.aboutmeLineHeight, motivationText));
        }

        table.a(mediaCell);
        table.i();
    }

    private void addContactInfo(c1_2 table) {
        z0_2 cell = new z0_2();

        cell.I(0); // Remove cell border
        cell.r0(2);

        resetFont().setFont(templateSettings.contactInfoDocumentFont).setSize(templateSettings.contactInfoSize.longValue()).setColor(PdfColors.toPdfColor(templateSettings.contactInfoColor)).setBold(templateSettings.contactInfoIsBold).setItalic(templateSettings.contactInfoIsItalic);
        // Starts as an empty phrase. Each present field is appended with a line break after it, so
        // a missing field leaves no blank line.
        p_2 listItems = createPhrase(templateSettings.contactInfoLineHeight, "");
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
        cell.P(listItems);

        if (viewMode == ViewMode.EDIT) {
            cell.p0(75);

            // The address prompt appears only when no field was appended and the phrase is still
            // empty.
            cell.k0(new StampPainter("#address", listItems.size() > 0 ? null : "pdf.resume.address", this));
        }

        table.a(cell);
        table.i();

    }


    private void addNameHeader(c1_2 table) {


        // Build cell with name and profession
        z0_2 nameAndProfession = new z0_2();

        if (viewMode == ViewMode.EDIT) {
            // The "pdf.resume.step1" prompt appears only while the resume has no title.
            nameAndProfession.k0(new StampPainter("#name", resume.title == null ? "pdf.resume.step1" : null, this));
            if (resume.title == null) nameAndProfession.p0(75);
        }
        nameAndProfession.I(0); // Remove border
        nameAndProfession.r0(2);

        resetFont().setFont(templateSettings.yourNameDocumentFont).setSize(templateSettings.yourNameSize.longValue()).setColor(PdfColors.toPdfColor(templateSettings.yourNameColor)).setBold(templateSettings.yourNameIsBold).setItalic(templateSettings.yourNameIsItalic);
        // getDocumentTitle may return null outside preview and view modes.
        p_2 nameList = createPhrase(templateSettings.yourNameLineHeight, getDocumentTitle());
        o_2 name = new o_2(nameList);

        // Profession
        resetFont().setFont(templateSettings.professionDocumentFont).setSize(templateSettings.professionSize.longValue()).setColor(PdfColors.toPdfColor(templateSettings.professionColor)).setBold(templateSettings.professionIsBold).setItalic(templateSettings.professionIsItalic);
        // subTitle is passed as is and may be null.
        p_2 professionList = createPhrase(templateSettings.professionLineHeight, resume.subTitle);
        o_2 profession = new o_2(professionList);
        profession.f0(10);

        // Add name + profession to same cell
        nameAndProfession.P(name);
        nameAndProfession.P(profession);

        table.a(nameAndProfession);
        table.i();
    }

    @Override
    protected void buildBody() {
        try {
            // Column widths 371 and 164 add up to 535, the same width passed as containerWidth
            // when rendering elements.
            c1_2 table = new c1_2(new float[]{371, 164});
            table.Y(100);
            // Sectie: Naam & Profession
            c1_2 nameTable = new c1_2(1);
            nameTable.Y(100);
            addNameHeader(nameTable);

            //Section about me
            addAboutMe(nameTable);
            z0_2 nameCell = new z0_2(nameTable);
            nameCell.I(0);
            nameCell.r0(2);
            nameCell.P(nameTable);

            table.a(nameCell);

            // Section: contact info

            c1_2 contactTable = new c1_2(1);
            contactTable.Y(100);
            addContactInfo(contactTable);
            z0_2 contactCell = new z0_2(contactTable);
            contactCell.I(0);
            contactCell.r0(2);
            contactCell.P(contactTable);

            table.a(contactCell);

            table.V(24f);
            document.d(table);
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void addElementSections(Class itemClass, List items, String sectionHeader) {
        // The section header is emitted once, inside the first item's table, so it stays with that
        // item. An empty list gives no header, only the edit-mode adder.
        boolean firstItem = true;

        for (Object item : items) {
            ResumeElement elementItem = (ResumeElement) item;

            c1_2 outerTable = new c1_2(1);
            outerTable.Y(100);
            // -------- Render section header once --------
            if (firstItem) {
                z0_2 headerCell = new z0_2();
                if (viewMode == ViewMode.EDIT) {
                    headerCell.k0(new StampPainter("#editResumtTitles", null, this));
                }
                headerCell.u0(14);
                headerCell.A0(true);
                headerCell.B0(true);
                headerCell.I(0);


                resetFont().setFont(templateSettings.elementHeaderDocumentFont).setSize(templateSettings.elementHeaderSize.longValue()).setColor(PdfColors.toPdfColor(templateSettings.elementHeaderColor)).setBold(templateSettings.elementHeaderIsBold).setItalic(templateSettings.elementHeaderIsItalic);
                p_2 list = createPhrase(templateSettings.elementHeaderLineHeight, sectionHeader);
                headerCell.P(list);
                outerTable.a(headerCell);
                firstItem = false;
            }

            // -------- Render element --------
            z0_2 container = new z0_2();
            if (viewMode == ViewMode.EDIT) {
                // The anchor prefix is chosen by class: any class other than ResumeExperience is
                // treated as education.
                if (itemClass.equals(ResumeExperience.class))
                    container.k0(new StampPainter("#editExperience-" + elementItem.id, null, this));
                else
                    container.k0(new StampPainter("#editEducation-" + elementItem.id, null, this));
            }
            container.A0(true);
            container.B0(true);
            container.I(0); // Remove border
            container.r0(0);


            // Full body width, equal to the two columns of buildBody combined (371 + 164 = 535).
            float containerWidth = 535f;
            ResumeElementRenderer resumeElementRenderer = new ResumeElementRenderer(this, container, templateSettings, elementItem, containerWidth, true);
            resumeElementRenderer.render();

            // Add spacing between items
            o_2 spacerText = new o_2();
            spacerText.f0(24f);
            container.P(spacerText);

            outerTable.a(container);
            // Each item is added to the document as soon as it is built, and it goes through
            // wrapInColumn; the other sections add their tables directly.
            document.d(wrapInColumn(outerTable));
        }


        //ADDER SECTION
        if (viewMode == ViewMode.EDIT) {
            z0_2 addContainer = new z0_2();
            addContainer.u0(14);

            addContainer.A0(true);
            addContainer.B0(true);
            addContainer.I(0); // Remove border
            addContainer.p0(75);

            o_2 spacerText = new o_2();
            spacerText.f0(24f);
            addContainer.P(spacerText);
            // The same class test as above picks the add anchor and its prompt.
            if (itemClass.equals(ResumeExperience.class))
                addContainer.k0(new StampPainter("#addExperience", "pdf.resume.addExperience", this));
            else
                addContainer.k0(new StampPainter("#addEducation", "pdf.resume.addEducation", this));
            c1_2 outerTableNew = new c1_2(1);
            outerTableNew.Y(100);

            outerTableNew.a(addContainer);
            document.d(outerTableNew);
        }


    }

    @Override
    protected void addOtherSections(List items) {
        try {


            // Each other item gets its title, an optional description from the stored record and a
            // 24f spacer, and is added as its own table.
            for (Object item : items) {
                ResumeOther resumeOther = (ResumeOther) item;

                c1_2 outerTable = new c1_2(new float[]{100f});
                outerTable.Y(100);

                z0_2 container = new z0_2();
                if (viewMode == ViewMode.EDIT) {
                    container.k0(new StampPainter("#editOther-" + resumeOther.id, null, this));
                }
                container.u0(14);
                container.A0(true);
                container.B0(true);
                container.I(0); // Remove border

                // Other items reuse the element-header styling for their titles.
                resetFont().setFont(templateSettings.elementHeaderDocumentFont).setSize(templateSettings.elementHeaderSize.longValue()).setColor(PdfColors.toPdfColor(templateSettings.elementHeaderColor)).setBold(templateSettings.elementHeaderIsBold).setItalic(templateSettings.elementHeaderIsItalic);
                p_2 elementHeaderList = createPhrase(templateSettings.elementHeaderLineHeight, resumeOther.title);
                container.P(elementHeaderList);

                // The description is skipped when there is no record id.
                if (resumeOther.descriptionBytesId != null) {
                    String text = AppFacade.getEncodedRecord(resumeOther.descriptionBytesId);

                    resetFont().setFont(templateSettings.elementDescriptionDocumentFont).setSize(templateSettings.elementDescriptionSize.longValue()).setColor(PdfColors.toPdfColor(templateSettings.elementDescriptionColor)).setBold(templateSettings.elementDescriptionIsBold).setItalic(templateSettings.elementDescriptionIsItalic);
                    p_2 descriptionList = createPhrase(templateSettings.elementDescriptionLineHeight, text);
                    container.P(descriptionList);
                }

                o_2 spacerText = new o_2();
                spacerText.f0(24f);
                container.P(spacerText);
                outerTable.a(container);
                document.d(outerTable);

            }


            //ADDER SECTION
            if (viewMode == ViewMode.EDIT) {
                c1_2 outerTable = new c1_2(1);
                outerTable.Y(100);

                z0_2 addContainer = new z0_2();
                addContainer.k0(new StampPainter("#addOther", "pdf.resume.addSomething", this));
                addContainer.u0(14);
                addContainer.I(0); // Remove border

                o_2 spacerText = new o_2();
                spacerText.f0(70);
                addContainer.P(spacerText);

                outerTable.a(addContainer);
                document.d(outerTable);
            }
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }

    }

}
