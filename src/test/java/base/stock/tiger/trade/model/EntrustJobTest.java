package base.stock.tiger.trade.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import base.stock.consts.Event;
import base.stock.tiger.trade.data.entrust.AdvisorStrategyAssetInfo;
import base.stock.tiger.trade.data.entrust.EntrustAsset;
import base.stock.tiger.trade.data.entrust.FundTransferHistoryInfo;
import base.stock.tiger.trade.data.entrust.StrategyInfo;
import base.stock.tools.GsonHelper;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.NumberUtil;
import base.stock.trade.ui.entrust.StrategyDetailActivity;

import com.norvafen.roro.R;
import com.quaroza.stock.sdk.SdkJobsTestBase;
import com.quaroza.stock.ui.widget.UpDownTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 20: managed accounts and advisor strategies. */
public class EntrustJobTest extends SdkJobsTestBase {

    private static final long STRATEGY = 1001;

    private static String send(Event event, Runnable call) throws InterruptedException {
        Intent answer = awaitBroadcast(event, call);
        assertTrue(IntentUtil.extractMsg(answer), IntentUtil.isSuccessWithoutToast(answer));
        return IntentUtil.extractMsg(answer);
    }

    private static double depositAvailable() throws InterruptedException {
        return GsonHelper.getAsJsonObject(send(Event.FUND_DEPOSIT_AVAILABLE, EntrustModel::getFundDepositAvailable)).get("withdrawable").getAsDouble();
    }

    /** Job 20: a qualified investor links a strategy and moves cash into it; the strategy, the account cash and the records show it. */
    @Test
    public void signLinkAndDepositIntoStrategy() throws Exception {
        signIn();
        Intent unqualified = awaitBroadcast(Event.STRATEGY_INFO, () -> EntrustModel.getStrategyInfo(STRATEGY));
        assertFalse(IntentUtil.isSuccessWithoutToast(unqualified));
        assertEquals(EntrustModel.HTTP_STATUS_NON_FA_QUALIFIED_INVESTOR, IntentUtil.extractMsg(unqualified));
        send(Event.SIGN_PROTOCOL, () -> EntrustModel.postSignProtocol("https://protocol.example/fa"));
        StrategyInfo info = StrategyInfo.parseFrom(send(Event.STRATEGY_INFO, () -> EntrustModel.getStrategyInfo(STRATEGY)));
        long minimum = info.getInitial();
        send(Event.SIGN_ACKNOWLEDGEMENT, () -> EntrustModel.postSignAcknowledgement(STRATEGY, "Ann Lee"));
        send(Event.ADVISOR_STRATEGY_LINK, () -> EntrustModel.postAdvisorStrategyLink(STRATEGY));
        double cash = depositAvailable();
        assertFalse(IntentUtil.isSuccessWithoutToast(awaitBroadcast(Event.FUND_DEPOSIT_STRATEGY,
                () -> EntrustModel.postFundDepositStrategy(STRATEGY, "USD", minimum - 1))));
        send(Event.FUND_DEPOSIT_STRATEGY, () -> EntrustModel.postFundDepositStrategy(STRATEGY, "USD", minimum + 500));
        assertEquals(cash - minimum - 500, depositAvailable(), 1e-6);
        AdvisorStrategyAssetInfo asset = AdvisorStrategyAssetInfo.parseFrom(send(Event.ADVISOR_STRATEGY_ASSET, () -> EntrustModel.getAdvisorStrategyAsset(STRATEGY)));
        assertEquals(minimum + 500, asset.getAsset(), 1e-6);
        assertEquals(minimum + 500, EntrustAsset.fromJson(send(Event.ADVISOR_ACCOUNT_ASSET, EntrustModel::getAdvisorAccountAsset)).getAsset(), 1e-6);
        FundTransferHistoryInfo in = FundTransferHistoryInfo.parseListFrom(send(Event.FUND_TRANSFER_HISTORY, EntrustModel::getFundTransferHistory)).get(0);
        assertEquals(accountId, in.getFromAccountId());
        assertEquals(NumberUtil.formatNumber(minimum + 500.0, true), in.getFormattedAmount());
    }

    /** Job 20: the strategy page shows each of the strategy's terms under its label. */
    @Test
    public void strategyPageShowsEachTermUnderItsLabel() throws Exception {
        signIn();
        send(Event.SIGN_PROTOCOL, () -> EntrustModel.postSignProtocol("https://protocol.example/fa"));
        StrategyInfo info = StrategyInfo.parseFrom(send(Event.STRATEGY_INFO, () -> EntrustModel.getStrategyInfo(STRATEGY)));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StrategyDetailActivity.class).putExtra("strategy_id", STRATEGY)
                .putExtra("title", info.getShortName()).putExtra("symbol", info.getSymbol());
        StrategyDetailActivity page = Robolectric.buildActivity(StrategyDetailActivity.class, start).setup().get();
        UpDownTextView fee = page.findViewById(R.id.strategy_detail_management_fate);
        await("the strategy's terms", () -> info.getFormattedManagementFee().contentEquals(fee.getTextDown().getText()));
        assertEquals(page.getString(R.string.common_management_fee), fee.getTextUp().getText().toString());
        UpDownTextView minimum = page.findViewById(R.id.strategy_detail_subscription_starting_point);
        assertEquals(info.getFormattedInitial(), minimum.getTextDown().getText().toString());
        assertEquals(page.getString(R.string.strategy_minimum_subscription), minimum.getTextUp().getText().toString());
    }
}
