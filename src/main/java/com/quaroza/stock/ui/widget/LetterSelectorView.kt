/*
 * Shows a vertical strip of single-letter TextViews (optional header entries, then A to Z, then
 * "#") and turns a finger dragged along it into letter selections. A touch is mapped to a child by
 * its vertical position. Each time the touched child changes, only that child is activated, the
 * listener receives its text and a click vibration plays. Lifting or cancelling the gesture sends
 * null to the listener but leaves the last letter activated. currentLetter holds the last reported
 * letter, so a drag within one child reports it only once.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import base.stock.tools.ResourceUtil
import base.stock.tools.component.Notifications

import com.quaroza.common.ui.R
import com.quaroza.stock.utils.WRAP_CONTENT
import com.quaroza.stock.utils.dp

class LetterSelectorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var listener: OnLetterChangeListener? = null
    interface OnLetterChangeListener {
        fun onLetterChange(letter: String?)
    }

    /**
     * Read from the selectHeader attribute with default true; it decides whether the first header
     * entry starts activated, both in init and in addHeaderLetters.
     */
    private var selectHeader = true
    private var currentLetter: String? = null

    init {
        orientation = LinearLayout.VERTICAL
        val typed = context.obtainStyledAttributes(attrs, R.styleable.LetterSelectorView, 0, 0)
        val headerLetter: String? = typed.getString(R.styleable.LetterSelectorView_headerLetter)
        selectHeader = typed.getBoolean(R.styleable.LetterSelectorView_selectHeader, true)
        typed.recycle()
        if (!headerLetter.isNullOrEmpty()) {
            buildLetter(headerLetter).apply { isActivated = selectHeader }
        }
        ('A'..'Z').map { it.toString() }.forEach { buildLetter(it) }
        buildLetter("#")
    }

    fun addHeaderLetters(letters: List<String>) {
        if(letters.isNotEmpty()){
            // An empty list changes nothing; otherwise every existing child, including a header
            // built from XML, is replaced, and only the entry at index 0 may start activated.
            removeAllViews()
            letters.forEachIndexed { index, letter ->
                val view = buildLetter(letter)
                if(index == 0) {
                    view.isActivated = selectHeader
                }
            }
            ('A'..'Z').map { it.toString() }.forEach { buildLetter(it) }
            buildLetter("#")
        }
    }

    fun buildLetter(c: String): TextView = AppCompatTextView(context).also {
        // The 16dp width and height overwrite the WRAP_CONTENT arguments, so each letter is a
        // fixed square, appended after the existing children.
        addView(it, ViewGroup.MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT).also { m ->
            m.leftMargin = 15.dp
            m.rightMargin = 6.dp
            m.width = 16.dp
            m.height = 16.dp
        })
        it.text = c
        it.textSize = 12f
        it.setTextColor(ResourceUtil.getColorStateList(it.context, R.color.company_ency_selector_text_color))
        it.background = ResourceUtil.getDrawable(it.context, R.drawable.bg_company_ency_selector_text)
        it.gravity = Gravity.CENTER
    }

    fun setOnLetterChangeListener(listener: OnLetterChangeListener) {
        this.listener = listener
    }

    fun clearActivate() {
        (0 until childCount).forEach { getChildAt(it).isActivated = false }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        return when {
            event == null -> {
                return false
            }
            event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> {
                listener?.onLetterChange(null)
                return true
            }
            else -> {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // A new gesture forgets the previous letter, so even the same letter is
                    // reported again.
                    currentLetter = null
                }
                val y = event.getY(0)
                for (i in 0 until childCount) {
                    val view = getChildAt(i) as? TextView ?: continue
                    // Picks the first child whose bottom lies below the touch. With 16dp children
                    // and no top padding, y = 40dp passes bottoms 16 and 32 and lands on the third
                    // child. A touch above the strip selects the first child, and one below the
                    // last child selects nothing.
                    if (view.bottom > y) {
                        if (view.text != currentLetter) {
                            clearActivate()
                            view.isActivated = true
                            currentLetter = view.text.toString()
                            listener?.onLetterChange(currentLetter)
                            Notifications.vibrateClick()
                        }
                        break
                    }
                }
                // Returning true for every non-null event keeps the rest of the gesture's move
                // events coming to this view.
                return true
            }
        }
    }
}
