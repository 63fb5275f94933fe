/*
 * Client side of the one-method binder interface. checkAuthentication writes the interface token
 * and both strings into a parcel and sends TRANSACTION_checkAuthentication synchronously. It then
 * rethrows any exception the remote side wrote and reads back one string.
 * AuthenticationCheckStub.asInterface returns this proxy when the binder has no local
 * implementation.
 */
package com.vivo.authentication.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 认证检测远程接口代理
 */
class AuthenticationCheckProxy implements IAuthenticationCheck {

    private IBinder mRemote;

    AuthenticationCheckProxy(IBinder remote) {
        mRemote = remote;
    }

    public String getInterfaceDescriptor() {
        return "com.vivo.client.authentication.IAuthenticationCheck";
    }

    public String checkAuthentication(String openId, String appId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        String _result;
        try {
            _data.writeInterfaceToken("com.vivo.client.authentication.IAuthenticationCheck");
            // The argument order must match the stub's reads: openId first, then appId.
            _data.writeString(openId);
            _data.writeString(appId);
            mRemote.transact(AuthenticationCheckStub.TRANSACTION_checkAuthentication, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    @Override
    public android.os.IBinder asBinder() {
        return mRemote;
    }
}
