/*
 * Fluent base for ad request builders. Each setter forwards to one shared RequestParamsBuilder and
 * returns self(), which subclasses override to return themselves, so a chain of calls keeps the
 * subclass type. AdConfig reads requestConfig when it builds.
 */
package app.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

import client.RequestParamsBuilder;

public abstract class AdRequestBuilder {

    protected final RequestParamsBuilder requestConfig = new RequestParamsBuilder();

    protected AdRequestBuilder() {
        // Every request starts with this fixed device id registered.
        requestConfig.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
    }

    public AdRequestBuilder addKeyword(String str) {
        requestConfig.addKeyword(str);
        return this.self();
    }

    /**
     * Extras are always recorded. Only for AdMobAdapter with the boolean "_emulatorLiveAds" set to
     * true is the fixed device id also registered as a live-ads device; a missing key reads as
     * false.
     */
    public AdRequestBuilder addNetworkExtras(Class adapterClass, Bundle extras) {
        requestConfig.addNetworkExtras(adapterClass, extras);
        if (adapterClass.equals(AdMobAdapter.class)) {
            if (extras.getBoolean("_emulatorLiveAds")) {
                requestConfig.addLiveAdsDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            }
        }
        return this.self();
    }

    protected abstract AdRequestBuilder self();

    public final AdRequestBuilder setTestDeviceId(String id) {
        requestConfig.addTestDevice(id);
        return self();
    }

    public final AdRequestBuilder setChildDirected(boolean isChildDirected) {
        requestConfig.setChildDirected(isChildDirected);
        return self();
    }

    public final AdRequestBuilder setNonPersonalized(boolean isNonPersonalized) {
        requestConfig.setNonPersonalized(isNonPersonalized);
        return self();
    }

}
