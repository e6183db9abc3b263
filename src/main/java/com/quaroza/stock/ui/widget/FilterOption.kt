package com.quaroza.stock.ui.widget

/** One filter of a FilterOptionsBar: its label and what tapping it does. */
data class FilterOption(val name: String, val onClick: () -> Unit)
