/*
 * Sort key selector that uses position P&L when the settings model reports it supported, and
 * unrealized P&L otherwise.
 */
package base.stock.trade.ui.position

import base.stock.tiger.trade.model.PositionSettingsModel

import com.quaroza.kernel.data.Holding

internal object PnlSelector : (Holding) -> Any {
    override fun invoke(it: Holding): Any {
        return if (PositionSettingsModel.isPositionPnlSupported()) it.positionPnl else it.unrealPnl
    }
}
