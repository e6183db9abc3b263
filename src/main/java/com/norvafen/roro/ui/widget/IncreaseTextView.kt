/*
 * Recolours itself on each non-null setText. Text containing a minus sign counts as falling and
 * anything else as rising. The increase_type preference, read through SPUtils, decides which
 * colour resource each case gets.
 */
package com.norvafen.roro.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.norvafen.roro.R
import com.torteren.lib_common.util.SPUtils

/**
 * 此TextView的作用是用于根据用户设置涨跌颜色,文字所显示的内容需要用字符-代表下跌,尽量不要更改
 */
class IncreaseTextView(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(context, attributeSet) {

    private var increaseType: Int = 0

    constructor(context: Context) : this(context, null)

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        if (text == null) return
        // The preference is read once and then cached, with 0 meaning not yet loaded and a missing
        // key defaulting to 1.
        if (increaseType == 0) {
            // 从SP中取出颜色类型
            increaseType = SPUtils.getInstance()
                .getInt("increase_type", 1)
        }
        Log.d("IncreaseType", "increase_type = $increaseType")
        // With type 1, falling text gets down_increase_color and rising text up_increase_color.
        // Any other stored type swaps them, e.g. type 2 shows "-1.2%" in up_increase_color.
        if (text.contains("-")) {
            if (increaseType == 1) {
                setTextColor(context.getColor(R.color.down_increase_color))
            } else {
                setTextColor(context.getColor(R.color.up_increase_color))
            }
        } else {
            if (increaseType == 1) {
                setTextColor(context.getColor(R.color.up_increase_color))
            } else {
                setTextColor(context.getColor(R.color.down_increase_color))
            }
        }
    }

}
