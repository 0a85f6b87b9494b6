/*
 * Serializable bag of scale, page count, size, quality, target file, options map and a slot for an
 * ExportResult, with no logic of its own.
 */
package app.pdfexport;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public class ExportSettings implements Serializable {

    public float scale;
    public int pageCount;
    public int width;
    public int height;
    public int quality;
    public File file;
    public ExportResult result;
    public Map options;
}
