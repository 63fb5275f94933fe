/*
 * Fetches a remote JSON config once on a background thread and takes the game center download
 * guide URL from data.h5.gamecenterDownloadGuide. fetchConfig sends the GET, readStream collects
 * the body, parseDownloadUrl pulls out the string, and deliverResult hands it to the
 * DataLoadCallback once the task completes. A non-200 status, an I/O error or a parse exception
 * all give null, and deliverResult turns null into onLoadFailed.
 */
package com.vivo.authentication.c;

import android.os.AsyncTask;

import com.vivo.authentication.Constants;
import com.vivo.authentication.DataLoadCallback;
import com.vivo.authentication.Logger;
import com.vivo.authentication.d.Bootstrap;
import com.vivo.authentication.d.JsonUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 * AsyncTask 获取配置文件的封装任务，每 1 个 ConfigFetchTask 对应一次配置文件获取
 */
public class ConfigFetchTask extends AsyncTask{
    public static final String TAG = "RequestUrlTask";

    /**
     * May be null, in which case the fetched result is dropped.
     */
    private DataLoadCallback listener;
    public ConfigFetchTask(DataLoadCallback listener){
        this.listener = listener;
    }
    
    public static String readStream(InputStream is) {
        // InputStreamReader without a charset uses the platform default encoding, which is UTF-8
        // on Android.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets \n added back; a body of
                // "a\r\nb" comes back as "a\nb\n".
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public String parseDownloadUrl(String response){
        String downloadUrl = null;
        // Malformed JSON or any other exception in the lookups is caught and printed, leaving
        // downloadUrl null.
        try {
            JSONObject responseBody = new JSONObject(response);
            JSONObject dataObject = JsonUtil.getJSONObject(responseBody,Constants.KEY_DATA);
            JSONObject h5Object = JsonUtil.getJSONObject(dataObject,"h5");
            downloadUrl = JsonUtil.getString(h5Object,"gamecenterDownloadGuide");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadUrl;
    }

    protected String fetchConfig(Object... voids){
        String downloadUrl = null;
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        try {
            Bootstrap.init();
            URL url = new URL("https://config.store.example/clientRequest/config/entry");
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // Connecting and reading are each limited to 5 s; a timeout ends in onLoadFailed.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setDoInput(true);
            // getResponseCode sends the request; only a 200 status reads the body, and any other
            // status leaves downloadUrl null.
            int responseCode = urlConnection.getResponseCode();
            Logger.logDebug(TAG, "doInBackground: responseCode " + responseCode);
            if(responseCode == HttpURLConnection.HTTP_OK){
                in = new BufferedInputStream(urlConnection.getInputStream());
                String response = readStream(in);
                downloadUrl = parseDownloadUrl(response);
            }
            Logger.logDebug(TAG, "Get: downloadUrl = " + downloadUrl);
        } catch (MalformedURLException e) {
            // URL and I/O failures, timeouts included, are only printed, so the task yields null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // disconnect runs whatever the outcome, after the stream is closed.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return downloadUrl;
    }
    
    /**
     * 任务执行的结果回调，如果有监听器，则将结果传给监听器
     * @param result 本次 AsyncTask 操作的执行结果
     */
    protected void deliverResult(String result){
        // Without a listener both outcomes are dropped; a non-null string, even an empty one, goes
        // to onResult.
        if (null!=listener) {
            if (null!=result){
                listener.onResult(result);
            }else {
                listener.onLoadFailed();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] voids) {
        return fetchConfig(voids);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String) result);
    }
}
