/*
 * Builds the server URI JSON from the bundled DomainConfig.json asset, picking entries for the
 * current app and, in test mode, the stored server environment, keyed by location. The common
 * entry forms the base, and an entry matching the lowercased region has its items placed ahead of
 * the common ones. The result is cached in loadCache after the first success.
 */
package com.quaroza.kernel.data.network

import base.stock.Contexts
import base.stock.tools.GsonHelper
import base.stock.tools.StringUtil
import base.stock.tools.Volatiles
import base.stock.tools.toJson

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api

import java.io.IOException

data class DefaultDomainConfig(
  val items: List<Item>,
  val msg: String,
  val ret: Int
) {
  companion object {

    /**
     * Holds the serialized ServerUri; an empty value counts as not loaded.
     */
    var loadCache = ""

    @JvmStatic
    fun initServerUriFromLocal(): String {

      if (loadCache.isNotEmpty()) {
        return loadCache
      }
      try {
        val configFileName = "DomainConfig.json"
        val content = StringUtil.convertInputStreamToString(Contexts.getContext().assets.open(configFileName))
        val defaultServerConfig =
          GsonHelper.fromJson(content, DefaultDomainConfig::class.java)

        //获取当前服务器环境
        val env = KernelPrefs.getConnectServer()
        val items = if (Api.isTest()) {
          defaultServerConfig?.items?.filter {
            if (KernelService.getAndroidService().isCHNApp()) {
              it.appName == "tigertradelite" && it.environment == env
            } else {
              it.appName == KernelService.getAndroidService().getAppName().lowercase() && it.environment == env
            }
          }?.associateBy {
            it.location
          }
        } else {
          defaultServerConfig?.items?.filter {
            if (KernelService.getAndroidService().isCHNApp()) {
              it.appName == "tigertradelite"
            } else {
              it.appName == KernelService.getAndroidService().getAppName().lowercase()
            }
          }?.associateBy {
            it.location
          }
        }
        val lowerCase = Volatiles.getRegion()?.lowercase()
        val commonDomain = items?.get("common")
        val toJson = commonDomain.toJson()

        var domainConfig = DomainConfig.fromJson(toJson)
        // A null region never matches, leaving only the common entry and no env set.
        if (items?.containsKey(lowerCase) == true) {
          val toJson = items[lowerCase].toJson()
          val fromJson = DomainConfig.fromJson(toJson)
          // If either parse gives null, the merge is skipped and env stays unset.
          if (fromJson != null && domainConfig != null) {
            domainConfig!!.items = fromJson.items + domainConfig!!.items
            domainConfig!!.env = env
          }
        }

        loadCache = ServerUri.toJson(domainConfig?.toServerUri())
        return loadCache
      } catch (e: IOException) {
        return ""
      }
    }
  }
}
