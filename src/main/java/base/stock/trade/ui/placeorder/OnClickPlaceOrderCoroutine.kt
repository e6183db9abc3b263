/*
 * Adapts a suspending lambda so that running it in a coroutine starts the place-order click
 * handling on the preview dialog.
 */
package base.stock.trade.ui.placeorder

import kotlinx.coroutines.CoroutineScope

class OnClickPlaceOrderCoroutine(private val fragment: PlaceOrderLitePreviewDialogFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is ignored, and the work runs in whatever coroutine invokes this.
        fragment.onPlaceOrderClick()
    }
}
