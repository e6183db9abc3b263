/*
 * Builds an entry tile from an inflated layout: a text label with an icon drawn above it, plus a
 * badge image. The icon and text come from XML attributes or from the setters, and a caller can
 * attach a default TradeEntry through a chainable setter. The badge is shown with any drawable, or
 * with a red dot carrying a string, and is hidden when given null.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.trade.ui.R

import com.quaroza.stock.ui.drawable.RedDotDrawable

class TradeEntryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr)
{
    /**
     * The lookup is lazy, so it first runs when init assigns icon, after the layout has been
     * inflated.
     */
    private val entryPointView by lazy { findViewById<AppCompatTextView>(R.id.trade_entry_point) }
    private val entryRedView by lazy { findViewById<ImageView>(R.id.trade_entry_red) }

    var tradeEntryDefault: TradeEntry? = null
        private set

    var icon: Drawable? = null
        set(value) {
            // Assigning null only clears the field; the drawable already on the label stays
            // visible.
            if (value != null) {
                entryPointView.setCompoundDrawablesWithIntrinsicBounds(null, value, null, null)
            }
            field = value
        }

    var text: CharSequence? = null
        set(value) {
            if (value != null) {
                entryPointView.text = value
            }
            field = value
        }

    init {
        View.inflate(context, R.layout.widget_trade_entry_view, this)
        // The typed array is recycled in finally, so it is released even if reading an attribute
        // throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.TradeEntryPoint, 0, 0).run {
            try {
                icon = getDrawable(R.styleable.TradeEntryPoint_icon)
                text = getText(R.styleable.TradeEntryPoint_entryText)
            } finally {
                recycle()
            }
        }
        icon?.run {
            entryPointView.setCompoundDrawablesWithIntrinsicBounds(null, this, null, null)
        }
        text?.run {
            entryPointView.text = this
        }
    }

    /**
     * This returns the view itself so the call can be chained after construction.
     */
    fun setTradeEntryDefault(entry: TradeEntry): TradeEntryView {
        tradeEntryDefault = entry
        return this
    }

    /**
     * A null drawable hides the badge with gone, so it takes no layout space.
     */
    fun setRedDrawable(drawable: Drawable?) {
        if (drawable != null) {
            entryRedView.setImageDrawable(drawable)
            visible(entryRedView)
        } else gone(entryRedView)
    }

    /**
     * A non-null string becomes a self-measuring red dot with no margins; null hides the badge.
     */
    fun setRedDotStr(str: String?) {
        if (str != null) {
            setRedDrawable(RedDotDrawable(context).apply {
                enableIntrinsicMeasure = true
                setGravity(-1)
                setDotMargin(0f ,0f, 0f, 0f)
                setText(str)
            })
        } else setRedDrawable(null)
    }
}
