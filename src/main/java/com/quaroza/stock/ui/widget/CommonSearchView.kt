/*
 * Wraps a search text field with a clear icon, a cancel action and a back icon, and reports user
 * actions through one optional Listener. Each text change decides between a clear callback and a
 * search callback. The cancel action resets the field and the buttons through exit before it
 * notifies the listener. The listener is attached after construction, so every callback goes
 * through a null-safe call.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import base.stock.tools.addTextChangedListener
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.KeyboardUtil

import com.quaroza.common.ui.R

class CommonSearchView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null)
    : FrameLayout(context, attributeSet) {

    /**
     * These views are looked up lazily, so they are found only after init has inflated the layout
     * that holds them.
     */
    private val searchEt: EditText by lazyFind(R.id.search_et)
    private val goBackImg: ImageView by lazyFind(R.id.goback_img)
    private val searchClearImg: ImageView by lazyFind(R.id.search_clear_img)
    private val searchCancel: TextView by lazyFind(R.id.search_cancel)

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_common_search_view, this, true)
        searchClearImg.gone()
        searchCancel.gone()

        goBackImg.setOnClickListener { listener?.goBack() }
        searchClearImg.setOnClickListener { searchEt.setText("") }
        searchCancel.setOnClickListener {
            exit()
            listener?.exit()
        }
        // Blank or whitespace-only text hides the clear icon and calls clear. Any other text is
        // trimmed, so "  abc " is reported as "abc".
        searchEt.addTextChangedListener(
                onTextChanged = { s, _, _, _ ->
                    searchClearImg.visibleOrGone(!s.isNullOrBlank())
                    if (s.isNullOrBlank()) listener?.clear()
                    else listener?.search(s.toString().trim())
                }
        )
        searchEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) listener?.onFocus()
        }
    }

    fun setHint(hintResId: Int) {
        searchEt.setHint(hintResId)
    }

    /**
     * Clearing the text here fires the text watcher, which calls listener.clear() before the
     * cancel callback runs. With the default argument, exit also hides the back icon.
     */
    fun exit(enableGoBack: Boolean = false) {
        KeyboardUtil.hideSoftKeyboard(searchEt)
        searchEt.setText("")
        searchEt.clearFocus()
        enableGoBack(enableGoBack)
        showSearchCancel(false)
    }

    fun enableGoBack(enable: Boolean) {
        goBackImg.visibleOrGone(enable)
    }

    fun showSearchCancel(show: Boolean) {
        searchCancel.visibleOrGone(show)
    }

    /**
     * Only search has to be implemented. The other callbacks default to doing nothing.
     */
    interface Listener {
        fun search(keyword: String)
        fun clear() {}
        fun onFocus() {}
        fun exit() {}
        fun goBack() {}
    }

    private var listener: Listener? = null
    fun setSearchListener(listener: Listener) {
        this.listener = listener
    }

    fun setOnFocus() {
        KeyboardUtil.showSoftKeyboard(searchEt)
    }
}
