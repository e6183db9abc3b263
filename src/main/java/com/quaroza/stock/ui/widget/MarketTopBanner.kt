/*
 * Shows one top banner built from the first stream-popup material of the QuotationTopBanner group,
 * and stays hidden until such a material arrives. loadDataOnVisible fetches the group through
 * scheduleUIResumed on the current activity. It then binds the icon, title and button text,
 * reports an exposure and marks the material. The button reports a click and opens the material
 * link, while the close button hides the banner and deletes the material. arriveFrom, read from
 * XML, feeds both the open-account tracking and the behavior type of each report.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import base.stock.consts.ArriveFromPosition
import base.stock.tools.component.AndroidUtil
import base.stock.tools.media.ImageLoaderUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.Process
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.model.StreamPopupMaterialModel

open class MarketTopBanner @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    private val iconView: ImageView
    private val contentView: TextView
    private val buttonView: TextView
    private val btnClose: View

    /**
     * Defaults to "unknown" when the attribute is absent. It can be reassigned later, because it
     * is read only at report and click time.
     */
    var arriveFrom: String = "unknown"

    init {
        inflate(context, R.layout.view_market_top_banner, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.MarketTopBanner, defStyleAttr, 0)
        arriveFrom = a.getString(R.styleable.MarketTopBanner_arriveFrom) ?: "unknown"
        a.recycle()

        visibility = View.GONE

        iconView = findViewById(R.id.banner_icon)
        contentView = findViewById(R.id.banner_content)
        buttonView = findViewById(R.id.banner_button)
        btnClose = findViewById(R.id.btn_close)
    }

    fun loadDataOnVisible() {
        // Does nothing unless the context resolves to an AppCompatActivity, which
        // scheduleUIResumed needs. Each call binds the listeners again and reports another
        // exposure.
        val activity = AndroidUtil.getCurrentActivity(context) as? AppCompatActivity ?: return
        StreamPopupMaterialModel.loadMaterialsByGroup(StreamPopupGroup.QuotationTopBanner)
                .scheduleUIResumed(activity)
                .whenComplete { t, e ->
                    if (t.isNullOrEmpty()) {
                        // The error argument is not read, so a null result and an empty result are
                        // handled the same way: the banner hides.
                        visibility = View.GONE
                        return@whenComplete
                    }
                    reportBehavior(false)
                    visibility = View.VISIBLE
                    // Only the first material is displayed, even when the group returns several.
                    val info = t.first()
                    val infoData = info.materialInfo
                    ImageLoaderUtil.loadImage(infoData.image, iconView)
                    contentView.text = infoData.titleTextHint
                    buttonView.text = infoData.buttonTextHint
                    buttonView.setOnClickListener {
                        val actionId = KernelService.androidService.actionId
                        TrackUtils.setOpenAccountArriveFrom(arriveFrom)
                        reportBehavior(true)
                        StreamPopupMaterialModel.navigateMaterialLink(
                                activity,
                                infoData.jumpUrl,
                                infoData.materialId
                        )
                    }
                    StreamPopupMaterialModel.markMaterial(t.first())
                    // The close button appears only when the material's display settings allow it.
                    ViewUtil.setVisibleOrGone(btnClose, info.materialSettings.displaySettings.isShowCloseButton)
                    btnClose.setOnClickListener {
                        visibility = View.GONE
                        StreamPopupMaterialModel.deleteMaterial(infoData.materialId, info.localGroupKey)
                        TrackUtils.onDataStats(info, TrackUtils.MaterialAction.CLOSE, "banner")
                    }
                }
    }

    private fun reportBehavior(isClick: Boolean) {
        // No report is sent when the current customer id has no open-account process.
        val customerId = KernelService.tradeService.currentAccountCustomerId
        val processInfo = KernelService.openAccountService.getProcessByCustomerId(customerId) ?: return
        val module = "行情"
        // The name joins two label parts: one chosen by whether the process status equals
        // Process.OPENED, the other by whether this is a click or an exposure.
        val pageType = if(processInfo.processStatus.status == Process.OPENED) "未入金" else "未开户"
        val name = "${pageType}${if(isClick) "banner点击" else "banner曝光"}"
        val type = ArriveFromPosition.getBehaviorType(arriveFrom)
        val properties = AppBehaviorPropes(module, type, name)
        TrackUtils.onAppBehavior(properties)
    }
}
