/*
 * Shows a dialog-style list of watchlist groups for a set of stocks; on confirm it adds the stocks
 * to the checked groups and, in remove mode, removes a single stock from the unchecked ones.
 * Callers set the public fields before the view is created, because onCreateView reads them to
 * build the list. The list is a synthetic "all" entry followed by custom groups, all held by one
 * adapter that row taps toggle and the confirm handler reads. After confirm, a watchlist reload is
 * posted 300 ms later and the fragment is dismissed by its class-name tag.
 */
package com.quaroza.portfolio

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.interfaces.UiCallbackWithData
import com.quaroza.stock.ui.BaseLoaderFragment

class WatchListGroupFragment : BaseLoaderFragment() {
    private lateinit var rootView: View

    private val textCreateGroup: View by lazy { rootView.findViewById(R.id.text_create_group) }
    private val listView: ListView by lazy { rootView.findViewById(R.id.list_view) }

    /**
     * Remove mode only takes effect with exactly one stock: groups are then pre-checked by
     * membership, and unchecked groups lose the stock on confirm.
     */
    var allowRemove = false
    /**
     * Read only when includeCurrentGroup is false, so it must be set before the view is built in
     * that case.
     */
    lateinit var currentGroupId: String
    var includeCurrentGroup = true
    var stockMarkets: ArrayList<StockMarket> = ArrayList()

    var createGroupCallback: UiCallbackWithData? = null
    var portfolioCallback: UiCallbackWithData? = null

    /**
     * Handed to the adapter when the adapter is first created in onCreateView, so later changes do
     * not reach it.
     */
    var selectedGroup: PortfolioGroup? = null

    private val adapter by lazy {
        PortfolioDialogs.GroupAdapter(context, selectedGroup)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = ViewUtil.newInstance(context, R.layout.dialog_add_to_group)
        setTitle(R.string.common_add_stocks)
        if (KernelService.getAndroidService().isTradeUp) {
            rootView.findViewById<TextView>(R.id.btn_confirm).setTextColor(Color.parseColor("#303040"))
        }

        rootView.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            val selectedGroups = adapter.getCheckedItems()
            if (!CollectionUtil.isEmpty(selectedGroups)) {
                // With exactly one stock that is already in the portfolio, checked "all" or system
                // groups are left out of the add, e.g. checked [all, A] adds only to A.
                if (CollectionUtil.isEqual(stockMarkets, 1)) {
                    val filteredGroups = selectedGroups.mapNotNull { item ->
                        if (item.isGroupAll || item.isSystemGroup()) {
                            if (PortfolioModel.isInPortfolio(stockMarkets[0].key)) {
                                null
                            } else {
                                item
                            }
                        } else {
                            item
                        }
                    }
                    PortfolioModel.addPortfolioToGroups(stockMarkets, filteredGroups.toList())
                } else {
                    PortfolioModel.addPortfolioToGroups(stockMarkets, selectedGroups)
                }
            }
            // Runs apart from the add branch, so with nothing checked every listed group is passed
            // for removal.
            if (allowRemove && CollectionUtil.isEqual(stockMarkets, 1) && PortfolioModel.isInPortfolio(stockMarkets[0].key)) {
                val unSelectedGroups = adapter.getUnCheckedItems()
                PortfolioModel.removePortfolio(stockMarkets[0].key, unSelectedGroups)
            }
            // The reload runs on the app handler 300 ms later, after the callback and dismissal
            // below.
            KernelService.getAndroidService().appHandler.postDelayed({
                PortfolioModel.loadWatchListGroupStocks()
            }, 300L)
            // The callback gets the full stock list, not the filtered groups.
            portfolioCallback?.onPositiveBtnClick(stockMarkets)
            closeDialog()
        }
        rootView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            closeDialog()
        }
        listView.adapter = adapter
        listView.divider = null

        val groups = mutableListOf<PortfolioGroup>()
        // The synthetic entry has id "0", the watchlist size as its count, and starts checked;
        // custom groups that isGroupAll reports are skipped below, so this is the only "all" row.
        val all = PortfolioGroup(ResourceUtil.getString(R.string.mobile_comm_common_all), PortfolioModel.getWatchListMap().size)
        all.id = "0"
        all.setSelected(true)
        groups.add(all)

        if (allowRemove && CollectionUtil.isEqual(stockMarkets, 1)) {
            //移除
            PortfolioModel.getCustomGroupList().forEach {
                if (PortfolioModel.isGroupAll(it.id)) {
                    return@forEach
                }
                // Remove mode ignores includeCurrentGroup and checks each group that already holds
                // the stock.
                it.isSelected = PortfolioModel.isInGroupPortfolio(stockMarkets[0].key, it.id)
                groups.add(it)
            }
        } else {
            //添加
            PortfolioModel.getCustomGroupList().forEach {
                // Add mode keeps each group's existing isSelected value and hides currentGroupId
                // only when includeCurrentGroup is false.
                if (!includeCurrentGroup && it.id == currentGroupId) {
                    return@forEach
                }
                if (PortfolioModel.isGroupAll(it.id)) {
                    return@forEach
                }
                groups.add(it)
            }
        }

        adapter.addAll(groups)
        // More than 8 rows, the "all" row included, caps the list at 400dp, e.g. 1 + 8 custom
        // groups = 9 rows gives the cap; 8 or fewer keeps the layout's height.
        if (adapter.getList().size > 8) {
            val layoutParams = listView.getLayoutParams()
            layoutParams.height = DensityUtil.dp2px(400f)
            listView.layoutParams = layoutParams
        }
        textCreateGroup.setOnClickListener {
            closeDialog()
            // The dialog is closed first, and createGroupCallback is passed on to the create-group
            // dialog.
            PortfolioDialogs.showCreateGroupDialog(activity, null, createGroupCallback)
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            val tmpGroup = adapter.getItem(position)
            tmpGroup.isSelected = !tmpGroup.isSelected
            adapter.notifyDataSetChanged()
        }
        return rootView
    }


    /**
     * Unwraps one FontScaleContext or TigerThemeContext layer to reach the activity, then
     * dismisses the fragment tagged with this class name; a detached fragment or a
     * non-AppCompatActivity context throws, and no match for the tag does nothing.
     */
    private fun closeDialog() {
        val current: Context = context!!
        val ctx: Context = when (current) {
            is FontScaleContext -> (current as FontScaleContext).getOriginalContext()
            is TigerThemeContext -> (current as TigerThemeContext).originalContext
            else -> current
        }
        val prev = (ctx as? AppCompatActivity
            ?: throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity"))
            .supportFragmentManager.findFragmentByTag(WatchListGroupFragment::class.java.name)
        if (prev != null) {
            (prev as DialogFragment).dismiss()
        }
    }


}
