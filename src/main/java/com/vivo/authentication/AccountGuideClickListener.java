/*
 * Handles the account guide prompt's confirm button: it sends the click trace, replaces an empty
 * or null address with ACCOUNT_GUIDE_URL, and opens it through AlertDialogActivity.openUrl.
 */
package com.vivo.authentication;

import android.text.TextUtils;
import android.view.View;

import com.vivo.authentication.c.TraceReporter;

class AccountGuideClickListener implements View.OnClickListener {

    final AccountGuideDialog mOwner;

    AccountGuideClickListener(AccountGuideDialog dialog) {
        mOwner = dialog;
    }

    public void onClick(View v) {
        TraceReporter.reportOrigin(Constants.ACTION_CODE_ACCOUNT_CLICK);
        if (TextUtils.isEmpty(mOwner.mUrl)) {
            mOwner.mUrl = Constants.ACCOUNT_GUIDE_URL;
        }
        AlertDialogActivity.openUrl(mOwner.mContext, mOwner.mUrl);
    }
}
