/*
 * A vertical, centred tab cell that shows an icon above a caption, inflated in init. Its child
 * views are looked up lazily, so they resolve only after that inflation.
 */
package com.quaroza.option.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.lazyFind

import com.quaroza.stockdetail.R

class OptionTabItemView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * This is public so owners can toggle its selected state directly, as the more-menu dialog
     * does.
     */
    val ivIcon by lazyFind<ImageView>(R.id.iv_icon)
    private val tvText by lazyFind<TextView>(R.id.tv_text)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.layout_option_tab_item, this)
    }

    fun updateUI(drawable: Drawable, text: String){
        ivIcon.setImageDrawable(drawable)
        tvText.setText(text)
    }

    fun setText(text:Int){
        tvText.setText(text)
    }
}
