/*
 * Dialog screen for searching securities and adding them to a watchlist group, built as a loader
 * fragment whose view is inflated in onCreateView. Typed text is handed to a SearchStockProvider,
 * and the cursors it returns flow through onCursorChanged into SearchStockAdapter, whose rows open
 * a detail page or toggle portfolio membership. Two histories are kept: the keyword chips come
 * from a SPLIT-joined string in QuotePrefs, and opened contracts are saved through
 * ContractSuggestionsProvider. currentWatchList is read by every row bind and is refreshed from
 * PortfolioModel only when a successful PORTFOLIO_SINGLE_TOGGLE event arrives.
 */
package com.quaroza.warrant.ui

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.SimpleCursorAdapter
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.loader.app.LoaderManager

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.FontScaleContext
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.data.clearAndAddAll
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.google.android.flexbox.FlexboxLayout
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.WIChain
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.search.ContractSuggestionsProvider
import com.quaroza.kernel.search.SearchStockLoader
import com.quaroza.kernel.search.SearchStockProvider
import com.quaroza.kernel.search.SecurityEntry
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.utils.UIUtils

import kotlin.jvm.JvmStatic

class WatchListAddStockFragment : BaseLoaderFragment() {

    private var searchStockAdapter: SearchStockAdapter? = null
    /**
     * Snapshot of watchlist symbols taken when the fragment is constructed; bindView checks it to
     * pick the added or add icon, so it must be refreshed before rows are rebound.
     */
    private val currentWatchList = ArrayList<String>().apply {
        this.addAll(PortfolioModel.getAllWatchList().map { it.symbol })
    }
    private var clearHistoryView : View? = null
    private var searchStockProvider : SearchStockProvider? = null
    /**
     * Every lazy view below reads the lateinit rootView, so touching any of them before
     * onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    private val textCancel: TextView by lazy { rootView.findViewById<TextView>(R.id.text_cancel) }
    private val editSearch : EditText by lazy { rootView.findViewById<EditText>(R.id.edit_ab_search_stock) }
    private val imageClear: ImageView by lazy { rootView.findViewById<ImageView>(R.id.image_clear) }
    private val listViewSearch : ListView by lazy { rootView.findViewById<ListView>(R.id.list_search) }

    private val layoutTips : View by lazy { rootView.findViewById<View>(R.id.layout_tips) }
    private val textTips : TextView by lazy { rootView.findViewById<TextView>(R.id.text_tips) }
    private val layoutDiscoverMore: LinearLayout by lazy { rootView.findViewById<LinearLayout>(R.id.layout_discover_more) }
    private lateinit var rootView : View
    private val flexboxLayout : FlexboxLayout by lazy { rootView.findViewById<FlexboxLayout>(R.id.layout_flex_box) }
    private val emptyList : View by lazyFind(R.id.layout_empty_list)
    private val discoverMore : TextView by lazy { rootView.findViewById<TextView>(R.id.text_discover_more) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView must be assigned first, because listViewSearch on the next lines resolves
        // through it.
        rootView = ViewUtil.newInstance(context, R.layout.fragment_watchlist_add_stock)
        setTitle(R.string.common_add_stocks)
        // Inflated with the list as parent only for layout params and not attached, then added as
        // a footer; its clear-history row starts visible and updateSearchHistoryView toggles it
        // later.
        val headerView = layoutInflater.inflate(R.layout.list_footer_add_stock_clear_history, listViewSearch, false)
        headerView.findViewById<View>(R.id.layout_search_clear_history)
                .also {
                    clearHistoryView = it
                    clearHistoryView?.setOnClickListener { onClickClearHistory() }
                }


        listViewSearch.apply {
            addFooterView(headerView)
        }
        listViewSearch.visible()
        textCancel.setOnClickListener { closeDialog() }
        searchStockAdapter = SearchStockAdapter()
        listViewSearch.adapter = searchStockAdapter
        // Clears only the keyword chips stored in QuotePrefs, then re-renders so the tips header
        // hides.
        imageClear.setOnClickListener {
            clearHistoryList()
            renderFlexBoxLayout()
        }
        editSearch.run {
            setOnFocusChangeListener { _, _ -> TrackUtils.onActionClick("addStocks_layer", "addStocks搜索框") }
            // Done on the keyboard tries an exact-symbol match on the first result; returning
            // false leaves the action unconsumed so the default IME handling still runs.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onClickSearch()
                }
                false
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // A non-empty query shows the result list and hides the discover area; clearing
                // the box swaps back to the history chips. The watcher dereferences
                // searchStockProvider, which is assigned further down, so no text change may occur
                // before then.
                override fun afterTextChanged(s: Editable) {
                    val newText = s.toString()
                    searchStockProvider!!.onQueryTextChange(newText)
                    if (!TextUtils.isEmpty(newText)) {
                        textTips.setText(R.string.common_search_results)
                        listViewSearch.visible()
                        layoutDiscoverMore.gone()
                    } else {
                        textTips.setText(R.string.common_search_history)
                        listViewSearch.gone()
                        layoutDiscoverMore.visible()
                        renderFlexBoxLayout()
                    }
                }
            })
        }

        // Created after the watcher is attached; the provider calls back into this object for its
        // loader manager, context and current keyword.
        searchStockProvider = SearchStockProvider(
                KeepAllSearchFilter,
                object : SearchStockProvider.SearchProvider{


                    override fun getSupportLoaderManager(): LoaderManager {
                        return LoaderManager.getInstance(requireActivity())
                    }

                    override fun getContext(): Context {
                        return requireContext()
                    }

                    override fun getComponentName(): ComponentName {
                        return requireActivity().componentName
                    }

                    override fun getKeyword(): String {
                        return editSearch.text.toString()
                    }

                    override fun getSearchMarket(): String {
                        return ""
                    }

                    override fun getSearchLimit(): Int {
                        return 30
                    }

                    // changeCursor swaps in the new result set and closes the previous cursor; the
                    // footer and empty views are then recomputed for the query that is in the box
                    // now.
                    override fun onCursorChanged(data : Cursor?) {
                        val currentQuery = editSearch.text.toString()
                        searchStockAdapter!!.changeCursor(data)
                        updateSearchHistoryView(currentQuery)
                    }

                },
                false
        )
        renderFlexBoxLayout()
        discoverMore.setOnClickListener {
            // isFastClick guards against double taps; the dialog is dismissed before navigating to
            // the discover page.
            if(!ViewUtil.isFastClick()){
                closeDialog()
                Navigations.startNativeOrWebView(context,"/J/discover/hot");
                TrackUtils.onActionClick("addStocks_layer", "addStocks发现更多按钮");
            }

        }
        return rootView
    }


    /**
     * Unwraps one level of FontScaleContext or TigerThemeContext to reach the hosting activity,
     * which must be an AppCompatActivity or a NullPointerException is thrown. The dialog is found
     * by this class's name as tag, so it must have been shown under that tag; a fragment found
     * under the tag must be a DialogFragment or the cast fails.
     */
    private fun closeDialog() {
        var context = this.context!!
        if (context is FontScaleContext) {
            context = context.originalContext
        } else if (context is TigerThemeContext) {
            context = context.originalContext
        }
        if (!AppCompatActivity::class.java.isAssignableFrom(context.javaClass)) {
            throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
        }
        val fm = (context as AppCompatActivity).supportFragmentManager
        val prev = fm.findFragmentByTag(WatchListAddStockFragment::class.java.name)
        if (prev != null) {
            val df = prev as DialogFragment
            df.dismiss()
        }
    }


    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // After a successful toggle the symbol snapshot is reloaded and all rows are rebound so
        // their icons reflect the new membership; the add-portfolio tip is switched off in prefs.
        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    currentWatchList.clearAndAddAll(PortfolioModel.getAllWatchList().map { it.symbol })
                    Toasts.show(IntentUtil.extractMsg(intent))
                    searchStockAdapter?.notifyDataSetChanged()
                    QuotePrefs.enableAddPortfolioTips(false)
                }
            }
        })
        registerEvent(Event.SEARCH_SUGGESTION_ERROR, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Toasts.show(IntentUtil.extractMsg(intent))
            }
        })
    }

    /**
     * Watchlist group the toggles go to; read from the "id" argument that addExtra writes, falling
     * back to "0" when there are no arguments or no id.
     */
    private val groupId: String
        get() = arguments?.getString("id") ?: "0"

    /**
     * Acts only when the top result's security_key equals the typed text ignoring case, e.g.
     * typing "aapl.us" matches a first row "AAPL.US"; otherwise nothing happens. Futures are
     * opened with Region.FUT instead of their reported region, matching how bindView shows them.
     */
    private fun onClickSearch() {
        val currentQuery = editSearch.text.toString()
        searchStockAdapter!!.let {
            if (it.count <= 0) return
            val cursor = it.getItem(0) as Cursor
            val symbol = cursor.getString(cursor.getColumnIndexOrThrow("security_key"))
            val name = cursor.getString(cursor.getColumnIndexOrThrow("security_name"))
            val region = cursor.getString(cursor.getColumnIndexOrThrow("security_region"))
            val secType = cursor.getString(cursor.getColumnIndexOrThrow("security_sec_type"))
            if (currentQuery.equals(symbol, ignoreCase = true)) {
                onSearchWord(currentQuery)
                if (SecType.WICHAIN.name == secType) {
                    val chain = WIChain(symbol, name, region, secType)
                    startDetail(chain)
                }else if (SecType.FUT.name == secType) {
                    startDetail(IBContract(symbol, name, Region.FUT.name, secType))
                } else {
                    startDetail(IBContract(symbol, name, region, secType))
                }
            }
        }
    }

    /**
     * Clears the contract history kept by ContractSuggestionsProvider, not the QuotePrefs chips,
     * and re-issues an empty query so the shown list refreshes.
     */
    private fun onClickClearHistory() {
        ContractSuggestionsProvider.clearRecentSearches(requireContext())
        searchStockProvider!!.onQueryTextChange("")
        TrackUtils.onActionClick("addStocks_layer", "addStocks清空搜索历史")
    }

    /**
     * Saves the contract to recent searches before navigating; WIChain is an IBContract subtype
     * here and goes to its own screen.
     */
    private fun startDetail(contract: IBContract) {
        ContractSuggestionsProvider.saveRecentSearches(requireContext(), contract)
        if (contract is WIChain) {
            Navigations.startWIChain(requireContext(), contract)
        } else {
            Navigations.startStockDetail(requireContext(), contract)
        }

    }

    /**
     * Skipped once the fragment has no view, since the provider can still deliver cursors. With an
     * empty query the clear-history footer shows only when history rows exist and the empty layout
     * stays hidden; with a query the footer hides and the empty layout shows when there are zero
     * results.
     */
    private fun updateSearchHistoryView(newText: String) {
        if (view == null) {
            return
        }
        val adapterCount = if (searchStockAdapter == null) 0 else searchStockAdapter!!.count
        if (TextUtils.isEmpty(newText)) {
            ViewUtil.setVisibleOrGone(clearHistoryView, adapterCount > 0)
            ViewUtil.setVisibleOrGone(emptyList, false)
        } else {
            ViewUtil.setVisibleOrGone(clearHistoryView, false)
            ViewUtil.setVisibleOrGone(emptyList, adapterCount <= 0)
        }
    }

    /**
     * The column-to-view mapping swaps name and code by preference, and bindView later overwrites
     * both texts with the same ordering, so the two must stay in step.
     */
    private inner class SearchStockAdapter : SimpleCursorAdapter(requireActivity(), R.layout.list_item_search_stock, null, SecurityEntry.COLUMNS_DISPLAY,
            if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) {
                intArrayOf(R.id.text_search_stock_name, R.id.text_search_stock_code)
            } else {
                intArrayOf(R.id.text_search_stock_code, R.id.text_search_stock_name)
            }, 1) {
        override fun bindView(view: View, context: Context, cursor: Cursor) {
            super.bindView(view, context, cursor)
            val layoutStock = view.findViewById<View>(R.id.layout_stock)
            val addBtn = view.findViewById<ImageView>(R.id.image_search_stock_add_or_remove)
            val regionView = view.findViewById<ImageView>(R.id.image_stock_region)
            val textSearchStockName = view.findViewById<TextView>(R.id.text_search_stock_name)
            val textCode = view.findViewById<TextView>(R.id.text_search_stock_code)
            val fractionalShareIcon = view.findViewById<ImageView>(R.id.image_fractional_shares)
            // Values are read by column name, so a cursor lacking any of these four columns throws
            // IllegalArgumentException.
            val symbol = cursor.getString(cursor.getColumnIndexOrThrow("security_key"))
            val name = cursor.getString(cursor.getColumnIndexOrThrow("security_name"))
            var region = cursor.getString(cursor.getColumnIndexOrThrow("security_region"))
            val secType = cursor.getString(cursor.getColumnIndexOrThrow("security_sec_type"))
            // futures are shown under the futures region regardless of the reported one
            if (SecType.FUT.name == secType) {
                region = Region.FUT.name
            }
            // A row tap records the current query as a chip and saves the contract before opening
            // it; WIChain rows build a WIChain, all others an IBContract with the adjusted region.
            layoutStock.setOnClickListener {
                    val contract = if (SecType.WICHAIN.name == secType) WIChain(symbol, name, region, secType) else IBContract(symbol, name, region, secType)
                    ContractSuggestionsProvider.saveRecentSearches(requireContext(), contract)
                    onSearchWord(editSearch.text.toString())
                    TrackUtils.onActionClick("addStocks_layer", "addStocks搜索结果");
                    if (contract is WIChain) {
                        Navigations.startWIChain(context, contract)
                    } else {
                        Navigations.startStockDetail(context, contract)
                    }
            }

            UIUtils.setRegionIcon(regionView, Region.fromString(region))
            if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) {
                textSearchStockName.text = name
                textCode.text = getPureSymbol(symbol)
            } else {
                textSearchStockName.text = getPureSymbol(symbol)
                textCode.text = name
            }
            addBtn.visible()
            val alreadyAdded = currentWatchList.contains(symbol)
            addBtn.setImageResource(ResourceUtil.getResIdByAttr(context, if (alreadyAdded) R.attr.addedPortfolioIcon else R.attr.addPortfolioIcon))
            // The row's values are stored on the button and read back in the click listener below,
            // so the toggle uses whatever row the view was last bound to.
            addBtn.setTag(R.id.tag_symbol, symbol)
            addBtn.setTag(R.id.tag_name, name)
            addBtn.setTag(R.id.tag_region, region)
            addBtn.setTag(R.id.tag_sec_type, secType)
            addBtn.setOnClickListener { v: View ->
                val symbol = v.getTag(R.id.tag_symbol) as String
                val name = v.getTag(R.id.tag_name) as String
                val region = v.getTag(R.id.tag_region) as String
                val secType = v.getTag(R.id.tag_sec_type) as String
                L.d("click toggle", symbol)
                val contract = IBContract(symbol, name, region, secType)
                // Fund regions force secType FUND before toggling, whatever the cursor said.
                if (Region.fromString(region).isFund()) {
                    contract.setSecType(SecType.FUND)
                }
                // The tracking flag is true when the contract is not yet in the portfolio, i.e.
                // the tap adds it; the list refresh comes from the PORTFOLIO_SINGLE_TOGGLE
                // receiver, not from here.
                TrackUtils.onTogglePortfolio("搜索（添加股票历史搜索）", !KernelService.getQuoteService().isInPortfolio(contract.key), contract)
                PortfolioModel.togglePortfolio(contract, groupId)
            }
            // The fractional-share icon shows only when the preference list exists and contains
            // this symbol; a null list hides it.
            ViewUtil.setVisibleOrGone(fractionalShareIcon, KernelPrefs.getFractionalShares()?.contains(symbol) ?: false)
        }
    }

    // Drops the market suffix (e.g. ".US", ".HK") from a symbol
    fun getPureSymbol(symbol: String): String {
        // Only the listed suffixes are stripped, cutting at the last dot: "AAPL.US" becomes
        // "AAPL", "A.B.HK" becomes "A.B", and "X.DE" stays unchanged.
        return if (!TextUtils.isEmpty(symbol) && (symbol.endsWith(".FOREX") || symbol.endsWith(".BOND") || symbol.endsWith(".i") || symbol.endsWith(".UK")
                        || symbol.endsWith(".SI") || symbol.endsWith(".AU") || symbol.endsWith(".HK") || symbol.endsWith(".US") || symbol.endsWith(".DBSCC")
                        || symbol.endsWith(".NZ"))) {
            symbol.substring(0, symbol.lastIndexOf("."))
        } else symbol
    }

    /**
     * Rebuilds every chip from the stored history each call; the tips header is shown only when at
     * least one entry exists.
     */
    private fun renderFlexBoxLayout() {
        val list = getSearchHistoryList()
        if (flexboxLayout != null) {
            flexboxLayout.removeAllViews()
            layoutTips.visibleOrGone(!CollectionUtil.isEmpty(list))
            if (!CollectionUtil.isEmpty(list)) {
                for (i in list.indices) {
                    val item = ViewUtil.newInstance(flexboxLayout, R.layout.item_watchlist_search_history)
                    flexboxLayout.addView(item)
                    val history = item.findViewById<TextView>(R.id.text_history_item)
                    history.tag = list[i]
                    // Entries over 16 UTF-16 units are cut at the index StringUtil returns for 15
                    // units and given "..", while the tag keeps the full text for the click.
                    if (StringUtil.getLengthUtf16(list[i]) > 16) {
                        val index = StringUtil.getIndexAtLengthUtf16(list[i], 15)
                        history.text = list[i].substring(0, index) + ".."
                    } else {
                        history.text = list[i]
                    }
                    // Setting the full entry into the search box fires afterTextChanged, which
                    // runs the search and swaps the chips for the result list; the cursor is moved
                    // to the end and the keyboard is closed if open.
                    history.setOnClickListener { v ->
                        TrackUtils.onActionClick("addStocks_layer", "addStocks搜索历史")
                        val content = v.tag as String
                        if (!TextUtils.isEmpty(content)) {
                            editSearch.setText(content)
                            editSearch.setSelection(content.length);
                        }
                        if(ViewUtil.isKeyboardShowing(getActivity())){
                            ViewUtil.hideKeyboard(editSearch)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Upper bound on stored keyword chips.
         */
        private const val MAX_NUM = 10
        // separator between entries of the stored search history
        private const val SPLIT = "@_@"

        /**
         * Callers must put the group id here for toggles to go to that group; "name" is written
         * but not read in this class.
         */
        @JvmStatic
        fun addExtra(bundle: Bundle, groupId: String, groupName: String) {
            bundle.putString("id", groupId)
            bundle.putString("name", groupName)
        }

        /**
         * Moves the word to the front of the stored history, removing an earlier copy first:
         * history "a@_@b@_@c" with word "b" becomes "b@_@a@_@c". When the result has more than
         * MAX_NUM entries, only the first MAX_NUM are saved. Empty words are ignored.
         */
        @JvmStatic
        fun onSearchWord(word : String){
            if(!TextUtils.isEmpty(word)){
            val searchHistory = QuotePrefs.getSearchHistory()
            val historyArray = searchHistory.split(SPLIT)
            if(!CollectionUtil.isEmpty(historyArray)){
                val list = ArrayList<String>()
                list.addAll(historyArray)
                val indexOf = list.indexOf(word)
                if(indexOf >= 0 && indexOf < list.size){
                    list.removeAt(indexOf)
                }
                list.add(0,word)
                if(CollectionUtil.moreThan(list,MAX_NUM)){
                    val finalList = ArrayList<String>()
                    finalList.addAll(list.subList(0,MAX_NUM))
                    QuotePrefs.setSearchHistory(finalList.joinToString(SPLIT))
                }else{
                    QuotePrefs.setSearchHistory(list.joinToString(SPLIT))
                }
            }
            }
        }

        @JvmStatic
        fun getSearchHistoryList() : List<String>{
            val searchHistory = QuotePrefs.getSearchHistory()
            // Blank pieces left by splitting are dropped here, so they never become chips.
            return if (TextUtils.isEmpty(searchHistory)) emptyList<String>()
            else searchHistory.split(SPLIT).filter { !TextUtils.isEmpty(it) }
        }

        @JvmStatic
        fun clearHistoryList(){
            QuotePrefs.setSearchHistory("")
            TrackUtils.onActionClick("addStocks_layer", "addStocks清空搜索历史")
        }
    }
}
