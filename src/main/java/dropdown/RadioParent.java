package dropdown;

/**
 * Marks the container whose element id groups the LanguageOptions inside it.
 */
public interface RadioParent {
}
