/*
 * Places StringCodec output as element text and checks that it survives a real SAX parse, then
 * checks that ByteArrayCodec and EnumCodec return the values they encoded.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.briverex.core.persistency.types.DayOfWeek;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/** Text, byte[] and enum fields of the resume XML embedded in an exported PDF, as the import reads them back. */
public class XmlFieldCodecTest {
    @Test
    public void textComesBackThroughTheXmlParser() throws Exception {
        // The sample holds every XML-special character plus a backslash and a newline, which are
        // the characters most likely to break the markup or be lost.
        String text = "Tom & Jerry <b>\"quoted\" 'single'</b> back\\slash\nsecond line";
        String encoded = new StringCodec().encode(text);
        // A raw '<' would make the parser read the rest as markup.
        assertFalse(encoded.contains("<"));

        final StringBuilder read = new StringBuilder();
        // SAX may hand over element text in several characters() calls, so the handler appends
        // each chunk instead of keeping only the last one.
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader("<title>" + encoded + "</title>")),
                new DefaultHandler() {
                    @Override
                    public void characters(char[] buf, int offset, int len) {
                        read.append(buf, offset, len);
                    }
                });
        assertEquals(text, new StringCodec().decode(read.toString().trim()));
    }

    @Test
    public void bytesAndEnumsSurviveTheRoundTrip() {
        // All 256 values are covered; the cast turns 128 to 255 into -128 to -1.
        byte[] bytes = new byte[256];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        ByteArrayCodec byteCodec = new ByteArrayCodec();
        assertArrayEquals(bytes, byteCodec.decode(byteCodec.encode(bytes)));

        EnumCodec enumCodec = new EnumCodec(DayOfWeek.class);
        // Two different constants show that decode finds the constant that was encoded and does
        // not always return the same one.
        assertEquals(DayOfWeek.SUNDAY, enumCodec.decode(enumCodec.encode(DayOfWeek.SUNDAY)));
        assertEquals(DayOfWeek.MONDAY, enumCodec.decode(enumCodec.encode(DayOfWeek.MONDAY)));
    }
}
