/*
 * Gets ad consent through the User Messaging Platform, then loads and shows one interstitial ad at
 * a time. onCreateMainActivityAppRunning starts the chain: it updates consent info, shows the form
 * when it is available and required, and then calls hasPermission. hasPermission sets the flag and
 * calls loadAd, which initializes Mobile Ads the first time and then loads on the background
 * executor. The two listener classes write interstitialAd, which show then displays.
 */
package com.briverex.android.helper.ad_interstitial;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.ump.ConsentInformation;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Map;

import com.google.android.gms.ads.AdRequest;

import app.ui.AppFacade;

import future.Task;

import util.AppLog;
import util.BackgroundExecutor;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AndroidAdInterstitialHelperImpl extends AndroidAdInterstitialHelper {
    /**
     * Package-private so AdLoadListener and FullScreenListener can set it; a non-null value is a
     * loaded ad not yet shown.
     */
    InterstitialAd interstitialAd;
    /**
     * Set only inside the initialization callback, so each loadAd call made before that starts
     * another MobileAds.initialize.
     */
    private boolean isInitialized;
    /**
     * Until consent resolves this stays false, and loadAdInternal loads nothing.
     */
    private boolean hasPermission;

    private void hasPermission() {
        AppLog.log("hasPermission");
        hasPermission = true;
        loadAd();
    }

    private void loadAdInternal() {
        BackgroundExecutor.execute(() -> {
            try {
                // Loads only when nothing is cached, so at most one ad is kept waiting.
                if (hasPermission && interstitialAd == null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AppLog.log("Loading Ad");
                    InterstitialAd.load(MainApplication.getMainApplication(), AppFacade.getApp().getAdmobAndroidInterstitialId(), adRequest, new AdLoadListener(AndroidAdInterstitialHelperImpl.this));
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        });
    }

    public boolean isAdLoaded() {
        return interstitialAd != null;
    }

    public void loadAd() {
        if (isInitialized) {
            // just adload
            loadAdInternal();
        } else {
            // intialize and then adLoad
            MobileAds.initialize(MainApplication.getMainApplication(), initializationStatus -> {
                AppLog.log("MobileAds initialized");
                // Set before loading, so later loadAd calls go straight to loadAdInternal.
                isInitialized = true;
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    AppLog.log(adapterClass + ": " + status.getInitializationState().name() + " " + status.getDescription());
                }
                loadAdInternal();
            });
        }
    }

    private void loadForm(ConsentInformation consentInformation, MainActivity mainActivity) {
        // A failure to load the form is only logged; hasPermission is not called, so no ad loads.
        UserMessagingPlatform.loadConsentForm(mainActivity, consentForm -> {
            // The form is shown only for REQUIRED. Any other status, such as NOT_REQUIRED,
            // OBTAINED or UNKNOWN, is treated as permission at once.
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {// CONSENT REQUIRED
                AppLog.log("ConsentInformation.ConsentStatus.REQUIRED");
                consentForm.show(mainActivity, formError -> {
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) { // CONSENT OBTAINED
                        hasPermission();
                    } else {
                        // user response must be filled - build form again
                        loadForm(consentInformation, mainActivity);
                    }
                });
            } else {
                AppLog.log("consentInformation.getConsentStatus(): " + consentInformation.getConsentStatus());
                hasPermission();
            }
        }, formError -> AppLog.log("formError in loadForm: " + formError.getMessage()));
    }

    public void onCreateMainActivityAppRunning(MainActivity mainActivity) {
        // Requests are not tagged as under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(mainActivity);
        // A failed update is only logged; hasPermission is never reached, so no ads load.
        consentInformation.requestConsentInfoUpdate(mainActivity, params, () -> {
            if (consentInformation.isConsentFormAvailable()) {
                AppLog.log("isConsentFormAvailable");
                loadForm(consentInformation, mainActivity);
            } else {
                AppLog.log("!isConsentFormAvailable");
                hasPermission();
            }
        }, formError -> AppLog.log("formError in onCreateMainActivityAppRunning: " + formError.getMessage()));
    }

    public void show(final Task task) {
        BackgroundExecutor.execute(() -> {
            try {
                // When an ad is shown, the task is not called here; FullScreenListener calls it
                // once the ad shows or fails to show.
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenListener(AndroidAdInterstitialHelperImpl.this, task));
                    interstitialAd.show(getMainActivity());
                } else {
                    // With no ad loaded, the task runs at once, and a null task is skipped.
                    if (task != null) task.call();
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        });
    }
}
