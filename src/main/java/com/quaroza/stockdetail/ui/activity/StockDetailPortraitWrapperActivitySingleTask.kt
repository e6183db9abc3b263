package com.quaroza.stockdetail.ui.activity

/**
 * The stock detail page in a task of its own (declared singleTask in the manifest): used on
 * foldables, where the page is opened from the other half of the screen (see
 * QuoteNavigationsImpl.startStockDetail).
 */
class StockDetailPortraitWrapperActivitySingleTask : StockDetailPortraitWrapperActivity()
