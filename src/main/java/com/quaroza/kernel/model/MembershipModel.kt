/*
 * Provides one shared client for the membership campaign API and keeps the signed-in user's
 * membership product in memory. The companion object hands every endpoint to a single service,
 * which is replaced by a mock in debug mode, so callers can invoke MembershipModel.checkSignIn()
 * and the other endpoints directly. A membership read goes from memberProduct through
 * refreshMemberProduct to _getMemberProduct. A successful refresh stores the product and its
 * account uuid, and currentFuture lets overlapping callers share one request. hasVipSkin builds on
 * memberProduct, while addUserProfile reads only the cached product.
 */
package com.quaroza.kernel.model

import android.text.TextUtils
import base.stock.tools.Volatiles
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.membership.CampaignStatus
import com.quaroza.kernel.data.membership.CheckSignIn
import com.quaroza.kernel.data.membership.MembershipNoticeInfo
import com.quaroza.kernel.data.membership.MembershipProduct
import com.quaroza.kernel.data.membership.MembershipResponse
import com.quaroza.kernel.data.membership.isSuccess
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.oauth.AccountKernelModel
import java.util.concurrent.atomic.AtomicReference
import java8.util.concurrent.CompletableFuture
import kotlin.jvm.Throws
import org.json.JSONException
import org.json.JSONObject
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Falls back to the real Retrofit client outside debug mode, when no mock manager exists, or when
 * the manager returns null for this interface. The final cast assumes that whatever getService
 * returns implements MembershipModel.
 */
private fun createMembershipService(): MembershipModel {
    val instanceBuilder = MembershipServiceFactory({ MembershipHostProvider().invoke() })
    // 调试模式下优先使用mock服务
    val service = if (Volatiles.isDebugMode()) {
        MockServiceManager.mockServiceManager?.getService(MembershipModel::class.java, instanceBuilder)
            ?: instanceBuilder()
    } else {
        instanceBuilder()
    }
    return service as MembershipModel
}

interface MembershipModel {

    /**
     * The delegate expression runs once, when the companion is initialised, so all static-style
     * calls share a single service instance.
     */
    companion object : MembershipModel by createMembershipService() {
        var memberShipProduct: MembershipProduct? = null

        /** Function form of [memberShipProduct] (the last loaded product, null when none). */
        @JvmName("getMemberShipProductFn")
        fun getMemberShipProduct(): MembershipProduct? = memberShipProduct
        var rspCampaignStatus: CampaignStatus? = null
        var uuid: String? = null
        /**
         * Holds the refresh request that is still in flight, or null. refreshMemberProduct returns
         * this future to later callers instead of starting a second request.
         */
        var currentFuture: AtomicReference<CompletableFuture<MembershipResponse<MembershipProduct>>?> =
            AtomicReference(null)

        /**
         * A true local pref answers at once without a request. Otherwise the answer is false
         * whenever memberProduct yields null, meaning no product was loaded or the user is not a
         * member.
         */
        fun hasVipSkin(): CompletableFuture<Boolean> {
            val future = CompletableFuture<Boolean>()
            if (KernelPrefs.hasVipSkin()) {
                future.complete(true)
            } else {
                // 请求线上的VipSkin权限
                memberProduct.whenComplete { product: MembershipProduct?, _: Throwable? ->
                    future.complete(product?.hasBlackGoldSkin() ?: false)
                }
            }
            return future
        }

        val memberProduct: CompletableFuture<MembershipProduct?>
            get() {
                val future = CompletableFuture<MembershipProduct?>()
                // Clears the cache when the account has changed, for example cached uuid "A"
                // against current uuid "B", so one user's product is not served to another.
                if (uuid != AccountKernelModel.getUuid()) {
                    uuid = AccountKernelModel.getUuid()
                    memberShipProduct = null
                }
                val cachedProduct = memberShipProduct
                // A cached non-member product completes with null without a network call, and only
                // members receive the product object.
                if (cachedProduct != null) {
                    if (cachedProduct.isMember) {
                        future.complete(memberShipProduct)
                    } else {
                        future.complete(null)
                    }
                } else {
                    // The future carries the product only when the response succeeded and reports
                    // isMember. Every other outcome completes with null.
                    refreshMemberProduct().whenComplete { response: MembershipResponse<MembershipProduct>?, _: Throwable? ->
                        if (response.isSuccess && response?.data?.isMember == true) {
                            future.complete(response?.data)
                        } else {
                            future.complete(null)
                        }
                    }
                }
                return future
            }

        fun refreshMemberProduct(): CompletableFuture<MembershipResponse<MembershipProduct>> {
            var future = currentFuture.get()
            if (future != null) {
                return future
            }
            // Tourist accounts get an already failed future and no network call. The completion
            // hook below then clears it at once, so each call builds a new failed future.
            future = if (AccountKernelModel.isTouristAccount()) {
                CompletableFuture.failedFuture(IllegalStateException("TouristAccount"))
            } else {
                _getMemberProduct().thenApply { response: MembershipResponse<MembershipProduct> ->
                    if (response.isSuccess) {
                        // Only a successful response updates the cache. The uuid is recorded with
                        // it so that memberProduct can detect a later account switch.
                        memberShipProduct = response.data
                        uuid = AccountKernelModel.getUuid()
                    }
                    currentFuture.set(null)  // 总是清除currentFuture
                    response
                }.whenComplete { _, error ->
                    // 请求失败时同样清除currentFuture
                    if (error != null) currentFuture.set(null)
                }
            }
            // Stored after creation; once the future has completed (even before this line) it is
            // no longer kept as the current future.
            currentFuture.set(future)
            future.whenComplete { _, _ -> currentFuture.compareAndSet(future, null) }
            return future
        }

        /**
         * 检查当前License和Region是否满足
         * @return
         * true:表示当前License/Region具备入会资格
         */
        fun checkRegionAndLicense(): Boolean {
            // An empty license falls back to the region list, so "DEU" gives true and "USA" gives
            // false. A non-empty license decides alone, except "TBNZ", which also needs region
            // "CHN".
            val license = Volatiles.getLicense()
            val region = Volatiles.getRegion()
            return if (TextUtils.isEmpty(license)) {
                when (region) {
                    "CHN", "HKG", "MAC", "KOR", "JPN", "DEU", "FRA",
                    "ESP", "MYS", "THA", "ITA", "SUI", "FIN",
                    "NLD", "SGP", "ROU", "BGR", "BEL", "UAE",
                    "GRC", "KSA", "IDN", "PHL", "IND", "VNM",
                    "KHM", "MMR", "POL" -> true

                    else -> false
                }
            } else when (license) {
                "TBHK", "TBSG" -> true
                "TBNZ" -> region == "CHN"
                else -> false
            }
        }

        /**
         * JSONObject.put declares JSONException, and this annotation passes that exception on to
         * Java callers instead of handling it here.
         */
        @Throws(JSONException::class)
        fun addUserProfile(properties: JSONObject) {
            // Adds nothing when no product has been loaded yet.
            val memberProduct = memberShipProduct ?: return
            // 神策会员标识
            properties.put("member_level", memberProduct.userLevel)
            // 马甲开关
            properties.put("member_nameplate_switch", if (KernelPrefs.getMembershipSwitch()) "开" else "关")
            // 分享图样式
            properties.put("member_sharephoto_switch", if (KernelPrefs.isShowMembershipShareBkg()) "开" else "关")
            // 头像框
            val user = KernelService.getCommunityService().getUser()
            val hat = user?.hat
            // TextUtils.isEmpty is true for null, so a missing user and a missing hat both give
            // "否".
            properties.put("avatar_frame", if (TextUtils.isEmpty(hat)) "否" else "是")
        }

        const val URL_PREFIX = "/campaign/front/api/v1"
    }

    /**
     * Returns the raw response without caching. refreshMemberProduct wraps this call to share
     * in-flight requests and store results.
     */
    @GET("$URL_PREFIX/member/product")
    fun _getMemberProduct(): CompletableFuture<MembershipResponse<MembershipProduct>>

    @GET("$URL_PREFIX/score/task/check_sign_in")
    fun checkSignIn(): CompletableFuture<MembershipResponse<CheckSignIn>>

    @GET("$URL_PREFIX/campaign/status")
    fun getCampaignStatus(
        @Query("type") type: String? = null,
    ): CompletableFuture<MembershipResponse<CampaignStatus>>

    /**
     * Sends req_loc=mine by default, and passing null drops the parameter.
     */
    @GET("$URL_PREFIX/member/notice/info")
    fun getNoticeInfo(
        @Query("req_loc") reqLoc: String? = "mine",
    ): CompletableFuture<MembershipResponse<MembershipNoticeInfo>>
}
