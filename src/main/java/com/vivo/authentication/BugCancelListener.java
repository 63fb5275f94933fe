/*
 * Close-button handler for the bug-game prompt: it cancels the dialog, which runs the dialog's
 * cancel listener.
 */
package com.vivo.authentication;

import android.view.View;

class BugCancelListener implements View.OnClickListener {

    final BugGameDialog mOwner;
    final CommonDialog mDialog;

    BugCancelListener(BugGameDialog bugGameDialog, CommonDialog commonDialog) {
        mOwner = bugGameDialog;
        mDialog = commonDialog;
    }

    public void onClick(View v) {
        mDialog.cancel();
    }
}
