package com.quaroza.portfolio.ui

import com.quaroza.stock.utils.NonProguard

/** The arguments of WatchListFragment: the watchlist group it shows. */
interface WatchListFragmentExtra : NonProguard {
    var Any.extraPortfolioGroupItem: PortfolioGroupItem?
}
