/*
 * Lets the user reorder quote tab configurations and switch their visibility, then saves the
 * result. On first view creation it requests the "quoteTab" config from BFFModel. A non-empty
 * server list is cached in QuotePrefs; otherwise the cached JSON is used. Either list fills
 * quoteTabs and the drag-sort list's adapter. Drops reorder the adapter and copy its order back
 * into quoteTabs, and clicks flip visible on removable entries, enabling confirm. Confirm sends
 * quoteTabs to the server and, only on success, caches it, broadcasts a change event and navigates
 * back.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.quickLazy
import base.stock.tools.toJson
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.clearAndAddAll
import base.stock.tools.view.Toasts

import com.mobeta.android.dslv.DragSortListView
import com.quaroza.kernel.data.config.BFFConfig
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.R
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.widget.ViewHolder

class QuoteManageFragment : BaseStockFragment() {
	private lateinit var rootView : View
	
	private val listGroups by quickLazy { rootView.findViewById<DragSortListView>(R.id.list_groups) }
	private val txtConfirm by quickLazy { rootView.findViewById<TextView>(R.id.txt_confirm) }
	
	private val adapter by quickLazy { MarketAdapter(requireContext()) }
	/**
	 * Holds the list that confirm saves. Its order must match the adapter rows, because clicks
	 * index into it by position.
	 */
	var quoteTabs = mutableListOf<BFFConfig>()
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The view is inflated and wired once; later calls return the same rootView, so listeners
		// and loaded data are not set up twice.
		if (!::rootView.isInitialized){
			rootView = inflater.inflate(R.layout.dialog_main_quote_manage, container, false)
			initViews()
		}
		return rootView
	}
	
	private fun initViews(){
		rootView.findViewById<View>(R.id.txt_title).gone()
		
		// Falls through to the cached config on an error or an empty server list. A null parse
		// result becomes an empty list.
		BFFModel.getConfigByModuleType("quoteTab").scheduleUIResumed(this).whenComplete { result, t ->
			if (t == null) {
				val quoteTab = result.quoteTab
				if (!quoteTab.isNullOrEmpty()) {
					QuotePrefs.setQuoteConfig(quoteTab.toJson())
					onQuoteSeqComplete(quoteTab)
					return@whenComplete
				}
			}
			// Fall back to the locally cached tab configuration
			val conf = GsonHelper.listFromJson(QuotePrefs.getQuoteConfig(), BFFConfig::class.java)
			this.onQuoteSeqComplete(conf ?: listOf())
		}
		
		listGroups.setDropListener { from, to ->
			if (from != to){
				val item = adapter.getItem(from)
				adapter.remove(item)
				adapter.insert(item, to)

				// Keeps quoteTabs in the displayed order, so later clicks and the saved order
				// match the rows.
				quoteTabs.clearAndAddAll(adapter.list)
				txtConfirm.isEnabled = true
				// Checked states follow positions, not items, so after a move they are reapplied
				// from each item's visible flag.
				syncCheckState()
				TrackUtils.onActionSlide("行情导航设置", "市场拖拽排序")
			}
		}
		
		listGroups.setOnItemClickListener { parent, view, position, id ->
			val item = listGroups.getItemAtPosition(position) as BFFConfig
			// Non-removable tabs cannot be hidden; the adapter's isEnabled also reports them as
			// disabled.
			if (!item.removable) return@setOnItemClickListener
			TrackUtils.onActionClick("行情导航设置", "checkbox点击")
			// Indexes quoteTabs by the list position, relying on it mirroring the adapter order.
			quoteTabs[position].visible = !quoteTabs[position].visible
			txtConfirm.isEnabled = true
		}
		
		txtConfirm.setOnClickListener {
			// On failure it only shows a toast and stays open, with the local cache unchanged.
			BFFModel.setConfigByModuleType("quoteTab", ConfigAll(quoteTab = quoteTabs)).scheduleUIResumed(this).whenComplete { result, t ->
				if (t == null){
					QuotePrefs.setQuoteConfig(quoteTabs.toJson())
					BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.DISCOVERY_PRO_LITE_CHANGED))
					this@QuoteManageFragment.activity?.onBackPressed()
				}else{
					Toasts.show(R.string.common_network_error_toast)
				}
			}
			TrackUtils.onActionClick("行情导航设置", "行情导航设置_Done")
		}
	}
	
	private fun onQuoteSeqComplete(result: List<BFFConfig>){
		// addAll appends, so this relies on quoteTabs being empty when the load callback runs.
		quoteTabs.addAll(result)
		adapter.addAllAfterClear(quoteTabs)
		listGroups.adapter = adapter

		val listSize = quoteTabs.size
		var index = 0
		// Only rows whose visible flag is set are checked here; the rest keep their default state.
		while (index < listSize){
			val quoteTab = quoteTabs[index]
			if (quoteTab.visible) listGroups.setItemChecked(index, true)
			index++
		}
	}
	
	private fun syncCheckState(){
		val listData = adapter.list
		val (checked, normal) = listData.partition(BFFConfig::visible)
		// Each row is checked or unchecked at the position indexOf finds for its item in the
		// adapter list.
		checked.map(listData::indexOf).forEach(){ listGroups.setItemChecked(it, true) }
		normal.map(listData::indexOf).forEach(){ listGroups.setItemChecked(it, false) }
	}
	
	
	inner class MarketAdapter(context: Context) : MyArrayAdapter<BFFConfig>(context, 0) {
		override fun getView(position: Int, _convertView: View?, parent: ViewGroup?): View {
			val convertView = _convertView ?: LayoutInflater.from(context).inflate(R.layout.list_item_system_group_manage, parent, false)
			
			val txtShortName = ViewHolder.get(convertView, R.id.txt_name) as TextView
			val imvCheckBox = ViewHolder.get(convertView, R.id.imv_check) as ImageView
			val item = getItem(position)
			if (item != null){
				// The checkbox image is disabled for tabs that cannot be hidden.
				txtShortName.text = getText(item.name)
				imvCheckBox.isEnabled = item.removable
			}

			return convertView
		}
		
		/**
		 * Maps known tab names to localized strings; any unrecognised name falls to the cryptos
		 * label.
		 */
		fun getText(s: String): String = ResourceUtil.getString(when (s) {
			"Stocks" -> com.quaroza.tigerkernel.R.string.mobile_comm_common_stock
			"Funds" -> com.quaroza.tigerkernel.R.string.common_fund_2
			"Discover" -> com.quaroza.tigerkernel.R.string.common_discover
			"Futures" -> com.quaroza.tigerkernel.R.string.common_futures
			"Watchlist" -> com.quaroza.tigerkernel.R.string.common_watchlist_tab
			"Global" -> com.quaroza.tigerkernel.R.string.common_global
			else -> com.quaroza.tigerkernel.R.string.common_Cryptos
		})
		
		/**
		 * Reports non-removable rows as disabled, in step with the click listener's removable
		 * check.
		 */
		override fun isEnabled(position: Int): Boolean = (getItem(position) as BFFConfig).removable
	}
	
	override fun onResume() {
		super.onResume()
		// Uses an empty string when no page position is available.
		TrackUtils.onPageView("行情导航设置", TrackPageUtils.getPagePosition(requireActivity()) ?: "")
	}
	
	companion object{
    @JvmStatic
    fun newInstance(init: QuoteManageFragment.() -> Unit): QuoteManageFragment {
      // Runs the caller's block with the new fragment as receiver before returning it.
      return QuoteManageFragment().apply { init() }
    }
	}
}
