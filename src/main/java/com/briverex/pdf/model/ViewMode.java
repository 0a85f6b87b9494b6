package com.briverex.pdf.model;

/**
 * What a PDF is rendered for: editing, viewing, preview or download.
 */
public enum ViewMode {
    /**
     * Four modes; code switching on ViewMode needs a branch for each.
     */
    EDIT,
    VIEW,
    PREVIEW,
    DOWNLOAD
}
