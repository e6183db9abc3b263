/*
 * Lets the user create a numeric trade password by typing it twice on an in-app number keyboard.
 * onClickSubmit checks both fields and that they match, shows the progress bar and calls
 * TigerAccountModel.createTradePassword. The AUTH_CREATE_TRADE_PASSWORD event then hides the
 * progress bar. On success it also records that a trade password exists and leaves the screen.
 */
package base.stock.trade.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.RightClearEditText;

import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.keyboard.NumberKeyboard;

public class InitTradePasswordActivity extends BaseStockActivity {
    public static final String EXTRA_FROM_LOGIN = "from_login";

    private RightClearEditText editTradePassword;
    private RightClearEditText editTradePasswordCheck;
    private NumberKeyboard numberKeyboard;
    private boolean isFromLogin = false;

    public static void addExtras(Intent intent, boolean isFromLogin) {
        intent.putExtra(EXTRA_FROM_LOGIN, isFromLogin);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setTitle(R.string.common_initializing_trade_password);

        setContentView(R.layout.activity_set_trade_password);

        // Reads EXTRA_FROM_LOGIN as set by addExtras; false when the extra is absent.
        isFromLogin = getIntent().getBooleanExtra(EXTRA_FROM_LOGIN, false);

        // The progressBar field comes from the base activity and is pointed at this layout's solid
        // container.
        progressBar = findViewById(R.id.progress_container_solid);
        editTradePassword = findViewById(R.id.edit_set_trade_password);
        editTradePasswordCheck = findViewById(R.id.edit_set_trade_password_check);
        numberKeyboard = findViewById(R.id.number_keyboard);

        ViewUtil.validAttrOnTextChange(editTradePassword, android.R.attr.textColorPrimary);
        ViewUtil.validAttrOnTextChange(editTradePasswordCheck, android.R.attr.textColorPrimary);
        // Touching a field moves the number keyboard's input to it; returning false lets the touch
        // continue to the field's normal handling, such as taking focus.
        editTradePassword.setOnTouchListener((v, event) -> {
            numberKeyboard.attachTo(editTradePassword);
            return false;
        });
        editTradePasswordCheck.setOnTouchListener((v, event) -> {
            numberKeyboard.attachTo(editTradePasswordCheck);
            return false;
        });

        findViewById(R.id.btn_set_password_submit).setOnClickListener(v -> onClickSubmit());

        // Runs after the layout is set so the hints defined in it exist; a field without a hint
        // would make getHint return null in updateHintText.
        updateHintText(editTradePassword);
        updateHintText(editTradePasswordCheck);
    }

    private void updateHintText(TextView textView) {
        // The span covers the whole hint, so only the hint, not typed text, takes the 12dp size
        // and the theme's colorB3.
        TextAppearanceSpan hintTextSpan = new TextAppearanceSpan(null, 0, DensityUtil.dp2px(12.0F),
                ColorStateList.valueOf(ResourceUtil.getColorFromTheme(this, R.attr.colorB3)), null);
        SpannableString spannableString = new SpannableString(textView.getHint().toString());
        spannableString.setSpan(hintTextSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setHint(spannableString);
    }

    private void onClickSubmit() {
        if (!ViewUtil.verifyNumberPasswordWithHint(editTradePassword)
                || !ViewUtil.verifyNumberPasswordWithHint(editTradePasswordCheck))
            return;

        // Compares the plain text of both fields; both have already passed the numeric password
        // check, so only a mismatch remains to catch.
        if (!editTradePassword.getText().toString().equals(editTradePasswordCheck.getText().toString())) {
            Toasts.show(R.string.common_two_different_passwords_entered);
            return;
        }
        // The progress bar stays up until the creation event arrives, where it is hidden on
        // success and failure alike.
        showProgressBar();
        TigerAccountModel.createTradePassword(editTradePassword.getText().toString().toCharArray());
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.AUTH_CREATE_TRADE_PASSWORD, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCreatePasswordComplete(intent);
            }
        });
    }

    private void onCreatePasswordComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            TigerAccountModel.setHasTradePassword(true);
            // Leaves through the back path after success, so the screen closes the same way as
            // when the user presses back.
            onBackPressed();
        }
        hideProgressBar();
    }
}
