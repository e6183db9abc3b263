/*
 * A labelled input row for option price estimates, made of a key label, an editable value, and a
 * seek bar with min and max captions. Callers push text and listeners in through the setters and
 * read the value or seek position back. The widget keeps no state of its own beyond its child
 * views. The seek bar starts with 1000 steps until setSeekRange replaces that.
 */
package com.quaroza.option.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.stockdetail.R

import kotlin.math.max

class OptionPriceEstimateItem(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val textKey: TextView
    private val textValue: EditText
    private val textValueSeekBar: SeekBar
    private val textValueSeekBarMin: TextView
    private val textValueSeekBarMax: TextView

    companion object {
        const val MAX_SEEK_VALUE = 1000
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_option_price_estimate_item, this)
        textKey = findViewById(R.id.text_key)
        textValue = findViewById(R.id.text_value)
        textValueSeekBar = findViewById(R.id.text_value_seek_bar)
        textValueSeekBarMin = findViewById(R.id.text_value_seek_bar_min)
        textValueSeekBarMax = findViewById(R.id.text_value_seek_bar_max)
        // This is the default range; getSeekRange reports whichever range was set last.
        textValueSeekBar.max = MAX_SEEK_VALUE
    }

    fun setKey(key: String) {
        textKey.text = key
    }

    fun setValueOnClickListener(onClickListener: View.OnClickListener) {
        textValue.setOnClickListener(onClickListener)
        // With focus off, the field never takes focus or raises the keyboard, so a tap goes to the
        // click listener instead.
        textValue.isFocusable = false
    }

    /**
     * The argument is the explanation shown in a dialog when the label is tapped, not the label
     * text, which setKey sets.
     */
    fun setKeyQuestion(key: String) {
        ViewUtil.setTextViewDrawable(
            textKey,
            ResourceUtil.getDrawableResId(context, R.attr.explanationIcon),
            2
        )
        textKey.setOnClickListener {
            MessageDialogs.showMessage(
                context,
                "",
                key,
                0,
                null
            )
        }
    }

    fun setValueInputType(inputType: Int) {
        textValue.inputType = inputType
    }

    fun setValueTextWatcher(textWatcher: TextViewUtil.SimpleTextWatcher) {
        // Each call adds another watcher instead of replacing one, and setValue triggers them too.
        textValue.addTextChangedListener(textWatcher)
    }

    fun setValueFocusChangeListener(focusChangeListener: View.OnFocusChangeListener) {
        textValue.onFocusChangeListener = focusChangeListener
    }

    fun setValueSelection(selection: Int) {
        textValue.setSelection(selection)
    }

    fun setValue(key: String) {
        textValue.setText(key)
        // Long values get a smaller font: "12345.67" (8 chars) drops to 10sp, while "123.45" stays
        // at 14sp.
        if (key.length >= 8) {
            textValue.textSize = 10F
        } else {
            textValue.textSize = 14F
        }
    }

    fun getValue(): String {
        return textValue.text.toString()
    }

    fun getSeekValue(): Int {
        return textValueSeekBar.progress
    }

    fun setSeekValue(value: Int) {
        textValueSeekBar.setProgress(value)
    }

    fun setSeekRange(value: Int) {
        // A zero or negative range is raised to 1, so the bar always keeps at least one step.
        textValueSeekBar.max = max(value, 1)
    }

    fun getSeekRange(): Int {
        return textValueSeekBar.max
    }

    fun setMinMax(min: String, max: String) {
        textValueSeekBarMin.text = min
        textValueSeekBarMax.text = max
    }

    fun setSeekListener(listener: SeekBar.OnSeekBarChangeListener) {
        textValueSeekBar.setOnSeekBarChangeListener(listener)
    }
}
