/*
 * Lets the user choose which contracts to overlay on a price chart for one contract passed in the
 * intent, then returns that choice. Both list adapters share one list, compareStocks, which starts
 * with the passed contract. The lower list shows watchlist entries or search results that can be
 * toggled in or out, and the upper list shows the current picks. Each adapter's callback refreshes
 * the other, so the two lists stay in step. Typing routes queries through SearchStockProvider,
 * whose cursor rows become contracts; clearing the text restores the watchlist. Confirming drops
 * the passed contract, saves the remaining picks under its key and returns them as a string extra.
 */
package com.quaroza.stockdetail.ui.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.loader.app.LoaderManager
import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.widget.RightClearEditText
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.WIChain
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.search.SearchStockProvider
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

/**
 * Screen that edits the comparison set for the contract in the "contract" extra and reports it
 * through setResult.
 */
class ChartCompareSettingPortraitActivity : BaseStockActivity() {

    private val mListStockListAdded: ListView by lazyFind(R.id.list_stock_list_added)
    private val mListStockList: ListView by lazyFind(R.id.list_stock_list)
    private val mEditAbSearchStock: RightClearEditText by lazyFind(R.id.edit_ab_search_stock)
    private val mLayoutSearch: RelativeLayout by lazyFind(R.id.layout_search)
    private val btnClose: View by lazyFind(R.id.ab_btn_back)
    private val btnCompareComplete: View by lazyFind(R.id.btn_overlay_ok)

    private lateinit var chartCompareSettingAdapter: ChartCompareSettingAdapter
    private lateinit var chartCompareAddedAdapter: ChartCompareAddedAdapter

    /**
     * Shared, mutable selection: index 0 is the passed contract and later entries are the picks.
     * Both adapters read and change this same instance, and the cap of 3 in
     * ChartCompareSettingAdapter counts the passed contract too.
     */
    private val compareStocks = arrayListOf<IBContract>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBackEnabled(true)
        hideActionBar()

        setContentView(R.layout.activity_chart_compare_setting_portrait)
        // The contract is parsed and added before the adapters are built, so
        // ChartCompareAddedAdapter reads it as fixedSymbol.
        val intentContract = IBContract.fromString(intent.getStringExtra("contract"))
        compareStocks.add(intentContract)

        // Each callback refers to the other adapter's lateinit field. This works because callbacks
        // only run on row taps, after both fields are assigned below.
        chartCompareSettingAdapter = ChartCompareSettingAdapter(getContext(), compareStocks) {
            chartCompareAddedAdapter.notifyDataSetChanged()
        }
        chartCompareAddedAdapter = ChartCompareAddedAdapter(getContext(), compareStocks) {
            chartCompareSettingAdapter.notifyDataSetChanged()
        }

        mListStockList.adapter = chartCompareSettingAdapter
        mListStockListAdded.adapter = chartCompareAddedAdapter

        // Saved picks are looked up by the passed contract's key, the same key used when saving on
        // confirm.
        val compareStockSaved = QuotePrefs.getCompareStock(intentContract.key)
        val filterKeys = compareStockSaved.map { it.key }.toMutableList()
        filterKeys.add(intentContract.key)

        // Watchlist candidates leave out the chart's own contract, so it cannot be toggled off
        // from the lower list. This list is what the lower list shows whenever the search text is
        // empty.
        val filterResult = PortfolioModel.getWatchlistByGroup(PortfolioGroupType.ALL).filter {
            it.key != intentContract.key
        }.toMutableList()

        val searchStockProvider =
                SearchStockProvider(null, object : SearchStockProvider.SearchProvider {

                    override fun getSupportLoaderManager(): LoaderManager = LoaderManager.getInstance(getActivity())
                    override fun getContext(): Context = getActivity()
                    override fun getComponentName(): ComponentName = getActivity().componentName

                    override fun getKeyword(): String {
                        return mEditAbSearchStock.text.toString()
                    }

                    override fun getSearchMarket(): String = ""

                    override fun getSearchLimit(): Int = 0

                    // Builds a contract from one search row by column name; getColumnIndexOrThrow
                    // throws if a column is missing. Futures take the FUT region instead of the
                    // row's region. WIChain security types become WIChain objects, and all other
                    // types become plain IBContract.
                    fun getItemContract(cursor: Cursor): IBContract {
                        val symbol = cursor.getString(cursor.getColumnIndexOrThrow("security_key"))
                        val stockName = cursor.getString(cursor.getColumnIndexOrThrow("security_name"))
                        val region = cursor.getString(cursor.getColumnIndexOrThrow("security_region"))
                        val secType = cursor.getString(cursor.getColumnIndexOrThrow("security_sec_type"))
                        val halted = cursor.getInt(cursor.getColumnIndexOrThrow("security_halted"))
                        val realRegion = if (SecType.isFuture(secType)) Region.FUT.name else region
                        return if (SecType.isWIChain(secType)) WIChain(symbol, stockName, realRegion, secType, halted)
                        else IBContract(symbol, stockName, realRegion, secType, halted)
                    }

                    // Replaces the lower list with every row of the new cursor, but only while the
                    // search field has focus. Results that arrive after focus is lost leave the
                    // list unchanged, and a null cursor is ignored.
                    override fun onCursorChanged(cursor: Cursor?) {
                        if (mEditAbSearchStock.isFocused && cursor != null) {
                            chartCompareSettingAdapter.clear()
                            for (i in 0 until cursor.count) {
                                cursor.moveToPosition(i)
                                val contract = getItemContract(cursor)
                                chartCompareSettingAdapter.add(contract)
                            }
                        }
                    }
                })
        mEditAbSearchStock.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty text restores the filtered watchlist instead of running a query, so
                // clearing the field brings back the starting list.
                if (s.isNullOrEmpty()) {
                    chartCompareSettingAdapter.clear()
                    chartCompareSettingAdapter.addAll(filterResult)
                } else {
                    searchStockProvider.onQueryTextChange(mEditAbSearchStock.text.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Provider loading starts on focus rather than at creation, which matches the focus check
        // in onCursorChanged.
        mEditAbSearchStock.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                searchStockProvider.startLoading()
            }
        }

        // Initial fill of the lower list with the watchlist candidates.
        chartCompareSettingAdapter.clear()
        chartCompareSettingAdapter.addAll(filterResult)

        // Previously saved picks for this contract are handed to the upper list through its
        // adapter.
        chartCompareAddedAdapter.addAll(compareStockSaved)

        btnCompareComplete.setOnClickListener {
            val resIntent = Intent()
            // The passed contract is removed so the returned extra and the saved list hold only
            // the picks. For example, [A, B, C] with A passed in returns and saves [B, C].
            compareStocks.remove(intentContract)
            resIntent.putExtra("contract", IBContract.toString(compareStocks))
            QuotePrefs.saveCompareStock(intentContract.key, compareStocks)
            setResult(Activity.RESULT_OK, resIntent)
            finish()
        }

        // Closing finishes without setResult, so nothing is returned or saved.
        btnClose.setOnClickListener {
            finish()
        }
    }

    /**
     * Binds one contract row for both lists: name and code text, a text size chosen by length, and
     * a region icon.
     */
    internal class PortfolioViewHolder(view: View) {

        protected var region: ImageView = view.findViewById(R.id.image_stock_region)
        protected var name: TextView = view.findViewById(R.id.text_stock_name)
        protected var code: TextView = view.findViewById(R.id.text_stock_code)
        var addBtn: ImageView = view.findViewById(R.id.image_search_stock_add_or_remove)

        fun bindData(item: IBContract, contains: ArrayList<IBContract>) {
            val nameString = item.firstLineInfo
            val codeString = item.secondLineInfo
            name.text = nameString
            code.text = codeString

            // More than 12 UTF-16 units selects the small size, so a 13-unit name is small and a
            // 12-unit one is middle. The code text switches the same way between small and large.
            if (StringUtil.getLengthUtf16(nameString) > 12) {
                ViewUtil.setTextSize(name, R.dimen.text_list_item_stock_name_small)
            } else {
                ViewUtil.setTextSize(name, R.dimen.text_list_item_stock_name_middle)
            }

            if (StringUtil.getLengthUtf16(codeString) > 12) {
                ViewUtil.setTextSize(code, R.dimen.text_list_item_stock_code_small)
            } else {
                ViewUtil.setTextSize(code, R.dimen.text_list_item_stock_code_large)
            }

            // Checks run in order, so a future gets the future icon even if another flag is also
            // set. Only contracts matching none of the checks use the region string.
            if (item.isFuture) {
                region.setImageResource(R.drawable.ic_region_future)

            } else if (item.isBondYield || item.isBond){
                region.setImageResource(R.drawable.ic_region_bd)

            } else if (item.isForex) {
                region.setImageResource(R.drawable.ic_region_fx)

            } else {
                val regionStr = item.region
                UIUtils.setRegionIcon(region, regionStr)
            }
        }

        /**
         * The listener is set on the whole row view passed in, so tapping anywhere on the row
         * triggers it.
         */
        fun setBtnAddOnClickListener(itemView: View, clickListener: View.OnClickListener) {
            itemView.setOnClickListener(clickListener)
        }
    }

    /**
     * Lower list adapter: each row shows the added or add icon depending on whether a contract
     * with the same key is in compareStocks, and a tap toggles it.
     */
    class ChartCompareSettingAdapter(context: Context, var compareStocks: ArrayList<IBContract>, var runnable: Runnable) :
            MyArrayAdapter<IBContract>(context, 0) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: PortfolioViewHolder
            var convertViewLocal = convertView

            // Row views are recycled: a new view stores its holder in tag, and a reused view takes
            // the holder back from it.
            if (null == convertViewLocal) {
                convertViewLocal =
                        ViewUtil.newInstance(context, R.layout.list_item_stock_compare_setting_portrait)
                holder = PortfolioViewHolder(convertViewLocal)
                convertViewLocal?.tag = holder
            } else {
                holder = convertViewLocal.tag as PortfolioViewHolder
            }

            val contract = getItem(position)
            holder.bindData(contract!!, compareStocks)

            if (compareStocks.any { it.key == contract.key }) {
                holder.addBtn.setImageResource(ResourceUtil.getDrawableResId(holder.addBtn.context, R.attr.addedOverlayIcon))
            } else {
                holder.addBtn.setImageResource(ResourceUtil.getDrawableResId(holder.addBtn.context, R.attr.addOverlayIcon))
            }

            // If the key is already present, the first match is removed. Otherwise the contract is
            // added only while fewer than 3 are present and it is a stock, forex, a bond yield, or
            // hasBKDetail() is true; any other type gets a toast. With the passed contract plus
            // one pick, size 2 allows one more, and at 3 the limit toast shows. runnable runs in
            // every case so the upper list redraws.
            holder.setBtnAddOnClickListener(convertViewLocal!!) {
                if (compareStocks.any { it.key == contract.key }) {
                    compareStocks.remove(compareStocks.first { it.key == contract.key })
                    notifyDataSetChanged()
                }else if (compareStocks.size < 3){
                    if (contract.isStock || contract.hasBKDetail() || contract.isForex || contract.isBondYield) {
                        compareStocks.add(contract)
                        notifyDataSetChanged()
                    }else{
                        Toasts.show(R.string.common_the_stock_price_comparison_does)
                    }
                }else{
                    Toasts.show(R.string.common_you_can_only_add_up_1)
                }
                runnable.run()
            }
            return convertViewLocal
        }
    }


    /**
     * Upper list adapter over the picks; setDirectly receives compareStocks at creation.
     */
    class ChartCompareAddedAdapter(context: Context, var compareStocks: ArrayList<IBContract>, var runnable: Runnable) :
            MyArrayAdapter<IBContract>(context, 0) {

        // The first contract is the one the screen was opened for; it cannot be removed.
        var fixedSymbol: String = compareStocks.getOrNull(0)?.symbol ?: ""

        init {
            setDirectly(compareStocks)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: PortfolioViewHolder
            var innerConvertView = convertView

            if (null == innerConvertView) {
                innerConvertView =
                        ViewUtil.newInstance(context, R.layout.list_item_stock_compare_setting_portrait)
                holder = PortfolioViewHolder(innerConvertView)
                innerConvertView?.tag = holder
            } else {
                holder = innerConvertView.tag as PortfolioViewHolder
            }

            val contract = getItem(position)
            holder.bindData(contract!!, compareStocks)

            // A tap removes the contract unless its symbol equals fixedSymbol, so the chart's own
            // contract stays. Removal here uses equality on the contract, while the lower list
            // matches by key.
            holder.setBtnAddOnClickListener(innerConvertView!!) {
                if (contract.symbol != fixedSymbol) {
                    compareStocks.remove(contract)
                    notifyDataSetChanged()
                    runnable.run()
                }
            }
            // The delete icon is hidden for the fixed contract, so its row offers no removal.
            holder.addBtn.visibleOrGone(fixedSymbol != contract.symbol)
            holder.addBtn.setImageResource(ResourceUtil.getDrawableResId(holder.addBtn.context, R.attr.deleteOverlayIcon))
            return innerConvertView
        }
    }
}
