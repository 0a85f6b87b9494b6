package app.velvinor;

import com.briverex.core.framework.App;
import com.briverex.core.velvinor.VelviNorLink;

/**
 * One registered link, keyed by app, link kind and language.
 */
public class SiteLinkEntry {
    public App app;
    public VelviNorLink link;
    public String language;

    /**
     * Site path of the link; prefixed with the language unless it is English.
     */
    public String path;
}
