/*
 * A keyboard view that loads its keys from R.xml.keyboard_number. On each draw it repaints the
 * empty and delete keys with the themed keyboard background and draws the themed delete icon over
 * the delete key. The icon rectangle is sized and centered from the first delete key drawn and
 * then cached for later draws.
 */
package com.quaroza.stock.ui.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.common.ui.R

class NumberKeyboardView : KeyboardView {
    /**
     * Only this three-argument constructor sets up the keyboard; the two-argument one delegates
     * here.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        val keyboard = Keyboard(context, R.xml.keyboard_number)
        setKeyboard(keyboard)
        isEnabled = true
        isFocusable = true
        isPreviewEnabled = false
    }
    
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val defaultBackgroundColor = ResourceUtil.getColorFromTheme(context, R.attr.bgKeyboard)
        keyboard.keys.forEach {
            // Only the first code of each key is checked; all other keys keep the default drawing
            // from super.onDraw.
            when (it.codes[0]) {
                KEY_EMPTY -> {
                    drawKeyBackground(it, canvas, defaultBackgroundColor)
                }
                KEY_DELETE -> {
                    drawKeyBackground(it, canvas, defaultBackgroundColor)
                    drawKeyIcon(it, canvas, ResourceUtil.getDrawableFromTheme(context, R.attr.keyboardDelIcon))
                }
            }
        }
    }
    
    private fun drawKeyBackground(key: Keyboard.Key, canvas: Canvas, color: Int) {
        val drawable = ColorDrawable(color)
        // The bottom is extended by verrialGap so the fill also covers the gap under the key.
        drawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height + verrialGap)
        drawable.draw(canvas)
    }
    
    private fun drawKeyIcon(key: Keyboard.Key, canvas: Canvas, iconDrawable: Drawable?) {
        if (iconDrawable == null) return
        // Computed once and reused while non-empty. A wider icon is scaled to the key width,
        // otherwise a taller one to the key height, keeping its aspect ratio. A 96x48 icon on an
        // 80x60 key becomes 80x40, placed 10 px below the key top plus verrialGap.
        if (keyIconRect == null || keyIconRect!!.isEmpty) {
            val iconW = iconDrawable.intrinsicWidth
            val iconH = iconDrawable.intrinsicHeight
            
            var w = iconW
            var h = iconH
            if (iconW > key.width) {
                w = key.width
                h = (w * 1f / iconW * iconH).toInt()
            } else if (iconH > key.height) {
                h = key.height
                w = (h * 1f / iconH * iconW).toInt();
            }
            
            val left = key.x + key.width / 2 - w / 2
            val top = key.y + key.height / 2 - h / 2
            
            keyIconRect = Rect(left, top + verrialGap, left + w, top + h + verrialGap)
        }
        if (keyIconRect!!.isEmpty) return
        iconDrawable.bounds = keyIconRect!!
        iconDrawable.draw(canvas)
    }
    
    private var keyIconRect: Rect? = null
    /**
     * 6 dp converted to pixels.
     */
    private val verrialGap = DensityUtil.dp2px(6f)
    
    companion object {
        const val KEY_EMPTY = -10

        // Same value as Keyboard.KEYCODE_DELETE, which NumberKeyboard handles as backspace.
        const val KEY_DELETE = -5
    }
}
