package com.quaroza.kernel.data.quote

/**
 * The global market page (GET /api/market/global_page): the main indices of each market, and,
 * when asked for (withForex / withBond), the main exchange rates and bond yields. Each entry is a
 * quote of a contract.
 */
class GlobalData {
    var indices: List<GlobalItem>? = null
    var forex: List<GlobalItem>? = null
    var bond: List<GlobalItem>? = null
    var commodity: List<GlobalItem>? = null
    var serverTime: Long = 0
}
