/*
 * This test checks that a buy placed through the SDK's trade model shows up on the host's Trade
 * tab and My account view models. It signs in and waits until the SDK is on the omnibus account
 * and its place-order URL ends in /orders. It then places a five-share MSFT limit buy and steps
 * the SDK once. Today's orders, US positions and assets are each read through a view model and
 * polled with await until its LiveData holds a value. A deposit and an option position posted to a
 * standin endpoint are then read back through new HomeViewModel instances.
 */
package com.torteren.lib_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import base.stock.consts.Event;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.component.IntentUtil;

import com.norvafen.roro.utils.PositionMarketValueHelper;
import com.norvafen.roro.viewmodel.TradingViewModel;
import com.norvafen.roro.viewmodel.home.HomeViewModel;
import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderOrientation;
import com.quaroza.kernel.data.trade.OrderStatus;
import com.quaroza.kernel.data.trade.OrderTrailType;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.kernel.data.trade.OrderValidTime;
import com.quaroza.stock.sdk.SdkJobsTestBase;
import com.torteren.lib_api.entity.bean.account.StockTransactionBean;
import com.torteren.lib_api.entity.bean.trading.TodayOrderBean;
import com.torteren.lib_api.result.TigerAccountAssetsResult;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Host side: the Trade tab and My account read the broker's orders, positions, cash and assets through the host backend. */
public class TradeTabJobTest extends SdkJobsTestBase {

    /**
     * A buy the SDK placed and filled is in today's orders, the US positions and the account's
     * position value; the cash is the broker's; an option position carries what the positions page reads of it.
     */
    @Test
    public void filledBuyShowsOnTheHostPages() throws Exception {
        signIn();
        // The order is placed only once the SDK uses the omnibus account the test holds and the
        // /orders endpoint, since every page below reads that account.
        await("the omnibus account", () -> ElmeRioModel.isUsingOmnibus() && accountId.equals(TigerAccountModel.getCurrentAccountId())
                && TradeApi.getPlaceOrderUrl().endsWith("/orders"));
        // The limit is 5% above the current price, rounded to cents. For example, a price of
        // 123.456 gives 123.456 × 105 = 12962.88, which rounds to 12963 and gives 129.63. This
        // keeps the buy above the market price.
        double limit = Math.round(sdk.price("MSFT") * 105) / 100.0;
        // The constructor is positional. What this test relies on is BUY, LMT with limit given
        // twice, quantity 5 (the filledQty checked below), DAY validity and USD.
        Order buy = new Order(new IBContract("MSFT", ""), 0L, 0L, OrderOrientation.BUY, OrderType.LMT, limit, limit, 0.0, 0.0,
                OrderTrailType.NULL, 5, 0, 0L, 0, 0.0, 0.0, 0.0, OrderValidTime.DAY, false, null, 0L, 0L,
                OrderStatus.ApiPending, false, null, 0, 0L, 0L, 0.0, OrderValidTime.DAY, true, 0L, 0.0,
                OrderValidTime.DAY, null, 0.0, "USD", OrderValidTime.DAY);
        // awaitBroadcast runs placeOrder and waits for the TRADE_ORDER_PLACE broadcast, and
        // IntentUtil must read that intent as a success.
        assertTrue(IntentUtil.isSuccessWithoutToast(awaitBroadcast(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(buy))));
        // The SDK is stepped once so the buy is filled before the host pages read it, as the
        // filled quantity of 5 below requires.
        sdk.step(1);

        Application app = RuntimeEnvironment.getApplication();
        TradingViewModel trading = new TradingViewModel(app);
        // The view models answer asynchronously, so each read is polled with await until its
        // LiveData is non-null.
        trading.TodayOrder();
        await("today's orders", () -> trading.getTodayOrderBeanMutableLiveData().getValue() != null);
        TodayOrderBean.Data.Orders order = trading.getTodayOrderBeanMutableLiveData().getValue().data.orders.get(0);
        assertEquals("MSFT", order.symbol);
        assertEquals(5.0, order.filledQty, 0);

        HomeViewModel home = new HomeViewModel(app);
        home.StockTransaction("US");
        await("the positions", () -> home.getStockTransactionBeanMutableLiveData().getValue() != null);
        // With "US" passed, the first position row is taken as MSFT, and its market must be "US".
        StockTransactionBean.Data.Positions msft = home.getStockTransactionBeanMutableLiveData().getValue().data.positions.get(0);
        assertEquals("US", msft.contract.market);
        assertEquals(5.0, msft.positionQty, 0);

        home.TigerAccountAssets();
        await("the assets", () -> home.getTigerAccountAssetsBeanMutableLiveData().getValue() != null);
        TigerAccountAssetsResult.Data.Assets assets = home.getTigerAccountAssetsBeanMutableLiveData().getValue().data.assets.get(0);
        // MSFT is the account's only position here, so gross position value equals its market
        // value. Net liquidation must equal cash plus positions, within a cent.
        assertEquals(msft.marketValue, assets.grossPositionValue, 0.01);
        assertEquals(assets.cashBalance + assets.grossPositionValue, assets.netLiquidationValue, 0.01);
        assertEquals("STOCK", msft.contract.secType);

        sdk.deposit(accountId, "USD", 1000);
        // A new HomeViewModel reads fresh assets, and cash must be exactly 1000 above the snapshot
        // taken before the deposit.
        HomeViewModel again = new HomeViewModel(app);
        again.TigerAccountAssets();
        await("the assets again", () -> again.getTigerAccountAssetsBeanMutableLiveData().getValue() != null);
        assertEquals(assets.cashBalance + 1000, again.getTigerAccountAssetsBeanMutableLiveData().getValue().data.assets.get(0).cashBalance, 0.01);

        // The expiry is 30 days ahead (30 × 86,400,000 ms), formatted yyyyMMdd, so the option is
        // not yet expired.
        String expiry = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 30L * 86_400_000));
        // The option position is posted straight to a standin endpoint with an empty body, and
        // every field goes in the query string.
        Request option = new Request.Builder().post(RequestBody.create(new byte[0])).url(Api.BASE_OMNIBUS_TRADE_URL
                + "/standin/option-position?symbol=AAPL&strike=200&right=CALL&quantity=2&expiry=" + expiry + "&account_id=" + accountId).build();
        assertEquals(200, new OkHttpClient().newCall(option).execute().code());
        HomeViewModel withOption = new HomeViewModel(app);
        withOption.StockTransaction("US");
        await("the positions with the option", () -> withOption.getStockTransactionBeanMutableLiveData().getValue() != null);
        // The positions now also hold MSFT in no asserted order, so the call is found by its
        // OPTION secType.
        StockTransactionBean.Data.Positions call = withOption.getStockTransactionBeanMutableLiveData().getValue().data.positions.stream()
                .filter(p -> "OPTION".equals(p.contract.secType)).findFirst().get();
        // The strike is a double, so 200 appears as "200.0".
        assertEquals(expiry + " 200.0 CALL", call.contract.expiry + " " + call.contract.strike + " " + call.contract.right);
        assertEquals(call.marketValue, PositionMarketValueHelper.calculate(call), 0.01);
        // The percentage is the PnL over average cost × multiplier × the quantity 2. For example,
        // a cost of 5 with a multiplier of 100 gives 1000, and a PnL of 50 gives 0.05.
        assertEquals(call.unrealizedPnlByAverage / (call.averageCostByAverage * call.contract.multiplier * 2), call.unrealizedPnlPercentByAverage, 1e-4);
    }
}
