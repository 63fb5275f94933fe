/*
 * Builds and shows the account guide prompt on a CommonDialog. The title, message and button text
 * come from string resources resolved by name. The confirm button opens mUrl through
 * AccountGuideClickListener, and the close button cancels the dialog. The caller's cancel listener
 * is attached after show() and the show trace, so a cancel from the close button reaches the
 * caller.
 */
package com.vivo.authentication;

import android.content.Context;
import android.content.DialogInterface;

import com.vivo.authentication.c.TraceReporter;
import com.vivo.authentication.util.AppUtils;

public class AccountGuideDialog {

    /**
     * These fields are package-private so the click listener can read the context and write back
     * the fallback address.
     */
    Context mContext;
    String mUrl;
    private DialogInterface.OnCancelListener mCancelListener;

    public AccountGuideDialog(Context context, DialogInterface.OnCancelListener cancelListener, String url) {
        mContext = context;
        mCancelListener = cancelListener;
        mUrl = url;
    }

    public void show() {
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle(mContext.getResources().getString(AppUtils.getStringId(mContext, "vivo_game_common_dialog_title")));
        dialog.setMessage(mContext.getResources().getString(AppUtils.getStringId(mContext, "vivo_game_common_dialog_download_exchange_account")));
        dialog.setOkButton(mContext.getResources().getString(AppUtils.getStringId(mContext, "vivo_game_common_dialog_button_exchange_method")), new AccountGuideClickListener(this));
        dialog.setCloseListener(new AccountGuideCancelListener(this, dialog));
        dialog.show();
        TraceReporter.reportOrigin(Constants.ACTION_CODE_ACCOUNT_SHOW);
        dialog.setOnCancelListener(mCancelListener);
    }
}
