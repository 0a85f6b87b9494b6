/*
 * Checks a Play purchase by POSTing its package name, product id and purchase token as JSON to a
 * validation endpoint, then returns the parsed JSON reply. fillPurchases reads orderId and
 * purchaseState from that reply.
 */
package com.briverex.android.helper.iap;

import com.briverex.core.http.Method;
import com.briverex.core.util.NetworkException;

import app.http.JsonRequest;

import org.json.simple.JSONAware;
import org.json.simple.JSONObject;

public class PurchaseValidator {

    public JSONObject validatePurchase(String packageName, String productId, String purchaseToken) {

        try {

            JsonRequest request = new JsonRequest("https://purchase-validation.example/validate", Method.POST) {

                @Override
                protected JSONAware getJsonBody() {
                    JSONObject payload = new JSONObject();
                    payload.put("packageName", packageName);
                    payload.put("productId", productId);
                    payload.put("token", purchaseToken);
                    return payload;
                }
            };
            // Blocks until the reply arrives, which is why fillPurchases runs on its own thread.
            // The cast throws ClassCastException if the reply is not a JSON object.
            return (JSONObject) request.execute();

        } catch (NetworkException _e) {

            // Network errors surface as an unchecked RuntimeException, which fillPurchases catches
            // and logs for each purchase.
            throw new RuntimeException(_e);
        }
    }
}
