package com.briverex.android.helper.notification;

import com.briverex.android.helper.AndroidHelper;

/**
 * The base MainApplication names for its notification helper. This app has no implementation
 * (AndroidNotificationHelperImpl), so the helper is not loaded and nothing calls it.
 */
public abstract class AndroidNotificationHelper extends AndroidHelper {
}
