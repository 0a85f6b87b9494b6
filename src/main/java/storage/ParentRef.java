package storage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an entity as the child of parentClass: its column parentReference holds the parent's id
 * ("id" when the child shares the parent's id). Deleting the parent deletes the children.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParentRef {

    Class parentClass();

    /**
     * Name of the child's column; "id" makes SchemaInitializer key the child table on the parent
     * table.
     */
    String parentReference();
}
