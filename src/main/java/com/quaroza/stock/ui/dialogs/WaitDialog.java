package com.quaroza.stock.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.stock.tools.view.ViewUtil;
import base.stock.widget.dialog.CommonDialog;

import com.quaroza.common.ui.R;

/**
 * Wraps a shown dialog so its content and progress bar can be updated after show returns.
 */
public class WaitDialog {
    ProgressBar progressBar;
    TextView contentView;
    Dialog dialog;

    public WaitDialog(Dialog dialog, ProgressBar progressBar, TextView contentView) {
        this.progressBar = progressBar;
        this.contentView = contentView;
        this.dialog = dialog;
    }



    /**
     * Switching to content text always hides the progress bar first. A null or empty string leaves
     * the previous text in place; any other string is shown, also when show() hid the text view.
     */
    public void setContent(String content){
        hideProgress();
        if (contentView != null && !TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress(){
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public boolean isShowing(){
        // False when there is no dialog as well as when it has been dismissed.
        return dialog != null && dialog.isShowing();
    }

    /**
     * The positive button is always added. The negative button is added only when its label is
     * non-empty.
     */
    public static WaitDialog show(Activity activity, String title, String message, String btnPositive, String btnNegative, DialogInterface.OnClickListener btnPositiveHandle, DialogInterface.OnClickListener btnNegativeHandle) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setTitle(title);
        View dialogView = builder.inflate(R.layout.dialog_wait_layout);
        builder.setCustomContent(dialogView);
        ProgressBar progressBar = dialogView.findViewById(R.id.dialog_progress);
        TextView textView = dialogView.findViewById(R.id.text_dialog_content);
        builder.setPositiveButton(btnPositive, btnPositiveHandle);
        if (!TextUtils.isEmpty(btnNegative)) {
            builder.setNegativeButton(btnNegative, btnNegativeHandle);
        }
        // With a message the dialog starts without a visible progress bar. Without one, the
        // progress bar shows while waiting and the text view is removed from layout.
        progressBar.setVisibility(TextUtils.isEmpty(message) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        } else {
            textView.setVisibility(View.GONE);
        }
        Dialog dialog = builder.build();
        ViewUtil.showDialog(activity, dialog);
        return new WaitDialog(dialog, progressBar, textView);
    }
}
