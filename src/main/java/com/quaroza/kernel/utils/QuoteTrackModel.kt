package com.quaroza.kernel.utils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Collects performance samples of the quote connection (MQTT connects, request round trips,
 * downgrades to HTTP) and reports them in batches as one "quoteNetwork" tracking event, so the
 * tracking service is not called per request.
 */
object QuoteTrackModel {

    private const val EVENT_NAME = "quoteNetwork"
    private const val BATCH_SIZE = 20

    private val samples = ArrayList<JSONObject>()

    /**
     * Adds one sample. Times and sizes are passed as strings, as they are reported.
     * @param startTime when the request / connect started (ms)
     * @param url the server or request topic
     * @param path the response topic, or the event ("connect", "downgrade")
     * @param code result code ("0" = ok)
     * @param duration elapsed ms
     * @param dnsTime ms spent resolving, "0" when not measured
     * @param connectTime ms spent connecting, "0" when not measured
     * @param sslTime ms spent in the TLS handshake, "0" when not measured
     * @param requestSize bytes sent
     * @param responseSize bytes received
     */
    @JvmStatic
    fun addTrackData(
        startTime: Long,
        url: String?,
        path: String?,
        code: String?,
        duration: String?,
        dnsTime: String?,
        connectTime: String?,
        sslTime: String?,
        requestSize: String?,
        responseSize: String?,
    ) {
        val sample = JSONObject()
        try {
            sample.put("startTime", startTime)
            sample.put("url", url ?: "")
            sample.put("path", path ?: "")
            sample.put("code", code ?: "")
            sample.put("duration", duration ?: "")
            sample.put("dnsTime", dnsTime ?: "")
            sample.put("connectTime", connectTime ?: "")
            sample.put("sslTime", sslTime ?: "")
            sample.put("requestSize", requestSize ?: "")
            sample.put("responseSize", responseSize ?: "")
        } catch (ignore: Exception) {
            return
        }
        val batch: List<JSONObject>
        synchronized(samples) {
            samples.add(sample)
            if (samples.size < BATCH_SIZE) return
            batch = ArrayList(samples)
            samples.clear()
        }
        report(batch)
    }

    /** Reports the samples collected so far (e.g. when the app goes to the background). */
    @JvmStatic
    fun flush() {
        val batch: List<JSONObject>
        synchronized(samples) {
            if (samples.isEmpty()) return
            batch = ArrayList(samples)
            samples.clear()
        }
        report(batch)
    }

    private fun report(batch: List<JSONObject>) {
        try {
            val properties = JSONObject()
            properties.put("items", JSONArray(batch).toString())
            properties.put("count", batch.size)
            TrackUtils.onCommonEvent(EVENT_NAME, properties)
        } catch (ignore: Exception) {
        }
    }
}
