/*
 * Server side of the same binder interface: a subclass implements checkAuthentication, and
 * onTransact unpacks incoming parcels into that call. The constructor calls attachInterface to
 * register this object under DESCRIPTOR. Because of that, asInterface hands back the object itself
 * for a binder in the same process, and it wraps other binders in AuthenticationCheckProxy.
 */
package com.vivo.authentication.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AuthenticationCheckStub extends Binder implements IAuthenticationCheck {
    private static final String DESCRIPTOR = "com.vivo.client.authentication.IAuthenticationCheck";
    /**
     * Both sides must use the same transaction code, and the proxy sends this value.
     */
    static final int TRANSACTION_checkAuthentication = (IBinder.FIRST_CALL_TRANSACTION + 0);

    public AuthenticationCheckStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static final IAuthenticationCheck asInterface(IBinder b) {
        if (b == null) {
            return null;
        } else {
            IInterface iin = b.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IAuthenticationCheck) {
                return (IAuthenticationCheck)iin;
            } else {
                return new AuthenticationCheckProxy(b);
            }
        }
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_checkAuthentication: {
                // A parcel whose interface token differs from DESCRIPTOR is rejected with a
                // SecurityException.
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                String _result = this.checkAuthentication(_arg0, _arg1);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
        }
        // Unknown codes go to Binder's default handling, which returns false for codes it does not
        // recognise.
        return super.onTransact(code, data, reply, flags);
    }
}
