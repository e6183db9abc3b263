/*
 * Shows a pretrade order preview: a content text plus an optional action text that runs a callback
 * when tapped. The constructor is private, so the Builder gathers the values and build() creates
 * the view. The view inflates its layout in init, and only then does build() push each value
 * through the property setters into the inflated TextViews.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.onThrottledClick
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

class PretradeOrderPreviewView private constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val contextTV: TextView by lazyFind(R.id.pretrade_order_preview_result)
    private val actionTV: TextView by lazyFind(R.id.pretrade_order_preview_action)

    /**
     * Setters return the Builder for chaining and touch no view, so values can be set in any
     * order; each build() call makes a new view from the stored values.
     */
    class Builder @JvmOverloads constructor(private val context: Context, private val attrs: AttributeSet? = null, private val defStyleAttr: Int = 0) {
        private var contentText: CharSequence? = null
        private var actionText: CharSequence? = null
        // Stays null until setActionIcon is called; null and 0 both mean no icon is applied.
        private var actionIcon: Int? = null
        private var action: (() -> Unit)? = null
        // Defaults to false, so the action text is hidden unless setActionVisible(true) is called.
        private var actionVisible = false

        fun setContent(content: CharSequence?) = this.apply { this.contentText = content }
        fun setActionText(action: CharSequence?) = this.apply { this.actionText = action }
        fun setActionIcon(icon: Int) = this.apply { this.actionIcon = icon }
        fun setAction(action: () -> Unit) = this.apply { this.action = action }

        fun setActionVisible(visible: Boolean) = this.apply { this.actionVisible = visible }

        fun build(): PretradeOrderPreviewView {
            val result = PretradeOrderPreviewView(context, attrs, defStyleAttr)
            // Assigning through the setters writes straight into the TextViews, which works
            // because the constructor has already inflated the layout.
            result.mContentText = contentText
            result.mActionText = actionText
            // A null icon also yields null here, since null != 0 passes the test and ?.let then
            // skips it; so only a non-zero resource id is loaded.
            actionIcon.takeIf { it != 0 }?.let { icon ->
                ViewUtil.setTextViewDrawable(result.actionTV, result.resources.getDrawable(icon), 0)
            }
            result.mAction = action
            result.sActionVisible = actionVisible
            return result
        }
    }

    /**
     * The initial null goes to the backing field without running the setter; the TextView changes
     * only on later assignment.
     */
    private var mContentText: CharSequence? = null
        set(value) {
            field = value
            contextTV.text = field
        }
    private var mActionText: CharSequence? = null
        set(value) {
            field = value
            actionTV.text = field
        }

    private var mAction: (() -> Unit)? = null

    /**
     * build() always assigns this, so the action TextView's visibility follows the Builder's flag.
     */
    private var sActionVisible = false
        set(value) {
            field = value
            if (field) {
                actionTV.visible()
            } else {
                actionTV.gone()
            }
        }

    init {
        inflate(context, R.layout.view_pretrade_order_preview, this)
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Taps call whatever mAction holds at tap time; with no action set, a tap does nothing.
        actionTV.onThrottledClick {
            mAction?.invoke()
        }
    }
}
