/*
 * Adapts a consume result delivered as a plain Object into a ConsumeListener call, pairing it with
 * the token held by the params captured at construction.
 */
package app.billing;

import java.util.function.Consumer;

public final class ConsumeResultConsumer implements Consumer {
    public final ConsumeListener listener;
    public final ConsumeParams result;

    public ConsumeResultConsumer(ConsumeListener consumeListener, ConsumeParams consumeParams) {
        this.listener = consumeListener;
        this.result = consumeParams;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The cast throws ClassCastException if anything other than a d_2 is passed in.
        this.listener.onConsumeResponse((com.android.billingclient.api.d_2) obj, this.result.getPurchaseToken());
    }
}
