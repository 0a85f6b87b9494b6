/*
 * Serialises an object graph to indented XML, using the registry for element names and leaf
 * codecs. writeValue recurses. A value with a codec becomes one inline element. A list becomes one
 * child element per entry, named after the entry's class. Any other object becomes one child per
 * non-null field that is not on the registry's ignore list.
 */
package xml;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.codec.Codec;
import support.util.ReflectionUtil;
import support.util.UrlEncoder;

public class XmlWriter {
    private final OutputStream out;
    private final TypeRegistry registry;
    /**
     * Current nesting level, at two spaces of indentation per level. Each recursive call raises it
     * before and lowers it after, so it returns to zero.
     */
    private int depth;

    public XmlWriter(OutputStream out) {
        this.out = out;
        this.registry = new TypeRegistry();
    }

    private void writeRaw(String text) throws IOException {
        this.out.write(UrlEncoder.toBytes(text));
    }

    private void writeEndTag(String name, boolean formatted) throws IOException {
        if (formatted) {
            this.writeNewline();
            for (int i = this.depth * 2; i > 0; --i) {
                this.writeRaw(" ");
            }
        }
        this.writeRaw("</");
        this.writeRaw(name);
        this.writeRaw(">");
    }

    /**
     * Example: an object named Item with one leaf field, title, at depth 0. This writes "<Item>",
     * a newline, "  <title>", the encoded text and "</title>", then a newline and "</Item>". The
     * value must be non-null, and so must every list entry.
     */
    private void writeValue(String name, Object value) {
        try {
            this.writeStartTag(name);
            Class type = value.getClass();
            Codec converter = this.registry.getConverter(type);

            if (converter != null) {
                this.writeRaw(converter.encode(value));
                this.writeEndTag(name, false);
                return;
            }

            if (List.class.isAssignableFrom(type)) {
                List list = (List)value;
                Iterator iterator = list.iterator();

                while (iterator.hasNext()) {
                    Object entity = iterator.next();
                    this.writeNewline();
                    this.depth++;
                    this.writeValue(this.registry.getNameFor(entity.getClass()), entity);
                    this.depth--;
                }
                this.writeEndTag(name, true);
                return;
            }

            Set<String> fieldNames;
            fieldNames = ReflectionUtil.getFieldNames(type);
            for (String fieldName : fieldNames) {
                if (this.registry.ignoredFieldNames.contains(fieldName)) {
                    continue;
                }
                // Null fields produce no element, so the reader leaves them at whatever the
                // no-argument constructor set.
                Object fieldValue = ReflectionUtil.getFieldValue(value, fieldName);
                if (fieldValue != null) {
                    this.writeNewline();
                    this.depth++;
                    this.writeValue(fieldName, fieldValue);
                    this.depth--;
                }
            }

            this.writeEndTag(name, true);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void writeStartTag(String name) throws IOException {
        for (int i = this.depth * 2; i > 0; --i) {
            this.writeRaw(" ");
        }
        this.writeRaw("<");
        this.writeRaw(name);
        this.writeRaw(">");
    }

    private void writeNewline() throws IOException {
        this.writeRaw("\n");
    }

    /**
     * No XML declaration is written. IOExceptions surface as RuntimeException.
     */
    public void writeObject(Object object) {
        this.writeValue(this.registry.getNameFor(object.getClass()), object);
    }
}
