/*
 * Builds and shows the bug-game prompt on a CommonDialog. The title, message and button text come
 * from string resources resolved by name. The confirm button jumps through
 * BugDownloadClickListener using mPkgName, and the close button cancels. The caller's cancel
 * listener is attached after show() and the trace, so a cancel from the close button reaches the
 * caller.
 */
package com.vivo.authentication;

import android.content.Context;
import android.content.DialogInterface;

import com.vivo.authentication.c.TraceReporter;
import com.vivo.authentication.util.AppUtils;

public class BugGameDialog {

    Context mContext;
    /**
     * BugDownloadClickListener reads this to build the jump address. It is null when the intent
     * had no package-name extra.
     */
    String mPkgName;
    private DialogInterface.OnCancelListener mCancelListener;

    public BugGameDialog(Context context, DialogInterface.OnCancelListener cancelListener, String pkgName) {
        mContext = context;
        mCancelListener = cancelListener;
        mPkgName = pkgName;
    }

    public void show() {
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle(mContext.getResources().getString(AppUtils.getStringId(mContext, "vivo_game_common_dialog_title")));
        dialog.setMessage(mContext.getResources().getString(AppUtils.getStringId(mContext, "vivo_game_common_dialog_bug_game")));
        dialog.setOkButton(mContext.getResources().getString(AppUtils.getStringId(mContext, "vivo_game_common_dialog_button_bug")), new BugDownloadClickListener(this));
        dialog.setCloseListener(new BugCancelListener(this, dialog));
        dialog.show();
        TraceReporter.reportOrigin(Constants.ACTION_CODE_BUG);
        dialog.setOnCancelListener(mCancelListener);
    }
}
