package base.stock.tiger.trade.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import base.stock.consts.Event;
import base.stock.data.Currency;
import base.stock.data.SegType;
import base.stock.data.contract.SecType;
import base.stock.tiger.trade.data.AvailableSegmentTransfer;
import base.stock.tiger.trade.data.FCNLifeCycleListData;
import base.stock.tiger.trade.data.SegmentFundsTransfer;
import base.stock.tiger.trade.data.Transactions;
import base.stock.tiger.trade.data.omnibus.OmnibusAsset;
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetail;
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetailInquiryResult;
import base.stock.tiger.trade.network.api.TradeOmniApi;
import base.stock.tiger.trade.network.api.VirtualAccountApi;
import base.stock.tools.component.IntentUtil;
import base.stock.trade.ui.fcn.viewmodel.FCNLifeCycleViewModel;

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
import com.quaroza.kernel.oauth.AccountStatusModel;
import com.quaroza.stock.navigation.IOpenNavigations;
import com.quaroza.stock.sdk.SdkJobsTestBase;

import java8.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 22, 11, 19 and 21: paper trading, broker-side transfers and records, structured notes, account switch. */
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

    /** A market buy as the order forms build it. */
    private static Order marketBuy(IBContract contract, long quantity) {
        return new Order(contract, 0L, 0L, OrderOrientation.BUY, OrderType.MKT, 0.0, 0.0, 0.0, 0.0,
                OrderTrailType.NULL, quantity, 0, 0L, 0, 0.0, 0.0, 0.0, OrderValidTime.DAY, false, null, 0L, 0L,
                OrderStatus.ApiPending, false, null, 0, 0L, 0L, 0.0, OrderValidTime.DAY, true, 0L, 0.0,
                OrderValidTime.DAY, null, 0.0, "USD", OrderValidTime.DAY);
    }

    /** Signed in, with the member's own broker account in use (its status has come). */
    private static void signInToBrokerAccount() throws Exception {
        signIn();
        await("the omnibus account", () -> ElmeRioModel.isUsingOmnibus() && accountId.equals(TigerAccountModel.getCurrentAccountId()));
    }

    /** A new paper account of the signed-in member, as the open-paper-account page asks for it. */
    private static String openPaperAccount() throws InterruptedException {
        return join(VirtualAccountApi.Companion.openVirtualAccount(OpenVirtualAccountRequest.newOpenDefaultVirtualAccountReq())).getData().getAccountId();
    }

    /** Job 22: the paper-trading card's step (IOpenNavigations.startOpenVirtualPage) opens a paper account and puts it in use. */
    @Test
    public void paperCardOpensAPaperAccountAndUsesIt() throws Exception {
        signInToBrokerAccount();
        IOpenNavigations.Companion.startOpenVirtualPage(RuntimeEnvironment.getApplication());
        await("a new paper account in use", () -> TigerAccountModel.isUsingVirtual()
                && VirtualAccountModel.isActiveId(TigerAccountModel.getVirtualAccount()));
    }

    /** Job 22: a paper account trades on its own cash at the market price, and a reset gives the starting cash back. */
    @Test
    public void paperAccountTradesApartAndResets() throws Exception {
        signInToBrokerAccount();
        String paper = openPaperAccount();
        assertTrue(join(SwitchAccountModel.switchAccountType(Account.VIRTUAL, null, paper, false)));
        AccountStatusModel.getAccountStatus();
        await("the paper account in use", () -> TigerAccountModel.isUsingVirtual() && paper.equals(TigerAccountModel.getVirtualAccount()));

        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(marketBuy(new IBContract("AAPL", ""), 10)));
        // A holdings load the app started before the fill may answer first; load again until the fill shows.
        for (int i = 0; i < 3 && ElmeRioDataModel.virtualInstance().getHolding("AAPL") == null; i++) {
            send(Event.POSITION_ALL_VIRTUAL, ElmeRioModel::loadVirtualHoldings);
        }
        assertEquals(10, ElmeRioDataModel.virtualInstance().getHolding("AAPL").getPosition());
        send(Event.ASSETS_ALL_VIRTUAL, () -> ElmeRioModel.loadVirtualTotalAssets(Event.ASSETS_ALL_VIRTUAL, paper));
        OmnibusAsset asset = ElmeRioDataModel.virtualInstance().getAsset(SegType.SEC);
        // 10 shares at the market price and the minimum commission.
        assertEquals(VirtualAccountModel.INIT_ASSET - 10 * sdk.price("AAPL") - 0.99, asset.getCashBalance(), 0.01);

        assertTrue(join(VirtualAccountApi.Companion.resetVirtualAccount(new ResetVirtualAccountRequest(TigerAccountModel.getVirtualAccount(), true))).get_isSucc());
        send(Event.ASSETS_ALL_VIRTUAL, () -> ElmeRioModel.loadVirtualTotalAssets(Event.ASSETS_ALL_VIRTUAL, paper));
        assertEquals(VirtualAccountModel.INIT_ASSET, ElmeRioDataModel.virtualInstance().getAsset(SegType.SEC).getCashBalance(), 1e-9);
        send(Event.POSITION_ALL_VIRTUAL, ElmeRioModel::loadVirtualHoldings);
        assertNull(ElmeRioDataModel.virtualInstance().getHolding("AAPL"));
    }

    /** Job 11: cash moves from the securities to the futures segment within its free amount; the records show the opening deposit. */
    @Test
    public void segmentTransferAndDepositRecords() throws Exception {
        signInToBrokerAccount();
        Event moved = Event.FUTURE_TRANSFER_FUNDS;
        send(moved, () -> FutureTradeModel.Companion.transferSegmentFunds(SegType.SEC, SegType.FUT, Currency.USD, 2500.0, moved));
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

    /** Job 19: an FCN inquiry is quoted from today's prices, a subscription holds its cash, and the note shows in the lifecycle list. */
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

        IBContract note = new IBContract(best.getSymbol(), "");
        note.setSecType(SecType.FCN);
        Order subscribe = marketBuy(note, 0);
        subscribe.evolvedIntoMonetaryOrder(20_000);
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(subscribe));
        send(Event.ASSETS_ALL_OMNIBUS, () -> ElmeRioModel.loadOmnibusTotalAssets(Event.ASSETS_ALL_OMNIBUS));
        assertEquals(100_000 - 20_000, ElmeRioDataModel.getOmnibusAsset(SegType.SEC, null).getCashBalance(), 1e-9);

        FCNLifeCycleViewModel lifecycle = new FCNLifeCycleViewModel();
        lifecycle.getFCNLifeCycleFilterData();
        await("the lifecycle list", () -> lifecycle.getFcnLifeCycleListData().getValue() != null);
        FCNLifeCycleListData held = lifecycle.getFcnLifeCycleListData().getValue().get(0);
        assertEquals("LIVING", held.getStatus());
        assertEquals(20_000, held.getFilledAmount(), 1e-9);
        assertEquals(best.getResult(), held.getCouponPercentage());
    }

    /** Job 21: the account switcher puts a paper account in use and goes back to the broker account. */
    @Test
    public void switchToPaperAccountAndBack() throws Exception {
        signInToBrokerAccount();
        String customer = TigerAccountModel.getActualCurrentStatus().getCustomerId();
        String paper = openPaperAccount();
        assertTrue(join(SwitchAccountModel.switchAccountType(Account.VIRTUAL, null, paper, false)));
        AccountStatusModel.getAccountStatus();
        await("the paper account in use", () -> TigerAccountModel.isUsingVirtual() && paper.equals(TigerAccountModel.getVirtualAccount()));
        assertTrue(join(SwitchAccountModel.switchAccountType(Account.OMNIBUS, customer, accountId, false)));
        AccountStatusModel.getAccountStatus();
        await("the broker account in use", () -> ElmeRioModel.isUsingOmnibus() && accountId.equals(TigerAccountModel.getCurrentAccountId()));
    }
}
