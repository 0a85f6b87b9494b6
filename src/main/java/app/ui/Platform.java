/*
 * Base for the platform layer that AppFacade forwards to. Subclasses supply the device-specific
 * abstract methods, while this class gives defaults for flags, session storage, file paths, image
 * links, app creation and threading. The SessionState and the lock are static, so every instance
 * shares the stored session and runSync serializes across all of them. Some defaults call back
 * into AppFacade, for logging in runTimed and for the session state in getImageLink, so the
 * platform must be installed with AppFacade.setBridge before they run.
 */
package app.ui;

import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.framework.SupportedContentType;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.velvinor.VelviNorLink;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.util.TimeZone;

import support.util.UrlEncoder;
import support.util.StringPair;

import app.crypto.EncryptionParts;
import app.crypto.EncryptionRequest;
import app.crypto.EncryptionResult;

import future.Task;
import future.ResultTask;
import future.ResultHandler;
import future.ResultSink;

import app.icon.ImageComponent;

public abstract class Platform {

    /**
     * Static and plainly assigned, so all Platform instances share one stored session;
     * getSessionState returns null until storeSession runs.
     */
    private static SessionState session;

    /**
     * Single monitor for runSync across every instance and thread.
     */
    private static final Object lock = new Object();


    public SessionState getSessionState() {
        return session;
    }

    public VelviNorLink getVelviNor() {
        return null;
    }

    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    public boolean isLoggingEnabled() {
        return true;
    }

    /**
     * AppFacade.isOffline reports this value.
     */
    public boolean isTestMode() {
        return true;
    }

    public boolean isOfflineMode() {
        return false;
    }

    public boolean isLegacy() {
        return false;
    }

    /**
     * START is logged before the task and END with elapsed milliseconds in finally, so a task that
     * throws still logs END before the exception propagates; with a null logId nothing is logged.
     */
    protected Object runTimed(String logId, ResultTask callable) {

        long startTime = System.currentTimeMillis();

        try {

            if (logId != null) {

                AppFacade.log("START " + logId);
            }

            Object result = callable.call();

            return result;
        } finally {

            if (logId != null) {

                AppFacade.log("END " + logId + ", took " + (System.currentTimeMillis() - startTime) + " ms.");
            }
        }
    }

    public boolean isSupportedPlatform() {
        return true;
    }

    public abstract String getDeviceLocale();

    public abstract File getStorage();

    public abstract void openStorePage(App app);

    public abstract boolean isDebugBuild();

    public abstract boolean isPlayServicesAvailable();

    public abstract void makePlayServicesAvailable();

    public abstract boolean isInterstitialLoaded();

    public abstract void loadInterstitial();

    public abstract void reset();

    public abstract void writeLog(String msg);

    public abstract void reportException(Throwable t);

    public abstract void logout();

    public abstract void sendEmail(String email);

    /**
     * Instead of storing the page, the default builds its full client script and submits it to
     * SerialTaskQueue with this platform; the page must not be null.
     */
    public void setWikiContext(WikiPage page) {

            SerialTaskQueue.submit(page.buildScript(), this);
    }

    public abstract void showMainScreen();

    public abstract void reportInstallSource();

    public abstract void openUrl(String url);

    public abstract byte[] loadBytes(EncryptionParts parts);

    public abstract void moveToBack();

    public abstract void takeCameraPicture(Task callback, Task errorback, ResultSink accept, ResultSink close);

    /**
     * The content type is not used here; an IOException from resolving the canonical path becomes
     * a RuntimeException.
     */
    public String getFilePath(File pdfFile, SupportedContentType image) {

        try {

            return pdfFile.getCanonicalPath();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public abstract PdfResult renderDocument(File pdfFile, int pageNumber, int maxWidth, int maxHeight);

    public abstract void requestRateApp();

    public abstract HttpURLConnection connect(String remoteUrlWithParams);

    public abstract void shareText(String message);

    public abstract void showAd(Task subscriber);

    public abstract void deleteAccount(Task callback, Task errorback);

    public void storeSession(SessionState state) {

        session = state;
    }

    public abstract void sendData(String id3, Task onDone);

    /**
     * A null id returns the versioned placeholder image URL. Otherwise the file comes from the
     * current SessionState, so a session state must be stored, and its canonical path is returned.
     */
    public String getImageLink(Long imageId, SupportedContentType fileType) {

        if (imageId == null) {

            return ImageComponent.toVersionedUrl("images/missing.png");
        }
        return getFilePath(AppFacade.getState().getFile(imageId, fileType), fileType);
    }

    public abstract EncryptionResult buildRequest(EncryptionRequest request);

    public abstract boolean canPrint();

    /**
     * Holding the static lock while timing means concurrent runSync calls from any platform
     * instance run one after another.
     */
    public Object runSync(String logId, ResultTask callable) {

        synchronized (lock) {

            return runTimed(logId, callable);
        }
    }

    public abstract void queueRequest(String script, Task task);


    public void setPreferenceValue(String key, String value) {
    }

    /**
     * Starts a new thread for every call; no pool or limit is applied.
     */
    public void runAsync(Runnable runnable) {
        new Thread(runnable).start();
    }

    public abstract void sendEvent(String name, StringPair... attributes);

    public abstract void addWikiListener(ResultHandler listener);

    public void onErrorMessage(String script) {
        // Do nothing
    }

    public abstract void handleException(Throwable t);

    public abstract void fetchRemoteConfig(Task callback);

    public abstract void trackScreen(String page);

    public abstract void printFile(File input, String fileName);

    public abstract void selectFile(String mimeType, Task callback, Task errorback, ResultSink accept, ResultSink close);

    public abstract void saveDocument(File input, String mimeType, String fileName);

    public abstract void shareFile(File input, String mimeType, String fileName);

    /**
     * Picks the kind of store identifier from the OS: ANDROID uses getAppName as a Google Play id,
     * IOS uses it as an App Store bundle id, and any other OS value throws.
     */
    public App createApp() {
        switch (getOsType()) {

            case ANDROID:
                return App.fromGooglePlayId(getAppName());
            case IOS:
                return App.fromAppleAppStoreBunldeId(getAppName());
            default:
                throw new RuntimeException("Could not determine app");
        }
    }

    public abstract String getAppName();

    public abstract String getAppVersion();

    public abstract void getFirebaseIdToken(ResultSink result);

    public abstract ByteTransform getPictureTransform();

    public abstract LocaleParts getLanguageInfo(String code);

    public abstract OS getOsType();

    public abstract Persistency getPersistencyStore();

    public abstract void fetchRemote(String key, ResultHandler listener);

    public abstract String getRemoteValue(String key);

    public abstract Long getUserId();

    /**
     * Prints the trace into an in-memory buffer and flushes before reading it, so all printed
     * output is in the byte array that UrlEncoder.toText converts.
     */
    public static String stackTraceToString(Throwable t) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = UrlEncoder.newPrintStream(buffer);
        t.printStackTrace(out);
        out.flush();
        return UrlEncoder.toText(buffer.toByteArray());
    }

}
