/*
 * Client API for sending telemetry payloads with caller-supplied options. Static setup registers
 * an API named "ClientTelemetry.API" with a client key and ClientTelemetryClientFactory. send
 * builds a task call that requires the client-telemetry feature and has auto-resolve off, with a
 * ClientTelemetryTaskAdapter around the payload as its body. It passes that call to the inherited
 * e method and returns the pending task.
 */
package app.telemetry;

import android.content.Context;

import connection.TaskCall;
import internal.TelemetryFeatures;
import service.TelemetryOptions;
import service.TelemetryPayload;
import service.TelemetrySender;
import tasks.PendingTask;

public final class ClientTelemetryApi extends com.google.android.gms.common.api.b_2 implements TelemetrySender {
    public static final int VERSION = 0;
    /**
     * Declared before API so that both exist when the static API field is built from them.
     */
    private static final com.google.android.gms.common.api.a_2.g_2 CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2();
    private static final com.google.android.gms.common.api.a_2.a_3 CLIENT_BUILDER = new ClientTelemetryClientFactory();
    private static final com.google.android.gms.common.api.a_2 API = new com.google.android.gms.common.api.a_2("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    public ClientTelemetryApi(Context context, TelemetryOptions options) {
        // The options given here reach the factory, which casts them to TelemetryOptions, and then
        // ClientTelemetryClient, which turns them into request extras.
        super(context, API, options, com.google.android.gms.common.api.b_2.a_2.c);
    }

    @Override // service.TelemetrySender
    public final PendingTask send(TelemetryPayload payload) {
        TaskCall.Builder builder = TaskCall.builder();
        builder.setFeatures(TelemetryFeatures.CLIENT_TELEMETRY);
        builder.setAutoResolve(false);
        builder.setCall(new ClientTelemetryTaskAdapter(payload));
        return e(builder.build());
    }
}
