/*
 * Handles the bug-game prompt's confirm button: it sends the jump trace and opens GAME_JUMP_URL
 * with the dialog's package name added as a query parameter.
 */
package com.vivo.authentication;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vivo.authentication.c.TraceReporter;

class BugDownloadClickListener implements View.OnClickListener {

    final BugGameDialog mOwner;

    BugDownloadClickListener(BugGameDialog dialog) {
        mOwner = dialog;
    }

    public void onClick(View v) {
        try {
            TraceReporter.reportOrigin(Constants.ACTION_CODE_GAME_JUMP);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The base address already has a query, so "&" joins the new parameter. A null
            // mPkgName appends the text "null".
            Uri uri = Uri.parse(Constants.GAME_JUMP_URL + "&pkgName=" + mOwner.mPkgName);
            intent.setData(uri);
            mOwner.mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logWarn("AlertDialogActivity", "ActivityNotFoundException");
        }
    }
}
