/*
 * Lists ChartPeriod choices in a bottom sheet, taking the items, the title, the row text and the
 * checked state from a DataProvider. The provider is set only through build and is read in
 * onCreateDialog, so the sheet must be created with build. Tapping a row hands the item to the
 * provider's onSelected and dismisses the sheet. The framework dismissal then runs any callback
 * registered with onDismiss(action).
 */
package com.quaroza.stockdetail.ui.popup

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import base.stock.data.ChartPeriod
import base.stock.tools.gone
import base.stock.tools.quickLazy
import base.stock.tools.setImageAttr
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.widget.ViewHolder
import com.quaroza.stockdetail.R

class HourMinPeriodSwitchDialog : BaseBottomDialog() {

    /**
     * lateinit, so reading it before build has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataProvider: TableButtonSwitchPopupMenu.DataProvider<ChartPeriod>

    /**
     * Optional. When it is null, dismissal runs no extra code.
     */
    private var onDismiss: (() -> Unit)? = null

    private val listGroups by quickLazy { customView.findViewById<ListView>(R.id.list_groups) }
    private val textTitle by quickLazy { customView.findViewById<TextView>(R.id.txt_title) }

    /**
     * Calls requireContext on first access, which happens in initViews while the dialog is being
     * created.
     */
    private val adapter by quickLazy { HourMinPeriodAdapter(requireContext()) }

    /**
     * This overload is told apart from the framework override by its parameter type. A later call
     * replaces the earlier action.
     */
    fun onDismiss(action: () -> Unit) {
        onDismiss = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        customView = View.inflate(context, R.layout.dialog_hour_min_switch_period, null)
        initViews()
        return super.onCreateDialog(savedInstanceState)
    }

    private fun initViews() {
        // The items are fetched from the provider once, when the dialog is created.
        adapter.addAllAfterClear(dataProvider.getItems())
        listGroups.setAdapter(adapter)
        textTitle.setText(dataProvider.getTitle())
        // dismiss here leads to the onDismiss override, so a registered callback also runs after a
        // selection.
        listGroups.setOnItemClickListener { _, _, position, _ ->
            val item = adapter.getItem(position)
            dataProvider.onSelected(item)
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework has handled the dismissal.
        onDismiss?.invoke()
    }

    inner class HourMinPeriodAdapter(context: Context) : MyArrayAdapter<ChartPeriod>(context, 0) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Shadows the parameter so it can be reassigned when no recycled row exists.
            var convertView = convertView
            // A new row is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_hour_min_period, parent, false)
            }
            val name = ViewHolder.get(convertView, R.id.txt_name) as TextView
            val check: ImageView = ViewHolder.get(convertView, R.id.imv_check)
            val divider = ViewHolder.get<View>(convertView, R.id.divider_line)

            // If getItem returns null, a recycled row keeps its old text, check and divider.
            getItem(position)?.let {
                name.text = dataProvider.mapText(it)

                val selected = dataProvider.initSelected(it)
                if (selected) {
                    check.setImageAttr(R.attr.icSingleCheckRect)
                } else {
                    check.setImageAttr(R.attr.icSingleCheckRectUncheck)
                }
                // Only the last row hides its divider. For example, with 4 items, position 3 hides
                // it. Other rows set VISIBLE explicitly because a recycled row may have been
                // hidden before.
                if (position == count - 1) {
                    divider.gone()
                } else {
                    divider.visibility = View.VISIBLE
                }
            }
            return convertView!!
        }
    }

    companion object {
        /**
         * Sets the lateinit provider before any lifecycle callback can read it.
         */
        fun build(dataProvider: TableButtonSwitchPopupMenu.DataProvider<ChartPeriod>): HourMinPeriodSwitchDialog {
            val popup = HourMinPeriodSwitchDialog()
            popup.dataProvider = dataProvider
            return popup
        }
    }
}
