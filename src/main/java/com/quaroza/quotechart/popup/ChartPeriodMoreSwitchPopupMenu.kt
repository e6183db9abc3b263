/*
 * A cancelable bottom sheet that lists two groups of switch cells, taken from a DataProvider, with
 * optional titles above each group and an edit button. The constructor inflates the layout, shows
 * the titles and wires the edit button. The tables are rebuilt from the provider's item lists in
 * each onResume. Tapping a cell clears the selection in both tables, reports the item through
 * onSelected and closes the sheet. The sheet also closes whenever it pauses.
 */
package com.quaroza.quotechart.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.quotechart.R
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stock.ui.widget.RectangleCheckBox

class ChartPeriodMoreSwitchPopupMenu(
    ctx: Context,
    var dataProvider: DataProvider
) : BaseBottomDialog() {
    private val context: Context
    private val vContainer: View
    private val tableIndexes: TableBorderLayout
    private val tvTitle: TextView
    private val tableIndexes2: TableBorderLayout
    private val tvTitle2: TextView
    private val btnCustomize: View

    interface DataProvider {
        val title: String?
        val title2: String?
        val items: List<String>
        val items2: List<String>

        fun onSelected(item: String?)
        fun onClickEdit()
        fun initSelected(item: String?): Boolean
    }

    init {
        // Every view below is inflated from this wrapped context rather than from ctx, so the
        // font-scale setting made here applies to the whole sheet.
        context = FontScaleUtil.createContextWithMaxScale(ctx, FontScaleType.Normal)
        vContainer = ViewUtil.newInstance(context, R.layout.popup_table_switch_chart_period_more)
        customView = vContainer
        tableIndexes = vContainer.findViewById<View>(R.id.table_indexes) as TableBorderLayout
        tvTitle = vContainer.findViewById<View>(R.id.title) as TextView
        tableIndexes2 = vContainer.findViewById<View>(R.id.table_indexes_2) as TableBorderLayout
        tvTitle2 = vContainer.findViewById<View>(R.id.title_2) as TextView
        btnCustomize = vContainer.findViewById(R.id.btn_edit_feed)
        isCancelable = true
        btnCustomize.setOnClickListener {
            dataProvider.onClickEdit()
            dismiss()
        }

        // A title is set and shown only when it is non-null; a null title leaves that view as the
        // layout defines it.
        dataProvider.title?.let {
            tvTitle.text = it
            tvTitle.visible()
        }
        dataProvider.title2?.let {
            tvTitle2.text = it
            tvTitle2.visible()
        }
    }

    /**
     * Called from onResume, so the items and each item's initSelected state are read again every
     * time the sheet resumes.
     */
    private fun initIndexTable() {
        val items = dataProvider.items
        fillTable(items, tableIndexes)
        val items2 = dataProvider.items2
        fillTable(items2, tableIndexes2)
    }

    private fun fillTable(items: List<String>, table : TableBorderLayout){
        // Clearing first keeps repeated onResume calls from adding duplicate cells; an empty list
        // hides the table.
        table.removeAllViews()
        table.visibleOrGone(items.isNotEmpty())
        items.forEach { item ->
            val view =
                ViewUtil.newInstance(context, R.layout.table_cell_text_view_switch_button)
            val value = view.findViewById(R.id.table_cell_text) as RectangleCheckBox
            value.showSingleCheck {
                // The provider decides each cell's starting check state, one call per item.
                val selected = dataProvider.initSelected(item)
                setChecked(selected)
                setTitle(item)
            }
            table.addView(view)
            value.setOnClickListener {
                // Both tables are cleared, so after a tap only one cell across the two lists is
                // selected; for example, tapping in the second table deselects a cell in the
                // first.
                resetSelected()
                it.isSelected = true
                if (it.isSelected) {
                    dataProvider.onSelected(item)
                }
                dismiss()
            }
        }
    }

    /**
     * Clears only isSelected on each cell's table_cell_text view, walking every child of both
     * tables in order.
     */
    private fun resetSelected() {
        val childCount = tableIndexes.childCount
        for (i in 0 until childCount) {
            val textCell = tableIndexes.getChildAt(i).findViewById<View>(R.id.table_cell_text)
            textCell.isSelected = false
        }
        val secondChildCount = tableIndexes2.childCount
        for (i in 0 until secondChildCount) {
            val textCell = tableIndexes2.getChildAt(i).findViewById<View>(R.id.table_cell_text)
            textCell.isSelected = false
        }
    }


    override fun onResume() {
        super.onResume()
        initIndexTable()
    }

    override fun onPause() {
        super.onPause()
        // The sheet closes when its host pauses; the state-loss variant avoids the exception a
        // plain dismiss raises once state is saved.
        dismissAllowingStateLoss()
    }

    fun show(supportFragmentManager: FragmentManager) {
        show(supportFragmentManager, "ChartPeriodMoreSwitchPopupMenu")
    }

}
