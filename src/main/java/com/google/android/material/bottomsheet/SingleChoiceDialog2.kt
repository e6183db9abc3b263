/*
 * Generic form of the bottom-sheet single-choice list, typed to a subclass T of
 * SingleChoiceListItem so that the callback receives T directly. One factory only runs an init
 * block. The other first sets title from a string resource, the list and the current item, then
 * runs init. onCreateDialog inflates the layout, fills the adapter, checks and scrolls to the
 * current row and records its index. A tap dismisses the dialog and calls the callback only for a
 * row other than the recorded one. Each row also passes its item's isDefaultSelected flag to
 * TextViewUtil.setTextMedium.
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
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.quickLazy
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.kernel.data.SingleChoiceListItem
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.quote.BottomSheetListView
import com.quaroza.stock.ui.widget.ViewHolder

class SingleChoiceDialog2<T : SingleChoiceListItem> : BaseBottomDialog() {

    var title: String = ""
    var adapterList: List<T>? = null
    var current: T? = null
    /**
     * Row checked when the dialog opened. It stays unchanged because every tap dismisses the
     * dialog.
     */
    private var lastCheckedPosition: Int = 0

    private val txtTitle by quickLazy { customView.findViewById<TextView>(R.id.txt_title) }
    private val listChoices by quickLazy { customView.findViewById<BottomSheetListView>(R.id.list_choices) }

    private var onItemClick: ((T) -> Unit)? = null

    companion object {
        @JvmStatic
        fun <T : SingleChoiceListItem> newInstance(init: SingleChoiceDialog2<T>.() -> Unit): SingleChoiceDialog2<T> {
            val instance = SingleChoiceDialog2<T>()
            init(instance)
            return instance
        }

        @JvmStatic
        fun <T : SingleChoiceListItem> newInstance(
                titleRes: Int,
                list: List<T>,
                current: T? = null,
                init: SingleChoiceDialog2<T>.() -> Unit
        ): SingleChoiceDialog2<T> {
            val instance = SingleChoiceDialog2<T>()
            // These fields are assigned before init runs, so assignments inside init take
            // precedence over the arguments.
            instance.title = ResourceUtil.getString(titleRes)
            instance.adapterList = list
            instance.current = current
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
            listChoices.setSelectionFromTop(position, DensityUtil.dp2px(136f))
            lastCheckedPosition = position
        } ?: listChoices.run {
            setItemChecked(0, true)
            lastCheckedPosition = 0
        }

        listChoices.setOnItemClickListener { p, v, position, id ->
            val selectItem = p.getItemAtPosition(position) as? T
            if (position != lastCheckedPosition) {
                @Suppress("UNCHECKED_CAST")
                onItemClick?.invoke(selectItem as T)
            }
            dismiss()
        }
        return super.onCreateDialog(savedInstanceState)
    }

    fun onItemClick(action: (T) -> Unit) {
        onItemClick = action
    }

    /**
     * Built lazily, so it is first created inside onCreateDialog after customView is set.
     */
    private val adapter by lazy { ChoiceAdapter(customView.context) }

    inner class ChoiceAdapter(context: Context) : MyArrayAdapter<T>(context, 0) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_single_choice, parent, false)
            }

            val txtTitle = ViewHolder.get<View>(view, R.id.txt_only) as CheckedTextView
            val item = getItem(position)
            txtTitle.text = item.getContent()
            // The item's isDefaultSelected flag, not the list's checked state, decides this text
            // styling.
            TextViewUtil.setTextMedium(txtTitle, item.isDefaultSelected())

            return view!!
        }
    }
}
