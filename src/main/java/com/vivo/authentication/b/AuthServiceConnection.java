/*
 * Bridges the platform's service binding callbacks to a PayVerifier. On connect it sets the
 * owner's bound flag and stores the IPC interface. On disconnect it clears the flag. In both cases
 * it releases the latch that the binding thread waits on.
 */
package com.vivo.authentication.b;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.authentication.Logger;
import com.vivo.authentication.ipc.AuthenticationCheckStub;

import java.util.concurrent.CountDownLatch;

class AuthServiceConnection implements ServiceConnection{
    final PayVerifier owner;
    private CountDownLatch latch;

    public AuthServiceConnection(PayVerifier owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.logDebug(PayVerifier.TAG, "service has bind.");
        owner.bound = true;
        owner.service = AuthenticationCheckStub.asInterface(service);
        // Counting down unblocks the background wait in PayVerifyTask before its timeout runs out.
        latch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.bound = false;
        Logger.logDebug(PayVerifier.TAG, "service has onServiceDisconnected.");
        latch.countDown();
    }
}
