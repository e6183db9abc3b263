/*
 * Lets the user search contracts by keyword and returns the picked one to the caller as JSON in a
 * result intent. Each text change or the done key calls search, which asks the community service
 * for suggestions. The answer comes back as a SEARCH_SUGGESTION_STOCK broadcast, is filtered by
 * the search type and kept in dataNet, and refreshUI shows it. With an empty keyword, refreshUI
 * shows recent picks, which are loaded from preferences and saved back on each pick. Callers build
 * the intent with newIntent and read the pick with getResult.
 */
package com.quaroza.analysis.ui.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.LimitQueue
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.widget.RightClearEditText
import com.google.gson.reflect.TypeToken
import com.quaroza.analysis.AnalysisPrefs
import com.quaroza.analysis.ui.adapter.ValuationSearchAdapter
import com.quaroza.analysis.ui.adapter.ValuationSearchAdapter.ValuationSearchOp
import com.quaroza.analysis.ui.adapter.ValuationSearchAdapter.ValuationSearchTitle
import com.quaroza.analysis.ui.fragment.BaseValuationFragment
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractSuggest
import com.quaroza.kernel.data.IBContract
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.utils.ArgumentsHandler
import com.quaroza.stock.utils.ExtraArguments
import com.quaroza.stock.utils.IntentValueHolder
import com.quaroza.stockdetail.R
import java.lang.reflect.Proxy

// Extra arguments are read from the intent through a dynamic proxy
class ValuationSearchActivity : BaseStockActivity(), View.OnClickListener, ValuationSearchActivityExtra by Proxy.newProxyInstance(
    ValuationSearchActivityExtra::class.java.classLoader,
    arrayOf(ValuationSearchActivityExtra::class.java),
    ExtraArguments.argumentsHandler
) as ValuationSearchActivityExtra {

    private lateinit var vCanelSearch: ImageButton
    private lateinit var vEditKeyword: RightClearEditText
    private lateinit var vEmptyList: TextView
    private lateinit var vListView: RecyclerView

    private lateinit var adapter: ValuationSearchAdapter

    /**
     * Recent picks, newest first because updateHistory uses offerFirst; the queue is created with
     * a limit of 10.
     */
    private val dataHistory = LimitQueue<ContractSuggest>(10)

    /**
     * Last filtered network answer; it stays null until the first successful response, and
     * refreshUI then shows an empty list.
     */
    private var dataNet: List<ContractSuggest>? = null

    /**
     * Comma-joined region names, built once in search and only when no market extra was passed.
     */
    private var marketsSupported: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeManager.disableActionBar(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_valuation_search)

        vCanelSearch = findViewById(R.id.canel_search)
        vEditKeyword = findViewById(R.id.edit_keyword)
        vEmptyList = findViewById(R.id.empty_list)
        vListView = findViewById(R.id.list_view)

        vListView.layoutManager = LinearLayoutManager(this)
        adapter = ValuationSearchAdapter()
        vListView.adapter = adapter

        vCanelSearch.setOnClickListener(this)

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after search.
        vEditKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                search()
            }
            false
        }

        // A request goes out on every edit, and clearing the box goes through search to refreshUI,
        // which shows the history again.
        vEditKeyword.addTextChangedListener(object : TextViewUtil.SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                search()
            }
        })

        vEditKeyword.postDelayed({ ViewUtil.showKeyboardAndFocusEdit(this, vEditKeyword) }, 200)

        // Contract rows end the screen with that contract, and the op row clears history; title
        // rows do nothing.
        adapter.onItemSelectedListener = (object : ValuationSearchAdapter.OnItemSelectedListener {
            override fun onItemSelected(adapter: ValuationSearchAdapter, data: Any?) {
                if (data is ContractSuggest) {
                    finishWithResult(data)
                } else if (data is ValuationSearchOp) {
                    clearHistory()
                }
            }
        })

        loadHistory()
    }

    /**
     * A null source stays null. With searchType "stock", only items whose contract isStock remain;
     * any other value, null included, keeps everything.
     */
    private fun filter(source: List<ContractSuggest>?): List<ContractSuggest>? {
        // keep only contracts matching the search type
        return source?.filter {
            val searchType = searchType
            when (searchType) {
                "index" -> it.toContract().isIndex()
                "stock" -> it.toContract().isStock()
                "industry" -> it.toContract().isBK()
                else -> true
            }
        }
    }

    private fun loadHistory() {
        val json = AnalysisPrefs.getValuationSearchHistory()
        if (!android.text.TextUtils.isEmpty(json)) {
            // Stored history is filtered by the current search type, so only entries of that type
            // are loaded into dataHistory.
            filter(GsonHelper.fromJson<ArrayList<ContractSuggest>>(json, object : TypeToken<ArrayList<ContractSuggest>>() {}.getType()))?.takeIf { it.isNotEmpty() }?.let { hs ->
                dataHistory.addAll(hs)
            }
        }
        // Runs even when nothing was loaded, so the list always matches dataHistory.
        refreshUI()
    }

    /**
     * A null contract does nothing. If an entry isSame as the new one, it is removed first, so
     * picking it again moves it to the front instead of adding a duplicate.
     */
    private fun updateHistory(contractSuggest: ContractSuggest?) {
            contractSuggest?.let { cs ->
            dataHistory.firstOrNull { it.isSame(cs) }?.let { dh ->
                dataHistory.remove(dh)
            }
            dataHistory.offerFirst(cs)
        }
    }

    /**
     * The whole queue is written as one JSON string; loadHistory reads it back.
     */
    private fun saveHistory() {
        AnalysisPrefs.setValuationSearchHistory(GsonHelper.toJson(dataHistory))
    }

    private fun updateAndSaveHistory(contractSuggest: ContractSuggest?) {
        updateHistory(contractSuggest)
        saveHistory()
    }

    private fun clearHistory() {
        dataHistory.clear()
        // An empty string is what loadHistory skips, so nothing is restored on the next launch.
        AnalysisPrefs.setValuationSearchHistory("")
        refreshUI()
    }

    /**
     * With a keyword, the list is replaced by the network results, or the empty-list view is shown
     * if there are none. Without one, it shows the history framed by a title row and a clear row;
     * with no history the list is empty, but the empty-list view stays hidden.
     */
    private fun refreshUI() {
        if (getKeyword().isNotEmpty()) {
            adapter.addAll(dataNet ?: ArrayList(1), true)
            if (adapter.size() > 0) {
                vEmptyList.gone()
                vListView.visible()
            } else {
                vEmptyList.visible()
                vListView.gone()
            }
        } else {
            val list = ArrayList<Any>()
            if (dataHistory.isNotEmpty()) {
                list.add(ValuationSearchTitle(ResourceUtil.getString(R.string.common_search_history_1)))
                list.addAll(dataHistory)
                list.add(ValuationSearchOp(ResourceUtil.getString(R.string.common_clear_history_2)))
            }
            adapter.addAll(list, true)
            vEmptyList.gone()
            vListView.visible()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.canel_search -> finish()
        }
    }

    private fun finishWithResult(contractSuggest: ContractSuggest?) {
        val data = Intent()
        // A null contract puts a null extra, which getResult turns into null.
        data.putExtra(RESULT_EXTRA, contractSuggest?.let { GsonHelper.toJson(it) })
        setResult(Activity.RESULT_OK, data)
        finish()
        // finish() only schedules the close, so this still runs and the pick moves to the top of
        // the saved history.
        updateAndSaveHistory(contractSuggest)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.SEARCH_SUGGESTION_STOCK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                processResult(intent)
            }
        })
        // After a successful portfolio toggle, rows are redrawn and the add-portfolio tips are
        // turned off.
        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    adapter.notifyDataSetChanged()
                    QuotePrefs.enableAddPortfolioTips(false)
                }
            }
        })
    }

    private fun processResult(intent: Intent) {
        val msg = IntentUtil.extractMsg(intent)
        if (IntentUtil.isSuccess(intent)) {
            // The message is parsed as a suggestion page, and its items are filtered the same way
            // as the history.
            val page = ContractSuggest.fromJson(msg)
            val items = filter(page?.items)
            // A late answer is dropped once the box is empty, so it can't replace the history
            // view.
            if (getKeyword().isNotEmpty()) {
                dataNet = items
                refreshUI()
            }
        } else {
            // On failure, the message text is shown as a toast.
            Toasts.show(msg)
        }
    }

    private fun getKeyword(): String {
        // Trimmed, so a box holding only spaces counts as empty and shows the history.
        return vEditKeyword.text.toString().trim()
    }

    private fun search() {
        val keyword = getKeyword()
        if (keyword.isNotEmpty()) {
            // The market extra wins when it is set. Otherwise every region name from
            // BaseValuationFragment.regions is sent, for example regions A and B give "A,B".
            val mkts = if (!android.text.TextUtils.isEmpty(market)) market else {
                if (marketsSupported == null) {
                    marketsSupported = BaseValuationFragment.regions.map { region -> region.name }.joinToString ( "," ){ it }
                }
                marketsSupported
            }
            // There is no return value; the answer arrives later through the broadcast registered
            // in onCreateEventHandler.
            KernelService.getCommunityService().suggestValuationAnalysis(Event.SEARCH_SUGGESTION_STOCK, keyword, mkts)
        } else {
            refreshUI()
        }
    }

    companion object {
        private const val RESULT_EXTRA = "result"

        @JvmStatic
        fun getResult(data: Intent?): IBContract? {
            val res = data?.getStringExtra(RESULT_EXTRA)
            // A null intent, a missing extra or an empty string all give null; otherwise the JSON
            // is read back into a ContractSuggest and converted.
            if (res?.isNotEmpty() == true) {
                val suggest = GsonHelper.fromJson(res, ContractSuggest::class.java)
                return suggest?.toContract()
            }
            return null
        }

        @JvmStatic
        fun newIntent(context: Context, region: String?, type: String?): Intent {
            val intent = Intent(context, ValuationSearchActivity::class.java)
            // Properties set on this proxy go to an ArgumentsHandler backed by this intent. The
            // activity reads the same interface through its class-level delegate proxy.
            val arg = Proxy.newProxyInstance(
                ValuationSearchActivityExtra::class.java.classLoader,
                arrayOf(ValuationSearchActivityExtra::class.java),
                ArgumentsHandler(IntentValueHolder(intent))
            ) as ValuationSearchActivityExtra
            arg.apply {
                searchType = type
                market = region
            }
            return intent
        }
    }
}
