// Stand-in for the account/pay SDK com.vivo.unionsdk.open: sign-in and billing can't be had here.
// Sign-in reports the account that a run or a test set (or a cancel when none is set); billing
// answers unpaid unless a test's own call sets the result; exit confirms unless told to cancel.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    /** 未支付：不是 0（成功）、-1（取消）或 -100（未知） */
    public static final int PAY_FAILED = -2;
    public static final int QUERY_UNPAID = 1;

    private static VivoAccountCallback sAccountCallback;
    private static OrderResultEventHandler sOrderHandler;
    private static String[] sAccount;
    private static int sPayResult = PAY_FAILED;
    private static int sQueryResult = QUERY_UNPAID;
    private static boolean sExitConfirm = true;
    private static int sTradeCount = 0;

    /** The signed-in account (user name, openId, auth token); null signs no one in. */
    public static void setAccount(String userName, String openId, String authToken) {
        sAccount = openId == null ? null : new String[] {userName, openId, authToken};
    }

    public static void setPayResult(int payResult) {
        sPayResult = payResult;
    }

    public static void setQueryResult(int queryResult) {
        sQueryResult = queryResult;
    }

    public static void setExitConfirm(boolean exitConfirm) {
        sExitConfirm = exitConfirm;
    }

    /** Hands an unfinished order to the registered handler, as the SDK does after a restart. */
    public static void deliverUnfinishedOrder(OrderResultInfo orderResultInfo) {
        sOrderHandler.process(orderResultInfo);
    }

    public static void initSdk(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "initSdk: appId=" + appId + ", debug=" + isDebug + ", pkg=" + context.getPackageName());
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    public static void registerOrderResultEventHandler(OrderResultEventHandler handler) {
        sOrderHandler = handler;
    }

    public static void login(Activity activity) {
        Log.i(TAG, "login");
        if (sAccount == null) {
            sAccountCallback.onVivoAccountLoginCancel();
        } else {
            sAccountCallback.onVivoAccountLogin(sAccount[0], sAccount[1], sAccount[2]);
        }
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo: " + roleInfo);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        payNowV2(activity, payInfo, callback, 0);
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
        Log.i(TAG, "pay: type=" + type + ", params=" + payInfo.getParams() + ", sign=" + payInfo.getVivoSignature());
        OrderResultInfo info = new OrderResultInfo(payInfo.getParams().get("cpOrderNumber"),
                "T" + System.currentTimeMillis() + "_" + (++sTradeCount), payInfo.getParams().get("orderAmount"));
        callback.onVivoPayResult(sPayResult, info);
    }

    public static void queryOrderResult(String cpOrderNumber, String transNo, String amount, QueryOrderCallback callback) {
        Log.i(TAG, "queryOrderResult: " + cpOrderNumber + ", " + transNo + ", " + amount);
        callback.onResult(sQueryResult, new OrderResultInfo(cpOrderNumber, transNo, amount));
    }

    public static void sendCompleteOrderNotification(OrderResultInfo orderResultInfo) {
        Log.i(TAG, "sendCompleteOrderNotification: " + orderResultInfo);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        if (sExitConfirm) {
            callback.onExitConfirm();
        } else {
            callback.onExitCancel();
        }
    }
}
