/*
 * Body of the telemetry send task: it takes the connected client's service proxy, sends the stored
 * payload through it, then completes the task's result source with null.
 */
package app.telemetry;

import connection.ClientCall;
import service.BaseServiceClient;
import service.TelemetryPayload;
import tasks.ResultSource;

final class ClientTelemetryTaskAdapter implements ClientCall {
    private final TelemetryPayload service;

    ClientTelemetryTaskAdapter(TelemetryPayload service) {
        this.service = service;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ResultSource resultSource = (ResultSource) obj2;
        BaseServiceClient serviceClient = (ClientTelemetryClient) obj;
        // The cast relies on getService returning what createServiceInterface built, which is
        // always a ClientTelemetryProxy.
        ClientTelemetryProxy clientTelemetryProxy = (ClientTelemetryProxy) serviceClient.getService();
        int version = ClientTelemetryApi.VERSION;
        clientTelemetryProxy.sendTelemetry(this.service);
        // Completion happens only after sendTelemetry returns; an exception from it leaves this
        // line unreached.
        resultSource.complete(null);
    }
}
