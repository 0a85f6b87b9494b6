/*
 * Maps between classes and the element names used in XML, and picks the codec that turns a value
 * of a given type into text and back. The reader and the writer each build their own registry. The
 * name tables come from the application controller and cannot change after construction. Callers
 * treat a type with no codec as a composite object whose fields become child elements.
 */
package xml;

import com.briverex.core.framework.App;
import com.briverex.core.framework.ApplicationController;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.codec.BooleanCodec;
import app.codec.ByteArrayCodec;
import app.codec.Codec;
import app.codec.EnumCodec;
import app.codec.LongCodec;
import app.codec.StringCodec;
import app.ui.AppFacade;

public class TypeRegistry {

    private final Map nameByClass;
    private final Map classByName;
    private final Map convertersByClass = new HashMap();
    private final ByteArrayCodec fallbackConverter = new ByteArrayCodec();

    /**
     * Field names that the writer skips on output.
     */
    public final Set ignoredFieldNames;

    public TypeRegistry() {
        HashSet ignoredFields = new HashSet();
        ignoredFields.add("id");
        ignoredFields.add("version");
        ignoredFields.add("bytesId");
        ignoredFields.add("sessionId");
        ignoredFields.add("parentId");
        ignoredFields.add("pictureBytesId");
        ignoredFields.add("motivationBytesId");
        ignoredFields.add("descriptionBytesId");
        ignoredFields.add("textBytesId");
        this.ignoredFieldNames = Collections.unmodifiableSet(ignoredFields);

        HashMap map = new HashMap();
        // With no app state, the controller for App.RESUME supplies the names; otherwise the
        // current controller does.
        if (AppFacade.getState() == null) {
            ApplicationController.getApplicationController(App.RESUME).populateXMLConfiguration(map);
        } else {
            ApplicationController.getApplicationController().populateXMLConfiguration(map);
        }
        this.nameByClass = Collections.unmodifiableMap(map);
        this.classByName = Collections.unmodifiableMap(invertMap(map));

        registerConverter(new StringCodec());
        registerConverter(new LongCodec());
        registerConverter(new BooleanCodec());
    }

    /**
     * If two classes share a name, whichever the HashMap yields last wins, so resolveClass can
     * reach only one of them.
     */
    private static Map invertMap(Map source) {
        Map inverted = new HashMap();
        Iterator iterator = source.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            inverted.put(entry.getValue(), entry.getKey());
        }

        return inverted;
    }

    /**
     * A later codec replaces an earlier one for any type both of them support.
     */
    private void registerConverter(Codec codec) {
        Iterator iterator = codec.supportedTypes().iterator();

        while (iterator.hasNext()) {
            Class type = (Class) iterator.next();
            this.convertersByClass.put(type, codec);
        }

    }

    /**
     * An unknown name surfaces as a RuntimeException wrapping ClassNotFoundException.
     */
    public Class resolveClass(String name) {
        try {
            Class type = (Class) this.classByName.get(name);
            if (type == null) {
                throw new ClassNotFoundException(name);
            }
            return type;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unregistered classes fall back to Class.getName(). resolveClass can map that back only if
     * the same name is registered.
     */
    public String getNameFor(Class type) {
        String name = (String) this.nameByClass.get(type);
        return name != null ? name : type.getName();
    }

    /**
     * Enums get a fresh EnumCodec on every call. byte[] and classes with the simple name
     * IOSByteArray share the byte-array codec. Anything else is a table lookup that returns null
     * when no codec is registered.
     */
    public Codec getConverter(Class type) {
        if (type.isEnum()) {
            return new EnumCodec(type);
        } else {
            return !"byte[]".equals(type.getSimpleName()) && !"IOSByteArray".equals(type.getSimpleName()) ?
                    (Codec) this.convertersByClass.get(type) : this.fallbackConverter;
        }
    }
}
