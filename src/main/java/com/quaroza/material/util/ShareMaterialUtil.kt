/*
 * Fetches the share poster material, turns long share links into short ones, and reads saved share
 * text, images and links. updateShareQrcodeData loads the SharePostImage group through
 * StreamPopupMaterialModel with the cache bypassed and passes the first material's image, hint
 * text and link to a listener. The two getShortLink overloads call ShareModel and report a short
 * URL or a failure, tied to a Lifecycle or an AppCompatActivity through scheduleUIResumed. The
 * getShareShortRequest overloads build the short-link request and set its scene from the target
 * platform.
 */
package com.quaroza.material.util

import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import base.stock.tools.io.PrefUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.SocialPlatform
import com.quaroza.kernel.data.StreamPopupRequest
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.material.data.ShareShortLinkRequest
import com.quaroza.material.data.isSuccess
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.model.ShareModel
import com.quaroza.material.model.StreamPopupMaterialModel

//获取分享文案和图片
class ShareMaterialUtil {

    /**
     * Receives the image, text and link of the share material.
     */
    interface OnMaterialShareDataUpdateListener {
        fun onShareDataUpdate(image: String, text: String, link: String)
    }

    /**
     * Holds only stateless helpers; all data comes from network calls or preferences.
     */
    companion object {


        // 获取分享时多语言文案
        fun updateShareQrcodeData(lifecycle: Lifecycle, onMaterialShareDataUpdateListener: OnMaterialShareDataUpdateListener?) {
            val request = StreamPopupRequest(listOf(StreamPopupGroup.SharePostImage.group))
            // The second argument is noCache = true, so this group is always fetched from the
            // network and never served from the material cache.
            StreamPopupMaterialModel.getPopupMaterials(request, true)
                .scheduleUIResumed(lifecycle)
                .whenComplete { data, _ ->
                    if (data.isSuccess()) {
                        val groups = data?.data?.groupTypeList
                        // A successful response with no groups reports three empty strings, so the
                        // caller can clear old values.
                        if (groups.isNullOrEmpty()) {
                            onMaterialShareDataUpdateListener?.onShareDataUpdate("", "", "")
                            return@whenComplete
                        }
                        val materials = StreamPopupMaterialModel.getMaterials(groups.first())
                        // A group with no materials returns without calling the listener. A failed
                        // request does not call it either.
                        if (materials.isNullOrEmpty()) return@whenComplete
                        val material = materials.first()
                        val materialInfo = material.materialInfo
                        // Only the first material is used. getMaterials has also started
                        // preloading its link in a WebView.
                        onMaterialShareDataUpdateListener?.onShareDataUpdate(
                            materialInfo.image,
                            materialInfo.titleTextHint,
                            materialInfo.linkAddrWithBffHost
                        )
                    }
                }

        }

        /**
         * Calls onShortLinkResponse only for a non-empty short URL; a null or empty URL, an error
         * or a null body all go to onFailure.
         */
        fun getShortLink(
            lifecycle: Lifecycle,
            shareShortLinkRequest: ShareShortLinkRequest,
            onShortLinkResponseListener: OnShortLinkResponseListener
        ) {
            ShareModel.getShortLink(shareShortLinkRequest.target, shareShortLinkRequest.description, shareShortLinkRequest.scene)
                .scheduleUIResumed(lifecycle)
                .whenComplete { data, error ->
                    if (error == null  && data != null && !TextUtils.isEmpty(data.shortUrl)) {
                        onShortLinkResponseListener.onShortLinkResponse(data.shortUrl!!)
                    } else {
                        onShortLinkResponseListener.onFailure()
                    }
                }
        }

        //长链接转短链接
        fun getShortLink(
            activity: AppCompatActivity,
            shareShortLinkRequest: ShareShortLinkRequest,
            onShortLinkResponseListener: OnShortLinkResponseListener
        ) {
            // Unlike the Lifecycle overload, this one checks only for null, so an empty short URL
            // is passed to onShortLinkResponse.
            ShareModel.getShortLink(shareShortLinkRequest.target, shareShortLinkRequest.description, shareShortLinkRequest.scene)
                .scheduleUIResumed(activity)
                .whenComplete { data, error ->
                    if (error == null && data != null && data.shortUrl != null) {
                        onShortLinkResponseListener.onShortLinkResponse(data.shortUrl)
                    } else {
                        onShortLinkResponseListener.onFailure()
                    }
                }
        }

        /**
         * Each of these three getters reads a string saved under the "share_material__" key prefix
         * and returns an empty string when nothing has been saved.
         */
        fun getShareImageString(): String {
            val key = PrefUtil.genKey("share_material__", "pref_key_share_image")
            return PrefUtil.getString(key, "")
        }

        fun getShareTextString(): String {
            val key = PrefUtil.genKey("share_material__", "pref_key_share_text")
            return PrefUtil.getString(key, "")
        }

        fun getShareLinkString(): String {
            val key = PrefUtil.genKey("share_material__", "pref_key_share_link")
            return PrefUtil.getString(key, "")
        }

        fun getShareShortRequest(
            link: String,
            platform: SocialPlatform,
            utmCampaign: String?,
            utmSource: String?
        ): ShareShortLinkRequest {
            val shareShortLinkRequest = ShareShortLinkRequest()
            // The target is the long link decorated by the share service with the platform and UTM
            // values.
            shareShortLinkRequest.target =
                KernelService.getShareService().createShareLink(link, null, platform, utmCampaign, utmSource)
            // Only SocialPlatform.Tiger counts as "inside"; every other platform sets the scene to
            // "outside".
            shareShortLinkRequest.scene = if (platform == SocialPlatform.Tiger) "inside" else "outside"
            return shareShortLinkRequest
        }

        /**
         * Uses the link unchanged as the target, which may be null. The description is left unset
         * in both overloads.
         */
        fun getShareShortRequest(link: String?, platform: SocialPlatform): ShareShortLinkRequest {
            val shareShortLinkRequest = ShareShortLinkRequest()
            shareShortLinkRequest.target = link
            shareShortLinkRequest.scene = if (platform == SocialPlatform.Tiger) "inside" else "outside"
            return shareShortLinkRequest
        }
    }

    /**
     * Exactly one of these is called for each getShortLink request.
     */
    interface OnShortLinkResponseListener {
        fun onShortLinkResponse(shortLink: String)
        fun onFailure()
    }
}
