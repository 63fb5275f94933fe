/*
 * Dialog with a title, a message, a confirm button and a close view. The constructor runs
 * initViews, so the setters work as soon as the object exists. Each prompt class fills in the
 * texts, attaches its listeners, shows the dialog and then sets the OnCancelListener.
 */
package com.vivo.authentication;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.authentication.util.AppUtils;

/**
 * Shared layout for all three prompts. Style, layout and view ids are looked up by name through
 * AppUtils at runtime.
 */
public class CommonDialog extends Dialog {

    private TextView mMessageView;
    private TextView mTitleView;
    private View mCloseButton;
    private Button mOkButton;

    public CommonDialog(Context context) {
        this(context, AppUtils.getStyleId(context, "vivo_game_common_dialog"));
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    public void initViews(Context context) {
        setContentView(AppUtils.getLayoutId(context, "vivo_game_common_dialog"));
        // Touching outside no longer cancels the dialog. cancel() from the close listener still
        // does, and so does the back key, because setCancelable keeps its default.
        setCanceledOnTouchOutside(false);
        mCloseButton = findViewById(AppUtils.getViewId(context, "vivo_game_dialog_close_btn"));
        mTitleView = findViewById(AppUtils.getViewId(context, "vivo_game_dialog_title"));
        mMessageView = findViewById(AppUtils.getViewId(context, "vivo_game_dialog_message"));
        mOkButton = findViewById(AppUtils.getViewId(context, "vivo_game_dialog_button_ok"));
    }

    public void setCloseListener(View.OnClickListener listener) {
        mCloseButton.setOnClickListener(listener);
    }

    /**
     * This is an overload, not an override of Dialog.setTitle(CharSequence). Only a String
     * argument reaches the custom title view.
     */
    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setOkButton(String text, View.OnClickListener listener) {
        mOkButton.setText(text);
        // A null listener leaves any earlier click listener in place instead of clearing it.
        if (listener != null) {
            mOkButton.setOnClickListener(listener);
        }
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
    }
}
