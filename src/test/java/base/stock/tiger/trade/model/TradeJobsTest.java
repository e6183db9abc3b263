package base.stock.tiger.trade.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import base.stock.consts.Event;
import base.stock.data.Currency;
import base.stock.data.ExchangeType;
import base.stock.data.SegType;
import base.stock.tiger.trade.data.Repayment;
import base.stock.tiger.trade.data.RequestOrdersParams;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.AsyncNetworkLoader;
import base.stock.trade.ui.AccruedInterestActivity;
import base.stock.trade.ui.CurrencyExchangeRecordActivity;
import base.stock.trade.ui.MoneyDetailActivity;
import base.stock.trade.ui.OmnibusAccountOptionsActivity;
import base.stock.trade.ui.currecyexchange.CurrencyExchangeActivity;
import base.stock.trade.ui.currecyexchange.ExchangeSubmittedActivity;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderOrientation;
import com.quaroza.kernel.data.trade.OrderStatus;
import com.quaroza.kernel.data.trade.OrderTrailType;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.kernel.data.trade.OrderValidTime;
import com.quaroza.stock.model.ExtremeScenarioModel;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.order.viewmodel.BaseOrderListViewModel;
import com.quaroza.stock.order.viewmodel.OmniOrderListViewModel;
import com.quaroza.stock.sdk.SdkJobsTestBase;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import base.stock.tiger.trade.data.omnibus.AccountRiskImpl;
import com.quaroza.kernel.data.Holding;

/** Orders placed, modified and cancelled through the SDK's trade model, the order list by status, the position and P&L a fill makes, the stock page's trading rules, currency exchange, repaying an owed currency. */
public class TradeJobsTest extends SdkJobsTestBase {

    /** A day limit order as the quick order form builds it. */
    private static Order limitOrder(String symbol, OrderOrientation side, long quantity, double limit) {
        return new Order(new IBContract(symbol, ""), 0L, 0L, side, OrderType.LMT, limit, limit, 0.0, 0.0,
                OrderTrailType.NULL, quantity, 0, 0L, 0, 0.0, 0.0, 0.0, OrderValidTime.DAY, false, null, 0L, 0L,
                OrderStatus.ApiPending, false, null, 0, 0L, 0L, 0.0, OrderValidTime.DAY, true, 0L, 0.0,
                OrderValidTime.DAY, null, 0.0, "USD", OrderValidTime.DAY);
    }

    private static Order stored(String symbol) {
        for (Order o : ElmeRioDataModel.omnibusInstance().getOrders().values()) {
            if (symbol.equals(o.getSymbol())) return o;
        }
        return null;
    }

    private static Intent send(Event event, Runnable call) throws InterruptedException {
        Intent answer = awaitBroadcast(event, call);
        assertTrue(IntentUtil.extractMsg(answer), IntentUtil.isSuccessWithoutToast(answer));
        return answer;
    }

    /** The signed-in member's own omnibus account, once its status has come. */
    private static void awaitTradingAccount() throws InterruptedException {
        await("the omnibus account", () -> ElmeRioModel.isUsingOmnibus() && accountId.equals(TigerAccountModel.getCurrentAccountId())
                && TradeApi.getPlaceOrderUrl().endsWith("/orders"));
    }

    private static double cents(double v) {
        return Math.round(v * 100) / 100.0;
    }

    @Test
    public void limitOrderIsPlacedModifiedAndCancelled() throws Exception {
        signIn();
        awaitTradingAccount();
        double limit = cents(sdk.price("AMZN") * 0.9);
        Order order = limitOrder("AMZN", OrderOrientation.BUY, 10, limit);
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(order));
        Order placed = stored("AMZN");
        assertNotNull(placed);
        assertEquals(limit, placed.getLimitPrice(), 1e-9);
        assertEquals(10, placed.getTotalQuantity());

        order.setOrderId(placed.getOrderId());
        order.setModify(true);
        order.setLimitPrice(cents(limit - 1));
        send(Event.TRADE_ORDER_MODIFY, () -> ElmeRioModel.placeOrder(order));
        assertEquals(cents(limit - 1), ElmeRioDataModel.getOrder(placed.getOrderId()).getLimitPrice(), 1e-9);

        send(Event.TRADE_ORDER_CANCEL, () -> ElmeRioModel.cancelOrder(order));
        // A cancelled order can't be cancelled again.
        assertFalse(IntentUtil.isSuccessWithoutToast(awaitBroadcast(Event.TRADE_ORDER_CANCEL, () -> ElmeRioModel.cancelOrder(order))));
    }

    @Test
    public void filledBuyBecomesAPositionWithItsPnl() throws Exception {
        signIn();
        awaitTradingAccount();
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(limitOrder("MSFT", OrderOrientation.BUY, 5, cents(sdk.price("MSFT") * 1.05))));
        sdk.step(1);
        sdk.step(600);
        // A holdings load that the fill's push started before the market moved may answer first: the next load has the moved P&L.
        awaitHolding("5 MSFT with its P&L at the price", h -> "MSFT".equals(h.getSymbol()) && h.getPosition() == 5
                && Math.abs((sdk.price("MSFT") - h.getAverageCost()) * 5 - h.getUnrealPnl()) < 0.05);
    }

    /** The order list set to "Filled" lists the filled order and not the working one. */
    @Test
    public void filledOrderListLeavesOutWorkingOrders() throws Exception {
        signIn();
        awaitTradingAccount();
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(limitOrder("GOOG", OrderOrientation.BUY, 2, cents(sdk.price("GOOG") * 0.8))));
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(limitOrder("MSFT", OrderOrientation.BUY, 1, cents(sdk.price("MSFT") * 1.05))));
        sdk.step(1);
        OmniOrderListViewModel list = new OmniOrderListViewModel();
        list.setOrderStatus(BaseOrderListViewModel.OrderStatus.FILLED.name());
        list.loadOrderList(home(), new RequestOrdersParams());
        await("the filled orders", () -> list.getOrderListFilled().getValue() != null);
        assertEquals(1, list.getOrderListFilled().getValue().size());
        Order filled = list.getOrderListFilled().getValue().get(0);
        assertEquals("MSFT", filled.getSymbol());
        // Its detail's "Filled amount": the filled quantity at the average price.
        assertEquals(cents(filled.getAvgFillPrice()), filled.getFilledCashAmount(), 1e-9);
    }

    /** The stock page of a member with no broker account in use looks up the symbol's trading rules (the IB form), and its notices of extreme moves load. */
    @Test
    public void stockPageLooksUpTheRulesWithNoBrokerAccount() throws Exception {
        sdkSignIn(hostAuthCode(false));
        Intent got = send(Event.CONTRACT_INFO, () -> KernelService.getTradeService().loadContractInfo(new IBContract("00700", ""), Event.CONTRACT_INFO));
        ContractInfo rules = ContractInfo.fromJson(IntentUtil.extractMsg(got));
        assertEquals("00700", rules.getSymbol());
        assertEquals("HKD", rules.getCurrency());
        // ExtremeScenarioModel broadcasts only a loaded answer.
        awaitBroadcast(Event.PORTFOLIO_BANNER_EXTREME_SCENARIO, ExtremeScenarioModel::tagAndloadExtremeScenario);
    }

    /** The currency exchange page (All functions, "Currency exchange") shows the desk's rate and the cash free to convert; an amount typed, previewed and confirmed converts the cash at that rate. */
    @Test
    public void currencyExchangePageShowsTheRateAndConverts() throws Exception {
        signIn();
        awaitTradingAccount();
        logInTrade("135792");
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startCurrencyExchange(home);
        CurrencyExchangeActivity page = Robolectric.buildActivity(CurrencyExchangeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        ExchangeType usdToHkd = new ExchangeType(Currency.USD, Currency.HKD);
        await("the rate and the cash to convert", () -> {
            double rate = ExchangeModel.getConvertRateByExchangeType(usdToHkd, true);
            return rate > 7 && find(root, "1 USD \u2248 " + NumberUtil.formatNumber(rate, 0, 6) + " HKD") != null
                    && find(root, ".*100,000\\.00 USD.*") != null;
        });
        double rate = ExchangeModel.getConvertRateByExchangeType(usdToHkd, true);
        ((TextView) find(root, "")).setText("1000");
        find(root, page.getString(base.stock.trade.ui.R.string.common_preview)).performClick();
        await("the preview", () -> page.getSupportFragmentManager().findFragmentByTag("ExchangePreview") != null);
        android.app.Dialog preview = ((androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ExchangePreview")).getDialog();
        await("the preview's balances after", () -> preview.findViewById(base.stock.trade.ui.R.id.convert_from_detail_amount_after) != null);
        assertEquals("99,000.00", ((TextView) preview.findViewById(base.stock.trade.ui.R.id.convert_from_detail_amount_after)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a pause before the next tap
        preview.findViewById(base.stock.trade.ui.R.id.confirm_button).performClick();
        Intent[] next = new Intent[1];
        await("the submitted page", () -> {
            next[0] = shadowOf(page).getNextStartedActivity();
            return next[0] != null && next[0].getComponent().getClassName().endsWith("ExchangeSubmittedActivity");
        });
        // It shows the auto-conversion entry only where the code offers it for the segment.
        AppCompatActivity submitted = Robolectric.buildActivity(ExchangeSubmittedActivity.class, next[0]).setup().get();
        assertEquals(ElmeRioModel.showAutoCurrencyConversionEntry(SegType.SEC), submitted.findViewById(base.stock.trade.ui.R.id.auto_convert_set_up).isShown());
        awaitAssets("the exchanged cash", () -> ElmeRioDataModel.getOmnibusAsset(SegType.SEC, null).getCashBalanceByCurrency(Currency.USD) == 99_000);
        assertEquals(99_000, ElmeRioDataModel.getOmnibusAsset(SegType.SEC, null).getCashBalanceByCurrency(Currency.USD), 1e-9);
        assertEquals(cents(1000 * rate), ElmeRioDataModel.getOmnibusAsset(SegType.SEC, null).getCashBalanceByCurrency(Currency.HKD), 1e-9);
        // The exchange history tags the conversion with the settlement period it was made for (T+1 on this broker's securities).
        assertEquals(1, page.getConvertForOption());
        CurrencyExchangeRecordActivity.Companion.startMe(page, SegType.SEC);
        AppCompatActivity history = Robolectric.buildActivity(CurrencyExchangeRecordActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        await("the conversion's T+1 tag", () -> find(history.getWindow().getDecorView(), "T\\+1") != null);
    }

    /** All functions' Fund details lists the account's booked cash changes: its opening cash, a fill's buy and its commission. */
    @Test
    public void fundDetailsListTheBookedCashChanges() throws Exception {
        signIn();
        awaitTradingAccount();
        send(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(limitOrder("MSFT", OrderOrientation.BUY, 1, cents(sdk.price("MSFT") * 1.05))));
        AppCompatActivity home = home();
        OmnibusAccountOptionsActivity.Companion.onTriggerOption(home, com.norvafen.roro.R.string.common_fund_details_1);
        AppCompatActivity page = Robolectric.buildActivity(MoneyDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        await("the opening cash, the buy and its commission", () -> find(root, "Opening cash") != null
                && find(root, "Buy 1 MSFT @ .*") != null && find(root, "Commission: Buy 1 MSFT @ .*") != null);
    }

    /** All functions' Accrued interest shows the interest a currency the account owes accrues; its dividend history and odd lots are answered. */
    @Test
    public void accruedInterestDividendsAndOddLotsAreAnswered() throws Exception {
        signIn();
        awaitTradingAccount();
        Request withdrawal = new Request.Builder().post(RequestBody.create(new byte[0])).url(Api.BASE_OMNIBUS_TRADE_URL
                + "/standin/deposit?currency=HKD&amount=-7800&account_id=" + accountId).build();
        assertEquals(200, new OkHttpClient().newCall(withdrawal).execute().code());
        AppCompatActivity home = home();
        OmnibusAccountOptionsActivity.Companion.onTriggerOption(home, com.norvafen.roro.R.string.common_accrued_interest);
        AppCompatActivity page = Robolectric.buildActivity(AccruedInterestActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the owed HKD's interest", () -> {
            View row = find(page.getWindow().getDecorView(), "HKD");
            return row != null && ((TextView) ((View) row.getParent()).findViewById(com.norvafen.roro.R.id.text_interest_right)).getText().toString().matches("-[0-9]+\\.[0-9]{2}");
        });
        assertTrue(IntentUtil.isSuccessWithoutToast(awaitBroadcast(Event.PNL_DIVIDEND_HISTORY, () -> PnlModel.requestAllDividendHistory(Event.PNL_DIVIDEND_HISTORY))));
        assertTrue(IntentUtil.isSuccessWithoutToast(awaitBroadcast(Event.LOAD_ODD_LOT_STOCKS, () -> OddLotModel.loadOddLotStocks(Event.LOAD_ODD_LOT_STOCKS))));
    }

    /** Repay on a currency the account owes checks what the repayment takes and converts the held USD into it. */
    @Test
    public void owedCurrencyIsRepaidFromTheHeldCash() throws Exception {
        signIn();
        awaitTradingAccount();
        Request withdrawal = new Request.Builder().post(RequestBody.create(new byte[0])).url(Api.BASE_OMNIBUS_TRADE_URL
                + "/standin/deposit?currency=HKD&amount=-780&account_id=" + accountId).build();
        assertEquals(200, new OkHttpClient().newCall(withdrawal).execute().code());
        Intent check = send(Event.ASSETS_CASH_REPAYMENT_CHECK, () -> ElmeRioModel.cashPaymentOmnibusCheck("HKD", SegType.SEC, Event.ASSETS_CASH_REPAYMENT_CHECK));
        Repayment repayment = GsonHelper.fromJson(IntentUtil.extractMsg(check), Repayment.class);
        assertEquals("USD", repayment.getSoldCurrency());
        assertEquals(780, repayment.getDebt(), 1e-9);
        assertTrue(repayment.getHasEnoughPaymentAmount() && repayment.getSold() > 99 && repayment.getSold() < 101);
        send(Event.ASSETS_CASH_REPAYMENT_DONE, () -> ElmeRioModel.cashPayment("HKD", SegType.SEC, Event.ASSETS_CASH_REPAYMENT_DONE));
        awaitAssets("the repaid cash", () -> ElmeRioDataModel.getOmnibusAsset(SegType.SEC, null).getCashBalanceByCurrency(Currency.HKD) >= 0);
        double hkd = ElmeRioDataModel.getOmnibusAsset(SegType.SEC, null).getCashBalanceByCurrency(Currency.HKD);
        assertEquals(0, hkd, 1e-9); // the conversion buys exactly the debt, as its preview shows
        assertEquals(cents(100_000 - repayment.getSold()), ElmeRioDataModel.getOmnibusAsset(SegType.SEC, null).getCashBalanceByCurrency(Currency.USD), 1e-9);
    }

    /** The shown text view (an edit text for "") under root whose text matches the pattern, or null. */
    private static View find(View root, String pattern) {
        if (root instanceof TextView && ((TextView) root).getText().toString().matches(pattern) && root.isShown()
                && (root instanceof android.widget.EditText) == pattern.isEmpty()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), pattern);
            if (found != null) return found;
        }
        return null;
    }

    /** A position the member held before the app started is loaded once the sign-in's account status has come, with no screen asking. */
    @Test
    public void heldPositionsAreLoadedAfterTheSignIn() throws Exception {
        String code = hostAuthCode(true);
        String expiry = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() + 30L * 86_400_000));
        Request held = new Request.Builder().post(RequestBody.create(new byte[0])).url(Api.BASE_OMNIBUS_TRADE_URL
                + "/standin/option-position?symbol=AAPL&strike=210&right=PUT&quantity=2&expiry=" + expiry + "&account_id=" + accountId).build();
        assertEquals(200, new OkHttpClient().newCall(held).execute().code());
        sdkSignIn(code);
        await("the held put", () -> ElmeRioDataModel.getHoldings(SegType.SEC).values().stream()
                .anyMatch(h -> h.isOption() && Double.parseDouble(h.getStrike()) == 210 && accountId.equals(TigerAccountModel.getCurrentAccountId())));
    }

    /** The account's risk level is read from the share of its headroom left. */
    @Test
    public void riskLevelKeepsTheFractionOfTheHeadroom() {
        assertEquals(AccountRiskImpl.WARNING, AccountRiskImpl.Companion.fromValue(5.3));
        assertEquals(AccountRiskImpl.SAFE, AccountRiskImpl.Companion.fromValue(99.6));
        assertEquals(AccountRiskImpl.SPECIAL_WARNING, AccountRiskImpl.Companion.fromValue((1 - 0.95) * 100));
    }

    /** A second position push that leaves the carry cost out keeps the per-contract cost rather than multiplying it again. */
    @Test
    public void unsentCostIsNotMultipliedAgainOnTheNextPush() {
        String option = "\"symbol\":\"AAPL\",\"market\":\"US\",\"secType\":\"OPT\",\"multiplier\":100";
        Holding held = Holding.listFromJson("[{" + option + ",\"averageCost\":250,\"averageCostOfCarry\":250}]").get(0);
        held.updateWithPushed(Holding.listFromJson("[{" + option + ",\"averageCost\":2.5,\"averageCostOfCarry\":2.5}]").get(0), Double.NaN, false);
        held.updateWithPushed(Holding.listFromJson("[{" + option + ",\"averageCost\":2.5}]").get(0), Double.NaN, false);
        assertEquals(250, held.getAverageCost(), 1e-9);
        assertEquals(250, held.getAverageCostOfCarry(), 1e-9);
    }

    /**
     * A network loader started on the main thread, as the loader manager starts it, makes its request off that thread and
     * hands the answer's text back; a load that fails ends with no text, so the loader started again loads anew.
     */
    @Test
    public void networkLoaderRequestsOffTheMainThreadAndLoadsAgainAfterAFailure() throws Exception {
        String config = sdk.configUrl() + "/get";
        AtomicReference<Thread> requestThread = new AtomicReference<>();
        AsyncNetworkLoader loader = new AsyncNetworkLoader(config, null) {
            @Override
            public void onProcessResponse(Response response) {
                requestThread.set(Thread.currentThread());
            }
        };
        List<String> delivered = new ArrayList<>();
        loader.registerListener(0, (l, text) -> delivered.add(text));
        loader.startLoading();
        await("the loader's answer", () -> !delivered.isEmpty());
        assertNotEquals(Looper.getMainLooper().getThread(), requestThread.get());
        assertEquals(new OkHttpClient().newCall(new Request.Builder().url(config).build()).execute().body().string(), delivered.get(0));

        ServerSocket closed = new ServerSocket(0);
        closed.close(); // nothing listens at its port now
        AsyncNetworkLoader failing = new AsyncNetworkLoader("http://localhost:" + closed.getLocalPort() + "/get", null);
        List<String> after = new ArrayList<>();
        failing.registerListener(0, (l, text) -> after.add(text));
        failing.startLoading();
        await("the failed load's end", () -> !after.isEmpty());
        assertNull(after.get(0));
        failing.setUrl(config);
        failing.stopLoading();
        failing.startLoading();
        await("the load after the failure", () -> after.size() == 2);
        assertEquals(delivered.get(0), after.get(1));
    }
}
