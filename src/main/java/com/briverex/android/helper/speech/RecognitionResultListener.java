/*
 * Forwards speech recognizer callbacks for one listening id to AppBridge.onSpeechResult: partial
 * results are flagged non-final, final results are flagged final, and errors become an empty final
 * string.
 */
package com.briverex.android.helper.speech;

import android.os.Bundle;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

import app.ui.AppBridge;

import listener.RecognitionListenerAdapter;

import util.AppLog;

class RecognitionResultListener extends RecognitionListenerAdapter {
	final String listeningId;

	final AndroidSpeechHelper helper;

	RecognitionResultListener(AndroidSpeechHelper helper, String listeningId) {
		this.helper = helper;
		this.listeningId = listeningId;
	}

	private String extractFirstResult(Bundle results) {
		ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

		// Returns null when the bundle has no match list or an empty one, and that null is passed
		// on to AppBridge unchanged.
		if (matches != null) {
			if (matches.size() >= 1) {
				return matches.get(0);
			}
		}

		return null;
	}

	@Override
	public void onError(int error) {
		AppLog.log("Error in RecognitionListener:" + error);

		// An error is reported as an empty string flagged final, so the bridge gets no separate
		// error signal.
		onResults("");
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
		onResultsImpl(partialResults, false);
	}

	@Override
	public void onResults(Bundle results) {
		onResultsImpl(results, true);
	}

	private void onResultsImpl(Bundle results, boolean isFinal) {
		String matchText = extractFirstResult(results);

		onResults(matchText, isFinal);
	}

	private void onResults(String matchText) {
		onResults(matchText, true);
	}

	private void onResults(String matchText, boolean isFinal) {
		AppBridge.onSpeechResult(listeningId, matchText, isFinal);
	}
}
