/*
 * Tests the binder pair for checkAuthentication. A call through the proxy must reach the stub and
 * bring its string back. A local stub handed to asInterface must come back unwrapped. A
 * transaction carrying another interface token must be refused with a SecurityException that
 * travels in the reply parcel.
 */
package com.vivo.authentication.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationCheckTest {

    /**
     * Echoing both arguments as "pkg/open" shows that they arrived in the right order.
     */
    private final AuthenticationCheckStub stub = new AuthenticationCheckStub() {
        @Override
        public String checkAuthentication(String pkgName, String openId) {
            return pkgName + "/" + openId;
        }
    };

    @Test
    public void proxyMarshalsCallToStubAndBack() throws Exception {
        // For a local stub, asInterface returns the object itself, not a proxy.
        assertSame(stub, AuthenticationCheckStub.asInterface(stub));
        assertEquals("pkg/open", new AuthenticationCheckProxy(stub).checkAuthentication("pkg", "open"));
    }

    @Test
    public void wrongInterfaceTokenIsRefused() throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // A foreign descriptor is written where the stub expects its own interface token; the
        // arguments that follow are otherwise valid.
        data.writeInterfaceToken("com.example.Other");
        data.writeString("pkg");
        data.writeString("open");
        try {
            stub.transact(AuthenticationCheckStub.TRANSACTION_checkAuthentication, data, reply, 0);
            // The reply is rewound to its start before the exception header written by the stub is
            // read.
            reply.setDataPosition(0);
            // The stub's refusal comes back in the reply, as across processes.
            reply.readException();
            // Reached only if readException returned normally, that is, if the stub accepted the
            // foreign token.
            fail("a foreign token must be refused");
        } catch (SecurityException expected) {
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
