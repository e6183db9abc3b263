package com.norvafen.roro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.standin.SdkStandIn;
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar;
import com.torteren.lib_api.HostApiTestBase;
import com.torteren.lib_api.config.API;
import com.torteren.lib_common.util.SPUtils;
import com.torteren.standin.HostStandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Throwaway (not committed): walks the market screens from the app's start and saves screenshots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h852dp-xhdpi")
public class MarketWalk {
    static SdkStandIn sdk;

    @BeforeClass
    public static void startBackends() throws Exception {
        System.setProperty(API.HOST_OVERRIDE_PROPERTY, HostStandInServer.start(0));
        System.setProperty("zego.im.server", "inprocess");
        sdk = SdkStandIn.start();
        System.setProperty(SdkStandIn.CONFIG_URL_PROPERTY, sdk.configUrl());
        Api.CONFIG_URL_ONLINE = sdk.configUrl();
    }

    @AfterClass
    public static void stop() {
        HostStandInServer.last().stop();
        sdk.stop();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(20);
        }
    }

    static void shot(View root, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screenshots/walk");
        dir.mkdirs();
        try (OutputStream os = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        try (PrintWriter w = new PrintWriter(new File(dir, name + ".txt"))) {
            dump(root, 0, w);
        }
        System.out.println("[walk] shot " + name);
    }

    static void shot(Activity a, String name) throws Exception {
        settle(800);
        shot(a.getWindow().getDecorView(), name);
    }

    static void shot(Dialog d, String name) throws Exception {
        settle(500);
        shot(d.getWindow().getDecorView(), name);
    }

    static void dump(View v, int d, PrintWriter w) {
        if (v.getVisibility() == View.GONE) return;
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        String id = v.getId() > 0 ? name(v) : "";
        String t = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String extra = "";
        if (v instanceof RecyclerView) extra = " items=" + (((RecyclerView) v).getAdapter() == null ? "noadapter" : ((RecyclerView) v).getAdapter().getItemCount())
                + (((RecyclerView) v).getLayoutManager() == null ? " NOLM" : "");
        if (v instanceof AbsListView) extra = " count=" + ((AbsListView) v).getCount();
        w.println("  ".repeat(d) + v.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id) + " " + loc[0] + "," + loc[1] + " " + v.getWidth() + "x" + v.getHeight()
                + (v.getVisibility() == View.INVISIBLE ? " INV" : "") + (v.hasOnClickListeners() ? " CLICK" : "") + extra + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), d + 1, w);
    }

    static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    static <T extends View> List<T> find(View root, Class<T> type, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        collect(root, type, p, out);
        return out;
    }

    static <T extends View> void collect(View v, Class<T> type, Predicate<T> p, List<T> out) {
        if (type.isInstance(v) && (p == null || p.test(type.cast(v)))) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, p, out);
    }

    static View byName(View root, String idName) {
        List<View> l = find(root, View.class, v -> v.getId() > 0 && idName.equals(name(v)));
        return l.isEmpty() ? null : l.get(0);
    }

    static TextView byText(View root, String text) {
        List<TextView> l = find(root, TextView.class, v -> v.isShown() && text.contentEquals(v.getText()));
        return l.isEmpty() ? null : l.get(0);
    }

    static void resetStartLimit() throws Exception {
        java.lang.reflect.Field f = Class.forName("com.quaroza.kernel.navigations.StartLimit").getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, -1_000_000L);
    }

    static Activity nextStarted() throws Exception {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        if (i == null) return null;
        System.out.println("[walk] started " + i.getComponent().getClassName() + " " + i.getExtras());
        Class<? extends Activity> type = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    interface Step {
        void run() throws Exception;
    }

    static void step(String what, Step s) {
        try {
            s.run();
        } catch (Throwable t) {
            System.out.println("[walk] FAILED " + what + ": " + t);
            t.printStackTrace(System.out);
        }
    }

    Activity main, detail, chain;

    @Test
    public void walk() throws Exception {
        String mobile = "1230077001";
        Members.signIn(mobile);
        HostApiTestBase.operator("standin/member/openaccount?country_code=60&mobile=" + mobile);
        SPUtils.getInstance().put("isLoggedIn", true, true);
        AppStart.launch();
        AppStart.next(0);
        main = AppStart.next(600);
        System.out.println("[walk] main " + main);
        long end = System.currentTimeMillis() + 20000;
        while ((AccountKernelModel.getUuid() == null || AccountKernelModel.getUuid().isEmpty()) && System.currentTimeMillis() < end) settle(200);
        System.out.println("[walk] uuid " + AccountKernelModel.getUuid());
        sdk.setQuotePermissions(AccountKernelModel.getUuid(), Collections.singletonList("usStockQuote"));
        settle(2000);
        drain();
        step("market tab", () -> {
            main.findViewById(R.id.clQuote).performClick();
            settle(3000);
            shot(main, "m01_market");
        });
        String only = System.getProperty("walk.only", "");
        step("stock detail", () -> {
            List<ListView> lists = find(main.getWindow().getDecorView(), ListView.class, v -> v.getId() == R.id.prl_portfolio && v.isShown());
            ListView list = lists.get(0);
            int pos = -1;
            for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                System.out.println("[walk] row " + i + " " + item);
                if (item != null && String.valueOf(item).contains("AAPL")) { pos = i; break; }
            }
            drain();
            resetStartLimit();
            if (pos < 0) {
                com.quaroza.stock.navigation.IQuoteNavigations.Companion.startStockDetail(main, new com.quaroza.kernel.data.IBContract("AAPL", ""),
                        true, false, null, null, false, null, null, null);
            } else {
                int first = list.getFirstVisiblePosition();
                View row = list.getChildAt(pos - first);
                list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
            }
            detail = nextStarted();
            settle(4000);
            shot(detail, "m02_detail");
        });
        step("tabs", () -> {
            StockInfoTabBar bar = find(detail.getWindow().getDecorView(), StockInfoTabBar.class, null).get(0);
            System.out.println("[walk] tabs " + Arrays.toString(bar.getTabTypes()) + " shown=" + bar.isShown());
            StockInfoTabBar.TabType[] types = bar.getTabTypes();
            for (int i = 1; i < types.length; i++) {
                StockInfoTabBar.TabType t = types[i];
                if (t == StockInfoTabBar.TabType.OPTION) continue;
                step("tab " + t, () -> {
                    bar.getTabView(t).performClick();
                    settle(3000);
                    shot(detail, "m03_tab_" + t);
                    for (android.widget.ScrollView sv : find(detail.getWindow().getDecorView(), android.widget.ScrollView.class, v -> v.isShown())) sv.scrollBy(0, 1200);
                    shot(detail, "m03_tab_" + t + "_2");
                });
            }
            if (Arrays.asList(types).contains(StockInfoTabBar.TabType.OPTION)) {
                bar.getTabView(StockInfoTabBar.TabType.OPTION).performClick();
                settle(4000);
                shot(detail, "m04_tab_OPTION");
                frags(((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager(), 0);
            }
        });
        step("option detail", () -> {
            drain();
            resetStartLimit();
            List<RecyclerView> rvs = find(detail.getWindow().getDecorView(), RecyclerView.class, v -> v.isShown() && v.getChildCount() > 0);
            for (RecyclerView rv : rvs) System.out.println("[walk] rv " + name(rv) + " " + rv.getClass().getName() + " children=" + rv.getChildCount());
            com.quaroza.stock.navigation.IQuoteNavigations.Companion.startOptionDetail(detail, optionOfAapl(), false);
            Activity od = nextStarted();
            settle(4000);
            shot(od, "m05_option_detail");
        });
        step("option chain page", () -> {
            drain();
            resetStartLimit();
            Intent intent = com.quaroza.stock.navigation.IQuoteNavigations.Companion.startOptionChainPortraitActivity(RuntimeEnvironment.getApplication(), new com.quaroza.kernel.data.IBContract("AAPL", ""), null);
            Activity a = Robolectric.buildActivity(com.quaroza.option.ui.OptionChainPortraitActivity.class, intent).setup().get();
            settle(5000);
            shot(a, "m04b_option_chain_page");
            frags(((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager(), 0);
        });
        step("overview + bottom bar", () -> {
            StockInfoTabBar bar = find(detail.getWindow().getDecorView(), StockInfoTabBar.class, null).get(0);
            bar.getTabView(StockInfoTabBar.TabType.QUOTE).performClick();
            settle(2000);
            View root = detail.getWindow().getDecorView();
            View scroll = byName(root, "root_scroll_container");
            scroll.scrollTo(0, 0);
            shot(detail, "m06_detail_top");
            List<android.widget.ScrollView> svs = find(root, android.widget.ScrollView.class, v -> v.isShown());
            for (android.widget.ScrollView sv : svs) System.out.println("[walk] scrollview " + sv.getClass().getName() + " h=" + sv.getHeight() + " content=" + (sv.getChildCount() > 0 ? sv.getChildAt(0).getHeight() : -1));
            for (int k = 1; k <= 3; k++) {
                for (android.widget.ScrollView sv : svs) sv.scrollBy(0, 1000);
                shot(detail, "m07_detail_scroll" + k);
            }
            for (android.widget.ScrollView sv : svs) sv.scrollTo(0, 0);
        });
        step("guide", () -> {
            com.quaroza.stock.ui.widget.GuideView g = (com.quaroza.stock.ui.widget.GuideView) byName(detail.getWindow().getDecorView(), "viw_guide");
            g.init("See what's new on the stock page", 1L, () -> kotlin.Unit.INSTANCE);
            g.setVisibility(View.VISIBLE);
            shot(detail, "m08_guide");
            g.setVisibility(View.GONE);
        });
        step("more", () -> {
            View more = byName(detail.getWindow().getDecorView(), "layout_stock_detail_more");
            System.out.println("[walk] more shown=" + (more != null && more.isShown()));
            more.performClick();
            settle(500);
            android.widget.PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            System.out.println("[walk] popup " + pw);
            if (pw != null) { shot(pw.getContentView().getRootView(), "m09_more_popup"); pw.dismiss(); }
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) { shot(d, "m09_more_dialog"); d.dismiss(); }
        });
        step("alerts", () -> {
            drain();
            resetStartLimit();
            TextView alert = null;
            for (String n : new String[]{"layout_stock_detail_position_1", "layout_stock_detail_position_2", "layout_stock_detail_position_3", "layout_stock_detail_position_4"}) {
                TextView b = (TextView) byName(detail.getWindow().getDecorView(), n);
                if (b != null && "Alert".contentEquals(b.getText())) alert = b; if (b != null) System.out.println("[walk] bottom " + n + " " + b.getText() + " shown=" + b.isShown());
            }
            System.out.println("[walk] alert button " + alert);
            alert.performClick();
            settle(1000);
            Activity a = nextStarted();
            settle(2000);
            shot(a, "m10_alerts");
        });
        step("chart settings", () -> {
            drain();
            resetStartLimit();
            View root = detail.getWindow().getDecorView();
            byName(root, "root_scroll_container").scrollTo(0, 0);
            List<View> cands = find(root, View.class, v -> v.isShown() && v.hasOnClickListeners() && v.getId() > 0 && name(v).contains("setting"));
            for (View v : cands) System.out.println("[walk] setting cand " + name(v));
            byName(root, "btn_chart_setting").performClick();
            settle(1000);
            Activity a = nextStarted();
            if (a == null) {
                android.widget.PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                if (pw != null) shot(pw.getContentView().getRootView(), "m11_chart_setting_popup");
                return;
            }
            settle(2000);
            shot(a, "m11_chart_settings");
        });
        step("watchlist add", () -> {
            View add = byName(detail.getWindow().getDecorView(), "layout_stock_detail_portfolio");
            add.performClick();
            settle(2000);
            shot(detail, "m12_after_watchlist_add");
        });
        step("market stock tab", () -> {
            detail.finish();
            main.findViewById(R.id.clIndex).performClick();
            settle(1200);
            main.findViewById(R.id.clQuote).performClick();
            settle(3000);
            shot(main, "m13_watchlist");
            TextView stockTab = byText(main.getWindow().getDecorView(), "Stock");
            ((View) stockTab.getParent().getParent()).performClick();
            settle(3000);
            shot(main, "m14_us_home");
            List<ListView> lists = find(main.getWindow().getDecorView(), ListView.class, v -> v.getId() == R.id.prl_portfolio && v.isShown());
            if (!lists.isEmpty()) {
                lists.get(0).setSelection(8);
                settle(500);
                shot(main, "m15_us_home_rows");
            }
        });
        step("ipo calendar", () -> {
            drain();
            resetStartLimit();
            View ipo = main.findViewById(R.id.layout_ipo);
            System.out.println("[walk] ipo " + ipo + " shown=" + (ipo != null && ipo.isShown()));
            ipo.performClick();
            Activity a = nextStarted();
            settle(2000);
            shot(a, "m16_ipo_calendar");
        });
        step("gainers", () -> {
            drain();
            resetStartLimit();
            com.quaroza.stock.navigation.IMarketUiNavigations.Companion.startPackageListPage(main, com.quaroza.kernel.data.quote.PackageType.TODAY_UP_DOWN, "top", "Gainers", base.stock.data.Region.US);
            Activity a = nextStarted();
            settle(2000);
            shot(a, "m17_gainers");
        });
        step("search", () -> {
            drain();
            resetStartLimit();
            View root = main.getWindow().getDecorView();
            List<View> cands = find(root, View.class, v -> v.isShown() && v.hasOnClickListeners() && v.getId() > 0 && name(v).toLowerCase().contains("search"));
            for (View v : cands) System.out.println("[walk] search cand " + name(v));
            cands.get(0).performClick();
            settle(500);
            Activity a = nextStarted();
            settle(1500);
            shot(a, "m18_search");
            List<android.widget.EditText> eds = find(a.getWindow().getDecorView(), android.widget.EditText.class, v -> v.isShown());
            eds.get(0).setText("AA");
            settle(3000);
            shot(a, "m19_search_aa");
        });
    }

    static void frags(androidx.fragment.app.FragmentManager fm, int d) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            String vis = f instanceof base.stock.app.BaseFragment ? " vip=" + ((base.stock.app.BaseFragment) f).isVisibleInViewPager() : "";
            if (f instanceof com.quaroza.stock.interfaces.BaseStockDetailFragment) vis += " sd=" + (((com.quaroza.stock.interfaces.BaseStockDetailFragment) f).getStockDetail() != null);
            System.out.println("[walk] frag " + "  ".repeat(d) + f.getClass().getSimpleName() + " resumed=" + f.isResumed() + " hint=" + f.getUserVisibleHint()
                    + " menu=" + f.isMenuVisible() + " hidden=" + f.isHidden() + vis);
            if (f.isAdded()) frags(f.getChildFragmentManager(), d + 1);
        }
    }

    static com.quaroza.kernel.data.IBContract optionOfAapl() throws Exception {
        com.quaroza.kernel.data.quote.StockDetail stock = com.quaroza.kernel.KernelService.getQuoteService().getStockDetail("AAPL");
        java8.util.concurrent.CompletableFuture<com.quaroza.kernel.data.quote.OptionChains> f =
                com.quaroza.quote.model.OptionModel.loadAllOptionChains(stock, false, 0d, null, "singleOption");
        long end = System.currentTimeMillis() + 15000;
        while (!f.isDone() && System.currentTimeMillis() < end) settle(100);
        List<String> dates = new ArrayList<>(f.join().getDates().keySet());
        java8.util.concurrent.CompletableFuture<com.quaroza.kernel.data.quote.OptionChain> c =
                com.quaroza.quote.model.OptionModel.loadSingleOptionChain(stock, dates.get(1), Double.NaN);
        while (!c.isDone() && System.currentTimeMillis() < end) settle(100);
        List<com.quaroza.kernel.data.quote.OptionChain.Line> lines = c.join().getData();
        return lines.get(lines.size() / 2).getCall();
    }
}
