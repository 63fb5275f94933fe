/*
 * Passes each call straight to VivoUnionSDK through static methods and holds no state of its own;
 * only initSdk adds anything, the app id from Config. Orders reported to the registered result
 * handler can be checked with queryOrderResult and then closed with sendCompleteOrderNotification.
 */
package com.garrifen.xxxx.vivo.util;

import android.app.Activity;
import android.content.Context;

import com.garrifen.xxxx.vivo.Config;
import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * vivo 联运 SDK 的调用入口
 */
public class VivoUnionHelper {

    public static void initSdk(Context context, boolean isDebug) {
        VivoUnionSDK.initSdk(context, Config.APP_ID, isDebug);
    }

    public static void registerOrderResultEventHandler(OrderResultEventHandler handler) {
        VivoUnionSDK.registerOrderResultEventHandler(handler);
    }

    public static void queryOrderResult(String cpOrderNumber, String transNo, String amount, QueryOrderCallback callback) {
        VivoUnionSDK.queryOrderResult(cpOrderNumber, transNo, amount, callback);
    }

    public static void sendCompleteOrderNotification(OrderResultInfo orderResultInfo) {
        VivoUnionSDK.sendCompleteOrderNotification(orderResultInfo);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        VivoUnionSDK.payV2(activity, payInfo, callback);
    }

    /**
     * type：1 微信，2 支付宝
     */
    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
        // type is passed on unchecked; values other than 1 and 2 are left to the SDK.
        VivoUnionSDK.payNowV2(activity, payInfo, callback, type);
    }
}
