/*
 * Maps a RatioItem to its time and throws if the time is null.
 */
package com.quaroza.option.ui

import com.quaroza.quote.data.RatioItem

internal object SentimentTimeSelector : Function1<RatioItem, Long> {
    override fun invoke(it: RatioItem) = it.time!!
}
