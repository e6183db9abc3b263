/*
 * Describes how OkHttp clients are configured and holds the pieces shared when building them. A
 * Config is built through its Builder, which starts every timeout at 10 seconds and collects
 * interceptors and headers. Config keeps read-only snapshots of these. Subclasses turn a Config
 * into a client in create. quickConfig copies a Config's timeouts and interceptors onto an
 * OkHttpClient.Builder. The companion's connection pool and dispatcher are single instances that
 * every caller reading them shares.
 */
package base.stock.tools.network

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient

abstract class HttpClientFactory {

    companion object {

        /**
         * Keeps up to 30 idle connections, each for at most 5 minutes.
         */
        @JvmStatic
        val connectionPool: ConnectionPool = ConnectionPool(30, 5, TimeUnit.MINUTES)

        @JvmStatic
        val dispatcher: Dispatcher = Dispatcher().apply {
            // Allows up to 10 concurrent requests to one host.
            maxRequestsPerHost = 10
        }

        @JvmStatic fun quickConfig(okHttpClientBuilder: OkHttpClient.Builder, config: Config) {
            // A null timeout is skipped, which leaves the builder's existing value in place.
            // Interceptors are appended in list order after any the builder already has.
            config.connectTimeout?.apply {
                okHttpClientBuilder.connectTimeout(timeout, unit)
            }
            config.writeTimeout?.apply {
                okHttpClientBuilder.writeTimeout(timeout, unit)
            }
            config.readTimeout?.apply {
                okHttpClientBuilder.readTimeout(timeout, unit)
            }
            config.interceptors.forEach {
                okHttpClientBuilder.addInterceptor(it)
            }
        }

    }


    abstract fun create(config: Config): OkHttpClient

    data class TimeDuration(val timeout: Long, val unit: TimeUnit)

    class Config(builder: Builder) {

        val connectTimeout: TimeDuration? = builder.connectTimeout
        val writeTimeout: TimeDuration? = builder.writeTimeout
        val readTimeout: TimeDuration? = builder.readTimeout
        /**
         * Copied, so later changes to the Builder do not reach a Config that is already built.
         */
        val interceptors: List<Interceptor> = ArrayList(builder.interceptors).let {
            Collections.unmodifiableList(it)
        }
        val headers: Map<String, String> = HashMap(builder.headers).let {
            Collections.unmodifiableMap(it)
        }


        class Builder {

            internal var connectTimeout: TimeDuration? = TimeDuration(10, TimeUnit.SECONDS)
            internal var writeTimeout: TimeDuration? = TimeDuration(10, TimeUnit.SECONDS)
            internal var readTimeout: TimeDuration? = TimeDuration(10, TimeUnit.SECONDS)
            internal var interceptors: ArrayList<Interceptor> = ArrayList()
            internal var headers: HashMap<String, String> = HashMap()


            fun setConnectTimeout(timeout: Long, unit: TimeUnit): Builder {
                connectTimeout = TimeDuration(timeout, unit)
                return this
            }

            fun setWriteTimeout(timeout: Long, unit: TimeUnit): Builder {
                writeTimeout = TimeDuration(timeout, unit)
                return this
            }

            fun setReadTimeout(timeout: Long, unit: TimeUnit): Builder {
                readTimeout = TimeDuration(timeout, unit)
                return this
            }

            /**
             * A null interceptor is ignored.
             */
            fun addInterceptor(interceptor: Interceptor?): Builder {
                interceptor?.apply {
                    interceptors.add(this)
                }
                return this
            }

            /**
             * A null key does nothing and a null value removes the key. A repeated key replaces
             * the earlier value.
             */
            fun addHeader(key: String?, value: String?): Builder {
                if (key != null) {
                    if (value != null) {
                        headers[key] = value
                    } else {
                        headers.remove(key)
                    }
                }
                return this
            }

            fun build(): Config {
                return Config(this)
            }

        }

    }


}
