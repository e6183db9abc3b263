/*
 * Shows a bottom-sheet list of sort fields, marks the current one as checked, and reports the
 * tapped field through a callback before closing. Callers build it with newInstance, whose block
 * sets sortList, currentSort and onSortSelected. These must be set before the dialog is created,
 * because onCreateDialog fills the list from them.
 */
package com.quaroza.quote.ui.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import base.stock.tools.quickLazy

import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.data.discovery.SortField
import com.quaroza.quote.R
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.widget.ViewHolder

class InvestSortSelectDialog : BaseBottomDialog() {

    /**
     * Looks the view up on each access, so it is only usable after onCreateDialog has assigned
     * customView.
     */
    private val listSort: ListView get() = customView.findViewById(R.id.list_sort)
    private val sortAdapter by lazy { SortAdapter(customView.context) }

    /**
     * Renamed JVM setters keep these property setters from clashing with the explicit setSortList
     * and setCurrentSort, which have the same JVM signature.
     */
    @set:JvmName("assignSortList")
    var sortList: List<SortField>? = null
    @set:JvmName("assignCurrentSort")
    var currentSort: SortField? = null

    fun setSortList(list: List<SortField>?) {
        sortList = list
    }

    fun setCurrentSort(sort: SortField?) {
        currentSort = sort
    }
    private var onSortSelected: ((SortField) -> Unit)? = null

    fun onSortSelected(action: (SortField) -> Unit) {
        onSortSelected = action
    }

    companion object {
        fun newInstance(init: InvestSortSelectDialog.() -> Unit): InvestSortSelectDialog {
            return InvestSortSelectDialog().apply(init)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run before initViews, since listSort and the lazy sortAdapter both read customView.
        customView = View.inflate(context, R.layout.dialog_invest_sort_select, null)
        initViews()
        return super.onCreateDialog(savedInstanceState)
    }

    private fun initViews() {
        sortAdapter.clear()
        sortAdapter.addAll(sortList)
        listSort.adapter = sortAdapter

        // handle selection
        val index = sortList?.indexOfFirst { it.field == currentSort?.field } ?: 0
        // A null list gives 0, and a list with no matching field gives -1, which also falls back
        // to checking the first row.
        listSort.setItemChecked(if (index != -1) index else 0, true)

        listSort.setOnItemClickListener { adapterView, _, i, _ ->
            val sortField = adapterView.getItemAtPosition(i) as SortField
            currentSort = sortField
            onSortSelected?.invoke(sortField)
            dismiss()
        }
    }

    class SortAdapter(context: Context) : MyArrayAdapter<SortField>(context, 0) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Reuses a recycled row when the list supplies one, and inflates a new row only
            // otherwise.
            val view = convertView
                ?: LayoutInflater.from(context).inflate(R.layout.list_item_invest_sort, parent, false)
            val name = ViewHolder.get<TextView>(view, R.id.txt_name)

            name.text = getItem(position).toContentString()

            return view
        }
    }
}
