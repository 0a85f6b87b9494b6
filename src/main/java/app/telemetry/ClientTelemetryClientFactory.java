/*
 * Factory that the telemetry API uses to create its connection client. Method b casts the options
 * object to TelemetryOptions and builds a ClientTelemetryClient from it, together with the
 * context, looper, connection settings and both callbacks.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import app.lifecycle.fragment.LifecycleListener;

import connection.ConnectionFailureListener;
import service.ConnectionSettings;
import service.TelemetryOptions;

final class ClientTelemetryClientFactory extends com.google.android.gms.common.api.a_2.a_3 {

    @Override // com.google.android.gms.common.api.a_2.a_3
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, ConnectionSettings settings, Object obj, LifecycleListener connectionCallbacks, ConnectionFailureListener connectionFailedListener) {
        // The options must be TelemetryOptions, or null, which then fails later in
        // getRequestExtras; any other type throws ClassCastException.
        TelemetryOptions options = (TelemetryOptions) obj;
        return new ClientTelemetryClient(context, looper, settings, options, connectionCallbacks, connectionFailedListener);
    }
}
