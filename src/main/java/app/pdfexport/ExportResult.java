package app.pdfexport;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * Pairs the exported file with the areas its renderer registered per page.
 */
public class ExportResult implements Serializable {

    public File file;
    public Map data;
}
