/*
 * Shows a search screen for adding stocks to one watchlist group, picked by the "id" and "name"
 * arguments that addExtra writes. When the name resolves to a system group, the search list
 * (history or results) is shown with a clear-history footer. Otherwise the full watchlist is
 * listed, and search results appear only while the query is non-empty. Each keystroke goes to
 * SearchStockProvider, which loads a cursor through the activity's LoaderManager and returns it
 * via onCursorChanged to the cursor adapter; that step also decides whether the footer shows. Row
 * buttons toggle membership through PortfolioModel, and a PORTFOLIO_SINGLE_TOGGLE broadcast then
 * redraws both lists.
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
import android.widget.CursorAdapter
import android.widget.EditText
import android.widget.ImageView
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
import base.stock.tools.TigerThemeContext
import base.stock.tools.component.IntentUtil
import base.stock.tools.gone
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.WIChain
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.kernel.data.quote.StockMarket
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
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.utils.UIUtils

class SearchStockByGroupFragment : BaseLoaderFragment() {

    /**
     * These views are resolved lazily from rootView, so none may be touched before onCreateView
     * assigns it; reading rootView earlier throws because it is lateinit.
     */
    private val btnBack by lazy { rootView.findViewById<View>(R.id.btn_back) }
    private val editSearch by lazy { rootView.findViewById<EditText>(R.id.edit_ab_search_stock) }
    private val listViewSearch by lazy { rootView.findViewById<ListView>(R.id.list_search) }
    private val listViewGroup by lazy { rootView.findViewById<ListView>(R.id.list_group) }
    private val textTips by lazy { rootView.findViewById<TextView>(R.id.text_tips) }
    /**
     * Assigned in onCreateView; the text watcher, clear-history and cursor callbacks all
     * dereference it with !! and rely on it being set by then.
     */
    private var searchStockProvider: SearchStockProvider? = null
    private var searchStockAdapter: SearchStockAdapter? = null
    private var groupStockAdapter: GroupStockAdapter? = null

    /**
     * Only created for system groups, where the footer is added; for custom groups it stays null.
     */
    private var clearHistoryView: View? = null
    /**
     * Falls back to "0" when there are no arguments or no "id" entry.
     */
    private val groupId: String
        get() = arguments?.getString("id") ?: "0"
    /**
     * Cached from isSystemGroup() in onCreateView and defaulting to true before that; row binding,
     * the text watcher and the toggle handler all read this cached value.
     */
    private var isSystemGroup = true

    private lateinit var rootView: View

    /**
     * Resolves the group type from the "name" argument through PortfolioGroupType.fromNameCn; it
     * is called once per view creation and stored in the field of the same name.
     */
    private fun isSystemGroup(): Boolean {
        return PortfolioGroupType.fromNameCn(arguments?.getString("name")).isSystemGroup
    }

    /**
     * The group type is decided first because it picks which list is visible, whether the footer
     * exists, the flag passed to the provider and whether the watchlist adapter is built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = ViewUtil.newInstance(context, R.layout.activity_search_stock_by_group)
        setTitle(R.string.common_add_stocks)
        isSystemGroup = isSystemGroup()
        // The back button finds this fragment by its class-name tag and dismisses it, so it must
        // have been shown as a DialogFragment under that tag.
        btnBack.setOnClickListener {
            val context = context!!
            // Unwrap themed or font-scaled contexts to reach the hosting activity
            val ctx = when (context) {
                is FontScaleContext -> context.originalContext
                is TigerThemeContext -> context.originalContext
                else -> context
            }
            // Throws ClassCastException if the unwrapped context is not an AppCompatActivity.
            ctx as AppCompatActivity
            val run = ctx.supportFragmentManager.findFragmentByTag(SearchStockByGroupFragment::class.java.name)
            // If no fragment carries that tag, the click does nothing.
            run?.run {
                (this as DialogFragment).dismiss()
            }
        }
        if (isSystemGroup) {
            // The footer is added before the adapter is set below; on older platform versions
            // ListView accepted footers only when added before setAdapter.
            val footerView = layoutInflater.inflate(R.layout.list_footer_add_stock_clear_history, listViewSearch, false)

            clearHistoryView = footerView.findViewById(R.id.layout_search_clear_history)
            clearHistoryView?.setOnClickListener { onClickClearHistory() }
            listViewSearch.addFooterView(footerView)
            textTips.setText(R.string.common_search_history_1)
            gone(listViewGroup)
            visible(listViewSearch)
        } else {
            textTips.setText(R.string.common_all_watchlists)
            visible(listViewGroup)
            gone(listViewSearch)
        }

        searchStockAdapter = SearchStockAdapter()
        listViewSearch.adapter = searchStockAdapter

        // Only IME_ACTION_DONE triggers a search; returning false leaves the action unconsumed, so
        // the default editor handling still runs.
        editSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClickSearch()
            }
            false
        }

        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Every change, including clearing the field, goes to the provider. A non-empty query
            // shows the search list for either group type; an empty one sends custom groups back
            // to the watchlist view, while system groups keep the list, which then holds history,
            // and just redraw it.
            override fun afterTextChanged(s: Editable) {
                val newText = s.toString()
                searchStockProvider!!.onQueryTextChange(newText)
                if (!TextUtils.isEmpty(newText)) {
                    textTips.setText(R.string.common_search_history_1)
                    visible(listViewSearch)
                } else {
                    if (!isSystemGroup) {
                        textTips.setText(R.string.common_all_watchlists)
                        gone(listViewSearch)
                    } else {
                        searchStockAdapter?.notifyDataSetChanged()
                    }
                }
            }
        })
        // The last argument passes the cached system-group flag into the provider.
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

            override fun getKeyword(): String {
                return editSearch.text.toString()
            }

            override fun getSearchMarket(): String = ""

            override fun getSearchLimit(): Int {
                return 30
            }

            // changeCursor closes the previous cursor; the footer is then re-evaluated against the
            // text currently in the field.
            override fun onCursorChanged(data: Cursor?) {
                val newText = editSearch.text.toString()
                searchStockAdapter!!.changeCursor(data)
                updateSearchHistoryView(newText)
            }
        }, isSystemGroup)

        // The watchlist is loaded once here from the ALL group; later toggle events only redraw
        // rows, they do not reload the list.
        if (!isSystemGroup) {
            groupStockAdapter = GroupStockAdapter(context)
            listViewGroup.adapter = groupStockAdapter
            groupStockAdapter!!.set(PortfolioModel.getWatchlistByGroup(PortfolioGroupType.ALL))
        }
        return rootView
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // On a successful toggle, redrawing both adapters refreshes each row's added or add state;
        // failed toggles are ignored by this receiver.
        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    Toasts.show(IntentUtil.extractMsg(intent))
                    if (!isSystemGroup) {
                        groupStockAdapter?.notifyDataSetChanged()
                    }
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
     * Acts only when the query equals the first result's security_key, ignoring case. For example,
     * typing "aapl" with a first row keyed "AAPL" opens its detail page, while "aap" does nothing;
     * an empty result list returns at once.
     */
    private fun onClickSearch() {
        val key = editSearch.text.toString()
        if (searchStockAdapter!!.count <= 0) {
            return
        }
        val cursor = searchStockAdapter!!.getItem(0) as Cursor
        val securityKey = cursor.getString(cursor.getColumnIndexOrThrow("security_key"))
        val securityName = cursor.getString(cursor.getColumnIndexOrThrow("security_name"))
        val securityRegion = cursor.getString(cursor.getColumnIndexOrThrow("security_region"))
        val securityType = cursor.getString(cursor.getColumnIndexOrThrow("security_sec_type"))
        if (key.equals(securityKey, ignoreCase = true)) {
            // WICHAIN rows open the chain screen; futures take Region.FUT instead of their stored
            // region, matching what bindView does for the same rows.
            if (SecType.WICHAIN.name == securityType) {
                startDetail(WIChain(securityKey, securityName, securityRegion, securityType))
            } else if (SecType.FUT.name == securityType) {
                startDetail(IBContract(securityKey, securityName, Region.FUT.name, securityType))
            } else {
                startDetail(IBContract(securityKey, securityName, securityRegion, securityType))
            }
        }
    }


    /**
     * Re-querying with an empty string makes the provider reload, and onCursorChanged then hides
     * the footer once the adapter holds no rows.
     */
    private fun onClickClearHistory() {
        ContractSuggestionsProvider.clearRecentSearches(requireContext())
        searchStockProvider!!.onQueryTextChange("")
    }

    /**
     * Saves the contract to recent searches before navigating, so it appears in the history list
     * on the next empty query.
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
     * The footer shows only when the query is empty and the adapter has rows. For example, an
     * empty query with 3 history rows shows it, while any typed text hides it whatever the count.
     */
    private fun updateSearchHistoryView(newText: String) {
        val hasRecentSearches: Boolean = if (searchStockAdapter != null) {
            searchStockAdapter!!.count > 0
        } else {
            false
        }
        if (TextUtils.isEmpty(newText)) {
            ViewUtil.setVisibleOrGone(clearHistoryView, hasRecentSearches)
        } else {
            ViewUtil.setVisibleOrGone(clearHistoryView, false)
        }
    }

    /**
     * Binds SecurityEntry.COLUMNS_DISPLAY to the code and name views, swapping their order when
     * the name/code switch preference is on; the preference is read once, when the adapter is
     * built. Building it calls requireActivity, so it must happen while the fragment is attached.
     */
    private inner class SearchStockAdapter : SimpleCursorAdapter(
        requireActivity(), R.layout.list_item_search_stock,
        null,
        SecurityEntry.COLUMNS_DISPLAY,
        if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) {
            intArrayOf(R.id.text_search_stock_code, R.id.text_search_stock_name)
        } else {
            intArrayOf(R.id.text_search_stock_name, R.id.text_search_stock_code)
        }, CursorAdapter.FLAG_AUTO_REQUERY
    ) {

        // super binds the text columns; the four columns read afterwards are looked up by name,
        // and getColumnIndexOrThrow throws IllegalArgumentException if any is missing.
        override fun bindView(view: View, context: Context, cursor: Cursor) {
            super.bindView(view, context, cursor)
            val layoutStock = view.findViewById<View>(R.id.layout_stock)
            val addBtn = view.findViewById<ImageView>(R.id.image_search_stock_add_or_remove)
            val imageStockRegion = view.findViewById<ImageView>(R.id.image_stock_region)
            val symbol = cursor.getString(cursor.getColumnIndexOrThrow("security_key"))
            val name = cursor.getString(cursor.getColumnIndexOrThrow("security_name"))
            var region = cursor.getString(cursor.getColumnIndexOrThrow("security_region"))
            val type = cursor.getString(cursor.getColumnIndexOrThrow("security_sec_type"))
            if (SecType.FUT.name == type) {
                region = Region.FUT.name
            }
            // A val copy of the possibly reassigned region, captured by the click listener below.
            val regionValue = region
            // Mirrors startDetail: saves the row to recent searches, then opens the chain or the
            // stock detail page, using the row's bind context for navigation.
            layoutStock.setOnClickListener {
                val contract = if (SecType.WICHAIN.name == type) WIChain(symbol, name, regionValue, type) else IBContract(
                    symbol,
                    name,
                    regionValue,
                    type
                )
                ContractSuggestionsProvider.saveRecentSearches(this@SearchStockByGroupFragment.requireContext(), contract)
                if (contract is WIChain) {
                    Navigations.startWIChain(context, contract)
                } else {
                    Navigations.startStockDetail(
                        context,
                        contract
                    )
                }
            }
            val stockRegion = Region.fromString(regionValue)
            UIUtils.setRegionIcon(imageStockRegion, stockRegion)
            visible(addBtn)
            // System groups check membership in the whole portfolio, custom groups in the custom
            // group; the icon is resolved from a theme attribute so it follows the current theme.
            val add = if (isSystemGroup) {
                PortfolioModel.isInPortfolio(symbol)
            } else {
                PortfolioModel.isInCustomGroupPortfolio(symbol)
            }
            addBtn.setImageResource(ResourceUtil.getResIdByAttr(context, if (add) R.attr.addedPortfolioIcon else R.attr.addPortfolioIcon))
            // The row's values are stored as tags so the listener reads the data of the row the
            // recycled view currently shows, not the row it was first bound to.
            addBtn.setTag(R.id.tag_symbol, symbol)
            addBtn.setTag(R.id.tag_name, name)
            addBtn.setTag(R.id.tag_region, regionValue)
            addBtn.setTag(R.id.tag_sec_type, type)
            addBtn.setOnClickListener { v ->
                val tagSymbol = v.getTag(R.id.tag_symbol) as String
                val tagName = v.getTag(R.id.tag_name) as String
                val tagRegion = v.getTag(R.id.tag_region) as String
                val tagSecType = v.getTag(R.id.tag_sec_type) as String?
                L.d("click toggle", tagSymbol)
                val stock = IBContract(
                    tagSymbol,
                    tagName,
                    tagRegion,
                    tagSecType
                )
                // A fund region forces secType to FUND, overriding the cursor's type.
                if (Region.fromString(tagRegion).isFund) {
                    stock.secType = SecType.FUND
                }
                // The tracked add flag is the opposite of current whole-portfolio membership, read
                // before the toggle; the toggle's outcome arrives later as a
                // PORTFOLIO_SINGLE_TOGGLE broadcast.
                TrackUtils.onTogglePortfolio(
                    "搜索（添加股票历史搜索）",
                    !KernelService.getQuoteService().isInPortfolio(stock.key),
                    stock
                )
                PortfolioModel.togglePortfolio(stock, groupId)
            }
        }
    }

    /**
     * Lists StockMarket items from the watchlist, reusing convertView when one is given.
     */
    private inner class GroupStockAdapter(context: Context?) : MyArrayAdapter<StockMarket?>(context, 0) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                view = ViewUtil.newInstance(parent, R.layout.list_item_add_stock_to_group)
            }
            if (view != null) {
                val layoutStock = view.findViewById<View>(R.id.layout_stock)
                val tvName = view.findViewById<TextView>(R.id.text_search_stock_name)
                val btnAdd = view.findViewById<TextView>(R.id.text_add_to_group)
                val imageStockRegion = view.findViewById<ImageView>(R.id.image_stock_region)
                val tvCode = view.findViewById<TextView>(R.id.text_search_stock_code)
                val tvHalted = view.findViewById<TextView>(R.id.text_search_halted)
                val stock = getItem(position)
                // Opens the detail page with the item cast to IBContract.
                layoutStock.setOnClickListener { Navigations.startStockDetail(view.context, stock as IBContract) }
                tvCode.text = stock!!.firstLineInfo
                tvName.text = stock.secondLineInfo
                // Sets the item's region to FUT in place, so the stored item keeps that region for
                // later binds.
                if (stock.secType === SecType.FUT) {
                    stock.region = Region.FUT
                }
                UIUtils.setRegionIcon(imageStockRegion, stock.region)
                // Stocks already in the custom group get a disabled added label; others get an
                // active add button.
                if (PortfolioModel.isInCustomGroupPortfolio(stock.key)) {
                    btnAdd.text = ResourceUtil.getString(R.string.common_added)
                    btnAdd.setTextColor(ResourceUtil.getColorFromTheme(view.context, android.R.attr.textColorPrimary))
                    btnAdd.isEnabled = false
                } else {
                    btnAdd.text = ResourceUtil.getString(R.string.common_add_to_current_group)
                    btnAdd.setTextColor(ResourceUtil.getColor(R.color.text_link2))
                    btnAdd.isEnabled = true
                    // The button is disabled at once after toggling, before the broadcast redraws
                    // the row with its new state.
                    btnAdd.setOnClickListener {
                        PortfolioModel.togglePortfolio(stock as IBContract, groupId)
                        btnAdd.setTextColor(ResourceUtil.getColor(R.color.text_link2))
                        btnAdd.isEnabled = false
                    }
                }
                gone(tvHalted)
            }
            return view!!
        }
    }

    companion object {
        @JvmStatic
        fun addExtra(bundle: Bundle, groupId: String, groupName: String) {
            bundle.putString("id", groupId)
            bundle.putString("name", groupName)
        }
    }
}
