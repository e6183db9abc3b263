/*
 * Base fragment for trade pages that tracks account-status changes, shows a one-time PnL guide
 * popup and loads a position advertisement. The account status id is captured when the fragment is
 * built and compared on each ACCOUNT_STATUS_CHANGED broadcast, so subclasses hear of a change only
 * when the id really differs. showPnlPopupsGuide anchors a popup to the middle asset label of a
 * capital view, and loadAd binds the first fetched material into ad views that subclasses supply.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.media.ImageLoaderUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.StreamPopupRequest
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.data.isSuccessWithoutError
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupComponent2

abstract class BaseTradePageFragment(layoutRes: Int) : BaseLoaderFragment(layoutRes) {

    /**
     * Snapshot of the status id at construction; the receiver below replaces it, so it holds the
     * initial id or the last one that triggered onAccountStatusChanged.
     */
    private var currentStatusUniqueId = TigerAccountModel.getCurrentStatus().uniqueId

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ACCOUNT_STATUS_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val newStatusUniqueId = TigerAccountModel.getCurrentStatus().uniqueId
                // Broadcasts carrying an unchanged id are ignored; for example, two broadcasts
                // after one account switch call onAccountStatusChanged once.
                if (currentStatusUniqueId != newStatusUniqueId) {
                    currentStatusUniqueId = newStatusUniqueId
                    onAccountStatusChanged()
                }
            }
        })
    }

    /**
     * Empty hook for subclasses; by the time it runs, currentStatusUniqueId already holds the new
     * id.
     */
    protected open fun onAccountStatusChanged() {

    }

    protected fun showRefresh() {
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_SHOW_REFRESH))
    }

    protected fun hideRefresh() {
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_HIDE_REFRESH))
    }

    protected fun showPnlPopupsGuide(capitalView: View, guideEvent: GuideHelper.GuideEvent, segType: SegType) {
        // The guide needs the main trade page visible, an omnibus account that is not omnibus FA,
        // and a cost algorithm for this segment that supports unrealized PnL.
        if (MainTradeFragment2.visible
                && TigerAccountModel.isUsingOmnibus()
                && !TigerAccountModel.isUsingOmnibusFA()
                && !PositionSettingsModel.getCostAlgo(segType).unsupportedUnrealPnl()
        ) {
            // Any exception while checking or showing the guide is caught and dropped, so the
            // guide simply does not appear.
            try {
                if (!GuideHelper.hasFired(context, guideEvent)) {
                     // A null activity yields null here, which orFalse turns into false, so no
                     // popup is built.
                     if (activity?.hasWindowFocus().orFalse()) {
                         capitalView.findViewById<TextView>(base.stock.trade.R.id.text_asset_key_middle)?.let {
                             // The popup is anchored only when the label shows the common_pl_5
                             // text; any other text ends the method.
                             if (it.text != getString(R.string.common_pl_5)) {
                                 return
                             }
                             val rect = Rect()
                             // getLocalVisibleRect returns false when no part of the label is
                             // visible, and the guide is skipped then.
                             if (!it.getLocalVisibleRect(rect)) {
                                 return
                             }
                             val popupComponent1 = PopupComponent2(
                                 context,
                                 base.stock.trade.R.drawable.guide_pop_top_center,
                                 getString(R.string.common_holding_period_unrealized_realized_pnl),
                                 4,
                                 32,
                                 0,
                                 30
                             )
                             GuideHelper.showPopupsGuide(
                                 guideEvent,
                                 activity,
                                 it,
                                 false,
                                 popupComponent1
                             )
                         }
                     }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Subclasses override these three to supply the ad container, image and close button; if they
     * stay null, loadAd changes no view.
     */
    open val tradeAd: View? = null
    open val tradeAdPic: ImageView? = null
    open val tradeAdClose: ImageView? = null

    /**
     * Fetches TradePositionAds materials, passing the update flag read from TradePrefs, and binds
     * the result in whenComplete.
     */
    fun loadAd() {
        val popupRequest: StreamPopupRequest = StreamPopupRequest(StreamPopupGroup.TradePositionAds)
        val isUpdate = TradePrefs.isUpdateTradePositionAds()
        StreamPopupMaterialModel.getPopupMaterials(popupRequest, isUpdate)
            .scheduleUIResumed(this)
            .whenComplete { data, error ->
                if (data.isSuccessWithoutError()) {
                    val groupType = data.data?.groupTypeList
                    // A successful response with a null group list leaves the ad views as they
                    // were.
                    if (groupType != null) {
                        if (groupType.isEmpty()) {
                            tradeAd?.gone()
                            return@whenComplete
                        }
                        // Only the first group is used, and below only its first material.
                        val materials = StreamPopupMaterialModel.getMaterials(groupType[0])
                        // An empty material list leaves visibility unchanged rather than hiding
                        // the ad.
                        if (!materials.isNullOrEmpty()) {
                            val material = materials[0]
                            tradeAd?.visible()
                            tradeAdPic?.setOnClickListener {
                                // Clicking an ad whose jumpUrl is empty does nothing.
                                if (material.materialInfo.jumpUrl.length > 0) {
                                    KernelService.getAndroidService().actionId
                                    StreamPopupMaterialModel.navigateMaterialLink(
                                        requireActivity(),
                                        material.materialInfo.jumpUrl,
                                        material.materialInfo.materialId
                                    )
                                }
                            }
                            // Closing deletes the material under its id and local group key before
                            // hiding the container.
                            tradeAdClose?.setOnClickListener {
                                StreamPopupMaterialModel.deleteMaterial(
                                    material.materialInfo.materialId,
                                    material.localGroupKey
                                )
                                tradeAd?.gone()
                            }
                            tradeAdPic?.let {
                                ImageLoaderUtil.displayImage(material.materialInfo.image, it)
                            }
                        }
                    }
                } else {
                    // Any unsuccessful or error result hides the ad.
                    tradeAd?.gone()
                }
            }
    }


}
