/*
 * Caches one clearing-account application per type and subtype pair, tied to the trade account
 * that was current when it loaded. loadClearingAccountApplication fetches history through
 * CustomerModel and stores only successful results. Every read first compares the stored account
 * id with the current one and clears the cache on a mismatch.
 */
package com.quaroza.auth.model

import android.os.SystemClock
import base.stock.tools.orFalse
import com.quaroza.auth.data.ClearingAccountApply
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.retrofit.ResponseIsSuccess
import java8.util.concurrent.CompletableFuture

class ClearingAccountApplicationModel {

    class IClearingAccountApplicationModel(
            private val applicationType: String,
            private val applicationSubType: String
    ) {
        private var cachedApplication: ClearingAccountApply? = null
        private var timestamp: Long = 0
        /**
         * Account id recorded with the cached data; a mismatch with the current account wipes all
         * three fields.
         */
        private var uniqueId: String? = null

        private fun clean() {
            cachedApplication = null
            timestamp = 0
            uniqueId = null
        }

        private fun checkClearingAccountApplication() {
            if (uniqueId != KernelService.tradeService.currentStatus.uniqueId) {
                clean()
            }
        }

        fun loadClearingAccountApplication(): CompletableFuture<ResponseIsSuccess<ClearingAccountApply>> {
            // Captured before the request, so a response that arrives after an account switch is
            // tagged with the old id and dropped on the next read.
            val id = KernelService.tradeService.currentStatus.uniqueId
            // A failed response keeps the previous cache. The future is returned so callers still
            // see the raw response.
            val future = CustomerModel.getClearingAccountApplyHistory(applicationType, applicationSubType).whenComplete { data, _ ->
                if (data?.isApiSuccess.orFalse()) {
                    cachedApplication = data?.data
                    timestamp = SystemClock.elapsedRealtime()
                    uniqueId = id
                }
            }
            return future
        }

        /** Property form of [getClearingAccountApplication]. */
        val clearingAccountApplication: ClearingAccountApply?
            @JvmName("clearingAccountApplicationValue") get() = getClearingAccountApplication()

        fun getClearingAccountApplication(): ClearingAccountApply? {
            checkClearingAccountApplication()
            return cachedApplication
        }

        /**
         * A successful cached application is always valid. With checkExpiry, the last successful
         * load must be under 360000 ms old: a load at 1000000 checked at 1300000 gives 300000,
         * which is valid. Without checkExpiry, any successful load since the last clean counts.
         */
        fun isDataValid(checkExpiry: Boolean = false): Boolean {
            checkClearingAccountApplication()
            return when {
                cachedApplication?.isSuccess == true -> true
                checkExpiry -> (SystemClock.elapsedRealtime() - timestamp) < 6 * 60 * 1000
                else -> timestamp > 0
            }
        }
    }

    companion object {
        /** The SGX CDP (cash) account application. */
        @get:JvmName("cdp")
        val CDP: IClearingAccountApplicationModel by lazy {
            IClearingAccountApplicationModel("open_account", "cash")
        }

        /**
         * Static accessor for Java callers that returns the same lazy instance.
         */
        @JvmStatic
        fun getCDP(): IClearingAccountApplicationModel = CDP
    }
}
