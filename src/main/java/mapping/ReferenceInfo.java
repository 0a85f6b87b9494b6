package mapping;

/**
 * A child class and its column that holds the parent's id, as declared by its ParentRef.
 */
public class ReferenceInfo {

    public Class childClass;

    /**
     * A column name on childClass, or "id" when the child shares its parent's id.
     */
    public String parentReference;
}
