/*
 * Declares the Retrofit endpoints for device configuration, static location and tips JSON, device
 * management, multi-device security settings and one-click sign-up, sign-in and verification; each
 * returns a CompletableFuture. The companion object implements the same interface and forwards
 * every call to one delegate, built when the companion is first initialized. Callers can therefore
 * use PersonalConfigModel.getConfig() and the other calls without holding an instance. The
 * companion also keeps two registries of config items, one for the app and one for the user, and
 * buildConfig and save walk each registry against its matching map.
 */
package com.quaroza.kernel.data.user

import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles

import com.quaroza.kernel.data.AccountVerification
import com.quaroza.kernel.data.AuthData
import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.data.AuthResponseDeprecated
import com.quaroza.kernel.data.account.SnsStatusData
import com.quaroza.kernel.data.config.InitState
import com.quaroza.kernel.data.config.StaticConfig
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService

import java.util.concurrent.CopyOnWriteArrayList

import java8.util.concurrent.CompletableFuture

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Kotlin evaluates the default arguments declared here at each call site. For example,
 * getCountryLocation() reads CountryLocation.getLanguage() on every call, and the companion
 * overrides inherit these defaults without restating them.
 */
interface PersonalConfigModel {

    // 获取配置
    @GET("/api/v2/device/config")
    fun getConfig(): CompletableFuture<PersonalConfig<PersonalConfig.Data>>

    // 修改配置
    @Headers("Content-Type:application/json")
    @PUT("/api/v2/device/config")
    fun putConfig(@Body data: PersonalConfig.Data): CompletableFuture<PersonalConfig<PersonalConfig.EmptyData>>

    // 获取国家地区数据
    @GET("/static/json/{language}/location.json")
    fun getCountryLocation(@Path("language") language: String = CountryLocation.getLanguage()): CompletableFuture<List<CountryLocation>>

    // 获取tips数据
    @GET("/static/json/{language}/config.json")
    fun getTipsConfig(@Path("language") language: String = CountryLocation.getLanguage()): CompletableFuture<StaticConfig>

    /**
     * This call uses the AuthResponseDeprecated wrapper, as getSnsBindStatus does, while the other
     * v1 calls here return AuthResponse, so callers must unwrap them differently.
     */
    @GET("/api/v1/device/list")
    fun getDeviceList(): CompletableFuture<AuthResponseDeprecated<PersonalConfig.Devices>>

    @FormUrlEncoded
    @POST("/api/v1/device/delete")
    fun deleteDevice(@Field("id") deviceId: Int): CompletableFuture<AuthResponse<Unit>>

    @GET("/api/v1/device/init")
    fun getDeviceInit(): CompletableFuture<AuthResponse<InitState>>

    @GET("/api/v1/auth/sns/snsbind/status")
    fun getSnsBindStatus(): CompletableFuture<AuthResponseDeprecated<SnsStatusData>>

    /**
     * pwd_api_ver defaults to v2, the same default oneKeySetLoginPassword uses, so both requests
     * send the same version unless a caller overrides it.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/password/check")
    fun checkLoginPassword(
            @Field("login_password") loginPassword: String,
            @Field("pwd_api_ver") pwd_api_ver: String = "v2",
    ): CompletableFuture<AuthResponse<Unit>>

    @GET("/api/v1/security/config")
    fun getMultiDeviceConfig(): CompletableFuture<AuthResponse<PersonalConfig.MultiDeviceConfig>>

    /**
     * The param goes out as a JSON body through the Gson converter, unlike the form-encoded calls
     * around it.
     */
    @Headers("Content-Type:application/json")
    @PUT("/api/v1/security/config")
    fun putMultiDeviceConfig(@Body param: PersonalConfig.MultiDeviceConfigParam): CompletableFuture<AuthResponse<PersonalConfig.EmptyData>>

    @FormUrlEncoded
    @POST("/api/v1/auth/oneclick/signup")
    fun oneKeySignup(
            @Field("token") token: String,
            @Field("invite_code") inviteCode: String?,
            @Field("region") region: String?,
    ): CompletableFuture<AuthResponse<AuthData>>

    /**
     * region falls back to Volatiles.getLocation(), read at call time. oneKeySignup has no such
     * default and sends whatever the caller passes. Retrofit omits a form field whose value is
     * null, so a null region or otpCode is simply not sent.
     */
    @FormUrlEncoded
    @POST("/api/v2/auth/oneclick/signin")
    fun oneKeySignin(
            @Field("token") token: String,
            @Field("otp_code") otpCode: String?,
            @Field("invite_code") inviteCode: String?,
            @Field("region") region: String? = Volatiles.getLocation(),
    ): CompletableFuture<AuthResponse<AuthData>>

    /**
     * process defaults to set_login_password, so a caller verifying the phone for any other
     * purpose must pass process explicitly.
     */
    @FormUrlEncoded
    @POST("/api/v1/verification/verify/mobile")
    fun oneKeyVerify(
            @Field("token") token: String,
            @Field("phone") phone: String,
            @Field("process") process: String = "set_login_password",
    ): CompletableFuture<AuthResponse<AccountVerification.VerifyToken>>

    /**
     * verify_token defaults to null, and Retrofit drops null form fields, so a call without a
     * token sends only login_password and pwd_api_ver.
     */
    @FormUrlEncoded
    @POST("/api/v1/security/set/login_password")
    fun oneKeySetLoginPassword(
            @Field("login_password") password: String,
            @Field("verify_token") token: String? = null,
            @Field("pwd_api_ver") pwd_api_ver: String = "v2",
    ): CompletableFuture<AuthResponse<AccountVerification.VerifyToken>>


    /**
     * Every override below only forwards to delegate. Kotlin fills in the interface's default
     * arguments before the override runs, so the defaults still reach the delegate.
     */
    companion object : PersonalConfigModel {

        // CopyOnWriteArrayList lets items register while buildConfig or save is iterating, and
        // each loop sees the list as it was when that loop began. Nothing removes duplicates, so
        // an item registered twice is processed twice.
        private val valueConfigListApp = CopyOnWriteArrayList<PersonalConfigItem<*>>()
        // Follows the same rules as valueConfigListApp, for items tied to the user map.
        private val valueConfigListUser = CopyOnWriteArrayList<PersonalConfigItem<*>>()

        fun registerAppConfigItem(valueProxy: PersonalConfigItem<*>) {
            valueConfigListApp.add(valueProxy)
        }

        fun registerUserConfigItem(valueProxy: PersonalConfigItem<*>) {
            valueConfigListUser.add(valueProxy)
        }

        // Walks the app items first and then the user items, passing each item its own map through
        // fill. With nothing registered, this method leaves both maps untouched.
        fun buildConfig(appConfig: HashMap<String, Any>, userConfig: HashMap<String, Any>) {
            for (v in valueConfigListApp) {
                v.fill(appConfig)
            }
            for (v in valueConfigListUser) {
                v.fill(userConfig)
            }
        }

        // Mirrors buildConfig but calls setMap, in the same app-then-user order. An item
        // registered after a call is only seen from the next call on.
        fun save(appConfig: HashMap<String, Any>, userConfig: HashMap<String, Any>) {
            for (v in valueConfigListApp) {
                v.setMap(appConfig)
            }
            for (v in valueConfigListUser) {
                v.setMap(userConfig)
            }
        }

        // Built once, when the companion initializes, not per call, so the debug-mode check and
        // the mock lookup happen once for the whole process.
        private val delegate: PersonalConfigModel = run {
            // Wrapped in a lambda so Volatiles.getAuthHost() is read each time the lambda is
            // invoked, not fixed when the delegate is built.
            val getHost: () -> String = { Volatiles.getAuthHost() }
            // Kept as a function so that the mock manager can receive it and the fallback and
            // release paths share one builder. The converter factory gets both the default Gson
            // and the underscore Gson.
            val instanceBuilder: () -> PersonalConfigModel = {
                Retrofit.Builder()
                        .baseUrl("http://x")
                        .callFactory(RetrofitService.CallFactory(getHost, null))
                        .addCallAdapterFactory(Java8CallAdapterFactory.create())
                        .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
                        .build()
                        .create(PersonalConfigModel::class.java)
            }
            // debug 包下优先使用 mock 服务
            if (Volatiles.isDebugMode()) {
                (MockServiceManager.getMockServiceManager()
                        ?.getService(PersonalConfigModel::class.java, instanceBuilder) as PersonalConfigModel?)
                        ?: instanceBuilder()
            } else {
                // Release builds never consult MockServiceManager.
                instanceBuilder()
            }
        }

        // The forwarding leaves results and errors exactly as the implementation chosen above
        // produces them, whether the Retrofit service or a mock.
        override fun getConfig(): CompletableFuture<PersonalConfig<PersonalConfig.Data>> = delegate.getConfig()

        override fun putConfig(data: PersonalConfig.Data): CompletableFuture<PersonalConfig<PersonalConfig.EmptyData>> = delegate.putConfig(data)

        override fun getCountryLocation(language: String): CompletableFuture<List<CountryLocation>> = delegate.getCountryLocation(language)

        override fun getTipsConfig(language: String): CompletableFuture<StaticConfig> = delegate.getTipsConfig(language)

        override fun getDeviceList(): CompletableFuture<AuthResponseDeprecated<PersonalConfig.Devices>> = delegate.getDeviceList()

        override fun getDeviceInit(): CompletableFuture<AuthResponse<InitState>> = delegate.getDeviceInit()

        override fun getSnsBindStatus(): CompletableFuture<AuthResponseDeprecated<SnsStatusData>> = delegate.getSnsBindStatus()

        override fun getMultiDeviceConfig(): CompletableFuture<AuthResponse<PersonalConfig.MultiDeviceConfig>> = delegate.getMultiDeviceConfig()

        override fun putMultiDeviceConfig(param: PersonalConfig.MultiDeviceConfigParam): CompletableFuture<AuthResponse<PersonalConfig.EmptyData>> = delegate.putMultiDeviceConfig(param)

        override fun deleteDevice(deviceId: Int): CompletableFuture<AuthResponse<Unit>> = delegate.deleteDevice(deviceId)

        override fun checkLoginPassword(loginPassword: String, pwd_api_ver: String): CompletableFuture<AuthResponse<Unit>> = delegate.checkLoginPassword(loginPassword, pwd_api_ver)

        override fun oneKeySignup(token: String, inviteCode: String?, region: String?): CompletableFuture<AuthResponse<AuthData>> = delegate.oneKeySignup(token, inviteCode, region)

        override fun oneKeySignin(token: String, otpCode: String?, inviteCode: String?, region: String?): CompletableFuture<AuthResponse<AuthData>> = delegate.oneKeySignin(token, otpCode, inviteCode, region)

        override fun oneKeyVerify(token: String, phone: String, process: String): CompletableFuture<AuthResponse<AccountVerification.VerifyToken>> = delegate.oneKeyVerify(token, phone, process)

        override fun oneKeySetLoginPassword(password: String, token: String?, pwd_api_ver: String): CompletableFuture<AuthResponse<AccountVerification.VerifyToken>> = delegate.oneKeySetLoginPassword(password, token, pwd_api_ver)
    }
}
