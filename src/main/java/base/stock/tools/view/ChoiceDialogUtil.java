/*
 * Builds and shows confirm, notice and list dialogs on top of CommonDialog. The public overloads
 * take either text or Android string resource ids. The int variants resolve the ids, treat zero as
 * absent, fill in default OK and cancel labels, and hand everything to the private show. That
 * method builds the dialog, wires the buttons to the OnClickListener and shows it at once.
 * showItems takes its own route and shows its dialog only if the hosting activity is not
 * finishing.
 */
package base.stock.tools.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import base.stock.R;
import base.stock.tools.ResourceUtil;
import base.stock.tools.ViewUtilKt;
import base.stock.widget.dialog.CommonDialog;

import java.util.List;

/*
 * 一个二次确定、提示、选择对话框的接口
 * */
public class ChoiceDialogUtil {

    /**
     * An abstract class rather than an interface, so callers must supply the positive action while
     * the negative one defaults to doing nothing.
     */
    public static abstract class OnClickListener {
        public abstract void onClickPositive(DialogInterface dialog);
        public void onClickNegative(DialogInterface dialog) {}
    }

    /**
     * Unlike the other overloads this returns nothing, so the caller cannot keep or dismiss the
     * dialog it shows.
     */
    public static void showTwoButton(Context context, CharSequence title, CharSequence msg, CharSequence positiveBtnText, CharSequence negativeBtnText, boolean canCancel, final OnClickListener onClickListener) {
        show(context, title, msg, true, positiveBtnText, negativeBtnText, canCancel, onClickListener);
    }

    /**
     * Shows a message with one button and no title or listener. The button label is passed as
     * null, so how it reads is left to CommonDialog.
     */
    public static Dialog showOneButton(Context context, CharSequence msg) {
        return show(context, null, msg, false, null, null, true, null);
    }

    public static Dialog showOneButton(Context context, int msg, int positiveBtnText, boolean canCancel, final OnClickListener onClickListener) {
        return show(context, 0, msg, false, positiveBtnText, 0, canCancel, onClickListener);
    }

    public static Dialog showOneButton(Context context, int title, int msg, final OnClickListener onClickListener) {
        return show(context, title, msg, false, 0, 0, true, onClickListener);
    }

    public static Dialog showOneButton(Context context, int title, int msg, int positiveBtnText, boolean canCancel, final OnClickListener onClickListener) {
        return show(context, title, msg, false, positiveBtnText, 0, canCancel, onClickListener);
    }

    /**
     * The button label is resolved through ResourceUtil rather than the context, while the title
     * and message are used as given.
     */
    public static Dialog showOneButton(Context context, String title, String msg, int positiveBtnText, boolean canCancel, final OnClickListener onClickListener) {
        return show(context, title, msg, false, ResourceUtil.getString(positiveBtnText), null, canCancel, onClickListener);
    }

    public static Dialog showOneButton(Context context, String title, String msg, String positiveBtnText, boolean canCancel, final OnClickListener onClickListener) {
        return show(context, title, msg, false, positiveBtnText, null, canCancel, onClickListener);
    }

    public static Dialog showTwoButton(Context context, int title, int msg, final OnClickListener onClickListener) {
        return show(context, title, msg, true, 0, 0, true, onClickListener);
    }

    /**
     * Uses fixed OK and cancel labels. The title id is resolved directly with getString, without
     * the zero check of the int show, so it must be a real string resource.
     */
    public static Dialog showTwoButton(Context context, int title, CharSequence msg, boolean canCancel,
                                       final OnClickListener onClickListener) {
        int positiveBtnText = R.string.common_ok_4;
        int negativeBtnText = R.string.mobile_comm_common_cancel;
        return show(context, context.getString(title), msg, true, context.getString(positiveBtnText), context.getString(negativeBtnText), canCancel, onClickListener);
    }

    public static Dialog showTwoButton(Context context, int title, int msg, int positiveBtnText, int negativeBtnText, boolean canCancel, final OnClickListener onClickListener) {
        return show(context, title, msg, true, positiveBtnText, negativeBtnText, canCancel, onClickListener);
    }

    public static Dialog showTwoButton(Context context, int title, int msg, boolean canCancel, final OnClickListener onClickListener) {
        return show(context, title, msg, true, 0, 0, canCancel, onClickListener);
    }

    /**
     * Zero means not given for every id here: a zero title or message becomes null, and a zero
     * button id falls back to the default OK or cancel string. Example: showTwoButton(context,
     * title, msg, listener) passes 0 for both buttons, so they read common_ok_4 and
     * mobile_comm_common_cancel. The cancel label is resolved even for one-button dialogs, where
     * it goes unused.
     */
    public static Dialog show(Context context, int title, int msg, boolean twoButton, int positiveBtnText, int negativeBtnText, boolean canCancel, final OnClickListener onClickListener) {
        if (positiveBtnText == 0) {
            positiveBtnText = R.string.common_ok_4;
        }
        if (negativeBtnText == 0) {
            negativeBtnText = R.string.mobile_comm_common_cancel;
        }
        CharSequence titleText = null;
        if (title != 0) {
            titleText = context.getString(title);
        }
        CharSequence msgText = null;
        if (msg != 0) {
            msgText = context.getString(msg);
        }
        return show(context, titleText, msgText, twoButton, context.getString(positiveBtnText), context.getString(negativeBtnText), canCancel, onClickListener);
    }

    private static Dialog show(Context context, CharSequence title, CharSequence msg, boolean twoButton,
                               CharSequence positiveBtnText, CharSequence negativeBtnText, boolean canCancel, final OnClickListener onClickListener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        // The positive button is always added. The null check lets callers pass no listener, in
        // which case the button triggers nothing from this class.
        builder.setCancelable(canCancel).setTitle(title).setContent(msg).setPositiveButton(positiveBtnText, (dialog, which) -> {
            if (onClickListener != null) {
                onClickListener.onClickPositive(dialog);
            }
        });

        // Only two-button dialogs get a negative button. For one-button dialogs, negativeBtnText
        // and onClickNegative are ignored.
        if (twoButton) {
            builder.setNegativeButton(negativeBtnText, (dialog, which) -> {
                if (onClickListener != null) {
                    onClickListener.onClickNegative(dialog);
                }
            });
        }
        // The dialog is shown before it is returned, so callers get a visible dialog they can
        // dismiss later. No finishing-activity check is made here, unlike showItems.
        Dialog dialog = builder.build();
        dialog.show();
        return dialog;
    }

    public static Dialog showItems(Context context, CharSequence dialogTitle, List<CharSequence> items, DialogInterface.OnClickListener onClick) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(dialogTitle);
        builder.setItems(items, onClick);
        builder.setCancelable(true);
        Dialog dialog = builder.build();
        // A context that yields no activity still shows the dialog. A finishing activity gets back
        // the built but unshown dialog.
        Activity activity = ViewUtilKt.contextToActivity(context);
        if (activity == null || !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
