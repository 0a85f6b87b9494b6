/*
 * Process-wide Application that makes itself reachable through a static accessor and initializes
 * Firebase. It enables two broadcast receivers, fills ProcessData with a main-thread Handler and
 * the application context, and loads the platform helpers by reflection. Helpers are kept in load
 * order in one list that the activities and AppStarter walk for lifecycle calls. A helper whose
 * class cannot be found or instantiated is skipped with a log line, and its typed getter then
 * throws a RuntimeException. getMainApplication returns null until onCreate runs.
 */
package com.briverex.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import com.briverex.android.background.BackgroundJobReceiver;
import com.briverex.android.background.BootCompletedReceiver;
import com.briverex.android.helper.AndroidHelper;
import com.briverex.android.helper.ad_interstitial.AndroidAdInterstitialHelper;
import com.briverex.android.helper.auth.AndroidAuthFirebaseHelper;
import com.briverex.android.helper.camera.AndroidCameraHelper;
import com.briverex.android.helper.file_select.AndroidFileSelectHelper;
import com.briverex.android.helper.firestore.AndroidFirestoreHelper;
import com.briverex.android.helper.googlefit.AndroidGoogleFitHelper;
import com.briverex.android.helper.iap.AndroidIAPHelper;
import com.briverex.android.helper.notification.AndroidNotificationHelper;
import com.briverex.android.helper.pdf.AndroidPDFHelper;
import com.briverex.android.helper.rate.AndroidRateAppHelper;
import com.briverex.android.helper.speech.AndroidSpeechHelper;
import com.briverex.android.helper.storage.AndroidStorageHelper;
import com.google.firebase.FirebaseApp;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import util.AppLog;

public class MainApplication extends MultiDexApplication implements Serializable {
    private final List<AndroidHelper> androidHelpers = new LinkedList<>();
    public final ProcessData processData = new ProcessData();

    private static MainApplication instance;

    /**
     * Enables the receiver component at run time; DONT_KILL_APP keeps the process running while
     * the component state changes.
     */
    private void enable(Class<? extends BroadcastReceiver> clazz) {
        ComponentName receiver = new ComponentName(getApplicationContext(), clazz);
        PackageManager pm = getApplicationContext().getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Returns the first helper in load order whose class is the requested type or a subtype of it,
     * or null if none matches.
     */
    private <T extends AndroidHelper> T findHelper(Class<T> helperClazz) {
        for (AndroidHelper helper : getAndroidHelpers()) {
            if (helperClazz.isAssignableFrom(helper.getClass())) {
                // The unchecked cast matches the type that isAssignableFrom just confirmed.
                return (T) helper;
            }
        }
        return null;
    }

    private <T extends AndroidHelper> T getHelper(Class<T> helperClazz) {
        T helper = findHelper(helperClazz);
        // Turns a missing helper into an exception that names it, for example "could not find
        // helper:AndroidIAPHelper".
        if (helper == null) {
            throw new RuntimeException("could not find helper:" + helperClazz.getSimpleName());
        }
        return helper;
    }

    public static MainApplication getMainApplication() {
        return instance;
    }

    private void loadHelper(Class<? extends AndroidHelper> helperClazz, String helperName) {
        try {
            // Loading by name lets a build leave out an implementation class with only a log line;
            // newInstance needs an accessible no-argument constructor. A class that loads but is
            // not an AndroidHelper throws ClassCastException, which this catch does not handle.
            Class<?> c = Class.forName(helperName);
            AndroidHelper helper = (AndroidHelper) c.newInstance();
            AppLog.log("loaded " + helper.getClass().getSimpleName());
            androidHelpers.add(helper);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            // The log names the helper type, not the implementation class that failed.
            AppLog.log("NOT loaded " + helperClazz.getSimpleName());
        }
    }

    private void loadHelpers() {
        // The first four helpers load their own class by canonical name, and the rest load named
        // implementation classes. This order fixes the order of the lifecycle calls and which
        // match findHelper returns first.
        loadHelper(AndroidStorageHelper.class, AndroidStorageHelper.class.getCanonicalName());
        loadHelper(AndroidFileSelectHelper.class, AndroidFileSelectHelper.class.getCanonicalName());
        loadHelper(AndroidRateAppHelper.class, AndroidRateAppHelper.class.getCanonicalName());
        loadHelper(AndroidSpeechHelper.class, AndroidSpeechHelper.class.getCanonicalName());
        loadHelper(AndroidAdInterstitialHelper.class, "com.briverex.android.helper.ad_interstitial.AndroidAdInterstitialHelperImpl");
        loadHelper(AndroidAuthFirebaseHelper.class, "com.briverex.android.helper.auth.AndroidAuthFirebaseHelperImpl");
        loadHelper(AndroidPDFHelper.class, "com.briverex.android.helper.pdf.AndroidPDFHelperLollipop");
        loadHelper(AndroidIAPHelper.class, "com.briverex.android.helper.iap.AndroidIAPHelperImpl");
        loadHelper(AndroidCameraHelper.class, "com.briverex.android.helper.camera.AndroidCameraHelperImpl");
        loadHelper(AndroidNotificationHelper.class, "com.briverex.android.helper.notification.AndroidNotificationHelperImpl");
        loadHelper(AndroidFirestoreHelper.class, "com.briverex.android.helper.firestore.AndroidFirestoreHelperImpl");
        loadHelper(AndroidGoogleFitHelper.class, "com.briverex.android.helper.googlefit.AndroidGoogleFitHelperImpl");
    }

    public AndroidAdInterstitialHelper getAndroidAdInterstitialHelper() {
        return getHelper(AndroidAdInterstitialHelper.class);
    }

    public AndroidAuthFirebaseHelper getAndroidAuthFirebaseHelper() {
        return getHelper(AndroidAuthFirebaseHelper.class);
    }

    public AndroidCameraHelper getAndroidCameraHelper() {
        return getHelper(AndroidCameraHelper.class);
    }

    public AndroidFileSelectHelper getAndroidFileSelectHelper() {
        return getHelper(AndroidFileSelectHelper.class);
    }

    public AndroidFirestoreHelper getAndroidFirestoreHelper() {
        return getHelper(AndroidFirestoreHelper.class);
    }

    public AndroidGoogleFitHelper getAndroidGoogleFitHelper() {
        return getHelper(AndroidGoogleFitHelper.class);
    }

    public List<AndroidHelper> getAndroidHelpers() {
        // Returns the live list rather than a copy.
        return androidHelpers;
    }

    public AndroidIAPHelper getAndroidIAPHelper() {
        return getHelper(AndroidIAPHelper.class);
    }

    public AndroidNotificationHelper getAndroidNotificationHelper() {
        return getHelper(AndroidNotificationHelper.class);
    }

    public AndroidPDFHelper getAndroidPDFHelper() {
        return getHelper(AndroidPDFHelper.class);
    }

    public AndroidRateAppHelper getAndroidRateAppHelper() {
        return getHelper(AndroidRateAppHelper.class);
    }

    public AndroidSpeechHelper getAndroidSpeechHelper() {
        return getHelper(AndroidSpeechHelper.class);
    }

    public AndroidStorageHelper getAndroidStorageHelper() {
        return getHelper(AndroidStorageHelper.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase is initialized before anything else in the process uses it, including the
        // FirebaseAnalytics and RemoteConfig instances that AndroidPlatform takes.
        FirebaseApp.initializeApp(this);

        // Set only after super.onCreate and Firebase initialization; getMainApplication returns
        // null before this point.
        MainApplication.instance = this;

        // A VmPolicy built with no detections replaces any earlier VM policy with one that detects
        // nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        enable(BootCompletedReceiver.class);
        enable(BackgroundJobReceiver.class);

        // A Handler built without arguments binds to the current thread's Looper, and
        // Application.onCreate runs on the main thread.
        processData.handler = new Handler();
        processData.context = getApplicationContext();

        // Helpers are loaded before any activity starts, so AppStarter and the activities find the
        // list already filled.
        loadHelpers();
    }
}
