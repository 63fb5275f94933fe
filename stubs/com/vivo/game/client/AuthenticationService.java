// Stand-in for the game-center app's authentication service (com.vivo.game): an app store that
// answers unpaid. Its reply names the asked openId with authResult false and carries no signature;
// only a test's own call may set another reply.
package com.vivo.game.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vivo.authentication.ipc.AuthenticationCheckStub;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationService extends Service {

    private static String sReply;

    /** The reply to the next checks; null gives back the unpaid answer. */
    public static void setReply(String reply) {
        sReply = reply;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new AuthenticationCheckStub() {
            @Override
            public String checkAuthentication(String pkgName, String openId) {
                if (sReply != null) {
                    return sReply;
                }
                try {
                    JSONObject response = new JSONObject().put("openId", openId).put("authResult", false);
                    return new JSONObject().put("responseCode", 0)
                            .put("data", new JSONObject().put("response", response)).toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
