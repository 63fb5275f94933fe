/*
 * Hosts the verification prompts in an activity. onCreate reads an int type from the intent extras
 * and shows the download, bug-game or account-guide dialog, passing itself as the cancel listener.
 * Cancelling any of these dialogs finishes the activity and reports FINISH_CODE_CANCEL to
 * AuthenticationCenter, which passes it to the caller's verifyFailed. openUrl is the helper that
 * the download and account-guide buttons share to open a web address.
 */
package com.vivo.authentication;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.vivo.authentication.util.AppUtils;

public class AlertDialogActivity extends Activity implements DialogInterface.OnCancelListener {

    public static final String TAG = "AlertDialogActivity";

    /**
     * AppUtils.openUrl is tried first. If it throws anything, a plain VIEW intent is used
     * instead. Failures there are only logged, so callers never see an exception.
     */
    static void openUrl(Context context, String url) {
        try {
            AppUtils.openUrl(context, url);
        } catch (Exception msg) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.logWarn(TAG, "ActivityNotFoundException");
            } catch (Exception otherException) {
                otherException.printStackTrace();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The host activity is closed first, and the cancel result then reaches the caller through
        // the callback that AuthenticationCenter stores.
        finish();
        AuthenticationCenter.getInstance().onVerifyFinish(Constants.FINISH_CODE_CANCEL);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras. If KEY_TYPE is absent, the type reads as 0
        // (TYPE_URL_DEFAULT), so the download dialog is shown.
        int type = bundle.getInt(Constants.KEY_TYPE, 0);
        Logger.logDebug(TAG, "type = " + type);
        String pkgName = null;
        String url = null;

        switch (type) {
            case Constants.TYPE_URL_DEFAULT:
                url = bundle.getString(Constants.KEY_URL, null);
                new DownloadDialog(this, url, this).show();
                break;
            case Constants.TYPE_BUG_GAME:
            case Constants.TYPE_DOWNLOAD_NEW:
                pkgName = bundle.getString(Constants.KEY_PKG_NAME);
                new BugGameDialog(this, this, pkgName).show();
                break;
            case Constants.TYPE_ACCOUNT_GUIDE:
                // This reads "" as its default, unlike the download case, which passes null
                // through. AccountGuideClickListener swaps either one for the built-in guide
                // address.
                url = bundle.getString(Constants.KEY_URL, "");
                new AccountGuideDialog(this, this, url).show();
                break;
        }
    }
}
