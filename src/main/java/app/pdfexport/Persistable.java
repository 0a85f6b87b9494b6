package app.pdfexport;

import java.io.Serializable;

/**
 * This is a marker interface.
 */
public interface Persistable extends Serializable {
}
