/*
 * Times one OkHttp call for one host and reports the figures to NetworkDebugModel. OkHttp drives
 * the callbacks in order: callStart sets the start clock, connectEnd or connectFailed stamps the
 * connect end, and responseHeadersStart stamps the first response header. The two getters turn
 * these shared timestamps into durations.
 */
package com.quaroza.kernel.network

import base.stock.tools.L

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol

class LogHttpEventListener(val host: String) : EventListener() {
    private val TAG = "LogHttpEventListener"

    /**
     * Returns connect time in ms, or 0 when no connect event was seen; for example, start 1000 and
     * connect end 1150 give 150.
     */
    fun getTCPConnectionTimeCost(): Long {
        return if (connectFinishTime != 0L) connectFinishTime - startTime else 0L
    }

    /**
     * Gives time to first header from the connect end when one is known (1150 to 1400 gives 250),
     * and otherwise from call start (1000 to 1400 gives 400).
     */
    fun getRecvRspTimeCost(): Long {
        return if (connectFinishTime == 0L) startRecvRspHeaderTime - startTime else startRecvRspHeaderTime - connectFinishTime
    }


    private var startTime = 0L
    private var connectFinishTime = 0L
    private var startRecvRspHeaderTime = 0L
    override fun callStart(call: Call) {
        // Cleared so that a call with no connect event is measured from callStart.
        connectFinishTime = 0L
        startTime = System.currentTimeMillis()
        L.d(TAG, "$host:callStart")
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        L.d(TAG, "$host:connectEnd, $protocol")
        connectFinishTime = System.currentTimeMillis()
        NetworkDebugModel.trackConnectionSuccess(host, getTCPConnectionTimeCost())
    }

    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        L.d(TAG, "$host:connectFailed")
        connectFinishTime = System.currentTimeMillis()
        NetworkDebugModel.trackConnectionFailed(host, getTCPConnectionTimeCost(), ioe.message?:ioe.toString())
    }

    override fun responseHeadersStart(call: Call) {
        startRecvRspHeaderTime = System.currentTimeMillis()
        L.d(TAG, "$host:responseHeadersStart ttfb:${getRecvRspTimeCost()}, connect:${getTCPConnectionTimeCost()}")
        NetworkDebugModel.trackReceiveResponse(host, getRecvRspTimeCost())
    }
}
