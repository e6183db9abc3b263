/*
 * Shows today's earnings or dividends for a package as up to two tabs of lists. onCreate reads id,
 * name and region from the intent and binds the views. loadDataOnCreate, also run by the right
 * refresh icon, asks MarketModel for data, and the reply comes back as a MARKET_TODAY broadcast
 * handled by onLoadDataComplete. That handler parses the JSON according to id and builds one tab
 * per non-null tab section. It then either rebuilds the pager, tab bar and indicator or pushes new
 * data into the existing fragments, and tabLabels and tabFragments persist across loads to decide
 * which path runs.
 */
package com.quaroza.quote.ui.stockPackage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.hardware.DensityUtil;

import com.quaroza.kernel.data.quote.MarketTodayData;
import com.quaroza.market.R;
import com.quaroza.quote.model.MarketModel;
import com.quaroza.quote.ui.stockPackage.fragment.TodayTabListFragment;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.widget.PagesAdapter;
import com.quaroza.stock.ui.widget.TabBar;
import com.viewpagerindicator.AdaptiveWidthPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 今日财报或者分红页面
 */
public class PackageTodayEarningsOrDividendsActivity extends BaseStockActivity implements AdaptiveWidthPageIndicator.IndicatorWidthCallback {

    protected Region region;
    protected String id;
    protected String name;
    /**
     * Kept across refreshes; comparing their size with the new tab count chooses between
     * rebuilding and updating in place.
     */
    private List<String> tabLabels = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    private AdaptiveWidthPageIndicator indicator;
    private TabBar tabBar;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extractBundleExtra();
        setContentView(R.layout.activity_today_earnings);
        setBackEnabled(true);
        setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.refreshIcon));
        setTitle(name);
        indicator = (AdaptiveWidthPageIndicator) findViewById(R.id.page_indicator);
        tabBar = (TabBar) findViewById(R.id.tab_bar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    /**
     * Writes the same keys that extractBundleExtra reads; the region is left out when null.
     */
    public static void addExtra(Intent intent, String id, String name, Region region) {
        if (intent != null) {
            intent.putExtra("id", id);
            intent.putExtra("name", name);
            if (region != null)
                intent.putExtra("package_region", region.toString());
        }
    }

    /**
     * Called before setContentView so that name is ready for setTitle; missing extras leave all
     * three fields null.
     */
    private void extractBundleExtra() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            id = extra.getString("id");
            name = extra.getString("name");
            region = Region.fromString(extra.getString("package_region"));
        }
    }

    @Override
    public void loadDataOnCreate() {
        super.loadDataOnCreate();
        // The progress shown here is hidden at the end of onLoadDataComplete, for successful and
        // failed replies alike.
        showActionBarProgress();
        MarketModel.loadMarketStockToday(region, id, 0, 0, 0, null);
    }

    @Override
    public void onClickIconRight() {
        loadDataOnCreate();
    }


    @Override
    public int getIndicatorWidth(int position) {
        // Every tab gets the same 15 dp indicator width, whatever its position.
        return DensityUtil.dp2px(15);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.MARKET_TODAY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadDataComplete(intent);
            }
        });
    }

    private void onLoadDataComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            try {
                String json = IntentUtil.extractMsg(intent);
                MarketTodayData< ? extends MarketTodayData.Item> data = null;
                // Only "earnings" and "dividends" are parsed; any other id leaves data null and
                // nothing is shown.
                if ("earnings".equals(id))
                    data = MarketTodayData.Earnings.fromJson(json);
                else if ("dividends".equals(id))
                    data = MarketTodayData.Dividends.fromJson(json);
                // Items alone pass this check, but only tab1 and tab2 add tabs, so a reply with
                // just items changes nothing on screen.
                if (data != null && (data.getItems() != null || data.getTab2() != null || data.getTab1() != null)) {
                    List<Map<String, MarketTodayData<MarketTodayData.Item>>> tabData = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    List<String> headers = data.getHeaders();
                    List<Boolean> sortAsc = new ArrayList<>();
                    // Tab1 always comes first with sort flag true and tab2 follows with false, so
                    // tabData, titles and sortAsc stay index-aligned.
                    if (data.getTab1() != null) {
                        tabData.add(MarketTodayData.convert(data.getTab1().getItems(), headers));
                        titles.add(data.getTab1().getName());
                        sortAsc.add(true);
                    }
                    if (data.getTab2() != null) {
                        tabData.add(MarketTodayData.convert(data.getTab2().getItems(), headers));
                        titles.add(data.getTab2().getName());
                        sortAsc.add(false);
                    }
                    if (tabData.size() > 0) {
                        // Example: a first reply with both tabs compares 2 with 0 fragments, so
                        // everything is built. A refresh with both tabs again updates the two
                        // fragments in place. A refresh with only tab2 compares 1 with 2, so the
                        // pager is rebuilt with tab2's name at index 0.
                        if (tabData.size() != tabFragments.size()) {
                            tabLabels.clear();
                            tabFragments.clear();
                            for (int i = 0; i < tabData.size(); i++) {
                                tabLabels.add(titles.get(i));
                                Fragment fragment = TodayTabListFragment.instance(tabData.get(i), sortAsc.get(i));
                                tabFragments.add(fragment);
                            }
                            tabBar.update(tabLabels);
                            PagesAdapter pagesAdapter = new PagesAdapter(getSupportFragmentManager(), tabFragments, tabLabels);
                            viewPager.setAdapter(pagesAdapter);
                            // After a rebuild the selection resets to the first tab, and taps on
                            // the tab bar move the pager.
                            tabBar.setCurrentTab(0);
                            tabBar.setTabSelectedListener((isClick, pos) -> viewPager.setCurrentItem(pos));
                            tabBar.setViewPager(viewPager);
                            indicator.setViewPager(viewPager);
                            indicator.setCurrentItem(0);
                            indicator.setIndicatorWidthCallback(this);
                        } else {
                            for (int i = 0; i < tabData.size(); i++) {
                                // Only TodayTabListFragment instances receive data; index i lines
                                // up because the fragments were built in the same tab order.
                                if (tabFragments.get(i) instanceof TodayTabListFragment) {
                                    ((TodayTabListFragment) tabFragments.get(i)).setData(tabData.get(i), sortAsc.get(i));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // Also runs after parse errors, since the catch swallows them, so the progress indicator
        // is cleared after any reply.
        hideActionBarProgress();
    }
}
