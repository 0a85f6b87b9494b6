/*
 * Client API for sending notification telemetry payloads to a remote service. Static setup
 * registers an API named "ClientNotification.API" with a client key and
 * ClientNotificationClientFactory, which builds the connection client. send builds a task call
 * that requires the notification-telemetry feature and has auto-resolve off, with a
 * ClientNotificationTaskAdapter around the payload as its body. It passes that call to the
 * inherited e method and returns the pending task e gives back.
 */
package app.telemetry;

import android.content.Context;

import connection.TaskCall;
import internal.TelemetryFeatures;
import service.NotificationPayload;
import service.NotificationTelemetrySender;
import tasks.PendingTask;

public final class ClientNotificationApi extends com.google.android.gms.common.api.b_2 implements NotificationTelemetrySender {
    public static final int VERSION = 0;
    /**
     * Static fields initialise in textual order, so CLIENT_KEY and CLIENT_BUILDER must be declared
     * before API, which is built from them.
     */
    private static final com.google.android.gms.common.api.a_2.g_2 CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2();
    private static final com.google.android.gms.common.api.a_2.a_3 CLIENT_BUILDER = new ClientNotificationClientFactory();
    private static final com.google.android.gms.common.api.a_2 API = new com.google.android.gms.common.api.a_2("ClientNotification.API", CLIENT_BUILDER, CLIENT_KEY);

    public ClientNotificationApi(Context context) {
        // No caller options are taken; a fixed default from the library is passed instead.
        super(context, API, com.google.android.gms.common.api.a_2.d_2.a, com.google.android.gms.common.api.b_2.a_2.c);
    }

    @Override // service.NotificationTelemetrySender
    public final PendingTask send(NotificationPayload payload) {
        TaskCall.Builder builder = TaskCall.builder();
        builder.setFeatures(TelemetryFeatures.NOTIFICATION_TELEMETRY);
        builder.setAutoResolve(false);
        builder.setCall(new ClientNotificationTaskAdapter(payload));
        return e(builder.build());
    }
}
