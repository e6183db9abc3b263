package base.stock.trade.ui.placeorder.vm

/**
 * Stages of the quick order dialog: the order is edited, then optionally previewed, then submitted.
 */
enum class QuickOrderOpStage {
    Editing,
    Previewing,
    Submitted
}
