package mapping;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The persisted fields of an entity class: its public non-static fields and those of its
 * superclasses, the superclass fields (so id) first, each class in declaration order. byte[]
 * fields are left out: they hold the content of a Bytes record, the row keeps only its id.
 */
public class EntityFields {

    public static List<Field> getFields(Class entityClass) {
        // addFirst puts the topmost superclass at the front, so inherited fields such as id come
        // before the subclass's own.
        LinkedList<Class> classes = new LinkedList<Class>();
        for (Class c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            classes.addFirst(c);
        }
        List<Field> fields = new ArrayList<Field>();
        for (Class c : classes) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Private, protected and package fields are never persisted, whatever their type.
                if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) && field.getType() != byte[].class) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
