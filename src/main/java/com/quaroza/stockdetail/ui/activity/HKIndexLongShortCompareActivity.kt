/*
 * Shows a long/short comparison screen for a Hong Kong index: a chart for the chosen index and a
 * list that switches between two stock rankings. The index selector sets symbol and asks
 * MarketModel for comparison data. Results come back as broadcast events, registered in
 * onCreateEventHandler, which either update the chart or fill the longList/shortList caches. The
 * stock selector's listener renders the matching cache through updateList. Both choice listeners
 * use views assigned later in onCreate, including listHeader and listAdapter, so no selection may
 * fire before onCreate has finished binding views.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.HKIndexAnalysisData
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.quote.model.MarketModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.EmptyWrapperAdapter
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.adapter.HKIndexLongShortListHeader
import com.quaroza.stockdetail.ui.adapter.getHKIndexLongShortAdapter
import com.quaroza.stockdetail.ui.widget.LongShortCompareChart

/**
 * 港股指数多空对比
 */

class HKIndexLongShortCompareActivity : BaseStockActivity(),
    View.OnClickListener {

    /**
     * Read from the intent by getExtras and replaced whenever the index choice changes;
     * loadDataOnCreate maps it back to a selector position.
     */
    private lateinit var symbol: String

    /**
     * Cached responses for the two stock rankings. Each stays null until its event brings a
     * non-empty list, and a later failed or empty response leaves the previous value in place.
     */
    private var longList: HKIndexAnalysisData.LongShortList? = null
    private var shortList: HKIndexAnalysisData.LongShortList? = null

    private lateinit var chart: LongShortCompareChart
    private lateinit var dateView: TextView
    private lateinit var singleChoiceIndex: SingleChoiceView
    private lateinit var singleChoiceStock: SingleChoiceView
    private lateinit var recyclerView: RecyclerView
    private lateinit var listAdapter: DslAdapter<HKIndexAnalysisData.LongShortListItem>
    private lateinit var listHeader: HKIndexLongShortListHeader
    private lateinit var listPanel: View

    companion object {
        private const val EXTRA_SYMBOL = "symbol"
        /**
         * Writes the symbol under the same key that getExtras reads, so callers must use this
         * before starting the activity.
         */
        fun putExtras(intent: Intent, symbol: String) {
            intent.putExtra(EXTRA_SYMBOL, symbol)
        }
    }

    private fun getExtras() {
        // Falls back to the HSI symbol when there is no intent or no symbol extra.
        symbol = intent?.getStringExtra(EXTRA_SYMBOL) ?: IBContract.HSI_CONTRACT.symbol
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        setTitle(R.string.common_longshort_game)

        getExtras()

        setContentView(R.layout.activity_hk_index_long_short_compare)

        dateView = findViewById(R.id.date)
        chart = findViewById(R.id.chart)
        listPanel = findViewById(R.id.list_panel)

        singleChoiceIndex = findViewById(R.id.single_choice_index)
        singleChoiceIndex.setData(arrayListOf<String>().apply {
            add(ResourceUtil.getString(R.string.common_hsi_index))
            add(ResourceUtil.getString(R.string.common_hscei))
        })
        singleChoiceIndex.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            // Position 0 loads HSI and any other position loads HSCEI. Every change, whether made
            // by the user or not, sends a new request, and its result arrives as
            // MARKET_HK_INDEX_LONG_SHORT_COMPARE.
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                if (pos == 0) {
                    symbol = IBContract.HSI_CONTRACT.symbol
                    MarketModel.loadHKIndexLongShortCompare(symbol)
                } else {
                    symbol = IBContract.HSCEI_CONTRACT.symbol
                    MarketModel.loadHKIndexLongShortCompare(symbol)
                }
            }
        })

        singleChoiceStock = findViewById(R.id.single_choice_stock)
        singleChoiceStock.setData(arrayListOf<String>().apply {
            add(ResourceUtil.getString(R.string.common_bulls_lead))
            add(ResourceUtil.getString(R.string.common_short_suppression))
        })
        singleChoiceStock.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            // Position 0 shows the long ranking with a long-power last column; otherwise the short
            // ranking with a short-pressure column. If that cache is still null, updateList shows
            // the empty state.
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                if (pos == 0) {
                    listHeader.setLastColumnText(ResourceUtil.getString(R.string.common_long_power))
                    updateList(longList)
                } else {
                    listHeader.setLastColumnText(ResourceUtil.getString(R.string.common_short_pressure))
                    updateList(shortList)
                }
            }
        })

        findViewById<TextView>(R.id.text_title).setOnClickListener(this)
        findViewById<TextView>(R.id.title_pool).setOnClickListener(this)

        recyclerView = findViewById(R.id.list)
        recyclerView.apply {
            // the list is embedded in a scrolling page, so it does not scroll itself
            layoutManager = object : LinearLayoutManager(this@HKIndexLongShortCompareActivity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // listAdapter is kept separately because updateList fills and notifies it directly,
            // while the RecyclerView is given the EmptyWrapperAdapter wrapping it.
            listAdapter = getHKIndexLongShortAdapter()
            adapter = EmptyWrapperAdapter(listAdapter)
        }

        listHeader = findViewById(R.id.list_header)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()

        // Any symbol other than HSI, for example one passed in through putExtras, selects the
        // second (HSCEI) position.
        if (symbol == IBContract.HSI_CONTRACT.symbol) {
            singleChoiceIndex.setSelectedPos(0)
        } else {
            singleChoiceIndex.setSelectedPos(1)
        }

        // The two ranking lists are requested only when AccountKernelModel.isHkQuoteLv2() is true.
        // Otherwise nothing here makes listPanel visible and both caches stay null.
        if (AccountKernelModel.isHkQuoteLv2()) {
            singleChoiceStock.setSelectedPos(0)
            MarketModel.loadHKIndexLongLeader()
            MarketModel.loadHKIndexLongShortSuppress()
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.MARKET_HK_INDEX_LONG_SHORT_COMPARE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // items stays null on a failed response, a missing "item" element, an unparsable
                // payload or an empty list. chart.update is called in every case, receiving null
                // in those cases.
                var items: ArrayList<HKIndexAnalysisData.LongShortCompareItem>? = null
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    GsonHelper.getAsJsonElement(IntentUtil.extractMsg(intent), "item")?.let {
                        val data = HKIndexAnalysisData.LongShortCompare.fromJson(it)
                        if (data != null && !CollectionUtil.isEmpty(data.items)) {
                            items = data.items
                        }
                    }
                }
                chart.update(items)
            }
        })
        registerEvent(Event.MARKET_HK_INDEX_LONG_LEADER, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Handles the long ranking; the short-suppress handler below mirrors it with
                // shortList.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    IntentUtil.extractMsg(intent)?.let {
                        val data = HKIndexAnalysisData.LongShortList.fromJson(it)
                        // Empty or unparsable data returns without touching the cache or the
                        // panel's visibility.
                        if (data == null || CollectionUtil.isEmpty(data.items)) {
                            return@let
                        }
                        longList = data
                        ViewUtil.setVisibleOrGone(listPanel, true)
                        // The stock selector's choice listener is the only shown path into
                        // updateList, so the newly cached data reaches the list through this
                        // reselect call.
                        singleChoiceStock.reselect()
                    }
                }
            }
        })
        registerEvent(Event.MARKET_HK_INDEX_SHORT_SUPPRESS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    IntentUtil.extractMsg(intent)?.let {
                        val data = HKIndexAnalysisData.LongShortList.fromJson(it)
                        if (data == null || CollectionUtil.isEmpty(data.items)) {
                            return@let
                        }
                        shortList = data
                        ViewUtil.setVisibleOrGone(listPanel, true)
                        singleChoiceStock.reselect()
                    }
                }
            }
        })
    }

    /**
     * Both titles open an explanatory message dialog, each with its own title and body strings.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.text_title -> {
                MessageDialogs.showMessage(context,
                    R.string.common_chages_in_longshort_game,
                    R.string.common_statistics_of_the_game_process_1,
                    0, null
                )
            }
            R.id.title_pool -> {
                MessageDialogs.showMessage(context,
                    R.string.common_longshort_game_stock,
                    R.string.common_long_short_game_stock_statistics,
                    0, null)
            }
        }
    }

    /**
     * Replaces the list contents with listData's items and sets the update-date label from
     * listData.date, or clears the list, blanks the date and hides the header when there is
     * nothing to show.
     */
    private fun updateList(listData: HKIndexAnalysisData.LongShortList?) {
        if (listData == null || CollectionUtil.isEmpty(listData.items)) {
            dateView.text = ""
            listAdapter.clear()
            listAdapter.notifyDataSetChanged()
            ViewUtil.setVisibleOrGone(listHeader, false)
        } else {
            dateView.text = ResourceUtil.getString(R.string.common_updated_s, listData.date)
            listAdapter.clear()
            // The non-null assertion relies on the CollectionUtil.isEmpty check above having
            // returned false for items.
            listAdapter.addAll(listData.items!!)
            ViewUtil.setVisibleOrGone(listHeader, true)
        }
        // Runs after either branch so the RecyclerView reflects the cleared or refilled adapter.
        listAdapter.notifyDataSetChanged()
    }
}
