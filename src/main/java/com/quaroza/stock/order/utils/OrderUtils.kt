/*
 * Rendering helpers for order screens. They pick order-kind icons, style small TextView tags,
 * build a rebate-status badge, choose a name/symbol string resource and show a quote-delay banner.
 * Every tag helper ends in the Int-colour renderCommonTag, which sets the background, padding,
 * text colour and 11dp size, so a change there restyles every tag. The banner helper reads
 * account, trade and Android service state, and its close button writes to BaseUIPrefs.
 */
package com.quaroza.stock.order.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.TextView

import base.stock.data.contract.SecSubType
import base.stock.tools.ColorUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.RebateStatus
import com.quaroza.kernel.data.quote.fundamental.BannerType
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.order.R
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.drawable.TextDrawable
import com.quaroza.stock.ui.widget.BannerView

class OrderUtils {

    companion object {

        /**
         * This is the default colour for the three-argument renderCommonTag. It is parsed once,
         * when the companion object initialises.
         */
        val COLOR_TAG = ColorUtil.parseColor("#F8AC00")

        fun Order.getOrderTypeIcon(): Drawable {
            return ResourceUtil.getDrawable(getOrderTypeIconRes())
        }

        /** Call form of [getOrderTypeIconRes] with the order as an argument (Kotlin callers write it so). */
        @JvmName("orderTypeIconResOf")
        fun getOrderTypeIconRes(order: Order): Int = order.getOrderTypeIconRes()

        /**
         * The checks run by priority. A main order wins over the additional flags, and only an
         * order that is neither main nor additional is tested as OCA. Within OCA, an isOcaLMT leg
         * reuses the profit icon and any other leg the loss icon.
         */
        fun Order.getOrderTypeIconRes(): Int {
            if (isMainOrder()) {
                return R.drawable.ic_addi_order_major
            } else if (isAdditional) {
                return when {
                    isAdditionalProfit -> R.drawable.ic_bracket_order_profit
                    isAdditionalLoss -> R.drawable.ic_bracket_order_loss
                    else -> R.drawable.ic_addi_order_minor
                }
            } else if (isOca) {
                return when {
                    isOcaLMT() -> R.drawable.ic_bracket_order_profit
                    else -> R.drawable.ic_bracket_order_loss
                }
            }
            // An order of none of these kinds gets 0, which is not a valid drawable resource id.
            return 0
        }

        fun renderAIPTag(view: TextView) {
            renderCommonTag(view, "AIP", ResourceUtil.getColor(R.color.orange_ff9d))
        }

        /**
         * The one colour is used both for the tag's drawable colour and for its text, and the tag
         * keeps withStrike set to true.
         */
        fun renderCommonTag(view: TextView, text: String, color: Int = COLOR_TAG) {
            renderCommonTag(view, text, color, color, true)
        }

        /**
         * Both colour strings are parsed with ColorUtil and handed to the Int overload, keeping
         * withStrike's default of true.
         */
        fun renderCommonTag(view: TextView, text: String, bkgColor: String, textColor: String, withStrike: Boolean = true) {
            renderCommonTag(view, text, ColorUtil.parseColor(bkgColor), ColorUtil.parseColor(textColor), withStrike)
        }

        fun renderCommonTag(view: TextView, text: String, bkgColor: Int, textColor: Int, withStrike: Boolean = true) {

            // withStrike decides which of RoundedRectColorDrawable's two colour arguments gets
            // bkgColor, and the other gets TRANSPARENT. The 2dp radius and 0.5dp width are the
            // same either way. Text size is in dip, so it does not follow the user's font scale.
            if (withStrike) {
                view.background = RoundedRectColorDrawable(Color.TRANSPARENT, DensityUtil.dp2px(2f), bkgColor, DensityUtil.dp2px(0.5f))
            } else {
                view.background = RoundedRectColorDrawable(bkgColor, DensityUtil.dp2px(2f), Color.TRANSPARENT, DensityUtil.dp2px(0.5f))
            }
            view.setPadding(DensityUtil.dp2px(2f), 0, DensityUtil.dp2px(2f), 0)
            view.setTextColor(textColor)
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            view.text = text
        }

        //优惠劵
        fun renderCouponTag(view: TextView) {
            renderCommonTag(view, ResourceUtil.getString(R.string.mobile_comm_common_coupon_tag))
        }

        /**
         * SHARKFIN, ELN and every other subtype, null included, get tags with withStrike false
         * that differ only in colour. Each background string is its text colour with a 14 prefix.
         */
        fun renderSecTypeTag(view: TextView, secType: SecSubType?, renderStr: String) {
            when (secType) {
                SecSubType.SHARKFIN -> {
                    // 鲨鱼鳍
                    renderCommonTag(view, renderStr, "#14447EFF", "#447EFF", false)
                }
                SecSubType.ELN -> {
                    // 股票连接票据
                    renderCommonTag(view, renderStr, "#14FF783E", "#FF783E", false)
                }
                else -> {
                    renderCommonTag(view, renderStr, "#1437C4CC", "#37C4CC", false)
                }
            }
        }

        //账户管理费
        fun renderMgmtFeeTag(view: TextView) {
            renderCommonTag(view, ResourceUtil.getString(R.string.mobile_comm_common_fa_account_mgmt_fee), ColorUtil.parseColor("#FF9D46"))
        }

        //绩效费
        fun renderPerformanceFeeTag(view: TextView) {
            renderCommonTag(view, ResourceUtil.getString(R.string.mobile_comm_common_fa_performance_fee), ColorUtil.parseColor("#FF9D46"))
        }

        /** Call form of [getTagIcon] with the status as an argument (Kotlin callers write it so). */
        @JvmName("tagIconOf")
        fun getTagIcon(status: RebateStatus, context: Context): Drawable = status.getTagIcon(context)

        /**
         * Each call constructs a new TextDrawable, so callers never share one instance.
         */
        fun RebateStatus.getTagIcon(context: Context): Drawable {
            return TextDrawable(context).apply {
                setTextColor(ResourceUtil.getColor(R.color.orange_fe9))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                setPadding(DensityUtil.dp2px(3f), DensityUtil.dp2px(1f), DensityUtil.dp2px(3f), DensityUtil.dp2px(1f))
                setBackground(ColorUtil.parseColor("#26FE9122"), DensityUtil.dp2px(2f))
                // The this@getTagIcon label is needed because inside apply, this is the drawable
                // rather than the RebateStatus.
                text = ResourceUtil.getString(this@getTagIcon.stringRes)
            }
        }

        /**
         * KernelPrefs is read on every call, so a changed switch takes effect on the next render.
         */
        fun getNameSymbolStringRes(): Int {
            return if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) {
                R.string.mobile_comm_common_name_symbol
            } else {
                R.string.common_name_symbol
            }
        }

        // Hk version Delay tips
        fun showHkDelayQuoteTips(activity: Activity, bannerView: BannerView) {
            // The banner shows only when the account is not isHkLv2, the trade service
            // isUsingVirtual and isTradeUp is false. Any one failing condition returns before
            // anything is built.
            if (AccountKernelModel.getInstance().isHkLv2() || !KernelService.getTradeService().isUsingVirtual() || KernelService.getAndroidService().isTradeUp()) {
                return
            }
            // The action is built as ORDERS with type HK_QUOTE_DELAY, today's date string from
            // TimeUtil and a localized tip text.
            val action = CompanyAction("ORDERS", BannerType.HK_QUOTE_DELAY, TimeUtil.currDateToString(), ResourceUtil.getString(R.string.common_stock_price_will_be_))
            // The left button opens WebApi.URL_MARKET_BUY_FEE_DESC through
            // startInnerBrowserForResult, so the result comes back to activity.
            action.setLeftBtnText(R.string.common_buy_5) { v ->
                Navigations.startInnerBrowserForResult(activity, WebApi.URL_MARKET_BUY_FEE_DESC, 5)
            }
            // The close icon comes from the activity theme's tipsBarClose attribute. Closing
            // stores the action id as closed before it hides the top banner.
            action.setRightBtnRes(ResourceUtil.getDrawableResId(activity, R.attr.tipsBarClose)) { v ->
                BaseUIPrefs.putCompanyActionClosed(action.getId())
                bannerView.hideTopBanner()
            }
            // makeBanner runs last, after both button handlers are attached to the action.
            bannerView.makeBanner(action, true)
        }

        fun renderAutoSweepTag(view: TextView) {
            renderCommonTag(view, ResourceUtil.getString(R.string.common_auto_sweep), ColorUtil.parseColor("#FF9D46"))
        }

        fun renderRSPTag(view: TextView) {
            renderCommonTag(view, ResourceUtil.getString(R.string.common_rsp_1), ColorUtil.parseColor("#FF9D46"))
        }

        //24h
        fun renderOvernightTag(view: TextView) {
            // Unlike the other tags, the colours come from view.context theme attributes, colorB3
            // for the background argument and colorB2 for the text, so the tag follows the current
            // theme. withStrike keeps its default of true.
            renderCommonTag(view, ResourceUtil.getString(R.string.mobile_comm_common_24h), ResourceUtil.getColorFromTheme(view.context, R.attr.colorB3), ResourceUtil.getColorFromTheme(view.context, R.attr.colorB2))
        }
    }
}
