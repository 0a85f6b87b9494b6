/*
 * Maps each Firebase-backed app to its configuration values. Every public getter first resolves
 * the constant through getFirebaseApp. A concrete constant stands for itself, while CURRENT_APP is
 * mapped at each call from AppFacade.getApp(), so its answers follow whichever app is running.
 * isConfigured runs the same resolution without throwing, so callers can test CURRENT_APP before
 * calling a getter that would throw.
 */
package com.briverex.core.firebase;

import app.ui.AppFacade;

import support.util.ByteStringEncoder;

public enum FirebaseApp {

	/**
	 * CURRENT_APP has no name of its own; getName returns the name of the constant it resolves to,
	 * so this null is never returned.
	 */
	CURRENT_APP(null),
	AD_ACCESS("ad-access"),
	QUIZ("quiz-app-id"),
	RESUME("resume-app-1"),
	HEART_RATE("heart-rate-app"),
	CHESS("chess-app-23"),
	BOOK_WRITER("");

	private final String name;

	private FirebaseApp(String name) {
		this.name = name;
	}

	private FirebaseApp getFirebaseApp() {
		return getFirebaseApp(true);
	}

	/**
	 * Resolution never yields CURRENT_APP and every concrete constant has a case, so the default
	 * branch is not reached today.
	 */
	public String getAPIKey() {
		ByteStringEncoder e = new ByteStringEncoder();
		switch (getFirebaseApp()) {
		case AD_ACCESS:
			return e.encode(new byte[] {});
		case QUIZ:
			return e.encode(new byte[] {});
		case RESUME:
			return e.encode(new byte[] {});
		case HEART_RATE:
			return e.encode(new byte[] {});
		case CHESS:
			return e.encode(new byte[] {});
		case BOOK_WRITER:
			return e.encode(new byte[] {});
		default:
			throw new RuntimeException("not supported");
		}
	}

	public String getBucket() {
		switch (getFirebaseApp()) {
		case AD_ACCESS:
		case QUIZ:
		case RESUME:
		case HEART_RATE:
		case CHESS:
		case BOOK_WRITER:
		default:
			throw new RuntimeException("not supported");
		}
	}

	/**
	 * Only QUIZ, RESUME and HEART_RATE have a domain; AD_ACCESS, CHESS and BOOK_WRITER (through
	 * default) throw.
	 */
	public String getDynamicLinkDomain() {
		switch (getFirebaseApp()) {
		case AD_ACCESS:
			throw new RuntimeException("not supported");
		case QUIZ:
			return "https://dl-one.example/";
		case RESUME:
			return "https://dl-two.example/";
		case HEART_RATE:
			return "https://dl-three.example/";
		case CHESS:
			throw new RuntimeException("not supported");
		default:
			throw new RuntimeException("not supported");
		}
	}

	public String getFileGetUrl() {
		switch (getFirebaseApp()) {
		case AD_ACCESS:
		default:
			throw new RuntimeException("not supported");
		case QUIZ:
		case RESUME:
		case HEART_RATE:
			throw new RuntimeException("not supported");
		case CHESS:
			throw new RuntimeException("not supported");
		}
	}

	public String getFileStoreUrl() {
		switch (getFirebaseApp()) {
		case AD_ACCESS:
		default:
			throw new RuntimeException("not supported");
		case QUIZ:
		case RESUME:
		case HEART_RATE:
			throw new RuntimeException("not supported");
		case CHESS:
			throw new RuntimeException("not supported");
		}
	}

	public String getName() {
		return getFirebaseApp().name;
	}

	/**
	 * AD_ACCESS shares the default branch and throws, while the five other concrete constants
	 * return a value; getWebAppId and getWebMeasurementId follow the same split.
	 */
	public String getProjectNumber() {
		switch (getFirebaseApp()) {
		case AD_ACCESS:
		default:
			throw new RuntimeException("not supported");
		case QUIZ:
			return "";
		case RESUME:
			return "";
		case HEART_RATE:
			return "";
		case CHESS:
			return "";
		case BOOK_WRITER:
			return "";
		}
	}

	public String getSendChatMessageUrl() {
		switch (getFirebaseApp()) {
		case AD_ACCESS:
		default:
			throw new RuntimeException("not supported");
		case QUIZ:
		case RESUME:
		case HEART_RATE:
			throw new RuntimeException("not supported");
		case CHESS:
			throw new RuntimeException("not supported");
		}
	}

	public String getWebAppId() {
		switch (getFirebaseApp()) {
		case AD_ACCESS:
		default:
			throw new RuntimeException("not supported");
		case QUIZ:
			return "";
		case RESUME:
			return "";
		case HEART_RATE:
			return "";
		case CHESS:
			return "";
		case BOOK_WRITER:
			return "";
		}
	}

	public String getWebMeasurementId() {
		switch (getFirebaseApp()) {
		case AD_ACCESS:
		default:
			throw new RuntimeException("not supported");
		case QUIZ:
			return "";
		case RESUME:
			return "";
		case HEART_RATE:
			return "";
		case CHESS:
			return "";
		case BOOK_WRITER:
			return "";
		}
	}

	/**
	 * True for any concrete constant; for CURRENT_APP only when the running app maps to QUIZ,
	 * RESUME, HEART_RATE or CHESS. Example: while App.INTRO runs, resolution returns null and this
	 * gives false.
	 */
	public boolean isConfigured() {
		return getFirebaseApp(false) != null;
	}

	private FirebaseApp getFirebaseApp(boolean mandatory) {
		if (this == CURRENT_APP) {
			// App.CHESS and App.CHESS_BACKEND both resolve to CHESS; RESUME_LITE, RESUME_USA and
			// all other App constants fall to default, and AD_ACCESS and BOOK_WRITER are never
			// reached from CURRENT_APP.
			switch (AppFacade.getApp()) {
			case QUIZ:
				return QUIZ;
			case RESUME:
				return RESUME;
			case HEART_RATE:
				return HEART_RATE;
			case CHESS_BACKEND:
			case CHESS:
				return CHESS;
			default:
				// With mandatory false an unmapped app yields null instead of an exception.
				if (mandatory)
					throw new RuntimeException("not supported");
				else
					return null;
			}
		} else
			return this;
	}

}
