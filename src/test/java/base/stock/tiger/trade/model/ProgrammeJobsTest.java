package base.stock.tiger.trade.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.consts.Event;
import base.stock.data.Currency;
import base.stock.data.SegType;
import base.stock.data.contract.SecType;
import base.stock.tiger.trade.TradeWeb;
import base.stock.tiger.trade.data.AvailableSegmentTransfer;
import base.stock.tiger.trade.data.FCNLifeCycleListData;
import base.stock.tiger.trade.data.SegmentFundsTransfer;
import base.stock.tiger.trade.data.Transactions;
import base.stock.tiger.trade.vm.DebitCardViewModel;
import base.stock.tiger.trade.data.AccountTransfer;
import base.stock.tiger.trade.data.WithdrawalInfo;
import base.stock.tiger.trade.data.contra.ContraOutStandingsDataItem;
import base.stock.tiger.trade.data.contra.ContraTradeLimit;
import base.stock.trade.ui.contra.settledpositions.ContraSettledPositionsActivity;
import base.stock.tiger.trade.data.omnibus.OmnibusAsset;
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetail;
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetailInquiryResult;
import base.stock.tiger.trade.data.virtual.VirtualReward;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tiger.trade.network.api.TradeOmniApi;
import base.stock.tiger.trade.network.api.VirtualAccountApi;
import base.stock.tools.component.IntentUtil;
import base.stock.trade.ui.FundTransferActivity;
import base.stock.trade.ui.OmnibusAccountOptionsActivity;
import base.stock.trade.ui.OmnibusUpgradeActivity;
import base.stock.trade.ui.asset.SIMAssetResetActivity;
import base.stock.trade.ui.R;
import base.stock.trade.ui.VerifyBankCardActivity;
import base.stock.trade.ui.WithdrawalRequestsActivity;
import base.stock.trade.ui.accountswitch.TradeAccountSwitchActivity;
import base.stock.trade.ui.asset.SIMAssetResetActivity;
import base.stock.trade.ui.contra.outstandingpositions.ContraOutstandingPositionActivity;
import base.stock.trade.ui.contra.outstandingpositions.ContraOutstandingPositionsViewModel;
import base.stock.trade.ui.debitcard.DebitCardActivity;
import base.stock.trade.ui.fcn.FCNLifeCycleDetailActivity;
import base.stock.trade.ui.fcn.FCNLifeCycleManagerActivity;
import base.stock.trade.ui.fcn.viewmodel.FCNLifeCycleViewModel;
import base.stock.trade.ui.structurednotes.inquiry.StrucNotesInquiryDetailActivity;
import base.stock.trade.ui.structurednotes.inquiry.StructuredNotesInquiryActivity;
import base.stock.trade.ui.structurednotes.inquiryhistory.StructuredNotesInquiryHistoryViewModel;
import base.stock.trade.ui.syep.SyepActivity;
import base.stock.trade.ui.structurednotes.placeorder.StructuredNotesPlaceOrderActivity;
import base.stock.trade.ui.structurednotes.placeordercomplete.StructuredNotesPlaceOrderCompleteActivity;
import base.stock.trade.ui.viewmodel.ContraTradeLimitViewModel;

import com.google.android.material.bottomsheet.AddViewCustomBottomDialog;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.account.OpenVirtualAccountRequest;
import com.quaroza.kernel.data.account.ResetVirtualAccountRequest;
import com.quaroza.kernel.data.trade.InquiryCommitParams;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderOrientation;
import com.quaroza.kernel.data.trade.OrderStatus;
import com.quaroza.kernel.data.trade.OrderTrailType;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.kernel.data.trade.OrderValidTime;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.oauth.AccountStatusModel;
import com.quaroza.kernel.services.IAccountService;
import com.quaroza.stock.navigation.IMarketUiNavigations;
import com.quaroza.stock.navigation.IOpenNavigations;
import com.quaroza.stock.navigation.IQuoteNavigations;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.widget.AdjustNumEditText;
import com.quaroza.stock.ui.widget.LeftRightTextView;
import com.quaroza.stock.sdk.SdkJobsTestBase;
import com.quaroza.stock.ui.FragmentContainerActivity;
import com.quaroza.stock.bill.OmnibusBillsActivity;
import com.quaroza.stock.bill.StatementDateSelectActivity;
import com.quaroza.stock.bill.StatementRecordActivity;
import com.norvafen.roro.viewmodel.BillDataViewModel;
import com.torteren.lib_api.config.API;
import com.quaroza.stockdetail.ui.activity.FCNDetailActivity;
import com.quaroza.stockdetail.ui.activity.FCNHotActivity;
import com.quaroza.stockdetail.ui.activity.StockDetailPortraitWrapperActivity;
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar;
import com.torteren.lib_api.entity.json_body.IndividualBody;
import com.torteren.lib_api.manager.RetrofitManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import java8.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Paper trading and its rewards, broker-side transfers and records, the debit card, structured notes, account switch, contra, statements. */
public class ProgrammeJobsTest extends SdkJobsTestBase {

    private static <T> T join(CompletableFuture<T> call) throws InterruptedException {
        await("the answer", call::isDone);
        return call.join();
    }

    private static String send(Event event, Runnable call) throws InterruptedException {
        Intent answer = awaitBroadcast(event, call);
        assertTrue(IntentUtil.extractMsg(answer), IntentUtil.isSuccessWithoutToast(answer));
        return IntentUtil.extractMsg(answer);
    }

    /** Agrees to the terms on the web page at url and submits it, as the inner browser does with the member's sign-in headers; the page answered. */
    private static String agreeOnPage(String url) throws IOException {
        return submitPage(url, "agree=on");
    }

    /** Submits the form of the web page at url with the member's sign-in headers; the page answered. */
    private static String submitPage(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        for (Map.Entry<String, String> h : AccountKernelModel.getAuthHeader().entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** An FCN inquiry on the underlyings (US) at an 80% strike for 6 months, as the inquiry page sends it; its id. */
    private static long inquire(String... underlyings) throws InterruptedException {
        InquiryCommitParams ask = new InquiryCommitParams();
        ask.setProductType("FCN");
        for (String u : underlyings) ask.getUnderlyingList().add(new InquiryCommitParams.UnderlyingList(u, "US"));
        ask.setSolveFor("COUPON_PERCENTAGE");
        ask.setCurrency("USD");
        ask.setStrikePercentage(80.0);
        ask.setKnockOutPercentage(103.0);
        ask.setTenor(6);
        return join(TradeOmniApi.Companion.commitStrucNotesInquiry(ask)).getData().getUserInquiryId();
    }

    /** A market buy as the order forms build it. */
    private static Order marketBuy(IBContract contract, long quantity) {
        return new Order(contract, 0L, 0L, OrderOrientation.BUY, OrderType.MKT, 0.0, 0.0, 0.0, 0.0,
                OrderTrailType.NULL, quantity, 0, 0L, 0, 0.0, 0.0, 0.0, OrderValidTime.DAY, false, null, 0L, 0L,
                OrderStatus.ApiPending, false, null, 0, 0L, 0L, 0.0, OrderValidTime.DAY, true, 0L, 0.0,
                OrderValidTime.DAY, null, 0.0, "USD", OrderValidTime.DAY);
    }

    /** Signed in, with the member's own broker account in use (its status has come; orders go to the omnibus trade server). */
    private static void signInToBrokerAccount() throws Exception {
        signIn();
        await("the omnibus account", () -> ElmeRioModel.isUsingOmnibus() && accountId.equals(TigerAccountModel.getCurrentAccountId())
                && TradeApi.getPlaceOrderUrl().endsWith("/orders"));
    }

    /** A new paper account of the signed-in member, as the open-paper-account page asks for it. */
    private static String openPaperAccount() throws InterruptedException {
        return join(VirtualAccountApi.Companion.openVirtualAccount(OpenVirtualAccountRequest.newOpenDefaultVirtualAccountReq())).getData().getAccountId();
    }

    /** The paper-trading card's step (IOpenNavigations.startOpenVirtualPage) opens a paper account and puts it in use. */
    @Test
    public void paperCardOpensAPaperAccountAndUsesIt() throws Exception {
        signInToBrokerAccount();
        IOpenNavigations.Companion.startOpenVirtualPage(RuntimeEnvironment.getApplication());
        await("a new paper account in use", () -> TigerAccountModel.isUsingVirtual()
                && VirtualAccountModel.isActiveId(TigerAccountModel.getVirtualAccount()));
    }

    /** A paper account trades on its own cash at the market price, and a reset gives the starting cash back. */
    @Test
    public void paperAccountTradesApartAndResets() throws Exception {
        signInToBrokerAccount();
        String paper = openPaperAccount();
        assertTrue(join(SwitchAccountModel.switchAccountType(Account.VIRTUAL, null, paper, false)));
        AccountStatusModel.getAccountStatus();
        await("the paper account in use", () -> TigerAccountModel.isUsingVirtual() && paper.equals(TigerAccountModel.getVirtualAccount()));

        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(marketBuy(new IBContract("AAPL", ""), 10)));
        // A holdings load the app started before the fill (or another test's paper holding) may answer first; load again until the fill shows.
        for (int i = 0; i < 3 && (ElmeRioDataModel.virtualInstance().getHolding("AAPL") == null
                || ElmeRioDataModel.virtualInstance().getHolding("AAPL").getPosition() != 10); i++) {
            send(Event.POSITION_ALL_VIRTUAL, ElmeRioModel::loadVirtualHoldings);
        }
        assertEquals(10, ElmeRioDataModel.virtualInstance().getHolding("AAPL").getPosition());
        send(Event.ASSETS_ALL_VIRTUAL, () -> ElmeRioModel.loadVirtualTotalAssets(Event.ASSETS_ALL_VIRTUAL, paper));
        OmnibusAsset asset = ElmeRioDataModel.virtualInstance().getAsset(SegType.SEC);
        // 10 shares at the market price and the minimum commission.
        assertEquals(VirtualAccountModel.INIT_ASSET - 10 * sdk.price("AAPL") - 0.99, asset.getCashBalance(), 0.01);

        assertTrue(join(VirtualAccountApi.Companion.resetVirtualAccount(new ResetVirtualAccountRequest(TigerAccountModel.getVirtualAccount(), true))).get_isSucc());
        // An assets load started before the reset (by the fill's push) may answer first; load again until the reset shows.
        for (int i = 0; i < 3 && (i == 0 || ElmeRioDataModel.virtualInstance().getAsset(SegType.SEC).getCashBalance() != VirtualAccountModel.INIT_ASSET); i++) {
            send(Event.ASSETS_ALL_VIRTUAL, () -> ElmeRioModel.loadVirtualTotalAssets(Event.ASSETS_ALL_VIRTUAL, paper));
        }
        assertEquals(VirtualAccountModel.INIT_ASSET, ElmeRioDataModel.virtualInstance().getAsset(SegType.SEC).getCashBalance(), 1e-9);
        for (int i = 0; i < 3 && (i == 0 || ElmeRioDataModel.virtualInstance().getHolding("AAPL") != null); i++) {
            send(Event.POSITION_ALL_VIRTUAL, ElmeRioModel::loadVirtualHoldings);
        }
        assertNull(ElmeRioDataModel.virtualInstance().getHolding("AAPL"));
    }

    /** A paper account's reset page shows its assets against the starting cash on a bar, with its button below the bar on screen. */
    @Test
    public void paperResetPageShowsTheAssetsAboveItsButton() throws Exception {
        signInToBrokerAccount();
        String paper = openPaperAccount();
        assertTrue(join(SwitchAccountModel.switchAccountType(Account.VIRTUAL, null, paper, false)));
        AccountStatusModel.getAccountStatus();
        await("the paper account in use", () -> TigerAccountModel.isUsingVirtual() && paper.equals(TigerAccountModel.getVirtualAccount()));
        send(Event.ASSETS_ALL_VIRTUAL, () -> ElmeRioModel.loadVirtualTotalAssets(Event.ASSETS_ALL_VIRTUAL, paper));
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startSIMReset(home);
        SIMAssetResetActivity page = Robolectric.buildActivity(SIMAssetResetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        android.view.View bar = page.findViewById(R.id.asset_progress), button = page.findViewById(R.id.btn_invite1);
        int[] b = new int[2], t = new int[2];
        bar.getLocationInWindow(b);
        button.getLocationInWindow(t);
        assertTrue(bar.getHeight() > 0 && t[1] >= b[1] + bar.getHeight() && t[1] + button.getHeight() <= page.getWindow().getDecorView().getHeight());
        assertTrue(((TextView) page.findViewById(R.id.asset_label)).getText().toString().endsWith("(USD)"));
    }

    /** How many rows under {@code root} a person sees with a figure: each must have its label beside it. */
    private static int labelled(View root) {
        if (root instanceof LeftRightTextView && root.isShown()) {
            assertTrue(((LeftRightTextView) root).getTextLeft().length() > 0);
            return 1;
        }
        int n = 0;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            n += labelled(((android.view.ViewGroup) root).getChildAt(i));
        }
        return n;
    }

    /** The text view under {@code root} that shows {@code text}, or null. */
    private static android.view.View find(android.view.View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.view.View v = find(((android.view.ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** The transfer page (a second segment, futures, beside securities) moves cash within its free amount, its confirmation labelled; the transfer history lists it; the records show the opening deposit. */
    @Test
    public void segmentTransferAndDepositRecords() throws Exception {
        signInToBrokerAccount();
        // The transfer page passes the SDK's own trade-password step.
        logInTrade("135790");
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startFundTransferPage(home, SegType.SEC, SegType.FUT);
        FundTransferActivity page = Robolectric.buildActivity(FundTransferActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertFalse(page.isFinishing());
        TextView max = page.findViewById(R.id.text_future_transfer_max_amount);
        await("the free cash", () -> max.getText().toString().contains("100,000"));
        ((EditText) page.findViewById(R.id.edit_future_amount)).setText("2500");
        page.findViewById(R.id.btn_submit).performClick();
        String ok = page.getString(R.string.common_ok_4);
        await("the confirmation", () -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok) != null);
        // Its account, direction and amount each stand beside their word.
        for (int figure : new int[]{R.id.lrtv_transfer_confirm_1st, R.id.lrtv_transfer_confirm_2nd, R.id.lrtv_transfer_confirm_3rd}) {
            assertTrue(((LeftRightTextView) ShadowDialog.getLatestDialog().findViewById(figure)).getTextLeft().length() > 0);
        }
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok).performClick();
        await("the transfer done", page::isFinishing);
        // The transfer history lists it under its sortable "Date" header.
        ITradeNavigations.Companion.openFutureTransferRecord(home());
        RecyclerView history = Robolectric.buildActivity(base.stock.trade.ui.FutureTransferRecordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get().findViewById(R.id.ptf_list_position);
        await("the transfer listed", () -> history.getChildCount() > 1);
        TextView date = history.getChildAt(0).findViewById(R.id.text_date);
        assertEquals(page.getString(R.string.trade_w_date_label), date.getText().toString());
        com.norvafen.roro.Forms.assertTopDown(date, history.getChildAt(1).findViewById(R.id.text_future_transfer_date));
        Event moved = Event.FUTURE_TRANSFER_FUNDS;
        assertFalse(IntentUtil.isSuccessWithoutToast(awaitBroadcast(moved,
                () -> FutureTradeModel.Companion.transferSegmentFunds(SegType.SEC, SegType.FUT, Currency.USD, 1e6, moved))));
        Event free = Event.FUTURE_TRANSFER_AVAILABLE_AMOUNT;
        String left = send(free, () -> FutureTradeModel.Companion.getTransferAvailableAmount("SEC", "FUT", "USD", free));
        assertEquals(100_000 - 2500, AvailableSegmentTransfer.fromJson(left).getAmount(), 1e-9);
        Event all = Event.FUTURE_TRANSFER_ALL_HISTORY;
        SegmentFundsTransfer done = SegmentFundsTransfer.Companion.listFromJson(send(all, () -> FutureTradeModel.Companion.getAllTransferHistory(all))).get(0);
        assertTrue(done.isSuccess());
        assertEquals(2500, done.getAmount(), 1e-9);
        Transactions opening = Transactions.listFromJson(send(Event.DEPOSIT_HISTORY,
                () -> PnlModel.loadDepositHistory(Event.DEPOSIT_HISTORY, Account.OMNIBUS, SegType.SEC))).get(0);
        assertTrue(opening.isDeposit(false));
        assertEquals(100_000, opening.getAmount(), 1e-9);
    }

    /** A transfer the server refuses (the cash left meanwhile) closes the page's loading dialog and leaves the page open. */
    @Test
    public void refusedSegmentTransferClosesItsLoadingDialog() throws Exception {
        signInToBrokerAccount();
        logInTrade("135790");
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startFundTransferPage(home, SegType.SEC, SegType.FUT);
        FundTransferActivity page = Robolectric.buildActivity(FundTransferActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView max = page.findViewById(R.id.text_future_transfer_max_amount);
        await("the free cash", () -> max.getText().toString().contains("100,000"));
        sdk.deposit(accountId, "USD", -99_000);
        ((EditText) page.findViewById(R.id.edit_future_amount)).setText("2500");
        page.findViewById(R.id.btn_submit).performClick();
        String ok = page.getString(R.string.common_ok_4);
        await("the confirmation", () -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok) != null);
        View confirm = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok);
        assertFalse(IntentUtil.isSuccessWithoutToast(awaitBroadcast(Event.FUTURE_TRANSFER_FUNDS, confirm::performClick)));
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof android.app.ProgressDialog && !loading.isShowing() && !page.isFinishing());
    }

    /** A withdrawal from the account is listed as a paid withdrawal request; a transfer-in from another broker is listed as pending. */
    @Test
    public void withdrawalAndTransferInRequestsAreListed() throws Exception {
        signInToBrokerAccount();
        assertTrue(WithdrawalInfo.Companion.listFromJson(send(Event.GET_WITHDRAWAL_INFO, () -> ElmeRioModel.getWithdrawalInfo(Event.GET_WITHDRAWAL_INFO))).isEmpty());
        sdk.deposit(accountId, "USD", -1200);
        WithdrawalInfo out = WithdrawalInfo.Companion.listFromJson(send(Event.GET_WITHDRAWAL_INFO, () -> ElmeRioModel.getWithdrawalInfo(Event.GET_WITHDRAWAL_INFO))).get(0);
        assertEquals(1200, out.getAmount(), 1e-9);
        assertTrue(out.isPaid());
        // The requests page lists it under the header row, its date, currency, amount and status across one line.
        ListView rows = Robolectric.buildActivity(WithdrawalRequestsActivity.class).setup().get().findViewById(R.id.list_view);
        await("the request's row", () -> rows.getChildCount() == 3);
        android.view.View row = rows.getChildAt(1), date = row.findViewById(R.id.text_date), amount = row.findViewById(R.id.text_amount);
        assertTrue(amount.getLeft() > date.getRight() && amount.getTop() < date.getBottom() && rows.getChildAt(0).findViewById(R.id.text_amount) == null);
        send(Event.ACCOUNT_TRANSFER_SUBMIT, () -> AccountTransferModel.submitTransferRequest(Event.ACCOUNT_TRANSFER_SUBMIT, "Harbour Securities", "HS-4471"));
        AccountTransfer in = AccountTransfer.listFromJson(send(Event.ACCOUNT_TRANSFER_RECORDS, () -> AccountTransferModel.loadTransferRecords(Event.ACCOUNT_TRANSFER_RECORDS))).get(0);
        assertEquals("HS-4471", in.getAccountName());
        assertEquals(RuntimeEnvironment.getApplication().getString(base.stock.tiger.trade.R.string.common_reviewing), in.getStatus());
    }

    /**
     * Once the account is granted structured notes ("fcnTrade"), Place order on a quoted note passes its preconditions and the
     * trade-password step and opens the order page; its Place order shows the confirm sheet, and the order the sheet places opens the
     * complete page, each naming every figure it shows, the limit rows hidden on a market order.
     */
    @Test
    public void fcnOrderPageOpensOnceThePermissionIsGranted() throws Exception {
        signInToBrokerAccount();
        // The host's account service in place of AccountServiceImpl: here it limits nothing.
        IAccountService limitsNothing = (IAccountService) Proxy.newProxyInstance(IAccountService.class.getClassLoader(),
                new Class<?>[]{IAccountService.class}, (p, m, a) -> m.getReturnType() == boolean.class ? false : null);
        KernelService.accountService(limitsNothing);
        // Before the grant, the preconditions' prompt names the permission the account lacks, and no page opens.
        AppCompatActivity before = home();
        ITradeNavigations.Companion.startStructuredNotesPlaceOrderPage(before, "NBK", inquire("AAPL"), 0);
        String lacking = "Your account does not have the FCN trading permission yet. Apply for it before trading FCN.";
        await("the prompt", () -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), lacking) != null);
        assertNull(shadowOf(before).peekNextStartedActivity());
        sdk.setTradePermissions(AccountKernelModel.getUuid(), List.of("fcnTrade"));
        // A session keeps the permissions it signed in with: the grant shows from the next sign-in.
        sdkSignIn(RetrofitManager.getInstance().getCommonService().getTigerAuthCode().blockingFirst().getData());
        await("the FCN trade permission", () -> AccountKernelModel.isFcnTradePermitted() && ElmeRioModel.isUsingOmnibus());
        logInTrade("246801");
        KernelService.accountService(limitsNothing);
        long id = inquire("AAPL");
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startStructuredNotesPlaceOrderPage(home, "NBK", id, 0);
        await("the order page", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(StructuredNotesPlaceOrderActivity.class.getName(), started.getComponent().getClassName());
        // The quote just received holds: the page shows its issuer and no "quote has expired".
        org.robolectric.android.controller.ActivityController<StructuredNotesPlaceOrderActivity> opened =
                Robolectric.buildActivity(StructuredNotesPlaceOrderActivity.class, started).setup();
        AppCompatActivity page = opened.get();
        await("the quote's issuer", () -> find(page.getWindow().getDecorView(), "Northbank Securities") != null);
        // The note is named once, and its underlying's quote is one row: the price beside the symbol.
        assertEquals("AAPL FCN", ((TextView) page.findViewById(R.id.symbol)).getText().toString());
        RecyclerView underlyings = page.findViewById(R.id.quote_info_list);
        await("AAPL's quote", () -> underlyings.getChildCount() > 0 && ((TextView) underlyings.getChildAt(0).findViewById(R.id.price)).length() > 0);
        View symbol = underlyings.getChildAt(0).findViewById(R.id.symbol), price = underlyings.getChildAt(0).findViewById(R.id.price);
        assertTrue(price.getLeft() >= symbol.getRight() && price.getTop() < symbol.getBottom());
        assertFalse(page.findViewById(R.id.outside_trading_time_tips_text).isShown());
        // Place order goes on only once the page knows the cash available (its estimate follows the order id it asks for).
        TextView funds = page.findViewById(R.id.available_fund);
        await("the available funds", () -> funds.getText().toString().contains(page.getString(R.string.common_available)));
        // Typed once the page has loaded: the note's contract info, which comes before the funds, fills in the minimum amount.
        ((AdjustNumEditText) page.findViewById(R.id.amount_input)).setText("20000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Place order is a word at the page's foot, on screen below the terms.
        TextView placeOrder = page.findViewById(R.id.placeOrderButton);
        assertEquals(page.getString(R.string.trade_w_place_order), placeOrder.getText().toString());
        assertTrue(placeOrder.getHeight() > 0 && placeOrder.getGlobalVisibleRect(new android.graphics.Rect()));
        placeOrder.performClick();
        // The sheet, not the permission prompt still open on the earlier page.
        await("the confirm sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.place_order) != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(labelled(sheet) >= 6);
        sheet.findViewById(R.id.place_order).performClick();
        await("the complete page", () -> shadowOf(page).peekNextStartedActivity() != null);
        AppCompatActivity complete = Robolectric.buildActivity(StructuredNotesPlaceOrderCompleteActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue(labelled(complete.getWindow().getDecorView()) >= 8);
        assertFalse(complete.findViewById(R.id.underlying).isShown() || complete.findViewById(R.id.limit_price).isShown());
        // Paused, the page unregisters its receivers: answers still on their way reach no later test.
        opened.pause();
        // The note bought is offered on its own page (a hot-list row opens it); bought there, it is ordered as from its quote.
        String bought = join(TradeOmniApi.Companion.getStructuredNotesInquiry(id)).getData().getResults().get(0).getSymbol();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppCompatActivity listed = home();
        IQuoteNavigations.Companion.startFCNDetailActivity(listed, bought);
        AppCompatActivity note = Robolectric.buildActivity(FCNDetailActivity.class, shadowOf(listed).getNextStartedActivity()).setup().get();
        await("the note's terms", () -> ((TextView) note.findViewById(com.norvafen.roro.R.id.txt_symbol)).length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        note.findViewById(com.norvafen.roro.R.id.txt_trading).performClick();
        await("the order page from the note's", () -> shadowOf(note).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<StructuredNotesPlaceOrderActivity> fromNote =
                Robolectric.buildActivity(StructuredNotesPlaceOrderActivity.class, shadowOf(note).getNextStartedActivity()).setup();
        AppCompatActivity buy = fromNote.get();
        TextView cash = buy.findViewById(R.id.available_fund);
        await("the available funds", () -> cash.getText().toString().contains(buy.getString(R.string.common_available)));
        ((AdjustNumEditText) buy.findViewById(R.id.amount_input)).setText("15000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.placeOrderButton).performClick();
        await("its confirm sheet", () -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().findViewById(R.id.place_order) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.place_order).performClick();
        // An order id another page asks for meanwhile reaches this page too (the event is app-wide): the receipt still shows the amount placed.
        ElmeRioModel.requestOrderId(new IBContract(bought, ""), null, Event.TRADE_GET_ORDER_ID);
        await("its complete page", () -> shadowOf(buy).peekNextStartedActivity() != null);
        AppCompatActivity receipt = Robolectric.buildActivity(StructuredNotesPlaceOrderCompleteActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
        assertTrue(((LeftRightTextView) receipt.findViewById(R.id.amount)).getTextRight().getText().toString().endsWith("15,000"));
        FCNLifeCycleViewModel lifecycle = new FCNLifeCycleViewModel();
        lifecycle.getFCNLifeCycleFilterData();
        await("both notes in the lifecycle", () -> lifecycle.getFcnLifeCycleListData().getValue() != null && lifecycle.getFcnLifeCycleListData().getValue().size() == 2);
        awaitAssets("the cash after both notes", () -> ElmeRioDataModel.getOmnibusAsset(SegType.SEC, null).getCashBalance() == 100_000 - 20_000 - 15_000);
        fromNote.pause();
    }

    /**
     * The FCN zone (All functions, "Notes") lists the notes members hold; its inquiry entry shows once the
     * member is certified an accredited investor on the page its "Accredited investor" entry links.
     */
    @Test
    public void fcnZoneListsHeldNotesAndOffersTheInquiryOnceAccredited() throws Exception {
        signInToBrokerAccount();
        StructuredNotesInquiryDetailInquiryResult best = join(TradeOmniApi.Companion.getStructuredNotesInquiry(inquire("MSFT"))).getData().getResults().get(0);
        IBContract note = new IBContract(best.getSymbol(), "");
        note.setSecType(SecType.FCN);
        Order subscribe = marketBuy(note, 0);
        subscribe.evolvedIntoMonetaryOrder(15_000);
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(subscribe));
        AppCompatActivity zone = fcnZone();
        RecyclerView hot = zone.findViewById(com.norvafen.roro.R.id.list_hot);
        await("the held notes' rows and the accredited-investor entry", () -> hot.getChildCount() > 0 && hot.getChildAt(0).getHeight() > 0
                && zone.findViewById(com.norvafen.roro.R.id.txt_accredited_investor).isShown());
        assertFalse(zone.findViewById(com.norvafen.roro.R.id.quotation_request).isShown());
        assertTrue(submitPage(TigerAccountModel.getSgAiLink(), "net_personal_assets=0&financial_assets=0&income=300000&opt_in=on").contains("is certified"));
        AppCompatActivity again = fcnZone();
        await("the inquiry entry", () -> again.findViewById(com.norvafen.roro.R.id.quotation_request).isShown());
    }

    /**
     * Once the member is granted structured notes ("fcnTrade"), the per-user settings the app takes at its start
     * offer them: the All functions page shows "Notes" and a US stock's page its FCN tab.
     */
    @Test
    public void notesEntryAndFcnTabShowOnceGranted() throws Exception {
        signInToBrokerAccount();
        awaitBroadcast(Event.PERSONAL_CONFIG, () -> AccountKernelModel.getPersonalSetting(false));
        assertFalse(TigerAccountModel.showNotesEntry());
        sdk.setTradePermissions(AccountKernelModel.getUuid(), List.of("fcnTrade"));
        AccountKernelModel.getPersonalSetting(false); // as at the app's next start
        await("structured notes offered", TigerAccountModel::showNotesEntry);
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startAccountOptionsActivity(home, true);
        AppCompatActivity functions = Robolectric.buildActivity(OmnibusAccountOptionsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the Notes cell", () -> find(functions.getWindow().getDecorView(), functions.getString(R.string.mobile_comm_common_notes)) != null);
        home();
        IQuoteNavigations.Companion.startStockDetail(RuntimeEnvironment.getApplication(), new IBContract("AAPL", ""), true, false, null, null, false, null, null, null);
        AppCompatActivity stock = Robolectric.buildActivity(StockDetailPortraitWrapperActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StockInfoTabBar tabs = stock.findViewById(R.id.top_tab_bar);
        await("the FCN tab", () -> tabs.getTabView(StockInfoTabBar.TabType.FCN) != null);
    }

    /** The FCN zone as the All functions page's "Notes" entry opens it. */
    private static AppCompatActivity fcnZone() {
        AppCompatActivity home = home();
        IMarketUiNavigations.Companion.startFCNTabOrActivity(home);
        return Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * The omnibus upgrade page shows the name of the member's account application and signs with it: Upgrade waits
     * for both boxes, and the broker's answer comes back (no short selling is offered here).
     */
    @Test
    public void omnibusUpgradePageSignsWithTheApplicationsName() throws Exception {
        hostAuthCode(true);
        IndividualBody individual = new IndividualBody();
        individual.accountIndividual = new IndividualBody.AccountIndividualDTO();
        individual.accountIndividual.passportName = "Ann Lee";
        assertEquals(0, RetrofitManager.getInstance().getCommonService().updateIndividual(individual).blockingFirst().code);
        sdkSignIn(RetrofitManager.getInstance().getCommonService().getTigerAuthCode().blockingFirst().getData());
        await("the omnibus account", () -> ElmeRioModel.isUsingOmnibus() && accountId.equals(TigerAccountModel.getCurrentAccountId()));
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startOmnibusOldUserUpgrade(home);
        AppCompatActivity page = Robolectric.buildActivity(OmnibusUpgradeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        EditText signature = page.findViewById(R.id.edit_text_sign_name);
        await("the application's name", () -> "Ann Lee".contentEquals(signature.getText()));
        View upgrade = page.findViewById(R.id.btn_omnibus_upgrade);
        ((CheckBox) page.findViewById(R.id.checkbox_upgrade_agreed_1)).setChecked(true);
        assertFalse(upgrade.isEnabled());
        ((CheckBox) page.findViewById(R.id.checkbox_upgrade_agreed_2)).setChecked(true);
        Intent answer = awaitBroadcast(Event.OMNIBUS_OLD_USER_UPGRADE, upgrade::performClick);
        assertEquals("Short selling is not offered on this account", IntentUtil.extractMsg(answer));
    }

    /** The sign-in brings the static config, so the SYEP entry has the account's application link. */
    @Test
    public void syepLinkComesWithTheSignIn() throws Exception {
        signInToBrokerAccount();
        await("the static config", () -> AccountKernelModel.getStaticConfig() != null);
        assertTrue(TigerAccountModel.getSyepLink(), TigerAccountModel.getSyepLink().endsWith("/" + TigerAccountModel.getCurrentAccountCustomerId() + "/application/syep"));
    }

    /** The bank card's two photos upload as the card page sends them (compressed, one by one), and the card is reserved with them. */
    @Test
    public void bankCardIsReservedWithItsUploadedPhotos() throws Exception {
        signInToBrokerAccount();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        String[] photos = new String[2];
        for (int side = 0; side < 2; side++) {
            photos[side] = send(Event.OPEN_UPLOAD_OMNIBUS_BANK, () -> ElmeRioModel.uploadBankCard(Uri.fromFile(photo), photo.toString(), false));
        }
        send(Event.OPEN_SUBMIT_CARD_INFO, () -> ElmeRioModel.submitCardsReserved("card", "4111 1111 1111 1111", null, null, photos[0], photos[1]));
        assertTrue(send(Event.OPEN_GET_CARD_INFO, ElmeRioModel::getCardsReserved).contains("****1111"));
        // The card reader answers a photo (it reads no number here: the member types it in).
        Intent read = awaitBroadcast(Event.UPLOAD_BANK_OCR, () -> KernelService.getOpenAccountService().uploadBankOcrCheck(Uri.fromFile(photo), Event.UPLOAD_BANK_OCR));
        assertFalse(IntentUtil.isSuccessWithoutToast(read));
        // The review page: the instructions, the two photos at a size that shows them, the number, SUBMIT last.
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startVerifyBankCard(home, 1);
        AppCompatActivity page = Robolectric.buildActivity(VerifyBankCardActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        float dp = page.getResources().getDisplayMetrics().density;
        assertTrue(page.findViewById(R.id.bank_card_img1).getHeight() > 100 * dp && page.findViewById(R.id.bank_card_img2).getHeight() > 100 * dp);
        com.norvafen.roro.Forms.assertTopDown(page.findViewById(R.id.tips_add_bank_3), page.findViewById(R.id.layout_upload_front),
                page.findViewById(R.id.layout_upload_back), page.findViewById(R.id.edit_bank_card_no), page.findViewById(R.id.submit_btn));
    }

    /** The debit-card page of a member without a broker account offers the card, its three terms linked. */
    @Test
    public void debitCardPageOffersTheCardWithItsTerms() throws Exception {
        sdkSignIn(hostAuthCode(false));
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startDebitCardPage(home);
        AppCompatActivity page = Robolectric.buildActivity(DebitCardActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the apply step", () -> page.findViewById(R.id.apply_the_card) != null && page.findViewById(R.id.apply_the_card).getHeight() > 0);
        TextView terms = page.findViewById(R.id.text_agreement);
        assertEquals(3, ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class).length);
    }

    /** With its terms ticked, the card's apply asks "Before you apply" in a drawer: its words and Accept show in the window. */
    @Test
    public void applyForTheCardAsksInADrawerOnScreen() throws Exception {
        signIn();
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startDebitCardPage(home);
        AppCompatActivity page = Robolectric.buildActivity(DebitCardActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the apply step", () -> page.findViewById(R.id.apply_the_card) != null && page.findViewById(R.id.apply_the_card).getHeight() > 0);
        ((android.widget.CheckBox) page.findViewById(R.id.check_agreement)).setChecked(true);
        page.findViewById(R.id.apply_the_card).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog drawer = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.mobile_comm_common_card_disclaimer0), ((TextView) drawer.findViewById(R.id.title)).getText().toString());
        View accept = drawer.findViewById(R.id.ok);
        int[] at = new int[2];
        accept.getLocationInWindow(at);
        assertTrue(accept.isShown() && at[1] > 0 && at[1] + accept.getHeight() <= drawer.getWindow().getDecorView().getHeight());
    }

    /** Once the card is applied for on its page, the debit-card page of a member with a broker account shows the issued card, and its details open. */
    @Test
    public void debitCardPageShowsTheIssuedCard() throws Exception {
        signInToBrokerAccount();
        agreeOnPage(TradeWeb.Companion.debitCardApplyUrl());
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startDebitCardPage(home);
        AppCompatActivity page = Robolectric.buildActivity(DebitCardActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the issued card", () -> {
            TextView number = page.findViewById(R.id.card_no);
            return number != null && number.getText().toString().matches(".*\\*{4} \\d{4}") && number.isShown();
        });
        // Card detail: the number comes sealed with the key the app wrapped in the card's public key.
        DebitCardViewModel card = new DebitCardViewModel();
        card.card();
        await("the card", () -> card.getCard().getValue() != null);
        card.sensitivesDetail(card.getCard().getValue().getCardToken(), false);
        await("the card's details", () -> card.getSensitivesDetail().getValue() != null);
        assertTrue(card.getSensitivesDetail().getValue().getPan().endsWith(card.getCard().getValue().getCardLastDigits()));
    }

    /** An FCN inquiry is quoted from today's prices, a subscription holds its cash, and the note shows on its underlying's Notes tab, in the lifecycle list, its labelled detail with a column for each underlying, and on the hot FCN page. */
    @Test
    public void fcnInquiryOrderAndLifecycle() throws Exception {
        signInToBrokerAccount();
        InquiryCommitParams ask = new InquiryCommitParams();
        ask.setProductType("FCN");
        ask.getUnderlyingList().add(new InquiryCommitParams.UnderlyingList("AAPL", "US"));
        ask.getUnderlyingList().add(new InquiryCommitParams.UnderlyingList("MSFT", "US"));
        ask.setSolveFor("COUPON_PERCENTAGE");
        ask.setCurrency("USD");
        ask.setStrikePercentage(80.0);
        ask.setKnockOutPercentage(103.0);
        ask.setTenor(6);
        long id = join(TradeOmniApi.Companion.commitStrucNotesInquiry(ask)).getData().getUserInquiryId();
        StructuredNotesInquiryDetail detail = join(TradeOmniApi.Companion.getStructuredNotesInquiry(id)).getData();
        assertEquals(Math.round(sdk.price("AAPL") * 80) / 100.0, detail.getInquiryInfo().getUnderlyings().get(0).getStrikePrice(), 1e-9);
        StructuredNotesInquiryDetailInquiryResult best = detail.getResults().get(0);
        assertEquals(detail.getBestResult(), best.getResult());
        // The quote detail names the knock-out type (the desk's default, Daily, when the inquiry names none).
        AppCompatActivity asked = home();
        ITradeNavigations.Companion.startStructuredNotesInquiryDetailActivity(asked, id);
        AppCompatActivity quote = Robolectric.buildActivity(StrucNotesInquiryDetailActivity.class, shadowOf(asked).getNextStartedActivity()).setup().get();
        LeftRightTextView koType = quote.findViewById(R.id.ko_type);
        await("the knock-out type", () -> quote.getString(R.string.mobile_comm_common_daily).contentEquals(koType.getTextRight().getText()));

        IBContract note = new IBContract(best.getSymbol(), "");
        note.setSecType(SecType.FCN);
        Order subscribe = marketBuy(note, 0);
        subscribe.evolvedIntoMonetaryOrder(20_000);
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(subscribe));
        awaitAssets("the cash after the subscription", () -> ElmeRioDataModel.getOmnibusAsset(SegType.SEC, null).getCashBalance() == 100_000 - 20_000);

        StructuredNotesInquiryHistoryViewModel history = new StructuredNotesInquiryHistoryViewModel();
        history.loadHistoryList(false, null);
        await("the inquiry history", () -> history.getInquiryList().getValue() != null && !history.getInquiryList().getValue().isEmpty());
        assertEquals(Long.valueOf(id), history.getInquiryList().getValue().get(0).getUserInquiryId());

        FCNLifeCycleViewModel lifecycle = new FCNLifeCycleViewModel();
        lifecycle.getFCNLifeCycleFilterData();
        await("the lifecycle list", () -> lifecycle.getFcnLifeCycleListData().getValue() != null);
        FCNLifeCycleListData held = lifecycle.getFcnLifeCycleListData().getValue().get(0);
        assertEquals("LIVING", held.getStatus());
        assertEquals(20_000, held.getFilledAmount(), 1e-9);
        assertEquals(best.getResult(), held.getCouponPercentage());

        // The hot FCN page lists the living note as a row that shows.
        AppCompatActivity home = home();
        IQuoteNavigations.Companion.startFCNHotActivity(home, "FCN");
        AppCompatActivity hot = Robolectric.buildActivity(FCNHotActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the note's row on the hot list", () -> {
            RecyclerView rows = hot.findViewById(com.norvafen.roro.R.id.list_fcn_hot);
            return rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0;
        });
        // The lifecycle list's row opens the note's detail, each of whose rows names its figure.
        AppCompatActivity from = home();
        ITradeNavigations.Companion.startFCNLifeCycleActivity(from);
        AppCompatActivity notes = Robolectric.buildActivity(FCNLifeCycleManagerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rows = notes.findViewById(R.id.fcn_life_cycle_list);
        await("the note's row", () -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.filled_amount) != null);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // Navigations drops a start within 800 ms of the last
        rows.getChildAt(0).performClick();
        AppCompatActivity page = Robolectric.buildActivity(FCNLifeCycleDetailActivity.class, shadowOf(notes).getNextStartedActivity()).setup().get();
        LeftRightTextView issuer = page.findViewById(R.id.tv_issuer);
        await("the note's detail", () -> best.getIssuerName().contentEquals(issuer.getTextRight().getText()));
        assertTrue(labelled(page.getWindow().getDecorView()) >= 12);
        // The underlyings' table: a column of each underlying's figures beside the labels.
        await("AAPL's column", () -> find(page.findViewById(R.id.list_explanation_multiple), "AAPL") != null);
        assertTrue(find(page.findViewById(R.id.list_explanation_multiple), "MSFT").isShown());
        // The coupon table's header (Date, Coupon payment) stands inside its panel, clear of its edges.
        android.view.ViewGroup couponHeader = page.findViewById(R.id.coupon_info_header);
        assertTrue(couponHeader.getChildAt(0).getTop() > 0 && couponHeader.getChildAt(0).getBottom() < couponHeader.getHeight());
        // AAPL's Notes tab (offered once structured notes are granted) heads its list of the notes on AAPL with the columns' names.
        sdk.setTradePermissions(AccountKernelModel.getUuid(), List.of("fcnTrade"));
        AccountKernelModel.getPersonalSetting(false);
        await("structured notes offered", TigerAccountModel::showNotesEntry);
        home();
        IQuoteNavigations.Companion.startStockDetail(RuntimeEnvironment.getApplication(), new IBContract("AAPL", ""), true, false, null, null, false, null, null, null);
        AppCompatActivity stock = Robolectric.buildActivity(StockDetailPortraitWrapperActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StockInfoTabBar tabs = stock.findViewById(R.id.top_tab_bar);
        await("the FCN tab", () -> tabs.getTabView(StockInfoTabBar.TabType.FCN) != null);
        tabs.getTabView(StockInfoTabBar.TabType.FCN).performClick();
        await("the notes on AAPL", () -> stock.findViewById(R.id.list_hot) != null && ((RecyclerView) stock.findViewById(R.id.list_hot)).getChildCount() > 0);
        View strikeColumn = find(stock.findViewById(R.id.layout_hot_header), stock.getString(R.string.fcn_label_strike));
        assertTrue(strikeColumn.getWidth() > 0 && strikeColumn.getHeight() > 0 && ((View) strikeColumn.getParent()).isShown());
    }

    /** The FCN lifecycle page's title opens its explanation sheet, which says what the page leaves out. */
    @Test
    public void fcnLifecycleTitleOpensItsExplanation() throws Exception {
        signIn();
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startFCNLifeCycleActivity(home);
        FCNLifeCycleManagerActivity page = Robolectric.buildActivity(FCNLifeCycleManagerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        page.getTitleView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddViewCustomBottomDialog).findFirst().orElseThrow(AssertionError::new);
        TextView text = sheet.requireDialog().findViewById(com.norvafen.roro.R.id.text_content);
        assertEquals(page.getString(com.norvafen.roro.R.string.mobile_comm_common_lcm_exclusion), text.getText().toString());
        assertTrue(text.isShown() && text.getHeight() > 0);
    }

    /** The account switcher puts a paper account in use and goes back to the broker account. */
    @Test
    public void switchToPaperAccountAndBack() throws Exception {
        signInToBrokerAccount();
        String customer = TigerAccountModel.getActualCurrentStatus().getCustomerId();
        String paper = openPaperAccount();
        assertTrue(join(SwitchAccountModel.switchAccountType(Account.VIRTUAL, null, paper, false)));
        AccountStatusModel.getAccountStatus();
        await("the paper account in use", () -> TigerAccountModel.isUsingVirtual() && paper.equals(TigerAccountModel.getVirtualAccount()));
        // Back through the switcher page: a tap on the broker account's row.
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startTradeAccountSwitch(home);
        AppCompatActivity page = Robolectric.buildActivity(TradeAccountSwitchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = page.findViewById(R.id.listView);
        int[] broker = {-1};
        await("the broker account's row", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.name);
                if (name != null && name.getText().toString().contains(accountId)) broker[0] = i;
            }
            return broker[0] >= 0;
        });
        rows.performItemClick(rows.getChildAt(broker[0]), broker[0], broker[0]);
        await("the broker account in use", () -> ElmeRioModel.isUsingOmnibus() && accountId.equals(TigerAccountModel.getCurrentAccountId()));
    }

    /** On a losing paper account, the reset page's share step offers the share panel, and the paper cash is reset when the page is back. */
    @Test
    public void paperAccountIsResetAfterTheShare() throws Exception {
        signInToBrokerAccount();
        String paper = openPaperAccount();
        assertTrue(join(SwitchAccountModel.switchAccountType(Account.VIRTUAL, null, paper, false)));
        AccountStatusModel.getAccountStatus();
        await("the paper account in use", () -> TigerAccountModel.isUsingVirtual() && paper.equals(TigerAccountModel.getVirtualAccount()));
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(marketBuy(new IBContract("AAPL", ""), 1)));
        send(Event.ASSETS_ALL_VIRTUAL, () -> ElmeRioModel.loadVirtualTotalAssets(Event.ASSETS_ALL_VIRTUAL, paper));
        org.robolectric.android.controller.ActivityController<SIMAssetResetActivity> reset =
                Robolectric.buildActivity(SIMAssetResetActivity.class).setup();
        reset.get().findViewById(R.id.btn_invite1).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(reset.get()).getNextStartedActivity().getAction());
        reset.pause().resume();
        await("the starting cash back", () -> {
            ElmeRioModel.loadVirtualTotalAssets(Event.ASSETS_ALL_VIRTUAL, paper);
            return ElmeRioDataModel.virtualInstance().getAsset(SegType.SEC).getCashBalance() == VirtualAccountModel.INIT_ASSET;
        });
    }

    /** The inquiry's symbol field lists the quote server's matches for what is typed. */
    @Test
    public void inquirySymbolFieldListsTheMatches() throws Exception {
        signInToBrokerAccount();
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startStructuredNotesInquiryActivity(home, new ArrayList<>(), null);
        await("the inquiry page", () -> shadowOf(home).peekNextStartedActivity() != null);
        AppCompatActivity page = Robolectric.buildActivity(StructuredNotesInquiryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The desk's config gives each market's quotation hours, its sessions on the desk's UTC+8 clock.
        TextView hours = page.findViewById(R.id.available_period_tips);
        await("the quotation hours", () -> hours.isShown() && hours.getText().toString().matches(
                "Quotes can be requested during HK hours 09:30-16:00 and US hours (21|22):30-0[45]:00\\."));
        ((EditText) page.findViewById(R.id.symbol_input)).setText("AAP");
        await("the matches", () -> {
            RecyclerView rows = page.findViewById(R.id.symbol_search_list);
            return rows.isShown() && rows.getChildCount() > 0 && find(rows, "AAPL") != null;
        });
    }
    /** The inquiry page opens from its entry once the customer's preconditions (an open trading account) are met. */
    @Test
    public void inquiryPageOpensWhenThePreconditionsAreMet() throws Exception {
        signInToBrokerAccount();
        AppCompatActivity home = home();
        List<String> symbols = new ArrayList<>(List.of("AAPL"));
        ITradeNavigations.Companion.startStructuredNotesInquiryActivity(home, new ArrayList<>(symbols), null);
        await("the inquiry page", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(StructuredNotesInquiryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** An inquiry's detail page shows each issuer's quote as a row, below terms that have their labels. */
    @Test
    public void inquiryDetailShowsEachQuoteAsARow() throws Exception {
        signInToBrokerAccount();
        InquiryCommitParams ask = new InquiryCommitParams();
        ask.setProductType("FCN");
        ask.getUnderlyingList().add(new InquiryCommitParams.UnderlyingList("AAPL", "US"));
        ask.setSolveFor("COUPON_PERCENTAGE");
        ask.setCurrency("USD");
        ask.setStrikePercentage(80.0);
        ask.setKnockOutPercentage(103.0);
        ask.setTenor(6);
        long id = join(TradeOmniApi.Companion.commitStrucNotesInquiry(ask)).getData().getUserInquiryId();
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startStructuredNotesInquiryDetailActivity(home, id);
        AppCompatActivity page = Robolectric.buildActivity(StrucNotesInquiryDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView quotes = page.findViewById(com.norvafen.roro.R.id.quote_list);
        await("the three quotes as rows", () -> quotes.getChildCount() == 3 && quotes.getChildAt(2).getHeight() > 0);
        LeftRightTextView tenor = page.findViewById(com.norvafen.roro.R.id.tensor);
        assertEquals(page.getString(com.norvafen.roro.R.string.fcn_label_tenor), tenor.getTextLeft().getText().toString());
    }

    /** A buy filled today is an outstanding contra contract until it settles, and uses that much of the contra credit line. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void filledBuyIsAnOutstandingContraContract() throws Exception {
        signInToBrokerAccount();
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(marketBuy(new IBContract("NVDA", ""), 3)));
        ContraOutstandingPositionsViewModel outstanding = new ContraOutstandingPositionsViewModel();
        outstanding.loadData(null);
        await("the outstanding contracts", () -> outstanding.getFilteredList().getValue() != null && !outstanding.getFilteredList().getValue().isEmpty());
        ContraOutStandingsDataItem contract = outstanding.getFilteredList().getValue().get(0);
        assertEquals("NVDA", contract.getSymbol());
        assertTrue(contract.hasPosition());
        assertEquals(3, contract.getQuantity(), 0);
        ContraTradeLimitViewModel limit = new ContraTradeLimitViewModel();
        limit.loadTradeLimitData("SEC", "USD");
        await("the contra credit line", () -> limit.getTradeLimitData().getValue() != null);
        assertEquals(-contract.getAmount(), limit.getTradeLimitData().getValue().getUsedCredit(), 0.01);
        // The limit page asks in SGD and labels its figures SGD: they come in SGD, in the same proportion.
        ContraTradeLimitViewModel sgd = new ContraTradeLimitViewModel();
        sgd.loadTradeLimitData("SEC", "SGD");
        await("the credit line in SGD", () -> sgd.getTradeLimitData().getValue() != null);
        ContraTradeLimit inUsd = limit.getTradeLimitData().getValue(), inSgd = sgd.getTradeLimitData().getValue();
        assertEquals("SGD", inSgd.getCurrency());
        assertTrue(inSgd.getCreditLimit() > inUsd.getCreditLimit());
        assertEquals(inUsd.getUsedCredit() / inUsd.getCreditLimit(), inSgd.getUsedCredit() / inSgd.getCreditLimit(), 1e-4);
        // The page's dates (days in New York): traded on a weekday, due two business days later, sold out by force the next.
        assertEquals(2, businessDays(contract.getTradeDate(), contract.getDueDate()));
        assertEquals(1, businessDays(contract.getDueDate(), contract.getForceSellingDate()));
        // The outstanding positions page reads the contract's force-selling date on one line.
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startContraOutstandingPositionsActivity(home);
        AppCompatActivity page = Robolectric.buildActivity(ContraOutstandingPositionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = page.findViewById(R.id.list);
        TextView[] date = new TextView[1];
        await("the force-selling date", () -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            for (int i = 0; i < rows.getChildCount(); i++) {
                date[0] = rows.getChildAt(i).findViewById(R.id.action_date_tv); // the tips row keeps a hidden one
                if (date[0].isShown() && date[0].getLineCount() > 0) return true;
            }
            return false;
        });
        assertEquals(1, date[0].getLineCount());
    }

    /** Business days from one date the page holds (a day at its midnight here) to a later one; -1 if either is a weekend day. */
    private static int businessDays(long from, long to) {
        java.time.LocalDate a = java.time.Instant.ofEpochMilli(from).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
        java.time.LocalDate b = java.time.Instant.ofEpochMilli(to).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
        if (a.getDayOfWeek().getValue() > 5 || b.getDayOfWeek().getValue() > 5) return -1;
        int n = 0;
        for (java.time.LocalDate d = a; d.isBefore(b); d = d.plusDays(1)) if (d.plusDays(1).getDayOfWeek().getValue() <= 5) n++;
        return n;
    }

    /** The settled contra contracts page's date filter opens its date panel under the filter bar. */
    @Test
    public void settledContraDateFilterOpensItsPanel() throws Exception {
        signInToBrokerAccount();
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startContraSettledPositionsActivity(home);
        AppCompatActivity page = (AppCompatActivity) Robolectric.buildActivity(ContraSettledPositionsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        page.findViewById(com.norvafen.roro.R.id.start_time).performClick();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.norvafen.roro.R.id.main_container);
        await("the date wheels on the panel", () -> panel.findViewById(com.norvafen.roro.R.id.fromYearScroll).getHeight() > 0);
    }

    /** An account enrolled through the SYEP link has the SYEP permission; its page shows the interest figures and a row for the shares it holds and lends. */
    @Test
    public void syepPageListsTheLentShares() throws Exception {
        signInToBrokerAccount();
        // The SYEP link's application enrols the account; only then does it lend its shares.
        await("the static config", () -> AccountKernelModel.getStaticConfig() != null);
        agreeOnPage(TigerAccountModel.getSyepLink());
        // A session keeps the permissions it signed in with: the enrolment shows from the next sign-in.
        sdkSignIn(RetrofitManager.getInstance().getCommonService().getTigerAuthCode().blockingFirst().getData());
        await("the SYEP permission", () -> AccountKernelModel.isSyepTradePermitted() && ElmeRioModel.isUsingOmnibus()
                && TradeApi.getPlaceOrderUrl().endsWith("/orders"));
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(marketBuy(new IBContract("AAPL", ""), 2)));
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startSyepPage(home);
        AppCompatActivity page = Robolectric.buildActivity(SyepActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the lent shares' row", () -> {
            RecyclerView rows = page.findViewById(R.id.list);
            return rows.getChildCount() > 1 && rows.getChildAt(1).getHeight() > 0;
        });
        assertTrue(((TextView) page.findViewById(R.id.received_interest)).getText().toString().matches("[0-9.,]+"));
    }

    /** The first filled paper order meets the first paper-trading task; receiving its reward puts its paper cash in the account. */
    @Test
    public void paperTaskRewardIsReceived() throws Exception {
        signInToBrokerAccount();
        String paper = openPaperAccount();
        assertTrue(join(SwitchAccountModel.switchAccountType(Account.VIRTUAL, null, paper, false)));
        AccountStatusModel.getAccountStatus();
        await("the paper account in use", () -> TigerAccountModel.isUsingVirtual() && paper.equals(TigerAccountModel.getVirtualAccount()));
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(marketBuy(new IBContract("AAPL", ""), 1)));
        List<VirtualReward> tasks = VirtualReward.listFromJson(send(Event.GET_VIRTUAL_REWARDS, VirtualRewardModel::getVirtualRewards));
        assertEquals(1, tasks.get(0).getStatus());
        assertEquals(0, tasks.get(1).getStatus());
        send(Event.ASSETS_ALL_VIRTUAL, () -> ElmeRioModel.loadVirtualTotalAssets(Event.ASSETS_ALL_VIRTUAL, paper));
        double before = ElmeRioDataModel.virtualInstance().getAsset(SegType.SEC).getCashBalance();
        assertTrue(IntentUtil.isSuccessWithoutToast(awaitBroadcast(Event.RECEIVE_VIRTUAL_REWARD, () -> VirtualRewardModel.postReceiveReward(1))));
        send(Event.ASSETS_ALL_VIRTUAL, () -> ElmeRioModel.loadVirtualTotalAssets(Event.ASSETS_ALL_VIRTUAL, paper));
        assertEquals(before + 10_000, ElmeRioDataModel.virtualInstance().getAsset(SegType.SEC).getCashBalance(), 1e-6);
        assertEquals(2, VirtualReward.listFromJson(send(Event.GET_VIRTUAL_REWARDS, VirtualRewardModel::getVirtualRewards)).get(0).getStatus());
    }

    private static String download(String url) throws IOException {
        try (java.io.InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    /** All functions' Statements lists this month's statement; "3 months" opens that period's statement of the ledger, a PDF, in the reader. */
    @Test
    public void statementsPageOpensThePeriodsStatement() throws Exception {
        signInToBrokerAccount();
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(marketBuy(new IBContract("AAPL", ""), 3)));
        AppCompatActivity home = home();
        OmnibusAccountOptionsActivity.Companion.onTriggerOption(home, com.norvafen.roro.R.string.common_statements);
        AppCompatActivity page = Robolectric.buildActivity(OmnibusBillsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        java.text.SimpleDateFormat month = new java.text.SimpleDateFormat("yyyy/MM");
        month.setTimeZone(java.util.TimeZone.getTimeZone("America/New_York"));
        String thisMonth = page.getString(com.norvafen.roro.R.string.common_statement_s, month.format(new java.util.Date()));
        await("this month's statement", () -> find(page.getWindow().getDecorView(), thisMonth) != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // Navigations drops a start within 800 ms of the last
        page.findViewById(com.norvafen.roro.R.id.option_3m).performClick();
        await("the statement in the reader", () -> shadowOf(page).peekNextStartedActivity() != null);
        String pdf = download(shadowOf(page).getNextStartedActivity().getStringExtra("intent_pdfurl"));
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("BUY 3 AAPL @ "));
    }

    /**
     * A day's statement (StatementRecordActivity) opens at the cash the account held and ends a fill's commission lower;
     * an exchange the host approved is neither a deposit nor a withdrawal; its P&L table scrolls sideways with its header under fixed row labels.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void statementRecordShowsTheDaysFigures() throws Exception {
        signInToBrokerAccount();
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(marketBuy(new IBContract("NVDA", ""), 2)));
        // The date page's Start picker: its month, day and year wheels side by side, Cancel and OK named and on the screen.
        AppCompatActivity dates = Robolectric.buildActivity(StatementDateSelectActivity.class).setup().get();
        dates.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog is laid out
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        View month = picker.findViewById(R.id.number_picker_month), day = picker.findViewById(R.id.number_picker_day), year = picker.findViewById(R.id.number_picker_year);
        assertTrue(month.getTop() == day.getTop() && day.getTop() == year.getTop() && month.getRight() <= day.getLeft() && day.getRight() <= year.getLeft());
        TextView cancel = picker.findViewById(R.id.cancel), ok = picker.findViewById(R.id.ok);
        int[] at = new int[2];
        cancel.getLocationInWindow(at);
        assertTrue(cancel.length() > 0 && ok.length() > 0 && at[1] + cancel.getHeight() <= picker.getWindow().getDecorView().getHeight());
        cancel.performClick();
        com.google.gson.JsonObject exchange = RetrofitManager.getInstance().getCommonService().addFundExchangeOrder(
                com.torteren.lib_api.HostApiTestBase.body("from_currency", "USD", "to_currency", "HKD", "from_amount", "100")).blockingFirst();
        com.torteren.lib_api.HostApiTestBase.operator("standin/fundexchange/review?id=" + exchange.getAsJsonObject("data").get("id").getAsInt());
        Intent today = new Intent(RuntimeEnvironment.getApplication(), StatementRecordActivity.class);
        StatementRecordActivity.putExtraData(today, System.currentTimeMillis(), System.currentTimeMillis());
        AppCompatActivity page = Robolectric.buildActivity(StatementRecordActivity.class, today).setup().get();
        LeftRightTextView start = page.findViewById(com.norvafen.roro.R.id.asset_initail), pnl = page.findViewById(com.norvafen.roro.R.id.asset_pnl);
        await("the figures", () -> "100000.00".contentEquals(start.getTextRight().getText()));
        assertEquals("-0.99", pnl.getTextRight().getText().toString());
        LeftRightTextView deposits = page.findViewById(com.norvafen.roro.R.id.asset_deposit), withdrawals = page.findViewById(com.norvafen.roro.R.id.asset_withdraw);
        assertEquals("0.00 0.00", deposits.getTextRight().getText() + " " + withdrawals.getTextRight().getText());
        // The P&L table's rows, swiped to their end in a finger's steps, bring its header's last currency columns into view
        // above theirs, while each row's label stays where it was.
        RecyclerView table = page.findViewById(R.id.pnl_recyclerView);
        await("the P&L rows", () -> table.getChildCount() > 0 && table.getChildAt(0).findViewById(R.id.pnl_nzd) != null);
        int[] label = new int[2], labelAfter = new int[2];
        table.getChildAt(0).findViewById(R.id.pnl_type).getLocationInWindow(label);
        for (int step = 0; step < 100; step++) table.scrollBy(20, 0);
        table.getChildAt(0).findViewById(R.id.pnl_type).getLocationInWindow(labelAfter);
        assertEquals(label[0], labelAfter[0]);
        for (int[] ids : new int[][]{{R.id.text_nzd, R.id.pnl_nzd}, {R.id.text_aud, R.id.pnl_aud}}) {
            android.view.View column = page.findViewById(ids[0]), rowColumn = table.getChildAt(0).findViewById(ids[1]);
            android.graphics.Rect shown = new android.graphics.Rect();
            assertTrue(column.getGlobalVisibleRect(shown) && shown.width() == column.getWidth() && shown.height() >= ((TextView) column).getLineHeight()
                    && shown.right <= page.getWindow().getDecorView().getWidth());
            int[] header = new int[2], row = new int[2];
            column.getLocationInWindow(header);
            rowColumn.getLocationInWindow(row);
            assertEquals(row[0], header[0]);
        }
    }

    /**
     * The host's fund statement of this month opens at the cash the broker account held when the month began for it,
     * then lists the fill and the deposit, the last with the closing balance.
     */
    @Test
    public void hostFundStatementOpensAtTheCashHeld() throws Exception {
        signInToBrokerAccount();
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(marketBuy(new IBContract("AAPL", ""), 3)));
        com.torteren.lib_api.serive.CommonService api = RetrofitManager.getInstance().getCommonService();
        okhttp3.MediaType text = okhttp3.MediaType.parse("text/plain");
        assertEquals(0, api.fundOrderAdd(okhttp3.RequestBody.create(text, "1"), okhttp3.RequestBody.create(text, "3000"), okhttp3.RequestBody.create(text, "USD"),
                okhttp3.RequestBody.create(text, "USD"), okhttp3.RequestBody.create(text, "payment_swift"), new ArrayList<>()).blockingFirst().getCode());
        com.torteren.lib_api.HostApiTestBase.operator("standin/fundorder/review?id=" + api.getFundOrder(1, 1, 1, "", "", "").blockingFirst().getData().getList().get(0).getId());
        java.util.Calendar now = java.util.Calendar.getInstance();
        int year = now.get(java.util.Calendar.YEAR), month = now.get(java.util.Calendar.MONTH) + 1;
        BillDataViewModel model = new BillDataViewModel();
        model.getFundPdfUrl(year + "-" + month + "-01", year + "-" + (month + 1) + "-01", "USD");
        await("the statement", () -> model.getFundPdfUrlLiveData().getValue() != null);
        String pdf = download(API.URL_HOST_USER + model.getFundPdfUrlLiveData().getValue().data);
        assertTrue(pdf.contains("Opening balance: 100000.00"));
        assertTrue(pdf.contains("  BUY 3.00 AAPL  -"));
        java.util.regex.Matcher closing = java.util.regex.Pattern.compile("Closing balance: ([0-9.]+)").matcher(pdf);
        assertTrue(closing.find() && pdf.contains("  balance " + closing.group(1) + ")"));
    }

    /** With five pages of notes and page four loaded, the lifecycle list still loads its last page; after page five it stops. */
    @Test
    public void fcnLifecycleListLoadsItsLastPage() {
        FCNLifeCycleViewModel lifecycle = new FCNLifeCycleViewModel();
        lifecycle.setPageCount(5);
        lifecycle.setPageNum(4);
        assertTrue(lifecycle.hasMore());
        lifecycle.setPageNum(5);
        assertFalse(lifecycle.hasMore());
    }
}
