/*
 * Drawer panel for placing orders that switches between the current account's holdings and stock
 * search results. The constructor inflates a layout chosen by the subclass and wires its views.
 * Focus changes on the search box show the holdings list when the keyword is empty and the search
 * results otherwise. Search rows arrive through onCursorChanged, which copies the cursor into a
 * MatrixCursor without bond and FCN rows and hands it to SearchStockAdapter. Holdings come from
 * getHoldings, grouped by market and ordered by the market sequence, then pass through
 * HoldingAdapter's filter. The currentContract field is shared with the adapter so it can scroll
 * to and highlight that row.
 */
package base.stock.trade.ui.placeorder;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import base.stock.data.Region;
import base.stock.data.config.ColorConfigs;
import base.stock.data.contract.SecType;
import base.stock.tiger.trade.model.ElmeRioDataModel;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.component.ViewBroadCastHelper;
import base.stock.tools.view.ViewFinder;
import base.stock.tools.view.ViewUtil;
import base.stock.trade.ui.R;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.WIChain;
import com.quaroza.kernel.model.MarketSequenceModel;
import com.quaroza.kernel.search.SecurityEntry;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

abstract public class POStockDrawerView extends FrameLayout implements ViewBroadCastHelper.OnRegisterEvent {
    protected ListView stockList;
    protected ListView searchList;//搜索股票结果
    protected EditText editSearch;
    protected TextView currentListName;
    /**
     * Read by HoldingAdapter.highlightCurrentContract, which marks the row whose full symbol
     * equals this contract's full symbol.
     */
    protected IBContract currentContract;
    protected LinearLayout searchLayout;//搜索列表
    protected LinearLayout holdingLayout;//当前列表
    protected TextView listName2;
    protected TextView btnOverlay, btnCancel;

    protected SearchStockAdapter searchAdapter;
    protected HoldingAdapter holdingAdapter;
    protected ViewBroadCastHelper viewBroadCastHelper;


    /**
     * The layout is inflated into this view before initView runs, so every ViewFinder lookup
     * resolves against the subclass layout. Making the drawer clickable lets it consume touches on
     * its blank areas instead of passing them to views beneath it.
     */
    public POStockDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getRootLayoutId(), this);
        ViewFinder viewFinder = new ViewFinder(this);
        viewBroadCastHelper = new ViewBroadCastHelper(this);

        initView(viewFinder);
        setClickable(true);
    }

    /**
     * The layout must contain every id that initView looks up, plus layout_list_no_data, which
     * updateSearchResultView finds on each call.
     */
    protected abstract int getRootLayoutId();

    protected void initView(final ViewFinder viewFinder) {
        stockList = (ListView) viewFinder.$(R.id.list_holding_result);
        searchList = (ListView) viewFinder.$(R.id.list_search_result);
        editSearch = (EditText) viewFinder.$(R.id.edit_ab_search_stock);
        currentListName = (TextView) viewFinder.$(R.id.text_current_list_name);
        searchLayout = (LinearLayout) viewFinder.$(R.id.search_layout);
        holdingLayout = (LinearLayout) viewFinder.$(R.id.holding_layout);
        listName2 = (TextView) viewFinder.$(R.id.text_list_name_2);
        btnCancel = (TextView) viewFinder.$(R.id.text_ab_cancel_search);

        searchAdapter = new SearchStockAdapter();
        searchList.setAdapter(searchAdapter);
        // The portrait variant reloads holdings whenever its buffer is updated; see
        // HoldingPortraitAdapter.
        holdingAdapter = new HoldingPortraitAdapter(getContext());
        stockList.setAdapter(holdingAdapter);

        // Gaining and losing focus both re-check the keyword, so the visible list always matches
        // whether the search box holds text.
        editSearch.setOnFocusChangeListener((v, hasFocus) -> handleFocusAndKeyword());
        // Cancel only hides the keyboard and itself; it leaves the keyword in place.
        btnCancel.setOnClickListener(v -> {
            hideKeyboard();
            btnCancel.setVisibility(GONE);
        });
    }

    /**
     * A null contract is stored but returns early, so no scroll or refresh happens. Otherwise the
     * list scrolls so the contract sits about four rows below the top. For example, position 10
     * selects row 6, and a missing contract (-1) selects row 0. notifyDataSetChanged re-runs
     * getView so the highlight moves to the new row.
     */
    public void setCurrentContract(IBContract contract) {
        this.currentContract = contract;
        if (currentContract == null) return;
        if (currentContract.isFuture()) {
            ViewUtil.hideViews(btnOverlay);
        }

        int position = holdingAdapter.getPosition(contract); // position of currentStock
        stockList.setSelection(Math.max(position - 4, 0));

        holdingAdapter.notifyDataSetChanged();
    }


    /**
     * The adapter is not swapped here: the holdings panel is hidden, Cancel is shown, and the
     * no-data view is updated for the current keyword.
     */
    public void installSearchAdapter() {
        btnCancel.setVisibility(VISIBLE);
        checkIfNoData();
        holdingLayout.setVisibility(GONE);
    }

    /**
     * The label is reset to the recent-search title, the no-data view is hidden, and holdings are
     * reloaded from the account, so each return to the holdings list shows fresh data.
     */
    public void installHoldingAdapter() {
        listName2.setText(R.string.common_recent_search);
        btnCancel.setVisibility(GONE);
        updateSearchResultView(true);
        holdingAdapter.setData(getHoldings());
        holdingLayout.setVisibility(VISIBLE);
    }

    public void setFilterStockListener(FilterStockListener filterStockListener) {
        holdingAdapter.setFilterStockListener(filterStockListener);
    }

    public void hideKeyboard() {
        // Sending IME_ACTION_DONE only while focused delivers a completed edit to any
        // editor-action listener before the keyboard is dismissed.
        if (editSearch.hasFocus()) {
            editSearch.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        ViewUtil.hideKeyboard(editSearch);
    }

    /**
     * Clearing the text also fires every TextWatcher added through setOnEditListener.
     */
    public void focusEditSearch() {
        editSearch.requestFocus();
        editSearch.setText("");
        ViewUtil.showKeyboard(editSearch);
    }

    public String getKeyWord() {
        return editSearch.getText().toString();
    }

    public void setOnEditListener(TextWatcher textWatcher) {
        editSearch.addTextChangedListener(textWatcher);
    }

    public void clearEditor() {
        editSearch.setText("");
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        stockList.setOnItemClickListener(listener);
    }

    /**
     * Rows are read from the cursor's current position onward, so a fresh cursor, positioned
     * before its first row, is copied whole. Bonds and FCN securities are dropped. Values are
     * positional, so their order must match SecurityEntry.COLUMN. changeCursor closes the
     * adapter's previous cursor. A null cursor empties the search list.
     */
    public void onCursorChanged(Cursor data) {
        MatrixCursor matrixCursor;

        if (data != null) {
            matrixCursor = new MatrixCursor(SecurityEntry.COLUMN);
            while (data.moveToNext()) {
                String symbol = data.getString(data.getColumnIndexOrThrow("security_key"));
                String fullSymbol = data.getString(data.getColumnIndexOrThrow("security_name"));
                String region = data.getString(data.getColumnIndexOrThrow("security_region"));
                String type = data.getString(data.getColumnIndexOrThrow("security_sec_type"));
                String halted = data.getString(data.getColumnIndexOrThrow("security_halted"));

                if (SecType.isBond(type) || SecType.isFcn(type)) continue;
                Object[] row = {0, symbol, fullSymbol, region, type, halted};
                matrixCursor.addRow(row);
            }
            searchAdapter.changeCursor(matrixCursor);
        } else {
            searchAdapter.changeCursor(null);
        }
        checkIfNoData();
        // The label changes only when a keyword is present. With an empty keyword, the
        // recent-search title set by installHoldingAdapter stays.
        if (!(getKeyWord()).isEmpty())
            listName2.setText(getContext().getString(R.string.common_search_results));
    }

    protected void checkIfNoData() {
        // The no-data view appears only when the search has zero rows and a keyword is present;
        // otherwise it is hidden.
        if (searchAdapter.getCount() == 0 && !getKeyWord().isEmpty()) {
            updateSearchResultView(false);
        } else {
            updateSearchResultView(true);
        }
    }

    /**
     * Passing true hides the no-data panel. Passing false shows it with the search-empty image and
     * message, and also makes its inner empty view the empty view of the holdings list.
     */
    protected void updateSearchResultView(boolean success) {
        ViewGroup rootView = (ViewGroup) findViewById(R.id.layout_list_no_data);
        if (success) {
            rootView.setVisibility(GONE);
        } else {
            rootView.setVisibility(VISIBLE);
            ((ImageView) rootView.findViewById(R.id.list_data_no_img)).setImageResource(R.drawable.ic_search_stock_nodata);
            ((TextView) rootView.findViewById(R.id.list_data_no_text)).setText(
                    getContext().getString(R.string.common_no_relevant_s_were_foun, getContext().getString(R.string.mobile_comm_common_stock_odd)));
            stockList.setEmptyView(rootView.findViewById(R.id.list_layout_empty_data));
        }
    }

    public void onDataSetChanged() {
        // A hidden drawer skips the reload; onDrawerOpened reloads holdings through
        // installHoldingAdapter anyway.
        if (!isShown()) {
            return;
        }
        if (holdingAdapter != null) {
            holdingAdapter.setData(getHoldings());
        }
        if (stockList.getAdapter() == searchAdapter) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 打开抽屉时，重置搜索框与列表状态
     */
    public void onDrawerOpened() {
        // requestFocus can fire the focus listener while old text is still present, which would
        // show the search list. The explicit installHoldingAdapter after the text is cleared
        // guarantees the drawer opens on the holdings list.
        focusEditSearch();
        installHoldingAdapter();
        updateSearchResultView(true);
    }

    public void onDrawerClose() {
        // Text is cleared first, so the next open starts from an empty keyword even if the focus
        // listener fires while the keyboard is hidden.
        clearEditor();
        hideKeyboard();
    }

    public void handleFocusAndKeyword() {
        if (editSearch.getText().toString().isEmpty()) {
            installHoldingAdapter();
        } else {
            installSearchAdapter();
        }
    }


    /**
     * Holdings are bucketed by the first matching market test, so futures win over region tests.
     * Region is rewritten for FUT, US, HK and UK holdings only. Buckets are appended in the order
     * of the market sequence, and buckets whose market is absent from the sequence are left out.
     * For example, with sequence [HK, US] and holdings in US, HK and FUT, the result is HK then
     * US, with no futures. The "other" bucket is always appended last. Within a bucket, order
     * follows the map's iteration order.
     */
    protected List<Holding> getHoldings() {
        ArrayList<Holding> list = new ArrayList<>();
        List<Holding> us = new LinkedList<>();
        List<Holding> hk = new LinkedList<>();
        List<Holding> cn = new LinkedList<>();
        List<Holding> uk = new LinkedList<>();
        List<Holding> fut = new LinkedList<>();
        List<Holding> other = new LinkedList<>();

        Map<String, Holding> holdingMap = ElmeRioDataModel.getCurrentAccountHoldings();

        Holding.updateHoldingListIndex(holdingMap.values());
        for (Map.Entry<String, Holding> entry : holdingMap.entrySet()) {
            Holding c = entry.getValue();

            if (c.isFuture()) {
                c.setRegion(Region.FUT);
                fut.add(c);
            } else if (c.isUs()) {
                c.setRegion(Region.US);
                us.add(c);
            } else if (c.isHk()) {
                c.setRegion(Region.HK);
                hk.add(c);
            } else if (c.isUk()) {
                c.setRegion(Region.UK);
                uk.add(c);
            } else if (c.isCn()) {
                cn.add(c);
            } else {
                other.add(c);
            }
        }

        List<String> marketList = MarketSequenceModel.getMarketSequences();
        for (String marketStr : marketList) {
            // Entries are compared to the enum names exactly. A market that appears twice in the
            // sequence would add its bucket twice.
            if (marketStr.equals(Region.US.name()) && !us.isEmpty()) {
                list.addAll(us);
            }
            if (marketStr.equals(Region.HK.name()) && !hk.isEmpty()) {
                list.addAll(hk);
            }
            if (marketStr.equals(Region.CN.name()) && !cn.isEmpty()) {
                list.addAll(cn);
            }
            if (marketStr.equals(Region.UK.name()) && !uk.isEmpty()) {
                list.addAll(uk);
            }
            if (marketStr.equals(Region.FUT.name()) && !fut.isEmpty()) {
                list.addAll(fut);
            }
        }

        if (!other.isEmpty()) {
            list.addAll(other);
        }
        return list;
    }


    /**
     * Starts with no cursor. SimpleCursorAdapter binds the display columns to code and name, then
     * bindView replaces those texts with details from the quote service.
     */
    public class SearchStockAdapter extends SimpleCursorAdapter {
        public SearchStockAdapter() {
            super(POStockDrawerView.this.getContext(), R.layout.list_item_quick_switch, null, SecurityEntry.COLUMNS_DISPLAY,
                    new int[]{R.id.text_stock_code, R.id.text_stock_name}, CursorAdapter.FLAG_AUTO_REQUERY);
        }

        /**
         * Builds a contract from the row at position, forcing the region to FUT for futures. It
         * then prefers a cached detail from the quote service: WI detail by symbol, option detail
         * by key, else stock detail by key. A WI or option with no detail of its own still falls
         * through to the stock lookup. If nothing is cached, the contract built from the row is
         * returned.
         */
        public IBContract getItemContract(int position) {
            Cursor cursor = (Cursor) getItem(position);
            String symbol = cursor.getString(cursor.getColumnIndexOrThrow("security_key"));
            String fullSymbol = cursor.getString(cursor.getColumnIndexOrThrow("security_name"));
            String region = cursor.getString(cursor.getColumnIndexOrThrow("security_region"));
            String secType = cursor.getString(cursor.getColumnIndexOrThrow("security_sec_type"));
            int suspension = cursor.getInt(cursor.getColumnIndexOrThrow("security_halted"));
            if (SecType.isFuture(secType)) {
                region = Region.FUT.name();
            }
            IBContract match;
            if (SecType.isWIChain(secType)) {
                match = new WIChain(symbol, fullSymbol, region, secType, suspension);

            } else {
                match = new IBContract(symbol, fullSymbol, region, secType, suspension);
            }

            if (match.isWI() && KernelService.getQuoteService().getWIDetail(match.getSymbol()) != null) {
                match = KernelService.getQuoteService().getWIDetail(match.getSymbol());
            } else if (match.isOption() && KernelService.getQuoteService().getOptionDetail(match.getKey()) != null) {
                match = KernelService.getQuoteService().getOptionDetail(match.getKey());
            } else if (KernelService.getQuoteService().getStockDetail(match.getKey()) != null) {
                match = KernelService.getQuoteService().getStockDetail(match.getKey());
            }
            return match;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            super.bindView(view, context, cursor);
            view.findViewById(R.id.layout_stock_detail_market_price).setVisibility(GONE);
            TextView textStockSymbol = view.findViewById(R.id.text_stock_code);
            TextView textStockName = view.findViewById(R.id.text_stock_name);
            ImageView ivRegion = view.findViewById(R.id.image_stock_region);

            String symbol = cursor.getString(cursor.getColumnIndexOrThrow("security_key"));
            String fullSymbol = cursor.getString(cursor.getColumnIndexOrThrow("security_name"));
            String region = cursor.getString(cursor.getColumnIndexOrThrow("security_region"));
            String secType = cursor.getString(cursor.getColumnIndexOrThrow("security_sec_type"));
            int suspension = cursor.getInt(cursor.getColumnIndexOrThrow("security_halted"));
            if (SecType.isFuture(secType)) {
                region = Region.FUT.name();
            }

            if (SecType.isDigiccy(secType)) {
                region = Region.CC.name();
            }

            Region regionType = Region.fromString(region);
            UIUtils.setRegionIcon(ivRegion, regionType);
            IBContract match;
            if (SecType.isWIChain(secType)) {
                match = new WIChain(symbol, fullSymbol, region, secType, suspension);
            } else {
                match = new IBContract(symbol, fullSymbol, region, secType, suspension);
            }
            if (match.isWI() && KernelService.getQuoteService().getWIDetail(match.getSymbol()) != null) {
                match = KernelService.getQuoteService().getWIDetail(match.getSymbol());
            } else if (match.isOption() && KernelService.getQuoteService().getOptionDetail(match.getKey()) != null) {
                match = KernelService.getQuoteService().getOptionDetail(match.getKey());
            } else if (KernelService.getQuoteService().getStockDetail(match.getKey()) != null) {
                match = KernelService.getQuoteService().getStockDetail(match.getKey());
            }

            textStockSymbol.setText(match.getPureSymbol());
            textStockName.setText(match.getNameCN());
            // The halted label is driven by isDelisted on the resolved contract, not by the halted
            // column.
            ViewUtil.setVisibleOrGone(view.findViewById(R.id.text_search_halted), match.isDelisted());
        }
    }

    /**
     * Array adapter whose displayed list is mObjects, the result of the last filter pass.
     * mOriginalValues is the unfiltered snapshot that the filter reads.
     */
    class HoldingAdapter extends MyArrayAdapter<IBContract> {
        private boolean hasNewData;
        StockFilter stockFilter;
        FilterStockListener filterStockListener;

        public boolean isHasNewData() {
            return hasNewData;
        }

        public void setHasNewData(boolean hasNewData) {
            this.hasNewData = hasNewData;
        }

        public HoldingAdapter(Context context) {
            super(context, 0);
        }

        /**
         * Bonds and notes are removed before storing. The null constraint is ignored by
         * StockFilter, which filters only through the listener. Filter.filter runs asynchronously,
         * so the visible rows update later, when publishResults runs on the UI thread.
         */
        public void setData(Collection<? extends IBContract> list) {
            set(StreamSupport.stream(list)
                    .filter((item) -> !item.isBond() && !item.isNOTE())
                    .collect(Collectors.toList()));
            getFilter().filter(null);//列表选择带筛选
        }

        @Override
        public int getPosition(IBContract target) {
            List<? extends IBContract> list = getList();
            int index = -1;
            if (list != null && list.size() > 0 && target != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).getFullSymbol(), target.getFullSymbol())) {
                        index = i;
                    }
                }
            }
            return index;
        }

        public void setFilterStockListener(FilterStockListener filterStockListener) {
            this.filterStockListener = filterStockListener;
            getFilter().filter(null);
        }

        /**
         * Clears the new-data flag; the portrait subclass reloads holdings first.
         */
        protected void onBufferUpdated() {
            this.setHasNewData(false);
        }

        @Override
        public int getCount() {
            // Counts the filtered list last published by StockFilter, so rows rejected by the
            // listener are not counted.
            return mObjects == null ? 0 : mObjects.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_quick_switch, parent, false);
                HoldingViewHolder holder = new HoldingViewHolder(convertView);
                convertView.setTag(holder);
            }
            HoldingViewHolder holder = (HoldingViewHolder) convertView.getTag();
            IBContract contract = getItem(position);
            // set Holding data
            holder.bindData(contract, position);
            // Selection is set to true or false on every bind, so a recycled row never keeps the
            // highlight of a previous contract.
            highlightCurrentContract(position, convertView);
            return convertView;
        }

        protected void highlightCurrentContract(int position, View convertView) {
            if (currentContract != null
                    && (getItem(position)).getFullSymbol().equals(currentContract.getFullSymbol())) {
                convertView.setSelected(true);
            } else {
                convertView.setSelected(false);
            }
        }

        @Override
        public Filter getFilter() {
            // One filter instance is created lazily and reused by every filter call.
            if (stockFilter == null) {
                stockFilter = new StockFilter();
            }
            return stockFilter;
        }

        protected class StockFilter extends android.widget.Filter {

            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                if (mOriginalValues == null) {
                    synchronized (HoldingAdapter.this.mLock) {
                        mOriginalValues = new ArrayList<>(mObjects);
                    }
                }
                ArrayList<IBContract> values;
                synchronized (HoldingAdapter.this.mLock) {
                    values = new ArrayList<>(mOriginalValues);
                }
                ArrayList<IBContract> newValues = new ArrayList<>();
                for (IBContract contract : values) {
                            if (filterStockListener != null) {
                                if (filterStockListener.onFilter(contract))
                                    newValues.add(contract);
                            } else {
                                newValues.add(contract);
                            }
                }

                results.values = newValues;
                results.count = newValues.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mObjects = (List<IBContract>) results.values;

                notifyDataSetChanged();
            }
        }
    }

    /**
     * Variant that reloads holdings from the current account when its buffer is updated, before
     * clearing the new-data flag.
     */
    private class HoldingPortraitAdapter extends HoldingAdapter {
        HoldingPortraitAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBufferUpdated() {
            this.setData(getHoldings());
            super.onBufferUpdated();
        }

        @Override
        public void setFilterStockListener(FilterStockListener filterStockListener) {
            super.setFilterStockListener(filterStockListener);
            // The parent call has already queued a filter pass; when rows exist, another pass is
            // queued so the view refreshes with the new listener.
            if (!isEmpty()) {
                //设置fliter 刷新View
                getFilter().filter(null);
            }
        }
    }

    /**
     * Holds the row views found once when a row is inflated, for reuse by bindData.
     */
    public static class HoldingViewHolder {
        protected ImageView region;
        protected TextView rth, name, code, changeRatio;

        public HoldingViewHolder(View view) {
            region = (ImageView) view.findViewById(R.id.image_stock_region);
            rth = (TextView) view.findViewById(R.id.text_stock_outside_rth);
            name = (TextView) view.findViewById(R.id.text_stock_name);
            code = (TextView) view.findViewById(R.id.text_stock_code);
            changeRatio = (TextView) view.findViewById(R.id.text_price_change_ratio);
        }

        /**
         * Text size shrinks past 12 UTF-16 units: a 13-unit name gets the small size, a 12-unit
         * name the middle size, and codes follow the same limit. The status text shows suspension
         * ahead of delisting and is hidden when neither applies. Futures and digital currencies
         * use fixed icons; other contracts use the icon for their region.
         */
        public void bindData(IBContract c, final int position) {
            String nameCN = c.getFirstLineInfo(), code_ = c.getSecondLineInfo();
            name.setText(nameCN);
            code.setText(code_);

            if (StringUtil.getLengthUtf16(nameCN) > 12){
                ViewUtil.setTextSize(name, R.dimen.text_list_item_stock_name_small);
            }else {
                ViewUtil.setTextSize(name, R.dimen.text_list_item_stock_name_middle);
            }

            if (StringUtil.getLengthUtf16(code_) > 12){
                ViewUtil.setTextSize(code, R.dimen.text_list_item_stock_code_small);
            }else {
                ViewUtil.setTextSize(code, R.dimen.text_list_item_stock_code_large);
            }

            changeRatio.setVisibility(View.VISIBLE);

            if (c.isSuspension()){
                changeRatio.setText(ResourceUtil.getString(R.string.common_suspension));
                changeRatio.setTextColor(ColorConfigs.getDefaultColor());
            }else if(c.isDelisted()){
                changeRatio.setText(ResourceUtil.getString(R.string.common_delisting));
                changeRatio.setTextColor(ColorConfigs.getDefaultColor());
            }else {
                changeRatio.setVisibility(View.GONE);
            }

            if (c.isFuture()) {
                region.setImageResource(R.drawable.ic_region_future);
            } else if (c.isDigiccy()) {
                region.setImageResource(R.drawable.ic_region_digiccy);
            } else {
                UIUtils.setRegionIcon(region, c.getRegion());
            }
        }
    }

    /**
     * Return true to keep a contract in the holdings list. It is called for each contract during
     * filtering, on the filter's worker thread.
     */
    public interface FilterStockListener {
        boolean onFilter(IBContract contract);
    }
}
