/*
 * Hosts the portrait option chain screen. It reads a contract string from the launch intent, hands
 * it to the fragment declared in its layout, and keeps the action bar title and subtitle in step
 * with data that arrives later. The three load-complete overrides update the inherited contract
 * and chains fields and then redraw the bar. A menu on the right icon offers a page refresh and a
 * beginner course, and the second icon swaps to the landscape screen.
 */
package com.quaroza.option.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import base.stock.data.Region;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.OptionChain;
import com.quaroza.kernel.data.quote.OptionChains;
import com.quaroza.kernel.data.quote.OptionDetail;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.quote.model.QuoteModel;
import com.quaroza.stock.ui.guide.GuideHelper;
import com.quaroza.stock.ui.widget.DropdownPopupWindow;
import com.quaroza.stock.utils.UIUtils;
import com.quaroza.stockdetail.R;
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult;

import java.util.ArrayList;
import java.util.List;

import java8.util.concurrent.CompletableFuture;

public class OptionChainPortraitActivity extends OptionChainActivity {
    private OptionChainPortraitFragment optionChainFragment;
    private DropdownPopupWindow morePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_chain);

        // The fragment comes from the inflated layout, so this lookup only works after
        // setContentView. The same contract string is passed both as an argument and as a parsed
        // contract.
        optionChainFragment = (OptionChainPortraitFragment) getSupportFragmentManager().findFragmentById(R.id.layout_option);
        final Bundle bundle = new Bundle();
        bundle.putString("contract", getIntent().getStringExtra("contract"));
        optionChainFragment.setArguments(bundle);
        optionChainFragment.setContract(IBContract.fromString(getIntent().getStringExtra("contract")));
        initView();
        setNotificationPriority(2);
    }

    /**
     * The listener matches the tapped item by its text resource id, so each item needs a distinct
     * string.
     */
    private void initView() {
        setIconRight(ResourceUtil.getResourceIdFromTheme(this, R.attr.abMenuIcon));
        updateActionBar();

        morePopupWindow = new DropdownPopupWindow(getContext());
        List<DropdownPopupWindow.ItemData> list = new ArrayList<>();
        list.add(new DropdownPopupWindow.ItemData(R.attr.portraitRefreshIcon, R.string.common_refresh_page));
        list.add(new DropdownPopupWindow.ItemData(R.attr.iconCollegeCap, R.string.common_options_guide));
        morePopupWindow.setOnDropdownItemClickListener(itemData -> {
            final int textId = itemData.getTextId();
            if (textId == R.string.common_refresh_page) {
                optionChainFragment.onRefresh();
            } else if (textId == R.string.common_options_guide) {
                Navigations.startOptionTradeCollege(getActivity(), Region.US);
                TrackUtils.onAppBehavior("标的详情页", "期权链-“新手入门课程”btn");
            } else if (textId == R.string.common_cbbc_guide) {
                Navigations.startOptionTradeCollege(getActivity(), Region.HK);

                TrackUtils.onAppBehavior("标的详情页", "期权链-“新手入门课程”btn");

            }
            return null;
        });
        morePopupWindow.setData(list);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closes any guide overlays when the screen pauses.
        GuideHelper.dismissAll();
    }

    protected void onLoadMore() {

    }

    @Override
    public void onClickIconRight() {
        super.onClickIconRight();
        morePopupWindow.showAsDropDown(getIconRight());
    }

    @Override
    public void onClickIconRight2() {
        super.onClickIconRight2();
        // Opens the landscape chain with the same contract and selected date, then finishes so the
        // portrait and landscape screens do not stack.
        Navigations.startOptionChainLandscape(this, null, contract, currentDate);
        finish();
    }

    /**
     * Later steps override earlier ones. The title starts as the contract's name and symbol, is
     * replaced by the cached quote's name and full symbol when one exists, and finally by the
     * chains' name with the symbol in brackets. The subtitle likewise prefers the index option
     * quote over the stock price. With no contract nothing changes, not even the region icon.
     */
    protected void updateActionBar() {
        if (contract == null) return;
        int imgRes = UIUtils.getRegionImageRes(contract.getRegion());
        ViewUtil.setTextViewDrawable(getTitleView(), imgRes, 0);

        String title = contract.getNameAndSymbol(R.integer.stock_detail_title_max_length);
        if (QuoteModel.getStockDetail(contract.getSymbol()) != null) {
            setTitle(QuoteModel.getStockDetail(contract.getSymbol()).getNameAndFullSymbol(10));
        } else {
            setTitle(title);
        }
        if (contract instanceof StockDetail) {
            setSubtitle(((StockDetail) contract).getPriceInfoString());
        }
        if (chains != null) {
            if (!TextUtils.isEmpty(chains.getName())) {
                setTitle(chains.getName() + "(" + contract.getSymbol() + ")");
            }
            if (chains.getIndexOptionQuote() != null) {
                setSubtitle(chains.getIndexOptionQuote().getPriceInfoString());
            }
        }
    }

    @Override
    protected void onLoadStockDataComplete(Intent data) {
        // Skips failed or repeated results. On success it swaps the contract for the cached stock
        // detail, so the subtitle can show its price.
        if (!IntentUtil.isSuccessNotRepeat(data)) return;
        StockDetail sd = QuoteModel.getStockDetail(contract.getSymbol());
        if (sd != null) {
            contract = sd;
            updateActionBar();
        }
    }

    @Override
    protected void onLoadSingleChainComplete(OptionChain chain) {
        // A single chain is merged only once the full chain map exists. Entries are keyed by the
        // chain's date, so reloading a date replaces its old entry. A null chain still redraws the
        // bar.
        if (chains == null) return;
        if (chain != null) {
            String date = chain.getDate();
            chains.put(date, chain);
        }
        updateActionBar();
    }

    @Override
    protected void onLoadAllChainsComplete(OptionChains chain) {
        // Replaces the whole map, possibly with null, in which case the bar falls back to the
        // contract's own title.
        this.chains = chain;
        updateActionBar();
    }

    @Override
    public Lifecycle getLifeCycle() {
        return super.getLifecycle();
    }

    @Override
    public CompletableFuture<CalcOptionComboStrategyResult> getOptionComboStrategy(final OptionDetail optionDetail, double latestPrice, final String legList) {
        return null;
    }
}
