package com.briverex.android.helper.iap;

import com.briverex.core.http.Method;
import com.briverex.core.util.NetworkException;

import net.HttpRequest;

import x8.b_2;
import x8.c_2;

public class PurchaseValidator {

    /**
     * Asks a remote service to verify the token. Network errors come back unchecked as
     * RuntimeException, which fillPurchases catches per record.
     */
    public c_2 validatePurchase(String packageName, String productId, String purchaseToken) {

        try {

            HttpRequest request = new HttpRequest("https://purchase-validation.example/validate", Method.POST) {

                @Override
                protected b_2 getBody() {
                    c_2 payload = new c_2();
                    payload.put("packageName", packageName);
                    payload.put("productId", productId);
                    payload.put("token", purchaseToken);
                    return payload;
                }
            };
            return (c_2) request.execute();

        } catch (NetworkException _e) {

            throw new RuntimeException(_e);
        }
    }
}
