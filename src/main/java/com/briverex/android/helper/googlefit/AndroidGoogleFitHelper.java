package com.briverex.android.helper.googlefit;

import com.briverex.android.helper.AndroidHelper;

/**
 * The base MainApplication names for its googlefit helper. This app has no implementation
 * (AndroidGoogleFitHelperImpl), so the helper is not loaded and nothing calls it.
 */
public abstract class AndroidGoogleFitHelper extends AndroidHelper {
}
