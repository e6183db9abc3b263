/*
 * Passes the pretrade view model's current order to onPretradeOrderCheck, in one version for an
 * activity and in another for QuickPlaceOrderFragment.
 */
package base.stock.trade.ui.placeorder



class PretradeOrderCheckAction(private val activity: BasePlaceOrderActivity) : () -> Unit {

    override fun invoke() {
        // A null order throws here, whereas the fragment action skips the check.
        activity.onPretradeOrderCheck(activity.pretradeViewModel.order.value!!)
    }
}

/**
 * 风控，拿到订单，进行风控检查
 */
internal class QuickPlaceOrderFragmentPretradeOrderCheckAction(private val fragment: QuickPlaceOrderFragment): () -> Unit {
    override fun invoke() {
        fragment.pretradeViewModel.order.value?.let { order ->
            fragment.onPretradeOrderCheck(order)
        }
    }
}
