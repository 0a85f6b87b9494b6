/*
 * Carries the output of Platform.renderDocument: bytes in data and a count in pageCount.
 */
package app.ui;

public class PdfResult {

    public byte[] data;
    public int pageCount;
}
