/*
 * Fetches the startup splash material, downloads and decodes its image, saves the image to a file
 * and caches the result. loadStartupMaterial chains asynchronous steps: the BannerStartUp popup
 * group request, then the image download, then decode and save. It resolves the returned future
 * with an AdModelData holding the saved file path. Each failing step completes the future
 * exceptionally with a short message. The MaterialPrefs cache is cleared when no group item or
 * material comes back and replaced on success, but it is left untouched when the download, decode
 * or save fails.
 */
package com.quaroza.material.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import base.stock.tools.L
import base.stock.tools.io.FileUtil
import base.stock.tools.network.HttpConnect
import com.quaroza.kernel.data.StreamPopupRequest
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.material.MaterialPrefs
import com.quaroza.material.data.AdvertisementRequest
import com.quaroza.material.data.StreamPopupGroup
import java.io.File
import java8.util.concurrent.CompletableFuture

object AdModel { // 广告 & 素材

    /**
     * Stat labels passed to TrackUtils; AdModelData sends STAT_MATERIAL_STARTUP with both show and
     * click events.
     */
    const val STAT_MATERIAL_STARTUP = "开屏"
    const val STAT_MATERIAL_DIALOG = "弹窗"

    /**
     * Returns null without any request when there is no account uuid, so callers must handle both
     * a null future and an exceptional one. Otherwise it returns at once and the future completes
     * later.
     */
    @JvmStatic
    fun loadStartupMaterial(context: Context): CompletableFuture<AdModelData>? {
        val uuid = AccountKernelModel.getUuid()
        if (uuid == null) return null

        val future = CompletableFuture<AdModelData>()
        // Created from the context before any network call and carried into the resulting
        // AdModelData.
        val adRequest = AdvertisementRequest(context)
        val startup = StreamPopupGroup.BannerStartUp
        val request = StreamPopupRequest(startup)
        val startUpFuture = StreamPopupMaterialModel.getPopupMaterials(request)
        // The error argument is not read: a failed fetch gives a null response, which falls into
        // the empty-item branch and clears the cache.
        startUpFuture.whenComplete { response, _ ->
            val data = response?.data
            // Only the first group entry and, below, its first material are used.
            val item = data?.groupTypeList?.getOrNull(0)
            if (item == null) {
                // 素材没有
                // 退出广告
                MaterialPrefs.setStartUpMaterialCache(null)
                future.completeExceptionally(IllegalArgumentException("empty item"))
            } else {
                val startupMaterial = StreamPopupMaterialModel.getMaterials(item).getOrNull(0)
                if (startupMaterial == null) {
                    // 没有素材内容
                    // 退出广告
                    MaterialPrefs.setStartUpMaterialCache(null)
                    future.completeExceptionally(IllegalArgumentException("empty material"))
                    // Without this return the code below would run with a null material.
                    return@whenComplete
                }
                val imageUrl = startupMaterial.materialInfo.image
                // The future completes only inside this callback, once the image response arrives.
                HttpConnect.getInstance().getImage(imageUrl, null) { imageResponse ->
                    val bytes = imageResponse.bytes
                    if (imageResponse.isSuccessful && bytes != null) {
                        // 有文件 ?
                        var bitmap: Bitmap? = null
                        // Decode exceptions are logged and treated as a null bitmap, so the future
                        // still completes exceptionally instead of staying pending.
                        try {
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        } catch (e: Throwable) {
                            L.e(e)
                        }
                        if (bitmap == null) {
                            // 不能解码
                            // 退出广告
                            future.completeExceptionally(IllegalArgumentException("image decode error"))
                        } else {
                            // 缓存到文件
                            val file: File? = FileUtil.saveBitmapToFile(bitmap)
                            // The path is recorded only if the file exists after saving; the
                            // cached AdModelData keeps this path, not the bitmap.
                            if (file != null && FileUtil.exists(file)) {
                                val filePath = file.path
                                val adModelData = AdModelData(filePath, adRequest, startupMaterial)
                                MaterialPrefs.setStartUpMaterialCache(adModelData)
                                future.complete(adModelData)
                            } else {
                                // 缓存失败
                                // 退出广告
                                future.completeExceptionally(IllegalArgumentException("image save error"))
                            }
                        }
                    } else {
                        // 素材没有
                        // 退出广告
                        future.completeExceptionally(IllegalArgumentException("empty image"))
                    }
                }
            }
        }
        return future
    }
}
