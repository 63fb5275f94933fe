package com.vivo.authentication.b;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.authentication.AuthenticationCenter;
import com.vivo.authentication.Logger;
import com.vivo.authentication.c.TraceReporter;
import com.vivo.authentication.d.JsonParser;
import com.vivo.authentication.d.JsonUtil;
import com.vivo.authentication.d.RsaVerifier;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Binds the authentication service, asks it to check the purchase and maps the reply to a result
 * code. The main thread then acts on that code.
 */
public class PayVerifyTask extends AsyncTask {
    final PayVerifier owner;
    
    public PayVerifyTask(PayVerifier owner) {
        super();
        this.owner = owner;
    }

    /**
     * Must run off the main thread: the connection callbacks arrive on the main thread, and
     * waiting there would block them.
     */
    private void bindAuthService() {
        final CountDownLatch latch = new CountDownLatch(1);
        Intent intent = new Intent("com.vivo.game.client.AuthenticationService");
        intent.setPackage("com.vivo.game");
        owner.connection = new AuthServiceConnection(owner, latch);
        owner.context.bindService(intent, owner.connection, Context.BIND_AUTO_CREATE);
        try {
            // 等待服务连接的回调，最多等待 10 秒
            latch.await(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger.logError(PayVerifier.TAG, e.toString());
        }
    }

    /**
     * Returns null on any exception, and handleResult treats null as code 7.
     */
    protected VerifyResult runVerification(Object... voids) {
        VerifyResult result = null;
        bindAuthService();
        try {
            int returnCode;
            String uri = null;
            if (owner.service == null) {
                Logger.logDebug(PayVerifier.TAG, "Binding Serivce Timeout");
                returnCode = 8;
            } else {
                String verifyResult = owner.service.checkAuthentication(owner.pkgName, owner.openId);
                JSONObject jsonResult = new JSONObject(verifyResult);
                int responseCode = JsonUtil.getInt(jsonResult, "responseCode");
                // responseCode 1 means the service picked the code itself in "content", plus an
                // optional guide URL.
                if (responseCode == 1) {
                    returnCode = JsonUtil.getInt(jsonResult, "content");
                    uri = JsonUtil.getString(jsonResult, "account_switch_guide_url");
                } else if (responseCode == 0) {
                    JSONObject authResult = JsonUtil.getJSONObject(jsonResult, "data");
                    JSONObject payResults = JsonUtil.getJSONObject(authResult, "response");
                    // The signature is checked over the normalized response text, so "ss" must
                    // have been made over that same form.
                    JSONObject payJson = JsonParser.normalize(payResults);
                    String targetJson = String.valueOf(payJson);
                    String ss = JsonUtil.getString(authResult, "ss");
                    String openIdFromGcenter = JsonUtil.getString(payJson, "openId");
                    String devAppIdFromGcenter = JsonUtil.getString(payJson, "devAppId");
                    boolean rsaResult = RsaVerifier.verify(targetJson, ss, owner.publicKey);
                    boolean openIdVerifyResult = TextUtils.equals(openIdFromGcenter, owner.openId);
                    // An empty or missing devAppId fails even when owner.appId is empty too.
                    boolean appIdVerifyResult = TextUtils.equals(devAppIdFromGcenter, owner.appId) && !TextUtils.isEmpty(devAppIdFromGcenter);
                    Logger.logDebug(PayVerifier.TAG, "RSA check result is " + rsaResult + "; openIdVerifyResult = " + openIdVerifyResult + "; appIdVerifyResult = " + appIdVerifyResult);
                    if (!rsaResult || !openIdVerifyResult || !appIdVerifyResult) {
                        HashMap map = new HashMap();
                        map.put("origin", "1022");
                        map.put("rsaVerify", String.valueOf(rsaResult));
                        map.put("openIdVerify", String.valueOf(openIdVerifyResult));
                        map.put("appIdVerify", String.valueOf(appIdVerifyResult));
                        TraceReporter.report(map);
                        // Any failed check is reported with origin 1022 and ends as code 4,
                        // whatever authResult says.
                        returnCode = 4;
                    } else {
                        boolean hasBoughtStatus = JsonUtil.getBoolean(payJson, "authResult");
                        if (hasBoughtStatus) {
                            returnCode = 6;
                        } else {
                            returnCode = 5;
                        }
                    }
                } else {
                    Logger.logError(PayVerifier.TAG, "responseCode = " + responseCode);
                    returnCode = 7;
                }
            }

            result = new VerifyResult(owner);
            result.code = returnCode;
            result.url = uri;

        } catch (RemoteException e) {
            Logger.logError(PayVerifier.TAG, e.toString());
            // Clearing bound here makes handleResult skip unbinding.
            owner.bound = false;
        } catch (Exception e) {
            Logger.logError(PayVerifier.TAG, e.toString());
            owner.bound = false;
        }
        return result;
    }


    protected void handleResult(VerifyResult result) {
        // With a null result the code stays 7, which falls to the default branch and
        // onVerifyFinish(4).
        int responseCode = 7;
        String uri = null;
        if (result != null) {
            responseCode = result.code;
            uri = result.url;
        }
        Logger.logDebug(PayVerifier.TAG, "responseCode = " + responseCode);
        switch (responseCode) {
            case 1:
                owner.showUrlDialog(uri);
                break;
            case 2:
                owner.showPkgDialog(owner.pkgName);
                break;
            case 3:
                AuthenticationCenter.getInstance().onVerifyFinish(3);
                break;
            case 4:
                AuthenticationCenter.getInstance().onVerifyFinish(2);
                break;
            case 5:
                owner.showPkgAlert(owner.pkgName);
                break;
            case 6:
                AuthenticationCenter.getInstance().onVerifySucceed();
                break;
            case 8:
                AuthenticationCenter.getInstance().onVerifyFinish(5);
                break;
            default:
                AuthenticationCenter.getInstance().onVerifyFinish(4);
                break;
        }
        
        // Unbinds only while still bound; after a disconnect or an exception the connection is
        // left as it is.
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

    @Override
    protected void onPostExecute(Object result) {
        handleResult((VerifyResult) result);
    }
}
