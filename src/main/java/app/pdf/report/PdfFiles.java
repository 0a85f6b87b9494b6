/*
 * Reads an attachment out of a PDF file and rebuilds an object from XML bytes. extractPage pulls
 * the raw bytes of an embedded file, and deserializeBytes or deserialize turns such XML into an
 * object.
 */
package app.pdf.report;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import xml.XmlReader;
import app.io.StreamUtil;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfArray;

public abstract class PdfFiles {
    /**
     * Follows a fixed path of entries through the document's dictionaries and returns the bytes of the first stream found
     * at its end.
     */
    public static byte[] extractPage(File file) {
        try {
            PdfReader reader = new PdfReader(file.getCanonicalPath());
            PdfDictionary root = reader.getCatalog();
            PdfName name = PdfName.NAMES;
            // Walks catalog, Names, EmbeddedFiles and then that name tree's Names array; a missing
            // entry along the way throws a NullPointerException.
            PdfArray array = root.getAsDict(name).getAsDict(PdfName.EMBEDDEDFILES).getAsArray(name);
            array.getAsString(0);
            // In a name tree array, names and values alternate, so index 1 is the file
            // specification of the first entry, and its EF dictionary holds the stream.
            PdfDictionary dictionary = array.getAsDict(1).getAsDict(PdfName.EF);
            // Takes the stream under the first key of the EF dictionary, whichever file variant
            // that is.
            byte[] bytes = PdfReader.getStreamBytes((PRStream) PdfReader.getPdfObject(dictionary.getDirectObject((PdfName) dictionary.getKeys().iterator().next())));
            reader.close();
            return bytes;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object deserialize(InputStream stream) {
        Object result;
        try {
            XmlReader decoder = new XmlReader(stream);
            result = decoder.parse();
        } finally {
            // The stream is closed even when parsing throws, and the parse exception still
            // propagates.
            StreamUtil.closeQuietly(stream);
        }

        return result;
    }

    public static Object deserializeBytes(byte[] bytes) {
        return deserialize(new ByteArrayInputStream(bytes));
    }
}
