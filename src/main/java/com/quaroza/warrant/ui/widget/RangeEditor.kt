/*
 * Shows a labelled pair of text fields for the start and end of a range, with the label read from
 * a styled attribute. When isPercent is true, values are shown multiplied by 100 and read back
 * divided by 100, so callers pass fractions while the user types percentages. isPercent is only
 * checked at call time, so it needs to be set before setRange or setValue.
 */
package com.quaroza.warrant.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import base.stock.tools.NumberUtil

import com.quaroza.market.R

class RangeEditor : FrameLayout {
    private lateinit var tvName: TextView
    lateinit var tvRangeStart: EditText
    lateinit var tvRangeEnd: EditText
    var isPercent = false

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_range_editor, this)
        tvName = findViewById(R.id.tv_name)
        tvRangeStart = findViewById(R.id.tv_range_start)
        tvRangeEnd = findViewById(R.id.tv_range_end)
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.RangeEditor, 0, 0)
        tvName.setText(typedArray.getString(R.styleable.RangeEditor_range_name))
        typedArray.recycle()
    }

    fun setRange(left: Double, right: Double) {
        if (isPercent) {
            // Sets hints only, not text: a left bound of 0.05 shows the hint 5.0.
            tvRangeStart.hint = (left * 100).toString()
            tvRangeEnd.hint = (right * 100).toString()
        } else {
            tvRangeStart.hint = left.toString()
            tvRangeEnd.hint = right.toString()
        }
    }

    fun setValue(left: String, right: String) {
        if (isPercent) {
            // In percent mode an empty string leaves the field as it was, while plain mode writes
            // it through and clears the field.
            if (left.isNotEmpty()) {
                tvRangeStart.setText((NumberUtil.parseDouble(left) * 100).toString())
            }
            if (right.isNotEmpty()) {
                tvRangeEnd.setText((NumberUtil.parseDouble(right) * 100).toString())
            }
        } else {
            tvRangeStart.setText(left)
            tvRangeEnd.setText(right)
        }
    }

    fun resetData() {
        tvRangeStart.setText("")
        tvRangeEnd.setText("")
    }

    val minValue: String
        get() = if (isPercent) formatPercentValue(tvRangeStart.text.toString()) else tvRangeStart.text.toString()

    val maxValue: String
        get() = if (isPercent) formatPercentValue(tvRangeEnd.text.toString()) else tvRangeEnd.text.toString()

    private fun formatPercentValue(raw: String): String {
        if (raw.isEmpty()) {
            return ""
        }
        // Converts typed percentages back to fractions: "12.5" becomes "0.125", and an empty field
        // gives "" without parsing.
        return (NumberUtil.parseDouble(raw) / 100f).toString()
    }
}
