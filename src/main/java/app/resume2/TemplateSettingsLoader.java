/*
 * Produces resume template settings objects, loading them from persistence or creating them with
 * per-template default styling. loadOrCreate resolves the settings class from the template string
 * by reflection. With an id, it returns the stored object or creates, fills and persists a new
 * one. Without an id, it returns an unsaved filled instance. applyDefaults writes the defaults one
 * field at a time through setProperty, which sets fields by name. A common section runs first,
 * then the block for the matching template type, which can override it.
 */
package app.resume2;

import com.briverex.core.persistency.types.Color;
import com.briverex.core.persistency.types.DocumentFont;
import com.briverex.resume.beans.ResumeTemplate01Settings;
import com.briverex.resume.beans.ResumeTemplate02Settings;
import com.briverex.resume.beans.ResumeTemplate03Settings;
import com.briverex.resume.beans.ResumeTemplate04Settings;
import com.briverex.resume.beans.ResumeTemplate05Settings;
import com.briverex.resume.beans.ResumeTemplate06Settings;
import com.briverex.resume.beans.ResumeTemplateSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.ui.AppFacade;

import support.util.ReflectionUtil;

/**
 * Holds no per-call state beyond its constants, so calls to one instance are independent of each
 * other.
 */
public class TemplateSettingsLoader {

    /**
     * Built with Color's no-argument constructor. It is the color given to every field that a
     * template does not style with a named color.
     */
    private static final Color DEFAULT_COLOR = new Color();
    /**
     * Named colors shared by the template blocks. For example, DEEP_TEAL supplies template 03's
     * name, title and line colors, and GRAY supplies the fromTo color of templates 04, 05 and 06.
     */
    private static final Color ACCENT_BLUE = new Color(53, 180, 236); // #35B4EC
    private static final Color DARK_SLATE = new Color(60, 71, 86); // #3C4756
    private static final Color DEEP_TEAL = new Color(26, 90, 118); // #1A5A76
    private static final Color GRAY = new Color(145, 145, 145); // #919191
    private static final Color BRIGHT_CYAN = new Color(6, 187, 243); // #06BBF3
    private static final Color WHITE = new Color(255, 255, 255); // #FFFFFF

    /**
     * Fills a freshly constructed settings object. The type checks are separate ifs, not else-ifs,
     * so every block whose type matches runs, in source order, and a later write to the same field
     * replaces an earlier one. Fields that no matching block names keep whatever the constructor
     * gave them.
     */
    private void applyDefaults(ResumeTemplateSettings s) {
        // Common

        setProperty(s, "aboutmeDocumentFont", DocumentFont.SANS);
        // The common aboutme and elementDescription values hold for every template unless its
        // block overrides them. For template 04, aboutme ends up SERIF, DEFAULT_COLOR, size 11 and
        // line height 13, because only the font and line height are replaced.
        setProperty(s, "aboutmeColor", DEFAULT_COLOR);
        // The L suffix makes each number box to Long rather than Integer when it is passed as an
        // Object.
        setProperty(s, "aboutmeSize", 11L);
        setProperty(s, "aboutmeLineHeight", 16L);

        setProperty(s, "elementDescriptionDocumentFont", DocumentFont.SANS);
        setProperty(s, "elementDescriptionColor", DEFAULT_COLOR);
        setProperty(s, "elementDescriptionSize", 11L);
        setProperty(s, "elementDescriptionLineHeight", 16L);

        // 1
        if (s instanceof ResumeTemplate01Settings) {
            // Header
            setProperty(s, "yourNameDocumentFont", DocumentFont.SERIF);
            // Template 01 uses DEFAULT_COLOR throughout, and SERIF for every element except
            // fromTo, which stays SANS.
            setProperty(s, "yourNameColor", DEFAULT_COLOR);
            setProperty(s, "yourNameSize", 36L);
            setProperty(s, "yourNameLineHeight", 28L);

            setProperty(s, "professionDocumentFont", DocumentFont.SERIF);
            setProperty(s, "professionColor", DEFAULT_COLOR);
            setProperty(s, "professionSize", 18L);
            setProperty(s, "professionLineHeight", 30L);

            // Contact info
            setProperty(s, "contactInfoDocumentFont", DocumentFont.SERIF);
            setProperty(s, "contactInfoColor", DEFAULT_COLOR);
            setProperty(s, "contactInfoSize", 10L);
            setProperty(s, "contactInfoLineHeight", 16L);
            // Style flags are only ever set to TRUE here. A flag that a block does not name, such
            // as contactInfoIsItalic, is left as constructed.
            setProperty(s, "contactInfoIsBold", Boolean.TRUE);

            // Element Header (e.g. WORK EXPERIENCE)
            setProperty(s, "elementHeaderDocumentFont", DocumentFont.SERIF);
            setProperty(s, "elementHeaderColor", DEFAULT_COLOR);
            setProperty(s, "elementHeaderSize", 18L);
            setProperty(s, "elementHeaderLineHeight", 18L);
            setProperty(s, "elementHeaderIsBold", Boolean.TRUE);

            // Element Title (e.g. Company name)
            setProperty(s, "elementTitleDocumentFont", DocumentFont.SERIF);
            setProperty(s, "elementTitleColor", DEFAULT_COLOR);
            setProperty(s, "elementTitleSize", 15L);
            setProperty(s, "elementTitleLineHeight", 15L);

            // SubElement Title
            setProperty(s, "elementSubTitleDocumentFont", DocumentFont.SERIF);
            setProperty(s, "elementSubTitleColor", DEFAULT_COLOR);
            setProperty(s, "elementSubTitleSize", 10L);
            setProperty(s, "elementSubTitleLineHeight", 12L);
            setProperty(s, "elementSubTitleIsItalic", Boolean.TRUE);

            setProperty(s, "fromToDocumentFont", DocumentFont.SANS);
            setProperty(s, "fromToColor", DEFAULT_COLOR);
            setProperty(s, "fromToSize", 10L);
            setProperty(s, "fromToLineHeight", 10L);
        }

        // 2
        if (s instanceof ResumeTemplate02Settings) {
            // Header
            setProperty(s, "yourNameDocumentFont", DocumentFont.AMARANTH);
            // Template 02 colors the name, profession and element header DARK_SLATE, while contact
            // info, subtitles and fromTo keep DEFAULT_COLOR.
            setProperty(s, "yourNameColor", DARK_SLATE);
            setProperty(s, "yourNameSize", 36L);
            setProperty(s, "yourNameLineHeight", 28L);

            setProperty(s, "professionDocumentFont", DocumentFont.SANS);
            setProperty(s, "professionColor", DARK_SLATE);
            setProperty(s, "professionSize", 18L);
            setProperty(s, "professionLineHeight", 30L);

            // Contact info
            setProperty(s, "contactInfoDocumentFont", DocumentFont.SERIF);
            setProperty(s, "contactInfoColor", DEFAULT_COLOR);
            setProperty(s, "contactInfoSize", 10L);
            setProperty(s, "contactInfoLineHeight", 16L);
            setProperty(s, "contactInfoIsBold", Boolean.TRUE);

            // Element Header (e.g. WORK EXPERIENCE)
            setProperty(s, "elementHeaderDocumentFont", DocumentFont.AMARANTH);
            setProperty(s, "elementHeaderColor", DARK_SLATE);
            setProperty(s, "elementHeaderSize", 18L);
            setProperty(s, "elementHeaderLineHeight", 18L);
            // For 02 the element header is flagged italic, whereas template 01 flags it bold.
            setProperty(s, "elementHeaderIsItalic", Boolean.TRUE);

            // Element Title (e.g. Company name)
            setProperty(s, "elementTitleDocumentFont", DocumentFont.AMARANTH);
            // Creates a new Color on each call, unlike the shared constants above.
            setProperty(s, "elementTitleColor", new Color(0x20, 0x4A, 0x87)); // Dark blue
            setProperty(s, "elementTitleSize", 18L);
            setProperty(s, "elementTitleLineHeight", 18L);

            // SubElement Title
            setProperty(s, "elementSubTitleDocumentFont", DocumentFont.SERIF);
            setProperty(s, "elementSubTitleColor", DEFAULT_COLOR);
            setProperty(s, "elementSubTitleSize", 10L);
            setProperty(s, "elementSubTitleLineHeight", 12L);
            setProperty(s, "elementSubTitleIsItalic", Boolean.TRUE);

            setProperty(s, "fromToDocumentFont", DocumentFont.SANS);
            setProperty(s, "fromToColor", DEFAULT_COLOR);
            setProperty(s, "fromToSize", 10L);
            setProperty(s, "fromToLineHeight", 10L);
        }

        // 3
        if (s instanceof ResumeTemplate03Settings) {
            // Header
            setProperty(s, "yourNameDocumentFont", DocumentFont.AMARANTH);
            // Template 03 pairs DEEP_TEAL text with WHITE contact info, element headers and
            // fromTo. Those white elements presumably sit on the ACCENT_BLUE backgroundColor that
            // this block sets last.
            setProperty(s, "yourNameColor", DEEP_TEAL);
            setProperty(s, "yourNameSize", 28L);
            setProperty(s, "yourNameLineHeight", 24L);

            setProperty(s, "professionDocumentFont", DocumentFont.SANS);
            setProperty(s, "professionColor", DEFAULT_COLOR);
            setProperty(s, "professionSize", 18L);
            setProperty(s, "professionLineHeight", 20L);

            // Contact info
            setProperty(s, "contactInfoDocumentFont", DocumentFont.SANS);
            setProperty(s, "contactInfoColor", WHITE);
            setProperty(s, "contactInfoSize", 10L);
            setProperty(s, "contactInfoLineHeight", 16L);
            setProperty(s, "contactInfoIsBold", Boolean.TRUE);

            // Element Header (e.g. WORK EXPERIENCE)
            setProperty(s, "elementHeaderDocumentFont", DocumentFont.AMARANTH);
            setProperty(s, "elementHeaderColor", WHITE);
            setProperty(s, "elementHeaderSize", 15L);
            // Unlike templates 01 and 02, template 03 sets no bold or italic flag on its element
            // header.
            setProperty(s, "elementHeaderLineHeight", 15L);

            // Element Title (e.g. Company name)
            setProperty(s, "elementTitleDocumentFont", DocumentFont.AMARANTH);
            setProperty(s, "elementTitleColor", DEEP_TEAL);
            setProperty(s, "elementTitleSize", 16L);
            setProperty(s, "elementTitleLineHeight", 16L);

            // SubElement Title
            setProperty(s, "elementSubTitleDocumentFont", DocumentFont.SERIF);
            setProperty(s, "elementSubTitleColor", DEFAULT_COLOR);
            setProperty(s, "elementSubTitleSize", 14L);
            setProperty(s, "elementSubTitleLineHeight", 18L);

            setProperty(s, "fromToDocumentFont", DocumentFont.SANS);
            setProperty(s, "fromToColor", WHITE);
            setProperty(s, "fromToSize", 10L);
            setProperty(s, "fromToLineHeight", 16L);
            setProperty(s, "fromToIsItalic", Boolean.TRUE);

            // Specific
            setProperty(s, "emailDocumentFont", DocumentFont.SANS);
            setProperty(s, "emailColor", DEFAULT_COLOR);
            setProperty(s, "emailSize", 11L);
            setProperty(s, "emailLineHeight", 15L);

            // backgroundColor and lineColor are assigned only in this block.
            setProperty(s, "backgroundColor", ACCENT_BLUE);
            setProperty(s, "lineColor", DEEP_TEAL);
        }

        // 4
        if (s instanceof ResumeTemplate04Settings) {
            // Common
            setProperty(s, "aboutmeDocumentFont", DocumentFont.SERIF);
            // This block runs after the common section, so these writes replace the common SANS
            // font and line height 16 for aboutme and element descriptions.
            setProperty(s, "aboutmeLineHeight", 13L);

            setProperty(s, "elementDescriptionDocumentFont", DocumentFont.SERIF);
            setProperty(s, "elementDescriptionLineHeight", 13L);

            // Header
            setProperty(s, "yourNameDocumentFont", DocumentFont.SERIF);
            setProperty(s, "yourNameColor", DEFAULT_COLOR);
            setProperty(s, "yourNameSize", 36L);
            // The order of calls within a block does not matter, because each call names a
            // different field.
            setProperty(s, "yourNameIsBold", Boolean.TRUE);
            setProperty(s, "yourNameLineHeight", 36L);

            setProperty(s, "professionDocumentFont", DocumentFont.SERIF);
            setProperty(s, "professionColor", DEFAULT_COLOR);
            setProperty(s, "professionSize", 12L);
            setProperty(s, "professionIsBold", Boolean.TRUE);
            setProperty(s, "professionLineHeight", 18L);

            // Contact info
            setProperty(s, "contactInfoDocumentFont", DocumentFont.SERIF);
            setProperty(s, "contactInfoColor", DEFAULT_COLOR);
            setProperty(s, "contactInfoSize", 9L);
            setProperty(s, "contactInfoLineHeight", 14L);

            // Element Header (e.g. WORK EXPERIENCE)
            setProperty(s, "elementHeaderDocumentFont", DocumentFont.SERIF);
            setProperty(s, "elementHeaderColor", DEFAULT_COLOR);
            setProperty(s, "elementHeaderSize", 18L);
            setProperty(s, "elementHeaderLineHeight", 18L);
            setProperty(s, "elementHeaderIsItalic", Boolean.TRUE);

            // Element Title (e.g. Company name)
            setProperty(s, "elementTitleDocumentFont", DocumentFont.SERIF);
            setProperty(s, "elementTitleColor", DEFAULT_COLOR);
            setProperty(s, "elementTitleSize", 14L);
            setProperty(s, "elementTitleLineHeight", 14L);

            // SubElement Title
            setProperty(s, "elementSubTitleDocumentFont", DocumentFont.SERIF);
            setProperty(s, "elementSubTitleColor", DEFAULT_COLOR);
            setProperty(s, "elementSubTitleSize", 10L);
            setProperty(s, "elementSubTitleLineHeight", 12L);
            setProperty(s, "elementSubTitleIsItalic", Boolean.TRUE);

            setProperty(s, "fromToDocumentFont", DocumentFont.SERIF);
            // GRAY is used only for fromTo, here and in templates 05 and 06.
            setProperty(s, "fromToColor", GRAY);
            setProperty(s, "fromToSize", 10L);
            setProperty(s, "fromToLineHeight", 10L);
        }

        // 5
        if (s instanceof ResumeTemplate05Settings) {
            // Common
            setProperty(s, "aboutmeDocumentFont", DocumentFont.SERIF);
            // Template 05 sets exactly the same values as 04, except that the name font is MONO
            // instead of SERIF.
            setProperty(s, "aboutmeLineHeight", 13L);

            setProperty(s, "elementDescriptionDocumentFont", DocumentFont.SERIF);
            setProperty(s, "elementDescriptionLineHeight", 13L);

            // Header
            setProperty(s, "yourNameDocumentFont", DocumentFont.MONO);
            setProperty(s, "yourNameColor", DEFAULT_COLOR);
            setProperty(s, "yourNameSize", 36L);
            setProperty(s, "yourNameIsBold", Boolean.TRUE);
            setProperty(s, "yourNameLineHeight", 36L);

            setProperty(s, "professionDocumentFont", DocumentFont.SERIF);
            setProperty(s, "professionColor", DEFAULT_COLOR);
            setProperty(s, "professionSize", 12L);
            setProperty(s, "professionIsBold", Boolean.TRUE);
            setProperty(s, "professionLineHeight", 18L);

            // Contact info
            setProperty(s, "contactInfoDocumentFont", DocumentFont.SERIF);
            setProperty(s, "contactInfoColor", DEFAULT_COLOR);
            setProperty(s, "contactInfoSize", 9L);
            setProperty(s, "contactInfoLineHeight", 14L);

            // Element Header (e.g. WORK EXPERIENCE)
            setProperty(s, "elementHeaderDocumentFont", DocumentFont.SERIF);
            setProperty(s, "elementHeaderColor", DEFAULT_COLOR);
            setProperty(s, "elementHeaderSize", 18L);
            setProperty(s, "elementHeaderLineHeight", 18L);
            setProperty(s, "elementHeaderIsItalic", Boolean.TRUE);

            // Element Title (e.g. Company name)
            setProperty(s, "elementTitleDocumentFont", DocumentFont.SERIF);
            setProperty(s, "elementTitleColor", DEFAULT_COLOR);
            setProperty(s, "elementTitleSize", 14L);
            setProperty(s, "elementTitleLineHeight", 14L);

            // SubElement Title
            setProperty(s, "elementSubTitleDocumentFont", DocumentFont.SERIF);
            setProperty(s, "elementSubTitleColor", DEFAULT_COLOR);
            setProperty(s, "elementSubTitleSize", 10L);
            setProperty(s, "elementSubTitleLineHeight", 12L);
            setProperty(s, "elementSubTitleIsItalic", Boolean.TRUE);

            setProperty(s, "fromToDocumentFont", DocumentFont.SERIF);
            setProperty(s, "fromToColor", GRAY);
            setProperty(s, "fromToSize", 10L);
            setProperty(s, "fromToLineHeight", 10L);
        }

        // 6
        if (s instanceof ResumeTemplate06Settings) {
            // Header
            setProperty(s, "yourNameDocumentFont", DocumentFont.SANS);
            setProperty(s, "yourNameColor", DEFAULT_COLOR);
            setProperty(s, "yourNameSize", 25L);
            setProperty(s, "yourNameIsBold", Boolean.TRUE);
            setProperty(s, "yourNameLineHeight", 25L);

            setProperty(s, "professionDocumentFont", DocumentFont.SANS);
            setProperty(s, "professionColor", BRIGHT_CYAN);
            setProperty(s, "professionSize", 15L);
            setProperty(s, "professionLineHeight", 21L);

            // About Me
            setProperty(s, "aboutmeSize", 10L);
            setProperty(s, "aboutmeLineHeight", 13L);

            // Contact info
            setProperty(s, "contactInfoDocumentFont", DocumentFont.SANS);
            setProperty(s, "contactInfoColor", WHITE);
            setProperty(s, "contactInfoSize", 10L);
            setProperty(s, "contactInfoLineHeight", 10L);

            setProperty(s, "emailDocumentFont", DocumentFont.SANS);
            setProperty(s, "emailColor", WHITE);
            // At 8, the email size is the smallest size set anywhere in these defaults.
            setProperty(s, "emailSize", 8L);
            setProperty(s, "emailLineHeight", 8L);

            // Element Header (e.g. WORK EXPERIENCE)
            setProperty(s, "elementHeaderDocumentFont", DocumentFont.SANS);
            setProperty(s, "elementHeaderColor", DEFAULT_COLOR);
            setProperty(s, "elementHeaderSize", 15L);
            setProperty(s, "elementHeaderIsBold", Boolean.TRUE);
            setProperty(s, "elementHeaderLineHeight", 20L);

            // Element Title (e.g. Company name)
            setProperty(s, "elementTitleDocumentFont", DocumentFont.SANS);
            setProperty(s, "elementTitleColor", DEFAULT_COLOR);
            setProperty(s, "elementTitleSize", 14L);
            setProperty(s, "elementTitleIsBold", Boolean.TRUE);
            setProperty(s, "elementTitleLineHeight", 16L);

            // SubElement Title (cyan)
            setProperty(s, "elementSubTitleDocumentFont", DocumentFont.SANS);
            // BRIGHT_CYAN ties the subtitle color to the profession color set above.
            setProperty(s, "elementSubTitleColor", BRIGHT_CYAN);
            setProperty(s, "elementSubTitleSize", 10L);
            setProperty(s, "elementSubTitleLineHeight", 12L);

            // FromTo

            setProperty(s, "fromToDocumentFont", DocumentFont.SANS);
            setProperty(s, "fromToColor", GRAY);
            setProperty(s, "fromToSize", 10L);
            setProperty(s, "fromToLineHeight", 12L);
        }
    }

    /**
     * Sets a field by its name through reflection. The name is a plain string, so the compiler
     * cannot check it against the settings classes, and renaming a field there requires the
     * matching string here.
     */
    private void setProperty(ResumeTemplateSettings settings, String property, Object value) {
        ReflectionUtil.setFieldValue(settings, property, value);
    }

    /**
     * Returns a settings object for the given template. With a non-null id, it returns the stored
     * object or persists a new default one under that id. With a null id, it returns an unsaved
     * object with defaults.
     */
    public ResumeTemplateSettings loadOrCreate(Long id, String template) {
        try {
            // The template string is pasted into the class name. For example, "03" resolves to
            // com.briverex.resume.beans.ResumeTemplate03Settings, and null resolves to a name
            // containing "null", which raises ClassNotFoundException.
            Class clazz = Class.forName("com.briverex.resume.beans.ResumeTemplate" + template + "Settings");

            if (id != null) {
                // A class that is not a ResumeTemplateSettings fails here or below with a
                // ClassCastException, which the catch clauses do not wrap.
                ResumeTemplateSettings s = (ResumeTemplateSettings) AppFacade.getPersistency().findById(clazz, id);
                if (s == null) {
                    // The class must declare a no-argument constructor, otherwise
                    // NoSuchMethodException is raised.
                    Constructor c = clazz.getDeclaredConstructor();
                    s = (ResumeTemplateSettings) c.newInstance();
                    applyDefaults(s);
                    // The id is assigned after the defaults and before persist, so the record is
                    // stored under the requested id.
                    s.id = id;

                    // Only a newly created object is persisted. An object found in storage is
                    // returned as stored, with no defaults applied to it.
                    AppFacade.getPersistency().persist(s);
                }
                return s;
            } else {
                // Nothing is persisted in this branch, so the caller owns the new object.
                ResumeTemplateSettings s = (ResumeTemplateSettings) clazz.getDeclaredConstructor().newInstance();
                applyDefaults(s);

                return s;

            }
        } catch (ClassNotFoundException e) {
            // Each checked reflection failure is rethrown as a RuntimeException that keeps the
            // original as its cause.
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // This is raised when the settings constructor itself throws.
            throw new RuntimeException(e);
        }
    }
}
