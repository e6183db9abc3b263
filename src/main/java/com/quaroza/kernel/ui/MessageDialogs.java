/*
 * Shows a message in a CommonDialog and returns it. The many overloads resolve string resources
 * and fill in defaults unless the caller gives them: cancelable true, button backgrounds 0,
 * content alignment -1, horizontal buttons and no checkbox. They all funnel into the
 * fourteen-argument version, which configures a CommonDialog.Builder. That version builds the
 * dialog, shows it unless the context belongs to a finishing activity, and returns it either way.
 */
package com.quaroza.kernel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import base.stock.tools.ResourceUtil;
import base.stock.tools.ViewUtilKt;
import base.stock.widget.dialog.CommonDialog;

public class MessageDialogs {

    public static Dialog showMessage(Context context, String dialogContent) {
        // Trace: an empty title and 0 ids pick the CharSequence-with-ids overload, then the
        // CharSequence-label one, then the ten-argument one with backgrounds 0, then alignment -1
        // with horizontal buttons, and finally the full builder.
        return showMessage(context, "", dialogContent, 0, 0, null, null);
    }

    public static Dialog showMessage(Context context, String dialogTitle, String dialogContent) {
        return showMessage(context, dialogTitle, dialogContent, 0, 0, null, null);
    }

    public static Dialog showMessage(Context context, @StringRes int dialogTitle, String dialogContent) {
        // The title resource is resolved here, while the content string passes through unchanged.
        return showMessage(context, ResourceUtil.getString(dialogTitle), dialogContent, 0, 0, null, null);
    }

    public static Dialog showMessage(Context context, @StringRes int dialogTitle, @StringRes int dialogContent) {
        return showMessage(context, ResourceUtil.getString(dialogTitle), ResourceUtil.getString(dialogContent), 0, 0, null, null);
    }

    public static Dialog showMessage(
            Context context, @StringRes int dialogTitle, @StringRes int dialogContent,
            @StringRes int positiveBtnId, @StringRes int negativeBtnId,
            DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {
        // Both button ids, even 0 for an unused one, go through ResourceUtil.getString.
        return showMessage(
                context,
                ResourceUtil.getString(dialogTitle), ResourceUtil.getString(dialogContent),
                ResourceUtil.getString(positiveBtnId), ResourceUtil.getString(negativeBtnId),
                onClickPositive, onClickNegative);
    }

    public static Dialog showMessage(
            Context context, @StringRes int dialogTitle, @StringRes int dialogContent,
            @StringRes int positiveBtnId, @StringRes int negativeBtnId,
            DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative, int contentAlignment) {
        // Unlike the overload above, this skips the CharSequence chain and goes straight to the
        // twelve-argument version, so the given content alignment is kept.
        return showMessage(
                context, true,
                ResourceUtil.getString(dialogTitle), ResourceUtil.getString(dialogContent),
                ResourceUtil.getString(positiveBtnId),
                ResourceUtil.getString(negativeBtnId), 0, 0,
                onClickPositive,
                onClickNegative,
                contentAlignment, false);
    }

    public static Dialog showMessage(
            Context context, @StringRes int dialogTitle, @StringRes int dialogContent,
            @StringRes int positiveBtnId,
            DialogInterface.OnClickListener onClickPositive) {
        // A null negative label means only the positive button is set up.
        return showMessage(
                context,
                ResourceUtil.getString(dialogTitle), ResourceUtil.getString(dialogContent),
                ResourceUtil.getString(positiveBtnId), null,
                onClickPositive, null);
    }

    public static Dialog showMessage(
            Context context, CharSequence dialogTitle, CharSequence dialogContent,
            @StringRes int positiveBtnId, DialogInterface.OnClickListener onClickPositive) {
        return showMessage(
                context,
                dialogTitle, dialogContent,
                ResourceUtil.getString(positiveBtnId), null,
                onClickPositive, null);
    }

    public static Dialog showMessage(
            Context context, CharSequence dialogTitle, CharSequence dialogContent,
            @StringRes int positiveBtnId, @StringRes int negativeBtnId,
            DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {
        return showMessage(
                context,
                dialogTitle, dialogContent,
                ResourceUtil.getString(positiveBtnId), ResourceUtil.getString(negativeBtnId),
                onClickPositive, onClickNegative);
    }

    public static Dialog showMessage(
            Context context, CharSequence dialogTitle, CharSequence dialogContent,
            CharSequence positiveBtnString, CharSequence negativeBtnString,
            DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {
        // Cancelable defaults to true, and 0 is passed for both button backgrounds.
        return showMessage(context, true, dialogTitle, dialogContent, positiveBtnString, negativeBtnString, 0, 0, onClickPositive, onClickNegative);
    }

    public static Dialog showMessage(
            Context context, boolean cancelable, CharSequence dialogTitle, CharSequence dialogContent,
            CharSequence positiveBtnString, CharSequence negativeBtnString,
            DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {
        // Follows the same path as above but with the caller's cancelable flag.
        return showMessage(context, cancelable, dialogTitle, dialogContent, positiveBtnString, negativeBtnString, 0, 0, onClickPositive, onClickNegative);
    }

    public static Dialog showMessage(
            Context context, boolean cancelable, CharSequence dialogTitle, CharSequence dialogContent,
            CharSequence positiveBtnString, CharSequence negativeBtnString,
            DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative,
            int contentAlignment) {
        // Keeps the caller's alignment instead of the -1 default, with horizontal buttons.
        return showMessage(context, cancelable, dialogTitle, dialogContent, positiveBtnString, negativeBtnString, 0, 0, onClickPositive, onClickNegative, contentAlignment, false);
    }

    public static Dialog showMessage(
            Context context, boolean cancelable, CharSequence dialogTitle, CharSequence dialogContent,
            CharSequence positiveBtnString, CharSequence negativeBtnString,
            @DrawableRes int positiveBtnBg, @DrawableRes int negativeBtnBg,
            DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {
        // Passes -1 as content alignment and false for vertical buttons; what -1 means is left to
        // CommonDialog.
        return showMessage(context, cancelable, dialogTitle, dialogContent, positiveBtnString, negativeBtnString, positiveBtnBg, negativeBtnBg, onClickPositive, onClickNegative, -1, false);

    }

    public static Dialog showMessage(
            Context context, boolean cancelable, CharSequence dialogTitle, CharSequence dialogContent,
            CharSequence positiveBtnString, CharSequence negativeBtnString,
            @DrawableRes int positiveBtnBg, @DrawableRes int negativeBtnBg,
            DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative,
            int contentAlignment, boolean isVerticalBtn) {
        // Adds empty checkbox text and no checkbox listener.
        return showMessage(context, cancelable, dialogTitle, dialogContent, positiveBtnString, negativeBtnString, positiveBtnBg, negativeBtnBg, onClickPositive, onClickNegative, "", null, contentAlignment, isVerticalBtn);
    }

    public static Dialog showMessage(
            Context context, boolean cancelable, CharSequence dialogTitle, CharSequence dialogContent,
            CharSequence positiveBtnString, CharSequence negativeBtnString,
            @DrawableRes int positiveBtnBg, @DrawableRes int negativeBtnBg,
            DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative,
            CharSequence checkboxString, CompoundButton.OnCheckedChangeListener checkedChangeListener,
            int contentAlignment, boolean isVerticalBtn) {

        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setBtnVertical(isVerticalBtn);
        builder.setTitle(dialogTitle);
        builder.setContent(dialogContent);
        builder.setCancelable(cancelable);
        builder.setPositiveButtonBg(positiveBtnBg);
        builder.setNegativeButtonBg(negativeBtnBg);
        // The positive button is always set with the text as given, with no default label
        // substituted as the bottom-sheet variant does.
        builder.setPositiveButton(positiveBtnString, onClickPositive);
        builder.setContentAlignment(contentAlignment);
        // Checkbox text and listener are always passed through, even when empty or null; how an
        // empty label is shown is up to the builder.
        builder.setCheckBoxText(checkboxString);
        builder.setCheckBoxChangeListener(checkedChangeListener);
        // The negative button is added only for non-empty text, so a listener supplied with a null
        // or empty label is dropped.
        if (!TextUtils.isEmpty(negativeBtnString)) {
            builder.setNegativeButton(negativeBtnString, onClickNegative);
        }
        Dialog dialog = builder.build();
        // Resolves the context to its activity, which may be null when the context is not backed
        // by one.
        Activity activity = ViewUtilKt.contextToActivity(context);
        // Showing a dialog for a finishing activity can fail because its window is going away, so
        // show is skipped in that case; a context with no activity still shows the dialog.
        if (activity == null || !activity.isFinishing()) {
            dialog.show();
        }
        // The dialog is returned even when it was not shown, so callers cannot rely on it being
        // visible after this call.
        return dialog;
    }

}
