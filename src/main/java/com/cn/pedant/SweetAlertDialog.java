/*
 * Content text may be set before the dialog is built: setContentText stores it and onCreate
 * applies it once the layout exists. Each time the dialog starts, the whole content animates in,
 * and the success type also animates its two masks; any other type hides the success frame. The
 * confirm button dismisses the dialog.
 */
package com.cn.pedant;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.melvonia.onejobs.R;

/**
 * A small alert dialog: an animated sign for its type (a tick for {@link #SUCCESS_TYPE}), a content
 * text and a confirm button that closes it.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    public static final int SUCCESS_TYPE = 2;

    private final int mAlertType;
    private String mContentText;
    private TextView mContentTextView;
    private View mDialogView;

    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        // Back cancels the dialog; a touch outside does not.
        setCanceledOnTouchOutside(false);
        mAlertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mContentTextView = (TextView) findViewById(R.id.content_text);
        findViewById(R.id.success_frame).setVisibility(mAlertType == SUCCESS_TYPE ? View.VISIBLE : View.GONE);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        // Applies text that was set before the views existed.
        setContentText(mContentText);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, not only the first, since onStart is called each time.
        mDialogView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.modal_in));
        if (mAlertType == SUCCESS_TYPE) {
            // The tick is drawn while the right mask turns away from it.
            findViewById(R.id.mask_left).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.success_mask_layout));
            findViewById(R.id.mask_right).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.success_bow_roate));
        }
    }

    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        // Null before onCreate; the text is kept and shown then.
        if (mContentTextView != null) {
            mContentTextView.setText(text);
            // Null or empty text hides the view instead of leaving a blank line.
            mContentTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
