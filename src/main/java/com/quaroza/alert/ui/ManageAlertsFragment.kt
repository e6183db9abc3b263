/*
 * Shows the alerts of one market region in a list with pull-to-refresh and an edit mode for
 * selecting and deleting alerts. newInstance stores the region and two events as enum ordinals,
 * which the lazy properties read back. updateAlerts asks AlertModel for alerts, and the reply
 * comes back as a broadcast on the load event; that receiver hands the parsed items to the adapter
 * and toggles the empty view. Deleting goes through the adapter with the delete event, and a
 * successful delete broadcast schedules a reload. setAlertEditable uses views bound in
 * onCreateView, so it must be called after that.
 */
package com.quaroza.alert.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import com.quaroza.quote.data.AlertMarket
import com.quaroza.quote.model.AlertModel
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.divider.SimpleItemDecoration
import com.quaroza.stock.utils.horizontalMoveOptimized
import com.quaroza.stockdetail.R
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class ManageAlertsFragment : BaseLoaderFragment() {

    data class FragmentParams(
        val region: Region,
        val event: Event,
        val deleteEvent: Event
    )

    /**
     * If arguments or the key are missing, ordinal 0 is used, which is the first Region constant;
     * the mapping holds only while the enum order matches between writing and reading.
     */
    private val region by lazy { Region.values()[arguments?.getInt(EXTRA_REGION) ?: 0] }

    /**
     * The same fallback to ordinal 0 applies here and to deleteEvent.
     */
    private val event by lazy { Event.values()[arguments?.getInt(EXTRA_EVENT) ?: 0] }

    private val deleteEvent by lazy { Event.values()[arguments?.getInt(EXTRA_EVENT_DELETE) ?: 0] }

    companion object {

        private const val EXTRA_REGION = "extra_region"

        private const val EXTRA_EVENT = "extra_event"

        private const val EXTRA_EVENT_DELETE = "extra_event_delete"

        /**
         * Create new instance
         *
         * @param region market region
         * @param event event type of loading alert market quote data
         * @param deleteEvent event type of deleting alerts
         */
        fun newInstance(region: Region, event: Event, deleteEvent: Event) = ManageAlertsFragment().apply {
            // Ordinals are stored instead of the enums and are turned back into enums by the lazy
            // properties above.
            arguments = Bundle().apply {
                putInt(EXTRA_REGION, region.ordinal)
                putInt(EXTRA_EVENT, event.ordinal)
                putInt(EXTRA_EVENT_DELETE, deleteEvent.ordinal)
            }
        }
    }

    /**
     * Kept as one lazy instance so setAlertEditable can detach it and attach the same listener
     * again.
     */
    private val onCheckedChangeListener by lazy {
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            adapter.setAllSelected(isChecked)
        }
    }

    //刚删除完成，数据无预期变化
    private var clearSelected = false

    private lateinit var refreshLayout: PtrClassicFrameLayout
    private lateinit var alertRV: RecyclerView
    private lateinit var emptyView: View
    /**
     * Reset to false on every change of edit mode.
     */
    private var isAllSelected = false
    private var isEditable = false

    /**
     * The host activity must be an AppCompatActivity, or the cast throws on first use of the
     * adapter.
     */
    private val adapter: AlertQuoteAdapter by lazy { AlertQuoteAdapter(activity as AppCompatActivity) }

    private lateinit var editLayout: LinearLayout
    private lateinit var selectAllCB: CheckBox
    private lateinit var deleteTV: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_manage_alerts, null)
        refreshLayout = root.findViewById(R.id.alerts_manage_refresh)
        alertRV = root.findViewById(R.id.alerts_manage_recycler_view)
        emptyView = root.findViewById(R.id.layout_alert_empty)
        editLayout = root.findViewById(R.id.alerts_manage_edit)
        selectAllCB = root.findViewById(R.id.alerts_manage_select_all)
        deleteTV = root.findViewById(R.id.alerts_manage_delete)

        refreshLayout.horizontalMoveOptimized()
        refreshLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Checks alertRV rather than the passed content, so a pull starts a refresh only
                // while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, alertRV, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // The refresh is ended by the load-event receiver, which calls refreshComplete
                // when the reply arrives.
                updateAlerts()
            }
        })

        val defaultDivider: Drawable = ResourceUtil.getDrawable(ResourceUtil.getDrawableResId(context, R.attr.dividerBlockDrawable))
        val itemDecoration = SimpleItemDecoration(defaultDivider)
        itemDecoration.showFooterDivider = true
        alertRV.addItemDecoration(itemDecoration)
        alertRV.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter.setOnDataSetChangeListener(object : AlertQuoteAdapter.OnDataSetChangeListener {
            override fun onChange(listSize: Int) {
                // The delete label shows the count that the adapter reports each time its
                // selection changes.
                deleteTV.text = getString(R.string.common_deleted, listSize)
            }
        })
        alertRV.adapter = adapter

        selectAllCB.setOnCheckedChangeListener(onCheckedChangeListener)

        // The result of the removal comes back through the deleteEvent broadcast registered below.
        deleteTV.setOnClickListener { v ->
            adapter.removeSelectedAlerts(deleteEvent)
        }

        return root
    }

    private fun isOthers(): Boolean {
        return region == Region.OTHER
    }

    fun setAlertEditable(editable: Boolean) {
        // Returns early when the mode is unchanged, so a repeated call does not clear the
        // selection.
        if (isEditable == editable) return
        isEditable = editable
        isAllSelected = false
        // The listener is detached while the checkbox is unchecked in code, so the reset does not
        // call adapter.setAllSelected; it is attached again straight after.
        selectAllCB.setOnCheckedChangeListener(null)
        selectAllCB.isChecked = isAllSelected
        selectAllCB.setOnCheckedChangeListener(onCheckedChangeListener)
        editLayout.visibility = if (isEditable) View.VISIBLE else View.GONE
        updateEmptyView()
        adapter.updateStatus(isEditable, isAllSelected)
        adapter.inEditorMode(isEditable)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Stops any running pull-to-refresh first; a failed reply or a payload that does not parse
        // is passed to the adapter as null.
        registerEvent(event, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (refreshLayout.isRefreshing) refreshLayout.refreshComplete()
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val model: AlertMarket? = AlertMarket.fromJson(IntentUtil.extractMsg(intent))
                    if (model != null) {
                        if (isOthers()) {
                            // For the OTHER region the items came from the ALL query, so every
                            // item whose market is ALL, US, HK, CN or FUT is dropped; an item with
                            // market "US" goes, and an item with any other market string stays.
                            adapter.setData(model.items?.filter {
                                it.market != Region.ALL.name && it.market != Region.US.name && it.market != Region.HK.name && it.market != Region.CN.name && it.market != Region.FUT.name
                            }, clearSelected)
                        } else {
                            adapter.setData(model.items, clearSelected)
                        }
                    } else {
                        adapter.setData(null, clearSelected)
                    }
                } else {
                    adapter.setData(null, clearSelected)
                }
                // The flag applies to one load only and is cleared after that load's setData.
                clearSelected = false
                updateEmptyView()
            }
        })
        registerEvent(deleteEvent, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    // Marks the next load as following a delete, so that load's setData gets true.
                    clearSelected = true
                    // The reload is posted on refreshLayout with a 500 ms delay rather than run at
                    // once.
                    refreshLayout.postDelayed({
                        updateAlerts()
                    }, 500)
                }
            }
        })
        // Any successful alert-modify push triggers a full reload.
        registerEvent(Event.PUSH_ALERT_MODIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    updateAlerts()
                }
            }
        })
    }

    private fun updateAlerts() {
        // OTHER has no query of its own, so it fetches ALL and the load receiver filters the
        // result.
        val alertRegion = if (isOthers()) Region.ALL else region
        AlertModel.getMarketQuoteAlerts(alertRegion.name, event = event)
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        // Reloads every time the fragment resumes.
        updateAlerts()
    }

    private fun updateEmptyView() {
        // The empty view and the list always get opposite visibility.
        val empty = adapter.isEmpty()
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        alertRV.visibility = if (adapter.isEmpty()) View.GONE else View.VISIBLE
    }

}
