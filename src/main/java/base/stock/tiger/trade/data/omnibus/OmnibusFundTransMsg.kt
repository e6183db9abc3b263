package base.stock.tiger.trade.data.omnibus

/**
 * MQTT notice about a fund transfer of an omnibus account ("data" of the push); the app shows
 * its message as a toast. Filled by Gson.
 */
class OmnibusFundTransMsg {
    var msg: String? = null
}
