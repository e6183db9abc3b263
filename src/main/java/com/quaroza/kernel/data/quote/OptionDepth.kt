package com.quaroza.kernel.data.quote

/**
 * US option level-2 depth: the best ask and bid of each exchange (venue), one [DepthItem] per
 * venue. Filled from the quote push (TopicOptionDepth) or parsed from the snapshot reply's JSON.
 */
class OptionDepth {
    var ask: List<DepthItem> = ArrayList()
    var bid: List<DepthItem> = ArrayList()
}
