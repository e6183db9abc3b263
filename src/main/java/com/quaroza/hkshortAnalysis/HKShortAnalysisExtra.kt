package com.quaroza.hkshortAnalysis

import com.quaroza.kernel.data.IBContract

/**
 * The extras of the HK short-selling analysis screen (HKShortAnalysisActivity and its single-stock
 * fragment), read and written through ArgumentsHandler's proxy: the receiver is the activity or
 * fragment whose intent or arguments hold the value, or the proxy itself when it wraps an intent
 * or bundle of its own.
 */
interface HKShortAnalysisExtra {
    /** The stock whose short selling is shown. */
    var Any.extraContract: IBContract?
}
