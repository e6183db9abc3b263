package base.stock.trade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import base.stock.consts.Event;
import base.stock.data.SegType;
import base.stock.data.contract.SecType;
import base.stock.tiger.trade.model.ElmeRioDataModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.component.IntentUtil;
import base.stock.trade.ui.R;
import base.stock.trade.ui.placeorder.PlaceOrderLiteActivity;

import com.quaroza.common.OnOkCallback;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderOrientation;
import com.quaroza.kernel.data.trade.OrderStatus;
import com.quaroza.kernel.data.trade.OrderTrailType;
import com.quaroza.kernel.data.trade.OrderType;
import com.quaroza.kernel.data.trade.OrderValidTime;
import com.quaroza.kernel.services.IAccountService;
import com.quaroza.stock.navigation.IOrderNavigations;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.order.viewmodel.BaseOrderListViewModel;
import com.quaroza.stock.sdk.SdkJobsTestBase;
import com.quaroza.stock.sdk.TTSDKNavigations;
import com.quaroza.stock.sdk.data.OrderBasicInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Throwaway: walk of the trade flows (not committed). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h852dp-xhdpi")
public class TradeFlowShots extends SdkJobsTestBase {

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void shot(View root, String name) throws Exception {
        idle(300);
        shotNow(root, name);
    }

    static void shotNow(View root, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/shots2");
        dir.mkdirs();
        try (OutputStream os = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        try (PrintWriter w = new PrintWriter(new File(dir, name + ".txt"))) {
            dump(root, 0, w);
        }
    }

    static void dump(View v, int d, PrintWriter w) {
        if (v.getVisibility() == View.GONE) return;
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        String id = v.getId() > 0 ? safeName(v) : "";
        String t = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        w.println("  ".repeat(d) + v.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id) + " " + loc[0] + "," + loc[1] + " " + v.getWidth() + "x" + v.getHeight()
                + (v.getVisibility() == View.INVISIBLE ? " INV" : "") + (v.hasOnClickListeners() ? " CLICK" : "") + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), d + 1, w);
    }

    static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    static void shot(Activity a, String name) throws Exception {
        idle(500);
        shot(a.getWindow().getDecorView(), name);
    }

    static void shot(Dialog d, String name) throws Exception {
        idle(500);
        shot(d.getWindow().getDecorView(), name);
    }


    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static Activity open(Activity from, Runnable nav) throws Exception {
        idle(1100);
        while (shadowOf(from).getNextStartedActivity() != null) { }
        java.lang.reflect.Field f = Class.forName("com.quaroza.kernel.navigations.StartLimit").getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, -1_000_000L);
        nav.run();
        return startedAny(from);
    }

    static Activity startedAny(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    void ready() throws Exception {
        signIn();
        await("the omnibus account", () -> ElmeRioModel.isUsingOmnibus() && accountId.equals(TigerAccountModel.getCurrentAccountId())
                && TradeApi.getPlaceOrderUrl().endsWith("/orders"));
        KernelService.accountService((IAccountService) Proxy.newProxyInstance(IAccountService.class.getClassLoader(),
                new Class<?>[]{IAccountService.class}, (p, m, a) -> {
                    if (m.getName().equals("verifyTradePwd")) ((OnOkCallback) a[2]).onOK();
                    return m.getReturnType() == boolean.class ? false : null;
                }));
    }

    static void place(OrderOrientation side, String sym, long quantity, double limit) throws InterruptedException {
        Order o = new Order(new IBContract(sym, ""), 0L, 0L, side, OrderType.LMT, limit, limit, 0.0, 0.0,
                OrderTrailType.NULL, quantity, 0, 0L, 0, 0.0, 0.0, 0.0, OrderValidTime.DAY, false, null, 0L, 0L,
                OrderStatus.ApiPending, false, null, 0, 0L, 0L, 0.0, OrderValidTime.DAY, true, 0L, 0.0,
                OrderValidTime.DAY, null, 0.0, "USD", OrderValidTime.DAY);
        awaitBroadcast(Event.TRADE_ORDER_PLACE, () -> ElmeRioModel.placeOrder(o));
    }

    static View find(View v, String name) {
        if (v.getId() > 0 && name.equals(safeName(v)) && v.isShown()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), name);
            if (f != null) return f;
        }
        return null;
    }


    static void tap(View v) {
        long t0 = android.os.SystemClock.uptimeMillis();
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        View root = v.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, loc[0] + x, loc[1] + y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 50, android.view.MotionEvent.ACTION_UP, loc[0] + x, loc[1] + y, 0));
        idle(700);
    }

    static void keys(Activity page, String text) {
        for (char c : text.toCharArray()) {
            int id = c == '.' ? R.id.key_dot : page.getResources().getIdentifier("key_" + c, "id", page.getPackageName());
            View k = page.findViewById(id);
            if (k == null) k = find(page.getWindow().getDecorView(), "key_" + c);
            tap(k);
        }
    }

    @Test
    public void walk() throws Exception {
        ready();
        place(OrderOrientation.BUY, "TSLA", 5, Math.round(sdk.price("TSLA") * 105) / 100.0);
        sdk.step(600);
        AppCompatActivity home = home();
        PlaceOrderLiteActivity page = (PlaceOrderLiteActivity) open(home, () -> TTSDKNavigations.INSTANCE.openPlaceOrder(home, new OrderBasicInfo("US", SecType.STK, "NFLX", null, null), "BUY"));
        await("the order form", () -> page.isPlaceOrderInfoReady() && page.getStockMarket() != null && page.getTradeQuantityData() != null);
        idle(2000);
        shot(page, "01_order_form");
        com.quaroza.stock.ui.widget.AdjustNumEditText price = page.findViewById(R.id.order_price);
        tap(price.getEditText());
        shot(page, "02_order_keyboard_price");
        for (int i = 0; i < 8; i++) tap(page.findViewById(R.id.key_del));
        String limit = String.valueOf(Math.round(sdk.price("NFLX") * 90) / 100.0);
        keys(page, limit);
        shot(page, "03_order_price_typed");
        tap(page.findViewById(R.id.key_enter));
        shot(page, "04_order_keyboard_quantity");
        for (int i = 0; i < 4; i++) tap(page.findViewById(R.id.key_del));
        keys(page, "10");
        tap(page.findViewById(R.id.key_enter));
        shot(page, "05_order_filled_in");
        System.out.println("[walk] price=" + price.getEditText().getText() + " qty=" + ((com.quaroza.stock.ui.widget.AdjustNumEditText) page.findViewById(R.id.order_quantity)).getEditText().getText());
        idle(1000);
        tap(page.findViewById(R.id.btnPreview));
        await("the preview", () -> page.getSupportFragmentManager().findFragmentByTag("place_order_lite_preview") != null);
        DialogFragment preview = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("place_order_lite_preview");
        idle(1000);
        shot(preview.getDialog(), "06_order_preview");
        tap(preview.requireView().findViewById(R.id.place_order));
        await("the result", () -> page.getSupportFragmentManager().findFragmentByTag("place_order_lite_result") != null);
        idle(1000);
        shot(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("place_order_lite_result")).getDialog(), "07_order_result");

        Activity orders = open(home, () -> IOrderNavigations.Companion.startOrders(home, SegType.SEC, BaseOrderListViewModel.OrderStatus.ALL.name()));
        idle(3000);
        shot(orders, "08_orders");

        try {
            Intent i = new Intent(home, base.stock.trade.ui.placeorder.OmnibusPlaceOrderActivity.class);
            TTSDKNavigations.INSTANCE.openPlaceOrder(home, new OrderBasicInfo("US", SecType.STK, "TSLA", null, null), "SELL");
            Intent lite = shadowOf(home).getNextStartedActivity();
            lite.setClass(home, base.stock.trade.ui.placeorder.OmnibusPlaceOrderActivity.class);
            Activity po = Robolectric.buildActivity(base.stock.trade.ui.placeorder.OmnibusPlaceOrderActivity.class, lite).setup().get();
            idle(4000);
            shot(po, "10_omnibus_order_page");
        } catch (Throwable t) { t.printStackTrace(); }

        {
            base.stock.tiger.trade.data.IAsset a = ElmeRioDataModel.getAssets(SegType.SEC);
            System.out.println("[walk] asset " + a.getClass().getName() + " net=" + a.getNetLiquidation() + " netUSD=" + a.getNetLiquidation(base.stock.data.Currency.USD)
                + " realtime=" + base.stock.tiger.trade.model.PnlModel.useRealtimeAsset(SegType.SEC) + " fundAsset=" + ElmeRioDataModel.hasOmnibusFundAsset());
        }
        shot(open(home, () -> com.quaroza.stock.navigation.IPNLNavigations.Companion.startProfitAndLoss(home, SegType.SEC)), "11_pnl");
        shot(open(home, () -> com.quaroza.stock.navigation.IPNLNavigations.Companion.startProfitAndLoss(home, SegType.SEC, "history")), "12_pnl_history");
        awaitBroadcast(Event.ASSETS_ALL_OMNIBUS, () -> ElmeRioModel.loadTotalAssets());
        System.out.println("[walk] after load net=" + ElmeRioDataModel.getAssets(SegType.SEC).getNetLiquidation());
        shot(open(home, () -> com.quaroza.stock.navigation.IPNLNavigations.Companion.startProfitAndLoss(home, SegType.SEC)), "11b_pnl_after_assets");
        shot(open(home, () -> ITradeNavigations.Companion.startAssetDetailPage(home, false, SegType.SEC, false)), "13_assets");
        shot(open(home, () -> ITradeNavigations.Companion.startFutureAssetPage(home, false)), "14_assets_futures");
        shot(open(home, () -> ITradeNavigations.Companion.startOptionExerciseActivity(home)), "15_early_exercise");
        shot(open(home, () -> ITradeNavigations.Companion.startTradeAccountSwitch(home)), "16_account_switch");
        try {
            shot(open(home, () -> ITradeNavigations.Companion.startFundTransferPage(home, SegType.SEC, SegType.FUT)), "17_transfer");
        } catch (Throwable t) { t.printStackTrace(); }
        try {
            shot(open(home, () -> ITradeNavigations.Companion.startVirtualReward(home)), "18_virtual_reward");
        } catch (Throwable t) { t.printStackTrace(); }
        AppCompatActivity pwdHost = home();
        base.stock.trade.ui.TradeDialogs.verifyTradePassword2(pwdHost, null, "test");
        shot(ShadowDialog.getLatestDialog(), "19_trade_password");
        AppCompatActivity lockHost = home();
        base.stock.trade.ui.fingerprint.TradePasswordLock2DialogFragment.showDialog(lockHost.getSupportFragmentManager());
        idle(500);
        shot(ShadowDialog.getLatestDialog(), "20_trade_password_lock");
    }
}
