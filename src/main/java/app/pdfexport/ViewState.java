package app.pdfexport;

import java.io.Serializable;

/**
 * Serializable snapshot of zoom, scroll, page label and rotation.
 */
public class ViewState implements Serializable {

    public float zoom;
    public float scrollX;
    public float scrollY;
    public String pageLabel;
    public float rotation;
}
