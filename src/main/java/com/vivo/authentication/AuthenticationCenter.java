/*
 * Runs one verification pass through a process-wide singleton. doVerifyAction stores the caller's
 * callback and identifiers, sends the verify trace and starts the version check. The version
 * check's onVersionPass callback then starts the pay check. Results come back through
 * onVerifySucceed or onVerifyFinish, and both send a finish trace before calling the stored
 * VerifyCallback. getBaseTrace builds the common trace fields from the stored identifiers on first
 * use.
 */
package com.vivo.authentication;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.vivo.authentication.a.VersionVerifyCallback;
import com.vivo.authentication.b.GCenterVersionVerifier;
import com.vivo.authentication.b.PayVerifier;
import com.vivo.authentication.c.TraceReporter;
import com.vivo.authentication.util.DeviceUtils;
import com.vivo.authentication.util.SdkInitializer;

import java.util.HashMap;

public class AuthenticationCenter implements VersionVerifyCallback {

    public final static String TAG = "AuthenticationCenter";

    /**
     * The instance is created when the class loads, so getInstance needs no locking.
     */
    private static AuthenticationCenter sAuthenticationCenter = new AuthenticationCenter();
    private HashMap mBaseTrace;

    /**
     * 隐藏
     */
    private AuthenticationCenter() {
    }

    public static AuthenticationCenter getInstance() {
        return sAuthenticationCenter;
    }

    private VerifyCallback mCallback;
    private Context mContext;
    private GCenterVersionVerifier mGCenterVersionVerify;
    private PayVerifier mPayVerify;
    private String mPkgName;
    private String mOpenId;
    private String mAppId;
    boolean mDoVerifying = false;

    public void doVerifyAction(VerifyCallback callback, Context context, String openId, String signData,
                               String appId, String pkgName) {

        SdkInitializer.init(context);
        // While mDoVerifying is set, a further call returns here, so its callback is never stored
        // and never called.
        if (mDoVerifying) {
            return;
        }
        mDoVerifying = true;
        mHandler.postDelayed(new DelayedVerifyTask(this), 1000);
        // Any Context that is not an Application, such as an Activity, throws RuntimeException
        // here.
        if (!(context instanceof Application)) {
            throw new RuntimeException("context must be application context");
        } else {
            mCallback = callback;
            mContext = context;
            mPkgName = pkgName;
            mOpenId = openId;
            mAppId = appId;
            // Both verifiers are created once and then reused. On later passes only the pay
            // verifier's openId is refreshed, so it keeps the signData, appId and pkgName from the
            // first call.
            if (null == mGCenterVersionVerify) {
                mGCenterVersionVerify = new GCenterVersionVerifier(context);
            }

            if (null == mPayVerify) {
                mPayVerify = new PayVerifier(context, openId, pkgName, signData, appId);
            } else {
                mPayVerify.setOpenId(openId);
            }
            TraceReporter.reportOrigin(Constants.ACTION_CODE_VERIFY);
            doVerifyVersion();
        }
    }

    public void doVerifyVersion() {
        mGCenterVersionVerify.setCallback(this);
        mGCenterVersionVerify.verify();
    }

    /**
     * The map is built once and cached, so it keeps the identifiers present at that moment. It
     * reads mContext, so doVerifyAction must have run first.
     */
    public HashMap getBaseTrace() {
        if (mBaseTrace == null) {
            this.mBaseTrace = new HashMap<>();
            mBaseTrace.put(Constants.KEY_IMEI, DeviceUtils.getImei(mContext));
            mBaseTrace.put(Constants.KEY_OPEN_ID, mOpenId);
            mBaseTrace.put(Constants.KEY_PKG_NAME, mPkgName);
            mBaseTrace.put(Constants.KEY_APP_ID, mAppId);
        }
        return mBaseTrace;
    }

    public void onVerifyFinish(int finishCode) {
        Logger.logDebug(TAG, "onVerifyFinish ! and finishCode = " + finishCode);
        final HashMap map = new HashMap();
        map.put(Constants.KEY_ORIGIN, Constants.ACTION_CODE_FINISH);
        map.put(Constants.KEY_ERR_CODE, String.valueOf(finishCode));
        TraceReporter.report(map);
        // Every non-success ending, including a user cancel, calls verifyFailed with its code.
        // mCallback must already have been set by doVerifyAction.
        mCallback.verifyFailed(finishCode);
    }

    public void onVerifySucceed() {
        Logger.logDebug(TAG, "onVerifySucceed !");
        final HashMap map = new HashMap();
        map.put(Constants.KEY_ORIGIN, Constants.ACTION_CODE_FINISH);
        // Success sends errCode RESULT_OK ("0"). Failures send String.valueOf(finishCode), so
        // FINISH_CODE_CANCEL (1) becomes "1".
        map.put(Constants.KEY_ERR_CODE, Constants.RESULT_OK);
        TraceReporter.report(map);
        mCallback.verifyOk();
    }

    @Override
    public void onVersionPass() {
        Logger.logDebug(TAG, "onVersionPass");
        // The pay check starts only after the version check passes. It uses the mPayVerify built
        // in doVerifyAction.
        mPayVerify.verify();
    }

    private Handler mHandler = new Handler();
}
