/*
 * Declares the in-app purchase entry points of an AndroidHelper: price lookup, buying and purchase
 * listing. Each one only throws IllegalStateException here; AndroidIAPHelperImpl overrides all
 * three with Play Billing calls.
 */
package com.briverex.android.helper.iap;

import com.briverex.android.helper.AndroidHelper;

import future.ResultHandler;
import future.Task;

public class AndroidIAPHelper extends AndroidHelper {

    public void getPrice(String sku, ResultHandler callBack) {
        throw new IllegalStateException();
    }

    public void buy(String sku, Task _callBack) {
        throw new IllegalStateException();
    }

    public void fetchPurchases(ResultHandler callBack) {
        throw new IllegalStateException();
    }
}
