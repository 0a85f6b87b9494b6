package com.briverex.core.persistency.types;

/**
 * A font of the PDF; stored by ordinal, so constants are only ever appended. The file name is the
 * stem of the font files under /pdf/fonts/ (stem-Regular, -Bold, -Italic, -BoldItalic).
 */
public enum DocumentFont {
    SANS("Sans"),
    SERIF("Serif"),
    MONO("Mono"),
    AMARANTH("Amaranth");

    private final String fileName;

    DocumentFont(String fileName) {
        this.fileName = fileName;
    }

    /**
     * For AMARANTH this is "Amaranth", so the bold file is Amaranth-Bold under /pdf/fonts/.
     */
    public String fileName() {
        return fileName;
    }
}
