/*
 * Client-side proxy for the remote sign-in service. It wraps an IBinder together with the
 * interface descriptor and turns signIn into a binder call.
 */
package auth.signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import binding.ParcelHelper;
import binding.ProxyBase;

public final class SignInServiceProxy extends ProxyBase implements IInterface {
    SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void signIn(ResolveRequest resolveRequest, SignInCallbacks signInCallbacks) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, resolveRequest);
        ParcelHelper.writeInterface(data, signInCallbacks);
        // The request is written first and the callback binder second, and both are sent as
        // transaction code 12.
        sendTransaction(12, data);
    }
}
