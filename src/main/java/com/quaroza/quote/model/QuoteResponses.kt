package com.quaroza.quote.model

import com.quaroza.kernel.retrofit.ResponseUtils

/*
 * Reply shapes of the quote server endpoints in UniversalQuoteModel (the result code and messages
 * come from ResponseUtils).
 */

/**
 * A reply whose data holds a list: {"data": {"items": [...]}}.
 */
class QuoteDataItemsResponse<T> : ResponseUtils() {
    var data: QuoteItems<T>? = null
}

/**
 * A reply whose data is one object.
 */
class QuoteItemDataResponse<T> : ResponseUtils() {
    var data: T? = null
}

/** The global markets page (indices with thumbnails). */
class QuoteMarketsGlobalResponse : ResponseUtils()

/** The markets page of one region. */
class QuoteHKMarketResponse : ResponseUtils()

/** The constituent changes of an ETF. */
class QuoteETFConstituentChgResponse : ResponseUtils()

/** The PE of an index's constituents. */
class QuoteHKMarketIndexPerateResponse : ResponseUtils()

/** A ranking board of one region. */
class QuoteHKBoardResponse : ResponseUtils()

/** Today's fund flow of a stock by order size. */
class QuotePublicityFundResponse : ResponseUtils()

/** One point of a stock's fund flow over the day. */
class QuoteFundFlowTrendData
