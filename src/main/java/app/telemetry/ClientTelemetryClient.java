/*
 * Connection client for a remote telemetry service reached through a binder. The constructor
 * passes the constant 270, the settings and both callbacks to the ServiceClient base and keeps the
 * TelemetryOptions. getRequestExtras turns those options into a Bundle. The other overrides supply
 * the descriptor, the start action, the required version, the features and a true service flag.
 * createServiceInterface wraps the connected binder in a ClientTelemetryProxy, unless
 * queryLocalInterface already returns one.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.lifecycle.fragment.LifecycleListener;

import connection.ConnectionFailureListener;
import feature.ApiFeature;
import internal.TelemetryFeatures;
import service.ConnectionSettings;
import service.ServiceClient;
import service.TelemetryOptions;

public final class ClientTelemetryClient extends ServiceClient {
    /**
     * Set once in the constructor; used only to build the request extras.
     */
    private final TelemetryOptions provider;

    @Override
    public final int getRequiredVersion() {
        return 203400000;
    }

    @Override
    public final ApiFeature[] getFeatures() {
        return TelemetryFeatures.CLIENT_FEATURES;
    }

    @Override
    protected final boolean usesServiceFlag() {
        return true;
    }

    @Override
    protected final Bundle getRequestExtras() {
        // A new Bundle is built from the stored options on each call, so a null options object
        // throws NullPointerException here.
        return this.provider.toBundle();
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields a null interface instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        // The descriptor passed here must match getServiceDescriptor, since both name the same
        // remote interface.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // A local object of another type is ignored, and a new proxy is built around the binder.
        if (queryLocalInterface instanceof ClientTelemetryProxy) {
            return (ClientTelemetryProxy) queryLocalInterface;
        }
        return new ClientTelemetryProxy(iBinder);
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    public ClientTelemetryClient(Context context, Looper looper, ConnectionSettings settings, TelemetryOptions options, LifecycleListener connectionCallbacks, ConnectionFailureListener connectionFailedListener) {
        super(context, looper, 270, settings, connectionCallbacks, connectionFailedListener);
        // The options are kept only after the base constructor has run, because Java requires the
        // super call to come first.
        this.provider = options;
    }
}
