/*
 * Asks for the login password to turn off IB trade verification. The button and the keyboard's go
 * action both run onClickSubmit, which sends the password under the AUTH_IB_CLOSE event. The
 * matching receiver shows a toast and closes the screen on success.
 */
package base.stock.trade.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import base.stock.consts.Event;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;

import com.quaroza.stock.ui.BaseStockActivity;

public class IbAuthCloseActivity extends BaseStockActivity {

    private EditText editPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setTitle(R.string.common_trade_verification);
        setContentView(R.layout.activity_ib_auth_close);

        editPassword = findViewById(R.id.edit_trade_verify_log_in_password);
        findViewById(R.id.btn_ib_auth_close_submit).setOnClickListener(this::onClickSubmit);
        editPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // Passing null works because onClickSubmit ignores its view argument.
                onClickSubmit(null);
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        ViewUtil.validAttrOnTextChange(editPassword, android.R.attr.textColorPrimary);
    }

    private void onClickSubmit(View view) {
        // Stops before any request when verifyInputWithHint rejects the field.
        if (!ViewUtil.verifyInputWithHint(editPassword)) return;

        // The password is passed as a char array built from the field's text.
        TigerAccountModel.closeIbAuth(Event.AUTH_IB_CLOSE, editPassword.getText().toString().toCharArray());
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.AUTH_IB_CLOSE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On failure nothing happens here, so the screen stays open for another try.
                if (IntentUtil.isSuccess(intent)) {
                    Toasts.show(R.string.common_close_ib_password_verification_succeede);
                    finish();
                }
            }
        });
    }
}
