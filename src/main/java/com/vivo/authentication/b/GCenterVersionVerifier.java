/*
 * Checks that the game center app is installed at or above a minimum version code. On a pass,
 * verify forwards to the optional VersionVerifyCallback. On a fail, fallback starts a
 * ConfigFetchTask that reports back through this object's DataLoadCallback methods. Either of
 * those results ends in a dialog activity that shows a download page URL, and a fixed default page
 * is used when no URL was loaded.
 */
package com.vivo.authentication.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.authentication.AlertDialogActivity;
import com.vivo.authentication.Constants;
import com.vivo.authentication.DataLoadCallback;
import com.vivo.authentication.VersionInfo;
import com.vivo.authentication.Logger;
import com.vivo.authentication.a.VersionVerifyCallback;
import com.vivo.authentication.c.ConfigFetchTask;

public class GCenterVersionVerifier extends BaseVerifier implements DataLoadCallback {
    public static final String TAG = "GCenterVersionVerify";

    private Context context;
    /**
     * Optional; onPass does nothing while it is null, so set it before verify if a pass must be
     * observed.
     */
    private VersionVerifyCallback callback;
    
    public GCenterVersionVerifier(Context context) {
        this.context = context;
    }

    @Override
    public void onLoadFailed() {
        Logger.logDebug(TAG, " onDataloadFailed: ");
        // No download URL was loaded, so show the default download page.
        String url = "https://h5.store.example/gameweb/index.html#/download_gamecenter";
        showDownloadDialog(url);
    }

    public void setCallback(VersionVerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object object) {
        // The cast expects ConfigFetchTask's String result, which is never null here; an empty
        // string is treated like a missing URL.
        String downloadUrl = (String)object;
        if (!TextUtils.isEmpty(downloadUrl)) {
            showDownloadDialog(downloadUrl);
        } else {
            // No download URL was loaded, so show the default download page.
            downloadUrl = "https://h5.store.example/gameweb/index.html#/download_gamecenter";
            showDownloadDialog(downloadUrl);
        }
    }

    public void showDownloadDialog(String url) {
        Intent dialog = new Intent(context, AlertDialogActivity.class);
        Bundle params = new Bundle();
        params.putInt(Constants.KEY_TYPE, Constants.TYPE_URL_DEFAULT);
        params.putString(Constants.KEY_URL, url);
        dialog.putExtras(params);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(dialog);
    }

    @Override
    public boolean check() {
        boolean isPassed = false;
        VersionInfo installedVersion = getInstalledVersion();
        // A missing package makes getInstalledVersion return null, which fails the check the same
        // way as an old version.
        if (null != installedVersion) {
            Logger.logDebug(TAG, "Verify: CurrentVersionCode = " + installedVersion.versionCode + "; LeastVersionCode = 660");
            if (installedVersion.versionCode  >= Constants.VERSION_CODE_MIN) {
                isPassed = true;
            }
        }
        return isPassed;
    }
    
    @Override
    public void onPass() {
        // 如果版本验证成功之后的回调不为空，调用一下这个版本验证通过的回调
        if (callback != null) {
            callback.onVersionPass();
        }
    }

    @Override
    public void fallback() {
        // The network fetch runs on the thread pool; its result comes back through onPostExecute
        // as onResult or onLoadFailed.
        new ConfigFetchTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public VersionInfo getInstalledVersion() {
        VersionInfo versionInfo = null;
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 asks only for basic package info, which already includes versionCode,
            // versionName and firstInstallTime.
            PackageInfo packageInfo = pm.getPackageInfo("com.vivo.game", 0);
            versionInfo = new VersionInfo(packageInfo.packageName, 
                packageInfo.versionCode, 
                packageInfo.versionName, 
                packageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only printed, leaving versionInfo null.
            e.printStackTrace();
        }
        return versionInfo;
    }
}
