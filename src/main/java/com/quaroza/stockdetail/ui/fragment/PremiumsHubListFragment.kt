package com.quaroza.stockdetail.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.contract.OptRight
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import com.google.android.material.tabs.TabLayout
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.PremiumsItem
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.ui.widget.FixedPtrClassicFrameLayout
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.activity.OptionSellScenarioActivity
import com.quaroza.stockdetail.ui.viewmodel.PremiumsHubListViewModel
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * 权利金专区 列表: the options of one side (arguments "right": PUT for short puts, CALL for covered
 * calls) of a stock ("symbol") to sell for premium, grouped by the server's hubs (tabs, e.g. by
 * expiry or risk); a row opens the option's sell scenario.
 */
class PremiumsHubListFragment : BaseStockFragment() {

    private val viewModel by viewModels<PremiumsHubListViewModel>()
    private val tabs by lazyFind<TabLayout>(R.id.tab_hubs)
    private val rv by lazyFind<RecyclerView>(R.id.rv)
    private val emptyView by lazyFind<CommonEmptyView>(R.id.list_layout_empty_data)
    private val adapter = PremiumsListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.symbol = arguments?.getString("symbol") ?: ""
        viewModel.right = OptRight.get(arguments?.getString("right")) ?: OptRight.PUT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_premiums_hub_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = adapter
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // reached the bottom: load the next page
                if (rv.computeVerticalScrollExtent() + rv.computeVerticalScrollOffset() >= rv.computeVerticalScrollRange()) {
                    viewModel.loadData(true)
                }
            }
        })
        val ptrFrame: FixedPtrClassicFrameLayout = view.findViewById(R.id.list_ptr_frame)
        ptrFrame.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean =
                PtrDefaultHandler.checkContentCanBePulledDown(frame, rv, header)

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                viewModel.loadData { ptrFrame.refreshComplete() }
            }
        })
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.tag as? Int)?.let { viewModel.setTabIdAndLoadData(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // The hubs become the tabs; selecting the first one loads its list.
        viewModel.premiumHubs.observe(viewLifecycleOwner) { hubs ->
            tabs.removeAllTabs()
            hubs.orEmpty().filter { it.id != null }.forEach { hub ->
                tabs.addTab(tabs.newTab().setText(hub.code).setTag(hub.id))
            }
            visibleOrGone(tabs, tabs.tabCount > 0)
            visibleOrGone(emptyView, tabs.tabCount == 0)
        }
        viewModel.premiumsList.observe(viewLifecycleOwner) { list ->
            visibleOrGone(emptyView, list.isEmpty())
            visibleOrGone(rv, list.isNotEmpty())
            adapter.setData(list)
        }
        viewModel.loadInitData()
    }

    private inner class PremiumsListAdapter : RecyclerView.Adapter<PremiumsListAdapter.ViewHolder>() {
        private val items = ArrayList<PremiumsItem>()

        fun setData(list: List<PremiumsItem>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val textOption: TextView = itemView.findViewById(R.id.text_option)
            private val textExpiry: TextView = itemView.findViewById(R.id.text_expiry)
            private val textPremium: TextView = itemView.findViewById(R.id.text_premium)
            private val textProbability: TextView = itemView.findViewById(R.id.text_probability)

            fun bind(item: PremiumsItem) {
                textOption.text = "${item.symbol ?: ""} ${item.strike ?: "--"} ${item.right?.uppercase() ?: ""}"
                textExpiry.text = if (item.leftDays != null) {
                    "${item.expiry ?: "--"} " + ResourceUtil.getString(R.string.common_s_days_left, item.leftDays.toString())
                } else item.expiry ?: "--"
                textPremium.text = item.premium ?: "--"
                textProbability.text = item.bxmProfitProbability
                    ?: item.priceWithinProbability?.let { NumberUtil.doubleToPercentageString(it) } ?: "--"
                itemView.setOnClickListener {
                    OptionSellScenarioActivity.startThisActivity(itemView.context, item)
                    TrackUtils.onActionClick("权利金专区", "列表卡片",
                        mapOf("requirement_id" to 149))
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_premiums_hub_list, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }
}
