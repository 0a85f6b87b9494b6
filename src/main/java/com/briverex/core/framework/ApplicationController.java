/*
 * Builds per-app controllers reflectively from App.getApplicationControllerClassName(), so each
 * controller class needs a no-argument constructor that this class can call. Hooks default to
 * doing nothing or to neutral results, and subclasses override what their app needs.
 * getHomeComponents throws unless a subclass overrides it. The current document id comes from
 * SessionStorage, and the auth session comes from FirebaseAuthProvider2.
 */
package com.briverex.core.framework;

import com.briverex.core.job.BackgroundJob;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.setting.SessionSetting;

import app.page.CardListProvider;

import storage.SessionStorage;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import drawer.DrawerContent;

import app.ui.AppFacade;

import auth.FirebaseAuthProvider2;

import app.page.PageModel;

/**
 * An application controller is in control of an application. This class
 * provides handler methods to be called on events; subclasses override them to
 * handle them differently.
 */
public abstract class ApplicationController implements Serializable {

	/**
	 * A new instance for the running app on every call; nothing is cached.
	 */
	public static ApplicationController getApplicationController() {
		return getApplicationController(AppFacade.getApp());
	}

	/**
	 * Reflective failures are rethrown wrapped in a RuntimeException.
	 */
	public static ApplicationController getApplicationController(App app) {
		try {
			return (ApplicationController) Class.forName(app.getApplicationControllerClassName()).getDeclaredConstructor().newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	public static List<ApplicationController> getApplicationControllers() {
		// Keyed by class name, so the three resume constants, which share one controller, yield a
		// single instance.
		Map<String, ApplicationController> map = new HashMap<String, ApplicationController>();
		for (App a : App.values()) {
			try {
				String applicationControllerClassName = a.getApplicationControllerClassName();
				// Constants with no controller are skipped, and a class that cannot be loaded or
				// built is left out of the list.
				if (applicationControllerClassName != null)
					map.put(applicationControllerClassName, (ApplicationController) Class.forName(applicationControllerClassName).getDeclaredConstructor().newInstance());
			} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
			}
		}
		List<ApplicationController> list = new LinkedList<>(map.values());
		// Sorted by canonical class name for a stable order. Example:
		// com.briverex.core.framework.ApplicationControllerIntro precedes
		// com.briverex.heartrate.ApplicationControllerHeartrate because 'c' sorts before 'h'.
		Collections.sort(list, (o1, o2) -> o1.getClass().getCanonicalName().compareTo(o2.getClass().getCanonicalName()));
		return list;
	}

	public boolean allowEdit() {
		return true;
	}

	public void beforeDeleteAccount() {
	}

	public void fillDrawerBottom(DrawerContent drawerContent) {

	}

	public void fillDrawerTop(DrawerContent drawerContent) {

	}

	public BackgroundJob getBackgroundJob() {
		return null;
	}

	/**
	 * Returns the id of the current document.
	 */
	public String getCurrentDocumentId() {
		// Precondition: CURRENT_DOCUMENT_ID must already be stored in the session; the null
		// default turns a missing entry into the exception below.
		String currentId = new SessionStorage().get(SessionSetting.CURRENT_DOCUMENT_ID, null);
		if (currentId == null)
			throw new RuntimeException("no current document");
		return currentId;
	}

	public FirebaseAuthSession getFirebaseAuthSession() {
		return new FirebaseAuthProvider2().getSession();
	}

	/**
	 * Returns the home page.
	 */
	public PageModel getHomeComponents() {
		// Subclasses that can be a home page must override this, as ApplicationControllerIntro
		// does.
		throw new RuntimeException("not implemented");
	}

	public void gotoChat(String chat) {

	}

	/**
	 * Returns true if back button click is handled.
	 */
	public boolean handleBack(PageModel display) {
		return false;
	}

	public void handleClick(String documentId) {

	}

	public void handleDocumentChange(long id) {

	}

	public void handleEncryptionError() {

	}

	public boolean isHome(PageModel display) {
		// By default any CardListProvider counts as home; overrides can narrow this test.
		return display instanceof CardListProvider;
	}

	/**
	 * Executed when the app is quit.
	 */
	public void onAppLeave() {
	}

	public void populateWithPersistencyClasses(List<Class<? extends EntityBase>> clazzes) {

	}

	public void populateXMLConfiguration(HashMap<Class, String> xmlConfiguration) {
	}

}
