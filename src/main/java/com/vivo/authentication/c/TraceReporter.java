/*
 * Builds and sends trace events. report merges AuthenticationCenter's base trace fields into the
 * given map and uploads it with a TraceUploadTask. buildUrl turns that map into a query string.
 */
package com.vivo.authentication.c;

import android.os.AsyncTask;

import com.vivo.authentication.AuthenticationCenter;
import com.vivo.authentication.Constants;
import com.vivo.authentication.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TraceReporter {
    public static final String TAG = "TraceReport";

    // 把所有的参数组装成URL的接口
    public static String buildUrl(String baseUrl, Map<String,String> params){
        if (null == baseUrl || null == params) {
            return baseUrl;
        }
        Set<Map.Entry<String,String>> set = params.entrySet();
        Iterator<Map.Entry<String,String>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            String value = next.getValue();
            if (null != key) {
                // Null keys are skipped and a null value is appended as "null". Example: base "u"
                // with {a=1,b=2} gives "u&a=1&b=2", which the replace below turns into
                // "u?a=1&b=2", though HashMap order may differ.
                baseUrl += "&" + key + "=" + value;
            }
        }
        // 将拼接进去的 & 替换成 ? 从而得到完整 URL 的格式。
        baseUrl = baseUrl.replaceFirst("&", "?");
        return baseUrl;
    }

    public static void reportOrigin(String origin){
        Logger.logDebug(TAG, "origin = " + origin);
        HashMap map = new HashMap();
        map.put(Constants.KEY_ORIGIN,origin);
        report(map);
    }

    public static void report(HashMap params){
        if (null==params) {
            params = new HashMap();
        }
        TraceUploadTask task = new TraceUploadTask(params);
        Map<String,String> bases = AuthenticationCenter.getInstance().getBaseTrace();
        // The task holds this same map, so the base fields added after its construction still
        // reach the upload, and a base key overwrites a caller key of the same name.
        params.putAll(bases);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
