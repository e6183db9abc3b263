/*
 * Initializes StatsUtil with the app context, the account's login, tourist and uuid state, and a
 * server URL. Debug is on for builds that are not the online version. The URL lookup receives the
 * inverse of that debug flag.
 */
package com.quaroza.stock.model

import base.stock.tools.Volatiles

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.oauth.AccountKernelModel

object SensorModel {

    private var initUrl: String? = null

    @JvmStatic
    fun initSensor() {
        val debug = !Volatiles.isOnlineVersion()
        val builder = StatsUtil.StatsConfig.Builder()
                .setDebug(debug)
                .setLogin(AccountKernelModel.isLogIn())
                .setTourist(AccountKernelModel.isTouristAccount())
                .setUuid(AccountKernelModel.getUuid())
        val serverUrl = Api.getSensorsDataServerUrl(!debug)
        KernelService.getAndroidService().context.apply {
            StatsUtil.init(this, serverUrl, builder.build())
        }
        if (KernelService.getAndroidService().isTradeUp.not() && initUrl != serverUrl) {
            initUrl = serverUrl
        }
    }
}
