package com.briverex.core.velvinor;

/**
 * A page of the web site; UrlBuilder registers one path per app, language and link.
 */
public enum VelviNorLink {
    /**
     * Only HOME is registered for showcase apps; all three for INTRO.
     */
    HOME,
    PRIVACY_STATEMENT,
    TERMS
}
