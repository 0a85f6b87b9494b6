/*
 * Test helper with two roles. store writes, for the current session, a resume, three entries, one
 * other section and template 05 settings, putting pictures from png and texts through AppFacade
 * hashing so that bean fields hold byte ids. assertSame and assertSameList then compare beans by
 * reflection, field by field up the class chain. They skip ids and compare byte ids by the bytes
 * they name, so a round trip that gives new ids still counts as equal.
 */
package com.briverex.resume;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.types.DocumentFont;
import com.briverex.core.persistency.types.Percentage;
import com.briverex.resume.beans.Resume;
import com.briverex.resume.beans.ResumeEducation;
import com.briverex.resume.beans.ResumeElement;
import com.briverex.resume.beans.ResumeExperience;
import com.briverex.resume.beans.ResumeOther;
import com.briverex.resume.beans.ResumeTemplate05Settings;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import app.resume2.TemplateSettingsLoader;
import app.ui.AppFacade;

/** A resume with every part filled, stored for the session as the editor stores one; and field-wise comparison. */
final class FullResume {
    private FullResume() {
    }

    /**
     * Encodes a solid-colour ARGB bitmap of the given size as PNG; PNG is lossless, so the quality
     * of 100 has no effect.
     */
    static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static void store() {
        Persistency persistency = AppFacade.getPersistency();
        Long session = AppFacade.getSessionId();
        Resume resume = new Resume();
        // The resume shares its id with the session, the key that findById uses for it elsewhere.
        resume.id = session;
        resume.title = "Jane Doe";
        resume.subTitle = "Civil engineer";
        resume.address = "Main Street 1";
        resume.city = "Springfield";
        resume.postalcode = "12345";
        resume.phoneNumber = "+1 555 0100";
        resume.emailaddress = "jane@example.com";
        resume.experienceTitle = "Work";
        resume.educationTitle = "Schools";
        resume.pictureBytesId = AppFacade.hashBytes(png(30, 40, Color.GREEN));
        resume.motivationBytesId = AppFacade.hashString("I build bridges & <roads>.");
        resume.pictureCornerRadius = new Percentage();
        resume.pictureCornerRadius.setValue(2500L);
        resume.templateCode = "05";
        persistency.persist(resume);

        // Two experiences and one education differ in order, hide flag, open or closed period and
        // picture, so the comparison sees both states of each.
        element(new ResumeExperience(), 0L, "Bridge works", "2019", null, false, true);
        element(new ResumeExperience(), 1L, "Road office", "2015", "2019", true, false);
        element(new ResumeEducation(), 0L, "Tech school", "2010", "2015", false, false);
        ResumeOther other = new ResumeOther();
        other.sessionId = session;
        other.orderIndex = 0L;
        other.title = "Languages";
        other.descriptionBytesId = AppFacade.hashString("English, French");
        persistency.persist(other);

        // loadOrCreate gives the template 05 settings for the session; only the four name-style
        // fields are changed before saving.
        ResumeTemplate05Settings settings = (ResumeTemplate05Settings) new TemplateSettingsLoader().loadOrCreate(session, "05");
        settings.yourNameColor = new com.briverex.core.persistency.types.Color(10, 20, 30);
        settings.yourNameDocumentFont = DocumentFont.SERIF;
        settings.yourNameIsItalic = true;
        settings.yourNameSize = 31L;
        persistency.save(settings);
    }

    /**
     * subTitle and description derive from the title, e.g. "Road office" gives "Road office Ltd"
     * and "Did Road office".
     */
    private static void element(ResumeElement element, Long order, String title, String from, String to, boolean hide, boolean picture) {
        element.sessionId = AppFacade.getSessionId();
        element.orderIndex = order;
        element.title = title;
        element.subTitle = title + " Ltd";
        element.periodFrom = from;
        element.periodTo = to;
        element.hide = hide;
        element.descriptionBytesId = AppFacade.hashString("Did " + title);
        if (picture) {
            element.pictureBytesId = AppFacade.hashBytes(png(8, 8, Color.BLUE));
        }
        AppFacade.getPersistency().persist(element);
    }

    /**
     * Every field of the stored bean but its ids equals the read one's; a byte id is compared by the
     * bytes it names, or by the bytes the read bean carries beside it instead (as the XML does).
     */
    static void assertSame(Object stored, Object read) throws Exception {
        // Reads each Field from both beans, so read must be an instance of the stored bean's
        // class; otherwise Field.get throws.
        for (Class<?> c = stored.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Skipped: statics, non-public fields, id, sessionId, and byte[] fields, whose
                // data is checked through the matching byte id.
                if (Modifier.isStatic(field.getModifiers()) || !Modifier.isPublic(field.getModifiers())
                        || field.getName().equals("id") || field.getName().equals("sessionId")
                        || field.getType() == byte[].class) {
                    continue;
                }
                Object expected = field.get(stored);
                Object actual = field.get(read);
                String name = c.getSimpleName() + "." + field.getName();
                // The read side compares the carried array if present, else null when its own id
                // is null, else the bytes its own id names.
                if (field.getName().endsWith("BytesId") && expected != null) {
                    byte[] carried = carriedBytes(field, read);
                    assertArrayEquals(name, AppFacade.getBytesById((Long) expected),
                            carried != null || actual == null ? carried : AppFacade.getBytesById((Long) actual));
                } else if (expected instanceof com.briverex.core.persistency.types.Color) {
                    assertEquals(name, ((com.briverex.core.persistency.types.Color) expected).getHexString(),
                            ((com.briverex.core.persistency.types.Color) actual).getHexString());
                } else if (expected instanceof Percentage) {
                    assertEquals(name, ((Percentage) expected).getValue(), ((Percentage) actual).getValue());
                } else {
                    assertEquals(name, expected, actual);
                }
            }
        }
    }

    /** For a byte id, the bytes that the read bean carries in the field beside it (XML), if any. */
    private static byte[] carriedBytes(Field field, Object read) throws IllegalAccessException {
        // Maps xBytesId to the public field xBytes on the read bean's class; NoSuchFieldException
        // means nothing is carried.
        try {
            return field.getName().endsWith("BytesId")
                    ? (byte[]) read.getClass().getField(field.getName().replace("BytesId", "Bytes")).get(read) : null;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /**
     * Sizes must match first; items are then paired by index, so both lists must be in the same
     * order.
     */
    static void assertSameList(List<?> stored, List<?> read) throws Exception {
        assertEquals(stored.size(), read.size());
        for (int i = 0; i < stored.size(); i++) {
            assertSame(stored.get(i), read.get(i));
        }
    }
}
