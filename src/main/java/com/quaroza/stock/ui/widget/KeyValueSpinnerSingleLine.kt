/*
 * A concrete single-line spinner that supplies its layout id and looks up its root, name and value
 * views by id on each access. The name and value both resolve to the same tv_name view, and the
 * setters are ignored.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.quaroza.common.ui.R

class KeyValueSpinnerSingleLine(context: Context, attrs: AttributeSet?) :
    KeyValueSpinnerParent(context, attrs) {
    override var root: LinearLayout
        get() = findViewById<LinearLayout>(R.id.layout_root)
        set(value) {}


    override var tvValue: TextView
        get() = findViewById<TextView>(R.id.tv_name)
        set(value) {}


    override var tvName: TextView
        get() = findViewById<TextView>(R.id.tv_name)
        set(value) {}

    override var layoutId: Int
        get() = R.layout.view_key_value_spinner_single_line
        set(value) {}


}
