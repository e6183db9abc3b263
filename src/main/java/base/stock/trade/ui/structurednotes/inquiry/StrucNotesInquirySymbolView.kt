/*
 * Lets the user pick underlying symbols for an inquiry form and shows a latest-price row for each
 * one. Typing in the input sends a stock-suggestion request, and the results are shown only when
 * setSearchResult is called. Picking a result calls addSymbols, which stores the symbol in
 * symbolList and reloads brief quotes for the whole list. A successful load rebuilds the price
 * rows and replaces selectedContracts. makeCommitParams copies selectedContracts into the request
 * only while they still match symbolList, and a SymbolListener is told about focus changes,
 * selections and clears.
 */
package base.stock.trade.ui.structurednotes.inquiry

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.addTextChangedListener
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.KeyboardUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.InquiryCommitParams
import com.quaroza.kernel.retrofit.isSuccess
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.utils.UIUtils

class StrucNotesInquirySymbolView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private val symbolLayout by lazyFind<View>(R.id.symbol_layout)
    private val symbolTitleTv by lazyFind<TextView>(R.id.symbol_title)
    private val symbolInputTipsTv by lazyFind<View>(R.id.symbol_input_tips)
    private val symbolListView by lazyFind<RecyclerView>(R.id.symbol_selected_list_view)
    private val searchListView by lazyFind<RecyclerView>(R.id.symbol_search_list)
    private val searchEmptyView by lazyFind<View>(R.id.list_layout_empty_data)
    private val latestPriceLayout by lazyFind<LinearLayout>(R.id.latest_price_layout)
    private val symbolInputEt by lazyFind<EditText>(R.id.symbol_input)
    private val symbolListAdapter = SymbolListAdapter()
    private val searchListAdapter = RISearchListAdapter()

    private var listener: SymbolListener? = null
    /**
     * Holds the latest input text, so setSearchResult can ignore replies that arrive after the
     * input has been emptied.
     */
    private var searchKeyword = ""
    /**
     * Chosen symbols in insertion order, kept free of duplicates by addSymbols; both adapters and
     * the price-row matching read it directly.
     */
    private val symbolList = ArrayList<String>()

    /**
     * Quote data from the last successful load, compared against symbolList by isFindAllMarket;
     * tag removal and reset do not touch it.
     */
    private val selectedContracts = mutableListOf<StockMarket>()
    /**
     * Checked only by the symbol-row click handler before reopening the input; addSymbols does not
     * check it.
     */
    private val maxSymbolCount = 4

    init {
        // Must run before any lazyFind property is read, since those views live in this inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_struc_notes_inquiry_symbol,
            this, true)

        symbolListView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = symbolListAdapter
        }

        searchListView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = searchListAdapter
        }
        findViewById<TextView>(R.id.list_data_no_text).text =
            context.getString(R.string.mobile_comm_common_search_not_results)

        // symbolList marginStart
        symbolTitleTv.post {
            (symbolListView.layoutParams as MarginLayoutParams).apply {
                // Runs in post so the title has been measured; read earlier, its width would still
                // be 0 and the list would not be offset past it.
                setMargins(symbolTitleTv.width, 0, 0, 0)
                symbolListView.requestLayout()
            }
        }

        symbolLayout.setOnClickListener {
            if (symbolList.size < maxSymbolCount) {
                symbolInputEt.visible()
                symbolInputEt.requestFocus()
                KeyboardUtil.showSoftKeyboard(symbolInputEt)
            }
        }

        // 标题点击不做处理
        symbolTitleTv.setOnClickListener { }

        // Every edit updates searchKeyword; a non-empty text starts a suggestion request limited
        // to the US and HK regions, and an empty text hides both the result list and the empty
        // view.
        symbolInputEt.addTextChangedListener(onTextChanged = { s: CharSequence?, _: Int, _: Int, _: Int ->
            searchKeyword = s.toString()
            if (null != s && s.isNotEmpty()) {
                KernelService.getCommunityService()
                    .suggestStock(
                        Event.SEARCH_SUGGESTION_STOCK, s.toString(),
                        "FCN", Region.US.name + "," + Region.HK.name, false
                    )
            } else {
                searchListView.gone()
                searchEmptyView.gone()
            }
        })

        // Switches between edit mode (input shown; tag list, tips and price rows hidden) and
        // display mode (the reverse, with the keyboard closed); the listener hears every change.
        symbolInputEt.setOnFocusChangeListener { _, focused ->
            listener?.onInputFocus(focused)
            if (focused) {
                symbolInputTipsTv.gone()
                latestPriceLayout.gone()
            } else {
                latestPriceLayout.visible()
                KeyboardUtil.hideSoftKeyboard(symbolInputEt)
            }
            symbolListView.visibleOrGone(!focused)
            symbolInputEt.visibleOrGone(focused)
        }
    }

    /**
     * Clearing the text first runs the text watcher, which empties searchKeyword and hides the
     * search views; clearFocus then makes the focus listener restore display mode.
     */
    fun clearSymbolInputFocus() {
        symbolInputEt.setText("")
        if (symbolInputEt.hasFocus()) {
            symbolInputEt.clearFocus()
        }
    }

    /**
     * Skips symbols already present, but the listener still receives items exactly as passed: with
     * symbolList [A] and items [A, B], symbolList becomes [A, B] and onSymbolSelected gets [A, B].
     */
    fun addSymbols(items: List<String>) {

        items.forEach {
            if (!symbolList.contains(it)) {
                symbolList.add(it)
            }
        }
        symbolListAdapter.notifyDataSetChanged()

        symbolInputEt.text?.clear()
        symbolInputEt.clearFocus()
        // Old price rows vanish at once; new ones appear only if the quote request in
        // loadStockDetail succeeds.
        latestPriceLayout.removeAllViews()

        loadStockDetail()

        listener?.onSymbolSelected(items)
        symbolInputEt.gone()
    }

    /**
     * Reads symbolList live, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private inner class SymbolListAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return SymbolViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_fcn_symbol_tag, parent, false
                )
            )
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            (holder as SymbolViewHolder).render(symbolList[position])
        }

        override fun getItemCount(): Int {
            return symbolList.size
        }

    }

    inner class SymbolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tagView: View = itemView.findViewById(R.id.tag_wrapper)
        private val tagName: TextView = itemView.findViewById(R.id.tag_name)
        fun render(item: String) {
            tagName.text = item
            // Removes the symbol and its price row, found through the tag set in
            // onLoadStockDetailDataComplete; selectedContracts keeps the removed stock, so with
            // symbols [A, B] reduced to [A], the sizes 1 and 2 differ and isFindAllMarket returns
            // false.
            tagView.setOnClickListener {
                symbolList.remove(item)
                latestPriceLayout.children.forEach {
                    if (it.tag == item) {
                        latestPriceLayout.removeView(it)
                    }
                }

                // Removing the last symbol resets the whole view, which also hides the price area
                // and notifies onSymbolClear.
                if (symbolList.isEmpty()) {
                    reset()
                }
                symbolListAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Requests brief quotes for every symbol in symbolList, not just the newly added ones. Only
     * one level of FontScaleContext or TigerThemeContext is unwrapped. Any other context must
     * itself be a BaseStockActivity, because scheduleUIResumed needs one.
     */
    private fun loadStockDetail() {
        val stockBriefData = KernelService.getQuoteService().getStockBriefData(false, false,
            symbolList)
        // 取出被包装的 Activity
        val ctx = context
        val activity = when (ctx) {
            is FontScaleContext -> ctx.originalContext
            is TigerThemeContext -> ctx.originalContext
            else -> ctx
        }
        if (!BaseStockActivity::class.java.isAssignableFrom(activity.javaClass)) {
            // Thrown when the unwrapped context is not a BaseStockActivity, so no request is
            // scheduled.
            throw NullPointerException("null cannot be cast to non-null type com.quaroza.stock.ui.BaseStockActivity")
        }
        stockBriefData
            .scheduleUIResumed(activity as BaseStockActivity).whenComplete { t, _ ->
                if (t.isSuccess()) {
                    // Only successful replies are handled; after a failure the price area stays
                    // empty and selectedContracts keeps its old contents.
                    onLoadStockDetailDataComplete(t.getItemBeans())
                }
            }
    }

    /**
     * Replaces both the price rows and selectedContracts with the response. Each row is tagged
     * with its symbol so a tag tap can find and remove it.
     */
    private fun onLoadStockDetailDataComplete(data: List<StockMarket>) {
        latestPriceLayout.visible()
        latestPriceLayout.removeAllViews()

        selectedContracts.clear()
        selectedContracts.addAll(data)

        data.forEach {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_contract_price_info, latestPriceLayout, false)
            val ivRegion = itemView.findViewById<ImageView>(R.id.selected_image_region)
            val tvSymbol = itemView.findViewById<TextView>(R.id.selected_stock_symbol)
            val tvPrice = itemView.findViewById<TextView>(R.id.latest_price)
            latestPriceLayout.addView(itemView)

            itemView.tag = it.symbol
            UIUtils.setRegionIcon(ivRegion, Region.convertRegion(it.region.name))
            tvSymbol.text = it.symbol
            tvPrice.text = " " + it.realLatestPriceInfoString
            tvPrice.setTextColor(it.realChangeColor)
        }
    }

    /**
     * Keeps its own copy of the results, so later changes to the caller's list do not affect what
     * is shown.
     */
    private inner class RISearchListAdapter :
        RecyclerView.Adapter<ContentViewHolder>() {

        private val dataList = mutableListOf<IBContract>()
        fun setData(data: List<IBContract>) {
            this.dataList.apply {
                clear()
                addAll(data)
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ContentViewHolder {
            return ContentViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_fcn_inquiry_search_list, parent, false
                )
            )
        }

        override fun onBindViewHolder(
            holder: ContentViewHolder,
            position: Int
        ) {
            holder.render(dataList[position])
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameCodeContainer =
            itemView.findViewById<LinearLayout>(R.id.name_code_container)
        private val nameTv = itemView.findViewById<TextView>(R.id.stock_name)
        private val regionIv = itemView.findViewById<ImageView>(R.id.image_region)
        private val symbolTv = itemView.findViewById<TextView>(R.id.stock_symbol)
        fun render(item: IBContract) {
            nameTv.text = item.firstLineInfo ?: "--"
            symbolTv.text = item.secondLineInfo ?: "--"
            UIUtils.setRegionIcon(regionIv, Region.convertRegion(item.region.name))

            // Tapping the name/code area adds this one symbol through the same path as any other
            // selection, then records a tracking event with the symbol.
            nameCodeContainer.setOnClickListener {
                addSymbols(listOf(item.symbol))
                TrackUtils.onActionInput(
                    "询价页","搜索按钮",
                    mapOf("symbol_name" to item.symbol))
            }
        }
    }

    /**
     * Results are dropped while the keyword is empty; an empty result list shows the empty view
     * instead of the list.
     */
    fun setSearchResult(result: List<IBContract>) {
        if (searchKeyword.isEmpty()) {
            return
        }
        if (result.isEmpty()) {
            searchListView.gone()
            searchEmptyView.visible()
        } else {
            searchEmptyView.gone()
            searchListView.visible()
            searchListAdapter.setData(result)
        }
    }

    /**
     * Appends one (symbol, region name) entry per contract and never clears underlyingList. When
     * quotes don't match symbolList, it starts a reload and leaves params unchanged, so the caller
     * must call again after the load completes.
     */
    fun makeCommitParams(params: InquiryCommitParams) {
        if (isFindAllMarket()) { // 输入的标的均已查到行情，提交这些标的
            selectedContracts.forEach { stock ->
                params.underlyingList.add(
                    InquiryCommitParams.UnderlyingList(
                        stock.symbol,
                        stock.region.name
                    )
                )
            }
        } else {
            loadStockDetail()
        }
    }

    /**
     * Requires equal sizes and every contract symbol to appear in symbolList; for example, symbols
     * [A, B] with contracts [A] gives false.
     */
    private fun isFindAllMarket(): Boolean {
        if (symbolList.size != selectedContracts.size) {
            return false
        }
        selectedContracts.forEach {
            if (!symbolList.contains(it.symbol)) {
                return false
            }
        }
        return true
    }

    /**
     * Clears the symbols and price rows but not selectedContracts, so isFindAllMarket stays false
     * after a reset until a new load runs.
     */
    fun reset() {
        symbolList.clear()
        symbolListAdapter.notifyDataSetChanged()
        latestPriceLayout.removeAllViews()

        latestPriceLayout.gone()
        listener?.onSymbolClear()
        symbolInputEt.visible()
    }

    /**
     * Shows the input tip when no symbol is chosen; the focus listener hides the tip again as soon
     * as the input gains focus.
     */
    fun checkParamValid(): Boolean {
        val valid = symbolList.isNotEmpty()
        if (!valid) {
            symbolInputTipsTv.visible()
        }
        return valid
    }

    fun setListener(listener: SymbolListener) {
        this.listener = listener
    }

    /**
     * onInputFocus fires on every focus change of the input, onSymbolSelected gets the exact list
     * passed to addSymbols, and onSymbolClear fires from reset.
     */
    interface SymbolListener {
        fun onInputFocus(focus: Boolean)

        fun onSymbolSelected(symbol: List<String>)

        fun onSymbolClear()
    }
}
