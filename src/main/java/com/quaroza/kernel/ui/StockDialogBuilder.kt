package com.quaroza.kernel.ui

import androidx.annotation.StringRes

import base.stock.tools.ResourceUtil

/**
 * Builds a stock dialog or bottom sheet whose result tells which button closed it: true for the
 * positive button, false for the negative one, null when it was closed otherwise.
 */
class StockDialogBuilder : StockDialogBaseBuilder<Boolean, Unit>() {

    fun setPositiveButton(text: CharSequence, onClick: ((IStockDialog<Boolean>) -> Unit)? = null) {
        setPositiveButton(text, StockDialogButtonType.Positive, onClick)
    }

    fun setPositiveButton(text: CharSequence, type: StockDialogButtonType, onClick: ((IStockDialog<Boolean>) -> Unit)? = null) {
        positiveButton = StockDialogButtonInfo(text, type, { onClick?.invoke(it); true })
    }

    fun setPositiveButton(@StringRes textId: Int, onClick: ((IStockDialog<Boolean>) -> Unit)? = null) {
        setPositiveButton(ResourceUtil.getString(textId), onClick)
    }

    fun setPositiveButton(@StringRes textId: Int, type: StockDialogButtonType, onClick: ((IStockDialog<Boolean>) -> Unit)? = null) {
        setPositiveButton(ResourceUtil.getString(textId), type, onClick)
    }

    fun setNegativeButton(text: CharSequence, onClick: ((IStockDialog<Boolean>) -> Unit)? = null) {
        setNegativeButton(text, StockDialogButtonType.Negative, onClick)
    }

    fun setNegativeButton(text: CharSequence, type: StockDialogButtonType, onClick: ((IStockDialog<Boolean>) -> Unit)? = null) {
        negativeButton = StockDialogButtonInfo(text, type, { onClick?.invoke(it); false })
    }

    fun setNegativeButton(@StringRes textId: Int, onClick: ((IStockDialog<Boolean>) -> Unit)? = null) {
        setNegativeButton(ResourceUtil.getString(textId), onClick)
    }

    fun setNegativeButton(@StringRes textId: Int, type: StockDialogButtonType, onClick: ((IStockDialog<Boolean>) -> Unit)? = null) {
        setNegativeButton(ResourceUtil.getString(textId), type, onClick)
    }

    /**
     * A single plain button across the bottom that closes the sheet as confirmed.
     */
    fun setCompatPlainBottomCTA(@StringRes textId: Int) {
        setPositiveButton(textId, StockDialogButtonType.Plain)
    }
}

/**
 * Builds a stock dialog whose result is what the clicked button's onClick returns.
 */
class StockDialogBuilderWithReturn<T> : StockDialogBaseBuilder<T, Any>() {

    fun setPositiveButton(text: CharSequence, type: StockDialogButtonType = StockDialogButtonType.Positive, onClick: (IStockDialog<T>) -> T) {
        positiveButton = StockDialogButtonInfo(text, type, onClick)
    }

    fun setNegativeButton(text: CharSequence, type: StockDialogButtonType = StockDialogButtonType.Negative, onClick: (IStockDialog<T>) -> T) {
        negativeButton = StockDialogButtonInfo(text, type, onClick)
    }
}
