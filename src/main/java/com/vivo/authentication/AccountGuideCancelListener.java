/*
 * Close-button handler for the account guide prompt: it cancels the dialog, which runs the cancel
 * listener the dialog holds.
 */
package com.vivo.authentication;

import android.view.View;

class AccountGuideCancelListener implements View.OnClickListener {

    final AccountGuideDialog mOwner;
    final CommonDialog mDialog;

    AccountGuideCancelListener(AccountGuideDialog dialog, CommonDialog commonDialog) {
        mOwner = dialog;
        mDialog = commonDialog;
    }

    public void onClick(View v) {
        mDialog.cancel();
    }
}
