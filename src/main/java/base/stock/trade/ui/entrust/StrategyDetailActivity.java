/*
 * Shows one strategy's terms, manager details and entrust state, and routes the entrust button to
 * the right next step. After the screen is created, the strategy-info request is sent. Its
 * broadcast either opens the qualified-investor agreement or fills the views, and a successful
 * fill then requests the entrust status. That status is kept in statusInfo, where it sets the
 * right title icon and picks the branch in entrust(). For a finished strategy, a
 * withdrawable-funds query is sent, and its handler chooses between the link-rate preview and a
 * transfer-out dialog. Back, the left icon and most child results end this screen with RESULT_OK.
 */
package base.stock.trade.ui.entrust;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.data.Currency;
import base.stock.tiger.trade.data.entrust.AdvisorStrategyStatusInfo;
import base.stock.tiger.trade.data.entrust.StrategyInfo;
import base.stock.tiger.trade.model.EntrustModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.Toasts;
import base.stock.trade.ui.R;
import base.stock.widget.PrefItemView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.ui.MessageDialogs;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.widget.UpDownTextView;

/**
 * Acts as its own click listener for the two "more" rows and the entrust button, and tells them
 * apart by view id in onClick.
 */
public class StrategyDetailActivity extends BaseStockActivity implements View.OnClickListener {

    private UpDownTextView managementFateUDTV;
    private UpDownTextView percentageRatioUDTV;
    private UpDownTextView subscriptionStartingPointUDTV;
    private UpDownTextView stockTypeUDTV;
    private UpDownTextView marketUDTV;
    private UpDownTextView accountUDTV;
    private TextView agentTitle;
    private TextView individualBriefTV;
    private PrefItemView individualBriefMore;
    private PrefItemView styleDeclarationMore;
    private TextView styleDeclarationTV;
    private TextView agentTV;
    private Button entrustBtn;
    /**
     * Defaults to 0 when the extra is absent, and is passed to every request and forwarded screen.
     */
    private long strategyId;
    /**
     * Both start empty but are replaced by getStringExtra, which returns null when the extra is
     * missing; they are forwarded to the entrusted-strategy preview.
     */
    private String strategyName = "";
    private String strategySymbol = "";

    /**
     * Null until a status response parses, and reset to null by an unparsable one; in entrust(),
     * null sends the user to the link-rate preview.
     */
    private AdvisorStrategyStatusInfo statusInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            strategyId = intent.getLongExtra("strategy_id", 0);
            strategyName = intent.getStringExtra("title");
            strategySymbol = intent.getStringExtra("symbol");
        } else {
            // With no intent, the placeholder string stands in for both title and subtitle.
            strategyName = getString(R.string.common_22);
            strategySymbol = getString(R.string.common_22);
        }

        setTitle(strategyName);
        setSubtitle(strategySymbol);
        setBackEnabled(true);
        // The layout must be set before findViewsAndInit, or every findViewById there returns
        // null.
        setContentView(R.layout.activity_strategy_detail);
        findViewsAndInit();
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // The result arrives through the Event.STRATEGY_INFO receiver registered in
        // onCreateEventHandler.
        EntrustModel.getStrategyInfo(strategyId);
    }

    private void findViewsAndInit() {
        agentTV = findViewById(R.id.strategy_detail_agent);
        agentTitle = findViewById(R.id.strategy_detail_agent_title);
        managementFateUDTV = findViewById(R.id.strategy_detail_management_fate);
        percentageRatioUDTV = findViewById(R.id.strategy_detail_percentage_ratio);
        subscriptionStartingPointUDTV = findViewById(R.id.strategy_detail_subscription_starting_point);
        stockTypeUDTV = findViewById(R.id.strategy_detail_type);
        marketUDTV = findViewById(R.id.strategy_detail_market);
        accountUDTV = findViewById(R.id.strategy_detail_account);
        individualBriefMore = findViewById(R.id.strategy_detail_individual_brief_more);
        individualBriefTV = findViewById(R.id.strategy_detail_individual_brief);
        styleDeclarationMore = findViewById(R.id.strategy_detail_style_declaration_more);
        styleDeclarationTV = findViewById(R.id.strategy_detail_style_declaration);
        entrustBtn = findViewById(R.id.strategy_detail_entrust);

        individualBriefMore.setOnClickListener(this);
        styleDeclarationMore.setOnClickListener(this);
        entrustBtn.setOnClickListener(this);

        //init to common_22
        setText(agentTV, getString(R.string.common_nan_146, getString(R.string.common_22)));
        setText(agentTitle, R.string.common_22);
        setText(individualBriefTV, R.string.common_22);
        setText(styleDeclarationTV, R.string.common_22);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();

        registerEvent(Event.STRATEGY_INFO, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onStrategyInfoRequestComplete(intent);
            }
        });

        registerEvent(Event.ADVISOR_STRATEGY_STATUS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onAdvisorStrategyStatusComplete(intent);
            }
        });

        // Only reached from the finished branch of entrust(); a failed response does nothing, and
        // missing keys leave currency empty and money at 0.
        registerEvent(Event.FUND_WITHDRAW_STRATEGY_AVAILABLE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String msg = IntentUtil.extractMsg(intent);
                if (IntentUtil.isSuccess(intent)) {
                    JsonObject jo = new JsonParser().parse(msg).getAsJsonObject();
                    String currency = "";
                    if (jo.has("currency")) {
                        currency = jo.getAsJsonPrimitive("currency").getAsString();
                    }
                    double money = 0;
                    if (jo.has("withdrawable")) {
                        money = jo.get("withdrawable").getAsDouble();
                    }


                    // No withdrawable money skips the dialog; otherwise, for example 1500, the
                    // amount is formatted, prefixed with the currency symbol and shown highlighted
                    // in the theme's base colour.
                    if (NumberUtil.equalToZero(money)) {
                        openLinkRatePreviewActivity();
                    } else {
                        String formattedNumber = NumberUtil.formatNumber(money, true);
                        String highlightText = Currency.getCurrencyByName(currency).getSymbol() + formattedNumber;
                        String msgL = getString(R.string.common_nan_15);
                        String msgM = getString(R.string.common_nan_16, highlightText);
                        int color = ResourceUtil.getColorFromTheme(
                                StrategyDetailActivity.this, R.attr.base);
                        SpannableString spannable = StringUtil.getColorTextSpannable(msgM,
                                color,
                                false, highlightText);
                        MessageDialogs.showMessage(
                                StrategyDetailActivity.this,
                                msgL,
                                spannable,
                                R.string.mobile_comm_common_confirm,
                                R.string.mobile_comm_common_cancel,
                                (dialog, which) -> {
                                    Intent i = new Intent(StrategyDetailActivity.this, TransferOutActivity.class);
                                    i.putExtra("strategy_id", strategyId);
                                    startActivityForResult(i, 9010);
                                },
                                null)
                                .show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.strategy_detail_individual_brief_more) {
            //策略管理人简介
            Intent intent = new Intent(StrategyDetailActivity.this, InfoDetailPreviewActivity.class);
            intent.putExtra("title", getString(R.string.common_nan_98));
            // Passes whatever the view shows now, which is the placeholder if the info response
            // has not arrived.
            intent.putExtra("content", individualBriefTV.getText().toString());
            startActivity(intent);
        } else if (id == R.id.strategy_detail_style_declaration_more) {
            //组合类型声明
            Intent intent = new Intent(StrategyDetailActivity.this, InfoDetailPreviewActivity.class);
            intent.putExtra("title", getString(R.string.common_nan_148));
            intent.putExtra("content", styleDeclarationTV.getText().toString());
            startActivity(intent);
        } else if (id == R.id.strategy_detail_entrust) {
            //委托
            if (!TigerAccountModel.isAnyBsOpened()) {
                Intent i = new Intent(this, EntrustActResultActivity.class);
                i.putExtra("act_type", 0);
                startActivityForResult(i, 9004);
            } else {
                entrust();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9004 and 9005 close this screen with OK; 9008 means the agreement was signed, so the
        // info request is sent again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9004:
                case 9005:
                    finishWithResultOK();
                    break;
                case 9008:
                    // 已签协议，重新获取策略信息
                    EntrustModel.getStrategyInfo(strategyId);
                    break;
            }
        } else {
            // Leaving the agreement screen without OK closes this screen, since the info request
            // would only be refused again.
            if (requestCode == 9008) {
                finish();
            }
        }
    }

    @Override
    public void onClickIconLeft() {
        // Ends with RESULT_OK, the same as the back key.
        finishWithResultOK();
    }

    @Override
    public void onClickIconRight() {
        // The icon is shown only for a status that is not unentrusted; when this screen was opened
        // from the entrusted-strategy list, going back returns there instead of opening a second
        // copy.
        if (getIntent().getBooleanExtra("from_entrusted_strategy", false)) {
            finishWithResultOK();
        } else {
            Intent intent = new Intent(StrategyDetailActivity.this, EntrustedStrategyPreviewActivity.class);
            intent.putExtra("from_searched_strategy", true);
            intent.putExtra("strategy_id", strategyId);
            intent.putExtra("title", strategyName);
            intent.putExtra("symbol", strategySymbol);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the screen always ends with RESULT_OK; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResultOK();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onAdvisorStrategyStatusComplete(Intent intent) {
        // Failed responses leave the previous statusInfo and icon as they are.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            String response = IntentUtil.extractMsg(intent);
            parseAdvisorStrategyStatusResponse(response);
        }
    }

    private void parseAdvisorStrategyStatusResponse(String result) {
        statusInfo = AdvisorStrategyStatusInfo.parseFrom(result);
        if (statusInfo != null) {
            // An unentrusted or unparsable status hides the right icon; any other status shows the
            // entrust-switch icon.
            if (statusInfo.isUnentrusted()) {
                setIconRightGone();
            } else {
                setIconRight(ResourceUtil.getDrawableResId(this, R.attr.icEntrustSwitch));
            }
        } else {
            setIconRightGone();
        }
    }

    private void openLinkRatePreviewActivity() {
        Intent intent = new Intent(StrategyDetailActivity.this, LinkRatePreviewActivity.class);
        intent.putExtra("strategy_id", strategyId);
        // Request 9005: an OK result finishes this screen with OK.
        startActivityForResult(intent, 9005);
    }

    private void onStrategyInfoRequestComplete(Intent intent) {
        String msg = IntentUtil.extractMsg(intent);
        // This message is checked before success, so the agreement screen opens whatever the
        // success flag says; other failures are ignored.
        if ("NonFAQualifiedInvestor".equals(msg)) {
            // 非合格投资者，需要签署协议
            Intent i = new Intent(this, QualifiedInvestorAgreementActivity.class);
            startActivityForResult(i, 9008);
        } else {
            if (IntentUtil.isSuccess(intent)) {
                parseStrategyInfoResponse(msg);
            }
        }
    }

    /**
     * Null-guarded overloads: one takes a string resource id, the other ready text such as a
     * formatted string.
     */
    private void setText(TextView textView, int res) {
        if (textView != null)
            textView.setText(res);
    }

    private void setText(TextView textView, CharSequence text) {
        if (textView != null)
            textView.setText(text);
    }

    /**
     * Each field falls back to the placeholder when its value is zero or empty; title and subtitle
     * keep the intent values if the response has none. An unparsable response returns early, so no
     * status request is sent.
     */
    private void parseStrategyInfoResponse(String result) {
        StrategyInfo info = StrategyInfo.parseFrom(result);
        if (info == null) {
            return;
        }
        String defaultValue = getString(R.string.common_22);
        //管理费率
        if (NumberUtil.equalToZero(info.getManagementFee())) {
            managementFateUDTV.setDownText(defaultValue);
        } else {
            managementFateUDTV.setDownText(info.getFormattedManagementFee());
        }
        //分成比例
        if (NumberUtil.equalToZero(info.getCarriedInterest())) {
            percentageRatioUDTV.setDownText(defaultValue);
        } else {
            percentageRatioUDTV.setDownText(info.getFormattedCarriedInterest());
        }
        //订阅起购点
        if (info.getInitial() == 0) {
            subscriptionStartingPointUDTV.setDownText(defaultValue);
        } else {
            subscriptionStartingPointUDTV.setDownText(info.getFormattedInitial());
        }
        //组合类型声明
        String objective = info.getObjective();
        if (!TextUtils.isEmpty(objective)) {
            setText(styleDeclarationTV, objective);
        } else {
            setText(styleDeclarationTV, defaultValue);
        }

        //策略管理人简介
        String managerDescription = info.getManagerDescription();
        if (!TextUtils.isEmpty(managerDescription)) {
            setText(individualBriefTV, managerDescription);
        } else {
            setText(individualBriefTV, defaultValue);
        }

        //策略管理人名称
        String managerName = info.getManagerName();
        if (!TextUtils.isEmpty(managerName)) {
            setText(agentTV, getString(R.string.common_nan_146, managerName));
        } else {
            // An empty manager name shows the bare placeholder, without the label format used in
            // findViewsAndInit.
            setText(agentTV, defaultValue);
        }

        //策略管理人认证
        String authenticationInfo = info.getManagerAuthenticationInfo();
        if (!TextUtils.isEmpty(authenticationInfo)) {
            setText(agentTitle, authenticationInfo);
        } else {
            setText(agentTitle, defaultValue);
        }

        // 标题：策略名称
        String shortName = info.getShortName();
        if (!TextUtils.isEmpty(shortName)) {
            setTitle(shortName);
        }
        // 副标题：策略代码
        String symbol = info.getSymbol();
        if (!TextUtils.isEmpty(symbol)) {
            setSubtitle(symbol);
        }
        //股票类型
        String type = info.getType();
        if (!TextUtils.isEmpty(type)) {
            stockTypeUDTV.setDownText(type);
        } else {
            stockTypeUDTV.setDownText(defaultValue);
        }

        //策略组合市场
        String market = info.getMarket();
        if (!TextUtils.isEmpty(market)) {
            marketUDTV.setDownText(market);
        } else {
            marketUDTV.setDownText(defaultValue);
        }

        //账户类型
        String accountType1 = info.getAccountType();
        if (!TextUtils.isEmpty(accountType1)) {
            accountUDTV.setDownText(accountType1);
        } else {
            accountUDTV.setDownText(defaultValue);
        }

        // 获取策略委托状态
        EntrustModel.getAdvisorStrategyStatus(strategyId);
    }

    /**
     * Branches on statusInfo in order: null goes to the link-rate preview; finished queries
     * withdrawable funds and continues in that event's handler; applying shows the result screen
     * with act_type 4; in progress acts like the right icon; cancelling toasts the status text;
     * anything else goes to the link-rate preview.
     */
    private void entrust() {
        if (statusInfo == null) {
            openLinkRatePreviewActivity();
        } else if (statusInfo.isFinished()) {
            // 查询策略内可转出资金
            EntrustModel.getFundWithdrawStrategyAvailable(strategyId);
        } else if (statusInfo.isApplying()) {
            Intent intent = new Intent(this, EntrustActResultActivity.class);
            intent.putExtra("act_type", 4);
            Navigations.startActivity(this, intent);
        } else if (statusInfo.isInProgress()) {
            if (getIntent().getBooleanExtra("from_entrusted_strategy", false)) {
                finish();
            } else {
                Intent intent = new Intent(StrategyDetailActivity.this, EntrustedStrategyPreviewActivity.class);
                intent.putExtra("from_searched_strategy", true);
                intent.putExtra("strategy_id", strategyId);
                intent.putExtra("title", strategyName);
                intent.putExtra("symbol", strategySymbol);
                Navigations.startActivity(this, intent);
            }
        } else {
            if (statusInfo.isCancelling()) {
                Toasts.show(statusInfo.getStatus());
            } else {
                openLinkRatePreviewActivity();
            }
        }
    }
}
