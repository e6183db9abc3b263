/*
 * Inflates a panel with an expandable info text and a close button. Callers set the text with
 * setText and show or hide the panel with setVisibleOrGone, while the close button hides the panel
 * itself.
 */
package base.stock.trade.ui.structurednotes.inquiry

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.quaroza.stock.ui.widget.ExpandableTextView3

class FCNInquirySettingInfoTextView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val quoteInfo: ExpandableTextView3 by lazyFind(R.id.quote_info)
    private val closeButton: TextView by lazyFind(R.id.close_button)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_fcn_inquiry_setting_info, this, true)
        // closeButton is looked up lazily, so it must first be used only after the inflate above
        // has attached the layout.
        closeButton.setOnClickListener { gone() }
    }

    fun setText(info: String) {
        quoteInfo.reset()
        quoteInfo.content = info
    }

    fun setVisibleOrGone(visible: Boolean) {
        visibleOrGone(visible)
    }
}
