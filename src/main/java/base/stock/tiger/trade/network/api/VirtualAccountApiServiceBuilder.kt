/*
 * Creates the Retrofit proxy behind VirtualAccountApi's companion, using a call factory built from
 * the supplied host function and the config's query parameters. Each invoke builds a fresh
 * Retrofit and proxy. create uses that builder, but in debug builds it lets MockServiceManager
 * return a registered mock instead.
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

internal class VirtualAccountApiServiceBuilder(
  private val getHost: () -> String,
  private val config: RetrofitService.Config?,
) : () -> VirtualAccountApi {

  override fun invoke(): VirtualAccountApi {
    val retrofit = Retrofit.Builder()
      .baseUrl("http://x")
      .callFactory(RetrofitService.CallFactory(getHost, config?.queryParameter))
      .addCallAdapterFactory(Java8CallAdapterFactory.create())
      .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
      .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
      .apply { config?.converterFactory?.let(this::addConverterFactory) }
      .build()
    return retrofit.create(VirtualAccountApi::class.java)
  }

  companion object {
    fun create(getHost: () -> String, config: RetrofitService.Config?): VirtualAccountApi {
      val instanceBuilder = VirtualAccountApiServiceBuilder(getHost, config)
      // In debug builds a registered mock service takes precedence over the real one.
      val service = if (Volatiles.isDebugMode()) {
        // If no manager exists or getService yields null, the real proxy is used. The cast on
        // return throws if the service is not a VirtualAccountApi.
        MockServiceManager.mockServiceManager?.getService(VirtualAccountApi::class.java) { instanceBuilder() }
          ?: instanceBuilder()
      } else {
        instanceBuilder()
      }
      return service as VirtualAccountApi
    }
  }
}
