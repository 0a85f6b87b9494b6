/*
 * Implements in-app purchases with the Google Play Billing library. getBillingClient supplies a
 * connected BillingClient to a ResultHandler and caches it once setup succeeds; getPrice, buy and
 * fetchPurchases each wrap their query in such a handler. A successful purchase is not reported to
 * buy's Task. It arrives instead in the client's purchases-updated listener, which consumes the
 * purchase and asks AppBridge to fetch purchases again. fetchPurchases reads the purchase history
 * and checks each record through PurchaseValidator on a background thread before returning the
 * app's Purchase beans.
 */
package com.briverex.android.helper.iap;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.briverex.android.MainApplication;
import com.briverex.core.premium.beans.PurchaseState;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.ui.AppBridge;
import app.ui.AppFacade;

import future.ResultHandler;
import future.Task;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;

import util.AppLog;

public class AndroidIAPHelperImpl extends AndroidIAPHelper {

    /**
     * Converts billing history records to the app's Purchase beans, taking the first SKU and the
     * purchase time, and fills orderId and purchaseState from a server validation. A record whose
     * validation throws is still added, keeping only the fields set before the failure. Each
     * validation is a blocking HTTP call, so this must run off the billing callback thread.
     */
    final List<com.briverex.core.premium.beans.Purchase> fillPurchases(List<PurchaseHistoryRecord> purchases) {
        List<com.briverex.core.premium.beans.Purchase> result = new LinkedList<com.briverex.core.premium.beans.Purchase>();

        for (PurchaseHistoryRecord p : purchases) {
            com.briverex.core.premium.beans.Purchase pur = new com.briverex.core.premium.beans.Purchase();
            pur.sku = p.getSkus().get(0);
            pur.timestamp = p.getPurchaseTime();
            try {
                // The validator receives the Google Play id from AppFacade as the package name,
                // plus the SKU and purchase token.
                AbstractMap validateResult = new PurchaseValidator().validatePurchase(AppFacade.getApp().getGooglePlayId(), pur.sku, p.getPurchaseToken());
                pur.orderId = (String) validateResult.get("orderId");
                // json-simple parses integer JSON numbers as Long, which is why the value is cast
                // to Long before mapping.
                PurchaseState purchaseState = getPurchaseState((Long) validateResult.get("purchaseState"));
                pur.purchaseState = purchaseState;
            } catch (Exception e) {
                AppLog.logException(e);
            }
            result.add(pur);
        }
        return result;
    }

    /**
     * Maps the validator's numeric purchaseState: 0 to PURCHASED, 1 to CANCELED and 2 to PENDING.
     * Any other value, including null, gives null.
     */
    private PurchaseState getPurchaseState(Long purchaseState) {

        if (Long.valueOf(0).equals(purchaseState)) {
            return PurchaseState.PURCHASED;
        } else if (Long.valueOf(1).equals(purchaseState)) {
            return PurchaseState.CANCELED;
        } else if (Long.valueOf(2).equals(purchaseState)) {
            return PurchaseState.PENDING;
        }
        return null;

    }

    /**
     * Builds a query for a single in-app (not subscription) SKU; getPrice and buy both use it.
     */
    final com.android.billingclient.api.SkuDetailsParams getSkuDetailsParams(String sku) {
        return com.android.billingclient.api.SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(sku)).setType("inapp").build();
    }

    /**
     * The cached connected client. It is set only after setup succeeds and is replaced when it is
     * no longer ready.
     */
    private BillingClient billingClient;

    @Override
    public void getPrice(String sku, ResultHandler _callBack) {

        // The handler receives the BillingClient through setResult and then queries the SKU
        // details. A connection failure is reported with a generic message rather than the
        // original cause.
        getBillingClient(new ResultHandler() {

            public void queryPrice(BillingClient client) {

                client.querySkuDetailsAsync(getSkuDetailsParams(sku), (billingResult, skuDetailsList) -> {
                    // Response code 0 is the library's OK code. On success the callback receives
                    // the store's formatted price string from the first returned SKU detail.
                    if (billingResult.getResponseCode() == 0) {
                        String result = skuDetailsList.get(0).getPrice();
                        _callBack.setResult(result);
                    } else {
                        _callBack.fail(new RuntimeException("Could not get Price. billingResult.getResponseCode(): " + billingResult.getResponseCode() + " billingResult.getDebugMessage(): " + billingResult.getDebugMessage()));
                    }
                });
            }

            @Override
            public void fail(Throwable _e) {
                _callBack.fail(new RuntimeException("Could not get Billing Client"));
            }

            @Override
            public void setResult(Object o) {
                queryPrice((BillingClient) o);
            }
        });

    }

    @Override
    public void buy(String sku, Task _callBack) {

        getBillingClient(new ResultHandler() {

            public void launchBillingFlow(BillingClient client) {

                client.querySkuDetailsAsync(getSkuDetailsParams(sku), (billingResult1, list) -> {
                    if (billingResult1.getResponseCode() == 0) {

                        // launchBillingFlow only shows the purchase screen; its outcome is
                        // delivered later to the listener built in getBillingClient.
                        BillingResult billingResult2 = client.launchBillingFlow(getMainActivity(), BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build());

                        // The Task serves only as a failure signal. It runs when the flow cannot
                        // be launched, when the SKU lookup fails or when no client can be had, and
                        // never on success.
                        if (billingResult2.getResponseCode() != 0) {
                            AppLog.log("Could not launchBillingFlow  billingResult2.getResponseCode(): " + billingResult2.getResponseCode() + " billingResult2.getDebugMessage(): " + billingResult2.getDebugMessage());
                            _callBack.call();
                        }

                    } else {

                        AppLog.log("Could not get skuDetails. billingResult1.getResponseCode(): " + billingResult1.getResponseCode() + " billingResult1.getDebugMessage(): " + billingResult1.getDebugMessage());
                        _callBack.call();
                    }
                });
            }

            @Override
            public void fail(Throwable _e) {
                AppLog.log("Could not get Billing Client");
                _callBack.call();
            }

            @Override
            public void setResult(Object o) {
                launchBillingFlow((BillingClient) o);
            }
        });
    }

    /**
     * Consumes each purchase in the PURCHASED state so the item can be bought again. Pending
     * purchases are skipped, and results are only logged.
     */
    private void consume(List<Purchase> purchases) {

        getBillingClient(new ResultHandler() {

            @Override
            public void fail(Throwable _e) {
                AppLog.logError(_e);
            }

            public void consumePurchases(BillingClient client) {

                for (Purchase purchase : purchases) {

                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (billingResult1, purchaseToken) -> {
                            if (billingResult1.getResponseCode() == 0) {

                                AppLog.log("consuming SUCCESS for token " + purchaseToken);
                            } else {
                                AppLog.log("consuming FAILED for token " + purchaseToken + " billingResult1.getResponseCode(): " + billingResult1.getResponseCode() + " billingResult1.getDebugMessage(): " + billingResult1.getDebugMessage());
                            }
                        });
                    }

                }
            }

            @Override
            public void setResult(Object o) {
                consumePurchases((BillingClient) o);
            }
        });
    }

    @Override
    public void fetchPurchases(ResultHandler _callBack) {

        getBillingClient(new ResultHandler() {

            @Override
            public void fail(Throwable _e) {
                _callBack.fail(_e);
            }

            public void queryPurchases(BillingClient client) {

                // Reads the purchase history for in-app items. On an error code, the callback
                // fails with the code and the debug message.
                client.queryPurchaseHistoryAsync("inapp", (billingResult1, list1) -> {
                    if (billingResult1.getResponseCode() != 0) {
                        _callBack.fail(new RuntimeException("Could not queryPurchaseHistoryAsync billingResult.getResponseCode(): " + billingResult1.getResponseCode() + " billingResult.getDebugMessage(): " + billingResult1.getDebugMessage()));
                    } else {
                        // fillPurchases makes one blocking validation request per record, so it
                        // runs on a new thread rather than in the billing callback. An exception
                        // from it fails the callback and ends the thread.
                        new Thread(() -> {
                            List<com.briverex.core.premium.beans.Purchase> result;
                            try {
                                result = fillPurchases(list1);
                            } catch (Exception _e) {
                                _callBack.fail(_e);
                                return;
                            }
                            if (result != null)
                                _callBack.setResult(result);
                        }).start();
                    }
                });
            }

            @Override
            public void setResult(Object o) {
                queryPurchases((BillingClient) o);
            }
        });

    }

    /**
     * Returns the cached client at once while it is still ready. Otherwise it builds and connects
     * a new client and hands it to the callback only after setup reports OK.
     */
    private void getBillingClient(final ResultHandler _callBack) {

        if (billingClient != null && billingClient.isReady()) {

            _callBack.setResult(billingClient);

        } else {

            // Every new client gets this listener. On an OK update it consumes the purchases and
            // triggers AppBridge.fetchPurchases, so the app's purchase list is refreshed after a
            // buy.
            BillingClient client = BillingClient.newBuilder(MainApplication.getMainApplication()).setListener((billingResult, updatedPurchases) -> {
                AppLog.log("PurchasesUpdatedListener called");
                if (billingResult.getResponseCode() == 0) {

                    consume(updatedPurchases);
                    AppBridge.fetchPurchases();

                }
            }).enablePendingPurchases().build();

            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        _callBack.setResult(client);
                        // The callback runs before the client is cached. A failed setup leaves the
                        // previous cached client as it was.
                        billingClient = client;
                    } else {
                        _callBack.fail(new RuntimeException("Could not create BillingClient. billingResult.getResponseCode(): " + billingResult.getResponseCode() + " billingResult.getDebugMessage(): " + billingResult.getDebugMessage()));
                    }
                }

                // A disconnect is only logged. The cached client then reports not ready, so the
                // next getBillingClient call builds and connects a new one.
                @Override
                public void onBillingServiceDisconnected() {
                    AppLog.log("onBillingServiceDisconnected called");
                }
            });
        }
    }

}
