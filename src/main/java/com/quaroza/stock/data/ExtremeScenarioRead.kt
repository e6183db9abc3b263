package com.quaroza.stock.data

/** An extreme-scenario notice the user closed (kept in BaseUIPrefs for two days). */
class ExtremeScenarioRead {
    var gid: String? = null

    /** When it was closed, in ms. */
    var readTime: Long = 0
}
