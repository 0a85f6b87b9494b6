package com.briverex.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.Resume;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import app.resume.ResumeDocument;
import app.ui.AppFacade;
import host.PagePlayer;

/** Reads the resume screens off the page that PagePlayer keeps: areas, inputs, page images. */
final class ResumePage {
    private ResumePage() {
    }

    /** The ids of the elements whose text is or ends with the given words (after an icon), in page order. */
    static List<String> ids(PagePlayer page, String text) {
        List<String> ids = new ArrayList<>();
        for (String line : page.screen().split("\n")) {
            String l = line.trim();
            // Screen lines read "id: text", or "id: icon text" when there is an icon; "b3: add
            // Save" matches "Save".
            if (l.endsWith(": " + text) || l.contains(": ") && l.endsWith(" " + text)) {
                // The id is everything before the first colon.
                ids.add(l.substring(0, l.indexOf(':')));
            }
        }
        return ids;
    }

    /** The id of the newest PdfArea whose link is the given one (#name, #addExperience, ...). */
    static String area(PagePlayer page, String link) {
        // Scripts carry the markup escaped as entities, so quotes match as &quot;. The last match
        // is the newest area.
        return last(page, 0, "id=&quot;(\\w+)&quot; automation=&quot;" + Pattern.quote(link) + "&quot;");
    }

    /** The links of the PdfAreas sent since the script index. */
    static List<String> links(PagePlayer page, int from) {
        return all(page, from, "class=&quot;pdfarea[^>]*? automation=&quot;([^&]*)&quot;");
    }

    /** The ids of the form inputs sent since the script index, in order. */
    static List<String> inputs(PagePlayer page, int from) {
        return all(page, from, "component-id=&quot;(\\w+)&quot;");
    }

    /** The image files (page images, previews) sent since the script index, in order. */
    static List<File> images(PagePlayer page, int from) {
        List<File> files = new ArrayList<>();
        // Inside the tag, entities other than &gt; are allowed, and &gt; ends the tag. The path
        // must be absolute.
        for (String path : all(page, from, "&lt;img[^&]*(?:&(?!gt;)[^&]*)*src=&quot;(/[^&]*)&quot;")) {
            files.add(new File(path));
        }
        return files;
    }

    /** Opens the form of a PdfArea as a click on it does. */
    static void open(PagePlayer page, String link) {
        page.sync(area(page, link), link);
    }

    /** The session's stored resume, or null. */
    static Resume resume() {
        return (Resume) AppFacade.getPersistency().findById(Resume.class, AppFacade.getSessionId());
    }

    /** The PDF of the stored resume as the document screen writes it (PdfPagesView: exportToFile). */
    static File pdf(ViewMode mode) {
        ResumeDocument document = new ResumeDocument();
        // A new ResumeDocument per call, so each PDF is built from a fresh getDocument.
        return document.exportToFile(document.getDocument(), mode).file;
    }

    static String text(File pdf) throws IOException {
        try (PDDocument document = Loader.loadPDF(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    static int pageCount(File pdf) throws IOException {
        try (PDDocument document = Loader.loadPDF(pdf)) {
            return document.getNumberOfPages();
        }
    }

    /** Asserts that the file is a PNG of the given width with something drawn on it. */
    static void assertPainted(File image, int width) throws IOException {
        BufferedImage png = ImageIO.read(image);
        assertNotNull(image + " is no image", png);
        assertEquals(width, png.getWidth());
        int inked = 0;
        for (int y = 0; y < png.getHeight(); y++) {
            for (int x = 0; x < png.getWidth(); x++) {
                int argb = png.getRGB(x, y);
                // Inked means not fully transparent and not pure white.
                if ((argb >>> 24) > 0 && (argb & 0xffffff) != 0xffffff) {
                    inked++;
                }
            }
        }
        // More than a five-hundredth of the pixels must be inked; an 800 x 1000 image needs over
        // 1600.
        assertTrue(image + " is blank", inked > png.getWidth() * png.getHeight() / 500);
    }

    private static String last(PagePlayer page, int from, String regex) {
        List<String> found = all(page, from, regex);
        if (found.isEmpty()) {
            // The screen is printed so that a failed lookup shows what was there.
            throw new AssertionError("not sent: " + regex + "\n" + page.screen());
        }
        return found.get(found.size() - 1);
    }

    private static List<String> all(PagePlayer page, int from, String regex) {
        List<String> found = new ArrayList<>();
        Pattern p = Pattern.compile(regex);
        // from must not exceed the number of scripts, or subList throws.
        for (String script : page.scripts.subList(from, page.scripts.size())) {
            Matcher m = p.matcher(script);
            while (m.find()) {
                found.add(m.group(1));
            }
        }
        return found;
    }
}
