/*
 * Drives the resume screens to check that the "Fonts and colors" form and "Change layout" reach
 * the PDF. The test first writes a name, then sets that name's colour, size, bold and italic
 * fields and saves them. It then checks the stored ResumeTemplate01Settings and reads the name's
 * size, fill colour and font back out of the exported PDF. Last, it switches to the third layout
 * and checks the new picture area and page image. Each script index is read from page.scripts
 * before a click, so that only what that click sent is searched.
 */
package com.briverex.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briverex.pdf.model.ViewMode;
import com.briverex.resume.beans.ResumeTemplate01Settings;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceGrayColor;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceRGBColor;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.AppFacade;
import host.PagePlayer;

/** Job: fonts, sizes and colours (EditResumeTemplateSettings) and the layout (right drawer) go into the next PDF. */
@RunWith(RobolectricTestRunner.class)
public class LayoutAndFontsTest {
    @Test
    public void settingsAndLayoutFromTheDrawerShapeTheNextPdf() throws Exception {
        PagePlayer page = PagePlayer.start();
        page.click(page.idOf("Write your resume"));
        page.click(ResumePage.ids(page, "Choose this layout").get(0));
        // Script count before the form opens, so inputs() lists only the fields of the name form
        // and not older ones.
        int form = page.scripts.size();
        ResumePage.open(page, "#name");
        page.sync(ResumePage.inputs(page, form).get(0), "Ada Lovelace");
        page.click(page.idOf("Save"));
        // Before the settings change, the name must not already be 30 points in red, or the later
        // check would prove nothing.
        assertFalse(style("Ada Lovelace").startsWith("30 [200, 0, 0]"));

        // The name's row: font, colour, size, bold, italic; then its line height.
        page.click(ResumePage.ids(page, "more_vert").get(0));
        form = page.scripts.size();
        page.click(ResumePage.ids(page, "Fonts and colors").get(0));
        List<String> inputs = ResumePage.inputs(page, form);
        // Input 0 is left as it is, so the font stays the layout's own and only its bold file is
        // expected later.
        page.sync(inputs.get(1), "200,0,0");
        page.sync(inputs.get(2), "30");
        page.sync(inputs.get(3), "true");
        page.sync(inputs.get(4), "false");
        // Mark taken before Save, so links() sees only the areas of the page drawn after the form
        // closes.
        int back = page.scripts.size();
        page.click(page.idOf("Save"));
        assertTrue(ResumePage.links(page, back).contains("#name"));
        // The settings row shares its id with the session, as the resume does.
        ResumeTemplate01Settings settings = (ResumeTemplate01Settings) AppFacade.getPersistency()
                .findById(ResumeTemplate01Settings.class, AppFacade.getSessionId());
        assertEquals(30L, (long) settings.yourNameSize);
        assertEquals(200, settings.yourNameColor.getRed());
        // Bold and not italic: the font's bold file.
        assertTrue(style("Ada Lovelace"), style("Ada Lovelace").matches("30 \\[200, 0, 0\\] .*-Bold"));

        // Change layout: the ResumeEditor again; template 03 has a picture area that 01 lacks.
        assertFalse(ResumePage.links(page, back).contains("#picture"));
        page.click(ResumePage.ids(page, "more_vert").get(0));
        page.click(ResumePage.ids(page, "Change layout").get(0));
        List<String> choose = ResumePage.ids(page, "Choose this layout");
        // One card per layout, six in all, in order; index 2 is the third card, which gives
        // template "03".
        assertEquals(6, choose.size());
        back = page.scripts.size();
        page.click(choose.get(2));
        assertEquals("03", ResumePage.resume().templateCode);
        assertTrue(ResumePage.links(page, back).contains("#picture"));
        // Exactly one page image is sent after the choice, so the name still fits on one page in
        // layout 03.
        assertEquals(1, ResumePage.images(page, back).size());
        assertTrue(ResumePage.text(ResumePage.pdf(ViewMode.VIEW)).contains("Ada Lovelace"));
    }

    /** The font size in points, the RGB fill colour and the font of the first line holding the text in the stored resume's PDF. */
    private static String style(String text) throws IOException {
        File pdf = ResumePage.pdf(ViewMode.VIEW);
        // One-element array, because the anonymous stripper below can only capture effectively
        // final locals but must hand back a result.
        String[] found = new String[1];
        try (PDDocument document = Loader.loadPDF(pdf)) {
            new PDFTextStripper() {
                // Fill colour seen for each character, stored under its TextPosition so that
                // writeString can look it up for the same position later.
                private final Map<TextPosition, String> colours = new HashMap<>();

                {
                    // The text stripper leaves out the colour operators; the fill colour needs them.
                    addOperator(new SetNonStrokingDeviceRGBColor(this));
                    // Gray fills must be tracked too: text drawn after a gray operator would
                    // otherwise keep the last RGB colour and be reported wrongly.
                    addOperator(new SetNonStrokingDeviceGrayColor(this));
                }

                @Override
                protected void processTextPosition(TextPosition position) {
                    try {
                        // toRGB packs the colour as 0xRRGGBB, so red 200 gives 0xC80000 and the
                        // shifts below give [200, 0, 0].
                        int rgb = getGraphicsState().getNonStrokingColor().toRGB();
                        colours.put(position, "[" + (rgb >> 16 & 0xff) + ", " + (rgb >> 8 & 0xff) + ", " + (rgb & 0xff) + "]");
                    } catch (IOException e) {
                        // processTextPosition cannot throw IOException, so the failure is rethrown
                        // unchecked and ends getText.
                        throw new IllegalStateException(e);
                    }
                    // Without the super call the character never reaches writeString and no line
                    // would match.
                    super.processTextPosition(position);
                }

                @Override
                protected void writeString(String line, List<TextPosition> positions) throws IOException {
                    // Only the first line holding the text counts; later matches, such as the same
                    // name in another area, are ignored.
                    if (found[0] == null && line.contains(text)) {
                        // The text's offset in the line picks its first letter's position, which
                        // assumes one position per character of the line.
                        TextPosition first = positions.get(line.indexOf(text));
                        // Sizes are rounded, so 29.6 or 30.4 points both give "30".
                        found[0] = Math.round(first.getFontSizeInPt()) + " " + colours.get(first) + " " + first.getFont().getName();
                    }
                    super.writeString(line, positions);
                }
            }.getText(document);
        }
        // Null when no line of the PDF contains the text.
        return found[0];
    }
}
