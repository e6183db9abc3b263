package com.quaroza.stockdetail.ui.fragment

import android.view.View
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.media.ImageLoaderUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.dialog.BaseCommonDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.StreamPopupRequest
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.data.isSuccess
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener

open class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener,
    AskBidPriceAmountView.OnClickAskOrBidListener {

    private var stockDetail: StockDetail? = null
    /**
     * Must be assigned before isAskBidVisible or loadStockADBanner runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var contract: IBContract

    private fun onPrePostPriceClick(@Suppress("UNUSED_PARAMETER") v: View) {
        // The false flag marks the pre/post-market session; a missing view ignores the click.
        basicPriceHeader.prePostMarketView?.also { onClickOutsideRth(it, false) }
    }

    private fun onOvernightMarketPriceClick(@Suppress("UNUSED_PARAMETER") v: View) {
        // The true flag marks the overnight session.
        basicPriceHeader.overnightMarketView?.also { onClickOutsideRth(it, true) }
    }

    private fun onOvernightPriceClick(@Suppress("UNUSED_PARAMETER") v: View) {
        overnightView.also { onClickOutsideRth(it, true) }
    }

    open fun isAskBidVisible(): Boolean {
        if (AccountKernelModel.getInstance().isTouristMode) {
            return false
        }

        if (!isProVersion()) {
            return false
        }

        // This may be null when no detail is cached; then only the contract flags decide, and the
        // future checks receive null.
        val stockDetail = QuoteModel.getStockDetail(contract.key)
        // The first matching branch wins, so branch order decides which permission applies; bonds
        // need none, and unlisted markets never show ask/bid.
        val hasQuotePermission: Boolean = when {
            contract.isUs -> {
                AccountKernelModel.isUsQuoteLv1()
            }
            contract.isUs && stockDetail?.isOTC == true -> {
                AccountKernelModel.getInstance().isUSOTCLV1 || AccountKernelModel.getInstance().isUSOTCLV2
            }
            contract.isUk -> {
                AccountKernelModel.isUkQuoteLv1()
            }
            contract.isFuture -> {
                AccountKernelModel.isFutureQuoteLv1(stockDetail)  || AccountKernelModel.isFutureQuoteLv1Plus(stockDetail) ||
                        AccountKernelModel.isFutureQuoteLv2(stockDetail)
            }
            contract.isSi -> {
                AccountKernelModel.isSiQuoteLv1()
            }
            contract.isDigiccy -> {
                AccountKernelModel.getInstance().isDigiccyQuoteLv1
            }
            contract.isHk -> {
                AccountKernelModel.getInstance().isHkLv1
            }
            contract.isBond -> {
                true
            }
            else -> {
                false
            }
        }

        var isAskBidVisible = !contract.isIndex && hasQuotePermission && !contract.hasBKDetail()
                && !contract.isBondYield && !contract.isForex

        // A cached detail can also hide the quote through its own index flag or a symbol change.
        stockDetail?.let {
            isAskBidVisible = !stockDetail.isIndex and isAskBidVisible && !stockDetail.isSymbolChanged
        }
        isAskBidVisible = isAskBidVisible && isProVersion()
        return isAskBidVisible
    }

    // ---------- 股票广告图 ----------

    private fun loadStockADBanner() {
        // Skipped while a dialog is showing; the result is handled once the fragment is resumed
        if(!BaseCommonDialog.hasVisibleDialog()){
            StreamPopupMaterialModel.getPopupMaterials(StreamPopupRequest(StreamPopupGroup.QuoteDetailAds)).scheduleUIResumed(this).whenComplete { it, e ->
                if (it.isSuccess()) {
                    // Only the first group type is read; missing data leaves materials null, so
                    // nothing is shown.
                    val materials = it.data?.groupTypeList?.firstOrNull()?.let {
                        StreamPopupMaterialModel.getMaterials(it)
                    }

                    if (!materials.isNullOrEmpty() && isProVersion()) {
                        // There is no break, so every matching material rebinds the same banner
                        // views and listeners, and the last match is the one left showing.
                        for (material in materials) {//防止策略拿多个素为了防止条件不满足，无法下一个素材
                            // A material applies when symbolsType is 0 with an empty symbol list,
                            // meaning any symbol, or when its symbols include the current one; all
                            // others are skipped.
                            if (!(material.materialInfo.symbolsType == 0 && CollectionUtil.isEmpty(material.materialInfo.symbols)) //不限标的
                                && !material.materialInfo.symbols.contains(contract.symbol)) { //不在当前标的指定 symbols 中
                                continue
                            }
                            ViewUtil.setViewHeightByRatio(ivAdBanner, 4.928571428571429) //宽高比
                            visible(layoutAdBanner)
                            ivAdBannerClose.visibleOrGone(material.materialSettings.displaySettings.isShowCloseButton)
                            ivAdBanner.setOnClickListener {
                                // An empty jumpUrl makes the banner click do nothing.
                                if (material.materialInfo.jumpUrl.isNotEmpty()) {
                                    //跳转
                                    KernelService.getAndroidService().actionId
                                    StreamPopupMaterialModel.navigateMaterialLink(
                                        requireActivity(),
                                        material.materialInfo.jumpUrl,
                                        material.materialInfo.materialId
                                    )
                                }
                            }
                            ivAdBannerClose.setOnClickListener {
                                // The material is deleted by id and local group key, so it is not
                                // offered again before the banner is hidden and the close is
                                // tracked.
                                StreamPopupMaterialModel.deleteMaterial( material.materialInfo.materialId,material.localGroupKey)//关闭不再展示
                                gone(layoutAdBanner)
                                TrackUtils.onDataStats(
                                    material,
                                    TrackUtils.MaterialAction.CLOSE,
                                    "banner"
                                )
                            }
                            ImageLoaderUtil.displayRoundCornerImage(material.materialInfo.image,ivAdBanner, 18)
                            StreamPopupMaterialModel.markMaterial(material)
                        }
                    }
                }
            }
        }
    }

}
