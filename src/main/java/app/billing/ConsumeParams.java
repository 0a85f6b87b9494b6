/*
 * Holds the purchase token for a consume request. Callers get one only through newBuilder and
 * Builder.build, which refuses to build until a token is set, then copies the token in through the
 * package-level static setter.
 */
package app.billing;

public final class ConsumeParams {
    private String purchaseToken;

    /**
     * The marker argument is ignored; both in-file callers pass null.
     */
    ConsumeParams(ConstructorMarker unused) {
    }

    static void setPurchaseToken(ConsumeParams consumeParams, String purchaseToken) {
        consumeParams.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder(null);
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        Builder(ConstructorMarker unused) {
        }

        public ConsumeParams build() {
            // Only null is rejected; an empty string passes and is stored as given.
            if (this.purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams obj = new ConsumeParams(null);
            ConsumeParams.setPurchaseToken(obj, this.purchaseToken);
            return obj;
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }
    }
}
