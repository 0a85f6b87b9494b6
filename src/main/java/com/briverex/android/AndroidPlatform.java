/*
 * Adapts the app's Platform contract to Android, mostly by forwarding each call to a helper that
 * MainApplication loaded or to the MainActivity and WebView kept in the shared ProcessData. It
 * owns a few services of its own: a FileStore, an SQLite-backed Persistency, Firebase Analytics
 * and Remote Config, and an OkHttp URL factory. Methods that start intents or print dereference
 * the MainActivity stored by MainActivity.onCreate, so they need that activity to exist. Each
 * helper getter throws a RuntimeException when its helper failed to load. WebView and
 * screen-tracking work is handed to BackgroundExecutor rather than run on the calling thread.
 */
package com.briverex.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.persistency.Persistency;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.Protocol;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import support.util.StringPair;

import com.google.android.gms.common.GoogleApiAvailability;

import app.crypto.EncryptionParts;
import app.crypto.EncryptionRequest;
import app.crypto.EncryptionResult;

import app.ui.ByteTransform;
import app.ui.Platform;
import app.ui.AppFacade;
import app.ui.LocaleParts;
import app.ui.PdfResult;

import future.ResultHandler;
import future.ResultSink;
import future.Task;

import codec.RequestCodec;

import request.RequestFactory;

import util.ActivityNavigator;
import util.AppLog;
import util.BackgroundExecutor;
import util.FileSharer;
import util.FileStore;

public class AndroidPlatform extends Platform {
    /**
     * Application or activity context given at construction, used for the cache directory, the
     * package name and the PackageManager lookups.
     */
    private final Context context;
    private final FileStore fileStore;
    private final Persistency persistency;
    private final FirebaseAnalytics analytics;
    private final FirebaseRemoteConfig remoteConfig;
    /**
     * Opens the HttpURLConnection objects returned by connect(); it wraps the HTTP/1.1-only client
     * built in the constructor.
     */
    private final OkUrlFactory httpClient;
    private final Map cache = new HashMap<String, String>();

    public AndroidPlatform(Context context) {
        this.context = context;
        fileStore = new FileStore();
        persistency = new SqlitePersistency(context);
        analytics = FirebaseAnalytics.getInstance(context);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        OkHttpClient client = new OkHttpClient();
        // Limits the client to HTTP/1.1, so connections opened through connect() never negotiate
        // HTTP/2.
        client.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));

        httpClient = new OkUrlFactory(client);
    }

    /**
     * Null until MainActivity.onCreate stores itself in ProcessData, so callers that dereference
     * the result need MainActivity to have been created.
     */
    private MainActivity getMainActivity() {
        return getProcessData().mainActivity;
    }

    private MainApplication getMainApplication() {
        return MainApplication.getMainApplication();
    }

    /**
     * Per-process state owned by MainApplication and shared with LaunchActivity and MainActivity.
     */
    private ProcessData getProcessData() {
        return getMainApplication().processData;
    }

    @Override
    public String getDeviceLocale() {
        // Gives a BCP 47 tag such as "en-US" for the JVM default locale.
        return Locale.getDefault().toLanguageTag();
    }

    @Override
    public File getStorage() {
        // Android may delete files in the cache directory when storage runs low, so anything kept
        // here must be re-creatable.
        return context.getCacheDir();
    }

    @Override
    public void openStorePage(App app) {
        MainActivity activity = getMainActivity();
        // The store link is built by the given app from the running app's code and opened as a
        // plain VIEW intent.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getGooglePlayNativeLink(AppFacade.getApp().getCode())));
        activity.startActivity(browserIntent);
    }

    @Override
    public boolean isDebugBuild() {
        return true;
    }

    @Override
    public boolean isPlayServicesAvailable() {
        // Zero is the success result code of Play Services availability; any other code counts as
        // unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getMainApplication()) == 0;
    }

    @Override
    public void makePlayServicesAvailable() {
        // The main activity is passed so Play Services can show its resolution dialog on top of
        // it.
        BackgroundExecutor.execute(() -> GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(getMainActivity()));
    }

    @Override
    public boolean isInterstitialLoaded() {
        return getMainApplication().getAndroidAdInterstitialHelper().isAdLoaded();
    }

    @Override
    public void loadInterstitial() {
        getMainApplication().getAndroidAdInterstitialHelper().loadAd();
    }

    @Override
    public void reset() {
        // Reloading the boot page in the shared WebView discards the page's current state and
        // starts the web side afresh.
        BackgroundExecutor.execute(() -> getProcessData().webView.loadUrl("file:///android_asset/boot.html"));
    }

    @Override
    public void writeLog(String message) {
        AppLog.log(message);
    }

    @Override
    public void reportException(Throwable throwable) {
        AppLog.logException(throwable);
    }

    @Override
    public void logout() {
        getMainApplication().getAndroidAuthFirebaseHelper().logoutFirebase();
    }

    @Override
    public void sendEmail(String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle e-mail.
        intent.setData(Uri.parse("mailto:" + email));
        getMainActivity().startActivity(Intent.createChooser(intent, "E-mail"));
    }

    @Override
    public void showMainScreen() {
        // LaunchActivity.getInstance() returns the most recently created LaunchActivity, which is
        // used as the origin of the navigation.
        ActivityNavigator.navigate(LaunchActivity.getInstance(), MainActivity.class);
    }

    @Override
    public void reportInstallSource() {
        try {
            // Any failure here is routed to handleException instead of escaping to the caller.
            PackageManager pm = getMainApplication().processData.context.getPackageManager();
            // getAppName() supplies the package name; Android returns null for the installer when
            // none is recorded, and that null is sent as the "store" value.
            String installSource = pm.getInstallerPackageName(getAppName());
            sendEvent("report_store", new StringPair("store", installSource));
        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getMainActivity().startActivity(intent);
    }

    @Override
    public void moveToBack() {
        getMainActivity().moveTaskToBack(true);
    }

    @Override
    public void takeCameraPicture(Task callback, Task errorback, ResultSink accept, ResultSink close) {
        getMainApplication().getAndroidFileSelectHelper().cameraPicture(callback, errorback, accept, close);
    }

    @Override
    public PdfResult renderDocument(File pdfFile, int pageNumber, int maxWidth, int maxHeight) {
        return getMainApplication().getAndroidPDFHelper().renderPDF(pdfFile, pageNumber, maxWidth, maxHeight);
    }

    @Override
    public void requestRateApp() {
        getMainApplication().getAndroidRateAppHelper().requestRateApp();
    }

    @Override
    public HttpURLConnection connect(String url) {
        try {
            // The connection is returned unconnected; a malformed URL is rethrown unchecked so
            // callers need no checked exception handling.
            return httpClient.open(new URL(url));
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void shareText(String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // The result of the share chooser comes back through MainActivity.onActivityResult, which
        // passes it to every helper.
        getMainActivity().startActivityForResult(Intent.createChooser(intent, null), 108);
    }

    @Override
    public byte[] loadBytes(EncryptionParts parts) {
        // A new RequestCodec is created per call, so no codec state carries over between calls.
        return new RequestCodec().decrypt(parts);
    }

    @Override
    public void showAd(Task callback) {
        getMainApplication().getAndroidAdInterstitialHelper().show(callback);
    }

    @Override
    public void deleteAccount(Task callback, Task errorback) {
        getMainApplication().getAndroidAuthFirebaseHelper().deleteAccount(callback,errorback);
    }

    @Override
    public void sendData(String androidSku, Task callback) {
        getMainApplication().getAndroidIAPHelper().buy(androidSku, callback);
    }

    @Override
    public EncryptionResult buildRequest(EncryptionRequest encryptionRequest) {
        return new RequestCodec().encrypt(encryptionRequest);
    }

    @Override
    public boolean canPrint() {
        return true;
    }

    @Override
    public void queueRequest(String script, Task callback) {
        BackgroundExecutor.execute(() -> {
            ProcessData processData = getProcessData();
            if (processData != null) {
                // The callback runs once the script's result arrives; the result value itself is
                // ignored.
                processData.webView.evaluateJavascript(script, value -> callback.call());
            } else {
                callback.call();
            }
        });
    }

    @Override
    public void sendEvent(String name, StringPair... attributes) {
        // The bundle stays null only when attributes is null; a call with no pairs yields an empty
        // bundle. For sendEvent("report_store", new StringPair("store", "x")) the bundle holds
        // store="x", and a repeated key keeps its last value.
        Bundle bundle = null;
        if (attributes != null) {
            bundle = new Bundle();
            for (StringPair attr : attributes) {
                bundle.putString(attr.key, attr.value);
            }
        }
        analytics.logEvent(name, bundle);
    }

    @Override
    public void addWikiListener(ResultHandler callback) {
        // Registers the callback with the purchase helper's fetchPurchases.
        getMainApplication().getAndroidIAPHelper().fetchPurchases(callback);
    }

    @Override
    public void handleException(Throwable throwable) {
        AppLog.logError(throwable);
    }

    @Override
    public void fetchRemoteConfig(Task callback) {
        // On success the callback runs on a new thread and any exception it throws is only logged;
        // on failure the callback never runs and only the task's exception is logged.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                AppLog.log("Fetched Remote Config");
                new Thread(() -> {
                    try {
                        callback.call();
                    } catch (Exception e) {
                        AppLog.logException(e);
                    }
                }).start();
            } else {
                AppLog.logException(task.getException());
            }
        });
    }

    @Override
    public void trackScreen(String value) {
        BackgroundExecutor.execute(() -> {
            // Falls back to LaunchActivity while MainActivity is absent; if neither exists, the
            // screen is not recorded.
            Activity mainActivity = getMainActivity();
            if (mainActivity == null) {
                mainActivity = LaunchActivity.getInstance();
            }
            if (mainActivity != null) {
                analytics.setCurrentScreen(mainActivity, value, null);
            }
        });
    }

    @Override
    public void printFile(File file, String jobName) {
        // The FileSharer is bound to the current MainActivity.
        new FileSharer(getMainActivity()).printFile(file, jobName);
    }

    @Override
    public void selectFile(String mimeType, Task callback, Task errorback, ResultSink accept, ResultSink close) {
        getMainApplication().getAndroidFileSelectHelper().fileSelect(mimeType, callback, errorback, accept, close);
    }

    @Override
    public void saveDocument(File file, String mimeType, String fileName) {
        getMainApplication().getAndroidStorageHelper().fileSave(file, mimeType, fileName);
    }

    @Override
    public void shareFile(File source, String mimeType, String fileName) {
        fileStore.share(source, mimeType, fileName);
    }

    @Override
    public String getAppName() {
        return context.getPackageName();
    }

    @Override
    public String getAppVersion() {
        try {
            // Returns the integer versionCode as text, for example 42 becomes "42", or null when
            // the package lookup fails.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void getFirebaseIdToken(ResultSink accept) {
        getMainApplication().getAndroidAuthFirebaseHelper().getFirebaseIdToken(accept);
    }

    @Override
    public ByteTransform getPictureTransform() {
        return new RequestFactory();
    }

    @Override
    public LocaleParts getLanguageInfo(String languageTag) {
        // For example "zh-Hant-TW" gives language "zh", country "TW" and script "Hant"; a bare
        // "en" gives "en" with empty country and script.
        Locale locale = Locale.forLanguageTag(languageTag);
        return new LocaleParts(locale.getLanguage(), locale.getCountry(), locale.getScript());
    }

    @Override
    public OS getOsType() {
        return OS.ANDROID;
    }

    @Override
    public Persistency getPersistencyStore() {
        return persistency;
    }

    @Override
    public void fetchRemote(String key, ResultHandler callback) {
        // Asks the purchase helper for the price of the product named by key.
        getMainApplication().getAndroidIAPHelper().getPrice(key, callback);
    }

    @Override
    public String getRemoteValue(String key) {
        return remoteConfig.getString(key);
    }

    @Override
    public Long getUserId() {
        return 100L;
    }
}
