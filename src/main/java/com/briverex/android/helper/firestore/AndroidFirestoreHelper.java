package com.briverex.android.helper.firestore;

import com.briverex.android.helper.AndroidHelper;

/**
 * The base MainApplication names for its firestore helper. This app has no implementation
 * (AndroidFirestoreHelperImpl), so the helper is not loaded and nothing calls it.
 */
public abstract class AndroidFirestoreHelper extends AndroidHelper {
}
