/*
 * Binds one label/value row: the pair's first element is a string resource id shown on the left,
 * and the second is the text on the right, which may be null.
 */
package base.stock.trade.ui.contra.outstandingcontract

import android.view.View
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R
import base.stock.widget.SimpleViewHolder
import com.quaroza.stock.ui.widget.LeftRightTextView

class ContractInfoHolder (itemView: View): SimpleViewHolder(itemView) {
    private val only = itemView.findViewById<LeftRightTextView>(R.id.txt_only)

    fun bindData(item: Pair<Int, CharSequence?>) {
        only.setTextLeft(ResourceUtil.getString(item.first))
        only.setTextRight(item.second)
    }
}
