/*
 * Body of the notification send task. Given the connected client and the task's result source, it
 * fetches the client's service proxy, sends the stored payload through it and then completes the
 * task with null.
 */
package app.telemetry;

import connection.ClientCall;
import service.BaseServiceClient;
import service.NotificationPayload;
import tasks.ResultSource;

final class ClientNotificationTaskAdapter implements ClientCall {
    private final NotificationPayload client;

    ClientNotificationTaskAdapter(NotificationPayload client) {
        this.client = client;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ResultSource resultSource = (ResultSource) obj2;
        BaseServiceClient serviceClient = (ClientNotificationTelemetryClient) obj;
        // The cast relies on getService returning the object built by createServiceInterface,
        // which is always a ClientNotificationTelemetryProxy.
        ClientNotificationTelemetryProxy clientNotificationTelemetryProxy = (ClientNotificationTelemetryProxy) serviceClient.getService();
        int version = ClientNotificationApi.VERSION;
        clientNotificationTelemetryProxy.sendNotificationTelemetry(this.client);
        // Completion happens only after the send call returns; if the send throws, this line is
        // not reached.
        resultSource.complete(null);
    }
}
