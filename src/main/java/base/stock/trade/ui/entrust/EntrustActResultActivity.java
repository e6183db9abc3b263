/*
 * Shows a result screen for one of several entrust and fund-transfer outcomes, chosen by the
 * integer "act_type" extra that onCreate reads once. initUI uses that value to fill the title,
 * icon, status line, description and action button, and executeNextAction uses the same value to
 * decide what the button does. The toolbar back icon and the hardware back key both finish with
 * RESULT_OK, so a caller that started this screen for a result sees success however the screen is
 * left. An act_type that matches no constant falls to the empty default branches, leaving the
 * layout as inflated and the button doing nothing.
 */
package base.stock.trade.ui.entrust;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.stock.data.Currency;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.trade.ui.R;

import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.stock.ui.BaseStockActivity;

public class EntrustActResultActivity extends BaseStockActivity {
    /**
     * These constants are the accepted values of the "act_type" extra; callers such as
     * EntrustedStrategyPreviewActivity pass one of them when starting this screen.
     */
    public static final int ACT_TYPE_NO_STANDARD_ACCOUNT = 0;// 无标准账户
    public static final int ACT_TYPE_FUND_TRANSFER_SUCC = 1;// 资金划转成功

    public static final int ACT_TYPE_CANCEL_ENTRUST_SUCC = 2;// 取消委托成功
    public static final int ACT_TYPE_ENTRUST_SUCC = 3;// 委托成功
    public static final int ACT_TYPE_ENTRUST_APPLYING = 4;// 委托申请中

    /**
     * Used when the extra is absent; it matches no case in initUI or executeNextAction.
     */
    public static final int ACT_TYPE_DEFAULT = -1;

    private int actType = ACT_TYPE_DEFAULT;
    private Button nextAction;
    private ImageView actStateLabel;
    private TextView actState;
    private TextView actStateDesc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initUI runs, because every branch there depends on it; a missing
        // extra yields -1.
        actType = getIntent().getIntExtra("act_type", ACT_TYPE_DEFAULT);
        setContentView(R.layout.activity_entrust_act_result);
        setBackEnabled(true);
        actStateLabel = (ImageView) findViewById(R.id.act_state_label);
        actState = (TextView) findViewById(R.id.act_result_status);
        actStateDesc = (TextView) findViewById(R.id.act_result_desc);
        actStateDesc = (TextView) findViewById(R.id.act_result_desc);
        nextAction = (Button) findViewById(R.id.act_result_next_action);
        // The listener reads actType at click time, so the button's behaviour always follows the
        // same type that initUI used for its label.
        nextAction.setOnClickListener(v -> executeNextAction());

        // Runs only after every view field is assigned, since each branch writes to those views.
        initUI();

    }

    @Override
    protected boolean isInstallExitSlider() {
        return false;
    }

    @Override
    public void onClickIconLeft() {
        finishWithResultOK();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it never reaches the default handling; the
        // screen closes only through finishWithResultOK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResultOK();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initUI() {
        switch (actType) {
            case ACT_TYPE_NO_STANDARD_ACCOUNT:
                setTitle(R.string.common_nan_84);
                actStateLabel.setImageResource(ResourceUtil.getDrawableResId(this, R.attr.entrustNotification));

                // The status text is cleared and its view removed from layout, so this case shows
                // only the icon, description and button.
                actState.setText("");
                actState.setVisibility(View.GONE);
                // The description joins two string resources with a newline; the second resource
                // is also used as the button label below.
                actStateDesc.setText(getString(R.string.common_nan_140) + "\n" + getString(R.string.common_nan_89));
                nextAction.setText(R.string.common_nan_89);
                nextAction.setVisibility(View.VISIBLE);
                break;
            case ACT_TYPE_FUND_TRANSFER_SUCC:
                setTitle(R.string.common_nan_87);
                actStateLabel.setImageResource(ResourceUtil.getDrawableResId(this, R.attr.entrustSucc));

                actState.setText(R.string.common_nan_31);
                actState.setVisibility(View.VISIBLE);
                // A missing "amount" extra gives 0, so the description would show the symbol
                // followed by the formatted zero.
                String currencyName = getIntent().getStringExtra("currency");
                double amount = getIntent().getDoubleExtra("amount", 0);
                String currencySymbol = Currency.getCurrencyByName(currencyName).getSymbol();
                String formattedAmount = NumberUtil.formatNumber(amount, true);
                // The currency symbol is placed directly before the formatted amount, and that
                // single combined string fills the one format argument of the description
                // resource.
                actStateDesc.setText(getString(R.string.common_nan_86, currencySymbol + formattedAmount));
                nextAction.setText(R.string.common_nan_28);
                nextAction.setVisibility(View.VISIBLE);
                break;
            case ACT_TYPE_CANCEL_ENTRUST_SUCC:
                setTitle(R.string.common_nan_20);
                actStateLabel.setImageResource(ResourceUtil.getDrawableResId(this, R.attr.entrustSucc));

                actState.setText(R.string.common_nan_11);
                actState.setVisibility(View.VISIBLE);
                actStateDesc.setText(getString(R.string.common_nan_22));
                nextAction.setText(R.string.common_nan_138);
                nextAction.setVisibility(View.VISIBLE);
                break;
            case ACT_TYPE_ENTRUST_SUCC:
                setTitle(R.string.common_nan_87);
                actStateLabel.setImageResource(ResourceUtil.getDrawableResId(this, R.attr.entrustSucc));
                actState.setText(R.string.common_nan_11);
                actState.setVisibility(View.VISIBLE);
                actStateDesc.setText(getString(R.string.common_nan_111));
                nextAction.setText(R.string.common_nan_29);
                nextAction.setVisibility(View.VISIBLE);
                break;
            case ACT_TYPE_ENTRUST_APPLYING:
                setTitle(R.string.common_nan_111);
                actStateLabel.setImageResource(ResourceUtil.getDrawableResId(this, R.attr.entrustNotification));
                // Both the status line and the button are removed, so the user can leave only
                // through the back icon or back key.
                actState.setVisibility(View.GONE);
                actStateDesc.setText(R.string.common_nan_112);
                nextAction.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void executeNextAction() {
        switch (actType) {
            case ACT_TYPE_NO_STANDARD_ACCOUNT:
                // The screen finishes only when openOmnibusAccount returns true; on false it stays
                // open so the user can press the button again.
                boolean isOpenAccount = TigerAccountModel.openOmnibusAccount(this);
                if (isOpenAccount) {
                    finishWithResultOK();
                }

                break;
            case ACT_TYPE_FUND_TRANSFER_SUCC:
            // The three success types share one navigation target, and this screen is not finished
            // before navigating.
            case ACT_TYPE_CANCEL_ENTRUST_SUCC:
            case ACT_TYPE_ENTRUST_SUCC:
                Navigations.startMainMineThenManagedAccount(this);
                break;
            case ACT_TYPE_ENTRUST_APPLYING:
                finishWithResultOK();
                break;
            default:
                break;
        }
    }

}
