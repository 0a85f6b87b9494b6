/*
 * Builds and indexes localized site paths when the class loads. For each supported language, it
 * registers the home link of each showcase app that supports that language, plus the home, privacy
 * and terms links of App.INTRO. register computes each path with buildPath and stores it in two
 * static maps: one keyed by path, and one nested by app, language and link. getPath reads the
 * nested map after swapping a lite app for its full-version app.
 */
package links;

import com.briverex.core.framework.App;
import com.briverex.core.velvinor.VelviNorLink;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ui.AppBridge;
import app.ui.Translations;
import app.velvinor.SiteLinkEntry;

public abstract class UrlBuilder {
    /**
     * Three levels: App maps to language, language maps to VelviNorLink, and VelviNorLink maps to
     * a path string.
     */
    private static final Map linksByApp = new HashMap();
    /**
     * Maps each path to its entry; registering a second entry with the same path replaces the
     * first.
     */
    private static final Map linksByPath = new HashMap();

    static {
        for (String language : (List<String>) Translations.supportedLanguages) {
            for (App app : App.showCaseList()) {
                if (app.supports(language)) {
                    register(app, language, VelviNorLink.HOME);
                }
            }
            // Intro links are registered for each supported language without checking
            // App.INTRO.supports.
            register(App.INTRO, language, VelviNorLink.HOME);
            register(App.INTRO, language, VelviNorLink.PRIVACY_STATEMENT);
            register(App.INTRO, language, VelviNorLink.TERMS);
        }
    }

    private static void register(App app, String language, VelviNorLink link) {
        SiteLinkEntry entry = new SiteLinkEntry();
        entry.app = app;
        entry.link = link;
        entry.language = language;
        entry.path = buildPath(app, language, link);

        linksByPath.put(entry.path, entry);

        // The inner maps are created on first use for each app and each language.
        Map byLanguage = (Map) linksByApp.get(app);
        if (byLanguage == null) {
            byLanguage = new HashMap();
            linksByApp.put(app, byLanguage);
        }
        Map byLink = (Map) byLanguage.get(language);
        if (byLink == null) {
            byLink = new HashMap();
            byLanguage.put(language, byLink);
        }
        byLink.put(link, entry.path);
    }

    private static String buildPath(App app, String language, VelviNorLink link) {
        String url;
        switch (link) {
            case PRIVACY_STATEMENT:
                url = toSlug(AppBridge.translateIn(language, "privacy.title"));
                break;
            case TERMS:
                url = toSlug(AppBridge.translateIn(language, "terms.title"));
                break;
            default:
                // The intro home link has an empty slug, so it resolves to the root: "/" in
                // English and "/fr/" for fr.
                if (app == App.INTRO) {
                    url = "";
                } else {
                    url = toSlug(AppBridge.translateIn(language, "application." + app.getCode()));
                }
                break;
        }
        // English paths have no language prefix, so the slug "terms" gives "/terms" in English and
        // "/fr/terms" for fr.
        if (language.equals("en")) {
            return "/" + url;
        }
        return "/" + language + "/" + url;
    }

    public static String getPath(App app, VelviNorLink link, String language) {
        // A lite app resolves to the paths of its full-version app.
        if (app.isLite()) {
            app = app.getFullVersionApp();
        }
        // If the app or the language was never registered, the chained get throws a
        // NullPointerException; a missing link only returns null.
        return (String) ((Map) ((Map) linksByApp.get(app)).get(language)).get(link);
    }

    /**
     * Example: "Terms & Conditions" is lowercased with Locale.US, and its spaces become hyphens,
     * giving "terms-&-conditions". Dropping the ampersand gives "terms--conditions", and the loop
     * then collapses this to "terms-conditions".
     */
    public static String toSlug(String text) {
        String result = stripAccents(text).toLowerCase(Locale.US)
                .replace(' ', '-')
                .replace("&", "")
                .replace(",", "");
        // The replace is repeated because one pass turns "---" into "--".
        while (result.contains("--")) {
            result = result.replace("--", "-");
        }
        return result;
    }

    private static String stripAccents(String text) {
        // NFD splits an accented letter into a base letter plus combining marks, so stripping the
        // marks turns "é" into "e".
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }
}
