/*
 * Writes a ResumePDFData into memory with XmlWriter, parses it back with XmlReader and compares
 * field by field. A second test hands XmlReader an element named by a Java class name and expects
 * a RuntimeException. The first test's values cover edge cases: markup characters in text, a long
 * past the int range, raw bytes, an enum, a colour, a boolean left unset, a list with an empty
 * entry, and a list never set.
 */
package xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.briverex.android.AndroidPlatform;
import com.briverex.core.persistency.types.Color;
import com.briverex.core.persistency.types.DocumentFont;
import com.briverex.core.persistency.types.Percentage;
import com.briverex.resume.beans.Resume;
import com.briverex.resume.beans.ResumeEducation;
import com.briverex.resume.beans.ResumeTemplate01Settings;
import com.briverex.resume.pdf.ResumePDFData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppBridge;

/** The resume XML that an exported PDF carries reads back into the same resume (the upload of a PDF). */
@RunWith(RobolectricTestRunner.class)
public class XmlRoundTripTest {
    @Test
    public void writtenResumeDataReadsBackWithItsFields() {
        // Each test calls AppBridge.init itself, as JUnit sets no order between the two tests.
        AppBridge.init(new AndroidPlatform(RuntimeEnvironment.getApplication()));
        ResumePDFData data = new ResumePDFData();
        data.resume = new Resume();
        data.resume.id = 100L;
        // The title holds <, >, & and double quotes, which the writer must escape and the reader
        // unescape to get the same string back.
        data.resume.title = "Ann <Lee> & \"Co\"";
        // 1234567890123 is larger than Integer.MAX_VALUE (2147483647), so it only survives if it
        // is read back as a long.
        data.resume.processedPictureBytesId = 1234567890123L;
        // Includes a negative byte; assertArrayEquals later checks that every byte comes back in
        // the same order.
        data.resume.pictureBytes = new byte[] {0, -1, 60, 38, 127};
        data.resume.pictureCornerRadius = new Percentage();
        data.resume.pictureCornerRadius.setValue(3000);
        ResumeEducation education = new ResumeEducation();
        education.title = "School";
        education.hide = true;
        // The second entry has no fields set, yet it must still come back as a list element, with
        // hide false.
        data.resumeEducationList = Arrays.asList(education, new ResumeEducation());
        data.resumeTemplate01Settings = new ResumeTemplate01Settings();
        data.resumeTemplate01Settings.yourNameDocumentFont = DocumentFont.AMARANTH;
        data.resumeTemplate01Settings.yourNameIsBold = true;
        data.resumeTemplate01Settings.yourNameSize = 24L;
        data.resumeTemplate01Settings.yourNameColor = new Color(10, 20, 30);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XmlWriter(out).writeObject(data);
        ResumePDFData read = (ResumePDFData) new XmlReader(new ByteArrayInputStream(out.toByteArray())).parse();

        // The written id of 100 is expected not to come back: the read resume has no id.
        assertNull(read.resume.id);
        assertEquals(data.resume.title, read.resume.title);
        assertEquals(Long.valueOf(1234567890123L), read.resume.processedPictureBytesId);
        assertArrayEquals(data.resume.pictureBytes, read.resume.pictureBytes);
        // Compared through getValue, so the raw 3000 set above must survive.
        assertEquals(3000, read.resume.pictureCornerRadius.getValue());
        assertEquals(2, read.resumeEducationList.size());
        ResumeEducation readEducation = (ResumeEducation) read.resumeEducationList.get(0);
        assertEquals("School", readEducation.title);
        assertTrue(readEducation.hide);
        assertFalse(((ResumeEducation) read.resumeEducationList.get(1)).hide);
        assertEquals(DocumentFont.AMARANTH, read.resumeTemplate01Settings.yourNameDocumentFont);
        assertTrue(read.resumeTemplate01Settings.yourNameIsBold);
        // Never set on the written settings, and expected to read back as false.
        assertFalse(read.resumeTemplate01Settings.yourNameIsItalic);
        assertEquals(Long.valueOf(24L), read.resumeTemplate01Settings.yourNameSize);
        // Color(10, 20, 30) gives two hex digits per channel: 10 is 0a, 20 is 14 and 30 is 1e.
        assertEquals("0a141e", read.resumeTemplate01Settings.yourNameColor.getHexString());
        // Never set, so it stays null rather than becoming an empty list.
        assertNull(read.resumeExperienceList);
    }

    @Test
    public void elementNamesThatAreNoRegisteredTagsAreRefused() {
        AppBridge.init(new AndroidPlatform(RuntimeEnvironment.getApplication()));
        // The entry element is named by the fully qualified class name instead of a registered
        // tag.
        String xml = "<resumeData><resumeEducationList><" + ResumeEducation.class.getName() + "><title>School</title></"
                + ResumeEducation.class.getName() + "></resumeEducationList></resumeData>";
        try {
            new XmlReader(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).parse();
            // Reached only if parse returns; the AssertionError from fail is not a
            // RuntimeException, so the catch below does not swallow it.
            fail("read an entry named by its class");
        } catch (RuntimeException expected) {
        }
    }
}
