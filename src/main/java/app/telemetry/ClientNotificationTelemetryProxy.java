/*
 * Proxy for the remote notification telemetry service: sendNotificationTelemetry writes the
 * payload into a parcel from obtainData and sends it as transaction code 1.
 */
package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import internal.ParcelHelper;
import internal.RemoteProxy;
import service.NotificationPayload;

public final class ClientNotificationTelemetryProxy extends RemoteProxy implements IInterface {
    ClientNotificationTelemetryProxy(IBinder binder) {
        // The descriptor matches the one ClientNotificationTelemetryClient uses to look up its
        // local interface.
        super(binder, "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService");
    }

    public final void sendNotificationTelemetry(NotificationPayload payload) {
        Parcel data = obtainData();
        ParcelHelper.write(data, payload);
        transact(1, data);
    }

}
