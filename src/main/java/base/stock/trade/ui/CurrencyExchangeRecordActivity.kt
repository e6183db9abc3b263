/*
 * Shows the account's currency exchange orders in a list that can be sorted by time and filtered
 * by conversion status. onCreate wires the list and the header controls. loadDataOnCreate asks
 * ElmeRioModel for the orders of the account type in use, and the EXCHANGE_HISTORY receiver fills
 * the adapter from the JSON reply. The selected status index is shared by the dropdown and the
 * receiver, so a reload keeps the current filter. startMe passes the segment as an ordinal intent
 * extra, which segType reads back lazily.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView

import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.dialog.CommonDialog

import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.FragmentPageArriveFromUtil
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.DropdownPopupWindow

class CurrencyExchangeRecordActivity : BaseTradeActivity() {

    private val listView by lazyFind<ListView>(R.id.list_exchange_record)
    private val adapter by lazy { CurrencyExchangeRecordAdapter(context, 0) }
    private val sortLabel by lazyFind<TextView>(R.id.time)
    private val convertedTo by lazyFind<TextView>(R.id.converted_to)
    private val explainIcon by lazyFind<View>(R.id.explain_icon)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_currency_exchange_record)
        setTitle(getString(R.string.common_currency_conversion_history))
        setBackEnabled(true)
        progressBar = findViewById(R.id.progress_container_solid)

        listView.divider = null
        listView.adapter = adapter

        initHeader()
        TrackUtils.onPageView("换汇记录页面", FragmentPageArriveFromUtil.getArriveFrom(activity))

    }

    private fun initHeader() {
        sortLabel.setOnClickListener {
            adapter.sort(sortLabel)
        }

        convertedTo.setOnClickListener {
            // A new popup is built on each click, seeded with the current index so the chosen
            // status shows as selected.
            val popupWindow = DropdownPopupWindow(context)
            popupWindow.setData(statusList, statusSelectedIdx)
            popupWindow.setOnDropdownItemClickIndexedListener { _, index ->
                statusSelectedIdx = index
                // The adapter's filter is keyed by the status label's display text, and index 0 is
                // the All entry.
                val s = statusList[statusSelectedIdx].text
                adapter.filter.filter(s)
            }
            popupWindow.showAsDropDown(convertedTo)
        }

        explainIcon.setOnClickListener {
            val dialog = CommonDialog.Builder(this)
                .setTitle(R.string.common_conversion_status_description)
                .setContent(R.string.common_completed_the_conversion_request)
                .setPositiveButton(R.string.mobile_comm_common_got_it) { _, _ -> }
                .build()
            ViewUtil.showDialog(dialog)
        }
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        showProgressBar()
        // Omnibus and virtual accounts load by segment, and accounts matching isUsingFdOrNd load
        // without one. If neither check holds, no request is sent.
        when {
            ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual() -> {
                ElmeRioModel.loadOmnibusExchangeOrderList(segType, Event.EXCHANGE_HISTORY)
            }
            ElmeRioModel.isUsingFdOrNd() -> {
                ElmeRioModel.loadIbExchangeOrderList(Event.EXCHANGE_HISTORY)
            }
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.EXCHANGE_HISTORY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    // The adapter's isEmpty decides when "No records" shows, once a load has answered.
                    listView.emptyView = findViewById(R.id.text_empty)
                    val json = IntentUtil.extractMsg(intent)
                    val list = Order.listFromJson(json)
                    // A null parse keeps the earlier rows, but the filter below still runs again.
                    if (list != null) {
                        adapter.set(list)
                    }
                    // Reapplies the current status, so freshly loaded rows follow the dropdown
                    // choice instead of showing everything.
                    adapter.filter.filter(statusList[statusSelectedIdx].text)
                }
                // Runs on failure as well, so the progress bar is hidden after any reply to this
                // event.
                hideProgressBar()
            }
        })
    }

    private val segType by lazy {
        // A missing intent or extra gives 0, the first SegType. Any other value must be a valid
        // ordinal, or values()[i] throws.
        val i = intent?.getIntExtra("is_fut", 0) ?: 0
        SegType.values()[i]
    }

    /**
     * Index into statusList, shared by the dropdown and the load receiver. It starts at 0, the All
     * entry.
     */
    private var statusSelectedIdx = 0
    private val statusList = listOf(
        DropdownPopupWindow.ItemData(text = ResourceUtil.getString(R.string.mobile_comm_common_all)),
        DropdownPopupWindow.ItemData(text = ResourceUtil.getString(R.string.common_pending_2)),
        DropdownPopupWindow.ItemData(text = ResourceUtil.getString(R.string.common_success)),
        DropdownPopupWindow.ItemData(text = ResourceUtil.getString(R.string.common_failure_1)),
    )

    companion object {
        fun startMe(context: Context, segType: SegType) {
            val intent = Intent(context, CurrencyExchangeRecordActivity::class.java)
            // Stored as the ordinal, which segType maps back through SegType.values().
            intent.putExtra("is_fut", segType.ordinal)
            Navigations.startActivity(context, intent)
        }
    }

}
