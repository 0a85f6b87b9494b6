package consent;

/**
 * <p>
 * An error with two parameters:
 * </p>
 *
 * <ul>
 *     <li>Error code</li>
 *     <li>Error code corresponding message</li>
 * </ul>
 */
public class FormError {

    /**
     * The code and the message are both fixed at construction.
     */
    private final int code;
    private final String message;

    public FormError(
            int code,
            String message
    ) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
