/*
 * Runs one verification on a background thread and then acts on its outcome in onPostExecute.
 * runVerification binds the authentication service, blocks up to BIND_TIMEOUT_MS and calls
 * checkAuthentication with the package name and openId. It turns the JSON reply into one
 * PayVerifier outcome code, checking the payload's RSA signature, openId and app id before it
 * reads the purchase flag. handleResult maps that code to a dialog or an AuthenticationCenter
 * callback, then unbinds the service if it is still bound. The owner PayVerifier's fields carry
 * the connection state between both phases.
 */
package com.vivo.authentication.b;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.authentication.AuthenticationCenter;
import com.vivo.authentication.Constants;
import com.vivo.authentication.Logger;
import com.vivo.authentication.c.TraceReporter;
import com.vivo.authentication.d.JsonParser;
import com.vivo.authentication.d.JsonUtil;
import com.vivo.authentication.d.RsaVerifier;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PayVerifyTask extends AsyncTask {
    final PayVerifier owner;
    
    public PayVerifyTask(PayVerifier owner) {
        super();
        this.owner = owner;
    }

    private void bindAuthService() {
        // One count, so either connection callback releases the waiting thread.
        final CountDownLatch latch = new CountDownLatch(1);
        Intent intent = new Intent("com.vivo.game.client.AuthenticationService");
        // Setting the package makes the intent explicit, which bindService requires for service
        // intents since Android 5.0.
        intent.setPackage("com.vivo.game");
        owner.connection = new AuthServiceConnection(owner, latch);
        // bindService returns at once and the connection callbacks arrive on the main thread, so
        // this background thread can block on the latch while they run.
        owner.context.bindService(intent, owner.connection, Context.BIND_AUTO_CREATE);
        try {
            // 等待服务连接的回调，最多等待 10 秒
            latch.await(PayVerifier.BIND_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt and an expired wait both fall through; runVerification then decides by
            // whether service was set.
            Logger.logError(PayVerifier.TAG, e.toString());
        }
    }

    /**
     * Returns null on any exception, and handleResult treats null as CODE_RESPONSE_ERROR.
     */
    protected VerifyResult runVerification(Object... voids) {
        VerifyResult result = null;
        bindAuthService();
        try {
            int returnCode;
            String uri = null;
            // service stays null when the bind did not connect within the wait, which gives
            // CODE_BIND_TIMEOUT.
            if (owner.service == null) {
                Logger.logDebug(PayVerifier.TAG, "Binding Serivce Timeout");
                returnCode = PayVerifier.CODE_BIND_TIMEOUT;
            } else {
                String verifyResult = owner.service.checkAuthentication(owner.pkgName, owner.openId);
                JSONObject jsonResult = new JSONObject(verifyResult);
                int responseCode = JsonUtil.getInt(jsonResult, Constants.KEY_RESPONSE_CODE);
                // Here the content field itself is the outcome code, sent along with a guide URL;
                // for example content 1 makes handleResult call showUrlDialog with that URL.
                if (responseCode == PayVerifier.CODE_SHOW_URL) {
                    returnCode = JsonUtil.getInt(jsonResult, Constants.KEY_CONTENT);
                    uri = JsonUtil.getString(jsonResult, Constants.ACCOUNT_SWITCH_GUIDE_URL);
                } else if (responseCode == PayVerifier.RESPONSE_OK) {
                    JSONObject authResult = JsonUtil.getJSONObject(jsonResult, Constants.KEY_DATA);
                    JSONObject payResults = JsonUtil.getJSONObject(authResult, Constants.KEY_RESPONSE);
                    // The signature is checked over the string form of the normalized response,
                    // and openId and dev app id are read from that same normalized object.
                    JSONObject payJson = JsonParser.normalize(payResults);
                    String targetJson = String.valueOf(payJson);
                    String ss = JsonUtil.getString(authResult, Constants.KEY_SS);
                    String openIdFromGcenter = JsonUtil.getString(payJson, Constants.KEY_OPEN_ID);
                    String devAppIdFromGcenter = JsonUtil.getString(payJson, Constants.KEY_DEV_APP_ID);
                    boolean rsaResult = RsaVerifier.verify(targetJson, ss, owner.publicKey);
                    boolean openIdVerifyResult = TextUtils.equals(openIdFromGcenter, owner.openId);
                    // An empty dev app id fails even when the owner's appId is empty too, while
                    // openId only has to be equal, so two nulls pass that check.
                    boolean appIdVerifyResult = TextUtils.equals(devAppIdFromGcenter, owner.appId) && !TextUtils.isEmpty(devAppIdFromGcenter);
                    Logger.logDebug(PayVerifier.TAG, "RSA check result is " + rsaResult + "; openIdVerifyResult = " + openIdVerifyResult + "; appIdVerifyResult = " + appIdVerifyResult);
                    if (!rsaResult || !openIdVerifyResult || !appIdVerifyResult) {
                        HashMap map = new HashMap();
                        map.put(Constants.KEY_ORIGIN, Constants.ACTION_CODE_CHECK_FAILED);
                        map.put(Constants.RSA_VERIFY, String.valueOf(rsaResult));
                        map.put(Constants.OPEN_ID_VERIFY, String.valueOf(openIdVerifyResult));
                        map.put(Constants.APP_ID_VERIFY, String.valueOf(appIdVerifyResult));
                        TraceReporter.report(map);
                        // Any failed check is reported with origin 1022 and ends as
                        // CODE_FINISH_FAIL, whatever authResult says.
                        returnCode = PayVerifier.CODE_FINISH_FAIL;
                    } else {
                        // Only when all three checks pass does the purchase flag decide: true
                        // gives CODE_SUCCESS, false gives CODE_PKG_ALERT.
                        boolean hasBoughtStatus = JsonUtil.getBoolean(payJson, Constants.KEY_AUTH_RESULT);
                        if (hasBoughtStatus) {
                            returnCode = PayVerifier.CODE_SUCCESS;
                        } else {
                            returnCode = PayVerifier.CODE_PKG_ALERT;
                        }
                    }
                } else {
                    // Any other response code, for example 2, ends as CODE_RESPONSE_ERROR.
                    Logger.logError(PayVerifier.TAG, "responseCode = " + responseCode);
                    returnCode = PayVerifier.CODE_RESPONSE_ERROR;
                }
            }

            result = new VerifyResult(owner);
            result.code = returnCode;
            result.url = uri;

        } catch (RemoteException e) {
            Logger.logError(PayVerifier.TAG, e.toString());
            // Clearing bound on failure means handleResult does not call unbindService for this
            // run.
            owner.bound = false;
        } catch (Exception e) {
            Logger.logError(PayVerifier.TAG, e.toString());
            owner.bound = false;
        }
        return result;
    }


    protected void handleResult(VerifyResult result) {
        // With a null result the code stays CODE_RESPONSE_ERROR, which falls to the default branch
        // and onVerifyFinish(FINISH_CODE_DOWNLOAD).
        int responseCode = PayVerifier.CODE_RESPONSE_ERROR;
        String uri = null;
        if (result != null) {
            responseCode = result.code;
            uri = result.url;
        }
        Logger.logDebug(PayVerifier.TAG, "responseCode = " + responseCode);
        // Outcomes 1 to 6 and 8 each have a case; CODE_RESPONSE_ERROR and any other value, such as
        // a content code of 9 from the server, reach default.
        switch (responseCode) {
            case PayVerifier.CODE_URL_DIALOG:
                owner.showUrlDialog(uri);
                break;
            case PayVerifier.CODE_SHOW_DIALOG:
                owner.showPkgDialog(owner.pkgName);
                break;
            case PayVerifier.CODE_FINISH_BUG:
                AuthenticationCenter.getInstance().onVerifyFinish(Constants.FINISH_CODE_BUG);
                break;
            case PayVerifier.CODE_FINISH_FAIL:
                AuthenticationCenter.getInstance().onVerifyFinish(Constants.FINISH_CODE_FAIL);
                break;
            case PayVerifier.CODE_PKG_ALERT:
                owner.showPkgAlert(owner.pkgName);
                break;
            case PayVerifier.CODE_SUCCESS:
                AuthenticationCenter.getInstance().onVerifySucceed();
                break;
            case PayVerifier.CODE_BIND_TIMEOUT:
                AuthenticationCenter.getInstance().onVerifyFinish(Constants.FINISH_CODE_UNKNOWN);
                break;
            default:
                AuthenticationCenter.getInstance().onVerifyFinish(Constants.FINISH_CODE_DOWNLOAD);
                break;
        }
        
        // Unbinds only while bound; after onServiceDisconnected or a failed run, bound is already
        // false and unbindService is skipped.
        if (owner.bound){
            Logger.logDebug(PayVerifier.TAG, "onPostExecute: release bindService ");
            if (owner.connection!=null) {
                owner.context.unbindService(owner.connection);
            }
            owner.bound = false;
        }
    }

    @Override
    protected Object doInBackground(Object[] voids) {
        return runVerification(voids);
    }

    /**
     * onPostExecute runs on the main thread, which is where the dialogs are started and
     * AuthenticationCenter is called.
     */
    @Override
    protected void onPostExecute(Object result) {
        handleResult((VerifyResult) result);
    }
}
