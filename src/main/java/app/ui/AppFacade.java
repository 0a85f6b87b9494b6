/*
 * Static front door through which the UI reaches the platform: nearly every method forwards to the
 * Platform installed by setBridge, so setBridge must run before any other call. Stored records go
 * through getPersistency, which runs the schema initializer once on first use. Remote
 * configuration, session data and the per-thread WikiPage shape several results. log and
 * executeScript check whether the current thread has a page, getLanguage caches the session's
 * language in the SessionState, and the event and ad calls do their own bookkeeping before
 * forwarding.
 */
package app.ui;

import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.framework.SupportedContentType;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.setting.SessionSetting;
import com.briverex.core.velvinor.VelviNorLink;
import com.briverex.core.util.NetworkException;
import com.briverex.core.util.TimeOutException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.TimeZone;

import support.util.UrlEncoder;
import support.util.StringPair;

import app.crypto.EncryptionParts;
import app.crypto.EncryptionRequest;
import app.crypto.EncryptionResult;

import future.Task;
import future.ResultTask;
import future.ResultSink;
import future.ResultHandler;
import future.BlockingResult;
import future.BlockingResultHandler;

import storage.SessionStorage;
import app.io.StreamUtil;
import schema.SchemaInitializer;

public abstract class AppFacade {

    /**
     * Set once the schema initializer has run; checked again under the lock, so two threads
     * reaching getPersistency at the same time run the initializer once.
     */
    private static volatile boolean initialized;

    /**
     * Shared by every static method and read without locking; it is null until setBridge runs, so
     * any forwarding call made before that throws NullPointerException.
     */
    private static Platform delegate;

    /**
     * The default only applies when the remote value is missing or empty; a non-numeric remote
     * value such as "1.5" makes Integer.parseInt throw NumberFormatException.
     */
    public static Integer getRemoteInt(String key, int defaultValue) {
        return Integer.parseInt(getRemoteConfig(key, String.valueOf(defaultValue)));
    }

    /**
     * Reads the whole stream into memory and stores it through hashBytes; an IOException becomes a
     * RuntimeException, and the finally block closes the stream on both paths, so callers must not
     * reuse it.
     */
    public static long hashStream(InputStream in) {
        try {
            return hashBytes(StreamUtil.toByteArray(in));
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            StreamUtil.closeQuietly(in);
        }
    }

    // Falls back to the default value when the remote value is missing or empty
    public static String getRemoteConfig(String key, String defaultValue) {
        // Reads the value synchronously from the platform; for key "show_pdf_ad" with default
        // "true" and a remote value of "", the log line is "Remote Config: show_pdf_ad=true" and
        // "true" is returned.
        String value = delegate.getRemoteValue(key);

        if (value != null && value.length() != 0) {
            defaultValue = value;
        }

        log("Remote Config: " + key + "=" + defaultValue);
        return defaultValue;
    }

    /**
     * Converts the text to bytes with UrlEncoder and stores them through hashBytes, returning the
     * same kind of long.
     */
    public static long hashString(String input) {
        return hashBytes(UrlEncoder.toBytes(input));
    }

    /**
     * Looks the Session row up by the id from getSessionId; unlike hasSession it throws when no
     * row exists, so check hasSession first where a missing session is expected.
     */
    public static Session getSession() {
        Session session = (Session) getPersistency().findById(Session.class, getSessionId());
        if (session == null) {
            throw new RuntimeException("no session found");
        }
        return session;
    }

    /**
     * The result is whatever persistency.saveBytes returns for the given bytes; no hashing is done
     * here, and the first call may run the schema initializer through getPersistency.
     */
    public static long hashBytes(byte[] content) {
        return getPersistency().saveBytes(content);
    }

    /**
     * True when the calling thread has no WikiPage set, as on threads started by runInBackground
     * unless they set one.
     */
    private static boolean isOutsideWiki() {
        return WikiPage.current() == null;
    }

    /**
     * The session key is the platform's user id, so Session rows are looked up by that id.
     */
    public static Long getSessionId() {
        return delegate.getUserId();
    }

    public static SessionState getState() {
        return delegate.getSessionState();
    }

    public static VelviNorLink getVelviNor() {
        return delegate.getVelviNor();
    }

    /**
     * Caches in the SessionState. With a state whose language is null, the session's languageCode
     * goes through Language.forCode and is stored, so the next call returns it without reading
     * persistency. With no state, every call reads the session and throws if none exists.
     */
    public static Language getLanguage() {
        SessionState state = getState();
        if (state != null) {

            Language stateLanguage = state.language;
            if (stateLanguage != null) {
                return stateLanguage;
            }
        }
        Language result = Language.forCode(getSession().languageCode);
        if (state != null) {

            state.language = result;
        }
        return result;
    }

    public static String getDeviceLocale() {
        return delegate.getDeviceLocale();
    }


    public static File getStorageDir() {
        return delegate.getStorage();
    }

    public static TimeZone getTimeZone() {
        return delegate.getTimeZone();
    }


    public static void openStorePage(App app) {
        delegate.openStorePage(app);
    }

    public static boolean isDebug() {
        return delegate.isDebugBuild();
    }

    /**
     * Answers with the platform's logging flag, which the base Platform sets to true.
     */
    public static boolean isAppReady() {
        return delegate.isLoggingEnabled();
    }

    public static boolean isPlayServicesAvailable() {
        return delegate.isPlayServicesAvailable();
    }

    public static boolean hasSession() {
        return (Session) getPersistency().findById(Session.class, getSessionId()) != null;
    }

    public static void makePlayServicesAvailable() {
        delegate.makePlayServicesAvailable();
    }

    public static boolean isInterstitialLoaded() {
        return delegate.isInterstitialLoaded();
    }

    /**
     * Answers with the platform's test-mode flag; the base Platform returns true.
     */
    public static boolean isOffline() {
        return delegate.isTestMode();
    }

    public static boolean isLite() {
        return getApp().isLite();
    }

    /**
     * Answers with the platform's offline-mode flag; the base Platform returns false.
     */
    public static boolean isDevelopment() {
        return delegate.isOfflineMode();
    }

    /**
     * Answers with the platform's legacy flag; when true, isUpdateRequired returns false and
     * executeScript sends page-less scripts to onErrorMessage.
     */
    public static boolean isServerMode() {
        return delegate.isLegacy();
    }

    public static void loadInterstitial() {
        delegate.loadInterstitial();
    }


    public static void reset() {
        delegate.reset();
    }

    /**
     * Messages from a thread without a current WikiPage get a "[background] " prefix, so "saved"
     * logged from a runInBackground task appears as "[background] saved".
     */
    public static void log(String msg) {
        delegate.writeLog((isOutsideWiki() ? "[background] " : "") + msg);
    }

    public static void reportError(Throwable t) {
        delegate.reportException(t);
    }

    public static void logout() {
        delegate.logout();
    }

    public static void takeCameraPicture(Task callback, Task errorback, ResultSink accept, ResultSink close) {
        delegate.takeCameraPicture(callback, errorback, accept, close);
    }

    public static void sendEmail(String email) {
        delegate.sendEmail(email);
    }

    public static boolean isSupported() {
        return delegate.isSupportedPlatform();
    }

    /**
     * Compares the numeric app version with the remote key "minimal_version_" plus the OS enum
     * name, such as "minimal_version_ANDROID". Version "41" against a remote "42" returns true;
     * when the key is absent the minimum is 0. A version string that is not an integer makes
     * parseInt throw.
     */
    public static boolean isUpdateRequired() {

        if (isServerMode()) {

            return false;
        }
        int version = Integer.parseInt(getVersion());
        int latestVersion = getRemoteInt("minimal_version_" + getOs().name(), 0);
        return version < latestVersion;
    }

    public static HttpURLConnection openConnection(String remoteUrlWithParams) {
        return delegate.connect(remoteUrlWithParams);
    }

    public static void showMainScreen() {
        delegate.showMainScreen();
    }

    public static String getCanonicalPath(File pdfFile, SupportedContentType image) {
        return delegate.getFilePath(pdfFile, image);
    }

    public static void reportInstallSource() {
        delegate.reportInstallSource();
    }

    public static String getImageUrl(Long imageId, SupportedContentType fileType) {
        return delegate.getImageLink(imageId, fileType);
    }

    public static void openUrl(String url) {
        delegate.openUrl(url);
    }

    public static byte[] readBytes(EncryptionParts parts) {
        return delegate.loadBytes(parts);
    }

    public static void moveToBack() {
        delegate.moveToBack();
    }

    public static void deleteAccount(Task callback, Task errorback) {
        delegate.deleteAccount(callback, errorback);
    }

    public static byte[] getBytesById(long id) {
        return getPersistency().loadBytes(id);
    }

    /**
     * The base Platform runs the task under one lock shared by all instances and logs START and
     * END with timing when logId is not null.
     */
    public static Object runSynchronized(String logId, ResultTask callable) {
        return delegate.runSync(logId, callable);
    }

    /**
     * Loads the stored bytes by id and converts them to text with UrlEncoder.toText.
     */
    public static String getEncodedRecord(long id) {
        return UrlEncoder.toText(getBytesById(id));
    }

    public static EncryptionResult createRequest(EncryptionRequest request) {
        return delegate.buildRequest(request);
    }

    /**
     * The duration is logged in the finally block, so it is written even when rendering throws.
     */
    public static PdfResult renderPdf(File pdfFile, int pageNumber, int maxWidth, int maxHeight) {

        long startTime = System.currentTimeMillis();
        try {
            return delegate.renderDocument(pdfFile, pageNumber, maxWidth, maxHeight);
        } finally {
            log("Rendering PDF took " + (System.currentTimeMillis() - startTime) + " ms.");
        }
    }

    // Without a current page the script goes to the bridge (server mode) or to the queue
    public static void executeScript(String script) {

        WikiPage currentWiki = WikiPage.current();

        if (currentWiki == null) {

            if (isServerMode()) {

                // The base Platform ignores this call, so unless the platform overrides
                // onErrorMessage the script is dropped.
                delegate.onErrorMessage(script);
            } else {

                SerialTaskQueue.submit(script, delegate);
            }
        } else {

            // The script is added with a null id, so WikiPage.removeCalls never removes it.
            currentWiki.addScript(null, script);
        }
    }

    public static void requestRateApp() {

        delegate.requestRateApp();
    }

    public static void addPageListener(ResultHandler listener) {
        delegate.addWikiListener(listener);
    }

    public static void setCurrentWiki(WikiPage page) {

        delegate.setWikiContext(page);
    }

    public static void fetchRemoteConfig(Task callback) {
        delegate.fetchRemoteConfig(callback);
    }

    public static void setSession(SessionState state) {

        delegate.storeSession(state);
    }

    public static void printFile(File input, String fileName) {
        delegate.printFile(input, fileName);
    }

    /**
     * Overwrites the cached language that getLanguage returns; this needs a SessionState stored
     * through setSession, because with the base Platform getState is null until then.
     */
    public static void setLanguage(String message) {
        getState().language = Language.forCode(message);
    }

    public static void saveFileAs(File input, String mimeType, String fileName) {
        delegate.saveDocument(input, mimeType, fileName);
    }

    public static void shareText(String message) {

        delegate.shareText(message);
    }

    public static void shareFile(File input, String mimeType, String fileName) {
        delegate.shareFile(input, mimeType, fileName);
    }

    /**
     * The last-ad timestamp is stored before tracking and showing, and the tracked event id
     * becomes "custom_ad_impression_interstitial".
     */
    public static void showInterstitialAd(Task subscriber) {
        new SessionStorage().set(SessionSetting.LAST_AD_TIMESTAMP, System.currentTimeMillis());
        trackEvent("ad_impression_interstitial");
        delegate.showAd(subscriber);
    }

    /**
     * The base createApp builds the App from getAppName for Android or iOS and throws for other OS
     * values; the null check covers platforms whose override returns null.
     */
    public static App getApp() {
        App host = delegate.createApp();
        if (host == null) {
            throw new RuntimeException("no app");
        }
        return host;
    }

    /**
     * Shows the ad when the remote flag is missing or empty; see getRemoteBoolean for how other
     * values are read.
     */
    public static boolean shouldShowPdfAd() {
        return getRemoteBoolean("show_pdf_ad", true);
    }

    public static String getVersion() {
        return delegate.getAppVersion();
    }

    /**
     * Installs the platform that every other method forwards to. The field is plainly assigned, so
     * set it before other threads call in. A later replacement does not rerun the schema
     * initializer, because initialized stays true.
     */
    public static void setBridge(Platform build) {
        delegate = build;
    }

    /**
     * Hands a BlockingResult to the platform as the sink and returns its awaitResult value cast to
     * String; a TimeOutException from it is rethrown as NetworkException.
     */
    public static String getFirebaseIdToken() {

        BlockingResult result = new BlockingResult();
        delegate.getFirebaseIdToken(result);

        try {
            return (String) result.awaitResult();
        } catch (TimeOutException e) {
            throw new NetworkException(e);
        }
    }

    public static void sendRequest(String id3, Task onDone) {
        delegate.sendData(id3, onDone);
    }

    public static ByteTransform getPictureTransform() {
        return delegate.getPictureTransform();
    }

    /**
     * Runs the runnable in the background; errors are passed to handleError.
     */
    public static void runInBackground(Runnable runnable) {
        delegate.runAsync(new Runnable() {

            public void run() {
                // Catching Throwable keeps any failure, including Errors, from leaving run, so it
                // reaches the platform's handleException instead of the thread's
                // uncaught-exception handler.
                try {
                    runnable.run();
                } catch (Throwable t) {
                    handleError(t);
                }
            }
        });
    }

    public static Locale getLocale() {
        return getLanguage().toLocale();
    }

    public static boolean canPrint() {

        return delegate.canPrint();
    }

    /**
     * Codes that are null or shorter than two characters after trimming, such as " e ", give
     * English with no further parts; all other codes are resolved by the platform.
     */
    public static LocaleParts parseLanguage(String code) {
        if (code == null || code.trim().length() < 2) {

            return new LocaleParts("en", null, null);
        }

        return delegate.getLanguageInfo(code);
    }

    /**
     * Ids are checked for '-' before the prefix is added: "page_view" is logged and sent as
     * "custom_page_view", while "page-view" throws.
     */
    public static void trackEvent(String id, StringPair... attributes) {
        if (id.contains("-")) {
            throw new RuntimeException("- is not allowed");
        }
        id = "custom_" + id;
        log("tracking: " + id);

        delegate.sendEvent(id, attributes);
    }

    public static OS getOs() {
        return delegate.getOsType();
    }

    public static void handleError(Throwable error) {
        delegate.handleException(error);
    }

    /**
     * Fetches the store first, then runs SchemaInitializer on it only while initialized is false,
     * checking again inside the class lock. If initialize throws, the flag stays false and the
     * next call retries.
     */
    public static Persistency getPersistency() {

        Persistency persistency = delegate.getPersistencyStore();
        if (!initialized) {
            synchronized (AppFacade.class) {
                if (!initialized) {
                    (new SchemaInitializer(persistency)).initialize();
                    initialized = true;
                }
            }
        }
        return persistency;
    }

    public static void trackScreen(String page) {
        log("Showing screen: " + page);
        delegate.trackScreen(page);
    }

    /**
     * Unlike getRemoteConfig, this asks the platform through a handler and takes the handler's
     * awaited result. Any Throwable from fetching or waiting is wrapped in RuntimeException, and
     * there is no default value.
     */
    public static String getRemoteString(String key) {

        try {
            BlockingResultHandler handler = new BlockingResultHandler();
            delegate.fetchRemote(key, handler);
            return (String) handler.awaitResult();
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public static void selectFile(String mimeType, Task callback, Task errorback, ResultSink accept, ResultSink close) {
        delegate.selectFile(mimeType, callback, errorback, accept, close);
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so the default applies
     * just for missing or empty values; a remote "yes" returns false even when the default is
     * true.
     */
    public static boolean getRemoteBoolean(String key, boolean defaultVal) {
        return Boolean.parseBoolean(getRemoteConfig(key, String.valueOf(defaultVal)));
    }

    public static void setPreference(String key, String value) {
        delegate.setPreferenceValue(key, value);
    }

}
