/*
 * Handles the download prompt's confirm button: it sends the download-click trace and then opens
 * the dialog's address through AlertDialogActivity.openUrl, with no fallback address.
 */
package com.vivo.authentication;

import android.view.View;

import com.vivo.authentication.c.TraceReporter;

class DownloadClickListener implements View.OnClickListener {

    final DownloadDialog mOwner;

    DownloadClickListener(DownloadDialog dialog) {
        mOwner = dialog;
    }

    public void onClick(View v) {
        TraceReporter.reportOrigin(Constants.ACTION_CODE_DOWNLOAD_CLICK);
        AlertDialogActivity.openUrl(mOwner.mContext, mOwner.mUrl);
    }
}
