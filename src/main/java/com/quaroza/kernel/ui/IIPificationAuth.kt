/*
 * Defines a phone-number authentication provider: coverage check and authentication run
 * asynchronously through CompletableFutures, with state, client id and network unregistering
 * besides. The companion gates support on isTBMSApp, unregisters through the provider service, and
 * maps a dialing code to a provider type.
 */
package com.quaroza.kernel.ui

import android.app.Activity
import android.content.Context

import com.quaroza.kernel.KernelService

import java8.util.concurrent.CompletableFuture

interface IIPificationAuth {

    fun getState(): String

    fun getClientId(): String

    fun startCheckCoverage(context: Context, telCode: String, phoneNumber: String): CompletableFuture<Boolean>

    fun startAuthentication(activity: Activity, telCode: String, phoneNumber: String): CompletableFuture<String>

    fun unregisterNetwork(context: Context)

    enum class IIPificationType {
        IDN,
        SG,
        NONE
    }

    companion object {
        fun isSupportIPification(): Boolean {
            return KernelService.getAndroidService().isTBMSApp()
        }

        fun unregisterNetwork(context: Context) {
            if (IIPificationAuth.isSupportIPification()) {
                // The provider is fetched with type NONE, a null provider is skipped, and the
                // application context is passed on.
                KernelService.getThirdPartService().getIPificationAuth(IIPificationType.NONE)?.unregisterNetwork(context.applicationContext)
            }
        }

        fun getTypeFromTelCode(telCode: String): IIPificationType {
            // The match is exact, so "+65" or " 65" yields NONE.
            return when (telCode) {
                TEL_CODE_SG -> IIPificationType.SG
                TEL_CODE_IDN -> IIPificationType.IDN
                else -> {
                    IIPificationType.NONE
                }
            }
        }

        /**
         * Dialing codes are written without a leading plus sign.
         */
        const val TEL_CODE_IDN = "62"
        const val TEL_CODE_SG = "65"
    }
}
