/*
 * Confirms a row's quick modification; when the adapter builds no order form for the row, nothing
 * is sent.
 */
package base.stock.trade.ui.order

import android.view.View

import androidx.lifecycle.lifecycleScope

import base.stock.tiger.trade.model.ElmeRioModel

import com.quaroza.kernel.utils.TrackUtils

import kotlinx.coroutines.launch

class ModifyOrderClickListener(private val adapter: StockDetailOrdersAdapter, private val holder: StockDetailOrdersAdapter.BaseOrderViewHolder) : (View) -> Unit {
    override fun invoke(view: View) {
        TrackUtils.onAppBehavior("标的详情页", "快速改单确定")
        adapter.createOrderForm(holder.idx)?.run {
            // Omnibus modifications run the suspending pretrade check in the activity's lifecycle
            // scope; others go straight to the holder.
            if (ElmeRioModel.isUsingOmnibus() && modify) {
                adapter.activity.lifecycleScope.launch {
                    adapter.omnibusModifyOrder(this@run, holder)
                }
            } else {
                holder.placeModifyOrder(this)
            }
        }
    }
}
