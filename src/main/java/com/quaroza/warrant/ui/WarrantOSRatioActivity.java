/*
 * Shows the warrant screens as tabbed pages in a swipeable pager under a fake action bar with a
 * back icon. Page order is fixed: outstanding quantity distribution, transaction statistics,
 * implied volatility and, only when the service is not in trade-up mode, a screener. A page
 * listener keeps the refresh icon, swiping and analytics tracking in step with the selected page.
 * Fragments report loading through FragmentOnLoadListener to drive the action bar progress
 * indicator, and a symbol picked in another screen comes back through onActivityResult.
 */
package com.quaroza.warrant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import base.stock.tools.ResourceUtil;
import base.stock.widget.FakeActionBar;
import base.stock.widget.PagerSlidingTabStrip;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;
import com.quaroza.stock.ui.BaseLoaderFragment;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.ThemeManager;
import com.quaroza.stock.ui.widget.PagesAdapter;
import com.quaroza.stock.ui.widget.SwipeableViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WarrantOSRatioActivity extends BaseStockActivity implements BaseLoaderFragment.FragmentOnLoadListener {

    /**
     * Stores the page key under "name", which initViewpager reads to pick the starting page.
     */
    public static void putExtra(Intent intent, String pageName) {
        intent.putExtra("name", pageName);
    }

    FakeActionBar actionBar;
    SwipeableViewPager viewPager;
    PagerSlidingTabStrip tabBar;
    WarrantOSRatioFragment warrantOSRatioFragment;
    WarrantTransactionStaticFragment warrantTransactionStaticFragment;
    WarrantIVSFragment warrantIVSFragment;
    WarrantFilterFragment warrantFilterFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeManager.disableActionBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warrant_os_ratio);
        actionBar = (FakeActionBar) findViewById(R.id.fake_ab);
        viewPager = (SwipeableViewPager) findViewById(R.id.view_pager);
        tabBar = (PagerSlidingTabStrip) findViewById(R.id.tab_bar_fragments);
        actionBar.setTitle(R.string.common_warrantscbbcs);
        actionBar.setIconLeft(ResourceUtil.getDrawableResId(this, android.R.attr.homeAsUpIndicator));
        actionBar.setOnClickIconLeftListener(v -> finish());
        initViewpager();
    }

    private void initViewpager() {
        // List position is the page index used by onPageSelected and the starting-page choice, so
        // the order of these adds and of the titles must match. In trade-up mode the screener is
        // left out and the list holds three pages.
        List<Fragment> fragments = new ArrayList<>();
        warrantOSRatioFragment = (WarrantOSRatioFragment) Fragment.instantiate(getContext(), WarrantOSRatioFragment.class.getName());
        warrantTransactionStaticFragment = (WarrantTransactionStaticFragment) Fragment.instantiate(getContext(), WarrantTransactionStaticFragment.class.getName());
        warrantIVSFragment = (WarrantIVSFragment) Fragment.instantiate(getContext(), WarrantIVSFragment.class.getName());
        warrantFilterFragment = (WarrantFilterFragment) Fragment.instantiate(getContext(), WarrantFilterFragment.class.getName());
        fragments.add(warrantOSRatioFragment);
        fragments.add(warrantTransactionStaticFragment);
        fragments.add(warrantIVSFragment);
        if(!KernelService.getAndroidService().isTradeUp()){
            fragments.add(warrantFilterFragment);
        }
        // Only these three pages drive the action bar progress; the screener fragment gets no load
        // listener.
        warrantOSRatioFragment.setFragmentOnLoadListener(this);
        warrantTransactionStaticFragment.setFragmentOnLoadListener(this);
        warrantIVSFragment.setFragmentOnLoadListener(this);
        // The title list has the same length as the fragment list in both modes, so every page has
        // a tab label.
        List<String> titles;
        if(KernelService.getAndroidService().isTradeUp()){
            titles = Arrays.asList(ResourceUtil.getString(R.string.common_outstanding_qty_distribution)
                    , ResourceUtil.getString(R.string.common_transaction_statistics)
                    , ResourceUtil.getString(R.string.common_iv_1));
        }else {
            titles = Arrays.asList(ResourceUtil.getString(R.string.common_outstanding_qty_distribution)
                    , ResourceUtil.getString(R.string.common_transaction_statistics)
                    , ResourceUtil.getString(R.string.common_iv_1)
                    , ResourceUtil.getString(R.string.common_screener));
        }
        PagesAdapter pagesAdapter = new PagesAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagesAdapter);
        // Keeping every page alive off screen means switching tabs does not recreate fragments or
        // lose their loaded data.
        viewPager.setOffscreenPageLimit(pagesAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1, transaction statistics, is the only page with the right-hand icon, which
                // onClickIconRight turns into a refresh of that page.
                if(position == 1){
                    showIconRight();
                    setIconRight(ResourceUtil.getResIdByAttr(getContext(), R.attr.refreshIcon));
                } else {
                    hideIconRight();
                }
                // Swiping is allowed only on pages 0 and 1; from pages 2 and 3 the user must use
                // the tab bar to leave.
                viewPager.setSwipeable(position > 1 ? false : true);
                // Each page reports its own fixed analytics label pair; in trade-up mode position
                // 3 never occurs, so that event is not sent.
                switch (position) {
                    case 0:
                        TrackUtils.onAppBehavior("\u6e2f\u80a1Tab",
                                "\u7a9d\u8f6e\u725b\u718a\u8bc1-\u8857\u8d27\u5206\u5e03");
                        break;
                    case 1:
                        TrackUtils.onAppBehavior("\u6e2f\u80a1Tab",
                                "\u7a9d\u8f6e\u725b\u718a\u8bc1-\u6210\u4ea4\u7edf\u8ba1");
                        break;
                    case 2:
                        TrackUtils.onAppBehavior("\u6e2f\u80a1Tab",
                                "\u7a9d\u8f6e\u725b\u718a\u8bc1-\u5f15\u7533\u6ce2\u5e45");
                        break;
                    case 3:
                        TrackUtils.onAppBehavior("\u6e2f\u80a1Tab",
                                "\u7a9d\u8f6e\u725b\u718a\u8bc1-\u7b5b\u9009\u5668");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabBar.setViewPager(viewPager);
        // The "name" extra set by putExtra selects the first page; an unknown or missing key
        // leaves page 0. The listener is attached first, so for pages 1 and 2 onPageSelected runs
        // and sets the icon and swipe state for the starting page.
        String pageName = getIntent().getStringExtra("name");
        if("warrant_bull_bear".equals(pageName)){
            viewPager.setCurrentItem(0);
        }else if("warrant_long_short".equals(pageName)){
            viewPager.setCurrentItem(1);
        }else if("warrant_ivs".equals(pageName)){
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onClickIconRight() {
        super.onClickIconRight();
        // The icon is shown only on page 1, so a click always refreshes the transaction statistics
        // page.
        warrantTransactionStaticFragment.refreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1111 with RESULT_OK and non-null data. The returned symbol and
        // name go to the outstanding quantity page and, when it exists, to the screener page.
        if(data != null && requestCode == 1111 && resultCode == Activity.RESULT_OK){
            warrantOSRatioFragment.updateBySymbol(data.getStringExtra("symbol"), data.getStringExtra("name"));
            if(!KernelService.getAndroidService().isTradeUp()){
                warrantFilterFragment.updateBySymbol(data.getStringExtra("symbol"), data.getStringExtra("name"));
            }
        }
    }

    @Override
    public void onLoadFinished() {
        // Paired with onLoading, this hides the progress indicator that a page's load showed.
        hideActionBarProgress();
    }

    @Override
    public void onLoading() {
        showActionBarProgress();
    }
}
