package app.pdfexport;

import java.io.Serializable;

/**
 * Serializable clickable area of a page: position and size as fractions of the page width, and the
 * link its click sends.
 */
public class ViewState implements Serializable {

    public float height;
    public float width;
    public float x;
    public String link;
    public float y;
}
