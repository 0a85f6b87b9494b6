/*
 * Lists the apps of the product family and, per constant, the values tied to it: store
 * identifiers, project folders, the controller class, icon, videos and feature flags. Each getter
 * switches on this and returns null, false or an exception for constants without a value. The
 * static from* methods reverse the id getters by scanning values() in declaration order.
 * getFullVersionApp links lite editions to RESUME, and isLite and getLiteVersionsApp are both
 * derived from it.
 */
package com.briverex.core.framework;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.icon.ImageComponent;

import support.util.UrlEncoder;

import app.ui.Language;

import app.ui.Translations;

import app.ui.AppFacade;

public enum App {

	INTRO,
	DEPRECATED_3,
	RESUME,
	RESUME_LITE,
	DEPRECATED_4,
	DEPRECATED_1,
	DEPRECATED_6,
	HEART_RATE,
	RESUME_USA,
	DEPRECATED_2,
	QUIZ,
	CHESS,
	CHESS_BACKEND,
	DEPRECATED_8,
	CHESS_ENGINE,
	DEPRECATED_5,
	DEPRECATED_7;

	/**
	 * Returns the first constant in declaration order whose id equals the argument; QUIZ and CHESS
	 * share one case label, so their common id maps back to QUIZ. A null argument throws
	 * NullPointerException because equals is called on it, and constants returning null never
	 * match.
	 */
	public static App fromAppleAppStoreBunldeId(String bundleIdentifier) {
		for (App app : App.values()) {
			if (bundleIdentifier.equals(app.getAppleAppStoreBundleId()))
				return app;
		}

		return null;
	}

	/**
	 * Unlike the other lookups, a null code is tolerated and gives null, as does an unknown code.
	 */
	public static App fromCode(String code) {
		if (code != null)
			for (App c : App.values())
				if (code.equals(c.getCode()))
					return c;
		return null;
	}

	/**
	 * A null id throws NullPointerException; constants without a Play id never match.
	 */
	public static App fromGooglePlayId(String id) {
		for (App app : App.values()) {
			if (id.equals(app.getGooglePlayId()))
				return app;
		}

		return null;
	}

	/**
	 * Returns null for a null id, so callers may pass a missing id straight through.
	 */
	private String getYouTubeVideoLink(String videoId) {
		return videoId != null ? "https://www.youtube.com/watch?v=" + videoId : null;
	}

	public static List<App> showCaseList() {
		// Collections.singletonList is immutable, so callers cannot add to this list.
		return Collections.singletonList(RESUME);
	}

	public List<String> getSupportedLanguageCodes() {
		// Every constant returns the same list, so supports gives the same answer for all apps.
		return Translations.supportedLanguages;
	}

	/**
	 * Returns the Admob interstitial ID (Android)
	 */
	public String getAdmobAndroidInterstitialId() {
		// Non-null for exactly the four constants whose hasAds() is true.
		switch (this) {
		case RESUME:
			return "";
		case RESUME_LITE:
			return "";
		case RESUME_USA:
			return "";
		case HEART_RATE:
			return "";
		default:
			return null;
		}
	}

	/**
	 * Returns the Admob ID (IOS)
	 */
	public String getAdmobIOSAppId() {
		switch (this) {
		case RESUME:
			return "";
		case HEART_RATE:
			return "";
		default:
			return null;
		}
	}

	/**
	 * Returns the Admob ID (IOS)
	 */
	public String getAdmobIOSInterstitialId() {
		switch (this) {
		case RESUME:
			return "";
		case HEART_RATE:
			return "";
		default:
			return null;
		}
	}

	/**
	 * Only CHESS has a value, matching hasFirebaseAuth().
	 */
	public String getAndoidGoogleLoginClientId() {
		switch (this) {
		case CHESS:
			return "";
		default:
			return null;
		}
	}

	public String getAndroidFolder() {
		switch (this) {
		case RESUME:
			return "./android/android-app-resume";
		case RESUME_LITE:
			return "./android/android-app-resume-lite";
		case RESUME_USA:
			return "./android/android-app-resume-usa";
		case HEART_RATE:
			return "./android/android-app-heartrate";
		case QUIZ:
			return "./android/android-app-quiz";
		case CHESS:
			return "./android/android-app-chess";
		default:
			return null;
		}
	}

	public String getAppleAppStoreBundleId() {
		switch (this) {
		case RESUME:
			return "com.example.resume";
		case HEART_RATE:
			return "com.example.heartratemonitor";
		case QUIZ:
		case CHESS:
			return "";
		default:
			return null;
		}
	}

	public String getAppleAppStoreId() {
		switch (this) {
		case RESUME:
			return "";
		case HEART_RATE:
			return "";
		case QUIZ:
		case CHESS:
			return "";
		default:
			return null;
		}
	}

	/**
	 * Null when the app has no store id; languageCode and campaign are concatenated as given, so a
	 * null argument appears as the text "null".
	 */
	public String getAppleAppStoreLink(String languageCode, String campaign) {
		if (getAppleAppStoreId() == null)
			return null;
		return "https://apps.apple.com/app/" + getAppleAppStoreId() + "" + languageCode + "" + campaign;
	}

	public String getAppleAppStoreNativeLink(String campaign) {
		return "itms-apps://apps.apple.com/app/" + getAppleAppStoreId() + "" + campaign;
	}

	/**
	 * Returns the sku to uniquely identify the app at Apple
	 */
	public String getAppleAppStoreSKU() {
		switch (this) {
		case RESUME:
			return "RESUMEFACTORY";
		case QUIZ:
			return "QUIZ";
		case CHESS:
			return "CHESS";
		case HEART_RATE:
			return "HEART";
		default:
			return null;
		}
	}

	public String getApplicationControllerClassName() {
		// The name is loaded reflectively by ApplicationController. INTRO uses a class literal, so
		// a rename is caught at compile time, while the other names are only checked when loaded.
		// RESUME, RESUME_LITE and RESUME_USA share one controller, and a null here means the app
		// has no controller.
		switch (this) {
		case RESUME:
		case RESUME_LITE:
			return "com.briverex.resume.ApplicationControllerResume";
		case RESUME_USA:
			return "com.briverex.resume.ApplicationControllerResume";
		case INTRO:
			return ApplicationControllerIntro.class.getCanonicalName();
		case HEART_RATE:
			return "com.briverex.heartrate.ApplicationControllerHeartrate";
		case QUIZ:
			return "com.briverex.quiz.ApplicationControllerQuiz";
		case CHESS:
			return "com.briverex.chess.ApplicationControllerChess";
		default:
			return null;
		}
	}

	/**
	 * Returns the id to uniquely identify the app
	 */
	public String getCode() {
		switch (this) {
		case INTRO:
			return "INTRO";
		case RESUME:
			return "RES";
		case RESUME_LITE:
			return "RESL";
		case RESUME_USA:
			return "RESU";
		case HEART_RATE:
			return "";
		case QUIZ:
			return "";
		case CHESS:
			return "";
		default:
			return null;
		}
	}

	public int getDefaultAdIntervalSeconds() {
		// 120 seconds for every constant.
		return 2 * 60;
	}

	public App getFullVersionApp() {
		// RESUME_LITE and RESUME_USA point to RESUME; isLite and getLiteVersionsApp depend on this
		// mapping.
		switch (this) {
		case RESUME_USA:
		case RESUME_LITE:
			return RESUME;
		default:
			return null;
		}
	}

	public String getGooglePlayId() {
		switch (this) {
		case RESUME:
			return "com.example.cv";
		case RESUME_LITE:
			return "com.example.resume";
		case RESUME_USA:
			return "com.example.cvusa";
		case HEART_RATE:
			return "com.example.heartrate";
		case QUIZ:
			return "com.example.quiz";
		case CHESS:
			return "com.example.chess";
		default:
			return null;
		}
	}

	public String getGooglePlayLink(String replacedCampaign) {
		String id = getGooglePlayId();
		if (id == null)
			return null;
		// The referrer prefix is already percent-encoded, but the campaign is appended without
		// encoding, so callers must pass it in URL-safe form.
		return "https://play.google.com/store/apps/details?id=" + id + "&referrer=utm_source%3Dvendor.example%26utm_campaign%3D" + replacedCampaign;
	}

	public String getGooglePlayNativeLink(String referer) {
		String googlePlayLink = "market://details?id=" + getGooglePlayId();
		// The referrer is URL-encoded here and left out entirely when null.
		if (referer != null)
			googlePlayLink += "&referrer=" + UrlEncoder.encode("" + referer);
		return googlePlayLink;
	}

	public String getIOSFolder() {
		switch (this) {
		case HEART_RATE:
			return "./ios/ios-app-heartrate";
		case RESUME:
			return "./ios/ios-app-resume";
		case CHESS:
			return "";
		case QUIZ:
			return "";
		default:
			return null;
		}
	}

	public ImageComponent getIcon() {
		return ImageComponent.fromResource(getIconResourceLocation());
	}

	public String getIconResourceLocation() {
		// Throws for constants without an icon, such as CHESS_BACKEND, so getIcon throws for them
		// too.
		switch (this) {
		case INTRO:
			return "/core/images/logo-INTRO.png";
		case RESUME:
		case RESUME_LITE:
		case RESUME_USA:
			return "/core/images/logo-RES.png";
		case QUIZ:
			return "/core/images/logo-QUI.png";
		case CHESS:
			return "/core/images/logo-CHE.png";
		case HEART_RATE:
			return "/core/images/logo-HEA.png";
		default:
			throw new RuntimeException("not supported:" + this);
		}
	}

	public List<App> getLiteVersionsApp() {
		// Inverse of getFullVersionApp, scanning in declaration order. Example: RESUME gives
		// [RESUME_LITE, RESUME_USA], and any other constant gives an empty list, never null.
		List<App> list = new LinkedList<>();
		for (App c : App.values()) {
			if (c.getFullVersionApp() == this)
				list.add(c);
		}
		return list;
	}

	public String getSourceCodeProjectName() {
		switch (this) {
		// INTRO shares its project name with QUIZ; constants not listed throw.
		case INTRO:
			return "app-quiz";
		case RESUME:
		case RESUME_LITE:
		case RESUME_USA:
			return "app-resume";
		case HEART_RATE:
			return "app-heartrate";
		case QUIZ:
			return "app-quiz";
		case CHESS:
			return "app-chess";
		default:
			throw new RuntimeException("not supported:" + this);
		}
	}

	public String getYouTubeVideoIdInstructions() {
		switch (this) {
		case RESUME:
		case RESUME_LITE:
			return "";
		case HEART_RATE:
			return "";
		case RESUME_USA:
			return "";
		default:
			return null;
		}
	}

	public String getYouTubeVideoIdPromo() {
		switch (this) {
		case RESUME:
		case RESUME_LITE:
		case RESUME_USA:
			// Only the resume editions consult the current language. The first test reads the
			// locale's language, the rest read Language.code, and when none matches the result is
			// null, so getYouTubeVideoLinkPromo also returns null.
			Language language = AppFacade.getLanguage();
			String languageCode = language.code;
			if ("".equals(language.toLocale().getLanguage()))
				return "";
			if ("".equals(languageCode))
				return "";
			if ("".equals(languageCode))
				return "";
			if ("".equals(languageCode))
				return "";
			if ("".equals(languageCode))
				return "";
			if ("".equals(languageCode))
				return "";
			if ("".equals(languageCode))
				return "";
			return null;
		default:
			return null;
		}
	}

	public String getYouTubeVideoLinkInstructions() {
		String id = getYouTubeVideoIdInstructions();
		if (id != null)
			return getYouTubeVideoLink(id);
		else
			return null;
	}

	public String getYouTubeVideoLinkPromo() {
		String id = getYouTubeVideoIdPromo();
		if (id != null)
			return getYouTubeVideoLink(id);
		else
			return null;
	}

	public boolean hasAdOnPdf() {
		// True exactly for RESUME, RESUME_LITE and RESUME_USA.
		return isResumeApp();
	}

	public boolean hasAds() {
		switch (this) {
		case RESUME_LITE:
		case RESUME_USA:
		case RESUME:
		case HEART_RATE:
			return true;
		default:
			return false;
		}
	}

	public boolean hasFirebaseAuth() {
		switch (this) {
		case CHESS:
			return true;

		default:
			return false;
		}
	}

	public boolean hasIAP() {
		switch (this) {
		case RESUME:
			return true;
		case HEART_RATE:
			return true;
		default:
			return false;
		}
	}

	public boolean hasPremiumUpgrade() {
		switch (this) {
		case RESUME:
		case RESUME_LITE:
		case RESUME_USA:
			return true;
		case HEART_RATE:
			return true;
		default:
			return false;
		}
	}

	public boolean isLite() {
		// True for RESUME_LITE and RESUME_USA only.
		return getFullVersionApp() != null;
	}

	public boolean isResumeApp() {
		return this == App.RESUME_LITE || this == App.RESUME || this == App.RESUME_USA;
	}

	public boolean requiresSessionStorageForEachRequest() {
		// Returns true for every constant.
		return true;
	}

	public boolean supports(String language) {
		// Exact, case-sensitive match through List.contains.
		return getSupportedLanguageCodes().contains(language);
	}

	public boolean usesCameraOrMicrophone() {
		switch (this) {
		case QUIZ:
		case HEART_RATE:
			return true;
		default:
			return false;
		}
	}

}
