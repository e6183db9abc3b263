package com.quaroza.stockdetail.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.stock.navigation.IQuoteNavigations;
import com.quaroza.stock.sdk.SdkJobsTestBase;
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar;

import base.stock.tiger.trade.model.ElmeRioDataModel;
import base.stock.tiger.trade.model.TigerAccountModel;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

public class LeadProbe extends SdkJobsTestBase {
    @Test
    public void probe() throws Exception {
        signIn();
        System.out.println("PROBE deposit right after sign-in: " + TigerAccountModel.isDeposit());
        for (int i = 0; i < 50; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20); }
        System.out.println("PROBE deposit later: " + TigerAccountModel.isDeposit() + " holdings: " + ElmeRioDataModel.getHolding("MSFT"));
        sdk.setQuotePermissions(AccountKernelModel.getUuid(), Collections.singletonList("usStockQuote"));
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        IQuoteNavigations.Companion.startStockDetail(RuntimeEnvironment.getApplication(), new IBContract("AAPL", ""),
                true, false, null, null, false, null, null, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StockDetailPortraitWrapperActivity page = Robolectric.buildActivity(StockDetailPortraitWrapperActivity.class, started).setup().get();
        for (int i = 0; i < 50; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20); }
        StockInfoTabBar bar = findBar(page.getWindow().getDecorView());
        System.out.println("PROBE analysis flag " + com.quaroza.kernel.model.FeaturesConfigModel.isTrue("StockDetailsPageAnalysisTab") + " optq " + AccountKernelModel.getInstance().isOptionQuoteEnable(base.stock.data.Region.US) + " rules " + base.stock.trade.utils.Prefs.INSTANCE.getPersonalizeRuleList());
        System.out.println("PROBE tabs: " + (bar == null ? "no bar" : Arrays.toString(bar.getTabTypes())));
    }

    @Test
    public void probeHoldings() throws Exception {
        String code = hostAuthCode(true);
        String expiry = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() + 30L * 86_400_000));
        String trade = com.quaroza.kernel.api.Api.BASE_OMNIBUS_TRADE_URL;
        System.out.println("PROBE trade base " + trade);
        sdkSignIn(code);
        okhttp3.Request buy = new okhttp3.Request.Builder().post(okhttp3.RequestBody.create(new byte[0])).url(com.quaroza.kernel.api.Api.BASE_OMNIBUS_TRADE_URL
                + "/standin/option-position?symbol=AAPL&strike=200&right=CALL&quantity=3&expiry=" + expiry + "&account_id=" + accountId).build();
        System.out.println("PROBE add " + new okhttp3.OkHttpClient().newCall(buy).execute().code());
        for (base.stock.consts.Event e : new base.stock.consts.Event[]{base.stock.consts.Event.POSITION_UPDATE, base.stock.consts.Event.POSITION_ALL_OMNIBUS, base.stock.consts.Event.ACCOUNT_STATUS_CHANGED, base.stock.consts.Event.AUTH_STATUS_AFTER_LOGIN, base.stock.consts.Event.AUTH_ACCOUNT_INFO}) {
            base.stock.tools.component.BroadcastUtil.registerReceiver(e, new android.content.BroadcastReceiver() {
                @Override public void onReceive(android.content.Context c, Intent i) {
                    System.out.println("PROBE event " + e + " deposit " + TigerAccountModel.isDeposit() + " omnibus " + base.stock.tiger.trade.model.ElmeRioModel.isUsingOmnibus() + " holdings " + ElmeRioDataModel.getHoldings(base.stock.data.SegType.SEC).size());
                }
            });
        }
        System.out.println("PROBE before 2nd sign-in: " + ElmeRioDataModel.getHoldings(base.stock.data.SegType.SEC).size());
        sdkSignIn(com.torteren.lib_api.manager.RetrofitManager.getInstance().getCommonService().getTigerAuthCode().blockingFirst().getData());
        for (int i = 0; i < 80; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20); }
        System.out.println("PROBE after 2nd sign-in: deposit " + TigerAccountModel.isDeposit() + " omnibus " + base.stock.tiger.trade.model.ElmeRioModel.isUsingOmnibus() + " holdings " + ElmeRioDataModel.getHoldings(base.stock.data.SegType.SEC).size());
        try {
            com.quaroza.kernel.data.account.AccountStatus st = AccountKernelModel.getInstance().getAuthData().getAccountStatus();
            KernelService.getAccountStatusListener().onAuthStatusUpdate(st, st);
            System.out.println("PROBE onAuthStatusUpdate ran");
        } catch (Throwable t) { t.printStackTrace(System.out); }
        for (int i = 0; i < 30; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20); }
        awaitBroadcast(base.stock.consts.Event.POSITION_ALL_OMNIBUS, base.stock.tiger.trade.model.ElmeRioModel::loadHoldings);
        System.out.println("PROBE after manual loadHoldings: " + ElmeRioDataModel.getHoldings(base.stock.data.SegType.SEC).size());
    }

    private static StockInfoTabBar findBar(android.view.View v) {
        if (v instanceof StockInfoTabBar) return (StockInfoTabBar) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) { StockInfoTabBar b = findBar(g.getChildAt(i)); if (b != null) return b; }
        }
        return null;
    }
}
