/*
 * Forwards a result delivered as an Object to a PurchaseHistoryListener with a null history list.
 */
package app.billing;

import java.util.function.Consumer;

public final class EmptyListConsumer implements Consumer {
    public final PurchaseHistoryListener listener;

    public EmptyListConsumer(PurchaseHistoryListener purchaseHistoryListener) {
        this.listener = purchaseHistoryListener;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Listeners must cope with a null list here rather than an empty one.
        this.listener.onPurchaseHistoryResponse((com.android.billingclient.api.d_2) obj, null);
    }
}
