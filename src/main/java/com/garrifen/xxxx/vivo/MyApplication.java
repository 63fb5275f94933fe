/*
 * Application startup reads the app ID, key and CP ID from manifest metadata into Config,
 * initialises the SDK, then registers a handler for unfinished orders. SetInit runs first so that
 * Config holds the metadata values before the activity reads them for verification. The handler
 * shows the order's transaction number and queries the order with its own order number,
 * transaction number and price. It sends a completion notice only when that query returns 0.
 */
package com.garrifen.xxxx.vivo;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.garrifen.xxxx.vivo.util.VivoUnionHelper;
import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    @Override
    public void onCreate() {
        super.onCreate();

        // 获取app info信息和平台分配的信息

        SetInit(new String[] { "appid", "appkey", "cpid" });
        // 初始化vivo SDK
        VivoUnionHelper.initSdk(this, false);

        // 注册未完成订单的处理回调
        VivoUnionHelper.registerOrderResultEventHandler(new OrderResultEventHandler() {
            @Override
            public void process(OrderResultInfo orderResultInfo) {
                Log.i(TAG, "process: " + orderResultInfo.toString());

                Toast.makeText(getApplicationContext(), "未完成订单：" + orderResultInfo.getTransNo(), Toast.LENGTH_SHORT).show();

                // 此时根据该结果去订单查询，然后以查询结果为准
                VivoUnionHelper.queryOrderResult(orderResultInfo.getCpOrderNumber(), orderResultInfo.getTransNo(), orderResultInfo.getProductPrice(), new QueryOrderCallback() {
                    @Override
                    public void onResult(int code, OrderResultInfo orderResultInfo) {
                        switch (code) {
                            case 0:
                                VivoUnionHelper.sendCompleteOrderNotification(orderResultInfo);
                                break;
                        }
                    }
                });
            }
        });
    }

    void SetInit(String[] args) {
        // info stays null if the package lookup fails; the exception is only printed.
        ApplicationInfo info = null;
        try {
            info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        Config.APP_ID = GetAppInfoValue(info, args[0]);
        System.out.println("APP_ID " + Config.APP_ID);
        Config.APP_KEY = GetAppInfoValue(info, args[1]);
        System.out.println("APP_KEY " + Config.APP_KEY);
        Config.CP_ID = GetAppInfoValue(info, args[2]);
        System.out.println("CP_ID " + Config.CP_ID);
    }

    /**
     * Tries the key as a string first, then as an int, so numeric metadata such as 12345 becomes
     * "12345". Bundle.getInt returns 0 for a missing key, so a missing entry yields "0".
     */
    String GetAppInfoValue(ApplicationInfo info, String key) {
        String value = "";
        Object v = info.metaData.getString(key);
        if (v == null) {
            v = info.metaData.getInt(key);
        }

        if (v != null) {
            value = v.toString();
        }

        return value;
    }


}
