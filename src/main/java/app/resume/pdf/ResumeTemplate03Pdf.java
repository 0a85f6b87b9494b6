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

import thirdparty.pdf.text.DocumentException;
import thirdparty.pdf.text.Image;
import thirdparty.pdf.text.e_2;
import thirdparty.pdf.text.n_2;
import thirdparty.pdf.text.o_2;
import thirdparty.pdf.text.p_2;
import thirdparty.pdf.text.pdf.c1_2;
import thirdparty.pdf.text.pdf.p1_2;
import thirdparty.pdf.text.pdf.y_2;
import thirdparty.pdf.text.pdf.z0_2;
import thirdparty.pdf.text.q_2;

public class ResumeTemplate03Pdf extends ResumePdf {


    private static final float[] COLUMN_WIDTHS = {
            119.5f, 100, 315.5f};


    private static final Float PICTURE_BASE_SIZE = 100f;

    private final ResumeTemplate03Settings settings = (ResumeTemplate03Settings) templateSettings;

    public ResumeTemplate03Pdf(final OutputStream outputStream, final ResumeBundle resumeBundle,
                               final ViewMode viewMode) {
        super(outputStream, resumeBundle, viewMode);
    }

    private void addElementHeader(final String elementHeaders, final c1_2 detailTable, final boolean isFirst) {
        final z0_2 alignRightColumn = new z0_2();
        if (isFirst) {
            fontStyle()
                    .font(templateSettings.elementHeaderDocumentFont)
                    .size(templateSettings.elementHeaderSize)
                    .color(PdfColors.toPdfColor(templateSettings.elementHeaderColor))
                    .bold(templateSettings.elementHeaderIsBold).italic(templateSettings.elementHeaderIsItalic);
            alignRightColumn.P(createPhrase(templateSettings.elementHeaderLineHeight,
                    elementHeaders));
            if (viewMode == ViewMode.EDIT) {
                alignRightColumn
                        .k0(new StampPainter("#editResumtTitles", null, this));
            }
        }

        alignRightColumn.u0(12f);
        alignRightColumn.A0(true);
        alignRightColumn.B0(true);
        alignRightColumn.I(0);
        detailTable.a(alignRightColumn);
    }

    private void addAboutMe(final c1_2 aboutMeTable) {
        final z0_2 aboutMeColumn = new z0_2();
        if (viewMode == ViewMode.EDIT) {
            aboutMeColumn
                    .k0(new StampPainter("#aboutyou", resume.motivationBytesId == null ? "pdf.resume.step2" : null,
                            this));
            aboutMeColumn.p0(75f);
        }

        if (resume.motivationBytesId != null) {
            aboutMeColumn.I(1);
            aboutMeColumn.J(PdfColors.toPdfColor(settings.lineColor));
            aboutMeColumn.K(0.5f);
        } else {
            aboutMeColumn.I(0);
        }


        aboutMeColumn.r0(2f);

        if (resume.motivationBytesId != null) {
            final String motivation = AppFacade.getEncodedRecord(resume.motivationBytesId);
            fontStyle()
                    .font(templateSettings.aboutmeDocumentFont)
                    .size(templateSettings.aboutmeSize)
                    .color(PdfColors.toPdfColor(templateSettings.aboutmeColor))
                    .bold(templateSettings.aboutmeIsBold).italic(templateSettings.aboutmeIsItalic);
            aboutMeColumn.P(createPhrase(templateSettings.aboutmeLineHeight, motivation));
        }
        aboutMeTable.a(aboutMeColumn);
        aboutMeTable.i();
    }

    private void addContactInfo(final c1_2 detailTable) {
        final z0_2 addressCell = new z0_2();
        addressCell.I(0);
        addressCell.r0(2f);

        fontStyle()
                .font(templateSettings.contactInfoDocumentFont)
                .size(templateSettings.contactInfoSize)
                .color(PdfColors.toPdfColor(templateSettings.contactInfoColor))
                .bold(templateSettings.contactInfoIsBold).italic(templateSettings.contactInfoIsItalic);

        final p_2 paragraph = createPhrase(templateSettings.contactInfoLineHeight, "");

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
        addressCell.P(paragraph);
        if (viewMode == ViewMode.EDIT) {
            addressCell.p0(75f);
            addressCell
                    .k0(new StampPainter("#address", paragraph.size() > 0 ? null :
                            "pdf.resume.address", this));
        }

        detailTable.a(addressCell);
        detailTable.i();
    }

    private void addPicture(final c1_2 pictureColumn) {
        try {
            final z0_2 imageCell = new z0_2();
            imageCell.I(0);
            imageCell.r0(0f);
            if (resume.pictureBytesId != null) {
                final Image imagePicture = ImageLoader.decodeImage(getProcessedPictureBytes());
                final float baseWidth = PICTURE_BASE_SIZE;
                // scale the picture to 95% of the base width
                final float scalePercent = baseWidth / imagePicture.D() * 95f;
                imagePicture.E0(scalePercent);
                if (viewMode == ViewMode.EDIT) {
                    imageCell.k0(new StampPainter("#picture", null, this));
                }
                imageCell.P(imagePicture);
            } else {
                if (viewMode == ViewMode.EDIT) {
                    imageCell.k0(new StampPainter("#picture", "pdf.resume.picture", this));
                    imageCell.p0(100f);
                }
            }

            pictureColumn.a(imageCell);
            pictureColumn.i();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void addName(final c1_2 nameTable) {
        final z0_2 nameCell = new z0_2();
        if (viewMode == ViewMode.EDIT) {
            nameCell.k0(new StampPainter("#name", resume.title == null ? "pdf.resume.step1" : null, this));
            if (resume.title == null) {
                nameCell.p0(75f);
            }
        }

        nameCell.I(0);
        nameCell.r0(2f);

        fontStyle()
                .font(templateSettings.yourNameDocumentFont)
                .size(templateSettings.yourNameSize)
                .color(PdfColors.toPdfColor(templateSettings.yourNameColor))
                .bold(templateSettings.yourNameIsBold).italic(templateSettings.yourNameIsItalic);
        nameCell.P(
                createParagraph(createPhrase(templateSettings.yourNameLineHeight, getDocumentTitle())));

        if (resume.subTitle != null) {
            fontStyle()
                    .font(templateSettings.professionDocumentFont)
                    .size(templateSettings.professionSize)
                    .color(PdfColors.toPdfColor(templateSettings.professionColor))
                    .bold(templateSettings.professionIsBold).italic(templateSettings.professionIsItalic);
            o_2 professionParagraph =
                    createParagraph(createPhrase(
                            templateSettings.professionLineHeight, resume.subTitle));
            professionParagraph.f0(2f);
            nameCell.P(professionParagraph);
        }

        if (resume.emailaddress != null) {
            fontStyle()
                    .font(settings.emailDocumentFont)
                    .size(settings.emailSize)
                    .color(PdfColors.toPdfColor(settings.emailColor))
                    .bold(settings.emailIsBold).italic(settings.emailIsItalic);
            o_2 emailParagraph = createParagraph(createPhrase(settings.emailLineHeight, resume.emailaddress));
            emailParagraph.f0(2f);
            nameCell.P(emailParagraph);
        }


        final o_2 emptyParagraph = new o_2();
        emptyParagraph.f0(12f);
        nameCell.P(emptyParagraph);


        nameTable.a(nameCell);
        nameTable.i();
    }

    @Override
    protected void buildBody() {
        try {
            final c1_2 resumeTable = new c1_2(COLUMN_WIDTHS);
            resumeTable.Y(100);

            {
                final c1_2 contactTable = new c1_2(1);
                contactTable.Y(100);
                addContactInfo(contactTable);
                addSectionFrame(resumeTable, contactTable);
            }

            {
                final c1_2 pictureTable = new c1_2(1);
                pictureTable.Y(100);
                addPicture(pictureTable);
                addSectionFrame(resumeTable, pictureTable);
            }

            {
                final c1_2 subjectTable = new c1_2(1);
                subjectTable.Y(100);
                addName(subjectTable);
                addAboutMe(subjectTable);
                addSectionFrame(resumeTable, subjectTable);
            }

            resumeTable.V(12);
            document.d(resumeTable);
        } catch (final DocumentException _e_) {
            throw new RuntimeException(_e_);
        }
    }

    @Override
    protected void addElementSections(final Class _class_, final List _resumeElements_, final String elementHeaders) {

        final c1_2 detailTable = new c1_2(
                COLUMN_WIDTHS
        );
        detailTable.Y(100);
        for (final ResumeElement resumeElement : (List<ResumeElement>) _resumeElements_) {
            final int elementIndex = _resumeElements_.indexOf(resumeElement);

            addElementHeader(elementHeaders, detailTable, elementIndex == 0);

            {
                final z0_2 fromToCell;
                if (resumeElement.periodFrom == null && resumeElement.periodTo == null) {
                    fromToCell = new z0_2();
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
                    fontStyle()
                            .font(templateSettings.fromToDocumentFont)
                            .size(templateSettings.fromToSize)
                            .color(PdfColors.toPdfColor(templateSettings.fromToColor))
                            .bold(templateSettings.fromToIsBold).italic(templateSettings.fromToIsItalic);

                    final p_2 fromToParagraph = createPlainPhrase(fromToBuf.toString());
                    fromToCell = new z0_2(fromToParagraph
                    );
                }
                fromToCell.I(0);
                fromToCell.o0(1);
                fromToCell.t0(35f);
                fromToCell.s0(10f);
                fromToCell.w0(90);
                detailTable.a(fromToCell);
            }

            {

                final z0_2 descriptionCell = new z0_2();
                if (viewMode == ViewMode.EDIT) {
                    if (_class_.equals(ResumeExperience.class)) {
                        descriptionCell
                                .k0(new StampPainter("#editExperience-" + resumeElement.id, null, this));
                    } else {
                        descriptionCell
                                .k0(new StampPainter("#editEducation-" + resumeElement.id, null, this));
                    }
                }

                descriptionCell.u0(12f);
                descriptionCell.A0(true);
                descriptionCell.B0(true);

                descriptionCell.I(1);
                descriptionCell.J(PdfColors.toPdfColor(settings.lineColor));
                descriptionCell.K(0.5f);

                new ResumeElementRenderer(this, descriptionCell, templateSettings, resumeElement, 315f, false).render();
                final o_2 emptyParagraph = new o_2();
                emptyParagraph.f0(24f);
                descriptionCell.P(emptyParagraph);
                detailTable.a(descriptionCell);
            }
        }

        if (viewMode == ViewMode.EDIT) {
            addElementHeader(elementHeaders, detailTable, _resumeElements_.size() == 0);
            final z0_2 emptyCell = new z0_2();
            emptyCell.I(0);
            detailTable.a(emptyCell);


            final z0_2 addAChild = new z0_2();
            addAChild.u0(14f);
            addAChild.A0(true);
            addAChild.B0(true);
            addAChild.I(0);
            addAChild.p0(75f);


            final o_2 emptyParagraph = new o_2();
            emptyParagraph.f0(24f);
            addAChild.P(emptyParagraph);


            if (_class_.equals(ResumeExperience.class)) {
                addAChild.k0(new StampPainter("#addExperience", "pdf.resume.addExperience", this));
            } else {
                addAChild.k0(new StampPainter("#addEducation", "pdf.resume.addEducation", this));
            }
            detailTable.a(addAChild);
        }

        document.d(detailTable);
    }

    @Override
    protected void addOtherSections(final List _others_) {
        try {
            for (final ResumeOther resumeOther : (List<ResumeOther>) _others_) {
                final c1_2 descriptionTable = new c1_2(COLUMN_WIDTHS);
                descriptionTable.Y(100);
                {
                    fontStyle()
                            .font(templateSettings.elementHeaderDocumentFont)
                            .size(templateSettings.elementHeaderSize)
                            .color(PdfColors.toPdfColor(templateSettings.elementHeaderColor))
                            .bold(templateSettings.elementHeaderIsBold).italic(templateSettings.elementHeaderIsItalic);

                    final p_2 paragraph = createPhrase(templateSettings.elementHeaderLineHeight,
                            resumeOther.title);

                    final z0_2 headerCell = new z0_2(paragraph);
                    if (viewMode == ViewMode.EDIT) {
                        headerCell
                                .k0(new StampPainter("#editOther-" + resumeOther.id, null, 535f, null, this));
                    }
                    headerCell.u0(16f);
                    headerCell.A0(true);
                    headerCell.B0(true);


                    headerCell.I(0);
                    descriptionTable.a(headerCell);

                    final z0_2 notBorderColumn = new z0_2();
                    notBorderColumn.I(0);
                    descriptionTable.a(notBorderColumn);


                    final z0_2 descriptionCell = new z0_2();

                    descriptionCell.u0(14f);
                    descriptionCell.A0(true);
                    descriptionCell.B0(true);


                    descriptionCell.I(1);
                    descriptionCell.J(PdfColors.toPdfColor(settings.lineColor));
                    descriptionCell.K(0.5f);


                    if (resumeOther.descriptionBytesId != null) {
                        final String description = AppFacade.getEncodedRecord(resumeOther.descriptionBytesId);
                        fontStyle()
                                .font(templateSettings.elementDescriptionDocumentFont)
                                .size(templateSettings.elementDescriptionSize)
                                .color(PdfColors.toPdfColor(templateSettings.elementDescriptionColor))
                                .bold(templateSettings.elementDescriptionIsBold).italic(templateSettings.elementDescriptionIsItalic);

                        descriptionCell.P(createPhrase(templateSettings.elementDescriptionLineHeight, description));
                    }
                    final o_2 emptyParagraph = new o_2();
                    emptyParagraph.f0(24f);
                    descriptionCell.P(emptyParagraph);
                    descriptionTable.a(descriptionCell);
                }
                document.d(descriptionTable);
            }


            if (viewMode == ViewMode.EDIT) {
                final c1_2 addAChildTable = new c1_2(1);
                addAChildTable.Y(100);
                final z0_2 addAChild = new z0_2();
                addAChild.k0(new StampPainter("#addOther", "pdf.resume.addSomething", this));

                addAChild.u0(14f);
                addAChild.I(0);
                final o_2 emptyParagraph = new o_2();
                emptyParagraph.f0(70f);
                addAChild.P(emptyParagraph);

                addAChildTable.a(addAChild);
                document.d(addAChildTable);
            }
        } catch (final DocumentException _e_) {
            throw new RuntimeException(_e_);
        }
    }

    @Override
    public void b(final p1_2 writer, final e_2 document) {
        // fill the left third of the page with the background colour
        final y_2 directContent = writer.D();
        directContent.N();
        directContent.Q(PdfColors.toPdfColor(settings.backgroundColor));
        directContent.P(PdfColors.toPdfColor(settings.backgroundColor));
        q_2 pageSize = n_2.k;
        directContent.D(0, 0, pageSize
                        .D() / 3,
                pageSize
                        .t()
        );
        directContent.q();
        directContent.K();
        super.b(writer, document);

    }
}
