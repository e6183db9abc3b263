/*
 * Tab-fragment base that checks connectivity each time it becomes visible and broadcasts
 * QUOTE_NETWORK_UPDATE with NO_NETWORK, NETWORK_ERROR or NETWORK_OK. It reports NO_NETWORK when
 * there is no connection. Otherwise it runs probeFuture through scheduleUIResumed and judges the
 * response with isProbeSuccess. isNetworkOk keeps the last result, so onNetworkOk and the
 * NETWORK_OK broadcast happen only when the state changes from not-ok to ok. onNetworkResume also
 * calls onNetworkOk on reconnect, without a broadcast. Subclasses must supply onNetworkOk and may
 * override the probe and its success test.
 */
package com.quaroza.stock.ui

import base.stock.consts.Event
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.SimpleResponse
import com.quaroza.kernel.retrofit.scheduleUIResumed

import java8.util.concurrent.CompletableFuture
import java.util.concurrent.CancellationException

abstract class BaseCheckNetTabFragment : BaseTabFragment(){

    companion object {
        const val NO_NETWORK = 0
        const val NETWORK_ERROR = 1
        const val NETWORK_OK = 2
    }

    /**
     * Starts false, so the first successful probe calls onNetworkOk.
     */
    private var isNetworkOk: Boolean = false

    override fun onVisible() {
        super.onVisible()
        checkNet()
    }

    /**
     * Same flow as BaseCheckNetFragment.checkNet; a cancelled probe is ignored.
     */
    fun checkNet() {
        val intent = IntentUtil.makeIntent(Event.QUOTE_NETWORK_UPDATE)
        if (!AndroidUtil.isNetworkConnected(context)) {
            IntentUtil.addExtraInt(intent, NO_NETWORK)
            BroadcastUtil.sendBroadcast(intent)
            isNetworkOk = false
            return
        }
        scheduleUIResumed(probeFuture, this).whenComplete { t, u ->
            if (u is CancellationException || u?.cause is CancellationException) {
                // The check catches a CancellationException either thrown directly or carried as
                // the cause of another exception. In both cases it skips any state change or
                // broadcast.
                return@whenComplete
            }
            if (u != null || !isProbeSuccess(t)) {
                isNetworkOk = false
                IntentUtil.addExtraInt(intent, NETWORK_ERROR)
                BroadcastUtil.sendBroadcast(intent)
                return@whenComplete
            } else {
                // Every failure re-broadcasts NETWORK_ERROR, while success broadcasts only on a
                // change from not-ok.
                if (!isNetworkOk) {
                    onNetworkOk()
                    IntentUtil.addExtraInt(intent, NETWORK_OK)
                    BroadcastUtil.sendBroadcast(intent)
                }
                isNetworkOk = true
            }

        }
    }

    open fun isProbeSuccess(resp : retrofit2.Response<SimpleResponse>) : Boolean{
        // This reads as (isSuccessful && ret == 0) || code == 401. For example, a 401 passes and a
        // 200 response with ret 2 fails.
        return resp!!.isSuccessful && resp.body()?.ret == 0 || resp.code() == 401
    }


    open val probeFuture : CompletableFuture<retrofit2.Response<SimpleResponse>>
    get() = KernelService.quoteService.getQuoteProbeFuture()


    abstract fun onNetworkOk()

    override fun onNetworkResume(hasNet: Boolean) {
        super.onNetworkResume(hasNet)
        if (hasNet && !isNetworkOk) {
            onNetworkOk()
            isNetworkOk = true
        }
    }
}
