/*
 * Factory that the notification API uses to create its connection client. Method b casts the
 * options object to a_3 and then builds a ClientNotificationTelemetryClient from the context,
 * looper, connection settings and the two callbacks. The options are not passed to the client.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import app.lifecycle.fragment.LifecycleListener;

import connection.ConnectionFailureListener;
import service.ConnectionSettings;

final class ClientNotificationClientFactory extends com.google.android.gms.common.api.a_2.a_3 {

    @Override // com.google.android.gms.common.api.a_2.a_3
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, ConnectionSettings settings, Object obj, LifecycleListener connectionCallbacks, ConnectionFailureListener connectionFailedListener) {
        // A non-null options object of any other type makes this cast throw ClassCastException.
        com.google.android.gms.common.api.a_2.d_2.a_3 options = (com.google.android.gms.common.api.a_2.d_2.a_3) obj;
        return new ClientNotificationTelemetryClient(context, looper, settings, connectionCallbacks, connectionFailedListener);
    }
}
