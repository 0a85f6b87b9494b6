package com.briverex.android.helper.iap;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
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

import app.billing.f_2;
import app.billing.h_2;

import support.AppLog;

public class AndroidIAPHelperImpl extends AndroidIAPHelper {

    /**
     * Every record yields one entry even if server validation fails. In that case orderId and
     * purchaseState stay unset. Only the first SKU of each record is used.
     */
    final List<com.briverex.core.premium.beans.Purchase> fillPurchases(List<PurchaseHistoryRecord> purchases) {
        List<com.briverex.core.premium.beans.Purchase> result = new LinkedList<com.briverex.core.premium.beans.Purchase>();

        for (PurchaseHistoryRecord p : purchases) {
            com.briverex.core.premium.beans.Purchase pur = new com.briverex.core.premium.beans.Purchase();
            pur.sku = p.e().get(0);
            pur.timestamp = p.b();
            try {
                AbstractMap validateResult = new PurchaseValidator().validatePurchase(AppFacade.getApp().getGooglePlayId(), pur.sku, p.c());
                pur.orderId = (String) validateResult.get("orderId");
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
     * Maps the server code: 0 purchased, 1 canceled, 2 pending. Any other value, or null, gives
     * null.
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

    final com.android.billingclient.api.f_2 getSkuDetailsParams(String sku) {
        // Builds a query for a single in-app (non-subscription) product.
        return com.android.billingclient.api.f_2.c().b(Collections.singletonList(sku)).c("inapp").a();
    }

    private a_2 billingClient;

    @Override
    public void getPrice(String sku, ResultHandler _callBack) {

        getBillingClient(new ResultHandler() {

            public void queryPrice(a_2 client) {

                client.f(getSkuDetailsParams(sku), (billingResult, skuDetailsList) -> {
                    // A response code of 0 is success. The list is assumed non-empty, so an
                    // unknown sku would throw here.
                    if (billingResult.b() == 0) {
                        String result = skuDetailsList.get(0).a();
                        _callBack.setResult(result);
                    } else {
                        _callBack.fail(new RuntimeException("Could not get Price. billingResult.getResponseCode(): " + billingResult.b() + " billingResult.getDebugMessage(): " + billingResult.a()));
                    }
                });
            }

            @Override
            public void fail(Throwable _e) {
                _callBack.fail(new RuntimeException("Could not get Billing Client"));
            }

            @Override
            public void setResult(Object o) {
                queryPrice((a_2) o);
            }
        });

    }

    @Override
    public void buy(String sku, Task _callBack) {

        getBillingClient(new ResultHandler() {

            public void launchBillingFlow(a_2 client) {

                client.f(getSkuDetailsParams(sku), (billingResult1, list) -> {
                    if (billingResult1.b() == 0) {

                        d_2 billingResult2 = client.c(getMainActivity(), c_2.a().b(list.get(0)).a());

                        // A successful launch reports nothing here. The callback runs only on
                        // failure; the outcome of a purchase arrives via the purchases-updated
                        // listener.
                        if (billingResult2.b() != 0) {
                            AppLog.log("Could not launchBillingFlow  billingResult2.getResponseCode(): " + billingResult2.b() + " billingResult2.getDebugMessage(): " + billingResult2.a());
                            _callBack.call();
                        }

                    } else {

                        AppLog.log("Could not get skuDetails. billingResult1.getResponseCode(): " + billingResult1.b() + " billingResult1.getDebugMessage(): " + billingResult1.a());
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
                launchBillingFlow((a_2) o);
            }
        });
    }

    /**
     * Only purchases in the PURCHASED state are consumed, so pending ones stay open. Per-token
     * results are only logged.
     */
    private void consume(List<Purchase> purchases) {

        getBillingClient(new ResultHandler() {

            @Override
            public void fail(Throwable _e) {
                AppLog.logError(_e);
            }

            public void consumePurchases(a_2 client) {

                for (Purchase purchase : purchases) {

                    if (purchase.b() == Purchase.PurchaseState.PURCHASED) {

                        client.a(h_2.b().b(purchase.c()).a(), (billingResult1, purchaseToken) -> {
                            if (billingResult1.b() == 0) {

                                AppLog.log("consuming SUCCESS for token " + purchaseToken);
                            } else {
                                AppLog.log("consuming FAILED for token " + purchaseToken + " billingResult1.getResponseCode(): " + billingResult1.b() + " billingResult1.getDebugMessage(): " + billingResult1.a());
                            }
                        });
                    }

                }
            }

            @Override
            public void setResult(Object o) {
                consumePurchases((a_2) o);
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

            public void queryPurchases(a_2 client) {

                client.e("inapp", (billingResult1, list1) -> {
                    if (billingResult1.b() != 0) {
                        _callBack.fail(new RuntimeException("Could not queryPurchaseHistoryAsync billingResult.getResponseCode(): " + billingResult1.b() + " billingResult.getDebugMessage(): " + billingResult1.a()));
                    } else {
                        // Validation makes a blocking network call per record, so it runs on its
                        // own thread rather than the billing callback thread.
                        new Thread(() -> {
                            List<com.briverex.core.premium.beans.Purchase> result;
                            try {
                                result = fillPurchases(list1);
                            } catch (Exception _e) {
                                _callBack.fail(_e);
                                return;
                            }
                            // Never null on the success path, so a result is always delivered
                            // unless fillPurchases throws.
                            if (result != null)
                                _callBack.setResult(result);
                        }).start();
                    }
                });
            }

            @Override
            public void setResult(Object o) {
                queryPurchases((a_2) o);
            }
        });

    }

    private void getBillingClient(final ResultHandler _callBack) {

        // Reuses the cached client only while it reports ready. Otherwise a fresh connection is
        // made.
        if (billingClient != null && billingClient.b()) {

            _callBack.setResult(billingClient);

        } else {

            // The listener consumes completed purchases, then asks the app to refetch so premium
            // state refreshes.
            a_2 client = a_2.d(MainApplication.getMainApplication()).d((billingResult, updatedPurchases) -> {
                AppLog.log("PurchasesUpdatedListener called");
                if (billingResult.b() == 0) {

                    consume(updatedPurchases);
                    AppBridge.fetchPurchases();

                }
            }).b().a();

            client.g(new f_2() {
                @Override
                public void a(d_2 billingResult) {
                    if (billingResult.b() == 0) {
                        _callBack.setResult(client);
                        // Cached only after a successful setup, so a failed connection is retried
                        // on the next call.
                        billingClient = client;
                    } else {
                        _callBack.fail(new RuntimeException("Could not create BillingClient. billingResult.getResponseCode(): " + billingResult.b() + " billingResult.getDebugMessage(): " + billingResult.a()));
                    }
                }

                @Override
                public void b() {
                    // Disconnection is only logged, and the readiness check above forces a
                    // reconnect next time.
                    AppLog.log("onBillingServiceDisconnected called");
                }
            });
        }
    }

}
