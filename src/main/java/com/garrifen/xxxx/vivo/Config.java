/*
 * Shared app ID, key and CP ID, overwritten at startup from manifest metadata.
 */
package com.garrifen.xxxx.vivo;

public class Config {
    public static String APP_ID = "YOUR_APP_ID";
    public static String APP_KEY = "YOUR_APP_KEY";
    public static String CP_ID = "YOUR_CP_ID";
}
