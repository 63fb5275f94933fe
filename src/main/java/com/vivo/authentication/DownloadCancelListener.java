/*
 * Close-button handler for the download prompt: it cancels the dialog, which runs the dialog's
 * cancel listener.
 */
package com.vivo.authentication;

import android.view.View;

class DownloadCancelListener implements View.OnClickListener {

    final DownloadDialog mOwner;
    final CommonDialog mDialog;

    DownloadCancelListener(DownloadDialog downloadDialog, CommonDialog commonDialog) {
        mOwner = downloadDialog;
        mDialog = commonDialog;
    }

    public void onClick(View v) {
        mDialog.cancel();
    }
}
