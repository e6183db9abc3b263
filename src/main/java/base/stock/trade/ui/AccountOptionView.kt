/*
 * A row view holding a title, an icon, a badge image and an error image, inflated from
 * widget_account_option_view into itself. Its child views are looked up lazily on first use and
 * then cached; by that time init has already inflated them.
 */
package base.stock.trade.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone

class AccountOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.widget_account_option_view, this)
    }

    private val titleTv: TextView by lazy {
        findViewById<TextView>(R.id.account_option_title)
    }
    private val iconIv: ImageView by lazy {
        findViewById<ImageView>(R.id.account_option_icon)
    }
    private val redIv: ImageView by lazy {
        findViewById<ImageView>(R.id.account_option_red)
    }

    private val errorIv: ImageView by lazy {
        findViewById<ImageView>(R.id.account_option_error)
    }

    /**
     * A null icon leaves the current image unchanged.
     */
    var icon: Drawable? = null
        set(value) {
            if (value != null) {
                iconIv.setImageDrawable(value)
            }
        }
    /**
     * Skips all work when the text is unchanged. A null value is stored, but the title view keeps
     * its previous text.
     */
    var text: CharSequence? = null
        set(value) {
            if (field != value) {
                field = value
                if (value != null) {
                    titleTv.text = value
                }
            }
        }

    /**
     * A null drawable hides the badge view. Any other drawable replaces the badge image and shows
     * the view.
     */
    fun setRedDrawable(drawable: Drawable?) {
        if (drawable != null) {
            redIv.setImageDrawable(drawable)
            redIv.visible()
        } else {
            redIv.gone()
        }
    }

    fun showError(show: Boolean) {
        errorIv.visibleOrGone(show)
    }

}
