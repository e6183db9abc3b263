/*
 * Collects an amount to move into a strategy, checks it against the strategy's minimum and the
 * available balance, and passes it to the fund transfer notice screen. Loading runs as a chain of
 * steps. The strategy minimum is requested first. Its response sets the currency, stores the
 * minimum and prefills the amount field, then requests the deposit balance. That second response
 * stores the balance and rechecks the amount. The next-step button is re-evaluated on every edit
 * and again when the balance arrives, using the shared fields minimums and withdrawable. A
 * RESULT_OK from the notice screen closes this screen with RESULT_OK.
 */
package base.stock.trade.ui.entrust;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import base.stock.consts.Event;
import base.stock.data.Currency;
import base.stock.tiger.trade.model.EntrustModel;
import base.stock.tiger.trade.utils.NumberWatcherFor1000Splitter;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.hardware.KeyboardUtil;
import base.stock.tools.view.TextViewUtil;
import base.stock.trade.ui.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.BaseStockActivity;

public class TransferInActivity extends BaseStockActivity {

    /**
     * Values of the act_type extra; ENTRUST and TRANSFER_FUND set the same title, ADDITIONAL sets
     * its own, and any other value leaves the title unchanged.
     */
    public static final int ACT_TYPE_ENTRUST = 0;
    public static final int ACT_TYPE_ENTRUST_ADDITIONAL = 1;
    public static final int ACT_TYPE_TRANSFER_FUND = 2;
    /**
     * Flipped by the edit icon to choose between editing and preview; it follows taps on that
     * icon, not the keyboard's real visibility.
     */
    private boolean isKeyboardShown = false;
    private int actType = ACT_TYPE_ENTRUST;

    private long strategyId;
    private TextView minAmountTV;
    private TextView currencyTV;
    private TextView transferableAmountTV;
    private AppCompatEditText amountET;
    private AppCompatTextView amountTV;
    private ImageView editTriggerIV;
    private Button nextStepBtn;
    /**
     * Both start at 0 and are filled in by the two server responses, so checks made before those
     * arrive compare against zeros.
     */
    private double withdrawable = 0.0d;
    private double minimums = 0.0d;
    private String currency = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView, so the soft keyboard stays hidden when
        // the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent; the id is sent with the minimums request and the
        // transfer notice.
        strategyId = getIntent().getLongExtra("strategy_id", 0L);
        setBackEnabled(true);
        setContentView(R.layout.activity_transfer_in);
        minAmountTV = findViewById(R.id.transfer_in_min_amount);
        currencyTV = findViewById(R.id.entrust_input_currency);
        transferableAmountTV = findViewById(R.id.transfer_in_transferable);
        amountET = findViewById(R.id.transfer_in_editor);
        amountTV = findViewById(R.id.transfer_in_preview);
        editTriggerIV = findViewById(R.id.transfer_in_edit_trigger);
        nextStepBtn = findViewById(R.id.transfer_in_next_step);

        // Each tap switches between editing (field visible, cursor on, keyboard shown) and preview
        // (read-only text shown).
        editTriggerIV.setOnClickListener(view -> {
            isKeyboardShown = !isKeyboardShown;
            if (isKeyboardShown) {
                showKeyboard();
            } else {
                hideKeyboard();
            }
        });
        actType = getIntent().getIntExtra("act_type", ACT_TYPE_ENTRUST);

        if (actType == ACT_TYPE_ENTRUST) {
            setTitle(R.string.common_nan_84);

        } else if (actType == ACT_TYPE_ENTRUST_ADDITIONAL) {
            setTitle(R.string.common_nan_9);
        } else if (actType == ACT_TYPE_TRANSFER_FUND) {
            setTitle(R.string.common_nan_84);
        }
        nextStepBtn.setOnClickListener(v -> {
            // The field can hold comma separators, so they are removed before parsing, e.g.
            // "12,500" becomes 12500.0. The flag is true here and false in TransferOutActivity,
            // and 9011 is the request code matched in onActivityResult.
            double transferInAmount = NumberUtil.parseDouble(amountET.getText().toString().replace(",", ""));
            ITradeNavigations.Companion
                    .startFundTransferNotice(this, strategyId, transferInAmount, true, currency, 9011);
        });

        amountET.setCursorVisible(false);
        // Registered before the mirror watcher below, and both run on every change, including the
        // setText made in parseMinimumsResponse.
        amountET.addTextChangedListener(new NumberWatcherFor1000Splitter(amountET));
        amountET.addTextChangedListener(new TextViewUtil.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                amountTV.setText(s.toString());
                // Enables the button only when minimum <= amount <= withdrawable. For example,
                // with minimum 1000 and withdrawable 5000, "2,500" passes, while 800 and 6000
                // fail. Until the balance arrives withdrawable is 0, so a positive minimum keeps
                // the button disabled.
                double transferInAmount = NumberUtil.parseDouble(s.toString().trim().replace(",", ""));
                if(transferInAmount <= withdrawable && transferInAmount >= minimums && minimums <= withdrawable) {
                    nextStepBtn.setEnabled(true);
                } else {
                    nextStepBtn.setEnabled(false);
                }
            }
        });
        // Starts disabled; only the text watcher and the deposit handler can enable it.
        nextStepBtn.setEnabled(false);
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // Starts the chain: the minimums response reaches parseMinimumsResponse, which then
        // requests the deposit balance.
        EntrustModel.getStrategyMinimums(strategyId);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // Results arrive as broadcast events; each handler acts only on success, so a failed
        // request leaves the screen as it was.
        registerEvent(Event.STRATEGY_MINIMUMS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onMinimumsRequestComplete(intent);
            }
        });

        registerEvent(Event.FUND_DEPOSIT_AVAILABLE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String msg = IntentUtil.extractMsg(intent);
                if (IntentUtil.isSuccess(intent)) {
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObj = jsonParser.parse(msg).getAsJsonObject();
                    // This local shadows the currency field, so only the balance label uses it;
                    // the next-step request keeps the currency from the minimums response.
                    String currency = "";
                    if(jsonObj.has("currency")) {
                        currency = jsonObj.getAsJsonPrimitive("currency").getAsString();
                    }
                    if(jsonObj.has("withdrawable")) {
                        withdrawable = jsonObj.get("withdrawable").getAsDouble();
                    }
                    transferableAmountTV.setText(getString(R.string.common_nan_305, Currency.getCurrencyByName(currency).getSymbol() + NumberUtil.formatNumber(withdrawable, true)));
                    // Compares the typed amount with the minimum and the balance, since the user
                    // may have edited the field before this response arrived.
                    double transferInAmount = NumberUtil.parseDouble(amountET.getText().toString().trim().replace(",", ""));
                    // Same range rule as the text watcher, now applied with the real balance in
                    // place of 0.
                    if(transferInAmount <= withdrawable && transferInAmount >= minimums && withdrawable >= minimums) {
                        nextStepBtn.setEnabled(true);
                    } else {
                        nextStepBtn.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the notice opened with request code 9011 finishes this screen
        // with RESULT_OK too.
        if(requestCode == 9011 && resultCode == Activity.RESULT_OK) {
            finishWithResultOK();
        }
    }

    private void onMinimumsRequestComplete(Intent intent) {
        String msg = IntentUtil.extractMsg(intent);
        if (IntentUtil.isSuccess(intent)) {
            parseMinimumsResponse(msg);
        }
    }

    private void parseMinimumsResponse(String msg) {
        JsonObject jsonObj = GsonHelper.getAsJsonObject(msg);
        // Unlike the deposit handler, currency and initial are read here without a has() check.
        currency = jsonObj.getAsJsonPrimitive("currency").getAsString();
        String currencySymbol = Currency.getCurrencyByName(currency).getSymbol();

        String minimumFormatText = jsonObj.getAsJsonPrimitive("initial").getAsString();
        // The initial value becomes both the lower bound and the prefilled amount.
        minimums = NumberUtil.parseDouble(minimumFormatText);

        String amountFormatText = NumberUtil.formatNumber(minimums, true);
        minAmountTV.setText(getString(R.string.common_nan_113, currencySymbol + amountFormatText));
        currencyTV.setText(currencySymbol);
        // setText fires the text watchers, so the button check runs here while withdrawable may
        // still be 0.
        amountET.setText(amountFormatText);
        amountTV.setText(amountFormatText);
        // Requested only once the minimum is stored, so the deposit handler can compare against
        // it.
        EntrustModel.getFundDepositAvailable();
    }

    private void showKeyboard() {
        amountET.setCursorVisible(true);
        amountET.setVisibility(View.VISIBLE);
        amountTV.setVisibility(View.GONE);
        KeyboardUtil.showSoftKeyboard(amountET);
    }

    /**
     * The keyboard is hidden through the editor before the editor is hidden, then the preview
     * replaces it.
     */
    private void hideKeyboard() {
        KeyboardUtil.hideSoftKeyboard(amountET);
        amountET.setVisibility(View.GONE);
        amountET.setCursorVisible(false);
        amountTV.setVisibility(View.VISIBLE);
    }

}
