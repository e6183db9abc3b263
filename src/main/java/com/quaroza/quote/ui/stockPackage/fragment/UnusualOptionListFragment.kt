/*
 * Base for the pull-to-refresh option lists that use UnusualOptionBulkOrderAdapter. It reads its
 * tab position from arguments and reports loading start and stop to the host through broadcasts
 * tagged with that position. It refreshes when a load broadcast names the same position, and
 * subclasses supply loadData, which runs on first creation after the base load.
 */
package com.quaroza.quote.ui.stockPackage.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tools.NumberUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.market.R
import com.quaroza.stock.ui.BasePtrRecyclerListFragment
import com.quaroza.stock.ui.ptr.PtrHeaderRecyclerView

abstract class UnusualOptionListFragment : BasePtrRecyclerListFragment<UnusualOptionBulkOrderAdapter>() {

    /**
     * Tab index taken from arguments, 0 by default; it tags outgoing progress broadcasts and
     * filters incoming load requests.
     */
    private var argPosition: Int = 0

    override fun getPosition(): Int {
        return argPosition
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_unusual_ranking_list_layout
    }

    override fun getRefreshableListResId(): Int {
        return R.id.ptr_ranking_list
    }

    override fun showProgressBar() {
        updateProgressBar(getPosition(), true)
    }

    override fun hideProgressBar() {
        updateProgressBar(getPosition(), false)
    }

    private fun updateProgressBar(position: Int, show: Boolean) {
        // Carries the show flag and the position as text, so the receiver can update the right
        // tab.
        val intent = IntentUtil.makeIntent(Event.DISCOVER_SUB_TAB_UPDATE_PROGRESS, show, position.toString())
        BroadcastUtil.sendBroadcast(intent)
    }

    protected abstract fun loadData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bundle = arguments
        if (bundle != null) {
            argPosition = bundle.getInt("KEY_ARGUMENT_POSITION", 0)
        }
        // The base class must return a root view here; a null would throw at this point.
        val rootView: View = super.onCreateView(inflater, container, savedInstanceState)!!
        // Looked up after super.onCreateView, since the root view exists only then.
        emptyView = rootView.findViewById(R.id.list_layout_empty_data)
        emptyView.findViewById<TextView>(R.id.list_data_no_text).setText(R.string.common_no_data_1)
        return rootView
    }

    override fun onCreateRefreshableListView(refreshableListView: PtrHeaderRecyclerView<*>) {
        super.onCreateRefreshableListView(refreshableListView)
        refreshableListView.setAdapter(adapter)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // Runs after the base class's own load step.
        loadData()
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.DISCOVER_LOAD_SUB_TAB, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only a message equal to this tab's position triggers a refresh, e.g. "2"
                // refreshes only the fragment created with position 2.
                val currentItem = NumberUtil.parseInt(IntentUtil.extractMsg(intent))
                if (currentItem == this@UnusualOptionListFragment.getPosition()) {
                    this@UnusualOptionListFragment.onPullToRefresh()
                }
            }
        })
    }
}
