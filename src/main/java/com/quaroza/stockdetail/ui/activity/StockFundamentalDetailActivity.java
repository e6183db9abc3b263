/*
 * Shows the short-selling detail of a stock in a one-page pager, using a StockDetail passed as a
 * string under "contract". onCreate parses the contract, builds the pager, binds the hidden tab
 * bar and indicator to it, and sets the title. The fragment reports its loading state back through
 * FragmentOnLoadListener, which shows or hides the action-bar progress. The first right icon
 * broadcasts a refresh event, and the second builds a screenshot share from the fragment's views.
 */
package com.quaroza.stockdetail.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import base.stock.consts.Event;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.quote.model.QuoteModel;
import com.quaroza.stock.ui.BaseLoaderFragment;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.widget.PagesAdapter;
import com.quaroza.stock.ui.widget.TabBar;
import com.quaroza.stockdetail.R;
import com.quaroza.stockdetail.ui.fragment.StockShortSellingDetailFragment;
import com.viewpagerindicator.AdaptiveWidthPageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StockFundamentalDetailActivity extends BaseStockActivity implements
        AdaptiveWidthPageIndicator.IndicatorWidthCallback, BaseLoaderFragment.FragmentOnLoadListener {

    private ViewPager viewPager;

    private TabBar tabBar;
    /**
     * Stays null when the intent has no extras; updateTitle checks for this.
     */
    private StockDetail contract;
    /**
     * Kept in a field so the share action can get its content views.
     */
    private StockShortSellingDetailFragment shortFragment;

    public static void putExtra(Intent intent, StockDetail contract) {
        intent.putExtra("contract", StockDetail.toString(contract));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setIconRight(ResourceUtil.getDrawableResId(getContext(), R.attr.refreshIcon));
        setIconRight2(ResourceUtil.getDrawableResId(getContext(), R.attr.abShareIcon));

        setContentView(R.layout.activity_stock_fundamental_detail);
        if (getIntent().getExtras() != null) {
            String s = getIntent().getExtras().getString("contract");
            contract = StockDetail.fromString(s);
        }

        viewPager = findViewById(R.id.view_pager);
        AdaptiveWidthPageIndicator pageIndicator = findViewById(R.id.page_indicator_fragments);
        tabBar = findViewById(R.id.tab_bar_fragments);
        // Both stay hidden but are still bound to the pager below.
        tabBar.setVisibility(View.GONE);
        pageIndicator.setVisibility(View.GONE);
        // Must run after tabBar is found, because it sets the tab count that the offscreen limit
        // reads.
        initViewpager();

        tabBar.setViewPager(viewPager);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setIndicatorWidthCallback(this);
        updateTitle();
    }

    @Override
    protected boolean isInstallExitSlider() {
        return false;
    }

    private void initViewpager() {
        List<Fragment> fragments = new ArrayList<>();
        shortFragment = (StockShortSellingDetailFragment) Fragment.instantiate(getContext(), StockShortSellingDetailFragment.class.getName());
        fragments.add(shortFragment);
        // One tab for the one fragment in the list.
        tabBar.setTabCount(1);
        // Without this listener onLoading and onLoadFinished would never be called.
        shortFragment.setFragmentOnLoadListener(this);

        // setArguments to all fragments
        for (Fragment fragment : fragments) {
            Bundle bundle = new Bundle();
            bundle.putString("contract", StockDetail.toString(contract));
            fragment.setArguments(bundle);
        }
        PagesAdapter pagesAdapter = new PagesAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagesAdapter);
        // The limit equals the tab count, here 1.
        viewPager.setOffscreenPageLimit(tabBar.getTabCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClickIconRight() {
        // Broadcasts a refresh event with position 1; the pager is not touched directly.
        refreshSubPage(1);
    }

    @Override
    public void onClickIconRight2() {
        super.onClickIconRight2();
        // Rapid repeated taps are ignored.
        if (!ViewUtil.isFastClick()) {
            // share footer appended below the content views
            View shareView = KernelService.getShareService().makeShareBottomView(getActivity(), null, null, null);
            // The footer is appended to the list the fragment returns, so the screenshot order is
            // the content views followed by the share footer.
            List<View> resultList = shortFragment.getShareContentViews();
            resultList.add(shareView);
            View[] views = new View[resultList.size()];
            resultList.toArray(views);

            AsyncTask<Void, Void, File> t = KernelService.getShareService().makeScreenShot(this, null, null, null, null,
                    false, false, false,
                    "", "", false, false, false, false, "", "", "", "", "", "", "", views);
            // Handed to registerAsyncTask instead of being kept in a field.
            registerAsyncTask(t);
        }
    }

    public void refreshSubPage(int position) {
        // The position goes into the event intent as an int extra, then the intent is sent as a
        // broadcast.
        Intent i = IntentUtil.makeIntent(Event.STOCK_FUNDAMENTAL_TAB_REFRESH, true);
        IntentUtil.addExtraInt(i, position);
        BroadcastUtil.sendBroadcast(i);
    }

    private void updateTitle() {
        if (contract != null) {
            setTitle(contract.getNameAndSymbol(R.integer.stock_detail_title_max_length));
            // The subtitle comes from the detail QuoteModel holds for the contract's key, and none
            // is set if no detail is found.
            StockDetail detail = QuoteModel.getStockDetail(contract.getKey());
            if (detail != null) {
                setSubtitle(detail.getStatusAndTime());
            }
        }
    }

    @Override
    public int getIndicatorWidth(int pos) {
        // Every position gets the same indicator width, 15 dp converted to pixels.
        return DensityUtil.dp2px(15.0f);
    }

    @Override
    public void onLoadFinished() {
        hideActionBarProgress();
    }

    @Override
    public void onLoading() {
        showActionBarProgress();
    }
}
