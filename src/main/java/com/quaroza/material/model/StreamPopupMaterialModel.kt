/*
 * Loads, caches and acts on the stream popup materials, such as banners, dialogs and share
 * content, which come from the stream server. Top-level helpers map server strings to enums, and
 * createService builds the Retrofit proxy, or a debug mock, that the companion object delegates
 * to. Requests go through getPopupMaterials. That method serves them from MaterialCacheModel when
 * the cache covers every requested group, and otherwise goes to doGetPopupMaterialsFromNetwork.
 * Concurrent network requests whose groups are covered by an in-flight request share that request
 * through pendingMap, and finished responses are handed to the cache model on the UI executor. The
 * companion also sends deletes and feedback for materials, holds the recommendation switch, and
 * opens material links.
 */
package com.quaroza.material.model

import com.quaroza.kernel.data.StreamPopupDisplayType
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.data.StreamPopupMaterialType
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import base.stock.data.config.SkinConfigs
import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.StreamDeepLinkRequest
import com.quaroza.kernel.data.StreamPopupData
import com.quaroza.kernel.data.StreamPopupDeleteRequest
import com.quaroza.kernel.data.StreamPopupItem
import com.quaroza.kernel.data.StreamPopupLocalGroupKey
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.data.StreamPopupRequest
import com.quaroza.kernel.data.StreamRecommendationConfig
import com.quaroza.kernel.data.StreamRecommendationRequest
import com.quaroza.kernel.data.StreamUuidRequest
import com.quaroza.kernel.dev.DebugPrint
import com.quaroza.kernel.dev.DebugPrintTag
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.kernel.retrofit.UIThreadExecutor
import com.quaroza.kernel.utils.UrlUtils
import com.quaroza.kernel.utils.WebViewPreLoad
import com.quaroza.material.MaterialPrefs
import com.quaroza.material.data.DeepLinkGP
import com.quaroza.material.data.ShareChannelOrder
import com.quaroza.material.data.StreamData
import com.quaroza.material.data.StreamPopupDataSwitch
import com.quaroza.material.data.isSuccessWithoutError
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java8.util.concurrent.CompletableFuture
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Returns the first display type whose display string equals the input. An unknown or empty string
 * gives StreamPopupDisplayType.Empty rather than null.
 */
fun getStreamPopupDisplayTypeFromString(display: String) : StreamPopupDisplayType {
    return StreamPopupDisplayType.values().find { it.display == display } ?: StreamPopupDisplayType.Empty
}

/**
 * Same lookup for groups: an unmatched name maps to StreamPopupGroup.Empty.
 */
fun getStreamPopupGroupFromString(group: String) : StreamPopupGroup {
    return StreamPopupGroup.values().find { it.group == group } ?: StreamPopupGroup.Empty
}

/**
 * The search runs over values(), so the result depends only on materialType and falls back to
 * Empty when nothing matches.
 */
fun StreamPopupMaterialType.fromMaterialType(materialType: String): StreamPopupMaterialType {
    return StreamPopupMaterialType.values().find { it.materialType == materialType } ?: StreamPopupMaterialType.Empty
}

/**
 * 构建 Retrofit 服务, debug 模式下优先使用 mock 服务
 */
private fun createService(getHost: () -> String,
                          config: RetrofitService.Config? = null): StreamPopupMaterialModel {
    // The optional config adds a query parameter to the call factory and one extra converter
    // factory. Retrofit asks converter factories in the order they were added, so the Gson factory
    // gets the first chance.
    val instanceBuilder: () -> StreamPopupMaterialModel = {
        val builder = Retrofit.Builder().baseUrl("http://x")
                .callFactory(RetrofitService.CallFactory(getHost, config?.queryParameter))
                .addCallAdapterFactory(Java8CallAdapterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
        config?.converterFactory?.let { builder.addConverterFactory(it) }
        builder.build().create(StreamPopupMaterialModel::class.java)
    }
    // In debug mode the mock manager may supply the service. A null manager, or a null from
    // getService, builds the real Retrofit instance.
    val service = if (Volatiles.isDebugMode()) {
        MockServiceManager.mockServiceManager?.getService(StreamPopupMaterialModel::class.java, instanceBuilder)
                ?: instanceBuilder()
    } else {
        instanceBuilder()
    }
    return service as StreamPopupMaterialModel
}

/**
 * Retrofit endpoints for popup materials, message settings, recommendation settings, deep links
 * and share channel order. The companion object below adds caching, request sharing and navigation
 * on top of them.
 */
interface StreamPopupMaterialModel {
    /**
     * Stream 物料中心
     */
    @Headers("Content-Type:application/json")
    @POST("/stream/public/v2/popup")
    fun getPopupMaterialsFromNetwork(@Body request: StreamPopupRequest,
                                     @QueryMap map: Map<String, String> = HashMap()
    ): CompletableFuture<StreamData<StreamPopupData>>

    /**
     * The result type is nullable, so callers must handle a missing body.
     */
    @GET("/stream/public/message/settings")
    @Headers("Content-Type:application/json")
    fun getPopupMaterialsSetting(): CompletableFuture<StreamPopupDataSwitch?>

    @Headers("Content-Type:application/json")
    @POST("/stream/public/message/settings")
    fun setPopupMaterialsSetting(@Body request: StreamPopupDataSwitch.StreamPopupSettingRequest): CompletableFuture<ResponseBody>

    @POST("/api/polaris/v1/guidance/deeplink")
    fun getGoogleDeepLink(@Body request: StreamDeepLinkRequest): CompletableFuture<DeepLinkGP>

    @Headers("Content-Type:application/json")
    @POST("/stream/public/v2/message/settings/app")
    fun disableAllMessagePush(@Body uuid: StreamUuidRequest = StreamUuidRequest()): CompletableFuture<Unit>

    @GET("/stream/public/popup/personalized_forbidden")
    @Headers("Content-Type:application/json")
    fun getRecommendationSetting(@Query("uuid") uuid: String? = AccountKernelModel.getUuid()): CompletableFuture<StreamData<StreamRecommendationConfig>>

    @Headers("Content-Type:application/json")
    @POST("/stream/public/popup/personalized_forbidden")
    fun setRecommendationSetting(@Body request: StreamRecommendationRequest): CompletableFuture<StreamData<StreamRecommendationConfig>>

    @Headers("Content-Type:application/json")
    @POST("/stream/public/popup/forbidden")
    fun deletePopupMaterials(@Body request: StreamPopupDeleteRequest): CompletableFuture<StreamData<Unit>>

    /**
     * Used instead of deletePopupMaterials for materials whose display settings are of the Nth-day
     * type; see deleteMaterialOnServer.
     */
    @Headers("Content-Type:application/json")
    @POST("/stream/public/popup/nth_forbidden")
    fun deleteNthPopupMaterials(@Body request: StreamPopupDeleteRequest): CompletableFuture<StreamData<Unit>>

    @GET("/api/polaris/v1/guidance/share_channel_order")
    fun getShareChannelOrder(@Query("appName") appName: String,
                             @Query("license") license: String?,
                             @Query("location") location: String?): CompletableFuture<ShareChannelOrder?>
    /**
     * 对物料点了正向反馈
     */
    @Headers("Content-Type:application/json")
    @POST("/stream/public/popup/positive_return")
    fun recordPositiveReturn(@Body uuid: StreamUuidRequest = StreamUuidRequest()): CompletableFuture<Unit>

    /**
     * The companion delegates to one service built with the stream server prefix. The host is
     * passed as a function, not as a resolved string.
     */
    companion object : StreamPopupMaterialModel by
	        createService({ AndroidUtil.streamServerPrefix() }) {

        /**
         * 请求成功且有数据时, 用 [StreamRecommendationConfig.isSwitchOn] 更新 [isRecommendationOpen]
         */
        fun loadRecommendationSetting(): CompletableFuture<StreamData<StreamRecommendationConfig>> {
            // The result runs on UIThreadExecutor, so isRecommendationOpen is written there. The
            // response is passed on unchanged, and on failure or null data the flag keeps its
            // previous value.
            return getRecommendationSetting().thenApplyAsync(
                    { streamData ->
                        if (streamData?.success == true && streamData.data != null) {
                            isRecommendationOpen = streamData.data!!.isSwitchOn
                        }
                        return@thenApplyAsync streamData
                    },
                    UIThreadExecutor()
            )
        }

        // Requests the single group, allowing the cache, and returns only the first group's
        // materials.
        fun loadMaterialsByGroup(group: StreamPopupGroup): CompletableFuture<List<StreamPopupMaterial>> =
                loadMaterialsByGroupName(group.group)

        // Both overloads below reduce the response to the materials of groupTypeList[0]. If the
        // request is unsuccessful or that list is empty, they return an empty list.
        fun loadMaterialsByGroupName(groupName: String,
                                     params: Map<String, String> = HashMap()
        ): CompletableFuture<List<StreamPopupMaterial>> =
                getPopupMaterials(StreamPopupRequest(listOf(groupName)),
                                  noCache = false, isLoadedTab = false, params = params)
                .thenApply {
                    return@thenApply if (it.isSuccessWithoutError()
                            && !CollectionUtil.isEmpty(it?.data?.groupTypeList)) getMaterials(it!!.data!!.groupTypeList!![0])
                    else emptyList()
                }

        // This overload uses getPopupMaterials defaults: the cache is allowed and no extra query
        // parameters are sent.
        fun loadMaterialsByGroup(request: StreamPopupRequest): CompletableFuture<List<StreamPopupMaterial>> =
                getPopupMaterials(request).thenApply {
                    return@thenApply if (it.isSuccessWithoutError()
                            && !CollectionUtil.isEmpty(it?.data?.groupTypeList)) getMaterials(it!!.data!!.groupTypeList!![0])
                    else emptyList()
                }

        /**
         * 拉取除黑名单外所有分组的物料
         */
        fun getFirstPopupMaterials(): CompletableFuture<StreamData<StreamPopupData>> {
            // These groups are left out of the first bulk load. SharePostImage, for example, is
            // fetched separately with the cache bypassed by ShareMaterialUtil.
            val blackList = listOf(StreamPopupGroup.BannerDiscovery, StreamPopupGroup.DialogStartUp, StreamPopupGroup.Empty, StreamPopupGroup.SharePostImage)
            val groupList = StreamPopupGroup.values().filter { it !in blackList }.map { it.group }
            return getPopupMaterials(StreamPopupRequest(groupList, null, null))
        }

        // Entry point for material requests. It decides between the cached copy and the network.
        fun getPopupMaterials(
                request: StreamPopupRequest,
                noCache: Boolean = false,
                isLoadedTab: Boolean = false,
                params: Map<String, String> = HashMap()): CompletableFuture<StreamData<StreamPopupData>> {
            DebugPrint.log(DebugPrintTag.CmsDialog, { -> "getPopupMaterials: $request" })
            // A null or empty group list throws instead of returning a failed future, so callers
            // must always pass at least one group.
            if (request.groupTypeList.isNullOrEmpty()) throw UnsupportedOperationException()
            val cacheList = MaterialCacheModel.getCacheList(request)
            // The network is used when the caller forces it, when request.noCatch() is true, or
            // when this is a loaded tab. It is also used when the cache does not cover every
            // group: a request for 3 groups with only 2 cached goes to the network.
            return if (noCache || request.noCatch() || cacheList.size != request.groupTypeList!!.size || isLoadedTab)
                doGetPopupMaterialsFromNetwork(request, params)
            else CompletableFuture.supplyAsync({ MaterialCacheModel.getMaterialsFromCache(request) }, UIThreadExecutor())
        }

        // Reads the item's materials from the cache model and, when a current activity exists,
        // preloads their non-empty link URLs into a WebView before returning the list.
        fun getMaterials(item: StreamPopupItem): List<StreamPopupMaterial> {
            val list = MaterialCacheModel.getMaterials(item)
            // 预加载物料中的网页链接
            val urlList = list.map { it.materialInfo.linkAddrLink }
                    .filter { it.length > 0 }
            if (urlList.isNotEmpty()) AndroidUtil.getCurrentActivity()?.let { WebViewPreLoad.load(it, urlList) }
            return list
        }

        // Does nothing for an empty URL. http(s) URLs open as inner web pages with tracking
        // parameters, and paths starting with "/" go through the bridge router. Any other string
        // is ignored.
        fun navigateMaterialLink(activity: Activity, url: String, materialId: String, feature: String? = null) {
            if (url.isEmpty()) return
            DebugPrint.log(DebugPrintTag.CmsDialog, { -> "navigateMaterialLink: url=$url, feature=$feature" })
			if (url.matches("^https?://.*".toRegex())) {
				if (interceptBannerUrl(activity, url)) return
				// LinkedHashMap keeps the parameters in insertion order when UrlUtils adds or
				// updates them on the URL.
				val queryMap: MutableMap<String, String> = LinkedHashMap()
				queryMap["platform"] = "android"
				queryMap["os"] = "android"
				queryMap["original_module"] = "h5_material"
				if (!TextUtils.isEmpty(feature)) queryMap["feature"] = feature!!
				// The action ID is added only when the Android service holds a non-empty cached
				// value.
				if(!TextUtils.isEmpty(KernelService.getAndroidService().actionIdCache)) queryMap["actionID"] = KernelService.getAndroidService().actionIdCache
				val finalUrl: String = UrlUtils.addOrUpdateParams(url, queryMap)
				val extra = Navigations.InnerUrlLoadingExtra.openInBrowser().apply {
					// Tags the page with the material ID so that navigation can report where it
					// came from.
					arriveFrom = "物料-$materialId"
				}
				Navigations.handleInnerUrlLoading(finalUrl, activity, extra)
			} else if (url.startsWith("/")) {
				Navigations.startByTigerBridgePath(activity, url, "物料-$materialId", materialId)
			}
        }

        /**
         * @return true if intercepted
         */
        private fun interceptBannerUrl(context: Context, url: String): Boolean {
            return false
        }

        private fun urlEqual(url1: String, url2: String): Boolean {
            val url1PathSegments = Uri.parse(url1).pathSegments
            val url2PathSegments = Uri.parse(url2).pathSegments
            return when {
                url1PathSegments == null -> false
                else -> url1PathSegments == url2PathSegments
            }
        }

        // Starts as true and changes only when loadRecommendationSetting gets a successful
        // response with data.
        var isRecommendationOpen = true
        // Holds in-flight network requests keyed by request. Each entry is added before its
        // completion handler is attached and removed when that handler runs, whatever the outcome.
        private val pendingMap = ConcurrentHashMap<StreamPopupRequest,
                CompletableFuture<StreamData<StreamPopupData>>>()

        // The server is told only when the cache model reports that marking the material
        // succeeded. Nth-day materials use the separate nth_forbidden endpoint.
        fun markMaterial(material: StreamPopupMaterial) {
            if (MaterialCacheModel.markMaterial(material)) {
                deleteMaterialOnServer(material.materialInfo.materialId, material.localGroupKey,
                                       material.materialSettings.displaySettings.isNthDayType)
            }
        }

        // Removes the material locally first. The server delete always uses the regular forbidden
        // endpoint, because isNthDayType is passed as false.
        fun deleteMaterial(materialId: String, localGroupKey: StreamPopupLocalGroupKey) {
            MaterialCacheModel.deleteMaterial(materialId, localGroupKey)
            deleteMaterialOnServer(materialId, localGroupKey, false)
        }

        // The delete futures are not waited on, so the prefs entry is removed right after the
        // request is sent, whatever the server replies.
        private fun deleteMaterialOnServer(materialId: String, localGroupKey: StreamPopupLocalGroupKey,
                                             isNthDayType: Boolean) {
            if (isNthDayType) {
                StreamPopupMaterialModel.deleteNthPopupMaterials(StreamPopupDeleteRequest(materialId))
            } else {
                StreamPopupMaterialModel.deletePopupMaterials(StreamPopupDeleteRequest(materialId))
            }
            MaterialPrefs.deletePopupMaterial(localGroupKey, materialId)
        }

        /**
         * 已有包含本次分组的请求在进行时复用它, 并只保留本次请求的分组
         */
        fun doGetPopupMaterialsFromNetwork(
                @Body request: StreamPopupRequest,
                params: Map<String, String> = HashMap()
        ): CompletableFuture<StreamData<StreamPopupData>> {
            var future: CompletableFuture<StreamData<StreamPopupData>>? = null
            if (pendingMap.isNotEmpty()) {
                for ((key, value) in pendingMap) {
                    // The first pending key that contains the request wins. Which one that is
                    // depends on the map's iteration order.
                    if (key.isContain(request)) {
                        future = value
                        break
                    }
                }
            }
            return when {
                // The shared result is narrowed to the requested groups. A pending request for [A,
                // B, C] serves a request for [B] with a new StreamData holding only B and success
                // set to true. A failed or empty shared response is passed through as is.
                future != null -> future.thenApply { t ->
                    if (t.isSuccessWithoutError() && t?.data != null) {
                        return@thenApply StreamData<StreamPopupData>().apply {
                            success = true
                            data = StreamPopupData().apply {
                                groupTypeList = t.data!!.groupTypeList.filter {
                                    return@filter it.groupType in request.groupTypeList!!
                                }
                            }
                        }
                    }
                    return@thenApply t
                }
                else -> {
                    // Registered before the completion handler is attached, so a request for the
                    // same groups made in the meantime finds it and shares it.
                    val realFuture: CompletableFuture<StreamData<StreamPopupData>> = getPopupMaterialsFromNetwork(request, params)
                    pendingMap[request] = realFuture
                    // Captures the skin when the request starts. If the skin has changed by the
                    // time the response arrives, the response is marked unsuccessful before it
                    // reaches the cache model.
                    val skin = SkinConfigs.current()
                    // Returns the future from whenCompleteAsync. Callers therefore see the result
                    // only after the cache has been updated and the pending entry removed,
                    // including a success flag that was cleared after a skin change.
                    realFuture.whenCompleteAsync({ t, _ ->
                        if (t.isSuccessWithoutError()) {
                            if (SkinConfigs.current() != skin) t.success = false
                            MaterialCacheModel.onLoadPopupMaterialComplete(t, request)
                        }
                        pendingMap.remove(request)
                    }, UIThreadExecutor())
                }
            }
        }
    }
}
