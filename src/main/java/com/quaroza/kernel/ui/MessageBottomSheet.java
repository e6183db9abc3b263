/*
 * Shows a message as a bottom-sheet dialog and returns it. Each overload resolves string resources
 * through ResourceUtil and fills in defaults, then funnels into the ten-argument version. That
 * version configures a StockDialogBuilder, shows the built sheet and returns it. Button listeners
 * written against DialogInterface are adapted by wrapOnClick to the sheet's Kotlin callback type,
 * so callers can keep the usual positive and negative click handlers.
 */
package com.quaroza.kernel.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import base.stock.tools.ResourceUtil;

import com.quaroza.tigerkernel.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MessageBottomSheet {

    public static IStockDialog showMessage(Context context, String dialogContent) {
        // Passes an empty title and 0 for both button ids, which resolves to the CharSequence
        // overload that takes button resource ids.
        return showMessage(context, "", dialogContent, 0, 0, null, null);
    }

    public static IStockDialog showMessage(Context context, String dialogTitle, String dialogContent) {
        return showMessage(context, dialogTitle, dialogContent, 0, 0, null, null);
    }

    public static IStockDialog showMessage(Context context, @StringRes int dialogTitle, String dialogContent) {
        return showMessage(context, ResourceUtil.getString(dialogTitle), dialogContent, 0, 0, null, null);
    }

    public static IStockDialog showMessage(Context context, @StringRes int dialogTitle, @StringRes int dialogContent) {
        return showMessage(context, ResourceUtil.getString(dialogTitle), ResourceUtil.getString(dialogContent), 0, 0, null, null);
    }

    public static IStockDialog showMessage(
            Context context, @StringRes int dialogTitle, @StringRes int dialogContent,
            @StringRes int positiveBtnId, @StringRes int negativeBtnId,
            DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {
        // Each of the four ids, including a 0 passed for an unused button, is looked up through
        // ResourceUtil.getString before delegating.
        return showMessage(
                context,
                ResourceUtil.getString(dialogTitle), ResourceUtil.getString(dialogContent),
                ResourceUtil.getString(positiveBtnId), ResourceUtil.getString(negativeBtnId),
                onClickPositive, onClickNegative);
    }

    public static IStockDialog showMessage(
            Context context, @StringRes int dialogTitle, @StringRes int dialogContent,
            @StringRes int positiveBtnId,
            DialogInterface.OnClickListener onClickPositive) {
        // The negative label and listener are null, so the sheet gets only the positive button.
        return showMessage(
                context,
                ResourceUtil.getString(dialogTitle), ResourceUtil.getString(dialogContent),
                ResourceUtil.getString(positiveBtnId), null,
                onClickPositive, null);
    }

    public static IStockDialog showMessage(
            Context context, CharSequence dialogTitle, CharSequence dialogContent,
            @StringRes int positiveBtnId, DialogInterface.OnClickListener onClickPositive) {
        return showMessage(
                context,
                dialogTitle, dialogContent,
                ResourceUtil.getString(positiveBtnId), null,
                onClickPositive, null);
    }

    public static IStockDialog showMessage(
            Context context, CharSequence dialogTitle, CharSequence dialogContent,
            @StringRes int positiveBtnId, @StringRes int negativeBtnId,
            DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {
        return showMessage(
                context,
                dialogTitle, dialogContent,
                ResourceUtil.getString(positiveBtnId), ResourceUtil.getString(negativeBtnId),
                onClickPositive, onClickNegative);
    }

    public static IStockDialog showMessage(
            Context context, CharSequence dialogTitle, CharSequence dialogContent,
            CharSequence positiveBtnString, CharSequence negativeBtnString,
            DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {
        // Delegates with cancelable set to true.
        return showMessage(context, true, dialogTitle, dialogContent, positiveBtnString, negativeBtnString, onClickPositive, onClickNegative);
    }

    public static IStockDialog showMessage(
            Context context, boolean cancelable, CharSequence dialogTitle, CharSequence dialogContent,
            CharSequence positiveBtnString, CharSequence negativeBtnString,
            DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative) {
        // Passes no dismiss listener and no checkbox text.
        return showMessage(context, cancelable, dialogTitle, dialogContent, positiveBtnString, negativeBtnString, onClickPositive, onClickNegative, null, null);
    }

    public static IStockDialog showMessage(
            Context context, boolean cancelable, CharSequence dialogTitle, CharSequence dialogContent,
            CharSequence positiveBtnString, CharSequence negativeBtnString,
            DialogInterface.OnClickListener onClickPositive, DialogInterface.OnClickListener onClickNegative,
            DialogInterface.OnDismissListener onDismissListener, CharSequence checkboxString) {

        StockDialogBuilder builder = new StockDialogBuilder();
        builder.setTitle(dialogTitle);
        builder.setContent(dialogContent);
        // An empty or null positive label falls back to the common_i_know string, so the sheet
        // always has a positive button.
        builder.setPositiveButton(
                TextUtils.isEmpty(positiveBtnString) ? ResourceUtil.getString(R.string.common_i_know) : positiveBtnString,
                wrapOnClick(onClickPositive, true));
        // The do-not-remind checkbox is added only when checkbox text is given.
        if (!TextUtils.isEmpty(checkboxString)) {
            builder.setDisableRemindCheck(checkboxString, false, null);
        }
        if (onDismissListener != null) {
            builder.setOnDismissListener(onDismissListener);
        }
        // Without negative text no negative button is added, and its listener is ignored.
        if (!TextUtils.isEmpty(negativeBtnString)) {
            builder.setNegativeButton(
                    negativeBtnString,
                    StockDialogButtonType.Negative,
                    wrapOnClick(onClickNegative, false));
        }
        IStockDialog<Boolean> dialog = builder.buildBottomSheet();
        // The sheet is shown on the given context before being returned, so callers receive a
        // dialog that has already been shown.
        dialog.show(context);
        return dialog;
    }

    // adapts a DialogInterface listener to the bottom sheet's click callback
    private static Function1<IStockDialog<Boolean>, Unit> wrapOnClick(DialogInterface.OnClickListener onClick, boolean isPositive) {
        // A null listener yields a null callback, which is handed to the builder as is.
        if (onClick == null) {
            return null;
        }
        // The platform constants are passed as the which argument, -1 for positive and -2 for
        // negative, so one shared listener can tell the two buttons apart.
        int position = isPositive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
        return dialog -> {
            // The listener gets a throwaway DialogInterface whose cancel and dismiss act on the
            // bottom sheet, so code that calls dialog.dismiss() inside onClick still closes the
            // sheet.
            onClick.onClick(new DialogInterface() {

                @Override
                public void cancel() {
                    dialog.dismiss(false);
                }

                @Override
                public void dismiss() {
                    dialog.dismiss(null);
                }
            }, position);
            // A Kotlin Function1 returning Unit must return Unit.INSTANCE when it is implemented
            // from Java.
            return Unit.INSTANCE;
        };
    }

}
