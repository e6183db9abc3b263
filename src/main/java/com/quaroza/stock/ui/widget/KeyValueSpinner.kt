package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.quaroza.common.ui.R

/**
 * Gives the parent this layout's root, name and value views; each getter calls findViewById, so
 * these ids must exist in view_key_value_spinner.
 */
class KeyValueSpinner(context: Context, attrs: AttributeSet?) : KeyValueSpinnerParent(context, attrs) {

  // The layout and its views are fixed: getters look them up each time, setters ignore the value.
  override var layoutId: Int
    get() = R.layout.view_key_value_spinner
    set(value) {}

  override var root: LinearLayout
    get() = findViewById(R.id.layout_root)
    set(value) {}

  override var tvValue: TextView
    get() = findViewById(R.id.tv_value)
    set(value) {}

  override var tvName: TextView
    get() = findViewById(R.id.tv_name)
    set(value) {}

}
