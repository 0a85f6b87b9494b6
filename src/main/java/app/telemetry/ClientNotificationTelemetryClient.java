/*
 * Connection client for a remote notification telemetry service reached through a binder. The
 * constructor passes the constant 449, the settings and both callbacks to the ServiceClient base.
 * The overrides supply the service descriptor, the start action, the required version, the feature
 * list and a true service flag. createServiceInterface turns the connected binder into a
 * ClientNotificationTelemetryProxy, reusing the object the binder returns from queryLocalInterface
 * when it already is one.
 */
package app.telemetry;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.lifecycle.fragment.LifecycleListener;

import connection.ConnectionFailureListener;
import feature.ApiFeature;
import internal.TelemetryFeatures;
import service.ConnectionSettings;
import service.ServiceClient;

public final class ClientNotificationTelemetryClient extends ServiceClient {
    @Override
    public final int getRequiredVersion() {
        return 253600000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields a null interface instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        // The descriptor passed here must match getServiceDescriptor, since both name the same
        // remote interface.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientNotificationTelemetryService");
        // A local object of any other type is ignored, and a new proxy wrapping the binder is
        // built instead.
        if (queryLocalInterface instanceof ClientNotificationTelemetryProxy) {
            return (ClientNotificationTelemetryProxy) queryLocalInterface;
        }
        return new ClientNotificationTelemetryProxy(iBinder);
    }

    @Override
    public final ApiFeature[] getFeatures() {
        // Shares the feature list with ClientTelemetryClient.
        return TelemetryFeatures.CLIENT_FEATURES;
    }

    @Override
    protected final boolean usesServiceFlag() {
        return true;
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.notification.service.START";
    }

    public ClientNotificationTelemetryClient(Context context, Looper looper, ConnectionSettings settings, LifecycleListener connectionCallbacks, ConnectionFailureListener connectionFailedListener) {
        super(context, looper, 449, settings, connectionCallbacks, connectionFailedListener);
    }
}
