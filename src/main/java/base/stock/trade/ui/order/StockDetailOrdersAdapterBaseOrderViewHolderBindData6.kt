/*
 * Responds to the price editor's increase and reduce buttons in the same way. Each one resizes the
 * editor to fit its new value, refreshes the modifying info for this row's index, and closes any
 * open quick-modify dialog. Both buttons record the same tracking event.
 */
package base.stock.trade.ui.order

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.AdjustNumEditText

internal class StockDetailOrdersAdapterBaseOrderViewHolderBindData6(private val holder: StockDetailOrdersAdapter.BaseOrderViewHolder) :
    AdjustNumEditText.OnBtnModifyListener {
    /**
     * The editor is resized before the modifying info is refreshed, so the refresh runs with the
     * width already adjusted.
     */
    override fun onClickIncrease() {
        holder.adjustPriceEditorWidth(holder.priceEditor)
        holder.updateModifyingInfo(holder.idx)
        holder.dismissQuickModifyDialogIfAny()
        TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875", "\u9650\u4ef7\u8ba2\u5355\u4ef7\u683c\u52a0\u51cf")
    }

    override fun onClickReduce() {
        holder.adjustPriceEditorWidth(holder.priceEditor)
        holder.updateModifyingInfo(holder.idx)
        holder.dismissQuickModifyDialogIfAny()
        TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875", "\u9650\u4ef7\u8ba2\u5355\u4ef7\u683c\u52a0\u51cf")
    }
}
