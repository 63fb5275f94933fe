/*
 * Builds and shows the download prompt on a CommonDialog. The title, message and button text come
 * from string resources resolved by name. The confirm button opens mUrl through
 * DownloadClickListener, and the close button cancels. Here the caller's cancel listener is
 * attached right after show(), before the trace is sent, so a cancel from the close button reaches
 * the caller.
 */
package com.vivo.authentication;

import android.content.Context;
import android.content.DialogInterface;

import com.vivo.authentication.c.TraceReporter;
import com.vivo.authentication.util.AppUtils;

public class DownloadDialog {

    Context mContext;
    /**
     * This comes unchanged from the intent extra and can be null. No fallback is applied before it
     * is opened.
     */
    String mUrl;
    private DialogInterface.OnCancelListener mCancelListener;

    public DownloadDialog(Context context, String url, DialogInterface.OnCancelListener cancelListener) {
        mContext = context;
        mUrl = url;
        mCancelListener = cancelListener;
    }

    public void show() {
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle(mContext.getResources().getString(AppUtils.getStringId(mContext, "vivo_game_common_dialog_title")));
        dialog.setMessage(mContext.getResources().getString(AppUtils.getStringId(mContext, "vivo_game_common_dialog_download_new_version")));
        dialog.setOkButton(mContext.getResources().getString(AppUtils.getStringId(mContext, "vivo_game_common_dialog_button_download")), new DownloadClickListener(this));
        dialog.setCloseListener(new DownloadCancelListener(this, dialog));
        dialog.show();
        dialog.setOnCancelListener(mCancelListener);
        TraceReporter.reportOrigin(Constants.ACTION_CODE_DOWNLOAD);
    }
}
