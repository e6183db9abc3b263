/*
 * Declares Retrofit endpoints that open, list, expire, reset and upgrade virtual accounts and read
 * their reset history. Each endpoint answers with a CompletableFuture of AuthResponseDeprecated.
 * The companion delegates every call to one proxy built by VirtualAccountApiServiceBuilder.create,
 * so callers use VirtualAccountApi.getVirtualAccounts() and similar calls directly. The companion
 * also holds a shared setting for the user interface.
 */
package base.stock.tiger.trade.network.api

import com.quaroza.kernel.data.AuthResponseDeprecated
import com.quaroza.kernel.data.account.OpenVirtualAccountRequest
import com.quaroza.kernel.data.account.ResetVirtualAccountHistory
import com.quaroza.kernel.data.account.ResetVirtualAccountRequest
import com.quaroza.kernel.data.account.UpgradeVirtual
import com.quaroza.kernel.data.account.UpgradeVirtualAccountRequest
import com.quaroza.kernel.data.account.VirtualAccount
import com.quaroza.kernel.data.account.VirtualAccounts

import java8.util.concurrent.CompletableFuture

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface VirtualAccountApi {

  /**
   * These paths have no leading slash, so Retrofit resolves them against the base URL's path
   * rather than the host root.
   */
  @POST("virtual/api/v1/virtual/account")
  fun openVirtualAccount(@Body request: OpenVirtualAccountRequest): CompletableFuture<AuthResponseDeprecated<VirtualAccount>>

  @GET("virtual/api/v1/virtual/accounts")
  fun getVirtualAccounts(): CompletableFuture<AuthResponseDeprecated<VirtualAccounts>>

  @POST("virtual/api/v1/virtual/account/expire")
  fun expireVirtualAccount(@Body resetVirtualAccountRequest: ResetVirtualAccountRequest)
    : CompletableFuture<AuthResponseDeprecated<VirtualAccount>>

  @POST("virtual/api/v1/virtual/account/reset")
  fun resetVirtualAccount(@Body resetVirtualAccountRequest: ResetVirtualAccountRequest)
    : CompletableFuture<AuthResponseDeprecated<VirtualAccount>>

  @GET("virtual/api/v1/virtual/account/reset/histories")
  fun getVirtualAccountResetHistory()
    : CompletableFuture<AuthResponseDeprecated<ResetVirtualAccountHistory>>

  @POST("virtual/api/v1/virtual/account/upgrade")
  fun upgradeVirtualAccount(@Body request: UpgradeVirtualAccountRequest)
    : CompletableFuture<AuthResponseDeprecated<UpgradeVirtual>>

  companion object : VirtualAccountApi by (VirtualAccountApiServiceBuilder.create(
    VirtualAccountCallFactory::getHost,
    null,
  )) {
    /**
     * The web page that explains a paper (omnibus-tracking) account's net liquidation, shown from the
     * asset page's total-assets row. The project names no such page, so it is a setting: unset, the
     * dialog stays blank.
     */
    @JvmStatic
    var netLiquidationInfoUrl: String? = null
  }

}
