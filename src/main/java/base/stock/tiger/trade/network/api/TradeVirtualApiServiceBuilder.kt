/*
 * Builds the Retrofit proxy behind TradeVirtualApi's companion. An instance is itself a
 * no-argument function, and each invoke creates a new Retrofit and a new proxy. create wraps that
 * step so that a debug build can hand out a registered mock instead.
 */
package base.stock.tiger.trade.network.api

import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles

import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService

import retrofit2.Retrofit

internal class TradeVirtualApiServiceBuilder(
  private val getHost: () -> String,
  private val config: RetrofitService.Config?,
) : () -> TradeVirtualApi {

  override fun invoke(): TradeVirtualApi {
    val retrofit = Retrofit.Builder()
      .baseUrl("http://x")
      .callFactory(RetrofitService.CallFactory(getHost, config?.queryParameter))
      .addCallAdapterFactory(Java8CallAdapterFactory.create())
      .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
      .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
      .apply { config?.converterFactory?.let(this::addConverterFactory) }
      .build()
    return retrofit.create(TradeVirtualApi::class.java)
  }

  companion object {
    fun create(getHost: () -> String, config: RetrofitService.Config?): TradeVirtualApi {
      val instanceBuilder = TradeVirtualApiServiceBuilder(getHost, config)
      // In debug builds a registered mock service takes precedence over the real one.
      val service = if (Volatiles.isDebugMode()) {
        // A missing manager and a null result from getService both fall back to the real proxy.
        // The cast below throws if the service returned is not a TradeVirtualApi.
        MockServiceManager.mockServiceManager?.getService(TradeVirtualApi::class.java) { instanceBuilder() }
          ?: instanceBuilder()
      } else {
        instanceBuilder()
      }
      return service as TradeVirtualApi
    }
  }
}
