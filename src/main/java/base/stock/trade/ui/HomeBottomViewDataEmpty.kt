/*
 * A no-argument callback that does nothing, for places that require a handler but need no action.
 */
package base.stock.trade.ui

internal object HomeBottomViewDataEmpty : Function0<Unit> {
    override fun invoke() {
        // no-op callback
    }
}
