package com.quaroza.stock.ui.search

/**
 * The SDK's stock search page, opened from the watchlist, market and trade screens: the search
 * screen of com.quaroza.warrant.ui (search by code or name, add to watchlist, open the detail).
 */
class SearchStockActivity : com.quaroza.warrant.ui.SearchStockActivity()
