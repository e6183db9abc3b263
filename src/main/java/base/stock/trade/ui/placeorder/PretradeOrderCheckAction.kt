package base.stock.trade.ui.placeorder

class PretradeOrderCheckAction(private val activity: BasePlaceOrderActivity) : () -> Unit {

    override fun invoke() {
        // Requires the pretrade order to be loaded before invocation; a null value throws.
        activity.onPretradeOrderCheck(activity.pretradeViewModel.order.value!!)
    }
}
