package base.stock.trade.ui.widget

/**
 * The footer row at the end of the home page list; [onClick] runs when the footer is tapped.
 */
class HomeBottomViewData(val onClick: (() -> Unit)?)
