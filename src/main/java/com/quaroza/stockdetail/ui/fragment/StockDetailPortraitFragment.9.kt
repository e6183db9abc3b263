package com.quaroza.stockdetail.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.FakeActionBar
import com.quaroza.auth.model.StockAliasModel
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.utils.StockLogoHelper
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.activity.StockPageSettingActivity
import com.quaroza.stockdetail.ui.widget.NestScrollController
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener

/**
 * Portrait stock detail page; builds the action-bar title from the loaded StockDetail when present
 * and falls back to the contract otherwise.
 */
open class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener,
    AskBidPriceAmountView.OnClickAskOrBidListener {
    private lateinit var actionBar: FakeActionBar
    private var stockDetail: StockDetail? = null
    private lateinit var ptrController: NestScrollController
    lateinit var contract: IBContract

    private fun setTitle(useFullSymbol: Boolean) {
        if (contract.isFuture) {
            ViewUtil.setTextViewDrawable(actionBar.titleView, R.drawable.ic_region_future, 0)
        } else if (contract.isDigiccy) {
            ViewUtil.setTextViewDrawable(actionBar.titleView, StockLogoHelper.cryptoIconRes, 0)
        } else if (contract.isBondYield || contract.isBond) {
            ViewUtil.setTextViewDrawable(actionBar.titleView, R.drawable.ic_region_bd, 0)
        } else if (contract.isForex) {
            ViewUtil.setTextViewDrawable(actionBar.titleView, R.drawable.ic_region_fx, 0)
        } else {
            val iconRes = UIUtils.getRegionImageRes(contract.region)
            ViewUtil.setTextViewDrawable(actionBar.titleView, iconRes, 0)
        }
        // Title space is reserved for the region icon only when a drawable was actually set, plus
        // 15dp for the notice icon, so 30dp in total with an icon and 15dp without.
        val regionIconReaWith =
            if (ViewUtil.hasTextViewDrawable(actionBar.titleView, 0)) DensityUtil.dp2px(15f) else 0
        val notiSpaceWidth = DensityUtil.dp2px(15f)
        val symbolReaWith = regionIconReaWith + notiSpaceWidth
        val key = if (stockDetail != null) stockDetail!!.key else contract.key
        val at = StockAliasModel.getStockAlias(key)
        // TextUtils.isEmpty treats null as empty, so reaching this branch means at is non-null and
        // the at!! below cannot throw.
        if (QuotePrefs.isShowStockAlias() && !TextUtils.isEmpty(at?.store)) {
            // 自定义名称适配
            val symbol = "(${if (stockDetail == null) getContractSymbol() else getStockDetailSymbol()})"
            // The 10-character cut is passed first and the 12-character cut second, each with the
            // symbol in parentheses appended.
            val storePrefix = at!!.getLimitedStore(12, "...")
            val storePrefixMin = at.getLimitedStore(10, "...")
            actionBar.setTitle(
                storePrefixMin + symbol,
                storePrefix + symbol,
                symbolReaWith,
                true
            )
        } else {
            if (useFullSymbol) {
                val titleFullSymbol = if (stockDetail != null) stockDetail!!.nameAndSymbol else contract.nameAndSymbol
                val titleFullSymbolForTitle = if (stockDetail != null) stockDetail!!.getNameAndFullSymbolForTitle(35)
                    else contract.getNameAndFullSymbolForTitle(35)
                // room for two 72dp buttons on the right plus the notice icon
                val sideWidth = DensityUtil.dp2px(actionBar.context, 72f) * 2 + DensityUtil.dp2px(15f)
                actionBar.setTitle(
                    titleFullSymbolForTitle,
                    titleFullSymbol,
                    symbolReaWith,
                    true,
                    sideWidth
                )
            } else {
                val titleFullSymbol = if (stockDetail != null) stockDetail!!.nameAndSymbol else contract.nameAndSymbol
                // The short title always comes from contract.nameCN, even after stockDetail has
                // loaded, cut to 20.
                val title = StringUtil.cutStringByLen(contract.nameCN, 20)
                actionBar.setTitle(
                    title,
                    titleFullSymbol,
                    symbolReaWith,
                    true
                )
            }
        }

        // The non-DLC branch clears both the icon and its listener, so a page that stops being DLC
        // drops the earlier warning.
        val isDlcStock = stockDetail?.isDlc == true
        if (isDlcStock) {
            actionBar.setTitleDrawableRight(R.drawable.ic_dlc_warning)
            actionBar.titleDrawableEnd.setOnClickListener {
                ITradeNavigations.showDlcWarning(it.context)
            }
        } else {
            actionBar.setTitleDrawableRight(0)
            actionBar.titleDrawableEnd.setOnClickListener(null)
        }
    }

    private fun getContractSymbol(): String {
        return if (contract.isForex || contract.isBondYield || contract.isSi || contract.isUk || contract.isAu || contract.isNz) {
            contract.pureSymbol
        } else {
            contract.symbol
        }
    }

    private fun getStockDetailSymbol(): String? {
        // Unlike getContractSymbol, digital currency here also uses pureSymbol. Returns null only
        // when stockDetail is null.
        return if (stockDetail?.isForex == true || stockDetail?.isBondYield == true || stockDetail?.isSi == true || stockDetail?.isUk == true || stockDetail?.isAu == true || stockDetail?.isNz == true || stockDetail?.isDigiccy == true) {
            stockDetail?.pureSymbol
        } else {
            stockDetail?.symbol
        }
    }

    private fun updateActionBarNotice(stockDetail: StockDetail) {
        // Only the first matching case applies, so a notice with content takes priority over
        // aNotice, which takes priority over ETF.
        when {
            stockDetail.notice != null && !TextUtils.isEmpty(stockDetail.notice.content) -> {
                // A type other than 0 or 1 shows no icon, but the title still opens the notice
                // dialog.
                if (stockDetail.notice.type == 0) {
                    actionBar.showNoticeIcon(ResourceUtil.getDrawableResId(context, R.attr.explanationIcon))
                } else if (stockDetail.notice.type == 1) {
                    actionBar.showNoticeIcon(ResourceUtil.getDrawableResId(context, R.attr.noticeSeriousIcon))
                }
                actionBar.titleView.setOnClickListener {
                    showNoticeDialog(
                        stockDetail.notice.title,
                        stockDetail.notice.content
                    )
                }
            }
            stockDetail.isCn && !TextUtils.isEmpty(stockDetail.aNotice) -> {
                actionBar.showNoticeIcon(ResourceUtil.getDrawableResId(context, R.attr.explanationIcon))
                actionBar.titleView.setOnClickListener {
                    MessageDialogs.showMessage(
                        this@StockDetailPortraitFragment.activity,
                        null,
                        stockDetail.aNotice,
                        ResourceUtil.getString(R.string.mobile_comm_common_got_it),
                        null,
                        null,
                        null
                    )
                }
            }
            stockDetail.etf > 0.0 -> {
                actionBar.showNoticeIcon(ResourceUtil.getDrawableResId(context, R.attr.explanationIcon))
                val titleView: AppCompatTextView? = actionBar.textTitle
                titleView?.setOnTouchListener { _, event ->
                    // a press on the end icon of the title loads the ETF info
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        // The icon's left edge is the title's right minus the end drawable's
                        // width, e.g. right 900 and width 45 give presses at rawX 855 or more;
                        // with no drawable the offset is 0.
                        val right = actionBar.titleView.right
                        val drawableBounds = actionBar.textTitle?.compoundDrawables?.getOrNull(2)?.bounds
                        val iconLeftPosOffset = drawableBounds?.width() ?: 0
                        val iconLeftPos = right - iconLeftPosOffset

                        if (event.rawX >= iconLeftPos) {
                            loadETFInfo()
                        }
                    }

                    // Returning false leaves the touch unconsumed, so other title handling still
                    // runs.
                    false
                }
            }
            else -> {
                actionBar.hideNoticeIcon()
                actionBar.titleView.setOnTouchListener { _, event ->
                    val x = event.x
                    // Consumes only touches within the first 20dp of the title and lets the rest
                    // through.
                    return@setOnTouchListener (x < DensityUtil.dp2px(
                        actionBar.context,
                        20f
                    ))
                }
            }
        }
        // The title is rebuilt after the notice icon changes, always with the full symbol.
        setTitle(true)
    }

    private fun setRefreshHeaderStatus(stockDetail: StockDetail?) {
        if (stockDetail == null || stockDetail.isDigiccy) return
        val marketStatus = stockDetail.nextMarketStatus
        if (marketStatus != null) {
            // A begin time at or before now shows the "already" text, otherwise the "to" text.
            val text = if (marketStatus.beginTime - System.currentTimeMillis() <= 0L) {
                ResourceUtil.getString(R.string.common_s_already, marketStatus.tag)
            } else {
                ResourceUtil.getString(R.string.common_to_s, marketStatus.tag)
            }
            // The begin time passed on is offset by stockDetail.diff.
            ptrController.setNextMarketStatus(
                text,
                marketStatus.beginTime - stockDetail.diff
            )
        }
    }

    private fun onClickSetting() {
        ContractTrackUtils.onActionClick(
            "标的详情页",
            "标的详情页-更多-页面设置",
            contract
        )
        Navigations.startActivity(context, Intent(context, StockPageSettingActivity::class.java))
        // This page is finished after opening settings, so returning from settings does not come
        // back to this instance.
        requireActivity().finish()
    }

}
