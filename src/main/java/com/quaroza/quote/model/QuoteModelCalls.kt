package com.quaroza.quote.model

import com.quaroza.kernel.data.IBContract

// Plain-call form of QuoteModelKt.subStockDetail, for the callers that import it as a top-level function.
fun subStockDetail(contract: IBContract, action: Int) = QuoteModelKt.subStockDetail(contract, action)
