/*
 * Accumulates counts and summed durations of connection successes, connection failures and
 * responses; every mutator and toTrackMap synchronize on the instance, so increments from several
 * threads are not lost and the map is one consistent snapshot.
 */
package base.stock.data

/** Connection statistics of one host between two reports (see NetworkDebugModel). */
class NetWorkDebugItem {
    private var connectSuccessCount = 0
    private var connectSuccessTotalMs = 0L
    private var connectFailCount = 0
    private var connectFailTotalMs = 0L
    /**
     * Only the latest failure's message is kept; null until a failure.
     */
    private var lastError: String? = null
    private var responseCount = 0
    private var responseTotalMs = 0L

    @Synchronized
    fun onConnectSuccess(durationMs: Long) {
        connectSuccessCount++
        connectSuccessTotalMs += durationMs
    }

    @Synchronized
    fun onConnectFailed(durationMs: Long, errorMessage: String) {
        connectFailCount++
        connectFailTotalMs += durationMs
        lastError = errorMessage
    }

    @Synchronized
    fun onReceiveResponse(durationMs: Long) {
        responseCount++
        responseTotalMs += durationMs
    }

    /** Counts and average durations (ms), for the tracking event. */
    @Synchronized
    fun toTrackMap(): MutableMap<String, Any?> = mutableMapOf(
        "connectSuccessCount" to connectSuccessCount,
        "connectSuccessAvgMs" to average(connectSuccessTotalMs, connectSuccessCount),
        "connectFailCount" to connectFailCount,
        "connectFailAvgMs" to average(connectFailTotalMs, connectFailCount),
        "lastError" to lastError,
        "responseCount" to responseCount,
        "responseAvgMs" to average(responseTotalMs, responseCount)
    )

    /**
     * Integer division truncates, e.g. 1000 ms over 3 gives 333; a count of 0 gives 0 instead of
     * dividing by zero.
     */
    private fun average(total: Long, count: Int): Long = if (count == 0) 0 else total / count
}
