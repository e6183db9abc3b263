/*
 * A risk confirmation screen for option trading, where the user types their real name as a
 * signature. The confirm button is enabled only while the name field has text. Tapping it sends
 * the trimmed name through TigerAccountModel.putAuthOption, and the reply arrives as the
 * API_AUTH_OPTION event. On success that handler sets RESULT_OK and closes the screen. Cancel just
 * finishes and leaves the default result.
 */
package base.stock.trade.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.utils.CSSStyleManager;

public class OptionRiskConfirmActivity extends BaseStockActivity implements View.OnClickListener {
    public final static String KEY_ORIENTATION = "orientation";

    TextView textContent;
    TextView textDate;
    EditText editSign;
    Button btnOptionConfirm;
    Button btnOptionCancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setTitle(R.string.common_optionwi_trading_risk_confirmation);
        setContentView(R.layout.activity_option_risk_confirm);
        textContent = findViewById(R.id.text_option_risk_content);
        textDate = findViewById(R.id.text_option_risk_date);
        editSign = findViewById(R.id.edit_option_risk_sign);
        btnOptionConfirm = findViewById(R.id.option_risk_confirm);
        btnOptionCancel = findViewById(R.id.option_risk_cancel);
        editSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text made only of spaces still enables the button; onClickSubmit trims it and
                // then ignores the empty result.
                ViewUtil.setEnabled(btnOptionConfirm, !TextUtils.isEmpty(editable));
            }
        });
        ViewUtil.validAttrOnTextChange(editSign, android.R.attr.textColorPrimary);
        btnOptionConfirm.setOnClickListener(this);
        btnOptionCancel.setOnClickListener(this);
        // The date line shows the current time formatted by TimeUtil.toDate into the common_dates
        // string.
        textDate.setText(ResourceUtil.getString(R.string.common_dates, TimeUtil.toDate(System.currentTimeMillis())));
        String content = "";
        Spanned text = CSSStyleManager.getInstance().replaceTextSecondaryColor(content);
        textContent.setText(text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.option_risk_cancel) {
            finish();
        } else if (id == R.id.option_risk_confirm) {
            onClickSubmit();
        }
    }

    /**
     * Only sends the request; this screen reacts later, when the API_AUTH_OPTION reply reaches
     * onVerifyComplete.
     */
    private void onClickSubmit() {
        String realName = editSign.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            return;
        }
        TigerAccountModel.putAuthOption(realName);
    }

    /**
     * A failed reply leaves the screen open, so the user can edit the name and submit again.
     */
    private void onVerifyComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.API_AUTH_OPTION, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onVerifyComplete(intent);
            }
        });
    }
}
