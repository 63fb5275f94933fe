/*
 * Holds the state for one purchase verification of a game: the caller's openId, package name, RSA
 * public key and app id. It also holds the service connection state shared with
 * AuthServiceConnection and PayVerifyTask. check posts a VerifyStarter on a Handler, and that
 * starts a PayVerifyTask. The task binds the service, asks it for the authentication result and
 * then calls the show dialog methods here or AuthenticationCenter. Every dialog is an
 * AlertDialogActivity started with a type constant that selects which screen it shows.
 */
package com.vivo.authentication.b;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.vivo.authentication.AlertDialogActivity;
import com.vivo.authentication.Constants;
import com.vivo.authentication.Logger;
import com.vivo.authentication.ipc.IAuthenticationCheck;

public class PayVerifier extends BaseVerifier {
    public static final String TAG = "PayVerify";

    private static final String BRAND_KEYWORD = "vivo";
    private static final String JUMP_URL = "gamestore://jump.store.example/authentic_jump";
    /**
     * CODE_SHOW_URL and RESPONSE_OK are values of the service's response code field. The codes
     * from CODE_URL_DIALOG on are the outcomes PayVerifyTask hands to handleResult, so the two 1
     * values belong to different domains.
     */
    static final int CODE_SHOW_URL = 1;
    static final int RESPONSE_OK = 0;
    static final int CODE_URL_DIALOG = 1;
    static final int CODE_SHOW_DIALOG = 2;
    static final int CODE_FINISH_BUG = 3;
    static final int CODE_FINISH_FAIL = 4;
    static final int CODE_PKG_ALERT = 5;
    static final int CODE_SUCCESS = 6;
    static final int CODE_RESPONSE_ERROR = 7;
    static final int CODE_BIND_TIMEOUT = 8;
    /**
     * Upper bound in milliseconds for waiting on the service connection latch.
     */
    static final int BIND_TIMEOUT_MS = 10000;

    Context context;
    String openId;
    String pkgName;
    String publicKey;
    String appId;
    
    /**
     * new Handler() takes the Looper of the thread that constructs the PayVerifier, so it must be
     * built on a thread that has one.
     */
    private Handler handler = new Handler();
    private Runnable startTask = new VerifyStarter(this);

    AuthServiceConnection connection;
    /**
     * bound and service are written by AuthServiceConnection and read by PayVerifyTask on a
     * background thread; handleResult resets bound after unbinding.
     */
    boolean bound = false;
    IAuthenticationCheck service;

    public PayVerifier(Context context, String openId, String pkgName, String publicKey, String appId) {
        this.context = context;
        this.openId = openId;
        this.pkgName = pkgName;
        this.publicKey = publicKey;
        this.appId = appId;
    }

    private void launchGameJump() {
        try {
            Logger.logDebug(TAG, "pullGameApp");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri contentUrl = Uri.parse(JUMP_URL);
            intent.setData(contentUrl);
            // NEW_TASK lets the deep link start from any Context; if no app handles the scheme,
            // the exception is only logged and check goes on.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logDebug(TAG, "AuthenticJumpActivity is not found");
        }
    }

    final void showUrlDialog(String url){
        Intent dialog = new Intent(context, AlertDialogActivity.class);
        Bundle params = new Bundle();
        params.putInt(Constants.KEY_TYPE, Constants.TYPE_ACCOUNT_GUIDE);
        params.putString(Constants.KEY_URL, url);
        dialog.putExtras(params);
        dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialog);
    }
    
    final void showPkgDialog(String pkgName){
        Intent dialog = new Intent(context, AlertDialogActivity.class);
        Bundle params = new Bundle();
        params.putString(Constants.KEY_PKG_NAME, pkgName);
        params.putInt(Constants.KEY_TYPE, Constants.TYPE_BUG_GAME);
        dialog.putExtras(params);
        dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialog);
    }

    final void showPkgAlert(String pkgName){
        Intent errorDialog = new Intent(context, AlertDialogActivity.class);
        Bundle params = new Bundle();
        params.putString(Constants.KEY_PKG_NAME, pkgName);
        params.putInt(Constants.KEY_TYPE, Constants.TYPE_DOWNLOAD_NEW);
        errorDialog.putExtras(params);
        errorDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(errorDialog);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public boolean check() {
        Logger.logDebug(TAG, "pay verify");
        Logger.logDebug(TAG, "verify: mHasBindService = " + bound);
        if (!Build.MODEL.contains(BRAND_KEYWORD)) {
            launchGameJump();
        }

        if (service == null || !bound) {
            // The task starts 100 ms later, so check returns false and the real outcome arrives
            // asynchronously through PayVerifyTask.handleResult.
            handler.postDelayed(startTask, 100);
            return false;
        }
        return false;
    }
}
