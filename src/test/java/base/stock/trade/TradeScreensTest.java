package base.stock.trade;

import base.stock.data.Currency;
import base.stock.data.contract.Contract;
import base.stock.data.contract.FutureQuote;
import base.stock.trade.ui.placeorder.POPriceShortcutPopupWindow;
import base.stock.trade.ui.portfoliosection.pro.data.PinnedHolding;
import base.stock.trade.ui.widget.WatchListView;
import com.quaroza.kernel.data.fund.PositionItem;
import com.quaroza.kernel.data.trade.OrderSide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.consts.Event;
import base.stock.data.SegType;
import base.stock.data.config.ColorConfigs;
import base.stock.data.contract.SecType;
import base.stock.tiger.trade.model.BaseTradeDataStorage;
import base.stock.tiger.trade.model.ElmeRioDataModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.NumberUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.widget.PrefItemView;
import base.stock.tiger.trade.data.ForexCurrency;
import base.stock.tiger.trade.data.PnlAnalysisData;
import base.stock.tiger.trade.data.Repayment;
import base.stock.tools.GsonHelper;
import base.stock.trade.ui.CurrencyExchangeRecordActivity;
import base.stock.trade.ui.FundTransferActivity;
import base.stock.trade.ui.TradeDialogs;
import base.stock.trade.ui.WithdrawDepositRecordActivity;
import base.stock.tiger.trade.data.Transactions;
import com.norvafen.roro.Forms;
import com.quaroza.kernel.api.Api;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.annotation.Config;
import base.stock.trade.ui.InitTradePasswordActivity;
import base.stock.trade.ui.AssetOptionIconsPanel;
import base.stock.trade.ui.DayTradeRiskDialogSetup;
import base.stock.trade.ui.GlobalAccountOptionsActivity;
import com.quaroza.kernel.ui.StockDialogBuilder;
import base.stock.trade.ui.OmnibusAccountOptionsActivity;
import base.stock.trade.ui.R;
import base.stock.trade.ui.SecuritySettingsActivity;
import base.stock.trade.ui.accountswitch.TradeAccountSwitchActivity;
import base.stock.trade.ui.asset.AssetItemAdapter;
import base.stock.trade.ui.asset.MultiAssetDetailActivity;
import base.stock.trade.ui.placeorder.OmnibusPlaceOrderActivity;
import base.stock.trade.ui.placeorder.PlaceOrderLiteActivity;
import base.stock.trade.ui.placeorder.QuickModifyOrderControllerDialogFragment;
import base.stock.trade.ui.placeorder.SetFrequencyDialogFragment;
import com.google.android.material.bottomsheet.BaseBottomDialog;
import org.robolectric.android.controller.ActivityController;
import base.stock.trade.ui.widget.OrderSideView;
import base.stock.trade.ui.widget.WapAdvancedSettingView;
import base.stock.trade.ui.viewmodel.TradeAssetsViewModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quaroza.common.OnOkCallback;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderOrientation;
import com.quaroza.kernel.data.trade.OrderStatus;
import com.quaroza.kernel.data.trade.OrderTrailType;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.kernel.data.trade.OrderValidTime;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.services.IAccountService;
import com.quaroza.option.ui.active.BulkOrderActivity;
import com.quaroza.quote.ui.market.OptionFragment;
import com.quaroza.stock.navigation.IOrderNavigations;
import com.quaroza.stock.navigation.IPNLNavigations;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.order.activity.OmnibusOrderDetailActivity;
import com.quaroza.stock.order.activity.OrderDetailActivity;
import com.quaroza.stock.order.activity.TBSGFundOrderDetailActivity;
import com.quaroza.stock.order.adapter.OrdersAdapter;
import com.quaroza.stock.order.activity.OmnibusOrdersActivity;
import com.quaroza.stock.order.fragment.OrdersActiveFragment;
import com.quaroza.stock.order.fragment.OrdersCanceledFragment;
import com.quaroza.stock.order.viewmodel.BaseOrderListViewModel;
import com.quaroza.stock.pnl.PnlDetailActivitySec;
import com.quaroza.stock.pnl.ProfitAndLossActivity;
import com.quaroza.stock.sdk.SdkJobsTestBase;
import com.quaroza.stock.sdk.TTSDKNavigations;
import com.quaroza.stock.sdk.data.OrderBasicInfo;
import com.quaroza.stock.ui.FragmentContainerActivity;
import com.quaroza.stock.ui.InnerBrowser;
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter;
import com.quaroza.stock.ui.recyclerview.RecyclerListView;
import com.quaroza.stock.ui.search.SearchStockActivity;
import com.quaroza.stock.ui.widget.AdjustNumEditText;
import com.quaroza.stock.ui.widget.LeftRightTextView;
import com.quaroza.stock.ui.widget.UpDownTextView;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import android.text.InputFilter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import base.stock.data.Region;
import base.stock.tiger.trade.data.HistoricalObservation;
import base.stock.tools.MaxTextFilter;
import base.stock.trade.data.HotTradeRankItem;
import base.stock.trade.data.HotTradeRankList;
import base.stock.trade.ui.ClosePositionCombosAdapter;
import base.stock.trade.ui.HotTradeRankPagerAdapter;
import base.stock.trade.ui.accountswitch.AccountSwitchWindow;
import base.stock.trade.ui.dialogs.OrderTypePopupWindow;
import base.stock.trade.ui.fcn.widget.HistoricalObservationView;
import com.quaroza.kernel.data.ComboPosition;
import com.quaroza.kernel.data.account.IStatus;
import com.quaroza.kernel.data.account.Status2;
import java.util.Collections;

/** Trading through the screens: the order page the host opens, the orders page, a symbol's and the account's P&L pages, the asset page, the account switch page and the security settings. */
public class TradeScreensTest extends SdkJobsTestBase {

    /** The signed-in member's own omnibus account, once its status has come (orders then go to the omnibus trade server). */
    private static void awaitTradingAccount() throws InterruptedException {
        await("the omnibus account", () -> ElmeRioModel.isUsingOmnibus() && accountId.equals(TigerAccountModel.getCurrentAccountId())
                && TradeApi.getPlaceOrderUrl().endsWith("/orders"));
    }

    /** The orders page as the trade tab opens it, on the "all" filter (it opens on the last one chosen, filled orders at first). */
    private static OmnibusOrdersActivity openOrders(AppCompatActivity home) throws InterruptedException {
        IOrderNavigations.Companion.startOrders(home, SegType.SEC, BaseOrderListViewModel.OrderStatus.ALL.name());
        OmnibusOrdersActivity orders = Robolectric.buildActivity(OmnibusOrdersActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the order listed", () -> row(orders) >= 0);
        return orders;
    }

    /** The row of the NFLX order on the orders page, or -1. */
    private static int row(AppCompatActivity orders) {
        ListView list = orders.findViewById(R.id.prl_portfolio);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Order && "NFLX".equals(((Order) list.getAdapter().getItem(i)).getSymbol())) return i;
        }
        return -1;
    }

    private static Order listed(AppCompatActivity orders) {
        return (Order) ((ListView) orders.findViewById(R.id.prl_portfolio)).getAdapter().getItem(row(orders));
    }

    /** A view of the order's row (as the list binds it now). */
    private static View action(AppCompatActivity orders, int id) {
        ListView list = orders.findViewById(R.id.prl_portfolio);
        return list.getAdapter().getView(row(orders), null, list).findViewById(id);
    }

    /** The text view under {@code root} that shows {@code text}, or null. */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** A second on the main looper: taps closer together than 0.5 s are dropped (ViewUtil.isFastClick). */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A day limit order as the quick order form builds it, placed through the trade model. */
    private static void place(OrderOrientation side, long quantity, double limit) throws InterruptedException {
        place("TSLA", side, quantity, limit);
    }

    private static void place(String symbol, OrderOrientation side, long quantity, double limit) throws InterruptedException {
        Order o = new Order(new IBContract(symbol, ""), 0L, 0L, side, OrderType.LMT, limit, limit, 0.0, 0.0,
                OrderTrailType.NULL, quantity, 0, 0L, 0, 0.0, 0.0, 0.0, OrderValidTime.DAY, false, null, 0L, 0L,
                OrderStatus.ApiPending, false, null, 0, 0L, 0L, 0.0, OrderValidTime.DAY, true, 0L, 0.0,
                OrderValidTime.DAY, null, 0.0, "USD", OrderValidTime.DAY);
        Intent answer = awaitBroadcast(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(o));
        assertTrue(IntentUtil.extractMsg(answer), IntentUtil.isSuccessWithoutToast(answer));
    }

    /** A day limit order of 10 at 10.00 with its id, as the trade model keeps it. */
    private static Order order(String symbol, long id, OrderOrientation side, OrderStatus status) {
        return new Order(new IBContract(symbol, ""), id, id, side, OrderType.LMT, 10.0, 10.0, 0.0, 0.0,
                OrderTrailType.NULL, 10L, 0, 0L, 0, 0.0, 0.0, 0.0, OrderValidTime.DAY, false, null, id, id,
                status, false, null, 0, 0L, 0L, 0.0, OrderValidTime.DAY, true, 0L, 0.0,
                OrderValidTime.DAY, null, 0.0, "USD", OrderValidTime.DAY);
    }

    /** The host's trade-password gate (AccountServiceImpl.verifyTradePwd) is the member's: here it lets the member through. */
    private static void passHostTradePasswordGate() {
        KernelService.accountService((IAccountService) Proxy.newProxyInstance(IAccountService.class.getClassLoader(),
                new Class<?>[]{IAccountService.class}, (p, m, a) -> {
                    if (m.getName().equals("verifyTradePwd")) ((OnOkCallback) a[2]).onOK();
                    return m.getReturnType() == boolean.class ? false : null;
                }));
    }

    /** The web page the inner browser opened from a screen, as the browser loads it (with the member's sign-in headers). */
    private static String webPage(AppCompatActivity from) throws Exception {
        AppCompatActivity browser = Robolectric.buildActivity(InnerBrowser.class, shadowOf(from).getNextStartedActivity()).setup().get();
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf((WebView) browser.findViewById(R.id.web_view_browser)).getLastLoadedUrl()).openConnection();
        for (Map.Entry<String, String> h : AccountKernelModel.getAuthHeader().entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The order page's "preview" (no margin loan for a cash account its cash covers, the fee itemised), then "place order" on the preview; waits for the result. */
    private static void submit(PlaceOrderLiteActivity page) throws InterruptedException {
        pause();
        page.findViewById(R.id.btnPreview).performClick();
        await("the preview", () -> page.getSupportFragmentManager().findFragmentByTag("place_order_lite_preview") != null);
        DialogFragment preview = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("place_order_lite_preview");
        assertFalse(preview.requireView().findViewById(R.id.warn_container).isShown());
        // Its estimated fees, opened, itemise the order's commission (US: 0.99 at this size).
        View fees = preview.requireView().findViewById(R.id.estimated_fees_fragment_container);
        fees.findViewById(R.id.title).performClick();
        ViewGroup charges = fees.findViewById(R.id.charges_preview);
        await("the estimated fees", () -> charges.getChildCount() > 0 && charges.isShown());
        assertEquals(NumberUtil.doubleToString(0.99), ((TextView) charges.getChildAt(0).findViewById(R.id.text_value)).getText().toString());
        pause();
        preview.requireView().findViewById(R.id.place_order).performClick();
        await("the result", () -> page.getSupportFragmentManager().findFragmentByTag("place_order_lite_result") != null);
    }

    /** A buy limit order typed into the order page the host opens (which loads the cash account's assets) is placed, listed on the orders page, modified and cancelled from there. */
    @Test
    public void orderTypedOnItsPageIsListedModifiedAndCancelled() throws Exception {
        signIn();
        awaitTradingAccount();
        ElmeRioDataModel.clear(); // no assets kept from an earlier account, as after a sign-out
        passHostTradePasswordGate();
        AppCompatActivity home = home();

        TTSDKNavigations.INSTANCE.openPlaceOrder(home, new OrderBasicInfo("US", SecType.STK, "NFLX", null, null), "BUY");
        PlaceOrderLiteActivity page = Robolectric.buildActivity(PlaceOrderLiteActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the order form and the assets", () -> page.isPlaceOrderInfoReady() && page.getStockMarket() != null && page.getTradeQuantityData() != null
                && !ElmeRioDataModel.getOmnibusSecAsset().isMarginAccount());
        double limit = Math.round(sdk.price("NFLX") * 90) / 100.0;
        ((AdjustNumEditText) page.findViewById(R.id.order_price)).setText(String.valueOf(limit));
        ((AdjustNumEditText) page.findViewById(R.id.order_quantity)).setText("10");
        submit(page);

        OmnibusOrdersActivity orders = openOrders(home);
        Order order = listed(orders);
        assertEquals(limit, order.getLimitPrice(), 1e-9);
        assertEquals(10, order.getTotalQuantity());
        // A tap on the row shows its actions: "modify" opens the order page on the order.
        action(orders, R.id.layout_list_item).performClick();
        pause();
        action(orders, R.id.order_action_modify).performClick();
        PlaceOrderLiteActivity modify = Robolectric.buildActivity(PlaceOrderLiteActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        await("the modify form", () -> modify.getStockMarket() != null && modify.getContractInfo() != null && modify.getTradeQuantityData() != null);
        double newLimit = Math.round(limit * 100 - 100) / 100.0;
        ((AdjustNumEditText) modify.findViewById(R.id.order_price)).setText(String.valueOf(newLimit));
        submit(modify);

        // The orders page again (from the trade tab): the new limit; "cancel" and the confirmation.
        OmnibusOrdersActivity again = openOrders(home);
        assertEquals(newLimit, listed(again).getLimitPrice(), 1e-9);
        action(again, R.id.layout_list_item).performClick();
        pause();
        action(again, R.id.order_action_cancel).performClick();
        String confirm = again.getString(R.string.mobile_comm_common_confirm);
        await("the confirmation", () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), confirm) != null);
        pause();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), confirm).performClick();
        // The list reloads after the cancel (the row is missing while it does).
        await("the order cancelled", () -> row(again) >= 0 && listed(again).getStatus() == OrderStatus.Cancelled);
    }

    /** The result of an order placed on the order page is a sheet in a transparent container (CustomBottomSheetDialog): its root draws its own panel, and "Close" reads on it. */
    @Test
    public void orderResultSheetDrawsItsOwnPanel() throws Exception {
        signIn();
        awaitTradingAccount();
        ElmeRioDataModel.clear();
        passHostTradePasswordGate();
        AppCompatActivity home = home();
        TTSDKNavigations.INSTANCE.openPlaceOrder(home, new OrderBasicInfo("US", SecType.STK, "NFLX", null, null), "BUY");
        PlaceOrderLiteActivity page = Robolectric.buildActivity(PlaceOrderLiteActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the order form and the assets", () -> page.isPlaceOrderInfoReady() && page.getStockMarket() != null && page.getTradeQuantityData() != null
                && !ElmeRioDataModel.getOmnibusSecAsset().isMarginAccount());
        ((AdjustNumEditText) page.findViewById(R.id.order_price)).setText(String.valueOf(Math.round(sdk.price("NFLX") * 90) / 100.0));
        ((AdjustNumEditText) page.findViewById(R.id.order_quantity)).setText("10");
        submit(page);
        View result = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("place_order_lite_result")).requireView();
        int panel = ((GradientDrawable) result.getBackground()).getColor().getDefaultColor();
        assertEquals(255, Color.alpha(panel));
        assertTrue(Math.abs(Color.luminance(panel) - Color.luminance(((TextView) result.findViewById(R.id.close)).getCurrentTextColor())) > 0.5f);
    }

    /** The quick-modify sheet a stock page's order row opens (StockDetailOrdersAdapter) on a listed order shows its form (1/4 ... All on one row); a new limit and "confirm" show its preview, which covers the form; its "confirm modification" modifies the order on the server. */
    @Test
    public void quickModifySheetShowsTheModifiedOrdersPreview() throws Exception {
        signIn();
        awaitTradingAccount();
        AppCompatActivity home = home();
        TTSDKNavigations.INSTANCE.openPlaceOrder(home, new OrderBasicInfo("US", SecType.STK, "NFLX", null, null), "BUY");
        PlaceOrderLiteActivity stock = Robolectric.buildActivity(PlaceOrderLiteActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the stock and its rules", () -> stock.getStockMarket() != null && stock.getContractInfo() != null);
        double limit = Math.round(sdk.price("NFLX") * 90) / 100.0;
        place("NFLX", OrderOrientation.BUY, 3, limit);
        OmnibusOrdersActivity orders = openOrders(home);
        QuickModifyOrderControllerDialogFragment sheet = QuickModifyOrderControllerDialogFragment.Companion.newInstance(listed(orders), stock.getStockMarket(), stock.getContractInfo());
        sheet.show(orders.getSupportFragmentManager(), "quick_modify");
        await("the quick-modify form", () -> sheet.getDialog() != null && sheet.getDialog().findViewById(R.id.btn_confirm) != null && sheet.getDialog().findViewById(R.id.btn_confirm).isShown());
        assertEquals(sheet.getDialog().findViewById(R.id.btn_one_fourth_count).getTop(), sheet.getDialog().findViewById(R.id.btn_full_count).getTop());
        double newLimit = Math.round(limit * 100 - 100) / 100.0;
        ((AdjustNumEditText) sheet.getDialog().findViewById(R.id.edit_limit_price)).setText(String.valueOf(newLimit));
        pause();
        View form = sheet.getChildFragmentManager().getFragments().get(0).requireView();
        sheet.getDialog().findViewById(R.id.btn_confirm).performClick();
        await("the preview", () -> sheet.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof base.stock.trade.ui.order.OrderPreviewFragment && f.getView() != null && f.getView().isShown()));
        View preview = sheet.getChildFragmentManager().getFragments().get(1).requireView();
        pause();
        assertTrue(preview.getBackground() != null && preview.getHeight() >= form.getHeight());
        Intent answer = awaitBroadcast(Event.TRADE_ORDER_MODIFY, () -> preview.findViewById(R.id.order_preview_confirm).performClick());
        assertTrue(IntentUtil.extractMsg(answer), IntentUtil.isSuccessWithoutToast(answer));
        assertEquals(newLimit, listed(openOrders(home)).getLimitPrice(), 1e-9);
    }

    /**
     * Selling a Hong Kong odd lot opens the full order page (OmnibusPlaceOrderActivity), which shows its order side and
     * holds its TWAP settings; it reads as a form (opened at its top, stock name and code on one line, the stop price field in
     * the stop row the page hides, the order button at the foot); the button's odd-lot confirmation sends the sale to the server.
     */
    @Test
    public void oddLotSaleOpensTheFullOrderPage() throws Exception {
        signIn();
        awaitTradingAccount();
        passHostTradePasswordGate();
        // A bonus issue leaves 150 shares of 00700, an odd lot of 50 beside a whole lot of 100.
        Request bonus = new Request.Builder().post(RequestBody.create(new byte[0])).url(Api.BASE_OMNIBUS_TRADE_URL
                + "/standin/bonus-shares?symbol=00700&quantity=150&account_id=" + accountId).build();
        assertEquals(200, new OkHttpClient().newCall(bonus).execute().code());
        AppCompatActivity home = home();
        ITradeNavigations.Companion.sellHKOddLots(home, new IBContract("00700", "", "HK"), 50, 0);
        OmnibusPlaceOrderActivity page = Robolectric.buildActivity(OmnibusPlaceOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        OrderSideView side = page.findViewById(R.id.actionPosition);
        await("the order side", () -> side.isShown() && side.findViewById(R.id.side_sell_text).getWidth() > 0);
        WapAdvancedSettingView wap = page.findViewById(R.id.wap_advanced_setting_layout);
        assertTrue(wap.findViewById(R.id.wap_start_time_content) instanceof TextView && wap.findViewById(R.id.wap_participation_rate_et) instanceof AdjustNumEditText);
        View scroll = page.findViewById(R.id.scrollView), submit = page.findViewById(R.id.btnSubmit);
        assertEquals(0, scroll.getScrollY());
        View name = page.findViewById(R.id.place_order_stock_name), code = page.findViewById(R.id.place_order_stock_region);
        assertTrue(name.getParent() == code.getParent() && code.getLeft() >= name.getRight());
        assertEquals(page.findViewById(R.id.layout_place_order_stop), page.findViewById(R.id.widget_adjust_place_order_deal_stop_value).getParent());
        assertFalse(page.findViewById(R.id.widget_adjust_place_order_deal_stop_value).isShown());
        int[] at = new int[2], end = new int[2];
        scroll.getLocationInWindow(at);
        submit.getLocationInWindow(end);
        assertTrue(submit.isShown() && end[1] >= at[1] + scroll.getHeight() && ((TextView) submit).getGravity() == android.view.Gravity.CENTER);
        // The order button (after the market-order alert) shows the sale's confirmation; its confirm sends the sale to the trade server.
        pause();
        submit.performClick();
        String next = page.getString(R.string.common_continue);
        await("the market-order alert", () -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), next) != null);
        pause();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), next).performClick();
        await("the odd-lot confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_odd_lot_stock_code) != null);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("00700", ((LeftRightTextView) confirm.findViewById(R.id.text_odd_lot_stock_code)).getTextRight().getText().toString());
        assertTrue(((LeftRightTextView) confirm.findViewById(R.id.text_odd_lot_stock_quantity)).getTextRight().getText().toString().startsWith("50"));
        assertFalse(((LeftRightTextView) confirm.findViewById(R.id.text_odd_lot_stock_code)).getTextLeft().getText().toString().isEmpty());
        pause();
        Intent placed = awaitBroadcast(Event.PLACE_ODD_LOT_STOCK, () -> confirm.findViewById(R.id.positive_btn).performClick());
        assertTrue(IntentUtil.extractMsg(placed), IntentUtil.isSuccessWithoutToast(placed));
        // The server holds the sale: a 50-share sell of 00700 in the account's orders.
        Request.Builder orders = new Request.Builder().url(Api.BASE_OMNIBUS_TRADE_URL + "/orders?symbol=00700&account_id=" + accountId);
        AccountKernelModel.getAuthHeader().forEach(orders::header);
        com.google.gson.JsonObject sale = JsonParser.parseString(new OkHttpClient().newCall(orders.build()).execute().body().string())
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("SELL 50", sale.get("action").getAsString() + " " + sale.get("totalQuantity").getAsLong());
    }

    /** A row's price cell has room for its figure; its "detail" opens the order's page; the status filter drops the statuses as rows and filters on the one tapped. */
    @Test
    public void ordersPageOpensAnOrdersDetailAndFiltersByStatus() throws Exception {
        signIn();
        awaitTradingAccount();
        place("NFLX", OrderOrientation.BUY, 3, Math.round(sdk.price("NFLX") * 90) / 100.0);
        OmnibusOrdersActivity orders = openOrders(home());
        // The price cell has a second line for its figure after the order type's words.
        TextView price = (TextView) action(orders, R.id.text_order_item_type_price);
        assertTrue(price.getText().toString().matches(".*\\D \\d+\\.\\d+") && price.getMaxLines() >= 2);
        action(orders, R.id.layout_list_item).performClick();
        pause();
        action(orders, R.id.order_action_detail).performClick();
        OmnibusOrderDetailActivity detail = Robolectric.buildActivity(OmnibusOrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        TextView status = detail.findViewById(R.id.text_status);
        await("the order's status", () -> status.getText().length() > 0 && status.getHeight() > 0);
        assertEquals("NFLX", ((TextView) detail.findViewById(R.id.order_detail_name_symbol)).getText().toString());

        pause();
        View filter = (View) find(orders.getWindow().getDecorView(), orders.getString(R.string.mobile_comm_common_status)).getParent();
        filter.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView statuses = popup.getContentView().findViewById(R.id.status_list);
        await("the statuses", () -> statuses.getChildCount() > 2 && statuses.getChildAt(1).getHeight() > 0);
        String chosen = ((TextView) statuses.getChildAt(1).findViewById(R.id.option)).getText().toString();
        statuses.getChildAt(1).findViewById(R.id.container).performClick();
        pause();
        assertTrue(!popup.isShowing());
        assertEquals(chosen, ((TextView) filter.findViewById(R.id.filter_option_select_name)).getText().toString());
        // The Pending tab lists the working order, with no "No data" under it.
        pause();
        AppCompatActivity from = home();
        IOrderNavigations.Companion.startOrders(from, SegType.SEC, BaseOrderListViewModel.OrderStatus.ACTIVE.name());
        OmnibusOrdersActivity pending = Robolectric.buildActivity(OmnibusOrdersActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View[] tab = new View[1];
        await("the Pending tab's order", () -> (tab[0] = tab(pending.getSupportFragmentManager(), OrdersActiveFragment.class)) != null && java.util.stream.IntStream
                .range(0, ((ListView) tab[0].findViewById(R.id.prl_portfolio)).getCount()).anyMatch(i -> ((ListView) tab[0].findViewById(R.id.prl_portfolio)).getItemAtPosition(i) instanceof Order));
        View noData = find(tab[0], pending.getString(com.norvafen.roro.R.string.misc_w_no_data));
        assertTrue(noData == null || !noData.isShown());
    }

    /** The view of the orders page's tab of that page class (OrdersActiveFragment: Pending), once it is made. */
    private static View tab(androidx.fragment.app.FragmentManager fm, Class<?> page) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            View in = page.isInstance(f) ? f.getView() : tab(f.getChildFragmentManager(), page);
            if (in != null) return in;
        }
        return null;
    }

    /** A futures quote that comes after the Cancelled tab listed its orders without one (as a load's missing quotes do) is put on its order. */
    @Test
    public void cancelledTabTakesAQuoteThatCameAfterItsOrders() throws Exception {
        signIn();
        awaitTradingAccount();
        ElmeRioDataModel.clear();
        place("NFLX", OrderOrientation.BUY, 3, Math.round(sdk.price("NFLX") * 90) / 100.0);
        Order placed = ElmeRioDataModel.omnibusInstance().getOrders().values().stream().filter(o -> "NFLX".equals(o.getSymbol())).findFirst().get();
        Intent cancel = awaitBroadcast(Event.TRADE_ORDER_CANCEL, () -> ElmeRioModel.cancelOrder(placed));
        assertTrue(IntentUtil.extractMsg(cancel), IntentUtil.isSuccessWithoutToast(cancel));
        AppCompatActivity from = home();
        IOrderNavigations.Companion.startOrders(from, SegType.SEC, BaseOrderListViewModel.OrderStatus.INACTIVE.name());
        OmnibusOrdersActivity orders = Robolectric.buildActivity(OmnibusOrdersActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ListView[] list = new ListView[1];
        await("the Cancelled tab's order", () -> tab(orders.getSupportFragmentManager(), OrdersCanceledFragment.class) != null
                && (list[0] = tab(orders.getSupportFragmentManager(), OrdersCanceledFragment.class).findViewById(R.id.prl_portfolio)) != null
                && java.util.stream.IntStream.range(0, list[0].getCount()).anyMatch(i -> list[0].getItemAtPosition(i) instanceof Order));
        Order order = (Order) java.util.stream.IntStream.range(0, list[0].getCount()).mapToObj(list[0]::getItemAtPosition)
                .filter(o -> o instanceof Order).findFirst().get();
        FutureQuote quote = new FutureQuote();
        Map<String, FutureQuote> quotes = KernelService.getQuoteService().getFutureQuotes();
        quotes.put(order.getKey(), quote);
        try {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.FUTURE_STORAGE_QUOTES_UPDATE));
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(quote, order.getFutureQuote());
        } finally {
            quotes.remove(order.getKey());
        }
    }

    /** A buy and a partial sell show their realized P&L (against the average cost, less fees) on the symbol's P&L page. */
    @Test
    public void fillsShowTheirPnlOnTheSymbolsPnlPage() throws Exception {
        signIn();
        awaitTradingAccount();
        double bought = sdk.price("TSLA");
        place(OrderOrientation.BUY, 5, Math.round(bought * 105) / 100.0);
        sdk.step(600);
        double sold = sdk.price("TSLA");
        place(OrderOrientation.SELL, 2, Math.round(sold * 95) / 100.0);
        Holding tsla = awaitHolding("3 TSLA", h -> "TSLA".equals(h.getSymbol()) && h.getPosition() == 3);
        // US commission: 0.99 a fill at these sizes.
        String realized = NumberUtil.formatPriceWithSign((sold - (bought * 5 + 0.99) / 5) * 2 - 0.99, 2);

        AppCompatActivity home = home();
        IPNLNavigations.Companion.startPnlDetail(home, tsla.getHoldingContract(), tsla);
        PnlDetailActivitySec page = Robolectric.buildActivity(PnlDetailActivitySec.class, shadowOf(home).getNextStartedActivity()).setup().get();
        UpDownTextView shown = page.findViewById(R.id.realized_total_pnl);
        await("the realized P&L " + realized, () -> realized.contentEquals(shown.getTextDown().getText()));
        assertEquals(page.getString(com.norvafen.roro.R.string.pnl_label_realized), shown.getTextUp().getText().toString());
        // The header row names the stock beside its symbol and price.
        TextView name = page.findViewById(com.norvafen.roro.R.id.jump_to_stock_name);
        await("the stock's name", () -> name.length() > 0 && name.getWidth() > 0);
        // The stock section and the split by kind name each figure they show.
        UpDownTextView total = page.findViewById(com.norvafen.roro.R.id.line1_left);
        await("the stock section", total::isShown);
        assertEquals(page.getString(com.norvafen.roro.R.string.common_total_pl), total.getTextUp().getText().toString());
        LeftRightTextView stocks = page.findViewById(com.norvafen.roro.R.id.stock_component);
        assertEquals(page.getString(com.norvafen.roro.R.string.common_stocks_pl), stocks.getTextLeft().getText().toString());
        // The page's trade list shows the two fills as rows (after its header row).
        RecyclerView trades = page.findViewById(com.norvafen.roro.R.id.trade_detail_recycler_view);
        await("the fills as rows", () -> trades.getChildCount() > 2 && trades.getChildAt(2).getHeight() > 0);
    }

    /** The account's P&L page shows its P&L since it opened: the position at the market price less what it cost, fee included. */
    @Test
    public void accountPnlPageShowsThePnlSinceOpening() throws Exception {
        signIn();
        awaitTradingAccount();
        place(OrderOrientation.BUY, 5, Math.round(sdk.price("TSLA") * 105) / 100.0);
        sdk.step(600);
        Holding tsla = awaitHolding("5 TSLA", h -> "TSLA".equals(h.getSymbol()) && h.getPosition() == 5);
        double pnl = 5 * (sdk.price("TSLA") - tsla.getAverageCost());
        AppCompatActivity home = home();
        IPNLNavigations.Companion.startProfitAndLoss(home, SegType.SEC);
        ProfitAndLossActivity page = Robolectric.buildActivity(ProfitAndLossActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the P&L " + pnl, () -> {
            TextView shown = page.findViewById(com.norvafen.roro.R.id.pnl_total);
            String text = shown == null ? "" : shown.getText().toString().replace(",", "");
            return text.matches("[-+]?\\d+(\\.\\d+)?") && Math.abs(Double.parseDouble(text) - pnl) < 0.011;
        });
        // The analysis tab's Summary names each figure it shows.
        UpDownTextView count = page.findViewById(com.norvafen.roro.R.id.total_transaction_count);
        await("the summary's trade count", () -> count.isShown() && count.getTextDown().length() > 0);
        for (int id : new int[]{R.id.rate_of_return, R.id.total_trade_value, R.id.total_transaction_count, R.id.most_profit_stock, R.id.most_profit_stock_profit})
            assertTrue(((UpDownTextView) page.findViewById(id)).getTextUp().length() > 0);
    }

    /** After a round trip the Analysis tab's trade-count card has its title, each count under its label, and wins and losses in the page's gain and loss colours. */
    @Test
    public void pnlTradeCountCardLabelsItsCountsInThePagesColours() throws Exception {
        signIn();
        awaitTradingAccount();
        place(OrderOrientation.BUY, 5, Math.round(sdk.price("TSLA") * 105) / 100.0);
        sdk.step(600);
        place(OrderOrientation.SELL, 2, Math.round(sdk.price("TSLA") * 95) / 100.0);
        awaitHolding("3 TSLA", h -> "TSLA".equals(h.getSymbol()) && h.getPosition() == 3);
        AppCompatActivity home = home();
        IPNLNavigations.Companion.startProfitAndLoss(home, SegType.SEC);
        ProfitAndLossActivity page = Robolectric.buildActivity(ProfitAndLossActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the sale counted", () -> {
            TextView total = page.findViewById(R.id.trade_count);
            return total != null && total.isShown() && total.getText().toString().startsWith("1 ");
        });
        View card = page.findViewById(R.id.pnl_trade_count);
        assertTrue(((TextView) card.findViewById(R.id.trade_count_title)).length() > 0);
        int[] labels = {R.string.layout_pnl_trade_count_total, R.string.layout_pnl_trade_count_won, R.string.layout_pnl_trade_count_lost};
        int[] counts = {R.id.trade_count, R.id.trade_count_profit, R.id.trade_count_loss};
        for (int i = 0; i < 3; i++) Forms.assertLabels(find(card, page.getString(labels[i])), card.findViewById(counts[i]));
        ListView legend = card.findViewById(R.id.trade_count_legend);
        assertEquals(ColorConfigs.getRiseColor(), ((PnlAnalysisData.WinRatio.Wrapper) legend.getAdapter().getItem(0)).getColor());
        assertEquals(ColorConfigs.getDownColor(), ((PnlAnalysisData.WinRatio.Wrapper) legend.getAdapter().getItem(1)).getColor());
    }

    /**
     * The repay preview labels its figures (the amount owed and the interest beside their words,
     * each currency's cash under "Before" and "After"), as the repay-method sheet does; the conversion history says
     * "No records" before it, and the conversion it makes is then listed on one line under its header; the funding
     * history lists neither it nor the host's approved exchange.
     */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void repayPreviewAndConversionHistoryHeadTheirFigures() throws Exception {
        signIn();
        awaitTradingAccount();
        // Before any conversion the history says it has none.
        CurrencyExchangeRecordActivity.Companion.startMe(home(), SegType.SEC);
        AppCompatActivity none = Robolectric.buildActivity(CurrencyExchangeRecordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await("no records", () -> none.findViewById(R.id.text_empty).isShown());
        Request owe = new Request.Builder().post(RequestBody.create(new byte[0])).url(Api.BASE_OMNIBUS_TRADE_URL
                + "/standin/deposit?currency=HKD&amount=-780&account_id=" + accountId).build();
        assertEquals(200, new OkHttpClient().newCall(owe).execute().code());
        Intent check = awaitBroadcast(Event.ASSETS_CASH_REPAYMENT_CHECK, () -> ElmeRioModel.cashPaymentOmnibusCheck("HKD", SegType.SEC, Event.ASSETS_CASH_REPAYMENT_CHECK));
        AppCompatActivity home = home();
        TradeDialogs.showRepaymentPreviewDialog(home, home.getSupportFragmentManager(), GsonHelper.fromJson(IntentUtil.extractMsg(check), Repayment.class),
                SegType.SEC, Event.ASSETS_CASH_REPAYMENT_DONE);
        await("the preview", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.amount_owed) != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The repay-method sheet labels the same figures, and its target amount.
        TradeDialogs.showRepaymentMethodDialog(home, home.getSupportFragmentManager(), GsonHelper.fromJson(IntentUtil.extractMsg(check), Repayment.class),
                GsonHelper.fromJson("{\"currency\":\"HKD\",\"repayMethods\":[\"CONVERSION\"]}", ForexCurrency.class), () -> { });
        await("the repay methods", () -> ShadowDialog.getLatestDialog().findViewById(R.id.convert_cash_button) != null);
        View methods = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Forms.assertOneLine(find(methods, home.getString(R.string.trade_w_target_amount)), methods.findViewById(R.id.target_amount));
        for (View figures : new View[]{sheet, methods}) {
            for (int figure : new int[]{R.id.amount_owed, R.id.est_interest}) {
                View row = figures.findViewById(figure);
                Forms.assertOneLine(row.findViewById(R.id.text_left), row.findViewById(R.id.text_right));
                assertTrue(((TextView) row.findViewById(R.id.text_left)).length() > 0);
            }
        }
        View before = find(sheet, home.getString(R.string.trade_w_target_before));
        View after = find(sheet, home.getString(R.string.trade_w_target_after));
        Forms.assertOneLine(before, after);
        Forms.assertTopDown(before, sheet.findViewById(R.id.convert_from_detail_amount_before), sheet.findViewById(R.id.convert_to_detail_amount_before));
        Forms.assertTopDown(after, sheet.findViewById(R.id.convert_from_detail_amount_after), sheet.findViewById(R.id.convert_to_detail_amount_after));
        Forms.assertOneLine(sheet.findViewById(R.id.convert_from_detail_currency), sheet.findViewById(R.id.convert_from_detail_amount_before),
                sheet.findViewById(R.id.convert_from_detail_amount_after));

        // Confirm's conversion, then the history.
        assertTrue(IntentUtil.isSuccessWithoutToast(awaitBroadcast(Event.ASSETS_CASH_REPAYMENT_DONE,
                () -> ElmeRioModel.cashPayment("HKD", SegType.SEC, Event.ASSETS_CASH_REPAYMENT_DONE))));
        CurrencyExchangeRecordActivity.Companion.startMe(home(), SegType.SEC);
        AppCompatActivity history = Robolectric.buildActivity(CurrencyExchangeRecordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView rows = history.findViewById(R.id.list_exchange_record);
        await("the conversion listed", () -> rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        Forms.assertTopDown(history.findViewById(R.id.converted_to), row.findViewById(R.id.date));
        Forms.assertOneLine(row.findViewById(R.id.date), row.findViewById(R.id.from_amount), row.findViewById(R.id.from_currency),
                row.findViewById(R.id.result), row.findViewById(R.id.to_currency));

        // The host's exchange of 100 USD, once approved, is a conversion too.
        com.google.gson.JsonObject exchange = com.torteren.lib_api.manager.RetrofitManager.getInstance().getCommonService().addFundExchangeOrder(
                com.torteren.lib_api.HostApiTestBase.body("from_currency", "USD", "to_currency", "HKD", "from_amount", "100")).blockingFirst();
        com.torteren.lib_api.HostApiTestBase.operator("standin/fundexchange/review?id=" + exchange.getAsJsonObject("data").get("id").getAsInt());

        // The funding history lists the 780 HKD taken out, and nothing for the conversions (780 HKD bought twice): they moved no money in or out.
        ITradeNavigations.Companion.startWithdrawDepositRecord(home());
        AppCompatActivity records = Robolectric.buildActivity(WithdrawDepositRecordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView funding = records.findViewById(R.id.list_withdraw_record);
        await("the records listed", () -> funding.getChildCount() > 1);
        List<Double> hkd = new ArrayList<>();
        for (int i = 0; i < funding.getAdapter().getCount(); i++) {
            Object item = funding.getAdapter().getItem(i);
            if (item instanceof Transactions && "HKD".equals(((Transactions) item).getCurrency())) hkd.add(((Transactions) item).getAmount());
        }
        assertEquals(List.of(780.0), hkd);
    }

    /**
     * The transfer page heads the source's figures "before transfer" and "after transfer", each pair
     * under its heading, with its guide inside the window; the funding history lists the account's opening
     * deposit on one line under the table's header.
     */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void transferAndFundingHistoryHeadTheirFigures() throws Exception {
        signIn();
        awaitTradingAccount();
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startFundTransferPage(home, SegType.SEC, SegType.FUT);
        AppCompatActivity transfer = Robolectric.buildActivity(FundTransferActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView preHeading = transfer.findViewById(R.id.text_segment_transfer_pined_1);
        TextView postHeading = transfer.findViewById(R.id.text_segment_transfer_pined_2);
        assertTrue(preHeading.length() > 0 && !preHeading.getText().toString().equals(postHeading.getText().toString()));
        Forms.assertTopDown(preHeading, transfer.findViewById(R.id.lrtv_future_transfer_pre_1), transfer.findViewById(R.id.lrtv_future_transfer_pre_2),
                postHeading, transfer.findViewById(R.id.lrtv_future_transfer_after_1), transfer.findViewById(R.id.lrtv_future_transfer_after_2));
        View window = transfer.getWindow().getDecorView();
        String tip = transfer.getString(R.string.common_switch_transfering_direction);
        await("the guide", () -> find(window, tip) != null && find(window, tip).getWidth() > 0);
        int[] at = new int[2];
        find(window, tip).getLocationInWindow(at);
        assertTrue(at[0] >= 0 && at[1] >= 0 && at[0] + find(window, tip).getWidth() <= window.getWidth());

        ITradeNavigations.Companion.startWithdrawDepositRecord(home());
        AppCompatActivity records = Robolectric.buildActivity(WithdrawDepositRecordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView rows = records.findViewById(R.id.list_withdraw_record);
        await("the deposit listed", () -> rows.getChildCount() > 1);
        View row = rows.getChildAt(0);
        Forms.assertTopDown(records.findViewById(R.id.text_date_label), row.findViewById(R.id.text_date));
        Forms.assertOneLine(row.findViewById(R.id.text_date), row.findViewById(R.id.text_withdraw_or_deposit), row.findViewById(R.id.text_amount));
    }

    /** The asset page loads the account's total assets (a new account holds its opening cash, 100,000 USD); the asset card totals cash and positions. */
    @Test
    public void assetPageShowsTheTotalAssets() throws Exception {
        signIn();
        awaitTradingAccount();
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startAssetDetailPage(home, false, SegType.SEC, false);
        MultiAssetDetailActivity page = Robolectric.buildActivity(MultiAssetDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the total assets", () -> ElmeRioDataModel.getOmnibusSecAsset().getNetLiquidation() == 100_000);
        await("the total assets on the page", () -> {
            RecyclerView list = page.findViewById(R.id.recycler_item);
            RecyclerArrayAdapter<AssetItemAdapter.AssetItem, ?> figures = list == null ? null : (RecyclerArrayAdapter<AssetItemAdapter.AssetItem, ?>) list.getAdapter();
            for (int i = 0; figures != null && i < figures.size(); i++) if ("100,000.00".contentEquals(figures.get(i).getValue())) return true;
            return false;
        });
        // After a buy fills, the trade tab's asset card totals the cash left and the position at the market price.
        place(OrderOrientation.BUY, 5, Math.round(sdk.price("TSLA") * 105) / 100.0);
        double cost = awaitHolding("5 TSLA", h -> "TSLA".equals(h.getSymbol()) && h.getPosition() == 5).getAverageCost() * 5;
        double total = 100_000 - cost + 5 * sdk.price("TSLA");
        // The day's P&L counts the shares bought today from their cost (fee included), as the P&L page does, not from the last close.
        awaitAssets("the day's P&L", () -> Math.abs(ElmeRioDataModel.getOmnibusSecAsset().getTotalTodayPnl() - (5 * sdk.price("TSLA") - cost)) < 0.02);
        TradeAssetsViewModel card = new TradeAssetsViewModel();
        card.loadPollingData();
        await("the consolidated total " + total, () -> card.getAssetsData() != null && card.getAssetsData().getAggregationAsset() != null
                && Math.abs(card.getAssetsData().getAggregationAsset().getConsolidatedAsset().getAggregated().getNetLiquidation() - total) < 0.02);
    }

    /** The All functions page asks for its module list and shows each group's title over its grid of function cells. */
    @Test
    public void allFunctionsPageListsItsGroups() throws Exception {
        signIn();
        awaitTradingAccount();
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startAccountOptionsActivity(home, true);
        AppCompatActivity page = Robolectric.buildActivity(OmnibusAccountOptionsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the groups with their cells", () -> {
            RecyclerView groups = page.findViewById(R.id.account_options_recycler_view);
            if (groups.getAdapter().getItemCount() < 4 || groups.getChildCount() == 0) return false;
            RecyclerView cells = groups.getChildAt(0).findViewById(R.id.grouped_account_options_recycler_views);
            return ((TextView) groups.getChildAt(0).findViewById(R.id.grouped_account_options_title)).length() > 0
                    && cells.getChildCount() > 0 && cells.getChildAt(0).getHeight() > 0;
        });
    }

    /** The All functions page of the signed-in member (trade password entered and let through), as the trade tab opens it. */
    private static OmnibusAccountOptionsActivity allFunctions() throws Exception {
        signIn();
        awaitTradingAccount();
        logInTrade("135790");
        passHostTradePasswordGate();
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startAccountOptionsActivity(home, true);
        OmnibusAccountOptionsActivity all = Robolectric.buildActivity(OmnibusAccountOptionsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        pause();
        return all;
    }

    /** All functions' Trade opens the order page, which, with no stock chosen, leaves the stock search open to choose one. */
    @Test
    public void allFunctionsTradeOpensTheStockSearch() throws Exception {
        OmnibusAccountOptionsActivity all = allFunctions();
        all.onOptionClick(R.string.common_trade);
        PlaceOrderLiteActivity order = Robolectric.buildActivity(PlaceOrderLiteActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
        assertTrue(order.isFinishing());
        AppCompatActivity search = Robolectric.buildActivity(SearchStockActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        assertTrue(search.findViewById(com.norvafen.roro.R.id.edit_ab_search_stock).isShown());
    }

    /**
     * All functions' IPO, Funding history and Bank account open their web pages: those open for subscription,
     * the account's deposits, its bank card.
     */
    @Test
    public void allFunctionsWebEntriesShowTheAccountsPages() throws Exception {
        OmnibusAccountOptionsActivity all = allFunctions();
        all.onOptionClick(R.string.common_ipo_1);
        String ipos = webPage(all);
        Request unlisted = new Request.Builder().url(com.quaroza.kernel.api.Api.BASE_OAUTH_URL + "/ipo/api/v1/ipo/unlisted").build();
        for (JsonElement ipo : JsonParser.parseString(new OkHttpClient().newCall(unlisted).execute().body().string()).getAsJsonObject().getAsJsonArray("data")) {
            String symbol = ipo.getAsJsonObject().get("symbol").getAsString();
            assertEquals(symbol, "OPEN".equals(ipo.getAsJsonObject().get("status").getAsString()), ipos.contains("(" + symbol + ")"));
        }
        pause();
        all.onOptionClick(R.string.common_funding_history);
        assertTrue(webPage(all).contains("<td>Deposit</td><td>Opening cash</td><td>USD</td><td>100,000.00</td>"));
        pause();
        all.onOptionClick(R.string.common_bank_account);
        assertTrue(webPage(all).contains("No bank card is on file yet"));
    }

    /**
     * All functions' Options demo opens the option market page, its course row (the academy's list) built with it:
     * the most active underlyings, the most traded contracts and the day's largest trades show, no network error; the selected
     * ranking tab shows apart and the large-order page lists the trades.
     */
    @Test
    public void allFunctionsOptionsDemoOpensTheOptionPage() throws Exception {
        OmnibusAccountOptionsActivity all = allFunctions();
        for (int k = 0; k < 3; k++) sdk.step(60); // the underlyings' trades, which the option market counts
        all.onOptionClick(R.string.mobile_comm_common_options_demo);
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OptionFragment && f.getView() != null));
        View root = page.getWindow().getDecorView();
        androidx.viewpager2.widget.ViewPager2 trends = root.findViewById(com.norvafen.roro.R.id.pager_market_trend);
        RecyclerListView ranks = root.findViewById(com.norvafen.roro.R.id.list_View);
        RecyclerView trades = root.findViewById(com.norvafen.roro.R.id.list_orders);
        await("the option market's trends, rankings and largest trades", () -> trends.getAdapter() != null && trends.getAdapter().getItemCount() > 0
                && ranks.getAdapter().getWrappedAdapter().getItemCount() > 0 && trades.getAdapter().getItemCount() > 0);
        assertFalse(root.findViewById(com.norvafen.roro.R.id.layout_network_error).isShown());
        // The selected ranking tab stands apart; the large-order title opens the day's largest trades.
        ViewGroup tabs = root.findViewById(com.norvafen.roro.R.id.first_line_top_options_tab);
        assertNotEquals(((TextView) tabs.getChildAt(0)).getCurrentTextColor(), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        pause();
        root.findViewById(com.norvafen.roro.R.id.txt_bulk_order_title).performClick();
        RecyclerView orders = Robolectric.buildActivity(BulkOrderActivity.class, shadowOf(page).getNextStartedActivity()).setup().get().findViewById(com.norvafen.roro.R.id.list_orders);
        await("the large orders", () -> orders.getAdapter().getItemCount() > 1 && orders.getChildCount() > 1 && orders.getChildAt(1).getHeight() > 0);
    }

    /** The account switch page (the fragment its layout names) lists the member's account as a row that shows. */
    @Test
    public void accountSwitchPageListsTheAccount() throws Exception {
        signIn();
        awaitTradingAccount();
        AppCompatActivity home = home();
        pause();
        ITradeNavigations.Companion.startTradeAccountSwitch(home);
        AppCompatActivity page = Robolectric.buildActivity(TradeAccountSwitchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await("the account's row", () -> {
            ListView list = page.findViewById(R.id.listView);
            for (int i = 0; i < list.getChildCount(); i++) {
                View name = list.getChildAt(i).findViewById(R.id.name);
                if (name != null && name.getHeight() > 0 && ((TextView) name).getText().toString().contains(accountId)) return true;
            }
            return false;
        });
    }

    /** The security settings list their rows by name, the auto logout row its setting readable beside it. */
    @Test
    public void securitySettingsRowsAreNamed() throws Exception {
        signIn();
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startSecuritySetting(home);
        AppCompatActivity page = Robolectric.buildActivity(SecuritySettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        PrefItemView autoLogout = page.findViewById(R.id.pref_item_auto_logout);
        assertEquals(page.getString(com.norvafen.roro.R.string.security_auto_logout), autoLogout.getTextTitle().getText().toString());
        TextView setting = autoLogout.getTextRight();
        assertEquals(page.getString(com.norvafen.roro.R.string.common_stay_logged_in), setting.getText().toString());
        assertTrue(setting.isShown() && setting.getCurrentTextColor() != Color.WHITE);
        assertTrue(((PrefItemView) page.findViewById(R.id.pref_item_modify_log_in_password)).getTextTitle().length() > 0);
    }
    /** The SDK's trade password page, as the trade navigations open it, hides the digits under each field's label and closes once the password is set; that password logs in to trade. */
    @Test
    public void tradePasswordPageHidesTheDigitsAndSetsThePassword() throws Exception {
        signIn();
        AppCompatActivity home = home();
        ITradeNavigations.Companion.startCreateTradePassword(home);
        AppCompatActivity page = Robolectric.buildActivity(InitTradePasswordActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(page).setIsTaskRoot(false); // opened over the page that started it, as in the app
        for (int id : new int[]{R.id.edit_set_trade_password, R.id.edit_set_trade_password_check}) {
            EditText field = page.findViewById(id);
            field.setText("135790");
            assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
            View label = ((ViewGroup) field.getParent()).getChildAt(((ViewGroup) field.getParent()).indexOfChild(field) - 1);
            assertTrue(label.getLabelFor() == id && ((TextView) label).length() > 0 && label.isShown());
        }
        Intent set = awaitBroadcast(Event.AUTH_CREATE_TRADE_PASSWORD, () -> page.findViewById(R.id.btn_set_password_submit).performClick());
        assertTrue(IntentUtil.extractMsg(set), IntentUtil.isSuccessWithoutToast(set));
        assertTrue(page.isFinishing()); // the page closes once its password is set
        awaitBroadcast(Event.GET_USER_SETTING_INFO, () -> com.quaroza.kernel.oauth.AccountKernelModel.getUserSettingInfo(Event.GET_USER_SETTING_INFO));
        Intent in = awaitBroadcast(Event.TRADE_VERIFY_PASSWORD, () -> TigerAccountModel.logInTrade(Event.TRADE_VERIFY_PASSWORD, "135790".toCharArray()));
        assertTrue(IntentUtil.extractMsg(in), IntentUtil.isSuccessWithoutToast(in));
    }

    /** A real-account row whose status names no known account closes the switch window instead of crashing on the null account. */
    @Test
    public void accountSwitchRowWithNoAccountClosesTheWindow() {
        AccountSwitchWindow window = new AccountSwitchWindow(home());
        Status2 unknown = new Status2();
        unknown.setAccountType("unknown");
        List<IStatus> rows = new ArrayList<>();
        rows.add(unknown);
        window.updateAccounts(rows);
        window.onItemClick(null, null, 0, 0L);
        assertFalse(window.isShowing());
    }

    /** Refreshing the combo-close list starts again from the holding and the first row; a row ticked before is not closed too. */
    @Test
    public void closeCombosRefreshDropsTheOldSelection() {
        ComboPosition combo = new ComboPosition();
        List<ComboPosition.Position> legs = new ArrayList<>();
        for (String symbol : new String[]{"AAPL", "MSFT", "TSLA"}) {
            ComboPosition.Position leg = new ComboPosition.Position();
            leg.setSymbol(symbol);
            legs.add(leg);
        }
        combo.setComboPositions(legs);
        Holding holding = new Holding();
        holding.setSymbol("AAPL");
        ClosePositionCombosAdapter adapter = new ClosePositionCombosAdapter();
        adapter.setDataAndHolding(Collections.singletonList(combo), holding);
        FrameLayout row = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setId(R.id.text);
        row.addView(text);
        ImageView box = new ImageView(RuntimeEnvironment.getApplication());
        box.setId(R.id.checkbox);
        row.addView(box);
        ClosePositionCombosAdapter.ViewHolder holder = adapter.new ViewHolder(row);
        adapter.onBindViewHolder(holder, 1);
        row.performClick(); // the person also ticks the second row (TSLA)
        assertEquals(3, adapter.getSelPositionList().size());
        adapter.setDataAndHolding(Collections.singletonList(combo), holding);
        List<ComboPosition.Position> selected = adapter.getSelPositionList();
        assertEquals(2, selected.size());
        assertEquals("AAPL", selected.get(0).getSymbol());
        assertEquals("MSFT", selected.get(1).getSymbol());
    }

    /** The order-type list takes -1, its "nothing selected", without crashing. */
    @Test
    public void orderTypeListTakesMinusOneAsNothingSelected() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(com.norvafen.roro.R.style.AppTheme);
        OrderTypePopupWindow types = new OrderTypePopupWindow(host);
        List<String> picked = new ArrayList<>();
        types.setOnOrderTypeItemClickListener((value, position) -> picked.add(value));
        types.setData(List.of("Limit", "Market"));
        types.setSelection(1);
        types.setSelection(-1);
        assertEquals(List.of("Market"), picked); // only the real choice reaches the order page
        assertEquals(-1, types.selectionIndex());
        assertEquals("", types.selectedItem());
    }

    /** Order fields read what is typed: a lone 32nds mark in an interest-future price is 0, and a quantity limit refuses a digit that passes it. */
    @Test
    public void orderFieldsReadWhatIsTyped() {
        assertEquals(0.0, AdjustNumEditText.parseDisplayValue("'"), 0.0);
        assertEquals(0.0, AdjustNumEditText.parseDisplayValue("''"), 0.0);
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new MaxTextFilter(100, "")});
        field.setText("50");
        field.append("0");
        assertEquals("50", field.getText().toString());
    }

    /** The hot-trade rank list shows its last partial page (21 items at 10 a page are 3 pages). */
    @Test
    public void hotRankListShowsItsLastPartialPage() {
        List<HotTradeRankItem> items = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            items.add(new HotTradeRankItem());
        }
        HotTradeRankPagerAdapter adapter = new HotTradeRankPagerAdapter();
        adapter.setData(Region.US, new HotTradeRankList(0, 1, items, 0L, null, null, "US", 0));
        assertEquals(3, adapter.getCount());
    }

    /** A note's observation list, bound first while nothing has loaded and then with its observations, lists them and drops the empty note. */
    @Test
    public void observationListShowsObservationsThatLoadAfterNone() {
        HistoricalObservationView view = new HistoricalObservationView(home());
        view.bindData(new ArrayList<>(), false, null);
        List<HistoricalObservation> loaded = new ArrayList<>();
        loaded.add(new HistoricalObservation("VALUATION", "UN_KNOCK_OUT", 1709769600000L, null, null));
        view.bindData(loaded, false, null);
        assertEquals(View.VISIBLE, view.findViewById(R.id.rv_historical_observation).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_historical_observation_subtitle).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ll_historical_observation_empty).getVisibility());
    }

    /** "add stocks" on the home watchlist, shown through a themed wrapper of the screen, opens the stock search instead of crashing. */
    @Test
    public void watchListAddStocksOpensTheSearchFromAThemedWrapper() throws Exception {
        AppCompatActivity host = home();
        WatchListView watchList = new WatchListView(new android.view.ContextThemeWrapper(host, com.norvafen.roro.R.style.AppTheme), null);
        watchList.findViewById(R.id.btn_add_stocks).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchStockActivity.class.getName(), started.getComponent().getClassName());
    }

    /** After a sell-only side list (an odd-lot sale) is lifted, the order side toggle shows its buy segment again. */
    @Test
    public void orderSideShowsBuyAgainAfterASellOnlyList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(com.norvafen.roro.R.style.AppTheme);
        OrderSideView side = new OrderSideView(host);
        side.setOrderSides(Collections.singletonList(OrderSide.SELL));
        assertEquals(View.INVISIBLE, side.findViewById(R.id.side_buy).getVisibility());
        side.setOrderSides(null);
        assertEquals(View.VISIBLE, side.findViewById(R.id.side_buy).getVisibility());
    }

    /** A fund held in HKD adds its whole amount, not its per-unit NAV, to a USD section's market value. */
    @Test
    public void fundInAnotherCurrencyCountsItsWholeAmount() {
        double usd = Currency.USD.getExchangeRate(), hkd = Currency.HKD.getExchangeRate();
        Currency.USD.setExchangeRate(1.0);
        Currency.HKD.setExchangeRate(0.128);
        try {
            PositionItem fund = new PositionItem();
            fund.setNav(10.0);
            fund.setTotalAmount(5000.0);
            Holding holding = new Holding();
            holding.setSecType(SecType.FUND);
            holding.setCurrency("HKD");
            holding.setFundPosition(fund);
            // 5000 HKD at 0.128 USD per HKD
            assertEquals(640.0, PinnedHolding.Companion.getMarketValue(holding, Currency.USD), 1e-9);
        } finally {
            Currency.USD.setExchangeRate(usd);
            Currency.HKD.setExchangeRate(hkd);
        }
    }

    /** The price shortcuts of a price on a tick boundary (10.00, up in 0.02, down in 0.01) stay within the ±5% they offer. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void priceShortcutsOnATickBoundaryStayNearThePrice() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(com.norvafen.roro.R.style.AppTheme);
        AdjustNumEditText field = new AdjustNumEditText(host);
        field.setStep(new Contract.Step(2, 0.02, 2, 0.01));
        POPriceShortcutPopupWindow popup = new POPriceShortcutPopupWindow(host);
        popup.update(10.0, field);
        RecyclerView list = popup.getContentView().findViewById(R.id.prices_shortcut_popup_recycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(51, adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            double price = Double.parseDouble(((TextView) row.itemView.findViewById(R.id.prices_shortcut_popup_item_price)).getText().toString().replace(",", ""));
            assertTrue("row " + i + " reads " + price, price >= 9.49 && price <= 10.51);
        }
    }

    /** The order page opened with only an order id takes an order update that comes before its detail, and shows the order. */
    @Test
    public void orderDetailOpenedByIdTakesAnUpdateBeforeItsDetail() {
        Order order = order("AAPL", 4242L, OrderOrientation.BUY, OrderStatus.Submitted);
        BaseTradeDataStorage storage = ElmeRioDataModel.currentStorage();
        Map<Long, Order> before = storage.getOrders();
        Map<Long, Order> orders = new HashMap<>();
        orders.put(4242L, order);
        storage.setOrders(orders);
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
            OrderDetailActivity.Static.addExtras(open, 4242L);
            OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ORDER_UPDATE, true));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(order.getStatusString(), ((TextView) page.findViewById(R.id.text_status)).getText().toString());
        } finally {
            storage.setOrders(before);
        }
    }

    /** A fund order's conversion row for a sale of USD into HKD at 7.8 reads "1USD ~ 7.8000HKD", not the inverse rate. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fundOrderConversionSellShowsItsFillRate() {
        Order sell = new Order(new IBContract("USD.HKD", ""), 1L, 7L, OrderOrientation.SELL, OrderType.LMT, 7.8, 7.8, 0.0, 0.0,
                OrderTrailType.NULL, 1000L, 0, 1000L, 0, 0.0, 7800.0, 7.8, OrderValidTime.DAY, false, null, 1L, 1L,
                OrderStatus.Filled, false, null, 0, 0L, 0L, 0.0, OrderValidTime.DAY, true, 0L, 0.0,
                OrderValidTime.DAY, null, 0.0, "HKD", OrderValidTime.DAY);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TBSGFundOrderDetailActivity.class);
        TBSGFundOrderDetailActivity.Companion.addExtra(open, "4242");
        TBSGFundOrderDetailActivity page = Robolectric.buildActivity(TBSGFundOrderDetailActivity.class, open).setup().get();
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ORDER_LIST_ASSOCIATED, true, Order.Companion.toJson(List.of(sell))));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.order_converted_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Position 0 is the list's title row, 1 the conversion.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals("1USD ~ " + NumberUtil.formatNumber(7.8, 4) + "HKD", ((TextView) row.itemView.findViewById(R.id.exchange_rate)).getText().toString());
    }

    /** An orders-list row that showed a fund order and is reused for a stock order shows the price, modified and filled columns again. */
    @Test
    public void ordersRowReusedAfterAFundShowsItsPriceAndFill() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(com.norvafen.roro.R.style.AppTheme);
        Order fund = order("SG9999000001", 1L, OrderOrientation.BUY, OrderStatus.Submitted);
        fund.setSecType(SecType.FUND);
        Order stock = order("AAPL", 2L, OrderOrientation.BUY, OrderStatus.Submitted);
        OrdersAdapter adapter = new OrdersAdapter(host, SegType.SEC);
        adapter.set(List.of(fund, stock));
        int fundRow = adapter.getItem(0) == fund ? 0 : 1;
        ListView list = new ListView(host);
        View row = adapter.getView(fundRow, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.text_order_item_filled_quantity).getVisibility());
        row = adapter.getView(1 - fundRow, row, list); // the same row, scrolled onto the stock order
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_order_item_type_price).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_order_item_total_quantity_modify).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_order_item_filled_quantity).getVisibility());
    }

    /** The asset card's icon panel, its tag set again (another account, or a list binding it anew), shows its icons once under its one divider. */
    @Test
    public void assetIconsPanelTaggedAgainShowsItsIconsOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(com.norvafen.roro.R.style.AppTheme);
        AssetOptionIconsPanel once = new AssetOptionIconsPanel(host);
        once.setTag(AssetOptionIconsPanel.TAG_GLOBAL);
        AssetOptionIconsPanel again = new AssetOptionIconsPanel(host);
        again.setTag(AssetOptionIconsPanel.TAG_OMNIBUS);
        again.setTag(AssetOptionIconsPanel.TAG_GLOBAL);
        assertTrue(once.getChildCount() > 1);
        assertEquals(once.getChildCount(), again.getChildCount());
    }

    /** "Do not remind me again" ticked on the day-trade risk alert, then "continue", turns the alert off in the member's settings on the server. */
    @Test
    public void dayTradeAlertTickedThenContinuedIsSavedToTheAccount() throws Exception {
        signIn();
        AppCompatActivity home = home();
        StockDialogBuilder alert = new StockDialogBuilder();
        new DayTradeRiskDialogSetup("", order("AAPL", 1L, OrderOrientation.BUY, OrderStatus.Submitted)).invoke(alert);
        alert.buildDialog().show(home);
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(shown, home.getString(R.string.common_do_not_remind_again_you_2)).performClick();
        find(shown, home.getString(R.string.common_continue_placing_order)).performClick();
        Request.Builder settings = new Request.Builder().url(Api.BASE_OAUTH_URL + "/api/v2/device/config");
        AccountKernelModel.getAuthHeader().forEach(settings::header);
        await("the alert off in the member's settings", () -> {
            try (okhttp3.Response r = new OkHttpClient().newCall(settings.build()).execute()) {
                com.google.gson.JsonObject app = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("app_config");
                return app.has("dayTradeRemainRiskAlert") && !app.get("dayTradeRemainRiskAlert").getAsBoolean();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The global account's All functions page heads its settings group "Settings", not "Quotes" as its quotes group. */
    @Test
    public void globalAllFunctionsHeadsItsSettingsGroupSettings() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(com.norvafen.roro.R.style.AppTheme);
        assertEquals(R.string.mobile_comm_common_settings,
                GlobalAccountOptionsActivity.Companion.options(host, "SettingsTab", List.of("SecuritySettings")).getGroupRes());
    }

    /** The lite order page's frequency sheet, open when its page is recreated (a turn), closes: recreated, it would have no symbol, no selection and no callbacks. */
    @Test
    public void frequencySheetClosesWhenItsPageIsRecreated() {
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        BaseBottomDialog.newInstance(SetFrequencyDialogFragment.Companion.newInstance(2, "AAPL", "US", Region.US,
                () -> kotlin.Unit.INSTANCE, type -> kotlin.Unit.INSTANCE)).show(page.get().getSupportFragmentManager(), "frequency");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().getSupportFragmentManager().findFragmentByTag("frequency").isAdded());
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("frequency"));
    }
}
