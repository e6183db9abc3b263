/*
 * Shows one string from an array in a horizontal strip, with previous and next buttons that step
 * through it and a tap on the label that opens a drop-down list of every entry. setData must run
 * first: until then itemArray is null and both the stepping and the popup return without doing
 * anything. The buttons and the list both go through changeAgency. That method alone moves the
 * selection, updates the label and arrows, and notifies the listener. The checked state of each
 * arrow shows whether a step in that direction is possible.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import base.stock.tools.StringUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.widget.CheckableImageView

import com.quaroza.stockdetail.R

/**
 * 行情证券经纪商专用选择控件
 * layout:
 * | <    Agency      > |
 * popup list for select and switch
 */
class PopupSelectView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * The label shows the current entry, and it is also the anchor the popup list drops down from.
     */
    private val agencyTextView by lazyFind<TextView>(R.id.agency_name)

    /**
     * Stays null until setData runs. changeAgency and showPopupWindow both return early while it
     * is null or empty.
     */
    private var itemArray: Array<String>? = null
    /**
     * Stays -1 until setData supplies a position. It is only changed by setData and changeAgency.
     */
    var currentPosition: Int = -1
        private set
    private val previousArrow: CheckableImageView
    private val nextArrow: CheckableImageView
    private var listener: OnSelectedChangeListener? = null

    init {
        orientation = HORIZONTAL
        View.inflate(context, R.layout.layout_popup_select_view, this)
        val previousView = findViewById<View>(R.id.btn_previous)
        val nextView = findViewById<View>(R.id.btn_next)
        previousView.setOnClickListener(this)
        nextView.setOnClickListener(this)
        previousArrow = previousView.findViewById(R.id.arrow)
        nextArrow = nextView.findViewById(R.id.arrow)
        agencyTextView.setOnClickListener { v -> showPopupWindow(v) }
    }

    /**
     * The position is not range-checked here, so itemArray[currentPosition] throws if it falls
     * outside the array. The listener is not called. For example, with 3 items and position 0, the
     * previous arrow is unchecked and the next arrow is checked.
     */
    fun setData(itemArray: Array<String>, currentPosition: Int, listener: OnSelectedChangeListener?) {
        this.itemArray = itemArray
        this.currentPosition = currentPosition
        this.listener = listener
        agencyTextView.text = cutString(itemArray[currentPosition])
        ViewUtil.setChecked(previousArrow, currentPosition > 0)
        ViewUtil.setChecked(nextArrow, currentPosition < itemArray.size - 1)
    }

    /**
     * At either end the step is rejected by changeAgency. For example, at position 2 of 3, next
     * asks for index 3, which is at least size, so nothing changes.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btn_previous) {
            changeAgency(currentPosition - 1)
        } else if (id == R.id.btn_next) {
            changeAgency(currentPosition + 1)
        }
    }

    /**
     * currentPosition is set before the listener runs, so a listener reading it sees the new
     * index.
     */
    private fun changeAgency(index: Int) {
        val itemArray = itemArray
        if (itemArray.isNullOrEmpty() || index < 0 || index >= itemArray.size) {
            return
        }
        ViewUtil.setChecked(previousArrow, index > 0)
        ViewUtil.setChecked(nextArrow, index < itemArray.size - 1)
        agencyTextView.text = cutString(itemArray[index])
        currentPosition = index
        listener?.onSelectedChange(index)
    }

    /**
     * Labels are shortened by StringUtil.cutStringByLen with a limit of 15.
     */
    private fun cutString(origin: String): String {
        return StringUtil.cutStringByLen(origin, 15)
    }

    private fun showPopupWindow(achor: View) {
        val itemArray = itemArray
        if (itemArray.isNullOrEmpty()) {
            return
        }
        // The row equal to currentPosition is marked selected. This is read each time a row is
        // bound, so it follows later changes while the list is shown.
        val adapter = object : ArrayAdapter<String>(achor.context, R.layout.view_popup_select_item, R.id.text, itemArray) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val textView = view.findViewById<TextView>(R.id.text)
                textView.isSelected = (position == currentPosition)
                return view
            }
        }

        val contentView: View = ViewUtil.newInstance(achor.context, R.layout.view_popup_select)
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Tapping the space area of the popup dismisses it without changing the selection.
        contentView.findViewById<View>(R.id.space).setOnClickListener { popupWindow.dismiss() }
        val listView = contentView.findViewById<ListView>(R.id.list)
        listView.adapter = adapter
        // Tapping the row that is already selected only dismisses the popup, so the listener is
        // not fired for an unchanged choice.
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (position != currentPosition) {
                changeAgency(position)
            }
            popupWindow.dismiss()
        }
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.showAsDropDown(achor)
    }

    interface OnSelectedChangeListener {
        fun onSelectedChange(position: Int)
    }
}
