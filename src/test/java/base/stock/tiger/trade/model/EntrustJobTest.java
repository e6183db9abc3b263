/*
 * Robolectric tests of the managed-account flow. Each test signs in, drives EntrustModel calls and
 * waits for the broadcast that answers each one, then builds the entrust activities from the
 * intents the app starts and checks their views. The helpers send and depositAvailable wrap that
 * broadcast round trip, so a failed answer fails the test with the server's message. Order within
 * a test matters: strategy info fails until the protocol is signed, and the asset and history
 * checks only hold after the deposit.
 */
package base.stock.tiger.trade.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.graphics.Color;

import base.stock.consts.Event;
import base.stock.tiger.trade.data.entrust.AdvisorStrategyAssetInfo;
import base.stock.tiger.trade.data.entrust.AdvisorStrategyStatusInfo;
import base.stock.tiger.trade.data.entrust.EntrustAsset;
import base.stock.tiger.trade.data.entrust.FundTransferHistoryInfo;
import base.stock.tiger.trade.data.entrust.StrategyFeePreviewInfo;
import base.stock.tiger.trade.data.entrust.StrategyInfo;
import base.stock.tools.GsonHelper;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.NumberUtil;
import base.stock.trade.ui.R;
import base.stock.trade.ui.entrust.EntrustedStrategyPreviewActivity;
import base.stock.trade.ui.entrust.FundTransferRecordsActivity;
import base.stock.widget.PrefItemView;
import base.stock.trade.ui.entrust.StrategyDetailActivity;
import base.stock.trade.ui.entrust.QualifiedInvestorAgreementActivity;
import base.stock.trade.ui.entrust.TransferFundNoticeActivity;
import base.stock.trade.ui.entrust.TransferInActivity;

import com.norvafen.roro.view.activity.authentication.SignatureCaptureActivity;

import com.quaroza.kernel.data.EntrustInfo;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.sdk.SdkJobsTestBase;
import com.quaroza.stock.ui.widget.LeftRightTextView;
import com.quaroza.stock.ui.widget.UpDownTextView;
import com.torteren.lib_api.entity.json_body.IndividualBody;
import com.torteren.lib_api.manager.RetrofitManager;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Managed accounts and advisor strategies. */
public class EntrustJobTest extends SdkJobsTestBase {

    /**
     * The single strategy id that every call in this class queries, links and deposits into.
     */
    private static final long STRATEGY = 1001;

    /**
     * Runs call and waits for the broadcast tagged event. Unless the answer reports success
     * without a toast, the test fails with the answer's message as its text. The message is
     * returned for callers to parse as JSON.
     */
    private static String send(Event event, Runnable call) throws InterruptedException {
        Intent answer = awaitBroadcast(event, call);
        assertTrue(IntentUtil.extractMsg(answer), IntentUtil.isSuccessWithoutToast(answer));
        return IntentUtil.extractMsg(answer);
    }

    private static double depositAvailable() throws InterruptedException {
        // The account's free cash: the deposit-available answer is parsed as a JSON object and its
        // withdrawable field is read as a double.
        return GsonHelper.getAsJsonObject(send(Event.FUND_DEPOSIT_AVAILABLE, EntrustModel::getFundDepositAvailable)).get("withdrawable").getAsDouble();
    }

    /** The agreement's e-signature opens the signature page; the drawn signature, given back, is uploaded and signs the agreement, after which the strategies answer the member. */
    @Test
    public void agreementSignatureIsDrawnAndSignsTheAgreement() throws Exception {
        signIn();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the boxes are ticked.
        Activity agreement = Robolectric.buildActivity(QualifiedInvestorAgreementActivity.class).setup().get();
        for (int box : new int[]{R.id.qualified_investor_radio_btn, R.id.qualified_investor_radio_btn_3rd_party_disclaimer,
                R.id.qualified_investor_radio_btn_fund_transfer_grant}) {
            ((CheckBox) agreement.findViewById(box)).setChecked(true);
        }
        // With all three agreement boxes ticked, the confirm click is expected to start the
        // signature page for a result.
        agreement.findViewById(R.id.qualified_investor_e_signature_confirm).performClick();
        ShadowActivity.IntentForResult sign = shadowOf(agreement).getNextStartedActivityForResult();
        // The request code is kept in sign and handed back through receiveResult, so the agreement
        // can match the answer to its request.
        assertEquals(9008, sign.requestCode);
        // The pad is built from the exact intent the agreement sent, so it receives that intent's
        // extras.
        Activity pad = Robolectric.buildActivity(SignatureCaptureActivity.class, sign.intent).setup().get();
        // A single ACTION_DOWN at (5, 5) leaves a mark on the signature view, so the pad has a
        // drawing to save.
        pad.findViewById(com.norvafen.roro.R.id.signatureView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.findViewById(com.norvafen.roro.R.id.btnPost).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        // The result's data is a file path; a non-empty file shows the drawing was written out.
        assertTrue(new File(shadowOf(pad).getResultIntent().getData().getPath()).length() > 0);
        // Delivers the pad's result to the agreement as if the pad had finished with RESULT_OK,
        // which starts the upload and signing.
        shadowOf(agreement).receiveResult(sign.intent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        // The agreement finishing is taken as the sign that signing completed; its RESULT_OK then
        // reports success to its caller.
        await("the agreement signed", agreement::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
        // Once signed, strategy info must answer with success.
        send(Event.STRATEGY_INFO, () -> EntrustModel.getStrategyInfo(STRATEGY));
    }

    /** A qualified investor links a strategy and moves cash into it after a confirmation naming the transfer; the strategy, the account cash and the records show it. */
    @Test
    public void signLinkAndDepositIntoStrategy() throws Exception {
        hostAuthCode(true); // a member whose name is on file: the account application's
        // Puts a passport name on the account application. Code 0 is the update's success, and the
        // fee preview later returns this name as the payer.
        IndividualBody individual = new IndividualBody();
        individual.accountIndividual = new IndividualBody.AccountIndividualDTO();
        individual.accountIndividual.passportName = "Ann Lee";
        assertEquals(0, RetrofitManager.getInstance().getCommonService().updateIndividual(individual).blockingFirst().code);
        // A fresh host auth code starts the SDK session after the name is stored, so the session
        // sees it.
        sdkSignIn(RetrofitManager.getInstance().getCommonService().getTigerAuthCode().blockingFirst().getData());
        Intent unqualified = awaitBroadcast(Event.STRATEGY_INFO, () -> EntrustModel.getStrategyInfo(STRATEGY));
        // Before the protocol is signed, strategy info fails, and its message is the model's
        // non-qualified-investor status.
        assertFalse(IntentUtil.isSuccessWithoutToast(unqualified));
        assertEquals(EntrustModel.HTTP_STATUS_NON_FA_QUALIFIED_INVESTOR, IntentUtil.extractMsg(unqualified));
        send(Event.SIGN_PROTOCOL, () -> EntrustModel.postSignProtocol("https://protocol.example/fa"));
        // After the protocol is signed, the same call succeeds and its info is parsed for the
        // minimum and the page extras.
        StrategyInfo info = StrategyInfo.parseFrom(send(Event.STRATEGY_INFO, () -> EntrustModel.getStrategyInfo(STRATEGY)));
        // The strategy's initial amount acts as the minimum. Below, minimum + 500 is deposited to
        // pass and minimum - 1 to fail.
        long minimum = info.getInitial();
        // The fee page shows each fee's accrual period; its confirm takes the payer's name as the fee preview gives it.
        StrategyFeePreviewInfo preview = StrategyFeePreviewInfo.parseFrom(send(Event.STRATEGY_FEE_PREVIEW, () -> EntrustModel.getStrategyFeePreview(STRATEGY)));
        // The fee page needs both accrual periods, so neither may be null.
        assertTrue(preview.getNavPeriod() != null && preview.getPnlPeriod() != null);
        String payer = preview.getPayerName();
        assertEquals("Ann Lee", payer);
        // An acknowledgement under a name other than the payer's must be refused before the right
        // one is sent.
        assertFalse(IntentUtil.isSuccessWithoutToast(awaitBroadcast(Event.SIGN_ACKNOWLEDGEMENT, () -> EntrustModel.postSignAcknowledgement(STRATEGY, "Bo Lee"))));
        send(Event.SIGN_ACKNOWLEDGEMENT, () -> EntrustModel.postSignAcknowledgement(STRATEGY, payer));
        send(Event.ADVISOR_STRATEGY_LINK, () -> EntrustModel.postAdvisorStrategyLink(STRATEGY));
        // A linked strategy is in progress: its page offers the transfer in.
        assertTrue(AdvisorStrategyStatusInfo.parseFrom(send(Event.ADVISOR_STRATEGY_STATUS, () -> EntrustModel.getAdvisorStrategyStatus(STRATEGY))).isInProgress());
        // Free cash before the deposit, the base for the check after it.
        double cash = depositAvailable();
        // The confirmation names the transfer's type and its owner beside their labels.
        AppCompatActivity home = home();
        // Opens the transfer notice from a bare home activity for minimum + 500 in USD; true and 1
        // are passed as the navigation takes them.
        ITradeNavigations.Companion.startFundTransferNotice(home, STRATEGY, minimum + 500, true, "USD", 1);
        Activity notice = Robolectric.buildActivity(TransferFundNoticeActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        LeftRightTextView owner = notice.findViewById(R.id.transfer_notice_account_ascription), type = notice.findViewById(R.id.transfer_notice_type);
        // The owner's text fills in only after the notice loads, so the test polls for the payer's
        // name instead of reading it at once.
        await("the transfer's owner", () -> payer.contentEquals(owner.getTextRight().getText()));
        assertTrue(type.getTextRight().length() > 0 && type.getTextLeft().length() > 0 && owner.getTextLeft().length() > 0);
        // A deposit one unit under the minimum must be refused. Had it gone through, the cash
        // arithmetic below would not hold.
        assertFalse(IntentUtil.isSuccessWithoutToast(awaitBroadcast(Event.FUND_DEPOSIT_STRATEGY,
                () -> EntrustModel.postFundDepositStrategy(STRATEGY, "USD", minimum - 1))));
        send(Event.FUND_DEPOSIT_STRATEGY, () -> EntrustModel.postFundDepositStrategy(STRATEGY, "USD", minimum + 500));
        // Example: with cash 100000 and a minimum of 10000, the free cash must now be 100000 -
        // 10000 - 500 = 89500, within 1e-6.
        assertEquals(cash - minimum - 500, depositAvailable(), 1e-6);
        AdvisorStrategyAssetInfo asset = AdvisorStrategyAssetInfo.parseFrom(send(Event.ADVISOR_STRATEGY_ASSET, () -> EntrustModel.getAdvisorStrategyAsset(STRATEGY)));
        // The strategy's asset equals exactly the amount deposited.
        assertEquals(minimum + 500, asset.getAsset(), 1e-6);
        // The strategy's own page shows the total assets under their label.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EntrustedStrategyPreviewActivity.class).putExtra("strategy_id", STRATEGY)
                .putExtra("title", info.getShortName()).putExtra("symbol", info.getSymbol());
        Activity strategy = Robolectric.buildActivity(EntrustedStrategyPreviewActivity.class, open).setup().get();
        UpDownTextView assets = strategy.findViewById(com.norvafen.roro.R.id.strategy_preview_total_assets);
        // Polls until the formatted asset from the API shows in the lower text, so the page and
        // the API agree.
        await("the strategy's assets", () -> asset.getFormattedAsset().contentEquals(assets.getTextDown().getText()));
        assertEquals(assets.getContext().getString(com.norvafen.roro.R.string.common_total_assets), assets.getTextUp().getText().toString());
        // Its transfer in: the currency beside the amount, shown once (the editor opens from the edit icon).
        strategy.findViewById(R.id.strategy_preview_action1).performClick();
        Activity transferIn = Robolectric.buildActivity(TransferInActivity.class, shadowOf(strategy).getNextStartedActivityForResult().intent).setup().get();
        TextView amount = transferIn.findViewById(R.id.transfer_in_preview);
        await("the transfer's minimum", () -> amount.length() > 0);
        com.norvafen.roro.Forms.assertOneLine(transferIn.findViewById(R.id.entrust_input_currency), amount, transferIn.findViewById(R.id.transfer_in_edit_trigger));
        // The edit trigger is never clicked here, so the editor must still be hidden.
        assertFalse(transferIn.findViewById(R.id.transfer_in_editor).isShown());
        // The advisor account's asset holds exactly this one deposit, minimum + 500.
        assertEquals(minimum + 500, EntrustAsset.fromJson(send(Event.ADVISOR_ACCOUNT_ASSET, EntrustModel::getAdvisorAccountAsset)).getAsset(), 1e-6);
        // Record 0 of the history is taken as this deposit, and it must come from the member's
        // account.
        FundTransferHistoryInfo in = FundTransferHistoryInfo.parseListFrom(send(Event.FUND_TRANSFER_HISTORY, EntrustModel::getFundTransferHistory)).get(0);
        assertEquals(accountId, in.getFromAccountId());
        // The record's amount is compared with NumberUtil's formatting of minimum + 500, so both
        // sides use the same format.
        assertEquals(NumberUtil.formatNumber(minimum + 500.0, true), in.getFormattedAmount());
        // The transfer records page lists it in a row whose words show on the page.
        Activity records = Robolectric.buildActivity(FundTransferRecordsActivity.class).setup().get();
        ListView rows = records.findViewById(R.id.transfer_records_list_view);
        // Rows appear only after the list loads, so the test polls for the first child.
        await("the transfer's row", () -> rows.getChildCount() > 0);
        PrefItemView row = rows.getChildAt(0).findViewById(R.id.transfer_record_item);
        // The row's title carries the same formatted amount as the history record.
        assertTrue(row.getTextTitle().getText().toString().contains(in.getFormattedAmount()));
        // Neither text may be white, so the words stay visible on the page.
        assertTrue(row.getTextTitle().getCurrentTextColor() != Color.WHITE && row.getTextRight().getCurrentTextColor() != Color.WHITE);
    }

    /** A strategy opened through the trade navigations shows its manager and each term under its label. */
    @Test
    public void strategyDetailShowsTheStrategy() throws Exception {
        signIn();
        // Only the protocol is signed here; that alone is expected to let strategy info succeed.
        send(Event.SIGN_PROTOCOL, () -> EntrustModel.postSignProtocol("https://protocol.example/fa"));
        StrategyInfo info = StrategyInfo.parseFrom(send(Event.STRATEGY_INFO, () -> EntrustModel.getStrategyInfo(STRATEGY)));
        // The detail navigation is given an EntrustInfo with just the id, short name and symbol.
        EntrustInfo strategy = new EntrustInfo();
        strategy.setStrategyId(STRATEGY);
        strategy.setShortName(info.getShortName());
        strategy.setSymbol(info.getSymbol());
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startStrategyDetailPage(home, strategy);
        // The detail page is started as a plain activity rather than for a result, so
        // getNextStartedActivity finds it.
        Activity page = Robolectric.buildActivity(StrategyDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView agent = page.findViewById(R.id.strategy_detail_agent);
        // The manager is checked with contains, so the agent text may hold other words around the
        // name.
        await("the manager", () -> agent.getText().toString().contains(info.getManagerName()));
        UpDownTextView fee = page.findViewById(com.norvafen.roro.R.id.strategy_detail_management_fate);
        // Polls until the page's management fee equals the info's formatted fee; the label above
        // it is the shared management-fee string.
        await("the strategy's terms", () -> info.getFormattedManagementFee().contentEquals(fee.getTextDown().getText()));
        assertEquals(page.getString(com.norvafen.roro.R.string.common_management_fee), fee.getTextUp().getText().toString());
        UpDownTextView minimum = page.findViewById(com.norvafen.roro.R.id.strategy_detail_subscription_starting_point);
        // By now the page has loaded, so the minimum subscription is read without polling.
        assertEquals(info.getFormattedInitial(), minimum.getTextDown().getText().toString());
        assertEquals(page.getString(com.norvafen.roro.R.string.strategy_minimum_subscription), minimum.getTextUp().getText().toString());
    }
}
