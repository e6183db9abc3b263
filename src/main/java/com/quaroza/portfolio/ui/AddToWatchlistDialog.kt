/*
 * Bottom-sheet dialog that adds the stocks in stockMarkets to the watchlist groups the user
 * checks, or dismisses itself to open NewGroupDialog instead. Callers build it through
 * newInstance, setting the public fields and the three callbacks before it is shown.
 * onCreateDialog inflates customView, fills the group list and wires the two text buttons.
 * Confirming reads the checked rows, passes them to PortfolioModel, schedules a watchlist reload
 * and reports back through onConfirm.
 */
package com.quaroza.portfolio.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import base.stock.tools.ResourceUtil
import base.stock.tools.quickLazy
import base.stock.tools.component.AndroidUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.portfolio.R
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.quote.BottomSheetListView
import com.quaroza.stock.ui.widget.ViewHolder

class AddToWatchlistDialog : BaseBottomDialog() {
    /**
     * Lazily resolved from customView, so it must not be read before onCreateDialog assigns
     * customView.
     */
    private val listGroups: BottomSheetListView by quickLazy {
        customView.findViewById<BottomSheetListView>(R.id.list_groups)
    }
    private val txtCreateGroup: TextView by quickLazy {
        customView.findViewById<TextView>(R.id.txt_create_group)
    }
    private val txtConfirm: TextView by quickLazy {
        customView.findViewById<TextView>(R.id.txt_confirm)
    }


    /**
     * Only its name is used: initViews also checks the first row whose name matches it.
     */
    var selectedGroup: PortfolioGroup? = null
    var stockMarkets: ArrayList<StockMarket> = ArrayList()
    /**
     * Any group with this id is left out of the list built in initViews.
     */
    var currentGroupId = ""

    private var onDismiss: (() -> Unit)? = null
    private var onConfirm: ((List<StockMarket>) -> Unit)? = null
    private var onCreateGroup: ((PortfolioGroup) -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(init: AddToWatchlistDialog.() -> Unit): AddToWatchlistDialog {
            return AddToWatchlistDialog().apply(init)
        }
    }

    fun onDismiss(action: () -> Unit) {
        onDismiss = action
    }

    fun onConfirm(action: (List<StockMarket>) -> Unit) {
        onConfirm = action
    }

    fun onCreateGroup(action: (PortfolioGroup) -> Unit) {
        onCreateGroup = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // customView has to be set before initViews, because the lazy view fields read it on first
        // access.
        customView = View.inflate(context, R.layout.dialog_add_to_watchlist,null)
        initViews()

        txtCreateGroup.setOnClickListener {
            onClickCreateGroup()
        }

        txtConfirm.setOnClickListener {
            onConfirmClick()
        }
        return super.onCreateDialog(savedInstanceState)
    }

    private fun onClickCreateGroup() {
        // Dismissing first also fires the onDismiss callback, before the new-group dialog is
        // shown.
        dismiss()
        NewGroupDialog.newInstance {
            onPositiveClick {
                // The stocks go into the new group right here, bypassing onConfirmClick; both
                // casts assume the positive-click argument is a PortfolioGroup.
                if (!CollectionUtil.isEmpty(stockMarkets)) {
                    PortfolioModel.addPortfolio(stockMarkets, (it as PortfolioGroup).id)
                }
                onCreateGroup?.invoke(it as PortfolioGroup)
            }
        }.show((activity as AppCompatActivity).supportFragmentManager, "new_group")
    }

    inner class GroupAdapter(context: Context) : MyArrayAdapter<PortfolioGroup>(context, 0) {
        // the "all" group (id "0") cannot be toggled
        override fun isEnabled(position: Int): Boolean {
            return "0" != getItem(position).id
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView
                    ?: LayoutInflater.from(context).inflate(R.layout.list_item_add_to_watchlist, parent, false)
            val name = ViewHolder.get<TextView>(view, R.id.txt_name)
            val imvCheck = ViewHolder.get<ImageView>(view, R.id.imv_check)
            val group = getItem(position)
            if (group != null) {
                // For example, a group named Tech holding 5 stocks shows as Tech(5).
                name.text = "${group.name}(${group.count})"
            }

            return view
        }
    }

    private lateinit var adapter: GroupAdapter

    private fun initViews() {
        val adapterList = ArrayList<PortfolioGroup>()

        // The synthetic all row is counted from the whole watch list map and always sits at
        // position 0.
        val groupAll = PortfolioGroup(ResourceUtil.getString(R.string.mobile_comm_common_all), PortfolioModel.getWatchListMap().size)
        groupAll.id = "0"

        groupAll.isSelected = true

        adapterList.add(groupAll)

        for (item in PortfolioModel.getCustomGroupList()) {
            // Skips the current group and any group the model treats as the all group, so the
            // synthetic row is the only all row.
            if (item.id == currentGroupId || PortfolioModel.isGroupAll(item.id)) {
                continue
            }

            adapterList.add(item)
        }


        adapter = GroupAdapter(context ?: AndroidUtil.getContext())
        adapter.addAll(adapterList)

        listGroups.adapter = adapter

        // Row 0 is always checked; a row whose name matches selectedGroup is checked in addition.
        listGroups.setItemChecked(0,true)
        val index = adapter.list.indexOfFirst { it.name == selectedGroup?.name }
        if (index != -1) {
            listGroups.setItemChecked(index, true)
        }


        // Lists of more than 8 rows are capped at 384dp; shorter lists keep their layout height.
        if (adapterList.size > 8){
            val lp = listGroups.layoutParams
            lp.height = DensityUtil.dp2px(384f)
            listGroups.layoutParams = lp
        }
    }

    private fun onConfirmClick() {
        val checkedItems = getCheckedItems()
        if (!CollectionUtil.isEmpty(checkedItems)) {

            if (CollectionUtil.isEqual(stockMarkets,1)) {

                // for a single stock, the "all" and system groups are only added when it is not yet in the portfolio
                val xGroups = ArrayList<PortfolioGroup>()
                for (item in checkedItems) {
                    if (item.isGroupAll || item.isSystemGroup) {
                        // Example: if the stock is already in the portfolio and both the all row
                        // and a custom group are checked, only the custom group is passed on.
                        if (!PortfolioModel.isInPortfolio(stockMarkets[0].key)) {
                            xGroups.add(item)
                        }
                    } else {
                        xGroups.add(item)
                    }
                }

                PortfolioModel.addPortfolioToGroups(stockMarkets, xGroups.toList())

            } else {
                PortfolioModel.addPortfolioToGroups(stockMarkets, checkedItems)
            }

        }

        // The reload runs 300 ms later on the app handler, after onConfirm and dismiss have
        // returned, and even when nothing was checked.
        KernelService.getAndroidService().appHandler.postDelayed({
            PortfolioModel.loadWatchListGroupStocks()
        }, 300)

        // Receives the full stockMarkets list whether or not any group was updated.
        onConfirm?.invoke(stockMarkets)
        dismiss()
    }

    private fun getCheckedItems(): List<PortfolioGroup> {
        val result = arrayListOf<PortfolioGroup>()
        // checkedItemPositions maps row positions to booleans and can keep entries set to false,
        // so only true values are collected.
        for (i in 0 until listGroups.checkedItemPositions.size()) {
            if(listGroups.checkedItemPositions.valueAt(i)) {
                result.add(listGroups.getItemAtPosition(listGroups.checkedItemPositions.keyAt(i)) as PortfolioGroup)
            }
        }
        return result
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs after the base dismissal, for both explicit dismiss calls and the user closing the
        // sheet.
        onDismiss?.invoke()
    }
}
