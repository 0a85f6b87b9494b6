/*
 * Base for resume renderers. The constructor copies the bundle's resume, lists and template
 * settings, opens an A4 iText document and registers itself for page events, so pageCount tracks
 * the pages started. writeDocument fixes the order: the subclass header through buildBody, then
 * the experience, education and other sections through the abstract hooks, then an embedded XML
 * copy in DOWNLOAD mode. The footer, the document close and the output close sit in a finally
 * block, so they run after a failing section too. Call writeDocument once per instance.
 */
package app.resume.pdf;

import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.Resume;
import com.briverex.resume.beans.ResumeEducation;
import com.briverex.resume.beans.ResumeExperience;
import com.briverex.resume.beans.ResumeTemplateSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import app.resume.ResumeBundle;
import app.pdf.report.PageRenderer;
import resumeexport.ResumeXmlWriter;
import app.io.StreamUtil;
import app.ui.AppFacade;
import app.ui.AppBridge;
import support.util.TempFiles;

import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfFileSpecification;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.Rectangle;

public abstract class ResumePdf extends PageRenderer {
    private int pageCount;
    protected Resume resume;
    private final List educations;
    private final List experiences;
    private final List others;

    protected final ResumeTemplateSettings templateSettings;
    protected final com.lowagie.text.Document document;

    public ResumePdf(OutputStream outputStream, ResumeBundle resumeBundle, ViewMode viewMode) {
        super(outputStream, viewMode);

        this.resume = resumeBundle.resume;
        this.educations = resumeBundle.educations;
        this.experiences = resumeBundle.experiences;
        this.others = resumeBundle.others;
        this.templateSettings = resumeBundle.templateSettings;

        Rectangle pageSize;
        try {
            pageSize = new Rectangle(PageSize.A4);

            // Side margins are 30 points, and template code "06" drops them to 0, while top and
            // bottom stay at 50. templateCode must not be null, since equals is called on it.
            int marginForIds = 30;

            if (resume.templateCode.equals("06")) {
                marginForIds = 0;
            }

            document = new com.lowagie.text.Document(pageSize, marginForIds, marginForIds, 50, 50);
            canvas = PdfWriter.getInstance(document, outputStream);
            canvas.setPageEvent(this);
            document.open();
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }
    }

    protected abstract void buildBody();

    protected abstract void addElementSections(Class itemClass, List items, String sectionHeader);

    protected abstract void addOtherSections(List items);

    @Override
    public Map writeDocument() {
        try {
            buildBody();
            // A custom section title set on the resume wins, and only a null one falls back to the
            // translated default.
            String experienceHeader = resume.experienceTitle == null ? AppBridge.translate("pdf.resume.experience") : resume.experienceTitle;

            String educationHeader = resume.educationTitle == null ? AppBridge.translate("pdf.resume.education") : resume.educationTitle;

            addElementSections(ResumeExperience.class, experiences, experienceHeader);
            addElementSections(ResumeEducation.class, educations, educationHeader);
            addOtherSections(others);

            if (viewMode == ViewMode.DOWNLOAD) {
                attachResumeXml();
            }

        } catch (DocumentException e) {
            throw new RuntimeException(e);
        } finally {

            try {
                newStyle();
                document.add(createFooter());
            } catch (DocumentException e) {
                throw new RuntimeException(e);
            }

            document.close();
            // The output stream passed to the constructor is closed here as well, so callers must
            // not write to it afterwards.
            StreamUtil.closeQuietly(output);
        }
        return super.listsByKey;
    }

    /**
     * Serialises the resume and its education, experience and other lists with ResumeXmlWriter
     * into a temporary file and embeds it as resume.xml. The stream is closed before embedding so
     * the file is complete, and finally deletes the file.
     */
    private void attachResumeXml() {
        File tempFile = TempFiles.createTempFile();
        try {
            try (FileOutputStream os = new FileOutputStream(tempFile)) {
                new ResumeXmlWriter().write(os, resume, educations, experiences, others);
            }
            PdfFileSpecification fileAttachment = PdfFileSpecification.fileEmbedded(canvas, tempFile.getCanonicalPath(), "resume.xml", null);
            canvas.addFileAttachment(fileAttachment);

        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            tempFile.delete();
        }
    }

    /**
     * Returns the stored processed bytes when an id exists. Otherwise it loads the original
     * picture and, for a positive corner radius, rounds it using the radius divided by 100 and
     * cast to int: 1250 gives 12 and 99 gives 0. The rounded bytes are not stored, so each call
     * repeats the work.
     */
    protected byte[] getProcessedPictureBytes() {
        if (resume.processedPictureBytesId != null) {
            return AppFacade.getBytesById(resume.processedPictureBytesId);
        } else {
            byte[] imageBytes = AppFacade.getBytesById(resume.pictureBytesId);
            if (resume.pictureCornerRadius.getValue() > 0) {
                // Round the picture corners
                imageBytes = AppFacade.getPictureTransform().roundCorners(imageBytes, (int) (resume.pictureCornerRadius.getValue() / 100));
            }
            return imageBytes;
        }
    }

    protected byte[] getOriginalPictureBytes() {
        return AppFacade.getBytesById(resume.pictureBytesId);
    }

    //HELPERS
    protected void addSectionFrame(PdfPTable parentTable, PdfPTable innerTable) {
        PdfPCell cell = new PdfPCell(innerTable);
        cell.setBorder(Rectangle.NO_BORDER); // Remove border
        cell.setPadding(2);
        cell.addElement(innerTable);
        parentTable.addCell(cell);
    }

    /**
     * Only PREVIEW and VIEW substitute a translated title for a missing one. EDIT and DOWNLOAD
     * return null when the resume has no title.
     */
    protected String getDocumentTitle() {
        String title = resume.title;
        if ((viewMode == ViewMode.PREVIEW || viewMode == ViewMode.VIEW) && title == null) {
            title = AppBridge.translate("editResumeName.title");
        }
        return title;
    }

    // RENDERING PAGES

    @Override
    public void onStartPage(PdfWriter writer, com.lowagie.text.Document document) {
        // Counts started pages; getPageCount exposes the count.
        pageCount += 1;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    protected boolean isAdEnabled() {
        return AppFacade.shouldShowPdfAd();
    }

}
