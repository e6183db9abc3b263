/*
 * Wraps a view behind ITextView so callers can set text, clicks and visibility without knowing its
 * type. Text access works only for TextView and SimpleAutoSizeTextView; for other views, setText
 * does nothing and getText returns null. Click and visibility calls go directly to the view.
 */
package com.quaroza.stockdetail.ui.widget

import android.view.View
import android.widget.TextView

import com.quaroza.stock.ui.widget.SimpleAutoSizeTextView

class TextViewWrapper(private val view: View) : ITextView {
    override fun setText(text: CharSequence) {
        // Branches are tested in order; a SimpleAutoSizeTextView reaching its branch receives
        // text.toString(), which drops any span styling.
        when (view) {
            is TextView -> {
                view.text = text
            }

            is SimpleAutoSizeTextView -> {
                view.text = text.toString()
            }

            else -> {

            }
        }
    }

    override fun getText(): CharSequence? {
        return when (view) {
            is TextView -> {
                view.text
            }

            is SimpleAutoSizeTextView -> {
                view.text
            }

            else -> {
                null
            }
        }
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        view.setOnClickListener(l)
    }

    override fun setVisibility(visibility: Int) {
        view.visibility = visibility
    }

    override fun visibleOrGone(isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun visible() {
        view.visibility = View.VISIBLE
    }

    override fun gone() {
        view.visibility = View.GONE
    }

    override fun getSelfView(): View {
        return view
    }
}
