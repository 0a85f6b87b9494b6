/*
 * Lists the purchases stored by PurchaseChecker in a date and description table and offers a
 * button that fetches purchases again. A fetch shows a networking notice and registers a page
 * listener. On success the purchases are stored and the card is replaced by a fresh PurchasesCard
 * that reads them back; on failure the panel closes and the error is shown. The refreshOnOpen flag
 * starts such a fetch as soon as the card attaches.
 */
package com.briverex.core.premium.component;

import button.IconButton;
import content.PlainText;
import content.TextContent;
import html.LineBreak;
import app.modal.Notice;
import app.page.AppRoot;
import app.page.UiComponent;
import app.purchase.PurchaseChecker;
import app.ui.AppBridge;
import app.ui.AppFacade;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.table.Table;
import com.briverex.core.framework.OS;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.premium.beans.PurchaseState;

import future.ResultHandler;

import java.util.List;

public class PurchasesCard extends Card {
    private final boolean refreshOnOpen;

    public PurchasesCard() {
        this(false);
    }

    private void fetchPurchases() {
        AppFacade.log("Fetching purchases...");
        new Notice("networking").show();
        // Both callbacks switch to the UI context through AppBridge.runInContext before touching
        // the page.
        AppFacade.addPageListener(new ResultHandler() {
            @Override
            public void fail(final Throwable aThrowable) {
                AppBridge.runInContext(() -> {
                    AppRoot.currentAppRoot().closeExistingPanel();
                    AppBridge.showError(aThrowable);
                });
            }

            public void onPurchasesFound(List<Purchase> aPurchases) {
                AppFacade.log("Found " + aPurchases.size() + " purchases");
                // Storing comes before the new card is shown, so that its attachToDom loads the
                // updated list.
                new PurchaseChecker().storePurchases(aPurchases);
                AppBridge.runInContext(() -> {
                    AppRoot.currentAppRoot().closeExistingPanel();
                    // Uses the no-refresh constructor; a refreshing card here would start another
                    // fetch on every result.
                    AppRoot.showComponent(new PurchasesCard());
                });
            }

            @Override
            public void setResult(Object aT) {
                onPurchasesFound((List<Purchase>) aT);
            }
        });
    }

    public PurchasesCard(boolean aRefreshOnOpen) {
        super("premium.purchases");
        refreshOnOpen = aRefreshOnOpen;
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    protected void attachToDom() {
        super.attachToDom();
        List<Purchase> myPurchases = new PurchaseChecker().loadPurchases();

        if (myPurchases.size() > 0) {
            Table myTable = new Table("160px", "auto");
            addChild(myTable);
            myTable.findRowBodyFor(new TextContent("editLetter.letterDate"));
            myTable.findRowBodyFor(new TextContent("editResumeEducation.description"));
            for (Purchase myPurchase : myPurchases) {
                // Purchases whose sku matches no catalog product are skipped, which also keeps
                // getPeriodEndString and getProductNameTextKey from receiving a null product.
                if (!myPurchase.isKnownProduct()) {
                    continue;
                }
                myTable.addTextRow(new PlainText(myPurchase.getPurchaseTimeString())).alignTop();
                // The description cell starts empty and collects labelled lines: product name,
                // optional order id, state and period end.
                UiComponent myDescription = myTable.addTextRow(new PlainText(""));
                myDescription.addModelCard(new TextContent("premium.title")).setBold();
                myDescription.addModelCard(new PlainText(": "));
                myDescription.addModelCard(myPurchase.getProductNameTextKey());
                myDescription.addChild(new LineBreak());
                if (myPurchase.orderId != null) {
                    myDescription.addModelCard(new PlainText("Order Id")).setBold();
                    myDescription.addModelCard(new PlainText(": "));
                    myDescription.addModelCard(new PlainText(myPurchase.orderId));
                    myDescription.addChild(new LineBreak());
                }
                PurchaseState myPurchaseState = myPurchase.getNormalizedPurchaseState();
                myDescription.addModelCard(new TextContent("premium.purchases.state")).setBold();
                myDescription.addModelCard(new PlainText(": "));
                UiComponent myState =
                        myDescription.addModelCard(new TextContent("premium.purchases.state." + myPurchaseState.name()));
                if (myPurchaseState != PurchaseState.PURCHASED) {
                    myState.setCss("color", "red");
                }
                myDescription.addChild(new LineBreak());
                // Canceled purchases show no period end.
                if (myPurchaseState != PurchaseState.CANCELED) {
                    myDescription.addModelCard(new TextContent("entity.sprint.end")).setBold();
                    myDescription.addModelCard(new PlainText(": "));
                    myDescription.addModelCard(new PlainText(myPurchase.getPeriodEndString()));
                }
            }
        } else {
            addModelCard(new TextContent("premium.purchases.none"));
        }
        // The same fetch is labelled restore on iOS and refresh elsewhere.
        String myButtonKey = AppFacade.getOs() == OS.IOS ? "premium.button.restore" : "networking.refresh";
        addChild(new IconButton(myButtonKey, () -> fetchPurchases()));
        if (refreshOnOpen) {
            fetchPurchases();
        }
    }

    @Override
    protected boolean isMediumLayout() {
        return true;
    }
}
