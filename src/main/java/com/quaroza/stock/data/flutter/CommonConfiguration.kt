/*
 * Captures a snapshot of session, device, build, region and account values, and FlutterInitRoute
 * passes it along. Every property is evaluated once, when an instance is constructed, so a later
 * change such as a new access token needs a new instance. colorMode is the only property that can
 * be reassigned afterwards. The class implements Serializable, and two companion helpers compute
 * the proxy and account fields during construction.
 */
package com.quaroza.stock.data.flutter

import android.os.Build
import base.stock.data.config.AuthConfigs
import base.stock.data.config.SkinConfigs
import base.stock.tools.LanguageUtil
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.oauth.AccountKernelModel
import java.io.Serializable
import java.net.Proxy
import java.net.ProxySelector
import java.net.URI

open class CommonConfiguration : Serializable {
    val accessToken = AccountKernelModel.getAccessToken()
    val device = Build.MODEL
    val deviceId: String = AndroidUtil.getDeviceId()
    val appVer = AndroidUtil.getVersionNameShort()
    val edition = Volatiles.getEdition()
    val isTest: Boolean = Api.isTest()
    val isTestQA = Api.isTestQA()
    var colorMode = SkinConfigs.current()
    val platform = "android"
    val lang = LanguageUtil.getAppLanguage()
    val location = Volatiles.getLocation()
    val osVer = Build.VERSION.RELEASE
    val region = Volatiles.getRegion()
    val screenH = AndroidUtil.getScreenHeight().toString()
    val screenW = AndroidUtil.getScreenWidth().toString()
    val vendor = Volatiles.getChannel()
    val appName = Volatiles.getAppName()
    val tradeToken = KernelService.getTradeService().tradeAuthHeaderString
    val buildType = if (Volatiles.isOnlineVersion()) 0 else 1
    val hasTradePermission: Boolean = AccountKernelModel.getInstance().hasUSStockTradePermitted()
    val hostMap = mapOf(
        "cash-plus" to Api.BASE_CASH_PLUS_URL
    )
    val httpProxy = getProxy()
    val accountId = generateAccountId()
    val license = Volatiles.getLicense()
    val uuid = AuthConfigs.getUUID()
    val enableTigerEncryption: Boolean = Volatiles.isEnableTigerEncryption()
    companion object {
        // HTTP proxy of the system, reported only in non-online builds
        @JvmStatic
        private fun getProxy(): String? {
            if (Volatiles.isOnlineVersion()) {
                return null
            }
            // Only the first entry the default selector returns for a fixed HTTP address counts.
            // An empty list, or a first entry that is not of HTTP type, gives null.
            val proxies = ProxySelector.getDefault().select(URI.create("http://app.example"))
            if (proxies.isNotEmpty() && proxies.first().type() == Proxy.Type.HTTP) {
                val address = proxies.first().address()
                return address.toString()
            }
            return null
        }

        @JvmStatic
        private fun generateAccountId(): String? {
            // Reads the id from the trade service's current status, and the result type allows
            // null.
            return KernelService.getTradeService().actualCurrentStatus.accountId
        }
    }
}
