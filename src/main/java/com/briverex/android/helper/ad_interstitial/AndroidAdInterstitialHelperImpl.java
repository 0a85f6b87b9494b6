package com.briverex.android.helper.ad_interstitial;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.ump.ConsentInformation;

import j5.c_2;
import j5.e_2;

import java.util.Map;

import app.ads.f_2;

import app.ui.AppFacade;

import future.Task;

import util.AppLog;
import util.BackgroundExecutor;

import z3.a_2;

public class AndroidAdInterstitialHelperImpl extends AndroidAdInterstitialHelper {
    a_2 interstitialAd;
    private boolean isInitialized;
    private boolean hasPermission;

    /**
     * Called once consent is settled or not needed; only then can loadAdInternal request an ad.
     */
    private void hasPermission() {
        AppLog.log("hasPermission");
        hasPermission = true;
        loadAd();
    }

    private void loadAdInternal() {
        BackgroundExecutor.execute(() -> {
            try {
                // Skips the request when an ad is already held or permission is still missing.
                if (hasPermission && interstitialAd == null) {
                    f_2 adRequest = new f_2.a_2().g();
                    AppLog.log("Loading Ad");
                    a_2.b(MainApplication.getMainApplication(), AppFacade.getApp().getAdmobAndroidInterstitialId(), adRequest, new AdLoadListener(AndroidAdInterstitialHelperImpl.this));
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
            MobileAds.a(MainApplication.getMainApplication(), initializationStatus -> {
                AppLog.log("MobileAds initialized");
                isInitialized = true;
                Map<String, AdapterStatus> statusMap = initializationStatus.a();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    AppLog.log(adapterClass + ": " + status.a().name() + " " + status.getDescription());
                }
                loadAdInternal();
            });
        }
    }

    private void loadForm(ConsentInformation consentInformation, MainActivity mainActivity) {
        e_2.b(mainActivity, consentForm -> {
            // Status 2 is marked in the code as consent required, status 3 as consent obtained.
            if (consentInformation.a() == 2) {// CONSENT REQUIRED
                AppLog.log("ConsentInformation.ConsentStatus.REQUIRED");
                consentForm.a(mainActivity, formError -> {
                    if (consentInformation.a() == 3) { // CONSENT OBTAINED
                        hasPermission();
                    } else {
                        // user response must be filled - build form again
                        loadForm(consentInformation, mainActivity);
                    }
                });
            } else {
                AppLog.log("consentInformation.getConsentStatus(): " + consentInformation.a());
                hasPermission();
            }
        }, formError -> AppLog.log("formError in loadForm: " + formError.a()));
    }

    public void onCreateMainActivityAppRunning(MainActivity mainActivity) {
        c_2 params = new c_2.a_2().b(false).a();
        ConsentInformation consentInformation = e_2.a(mainActivity);
        // When no form is available, ads are allowed straight away.
        consentInformation.c(mainActivity, params, () -> {
            if (consentInformation.b()) {
                AppLog.log("isConsentFormAvailable");
                loadForm(consentInformation, mainActivity);
            } else {
                AppLog.log("!isConsentFormAvailable");
                hasPermission();
            }
        }, formError -> AppLog.log("formError in onCreateMainActivityAppRunning: " + formError.a()));
    }

    public void show(final Task task) {
        BackgroundExecutor.execute(() -> {
            try {
                if (interstitialAd != null) {
                    interstitialAd.c(new FullScreenListener(AndroidAdInterstitialHelperImpl.this, task));
                    // Once shown, FullScreenListener clears the ad so the next loadAd fetches a
                    // new one.
                    interstitialAd.e(getMainActivity());
                } else {
                    // With no ad, the task still runs so the caller is not left waiting.
                    if (task != null) task.call();
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
        });
    }
}
