/*
 * Loads a live ad for a symbol and shows it as a top banner. loadLiveAd fetches the ad, parses it
 * and hands it back through a future, while addLiveAd turns a LiveAd into a CompanyAction banner
 * with an optional view button and a close button. Closing a banner records the ad's id in
 * BaseUIPrefs, so an ad with that id is skipped afterwards.
 */
package com.quaroza.stockdetail.ui.viewmodel

import android.app.Activity
import android.text.TextUtils

import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.fundamental.BannerType
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.network.Responses
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.data.LiveAd
import com.quaroza.stock.ui.widget.IBannerView

import java8.util.concurrent.CompletableFuture

class LiveModel {

    companion object {

        /**
         * 根据symbol获取直播广告
         */
        @JvmStatic
        fun loadLiveAd(symbol: String?): CompletableFuture<LiveAd> {
            val future = CompletableFuture<LiveAd>()
            KernelService.getCommunityService().getLiveAd(symbol).whenComplete { response, throwable ->
                val isSwitchOn = null == throwable
                val raw = response.body().toString()
                if (isSwitchOn) {
                    val resp = Responses.parse(raw, null)
                    // The future is completed only on this path, when parsing yields success and
                    // Gson maps the data object to a non-null LiveAd; no other branch completes
                    // it.
                    if (resp.isSuccess) {
                        val json = resp.optJsonObjectFromData("data")
                        GsonHelper.fromJson(
                            json?.toString(),
                            LiveAd::class.java
                        )?.let { liveAd ->
                            future.complete(liveAd)
                        }
                    }
                }
            }
            return future
        }


        /**
         * 添加直播广告到 banner
         */
        @JvmStatic
        fun addLiveAd(banner: IBannerView?, data: LiveAd?, activity: Activity?) {
            if(null == banner || null == data){
                return
            }
            data.msgData?.let { msgData ->
                if (!TextUtils.isEmpty(msgData.text) ) {
                    val id = data.generateId()
                    // Skips ads the user already closed, keyed by the generated id that the close
                    // button stores.
                    if (BaseUIPrefs.isCompanyActionClosed(id)) return
                    val msg = CompanyAction(
                        id,
                        BannerType.LIVE_AD,
                        TimeUtil.currDateToString(),
                        msgData.text
                    )
                    // The view button is added only when there is a source URL, which it opens
                    // through the inner-URL handler in browser mode.
                    if (!TextUtils.isEmpty(msgData.sourceUrl)) {
                        msg.setLeftBtnText(R.string.mobile_comm_common_view) {
                            Navigations.handleInnerUrlLoading(
                                msgData.sourceUrl,
                                activity,
                                Navigations.InnerUrlLoadingExtra.openInBrowser()
                            )
                        }
                    }
                    msg.setRightBtnRes(
                        ResourceUtil.getDrawableResId(
                            activity,
                            R.attr.tipsBarClose
                        )
                    ) {
                        // The id is stored before the banner is hidden, so the check in addLiveAd
                        // drops this ad on later calls.
                        BaseUIPrefs.putCompanyActionClosed(msg.id)
                        banner.hideTopBanner()
                    }
                    banner.makeBanner(msg)
                }
            }
        }
    }

}
