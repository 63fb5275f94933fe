/*
 * Guards a one-time start log with a static flag.
 */
package com.vivo.authentication.util;

import android.content.Context;

import com.vivo.authentication.Logger;

/**
 * SDK 的一次性初始化，重复调用无影响
 */
public class SdkInitializer {

    private static boolean sInitialized = false;

    /**
     * synchronized makes the check and the set one step, so concurrent first calls log once.
     */
    public static synchronized void init(Context context) {
        if (sInitialized) {
            return;
        }
        // Set before logging, so every later call returns at once.
        sInitialized = true;
        Logger.logInfo("SdkInitializer", "AuthenticationSDK start for " + context.getPackageName());
    }
}
