/*
 * Shows a bottom-sheet dialog that lists SingleChoiceListItem rows with one row checked, and
 * reports a tap on a different row through a callback. Callers build it with newInstance and set
 * title, adapterList, current and onItemClick in the init block before the dialog is shown.
 * onCreateDialog then inflates customView, fills the adapter, checks and scrolls to the current
 * row, and records its index. Any tap dismisses the dialog, but the callback fires only when the
 * tapped index differs from the recorded one.
 */
package com.google.android.material.bottomsheet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.quickLazy
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.kernel.data.SingleChoiceListItem
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.quote.BottomSheetListView
import com.quaroza.stock.ui.widget.ViewHolder

class SingleChoiceDialog : BaseBottomDialog() {

    var title: String = ""
    var adapterList: List<SingleChoiceListItem>? = null
    var current: SingleChoiceListItem? = null
    /**
     * Index of the row checked when the dialog opened, compared against each tap.
     */
    private var lastCheckedPosition: Int = 0

    /**
     * Both views are looked up from customView on first access, so they can be read only after
     * onCreateDialog assigns it.
     */
    private val txtTitle by quickLazy { customView.findViewById<TextView>(R.id.txt_title) }
    private val listChoices by quickLazy { customView.findViewById<BottomSheetListView>(R.id.list_choices) }

    private var onItemClick: ((SingleChoiceListItem) -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(init: SingleChoiceDialog.() -> Unit): SingleChoiceDialog {
            val instance = SingleChoiceDialog()
            // init runs on the new instance before it is returned, so what it sets is in place
            // when onCreateDialog later reads it.
            init(instance)
            return instance
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        customView = ViewUtil.newInstance(context, R.layout.dialog_single_choice)

        txtTitle.text = title
        listChoices.adapter = adapter

        adapter.addAll(adapterList)

        current?.apply {
            // fall back to the first row when the current item is not in the list
            val position = (adapterList?.indexOf(this) ?: 0).let { if (it == -1) 0 else it }
            listChoices.setItemChecked(position, true)
            // Scrolls so that the checked row sits 136 dp below the top edge of the list.
            listChoices.setSelectionFromTop(position, DensityUtil.dp2px(136f))
            lastCheckedPosition = position
        } ?: listChoices.run {
            setItemChecked(0, true)
            lastCheckedPosition = 0
        }

        listChoices.setOnItemClickListener { p, v, position, id ->
            val selectItem = p.getItemAtPosition(position) as SingleChoiceListItem
            // Example: current at index 2 records 2. Tapping row 2 only dismisses, while tapping
            // row 0 passes row 0's item to the callback and then dismisses.
            if (position != lastCheckedPosition) {
                onItemClick?.invoke(selectItem)
            }
            dismiss()
        }
        return super.onCreateDialog(savedInstanceState)
    }

    fun onItemClick(action: (SingleChoiceListItem) -> Unit) {
        onItemClick = action
    }

    /**
     * Created on first use, which happens inside onCreateDialog after customView is assigned.
     */
    private val adapter by lazy { ChoiceAdapter(customView.context) }

    inner class ChoiceAdapter(context: Context) : MyArrayAdapter<SingleChoiceListItem>(context, 0) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_single_choice, parent, false)
            }

            val txtTitle = ViewHolder.get<View>(view, R.id.txt_only) as CheckedTextView
            txtTitle.text = getItem(position).getContent()

            return view!!
        }
    }
}
