/*
 * Shows a cancelable bottom dialog with an optional title and a grid of text buttons, one per item
 * from dataProvider. dataProvider must be assigned before the dialog is created, because
 * onCreateDialog reads it to size the table and set the title, and onCreateView then fills the
 * table. Every cell joins one shared check group. Checking a cell reports its item through
 * onSelected and closes the dialog.
 */
package com.quaroza.stockdetail.ui.popup

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stock.ui.widget.RectangleCheckBox
import com.quaroza.stock.ui.widget.SingleCheckViewHolderGroup
import com.quaroza.stockdetail.R

/**
 * 包含table的 底部开关切换按钮菜单
 */
class TableButtonSwitchPopupMenu<T> : BaseBottomDialog() {

    private lateinit var tableIndexes: TableBorderLayout
    private lateinit var tvTitle: TextView
    /**
     * Shared by every cell so the cells behave as one single-choice set for the life of this
     * dialog.
     */
    private val checkViewHolderGroup = SingleCheckViewHolderGroup()
    /**
     * Must be set before show(): initView and initIndexTable both read it, and reading an unset
     * lateinit property throws.
     */
    lateinit var dataProvider: DataProvider<T>

    interface DataProvider<T> {
        fun getItems(): List<T>
        fun getTitle(): String?
        // 单选 初始 选中状态
        fun initSelected(item: T): Boolean
        // 单选选中时 callback
        fun onSelected(item: T)
        // Used only as the table's column count.
        fun getColumnCount(): Int
        // Gives the label text shown on each item's cell.
        fun mapText(it: T): String
    }

    /**
     * The custom view is set and initView runs before super.onCreateDialog, so the base builds its
     * dialog around a view that already has its title and table size.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewCustom = View.inflate(context, R.layout.popup_table_switch_buttons, null)
        setCustomView(viewCustom)
        initView()
        return super.onCreateDialog(savedInstanceState)
    }

    fun initView() {
        tableIndexes = customView.findViewById(R.id.table_indexes)
        tvTitle = customView.findViewById(R.id.title)
        isCancelable = true
        // row 50, column count from dataProvider
        tableIndexes.setRowColCount(50, dataProvider.getColumnCount())
        val title = dataProvider.getTitle()
        // A null title leaves tvTitle as the layout defines it; visible() is called only for a
        // non-null title.
        if (title != null) {
            tvTitle.text = title
            tvTitle.visible()
        }
    }

    /**
     * Needs tableIndexes, which initView assigns. One fresh cell is inflated and appended for each
     * item, in list order.
     */
    private fun initIndexTable() {
        for (it in dataProvider.getItems()) {
            val view = ViewUtil.newInstance(tableIndexes.context, R.layout.table_cell_text_view_switch_button)
            val textView: RectangleCheckBox = view.findViewById(R.id.table_cell_text)
            textView.showSingleCheck {
                setTitle(dataProvider.mapText(it))
                setChecked(dataProvider.initSelected(it))
                // The color is picked once, from the checked state set just above: the theme's
                // button text color when checked, colorB1 otherwise.
                setTitleColor(ResourceUtil.getColorFromTheme(context, if (isChecked) R.attr.ttsdk_btnTextColor else R.attr.colorB1))
                setBackground(ResourceUtil.getDrawable(context, R.drawable.tt_sdk_bg_check_rectangle))
                setTitlePadding(DensityUtil.dp2px(10f),0, DensityUtil.dp2px(10f), 0)
                setTitleGravity(Gravity.CENTER)
                attach(checkViewHolderGroup)
                // Only a change to checked calls onSelected, but any change dismisses the dialog.
                setOnCheckedChangeListener { isChecked ->
                    if (isChecked) dataProvider.onSelected(it)
                    this@TableButtonSwitchPopupMenu.dismiss()
                }
            }
            tableIndexes.addView(view)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Cells are added before the base view is built; this relies on initView having already
        // run in onCreateDialog.
        initIndexTable()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun show(supportFragmentManager: FragmentManager) {
        show(supportFragmentManager, "TableButtonSwitchPopupMenu")
    }
}
