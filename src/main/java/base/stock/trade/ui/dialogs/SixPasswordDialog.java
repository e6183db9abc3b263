/*
 * Base class for a dialog that collects a six-digit password and then waits for a broadcast of the
 * given event carrying the result. Tapping OK, or completing the input, checks the length, shows
 * progress, disables the button and passes the digits to the subclass's onVerify. The receiver is
 * registered when the dialog is shown and unregistered when it is dismissed. A successful result
 * calls onEventSuccess and closes the dialog; a failure shows the message and re-enables the
 * button.
 */
package base.stock.trade.ui.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.trade.ui.R;
import base.stock.widget.dialog.CommonDialog;

import com.quaroza.stock.ui.gridpwd.GridPasswordView;

public abstract class SixPasswordDialog implements View.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    private GridPasswordView passwordView;
    protected View progressBar;
    protected View titleView;
    protected TextView content;
    protected View positiveButton;
    public CommonDialog dialog;

    protected Event event;

    public SixPasswordDialog(Context context, Event event) {
        final CommonDialog.Builder builder = new CommonDialog.Builder(context);
        final View view = builder.inflate(R.layout.dialog_otp_code);
        passwordView = view.findViewById(R.id.edit_dialog_trade_password);
        progressBar = view.findViewById(R.id.progress_container_dialog_solid);
        titleView = view.findViewById(R.id.title);
        content = view.findViewById(R.id.content);

        // The OK button's listener is set to onClick after build through getButtons(); the cancel
        // button keeps the builder's own handling.
        dialog = builder
                .setCustomContent(view)
                .setPositiveButton(R.string.common_ok_4, null)
                .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                .build();

        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);

        positiveButton = dialog.getButtons().getPositiveButton();
        positiveButton.setOnClickListener(this);
        this.event = event;
    }

    protected void onEventSuccess() {
    }

    protected void onDismiss() {
    }

    public void show() {
        ViewUtil.showDialog(dialog);
    }

    @Override
    public void onClick(View v) {
        // A disabled button means a verification is pending. The check also stops the
        // input-complete listener from sending a second request.
        if (!positiveButton.isEnabled()) {
            return;
        }
        // The password is read before validation and is passed on only if the length check
        // succeeds.
        final char[] password = passwordView.getPassWord();
        if (SixPasswordDialog.verifyNumberPasswordWithHint(passwordView, R.string.common_please_enter_a_digit_passwor)) {
            ViewUtil.setVisibleOrGone(progressBar, true);
            ViewUtil.setEnabled(positiveButton, false);
            onVerify(password);
        }
    }

    public static boolean verifyNumberPasswordWithHint(GridPasswordView passwordView, int errorMsgId) {
        char[] s = passwordView.getPassWord();
        // Only the length is checked, and it must be exactly six. A null or five-character input
        // sets the error, switches to the input_invalid color and shakes the view.
        if (s == null || s.length != 6) {
            passwordView.setError(errorMsgId);
            passwordView.setTextColor(ResourceUtil.getColor(R.color.input_invalid));
            ViewUtil.shake(passwordView);
            return false;
        }
        return true;
    }

    protected abstract void onVerify(char[] password);

    /**
     * The progress view is hidden for every broadcast of the event, before success or failure is
     * decided.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ViewUtil.setVisibleOrGone(progressBar, false);
            onReceiveIntent(intent);
        }
    };

    protected void onReceiveIntent(Intent intent) {

        if (IntentUtil.isSuccessWithoutError(intent)) {
            onEventSuccess();
            dialog.dismiss();
        } else {
            String msg = IntentUtil.extractMsg(intent);
            passwordView.setError(msg);
            // On failure the button is enabled again so the user can retry.
            if (positiveButton != null) {
                ViewUtil.setEnabled(positiveButton, true);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unregistering here pairs with the registration in onShow, so the receiver listens only
        // while the dialog is showing.
        BroadcastUtil.unregisterReceiver(receiver);
        onDismiss();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ViewUtil.showKeyboardWhenFocused(this.dialog);
        passwordView.performClick();
        // Completing all six digits takes the same path as tapping OK.
        passwordView.setOnCompleteInputListener(this::onClick);
        BroadcastUtil.registerReceiver(event, receiver);
    }
}
