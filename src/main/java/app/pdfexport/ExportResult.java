package app.pdfexport;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * Pairs the exported file with the renderer's cached data.
 */
public class ExportResult implements Serializable {

    public File file;
    public Map data;
}
