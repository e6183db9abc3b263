/*
 * Cancels a row's quick modification: logs it, hides the row's modify layout and has the adapter
 * clear its modifying style.
 */
package base.stock.trade.ui.order

import android.view.View

import com.quaroza.kernel.utils.TrackUtils

class ModifyCancelClickListener(private val holder: StockDetailOrdersAdapter.BaseOrderViewHolder, private val adapter: StockDetailOrdersAdapter) : (View) -> Unit {
    override fun invoke(view: View) {
        TrackUtils.onAppBehavior("标的详情页", "快速改单取消")
        holder.toggleModifyLayout(false, true)
        adapter.clearModifyingStyle()
    }
}
