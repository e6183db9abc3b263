package com.quaroza.stock.pnl

import com.quaroza.stock.ui.BaseLoaderFragment

/**
 * Base of the P&L history pages (ProfitAndLossActivity's "history" tab): a loader fragment built
 * on the given layout.
 */
abstract class BasePnlListFragment(layoutId: Int) : BaseLoaderFragment(layoutId)
