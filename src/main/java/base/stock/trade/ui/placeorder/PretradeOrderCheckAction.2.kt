package base.stock.trade.ui.placeorder

/**
 * 风控，拿到订单，进行风控检查
 */
internal class PretradeOrderCheckAction(private val fragment: QuickPlaceOrderFragment): () -> Unit {
    /**
     * Runs no check while the view model holds no order.
     */
    override fun invoke() {
        fragment.pretradeViewModel.order.value?.let { order ->
            fragment.onPretradeOrderCheck(order)
        }
    }
}
