/*
 * Sends one trace event. On a background thread it appends the params to the stats endpoint as
 * query parameters and issues a POST with no body, logging only the response code. The task
 * returns null on every path, so nothing is reported back to callers.
 */
package com.vivo.authentication.c;

import android.os.AsyncTask;

import com.vivo.authentication.Logger;
import com.vivo.authentication.d.Bootstrap;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * AsyncTask 上传数据的封装任务，每 1 个 TraceUploadTask 对应一次接口调用
 */
public class TraceUploadTask extends AsyncTask{
    
    /**
     * Shared with TraceReporter.report, which adds base fields to it after constructing this task
     * and before executing it.
     */
    private HashMap params;
    
    public TraceUploadTask(HashMap params){
        this.params = params;
    }
    
    @Override
    protected Object doInBackground(Object[] voids) {
        HttpURLConnection urlConnection = null;
        try {
            Bootstrap.init();
            String actualUrl = TraceReporter.buildUrl("https://stats.store.example/clientRequest/userOperationLog",params);
            URL url = new URL(actualUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            // Connecting and reading are each limited to 5 s, so a slow server holds a pool thread
            // for a bounded time.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setDoInput(true);
            // getResponseCode is what sends the request; the code is only logged, so callers never
            // learn whether an upload failed.
            int responseCode = urlConnection.getResponseCode();
            Logger.logDebug(TraceReporter.TAG, "doInBackground: responseCode " + responseCode);
        } catch (MalformedURLException e) {
            Logger.logDebug(TraceReporter.TAG, "doInBackground: MalformedURLException e = " + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Logger.logDebug(TraceReporter.TAG, "doInBackground: IOException e = " + e.toString());
            e.printStackTrace();
            return null;
        } finally {
            // disconnect runs on every path, including the early return after an IOException.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

}
