/*
 * Static entry points through which the host platform drives the app: events, document changes,
 * background jobs, incoming messages, purchases and errors. init must run first, because it
 * installs the bridge on AppFacade and creates the AppController that dispatchEvent, resetSession
 * and isInitialized use. Page work goes through runInContext. When a WikiPage is current, as
 * during AppController.handleEvent, it runs the task at once. Otherwise it queues the task on the
 * session's CallbackHost and asks the script side for an "inContextCallback" event, which
 * AppController dispatches back to onContextCallback to run the next queued task.
 */
package app.ui;

import filter.AndFilter;
import filter.OrFilter;
import filter.FieldFilter;
import filter.NullFilter;
import query.Filter;

import com.briverex.core.component.application.card.UpdateAppCard;
import com.briverex.core.framework.App;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.job.BackgroundJob;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.persistency.beans.SessionMessage;
import com.briverex.core.premium.component.PurchasesCard;
import com.briverex.core.setting.SessionSetting;
import com.briverex.core.velvinor.VelviNorLink;
import com.briverex.core.util.AppNeedsUpdateException;
import com.briverex.core.util.NetworkException;

import app.purchase.PurchaseChecker;

import auth.FirebaseAuthProvider2;
import app.page.AppRoot;
import app.page.CallbackHost;
import app.page.PageModel;
import storage.SessionStorage;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import future.ResultHandler;
import future.Task;

public abstract class AppBridge {

	/**
	 * Null until init runs. Meanwhile isInitialized reports false, and the NullPointerException in
	 * dispatchEvent is caught as a RuntimeException and passed to handleError.
	 */
	private static AppController controller;

	/**
	 * One shared instance; loading the class runs the static setup in Translations, which reads
	 * the base and English bundles.
	 */
	private static final Translations translations = new Translations();

	/**
	 * The listening id, text and complete flag are not used; this app has no SpeechCard to pop up.
	 */
	public static void onSpeechResult(final String listeningId, final String text, final boolean complete) {
		runInContext(new Task() {
			
			public void call() {
				if (AppRoot.hasAppRoot()) {
				}
				
			}
		});
	}

	/**
	 * Only RuntimeExceptions are caught and reported here; checked throwables and Errors still
	 * reach the caller.
	 */
	public static void dispatchEvent(String eventName, String data) {
		try {
			controller.handleEvent(eventName, data);
		} catch (RuntimeException e) {
			AppFacade.handleError(e);
		}
	}

	/**
	 * The change goes to the framework's ApplicationController singleton, not to the controller
	 * field.
	 */
	public static void onDocumentChange(final long id) {
		runInContext(new Task() {

			public void call() {
				ApplicationController controller = ApplicationController.getApplicationController();
				controller.handleDocumentChange(id);
			}
		});
	}

	/**
	 * Returns quietly when the framework has no job. The job runs through Tasks.runNamed, so under
	 * AppFacade.runSynchronized. Any Throwable is logged with the job's class name and passed to
	 * handleError instead of reaching the platform.
	 */
	public static void runBackgroundJob() {
		ApplicationController controller = ApplicationController.getApplicationController();
		final BackgroundJob job = controller.getBackgroundJob();
		if (job == null) {
			return;
		}
		try {
			Tasks.runNamed("background job", new Task() {

				public void call() {
					job.run();
				}
			});
		} catch (Throwable e) {
			AppFacade.log("Error in " + job.getClass().getSimpleName());
			AppFacade.handleError(e);
		}
	}

	public static void showError(final Throwable e) {
		runInContext(new Task() {
			public void call() {
				reportError(e);
			}
		});
	}

	public static void showHome() {
		runInContext(new Task() {

			public void call() {
				SessionState state = AppFacade.getState();
				// The page host is created and attached only once per session state; later calls
				// reuse it.
				if (state.page == null) {
					state.page = new CallbackHost();
					state.page.attachToDom();
				}
				// An existing AppRoot is kept; otherwise the host is emptied first so that it
				// holds only the new root.
				if (!AppRoot.hasAppRoot()) {
					state.page.detachChildren();
					state.page.addChild(new AppRoot());
				}
				AppRoot.currentAppRoot().closeExistingPanel();
				VelviNorLink velviNor = AppFacade.getVelviNor();
				// This order decides what shows: a privacy or terms link wins over everything,
				// then a required update, and only then the home page. For example, with TERMS set
				// the update check never runs.
				if (velviNor == VelviNorLink.PRIVACY_STATEMENT) {
					AppRoot.showPrivacyStatement();
					return;
				} else if (velviNor == VelviNorLink.TERMS) {
					AppRoot.showTerms();
					return;
				}
				if (AppFacade.isUpdateRequired()) {
					AppRoot.showComponent(new UpdateAppCard());
					return;
				}
				final PageModel components = (ApplicationController.getApplicationController()).getHomeComponents();
				AppRoot.showPage(components);
			}
		});
	}

	/**
	 * Constructing the dialog is all that is needed here; its close method brings the user back to
	 * the home page.
	 */
	public static void onOutOfMemory() {
		runInContext(new Task() {

			public void call() {
				AppFacade.trackEvent("out_of_memory");
				new OutOfMemoryJob("application.out.of.memory");
			}
		});
	}

	/**
	 * The bridge is set before the controller is created, so AppFacade calls work from the start.
	 * The remote config fetch ends with an empty completion task.
	 */
	public static void init(Platform appBridge) {
		AppFacade.setBridge(appBridge);
		controller = new AppController();
		AppFacade.fetchRemoteConfig(new Task() {
			public void call() {
			}
		});
	}

	public static void resetSession() {
		controller.startSession();
	}

	public static String translate(String key) {
		return translateIn(AppFacade.getLanguage().code, key);
	}

	public static String translateIn(String languageCode, String key) {
		return translations.translate(languageCode, key);
	}

	/**
	 * Polls every 100 ms for at most getInitTimeoutSeconds() * 10 tries: 15 * 10 = 150 tries,
	 * about 15 seconds. Throws if the app is still not initialized, and logs the waited time only
	 * when at least one sleep happened.
	 */
	public static void waitForInit() {
		long start = System.currentTimeMillis();
		int attempts = 0;
		while (attempts < getInitTimeoutSeconds() * 10 && !isInitialized()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			attempts++;
		}
		if (!isInitialized()) {
			throw new RuntimeException("app not initialized after " + getInitTimeoutSeconds() + " seconds");
		}
		if (attempts != 0) {
			long stop = System.currentTimeMillis();
			AppFacade.log("Waited " + (stop - start) + " ms for initialized app");
		}
	}

	public static void refreshPage() {
		runInContext(new Task() {

			public void call() {
				CallbackHost page = AppFacade.getState().page;
				if (page != null) {
					page.refresh();
				}
			}
		});
	}

	/**
	 * When no WikiPage is current, the session page must already exist, because the task is queued
	 * on it. The script call then triggers an inContextCallback event that runs the task later.
	 */
	public static void runInContext(Task task) {
		WikiPage page = WikiPage.current();
		if (page == null) {
			AppFacade.getState().page.addCallback(task);
			AppFacade.executeScript("obvifen.remoteInterface('inContextCallback');");
		} else {
			task.call();
		}
	}

	public static void onContextCallback() {
		AppFacade.getState().page.runNextCallback();
	}

	/**
	 * A NetworkException from the login check is rethrown unchecked, so the home page is not
	 * shown.
	 */
	public static void onFirebaseLogin() {
		runInContext(new Task() {

			public void call() {
				try {
					new FirebaseAuthProvider2().checkLogin();
				} catch (NetworkException e) {
					throw new RuntimeException(e);
				}
				AppRoot.currentAppRoot().closeExistingPanel();
				showHome();
			}
		});
	}

	public static String getAppKey() {
		return keyFor(AppFacade.getApp());
	}

	public static String keyFor(App app) {
		return "application." + app.getCode();
	}

	public static long getInitTimeoutSeconds() {
		return 15;
	}

	public static long getCleanupIntervalMillis() {
		// 10 * 60 * 1000 = 600000 ms, ten minutes; AppController.runCleanupIfDue waits at least
		// this long between cleanup runs.
		return 10 * 60 * 1000;
	}

	/**
	 * A null throwable skips handleError, but the error script still runs and the current document
	 * id is still cleared from session storage.
	 */
	private static void reportError(Throwable e) {
		if (e != null) {
			AppFacade.handleError(e);
		}
		AppFacade.executeScript("wikit.error();");
		SessionStorage storage = new SessionStorage();
		storage.setItem(SessionSetting.CURRENT_DOCUMENT_ID, null);
	}

	public static boolean hasBackgroundJob() {
		ApplicationController controller = ApplicationController.getApplicationController();
		return controller.getBackgroundJob() != null;
	}

	public static boolean isInitialized() {
		return controller != null && controller.isInitialized();
	}

	/**
	 * The language comes from the device locale through Language.forLocale, so an unsupported
	 * locale becomes "en". Each session gets a fresh random UUID as its secret and is persisted
	 * before it is returned.
	 */
	public static Session createSession(Long sessionId) {
		Session session = new Session();
		session.id = sessionId;
		Language language = Language.forLocale(AppFacade.getDeviceLocale());
		session.languageCode = language.code;
		session.secret = java.util.UUID.randomUUID().toString();
		AppFacade.getPersistency().persist(session);
		return session;
	}

	public static void fetchPurchases() {
		AppFacade.log("Fetching purchases...");
		// The listener's setResult casts the result to a List. The purchases card is shown, in
		// page context, only when PurchaseChecker finds updates.
		AppFacade.addPageListener(new ResultHandler() {
			@Override
			public void fail(Throwable e) {
				AppFacade.reportError(e);
			}

			public void handlePurchases(List purchases) {
				AppFacade.log("Found " + purchases.size() + " purchases");
				PurchaseChecker checker = new PurchaseChecker();
				if (checker.hasUpdates(purchases)) {
					AppFacade.log("Updated purchases found, showing purchases");
					runInContext(new Task() {

						public void call() {
							AppRoot.showComponent(new PurchasesCard());
						}
					});
				}
			}

			@Override
			public void setResult(Object result) {
				handlePurchases((List) result);
			}
		});
	}

	public static void onAppLeave() {
		ApplicationController controller = ApplicationController.getApplicationController();
		controller.onAppLeave();
	}

	public static void doNothing() {
	}

	/**
	 * Null or empty input does nothing. A message with uidTo first deletes stored messages with
	 * the same session and message id whose uidTo matches or is null.
	 */
	public static void handleMessages(final Collection data) {
		try {
			if (data != null && data.size() > 0) {
				final List messages = new LinkedList();
				// Parsing and storing run inside Tasks.run, one message at a time. A message that
				// throws AppNeedsUpdateException is reported and the rest go on; any other
				// RuntimeException stops the loop and ends in handleError below.
				Tasks.run(new Task() {

					public void call() {
						for (Iterator iterator = data.iterator(); iterator.hasNext();) {
							final Map map = (Map) iterator.next();
							AppFacade.log("Received message: " + map);
							try {
								final SessionMessage message = SessionMessage.fromMap(map);
								if (message.uidTo != null) {
									// drop earlier copies of this message before storing it again
									AndFilter filter = new AndFilter(new Filter[] { new FieldFilter("sessionId", AppFacade.getSessionId()), new FieldFilter("messageId", message.messageId),
											new OrFilter(new Filter[] { new FieldFilter("uidTo", message.uidTo), new NullFilter("uidTo") }) });
									// Matches stored messages of the current session with the same
									// message id whose uidTo equals the new one or is null.
									List previousMessages = AppFacade.getPersistency().findAll(SessionMessage.class, filter);
									for (Iterator iterator2 = previousMessages.iterator(); iterator2.hasNext();) {
										AppFacade.getPersistency().delete((SessionMessage) iterator2.next());
									}
								}
								AppFacade.getPersistency().persist(message);
								messages.add(message);
							} catch (AppNeedsUpdateException e) {
								AppFacade.reportError(e);
							}
						}
					}
				});
				// runInContext may queue its task on the page, so it is used only when a session
				// page exists.
				if (AppFacade.getState() != null && AppFacade.getState().page != null) {
					runInContext(new Task() {

						public void call() {
							// This app has no MessageCard to show the messages in.
						}
					});
				}
			}
		} catch (RuntimeException e) {
			AppFacade.handleError(e);
		}
	}

}
