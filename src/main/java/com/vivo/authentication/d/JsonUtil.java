/*
 * Wraps org.json opt reads so a null object or an absent key never throws.
 */
package com.vivo.authentication.d;

import org.json.JSONObject;

/**
 * 空安全的 JSON 读取：对象为 null 或没有该键时返回 0、null、null、false
 */
public class JsonUtil {

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static String getString(JSONObject json, String key) {
        // isNull is checked first, so a JSON null gives null rather than the text "null"; a
        // missing key also gives null through the optString fallback.
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key, false);
    }
}
