/*
 * Turns named platform events into app actions, and keeps the app's initialized flag and its
 * periodic cleanup. handleEvent makes a fresh WikiPage current and runs the event under
 * Tasks.runNamed. In server mode it checks the Firebase login first, then hands the event to
 * dispatch, whose failures go to AppBridge.showError. Afterwards it clears the current page and
 * runs the cleanup jobs once ten minutes have passed. The "init" event runs initialize, which sets
 * the flag that AppBridge.waitForInit polls.
 */
package app.ui;

import com.briverex.core.job.ForegroundJob;
import com.briverex.core.job.foreground.BytesRecordsCleanup;
import com.briverex.core.job.foreground.CacheCleanupJob;
import com.briverex.core.job.foreground.ChatMessagesCleanup;
import com.briverex.core.job.foreground.SessionCleanup;
import com.briverex.core.job.foreground.TemporaryFilesCleanup;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.util.NetworkException;

import app.purchase.PurchaseChecker;

import app.callback.CallbackSender;

import auth.FirebaseAuthProvider2;
import app.page.CallbackHost;
import app.page.UiComponent;
import app.web.WebStartComponent;
import button.IconButton;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import future.Task;

public class AppController {

	/**
	 * The five foreground cleanup jobs, all triggered together by runCleanupIfDue.
	 */
	private final List cleanupJobs = new LinkedList();

	/**
	 * Starts at zero, so the first handled event always runs the cleanup.
	 */
	private long lastCleanupTime;

	private boolean initialized = false;

	public AppController() {
		cleanupJobs.add(new BytesRecordsCleanup());
		cleanupJobs.add(new SessionCleanup());
		cleanupJobs.add(new TemporaryFilesCleanup());
		cleanupJobs.add(new CacheCleanupJob());
		cleanupJobs.add(new ChatMessagesCleanup());
	}

	/**
	 * Unknown event names do nothing but still reach the result delivery below. Malformed data,
	 * such as a non-numeric document id or a missing "complete" flag, throws here and is caught in
	 * handleEvent, which shows it through AppBridge.showError.
	 */
	private void dispatch(String eventName, String data) {
		if ("init".equals(eventName)) {
			initialize();
			if (AppFacade.isServerMode() && AppFacade.getApp().hasFirebaseAuth()) {
				AppFacade.executeScript("obvifen.web.checkLoggedIn();");
			}
		} else if ("init-with-session".equals(eventName)) {
			startWebSession();
		} else if ("sync".equals(eventName)) {
			applyData(data);
		} else if ("reset".equals(eventName)) {
			AppBridge.resetSession();
		} else if ("inContextCallback".equals(eventName)) {
			AppBridge.onContextCallback();
		} else if ("home".equals(eventName)) {
			AppBridge.showHome();
		} else if ("on-messages".equals(eventName) || "on-old-messages".equals(eventName)) {
			// New and old messages take the same path; data must parse to a JSON array.
			AppBridge.handleMessages((JSONArray) JSONValue.parse(data));
		} else if ("on-speech-recognition".equals(eventName)) {
			JSONObject jsonObject = (JSONObject) JSONValue.parse(data);
			AppBridge.onSpeechResult((String) jsonObject.get("listeningId"), (String) jsonObject.get("text"), ((Boolean)jsonObject.get("complete")).booleanValue());
		} else if ("document-change".equals(eventName)) {
			AppBridge.onDocumentChange(Long.parseLong(data));
		} else if ("firebase_login".equals(eventName)) {
			AppBridge.onFirebaseLogin();
		}
		// Job results are delivered even when starting jobs is unsupported; then a "noop" event is
		// triggered on the page instead.
		SessionState state = AppFacade.getState();
		CallbackHost page = state.page;
		if (page != null) {
			new CallbackSender().deliverResults(page);
			if (AppFacade.isSupported()) {
				new CallbackSender().startJobs(page);
			} else {
				page.triggerEvent("noop");
			}
		}
	}

	/**
	 * The finally block shows the main screen and sets the initialized flag even when showHome or
	 * the purchase check throws, so waitForInit does not run into its timeout after a failed
	 * start.
	 */
	private void initialize() {
		try {
			AppBridge.showHome();
			PurchaseChecker purchaseChecker = new PurchaseChecker();
			if (purchaseChecker.needsCheck()) {
				AppBridge.fetchPurchases();
			}
		} finally {
			AppFacade.showMainScreen();
			this.initialized = true;
		}
	}

	/**
	 * data is a JSON object with optional columnWidth and bodyWidth and a required elements array
	 * of [id, value] pairs. For example, ["c1", 5] calls onEvent("5") on component c1, and a null
	 * value is passed on as null. Unknown ids are logged and skipped, and IconButton events are
	 * not logged.
	 */
	private void applyData(String data) {
		JSONObject json = (JSONObject) JSONValue.parse(data);
		Long columnW = (Long) json.get("columnWidth");
		if (columnW != null) {
			AppFacade.getState().columnWidth = columnW;
		}
		Long bodyW = (Long) json.get("bodyWidth");
		if (bodyW != null) {
			AppFacade.getState().bodyWidth = bodyW;
		}
		JSONArray elements = (JSONArray) json.get("elements");
		for (Iterator iterator = ((List) elements).iterator(); iterator.hasNext();) {
			JSONArray row = (JSONArray) iterator.next();
			String id = (String) row.get(0);
			Object value = row.get(1); 
			String valueString = value == null ? null : value.toString();
			UiComponent component = AppFacade.getState().getComponent(id);
			if (component != null) {
				if (!(component instanceof IconButton)) {
					AppFacade.log("component: " + component.getClass().getSimpleName() + "(" + component.getElementId() + ") receives data:" + valueString);
				}
				component.onEvent(valueString);
			} else {
				AppFacade.log("Component with id " + id + " not found. Data:" + valueString);
			}
		}
	}

	private void runCleanupIfDue() {
		synchronized(this) {
			// Runs when more than the interval has passed since the last run; e.g. a last run at
			// 1,000,000 ms means the next one comes with any event after 1,600,000 ms. Locking on
			// this keeps two events from triggering the jobs for the same interval.
			if (lastCleanupTime + AppBridge.getCleanupIntervalMillis() < System.currentTimeMillis()) {
				for (Iterator iterator = ((List) cleanupJobs).iterator(); iterator.hasNext();) {
					ForegroundJob job = (ForegroundJob) iterator.next();
					job.trigger();
				}
				lastCleanupTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Replaces any existing page host with a new one that holds only the web start component, then
	 * starts the web flow in script.
	 */
	private void startWebSession() {
		SessionState state = AppFacade.getState();
		state.page = new CallbackHost();
		state.page.attachToDom();
		state.page.addChild(new WebStartComponent());
		AppFacade.executeScript("obvifen.web.webStart();");
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * A WikiPage is current for the duration of the call, so runInContext runs tasks directly
	 * during it; the finally block clears it. A NetworkException from the login check escapes the
	 * task and skips both dispatch and the cleanup below.
	 */
	public void handleEvent(String eventName, String data) {
		WikiPage.setCurrent(new WikiPage());
		try {
			final String eventName2 = eventName;
			final String data2 = data;
			final AppController self = this;
			Tasks.runNamed(eventName, new Task() {
				public void call() {
					if (AppFacade.isServerMode() && AppFacade.getApp().hasFirebaseAuth()) {
						try {
							new FirebaseAuthProvider2().checkLogin();
						} catch (NetworkException e) {
							throw new RuntimeException(e);
						}
					}
					try {
						self.dispatch(eventName2, data2);
					} catch (Throwable e) {
						AppBridge.showError(e);
					}
					AppFacade.setCurrentWiki(WikiPage.current());
				}
			});
		} finally {
			WikiPage.setCurrent(null);
		}
		runCleanupIfDue();
	}

	/**
	 * Outside server mode a new SessionState replaces the old one. When the app is ready, the
	 * stored Session is loaded or created, and a language the app does not support is reset to
	 * "en" and saved. When the app is not ready, the language comes from the device locale.
	 */
	public void startSession() {
		Tasks.runNamed("start session", new Task() {
			public void call() {
				if (!AppFacade.isServerMode()) {
					AppFacade.setSession(new SessionState());
				}
				if (AppFacade.isAppReady()) {
					Session session = (Session) AppFacade.getPersistency().findById(Session.class, AppFacade.getSessionId());
					if (session == null) {
						session = AppBridge.createSession(AppFacade.getSessionId());
					}
					// A null first use timestamp marks the first session start; first_use is
					// tracked and reportInstallSource runs only then.
					if (session.firstUseTimestamp == null) {
						session.firstUseTimestamp = Long.valueOf(System.currentTimeMillis());
						AppFacade.getPersistency().save(session);
						AppFacade.trackEvent("first_use");
						AppFacade.reportInstallSource();
					}
					if (!AppFacade.getApp().supports(session.languageCode)) {
						session.languageCode = "en";
						AppFacade.getPersistency().save(session);
					}
					AppFacade.setLanguage(session.languageCode);
				} else {
					AppFacade.setLanguage(Language.forLocale(AppFacade.getDeviceLocale()).code);
				}
				AppFacade.trackEvent("start_session");
				AppFacade.reset();
			}
		});
		
	}

}
