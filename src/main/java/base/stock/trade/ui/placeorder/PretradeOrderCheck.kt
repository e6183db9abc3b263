/*
 * Passes the current pretrade order to the fragment's check, and fails with a NullPointerException
 * when no order is set.
 */
package base.stock.trade.ui.placeorder

// 触发下单前订单校验
class PretradeOrderCheck(private val fragment: QuickPlaceFutureOrderFragment) : () -> Unit {
    override fun invoke() = this.fragment.onPretradeOrderCheck(fragment.pretradeViewModel.order.value!!)
}
