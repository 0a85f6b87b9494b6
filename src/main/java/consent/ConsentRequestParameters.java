package consent;

/**
 * <p>
 * Parameters of a consent request: whether a form is available, a message and the form settings.
 * </p>
 */
public class ConsentRequestParameters {

    private final boolean formAvailable;
    private final String message;
    private final FormSettings settings;

    /**
     * Only the builder creates instances. Its values are copied here, so later changes to the
     * builder do not touch this object.
     */
    ConsentRequestParameters (
        ConsentFormBuilder builder
    ) {
        this.formAvailable = builder.formAvailable;
        this.message = builder.message;
        this.settings = builder.settings;
    }

    public FormSettings getSettings() {
        return settings;
    }

    public boolean isFormAvailable() {
        return formAvailable;
    }

    /**
     * Returns the message.
     *
     * @return Message
     */
    public final String getMessage() {
        return message;
    }

    /**
     * Builder class for ConsentRequestParameters.
     */
    public static final class ConsentFormBuilder {

        /**
         * Fields the builder does not set keep Java defaults: null settings and message, and
         * formAvailable false.
         */
        private FormSettings settings;
        private boolean formAvailable;
        private String message;

        /**
         * Each call makes a new independent snapshot of the builder's current values.
         */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }

        @SuppressWarnings("UnusedReturnValue")
        public ConsentFormBuilder setFormAvailable(
                boolean formAvailable
        ) {
            this.formAvailable = formAvailable;
            return this;
        }
    }
}
