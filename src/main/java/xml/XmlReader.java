/*
 * Rebuilds an object graph from XML using SAX, keeping a stack of the objects under construction.
 * startElement decides what each element is and pushes a new instance, a list, the Field of a leaf
 * value or a placeholder. endElement attaches the top entry to the one below it and pops it. The
 * root is never popped, so parse returns it from the top of the stack.
 */
package xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import app.codec.Codec;
import support.util.ReflectionUtil;

public class XmlReader extends DefaultHandler {
    private final Stack stack = new Stack();
    /**
     * Collects all character data. It is reset only when a leaf element opens, so at a leaf's end
     * it holds just that leaf's text.
     */
    private final StringBuilder textBuffer = new StringBuilder();
    private final InputStream input;
    private final TypeRegistry registry;

    public XmlReader(InputStream input) {
        this.input = input;
        this.registry = new TypeRegistry();
    }

    // -----------------------------------------------------------------
    // DefaultHandler overrides
    // -----------------------------------------------------------------

    @Override
    public void characters(char[] buf, int offset, int len) {
        this.textBuffer.append(buf, offset, len);
    }

    @Override
    public void endDocument() {
    }

    // External entities are never loaded; each one resolves to empty content.
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // The root stays on the stack so that parse can return it.
        if (this.stack.size() <= 1) {
            return;
        }
        Object parent = this.stack.elementAt(this.stack.size() - 2);
        Object child = this.stack.elementAt(this.stack.size() - 1);
        if (this.stack.peek() instanceof Placeholder) {
            // element without a matching field: nothing to assign
        } else if (this.stack.peek() instanceof Field) {
            // Leaf value: the trimmed text is decoded with the codec for the field's type and set
            // on the parent under the element's name.
            Class type = ((Field) this.stack.peek()).getType();
            Codec converter = this.registry.getConverter(type);
            Object parsed = converter.decode(this.textBuffer.toString().trim());
            ReflectionUtil.setFieldValue(parent, firstNonEmpty(qName, localName), parsed);
        } else if (parent instanceof List) {
            ((List) parent).add(child);
        } else {
            ReflectionUtil.setFieldValue(parent, firstNonEmpty(qName, localName), child);
        }
        this.stack.pop();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The root element's name, like the name of each element inside a list, is a class name
        // and must be registered.
        if (this.stack.isEmpty()) {
            this.pushNewInstance(this.registry.resolveClass(firstNonEmpty(qName, localName)));
            return;
        }

        Object parent = this.stack.peek();
        if (parent instanceof List) {
            this.pushNewInstance(this.registry.resolveClass(firstNonEmpty(qName, localName)));
            return;
        }

        Field field;
        try {
            // Inside an object the element name is a field name. If the lookup throws, a
            // placeholder takes the element's place.
            field = ReflectionUtil.getField(parent.getClass(), firstNonEmpty(qName, localName));
        } catch (Exception ignored) {
            this.stack.push(new Placeholder());
            return;
        }

        // Only fields declared exactly as List get a LinkedList. Fields with other list types fall
        // through to the codec check.
        if (List.class.equals(field.getType())) {
            this.stack.push(new LinkedList());
            return;
        }

        // No codec means a nested object built through its no-argument constructor. A codec means
        // a leaf, so the Field itself is pushed and the text buffer is reset.
        Codec converter = this.registry.getConverter(field.getType());
        if (converter == null) {
            this.pushNewInstance(field.getType());
        } else {
            this.stack.push(field);
            this.textBuffer.setLength(0);
        }
    }

    /**
     * Prefers qName and falls back to localName when qName is null or empty.
     */
    private String firstNonEmpty(String qName, String localName) {
        if (qName != null) {
            if (qName.length() != 0) {
                return qName;
            }
        }
        return localName;
    }

    /**
     * The class needs an accessible no-argument constructor. Any reflective failure becomes a
     * RuntimeException.
     */
    private void pushNewInstance(Class type) {
        try {
            Constructor ctor = type.getDeclaredConstructor(new Class[0]);
            Object instance = ctor.newInstance(new Object[0]);
            this.stack.push(instance);
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The byte stream is read as UTF-8. The stack is never cleared, so a second call would start
     * with the previous root still on it.
     */
    public Object parse() {
        try {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            InputSource source = new InputSource(this.input);
            source.setEncoding("UTF-8");
            parser.parse(source, this);
            return this.stack.peek();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Marks an element that matched no field, so endElement pops it without assigning anything.
     */
    private static class Placeholder {
    }
}
