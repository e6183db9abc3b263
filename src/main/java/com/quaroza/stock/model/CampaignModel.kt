/*
 * Keeps one pending campaign entry in process-wide static state and shows it as a floating button
 * on an activity. A caller stores the entry with setCampaignInfo, and createFloatView then reads
 * it without clearing it. Tapping the button tracks the tap, dismisses the float, opens the jump
 * URL and clears the entry. The close icon dismisses the float and clears the entry without
 * navigating. dismiss only hides the float, so a later createFloatView call can show it again.
 */
package com.quaroza.stock.model

import android.view.View
import android.widget.ImageView

import base.stock.tools.hardware.DensityUtil
import base.stock.tools.media.ImageLoaderUtil

import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.quaroza.common.ui.R
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity

import java.util.HashMap

class CampaignModel {

    companion object {

        /**
         * Tag that isShow and dismiss use to find this one float.
         */
        private var CAMPAIGN_FLOAT = "CAMPAIGN_FLOAT"

        /**
         * A single slot shared by all activities; each set replaces the previous entry.
         */
        private var campaignInfo: CampaignInfo? = null

        @JvmStatic
        fun getAndClearCampaignInfo(): CampaignInfo? = campaignInfo.apply { campaignInfo = null }

        @JvmStatic
        fun getCampaignInfo(): CampaignInfo? = campaignInfo

        @JvmStatic
        fun setCampaignInfo(info: CampaignInfo?) {
            campaignInfo = info
        }

        @JvmStatic
        fun clearCampaignInfo() {
            campaignInfo = null
        }

        @JvmStatic
        fun createFloatView(activity: BaseStockActivity) {
            val info = getCampaignInfo() ?: return
            // Only an explicit false stops here.
            if (info.isValid == false) {
                return
            }
            // Showing is skipped when a float with this tag is already on this activity, so
            // repeated calls do not stack floats.
            if (EasyFloat.isShow(activity, CAMPAIGN_FLOAT) == false) {
                val popHeightDp = (info.popHeight)
                // Vertical offset is half the screen height minus 95 dp minus the popup height.
                // For example, a 2000 px screen at 3 px per dp with popHeight 40 gives 1000 - 285
                // - 120 = 595.
                val top = DensityUtil.getScreenHeight() / 2 - DensityUtil.dp2px(95f) - DensityUtil.dp2px(popHeightDp)
                EasyFloat.with(activity)
                        .setTag(CAMPAIGN_FLOAT)
                        .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                        .setLayout(R.layout.layout_float_view) { view ->
                            view.setOnClickListener {
                                val params: MutableMap<String, Any> = HashMap()
                                // orEmpty keeps the tracking parameter non-null when taskName is
                                // null.
                                params["evoked_task"] = info.taskName.orEmpty()
                                TrackUtils.onActionClick("", "引导回活动按钮点击", params)
                                EasyFloat.dismiss(activity, CAMPAIGN_FLOAT)
                                Navigations.startInnerBrowser(activity, info.jumpUrl)
                                // The entry is cleared after navigating, so later createFloatView
                                // calls show nothing.
                                clearCampaignInfo()
                            }
                            view.findViewById<View>(R.id.image_close).setOnClickListener {
                                // Closing clears the entry too, so the float will not come back
                                // for this campaign.
                                EasyFloat.dismiss(activity, CAMPAIGN_FLOAT)
                                val params: MutableMap<String, Any> = HashMap()
                                params["evoked_task"] = info.taskName.orEmpty()
                                TrackUtils.onActionClick("", "引导回活动按钮关闭icon点击", params)
                                clearCampaignInfo()
                            }
                            view.findViewById<ImageView>(R.id.image).also { imageView ->
                                ImageLoaderUtil.displayImage(info.iconUrl, imageView)
                            }
                        }
                        .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                        .setGravity(8388629, 0, top)
                        .show()
            }
        }

        fun dismiss(activity: BaseStockActivity) {
            EasyFloat.dismiss(activity, CAMPAIGN_FLOAT)
        }
    }

}
