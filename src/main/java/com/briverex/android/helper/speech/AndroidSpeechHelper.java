/*
 * Runs speech recognition sessions keyed by a caller-chosen listening id, plus the microphone
 * permission they need. startSpeechRecognition creates a recognizer on the background executor,
 * stores it under the id and attaches a RecognitionResultListener that forwards results;
 * stopSpeechRecognition removes it by the same id, then cancels and destroys it. A permission
 * request stores one callback that onRequestPermissionsResult runs when the matching request code
 * returns.
 */
package com.briverex.android.helper.speech;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.briverex.android.MainApplication;
import com.briverex.android.helper.AndroidHelper;

import java.util.HashMap;
import java.util.Map;

import future.Task;

import util.BackgroundExecutor;

public class AndroidSpeechHelper extends AndroidHelper {
	private final Map<String, SpeechRecognizer> listeningId2SpeechRecognizer = new HashMap<>();

	/**
	 * Holds at most one pending callback; calling askPermissionMicrophone again before the result
	 * arrives replaces the earlier one.
	 */
	private Task microphonePermissionCallBack;

	public void askPermissionMicrophone(Task done) {
		this.microphonePermissionCallBack = done;
		// Request code 114 must match the case in onRequestPermissionsResult, or the callback
		// never runs.
		ActivityCompat.requestPermissions(getMainActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 114);
	}

	public boolean hasMicrophonePermission() {
		return ContextCompat.checkSelfPermission(getMainActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 114: {
				if (microphonePermissionCallBack != null) {
					// grantResults are not read, so the callback runs whether permission was
					// granted or denied.
					microphonePermissionCallBack.call();
					microphonePermissionCallBack = null;
				}
			}
		}
	}

	public void startSpeechRecognition(String listeningId, String localeIdentifyer) {
		BackgroundExecutor.execute(() -> {
			SpeechRecognizer speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getMainActivity());
			// Reusing a listening id overwrites the entry, so stopSpeechRecognition then reaches
			// only the newest recognizer for that id.
			listeningId2SpeechRecognizer.put(listeningId, speechRecognizer);

			Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			speechRecognizerIntent.putExtra(
					RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			speechRecognizerIntent.putExtra(
					RecognizerIntent.EXTRA_LANGUAGE,
					localeIdentifyer
			);
			// Partial results make the listener report interim text, and one result is enough
			// because the listener forwards only the first match.
			speechRecognizerIntent.putExtra(
					RecognizerIntent.EXTRA_PARTIAL_RESULTS,
					true
			);
			speechRecognizerIntent.putExtra(
					RecognizerIntent.EXTRA_MAX_RESULTS,
					1
			);

			speechRecognizer.setRecognitionListener(new RecognitionResultListener(this, listeningId));
			speechRecognizer.startListening(speechRecognizerIntent);
		});
	}

	public void stopSpeechRecognition(String listeningId) {
		// Removing before stopping means a second stop for the same id finds nothing and does
		// nothing.
		SpeechRecognizer speechRecognizer = listeningId2SpeechRecognizer.remove(listeningId);
		if (speechRecognizer != null) {
			BackgroundExecutor.execute(() -> {
				speechRecognizer.cancel();
				speechRecognizer.destroy();
			});
		}
	}

	public boolean supportsSpeechRecognition() {
		return SpeechRecognizer.isRecognitionAvailable(MainApplication.getMainApplication());
	}
}
