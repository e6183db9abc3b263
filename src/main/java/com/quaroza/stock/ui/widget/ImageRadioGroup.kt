/*
 * Shows a row of images where at most one can be picked at a time. setData builds one padded
 * ImageView per drawable resource and registers the group as each view's click listener. Both taps
 * and setSelectedPos go through onClick, which moves the isSelected flag, stores selectedPos and
 * notifies the listener. choiceItems holds the views in the same order as the children, so indexOf
 * turns a clicked view into its position.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import base.stock.tools.hardware.DensityUtil

class ImageRadioGroup @JvmOverloads constructor(
    context: Context
    , attrs: AttributeSet? = null
    , defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

  private val choiceItems = ArrayList<View?>()
  var selectedPos = POS_NOT_SELECTED
    private set
  private val itemPadding: Int = DensityUtil.dp2px(7f)
  private val itemMargin: Int = DensityUtil.dp2px(6f)
  fun isSelectPos(pos: Int): Boolean {
    return selectedPos == pos
  }

  fun setData(data: IntArray) {
    // Throws IllegalArgumentException unless there are at least two items.
    if (data.size <= 1) {
      throw IllegalArgumentException("设置的item数量必须大于1")
    }
    removeAllItems()
    // Resets a stale index, for example selectedPos 3 with 2 new items becomes -1, so onClick
    // never looks up a missing view.
    if (selectedPos >= data.size) {
      selectedPos = POS_NOT_SELECTED
    }
    for (i in data.indices) {
      val v = ImageView(context!!)
      v.setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
      val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
      // Every item except the first gets a start margin, so spacing falls only between items.
      if (i != 0) {
        lp.marginStart = itemMargin
      }
      v.layoutParams = lp
      v.setImageResource(data[i])
      // selectedPos is kept across calls while in range, so the image at the old index is shown selected again.
      selected(v, i == selectedPos)
      v.setOnClickListener(this)
      addChoiceItem(v)
    }
  }

  private fun removeAllItems() {
    choiceItems.clear()
    removeAllViews()
  }

  private fun addChoiceItem(ci: View) {
    choiceItems.add(ci)
    addView(ci)
  }

  fun setSelectedPos(pos: Int) {
    if (choiceItems.isNotEmpty()) {
      // Clamps out-of-range positions: -5 gives 0, and 9 with 3 items gives 2. The listener fires
      // only if the position actually changes.
      choiceItems.get(Math.max(0, Math.min(pos, choiceItems.size - 1)))!!.performClick()
    }
  }

  override fun onClick(v: View) {
    val pos = choiceItems.indexOf(v)
    // Tapping the item that is already selected does nothing, so the group never returns to having
    // no selection.
    if (pos != selectedPos) {
      if (selectedPos != POS_NOT_SELECTED) {
        selected(choiceItems.get(selectedPos)!!, false)
      }
      selected(v, true)
      selectedPos = pos
      if (onChoiceChangedListener != null) {
        onChoiceChangedListener!!.onChoiceChanged(selectedPos)
      }
    }
  }

  private fun selected(view: View, sel: Boolean) {
    view.isSelected = sel
  }

  interface OnChoiceChangedListener {

    fun onChoiceChanged(pos: Int)
  }

  var onChoiceChangedListener: OnChoiceChangedListener? = null

  companion object {
    const val POS_NOT_SELECTED = -1
  }

  init {
    gravity = Gravity.CENTER_VERTICAL
  }
}
