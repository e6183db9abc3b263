/*
 * When a long press on the price editor's increase or reduce button is cancelled, this runs the
 * same resize, info refresh and dialog dismissal as a single click.
 */
package base.stock.trade.ui.order

import com.quaroza.stock.ui.widget.AdjustNumEditText

internal class StockDetailOrdersAdapterBaseOrderViewHolderBindData7(private val holder: StockDetailOrdersAdapter.BaseOrderViewHolder) :
    AdjustNumEditText.OnLongClickCancelledListener {
            /**
             * Both directions run identical steps. Unlike the click listener, they record no
             * tracking event.
             */
            override fun onIncreaseCancelled() {
                holder.adjustPriceEditorWidth(holder.priceEditor)
                holder.updateModifyingInfo(holder.idx)
                holder.dismissQuickModifyDialogIfAny()
            }

            override fun onReduceCancelled() {
                holder.adjustPriceEditorWidth(holder.priceEditor)
                holder.updateModifyingInfo(holder.idx)
                holder.dismissQuickModifyDialogIfAny()
            }
        }
