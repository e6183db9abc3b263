/*
 * Lets the user search for a security and pick one, with the dialog closing after the pick. Typed
 * text goes to a SearchStockProvider, whose result cursor fills a SimpleCursorAdapter list.
 * Tapping a row, or its add button, passes the symbol and name to the ChooseSymbolListener and
 * then closes this dialog. An empty query shows the past keywords instead, as chips in a flexbox.
 * Those keywords are kept in QuotePrefs as one string joined by "@_@", with the newest first. Give
 * setListener a listener before rows are tapped, and show this fragment under its class name as
 * the tag, because closeDialog finds it by that tag.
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
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.google.android.flexbox.FlexboxLayout
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.search.ContractSuggestionsProvider
import com.quaroza.kernel.search.SearchStockLoader
import com.quaroza.kernel.search.SearchStockProvider
import com.quaroza.kernel.search.SecurityEntry
import com.quaroza.market.R
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.utils.UIUtils

class OptionAddStockFragment : BaseLoaderFragment() {

    /**
     * Can be null, in which case a row tap only closes the dialog.
     */
    private var listener: ChooseSymbolListener? = null
    /**
     * Set first thing in onCreateView, and every lazy view lookup below reads it, so touching
     * those views earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    /**
     * Created in onCreateView and then dereferenced with !! by the text watcher, onClickSearch and
     * onCursorChanged.
     */
    private var searchStockAdapter: SearchStockAdapter? = null
    /**
     * Footer row that is shown only for an empty query with history rows present, as decided in
     * updateSearchHistoryView.
     */
    private var clearHistoryView: View? = null
    /**
     * Assigned after the text watcher is attached, and afterTextChanged uses !!, so no text change
     * may happen between those two steps.
     */
    private var searchStockProvider: SearchStockProvider? = null

    private val textCancel: TextView by lazy {
        rootView.findViewById<TextView>(R.id.text_cancel)
    }
    private val editSearch: EditText by lazy {
        rootView.findViewById<EditText>(R.id.edit_ab_search_stock)
    }
    private val imageClear: ImageView by lazy {
        rootView.findViewById<ImageView>(R.id.image_clear)
    }
    private val listViewSearch: ListView by lazy {
        rootView.findViewById<ListView>(R.id.list_search)
    }
    private val layoutTips: View by lazy {
        rootView.findViewById<View>(R.id.layout_tips)
    }
    private val textTips: TextView by lazy {
        rootView.findViewById<TextView>(R.id.text_tips)
    }
    private val layoutDiscoverMore: LinearLayout by lazy {
        rootView.findViewById<LinearLayout>(R.id.layout_discover_more)
    }
    private val flexboxLayout: FlexboxLayout by lazy {
        rootView.findViewById<FlexboxLayout>(R.id.layout_flex_box)
    }
    private val discoverMore: TextView by lazy {
        rootView.findViewById<TextView>(R.id.text_discover_more)
    }
    private val emptyList: View by lazyFind(R.id.layout_empty_list)

    /**
     * Stores the callback that gets the chosen symbol and name from the adapter's click handlers.
     */
    fun setListener(listener: ChooseSymbolListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = ViewUtil.newInstance(context, R.layout.fragment_watchlist_add_stock)
        setTitle(R.string.common_add_stocks)
        // Inflated with the list as parent only for layout params, since attachToRoot is false,
        // and attached as a footer below.
        val view = layoutInflater.inflate(R.layout.list_footer_add_stock_clear_history, listViewSearch, false)
        clearHistoryView = view.findViewById<View>(R.id.layout_search_clear_history)
        clearHistoryView?.setOnClickListener {
            onClickClearHistory()
        }

        listViewSearch.addFooterView(view)
        listViewSearch.visible()
        textCancel.setOnClickListener { closeDialog() }

        searchStockAdapter = SearchStockAdapter()
        listViewSearch.adapter = searchStockAdapter

        // Erases the stored keyword history and redraws the chips, which leaves the flexbox empty
        // and hides the tips layout.
        imageClear.setOnClickListener {
            clearHistoryList()
            renderFlexBoxLayout()
        }
        // Returning false lets the default IME handling still run after the DONE action triggers
        // onClickSearch.
        editSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClickSearch()
            }
            false
        }
        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Each edit re-queries the provider; non-empty text shows the result list, empty text
            // hides it and rebuilds the history chips.
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                searchStockProvider!!.onQueryTextChange(text)
                if (!TextUtils.isEmpty(text)) {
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
        // The market string is left empty and results are capped at 30 rows per query.
        searchStockProvider = SearchStockProvider(KeepAllSearchFilter, object : SearchStockProvider.SearchProvider {
            override fun getSupportLoaderManager(): LoaderManager {
                return LoaderManager.getInstance(requireActivity())
            }

            override fun getContext(): Context {
                return requireContext()
            }

            override fun getComponentName(): ComponentName {
                return requireActivity().componentName
            }

            // Read live from the box, so each load uses the text at the moment it runs.
            override fun getKeyword(): String {
                return editSearch.text.toString()
            }

            override fun getSearchMarket(): String {
                return ""
            }

            override fun getSearchLimit(): Int {
                return 30
            }

            // changeCursor closes the previous cursor, and the query is read again so the footer
            // and empty-view state match the current text.
            override fun onCursorChanged(cursor: Cursor) {
                val query = editSearch.text.toString()
                searchStockAdapter!!.changeCursor(cursor)
                updateSearchHistoryView(query)
            }
        }, false)
        renderFlexBoxLayout()
        // isFastClick drops repeated taps, so navigation starts only once; the dialog is closed
        // before starting the main screen.
        discoverMore.setOnClickListener {
            if (!ViewUtil.isFastClick()) {
                closeDialog()
                Navigations.startMain(context, 1)
            }
        }
        return rootView
    }

    /**
     * Unwraps only one FontScaleContext or TigerThemeContext layer to reach the activity; any
     * other context type throws. If no fragment is found under this class's name tag, nothing is
     * dismissed.
     */
    private fun closeDialog() {
        var ctx = context
        if (context is FontScaleContext) {
            ctx = (context as FontScaleContext).originalContext
        } else if (context is TigerThemeContext) {
            ctx = (context as TigerThemeContext).originalContext
        }
        if (ctx !is AppCompatActivity) {
            throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
        }
        val fm = ctx.supportFragmentManager
        val prev = fm.findFragmentByTag(OptionAddStockFragment::class.java.name)
        if (prev != null) {
            val df = prev as DialogFragment
            df.dismiss()
        }
    }

    /**
     * Reads the code put in by addExtra; missing arguments give an empty string, so the comparison
     * in bindView never sees null.
     */
    private fun getChooseCode(): String {
        return arguments?.getString("code") ?: ""
    }

    /**
     * Implemented by the host to receive the picked security's key and display name.
     */
    interface ChooseSymbolListener {
        fun choose(symbol:String ,name:String);
    }

    /**
     * A successful portfolio toggle shows its message, redraws rows and turns off the
     * add-portfolio tip; a suggestion error only shows its message.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    val msg = IntentUtil.extractMsg(intent)
                    Toasts.show(msg)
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
     * Saves the keyword to history only if the first result's security_key equals it ignoring
     * case, e.g. typed "aapl" against a first row "AAPL" saves "aapl". An empty result list saves
     * nothing.
     */
    private fun onClickSearch() {
        val keyword = editSearch.text.toString()
        var cursor: Cursor? = null
        if (searchStockAdapter!!.count > 0) {
            cursor = searchStockAdapter!!.getItem(0) as Cursor
        } else {
            return
        }
        val securityKey = cursor!!.getString(cursor.getColumnIndexOrThrow("security_key"))
        if (keyword.equals(securityKey, ignoreCase = true)) {
            onSearchWord(keyword)
        }
    }

    /**
     * Resetting the query to empty makes the provider reload with no keyword after the recent
     * searches are cleared.
     */
    private fun onClickClearHistory() {
        ContractSuggestionsProvider.clearRecentSearches(requireContext())
        searchStockProvider!!.onQueryTextChange("")
    }

    /**
     * Empty query: the footer is shown if there are rows and the empty view is hidden. Non-empty
     * query: the footer is hidden and the empty view is shown only when there are no results.
     */
    private fun updateSearchHistoryView(newText: String?) {
        val hasData = searchStockAdapter != null && searchStockAdapter!!.count > 0
        if (TextUtils.isEmpty(newText)) {
            ViewUtil.setVisibleOrGone(clearHistoryView, hasData)
            ViewUtil.setVisibleOrGone(emptyList, false)
        } else {
            ViewUtil.setVisibleOrGone(clearHistoryView, false)
            ViewUtil.setVisibleOrGone(emptyList, !hasData)
        }
    }

    /**
     * The display columns go to name-then-code or code-then-name views depending on the switch
     * preference, and bindView follows the same order.
     */
    private inner class SearchStockAdapter internal constructor() : SimpleCursorAdapter(requireActivity(), R.layout.list_item_search_stock, null, SecurityEntry.COLUMNS_DISPLAY, if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) intArrayOf(R.id.text_search_stock_name, R.id.text_search_stock_code) else intArrayOf(R.id.text_search_stock_code, R.id.text_search_stock_name), 1) {
        override fun bindView(view: View, context: Context, cursor: Cursor) {
            // The base class binds the raw columns first, and the text views are then overwritten
            // with the stripped symbol and the name.
            super.bindView(view, context, cursor)
            val layoutStock = view.findViewById<View>(R.id.layout_stock)
            val addBtn = view.findViewById<ImageView>(R.id.image_search_stock_add_or_remove)
            val regionView = view.findViewById<ImageView>(R.id.image_stock_region)
            val textSearchStockName = view.findViewById<TextView>(R.id.text_search_stock_name)
            val textCode = view.findViewById<TextView>(R.id.text_search_stock_code)
            val symbol = cursor.getString(cursor.getColumnIndexOrThrow("security_key"))
            val name = cursor.getString(cursor.getColumnIndexOrThrow("security_name"))
            var regionCode = cursor.getString(cursor.getColumnIndexOrThrow("security_region"))
            val secType = cursor.getString(cursor.getColumnIndexOrThrow("security_sec_type"))
            // Futures get the FUT region whatever their stored region is, so they show the futures
            // icon.
            if (SecType.FUT.name == secType) {
                regionCode = Region.FUT.name
            }
            layoutStock.setOnClickListener {
                listener?.choose(symbol ,name)
                closeDialog()
            }
            val region = Region.fromString(regionCode)
            UIUtils.setRegionIcon(regionView, region)
            if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) {
                textSearchStockName.text = name
                textCode.text = getPureSymbol(symbol)
            } else {
                textSearchStockName.text = getPureSymbol(symbol)
                textCode.text = name
            }
            addBtn.visible()
            val chooseCode = getChooseCode()
            // The row whose symbol equals the code passed in through the arguments shows the added
            // icon; every other row shows the add icon.
            val added = chooseCode == symbol
            addBtn.setImageResource(if (added) ResourceUtil.getResIdByAttr(context, R.attr.addedPortfolioIcon) else ResourceUtil.getResIdByAttr(context, R.attr.addPortfolioIcon))
            addBtn.setOnClickListener {
                listener?.choose(symbol ,name)
                closeDialog()
            }
        }
    }

    /**
     * Rebuilds every chip from the stored history on each call. Keywords longer than 16 UTF-16
     * units are cut at the index the helper gives for 15 units, with ".." appended; for a
     * 20-character keyword that gives 15 characters plus "..". The tag keeps the full keyword for
     * the click.
     */
    private fun renderFlexBoxLayout() {
        val searchHistoryList = Companion.searchHistoryList
        if (flexboxLayout == null) {
            return
        }
        flexboxLayout.removeAllViews()
        layoutTips.visibleOrGone(!CollectionUtil.isEmpty(searchHistoryList))
        if (!CollectionUtil.isEmpty(searchHistoryList)) {
            for (searchHistoryItem in searchHistoryList!!) {
                val flexItem = ViewUtil.newInstance(flexboxLayout, R.layout.item_watchlist_search_history)
                flexboxLayout.addView(flexItem)
                val historyItem = flexItem.findViewById<TextView>(R.id.text_history_item)
                historyItem.tag = searchHistoryItem
                if (StringUtil.getLengthUtf16(searchHistoryItem) > 16) {
                    val index = StringUtil.getIndexAtLengthUtf16(searchHistoryItem, 15)
                    val historyItemText = searchHistoryItem.substring(0, index)
                    historyItem.text = "$historyItemText.."
                } else {
                    historyItem.text = searchHistoryItem
                }
                // Putting the tag text into the box fires afterTextChanged, which starts the
                // search; the caret moves to the end and the keyboard is hidden.
                historyItem.setOnClickListener { v ->
                    val value = v.tag as String
                    if (!TextUtils.isEmpty(value)) {
                        editSearch.setText(value)
                        editSearch.setSelection(value.length)
                    }
                    if (ViewUtil.isKeyboardShowing(activity)) {
                        ViewUtil.hideKeyboard(editSearch)
                    }
                }
            }
        }
    }

    /**
     * Removes the last dot and the text after it, but only for the suffixes listed,
     * case-sensitive. For example "700.HK" becomes "700", "BRK.B.US" becomes "BRK.B", and "ABC.SZ"
     * stays as is.
     */
    fun getPureSymbol(symbol: String): String {
        return if (!TextUtils.isEmpty(symbol) && (symbol.endsWith(".FOREX") || symbol.endsWith(".BOND") || symbol.endsWith(".i") || symbol.endsWith(".UK") || symbol.endsWith(".SI") || symbol.endsWith(".AU") || symbol.endsWith(".HK") || symbol.endsWith(".US") || symbol.endsWith(".DBSCC") || symbol.endsWith(".NZ"))) {
            symbol.substring(0, symbol.lastIndexOf("."))
        } else symbol
    }

    companion object {
        /**
         * Joins keywords into the single preference string.
         */
        private const val SPLIT = "@_@"
        /**
         * Cap on the number of saved keywords.
         */
        private const val MAX_NUM = 10

        /**
         * Stores the symbol that getChooseCode later reads to mark the matching row as added.
         */
        @JvmStatic
        fun addExtra(bundle: Bundle, code: String) {
            bundle.putString("code", code)
        }

        /**
         * Stores an empty string, which searchHistoryList reads as an empty list.
         */
        @JvmStatic
        fun clearHistoryList() {
            QuotePrefs.setSearchHistory("")
        }

        @JvmStatic
        val searchHistoryList: List<String>
            get() {
                val searchHistory = QuotePrefs.getSearchHistory()
                return if (TextUtils.isEmpty(searchHistory)) {
                    emptyList()
                } else searchHistory.split(SPLIT).filter { !TextUtils.isEmpty(it) }
            }

        /**
         * Moves an existing keyword to the front or inserts a new one there. For example, stored
         * "A@_@B@_@C" plus "B" gives "B@_@A@_@C". From an empty store, split yields one empty
         * item, so "X" saves "X@_@", and the getter filters that out.
         */
        @JvmStatic
        fun onSearchWord(word: String) {
            if (TextUtils.isEmpty(word)) {
                return
            }
            val items = QuotePrefs.getSearchHistory().split(SPLIT)
            if (CollectionUtil.isEmpty(items)) {
                return
            }
            var result: MutableList<String>? = items.toMutableList()
            val index = result!!.indexOf(word)
            if (index >= 0 && index < result.size) {
                result.removeAt(index)
            }
            result.add(0, word)
            // Keeps the first MAX_NUM entries, so the oldest keywords fall off the end.
            if (CollectionUtil.moreThan(result, MAX_NUM)) {
                result = result.subList(0, MAX_NUM)
            }
            QuotePrefs.setSearchHistory(TextUtils.join(SPLIT, result!!))
        }
    }
}
