/*
 * Presents a dialog listing drawn chart lines with checkboxes so the user can remove some. show
 * takes groups of points, lists the first point of each group, and wires the select-all toggle.
 * The adapter keeps a checked flag at each item's index. On confirm, every checked entry is
 * deleted through LinePoint.deleteByName using its name.
 */
package com.quaroza.quotechart.popup

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.ListView
import android.widget.TextView

import base.stock.chart.data.LinePoint
import base.stock.widget.dialog.CommonDialog

import com.quaroza.quotechart.R
import com.quaroza.stock.ui.adapter.MyArrayAdapter

class ChartDeleteLinePopupMenu(var context: Context) {

    private val dialog: CommonDialog
    /**
     * One adapter serves every show call; show clears and refills it each time.
     */
    val linesAdapter = LinesAdapter(context)
    private var btnSelectAll: CheckedTextView
    private var listLines: ListView

    init {
        val builder = CommonDialog.Builder(context)
        val content = builder.inflate(R.layout.popup_delete_line_type)
        builder.setCustomContent(content)
        dialog = builder.setNormalWidth(false).setTitle(R.string.common_remove_drawing)
                .setPositiveButton(R.string.mobile_comm_common_delete) { _, _ -> deleteSelectedLines() }
                .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                .build()
        btnSelectAll = content.findViewById(R.id.btn_select_all)
        listLines = content.findViewById(R.id.list_lines)
    }

    /**
     * Deletion goes by name, so a checked representative point removes whatever deleteByName
     * matches for that name, not just that point.
     */
    private fun deleteSelectedLines() {
        val lines = linesAdapter.getSelectLines()
        for (line in lines) {
            LinePoint.deleteByName(line.name)
        }
    }

    fun show(lines: Collection<List<LinePoint>>, dismissListener: DialogInterface.OnDismissListener) {
        val data = ArrayList<LinePoint>()
        lines.forEach {
            // Each group must be non-empty, or it[0] throws.
            data.add(it[0])
        }
        // The overridden clear also resets every checked flag, so each showing starts with nothing
        // selected.
        linesAdapter.clear()
        linesAdapter.addAll(data)
        listLines.adapter = linesAdapter

        btnSelectAll.setOnClickListener {
            // CheckedTextView does not toggle itself on click, so the state is flipped here before
            // being applied to all rows.
            btnSelectAll.isChecked = !btnSelectAll.isChecked
            linesAdapter.selectAll(btnSelectAll.isChecked)
        }
        // The listener also fires after a delete confirm, so the caller can refresh the chart
        // there.
        dialog.setOnDismissListener(dismissListener)
        dialog.show()
    }

    class LinesAdapter(context: Context) : MyArrayAdapter<LinePoint>(context, 0) {
        // Checked state per item, kept at the same index as the adapter's items
        private val selectedState = ArrayList<Boolean>()

        /**
         * Keeps selectedState the same length as the items. Only clear is also overridden, so
         * items must be added only through addAll.
         */
        override fun addAll(collection: Collection<LinePoint>?) {
            super.addAll(collection)
            collection?.forEach {
                selectedState.add(false)
            }
        }

        override fun clear() {
            super.clear()
            selectedState.clear()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view = convertView
            var holder: ViewHolder
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_delete_lines, parent, false)
                holder = ViewHolder(view)
                view.tag = holder
            }
            // This covers both fresh and recycled views, since the holder always sits in the tag.
            holder = view!!.tag as ViewHolder
            val item = getItem(position)
            // selectedState[position] depends on the list staying index-aligned with the items
            // through addAll and clear.
            holder.bindData(item!!, selectedState[position])

            // The listener is reset on every bind so it captures the current position of a
            // recycled row. The CheckBox has already toggled itself, so isChecked is the new
            // state.
            holder.checkBox.setOnClickListener {
                selectedState[position] = holder.checkBox.isChecked
                notifyDataSetChanged()
            }

            return view
        }

        fun selectAll(checked: Boolean) {
            // Overwrites every flag in place so the list length stays equal to the item count.
            selectedState.forEachIndexed { i, _ -> selectedState[i] = checked }
            notifyDataSetChanged()

        }

        fun getSelectLines(): ArrayList<LinePoint> {
            val res = ArrayList<LinePoint>()
            // Index i of the flags is the adapter position i, so getItem returns the matching
            // line.
            selectedState.forEachIndexed { i, b ->
                if (b) {
                    res.add(getItem(i))
                }
            }
            return res
        }

        class ViewHolder(convertView: View) {
            var name: TextView = convertView.findViewById(R.id.text_group_name)
            var checkBox: CheckBox = convertView.findViewById(R.id.check_box_group)
            fun bindData(item: LinePoint, isChecked: Boolean) {
                name.text = item.name
                checkBox.isChecked = isChecked
            }
        }
    }
}
