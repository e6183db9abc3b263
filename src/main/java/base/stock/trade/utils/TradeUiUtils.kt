/*
 * Supplies trade screens with drawables, resource ids, asset names and small popups that reflect
 * account risk level, order direction and the user's rise/fall color preference. The risk helpers
 * test AccountRisk predicates in a fixed order and map the first match to an icon, a balloon
 * drawable or a colored text badge. The order-direction helpers pick themed background attributes,
 * swapping red and green when KernelPrefs.isRedDown() is set, and tint them with ColorConfigs rise
 * or down colors. Each extension has a companion wrapper with its own JVM name, and both forms
 * give the same result.
 */
package base.stock.trade.utils

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.omnibus.AccountRisk
import base.stock.tools.ColorUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.getLocationInTopView
import base.stock.tools.setBackgroundAttr
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.stock.order.utils.OrderUtils
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.drawable.TextDrawable

class TradeUiUtils {
    companion object {
        /**
         * A null receiver yields null. Safe and very safe share one icon, and special warning gets
         * the dangerous icon. General, early warning and warning match no branch, so they also
         * yield null and callers show no icon for those levels.
         */
        fun AccountRisk?.getIcon(): Drawable? {
            var drawable: Drawable? = null
            this?.let {
                if (it.isSafe() || it.isVerySafe()) { //低风险&很安全
                    drawable =
                        ResourceUtil.getDrawable(R.drawable.ic_account_risk_safe)
                } else if (it.isSpecialWarning()) { //警告
                    drawable =
                        ResourceUtil.getDrawable(R.drawable.ic_account_risk_dangerous)
                }
            }
            return drawable
        }

        /**
         * The first predicate that holds wins, so a risk for which both isVerySafe() and isSafe()
         * hold gets the very-safe drawable. A risk matching none of the six falls back to the same
         * drawable as isGeneral().
         */
        fun AccountRisk.getBalloonDrawable(): Drawable {
            return when {
                isVerySafe() -> {
                    ResourceUtil.getDrawable(R.drawable.ic_risk_very_safe)
                }
                isSafe() -> {
                    ResourceUtil.getDrawable(R.drawable.ic_risk_safe)
                }
                isGeneral() -> {
                    ResourceUtil.getDrawable(R.drawable.ic_risk_general)
                }
                isEarlyWarning() -> {
                    ResourceUtil.getDrawable(R.drawable.ic_risk_early_warning)
                }
                isWarning() -> {
                    ResourceUtil.getDrawable(R.drawable.ic_risk_warning)
                }
                isSpecialWarning() -> {
                    ResourceUtil.getDrawable(R.drawable.ic_risk_special_warning)
                }
                else -> {
                    ResourceUtil.getDrawable(R.drawable.ic_risk_general)
                }
            }
        }

        /**
         * Builds a small badge showing the risk's own text on a rounded background. The background
         * color is chosen with the same predicate order and general fallback as
         * getBalloonDrawable.
         */
        fun AccountRisk.getTextDrawable(context: Context): Drawable {
            val backGroundColor = when {
                isVerySafe() -> {
                    ResourceUtil.getColor(R.color.color_very_safe)
                }
                isSafe() -> {
                    ResourceUtil.getColor(R.color.color_safe)
                }
                isGeneral() -> {
                    ResourceUtil.getColor(R.color.color_general)
                }
                isEarlyWarning() -> {
                    ResourceUtil.getColor(R.color.color_early_warning)
                }
                isWarning() -> {
                    ResourceUtil.getColor(R.color.color_warning)
                }
                isSpecialWarning() -> {
                    ResourceUtil.getColor(R.color.color_special_warning)
                }
                else -> {
                    ResourceUtil.getColor(R.color.color_general)
                }
            }
            val textDrawable = TextDrawable(context)
            textDrawable.text = text
            // -1 is the ARGB int 0xFFFFFFFF, opaque white, so the text reads on every risk color.
            textDrawable.setTextColor(-1)
            textDrawable.setTextSize(9f)
            // Only horizontal padding of 2dp is applied, so the badge height comes from the 9-unit
            // text alone.
            textDrawable.setPadding(DensityUtil.dp2px(2f), 0, DensityUtil.dp2px(2f), 0)
            // The second argument is the raw number 5 here, while getCommonTagIcon passes a
            // dp-converted value for the same parameter.
            textDrawable.setBackground(backGroundColor, 5)
            return textDrawable
        }

        //传入buy，显示红，卖显示绿
        fun OrderOrientation.displayBackgroundResource(context: Context?): Int {
            // With isRedDown() false, a negative sign() gives the green background and any other
            // sign gives red; with isRedDown() true the two swap. A sign() of zero takes the
            // non-negative branch.
            return if (!KernelPrefs.isRedDown()) {
                if (sign() < 0)
                    ResourceUtil.getResourceIdFromTheme(context, R.attr.bgRoundRectangleGreen)
                else
                    ResourceUtil.getResourceIdFromTheme(context, R.attr.bgRoundRectangleRed)
            } else {
                if (sign() < 0)
                    ResourceUtil.getResourceIdFromTheme(context, R.attr.bgRoundRectangleRed)
                else
                    ResourceUtil.getResourceIdFromTheme(context, R.attr.bgRoundRectangleGreen)
            }
        }

        /**
         * Resolves the theme attribute through displayBackgroundResource, loads that drawable and
         * tints it. The tint depends only on sign(), via displayBackgroundTint.
         */
        fun OrderOrientation.displayBackgroundResourceDrawable(context: Context?): Drawable{
            val res = displayBackgroundResource(context)
            val drawable = ResourceUtil.getDrawable(res)
            drawable.setTint(displayBackgroundTint())
            return drawable
        }

        // The forms the callers use, TradeUiUtils.x(receiver, ...), beside the extensions (their
        // JVM names differ from the extensions', which compile to the same parameter lists).
        @JvmName("balloonDrawableOf")
        fun getBalloonDrawable(risk: AccountRisk): Drawable = risk.getBalloonDrawable()

        @JvmName("textDrawableOf")
        fun getTextDrawable(risk: AccountRisk, context: Context): Drawable = risk.getTextDrawable(context)

        @JvmName("backgroundResourceOf")
        fun displayBackgroundResource(orientation: OrderOrientation, context: Context?): Int =
            orientation.displayBackgroundResource(context)

        @JvmName("backgroundResourceDrawableOf")
        fun displayBackgroundResourceDrawable(orientation: OrderOrientation, context: Context?): Drawable =
            orientation.displayBackgroundResourceDrawable(context)

        /**
         * A negative sign() maps to the down color and zero or positive to the rise color,
         * matching the branch split in displayBackgroundResource.
         */
        fun OrderOrientation.displayBackgroundTint(): Int {
            return if (sign() < 0) ColorConfigs.getDownColor() else ColorConfigs.getRiseColor()
        }


        /**
         * BUY, 买入按钮背景，涨跌色
         * SELL, 卖出按钮背景，涨跌色
         *
         */
        fun getSwitchBackgroundResource(context: Context?, orderOrientation: OrderOrientation, isLite: Boolean = false): Int {
            // Only BUY takes the buy branch; every other orientation gets a sell background. Each
            // direction has four attributes, chosen by the red-down preference and by isLite.
            return if (orderOrientation == OrderOrientation.BUY) {
                if (KernelPrefs.isRedDown()) {
                    ResourceUtil.getResourceIdFromTheme(context, if (isLite) R.attr.bgBuySwitchRedDownLite else R.attr.bgBuySwitchRedDown)
                } else {
                    ResourceUtil.getResourceIdFromTheme(context, if (isLite) R.attr.bgBuySwitchRedUpLite else R.attr.bgBuySwitchRedUp)
                }
            } else {
                if (KernelPrefs.isRedDown()) {
                    ResourceUtil.getResourceIdFromTheme(context, if (isLite) R.attr.bgSellSwitchRedDownLite else R.attr.bgSellSwitchRedDown)
                } else {
                    ResourceUtil.getResourceIdFromTheme(context, if (isLite) R.attr.bgSellSwitchRedUpLite else R.attr.bgSellSwitchRedUp)
                }
            }
        }

        /**
         * Returns only an asset file name: the white animation in light mode and the dark one
         * otherwise.
         */
        fun getTradeLoadingPag(context: Context): String {
            return if (ThemeManager.isLightMode(context)) {
                "pag_loading_white.pag"
            } else {
                "pag_loading_dark.pag"
            }
        }

        /**
         * The context is not read; the same name is returned every time.
         */
        fun getTradeLoadOKPag(context: Context): String {
            return "trade_load_ok.pag"
        }

        /**
         * A fresh two-element array is made on each call, so callers may keep the result without
         * it being overwritten later.
         */
        fun getLocationInTopView(topView: View, view: View): IntArray{
            val outLocation = intArrayOf(0,0)
            view.getLocationInTopView(topView, outLocation)
            return outLocation
        }

        /**
         * Either view may be null and is then skipped. A non-null view must contain every listed
         * id, since a missing TextView makes setTextColor throw. All fields get the one color from
         * ColorConfigs.getColor(1.0), whatever values they show.
         */
        fun renderHoldingTemplate(classicView: View?, strategyView: View?) {
            val color = ColorConfigs.getColor(1.0)
            classicView?.apply {
                findViewById<TextView>(R.id.pnl_1).setTextColor(color)
                findViewById<TextView>(R.id.pnlr_1).setTextColor(color)

                findViewById<TextView>(R.id.pnl_2).setTextColor(color)
                findViewById<TextView>(R.id.pnlr_2).setTextColor(color)
            }
            strategyView?.apply {
                findViewById<TextView>(R.id.pnl_combo).setTextColor(color)
                findViewById<TextView>(R.id.pnlr_combo).setTextColor(color)

                findViewById<TextView>(R.id.pnl_1).setTextColor(color)
                findViewById<TextView>(R.id.pnlr_1).setTextColor(color)

                findViewById<TextView>(R.id.pnl_2).setTextColor(color)
                findViewById<TextView>(R.id.pnlr_2).setTextColor(color)
            }
        }

        /**
         * Builds an outlined tag: 11sp text in the given color, 2dp horizontal and 1dp vertical
         * padding, a 0.5dp stroke style, and a background color at 40% alpha of the text color.
         * The text is set last, after all style values are in place.
         */
        fun getCommonTagIcon(context: Context, text: String, color: Int = OrderUtils.COLOR_TAG): Drawable {
            val textDrawable = TextDrawable(context)
            textDrawable.setTextColor(color)
            textDrawable.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            val dp2p = DensityUtil.dp2px(2f)
            val dp1p = DensityUtil.dp2px(1f)
            textDrawable.setPadding(dp2p, dp1p, dp2p, dp1p)
            textDrawable.setBackgroundStyle(Paint.Style.STROKE, DensityUtil.dp2px(0.5f))
            textDrawable.setBackground(ColorUtil.getAlphaColor(0.4f, color), DensityUtil.dp2px(2f))
            textDrawable.text = text
            return textDrawable
        }

        /**
         * Delegates to OrderUtils with the same default color, so both tag forms look alike.
         */
        fun renderCommonTag(view: TextView, text: String, color: Int = OrderUtils.COLOR_TAG) {
            OrderUtils.renderCommonTag(view, text, color)
        }

        /**
         * Uses a fixed parsed color rather than a theme color, so the tag looks the same in light
         * and dark modes.
         */
        fun getMTagIcon(context: Context): Drawable {
            return getCommonTagIcon(context, ResourceUtil.getString(R.string.mobile_comm_common_m), ColorUtil.parseColor("#FF8425"))
        }

        fun getAIPTagIcon(context: Context): Drawable {
            return getCommonTagIcon(context, "AIP", ResourceUtil.getColor(R.color.orange_ff9d))
        }

        fun getCouponTagIcon(context: Context): Drawable {
            // No color is passed, so the OrderUtils.COLOR_TAG default applies.
            return getCommonTagIcon(context, ResourceUtil.getString(R.string.mobile_comm_common_coupon_tag))
        }

        /**
         * The security type string is shown exactly as passed.
         */
        fun getSecTypeTagIcon(context: Context, secType: String): Drawable {
            return getCommonTagIcon(context, secType, ColorUtil.parseColor("#37C4CC"))
        }

        /**
         * The gravity sets both the bubble background and the position. Vertical TOP shows the
         * hint above the anchor, and anything else shows it below. Masking with
         * HORIZONTAL_GRAVITY_MASK makes END behave as RIGHT and START as LEFT, and every value
         * other than center or right falls to the left style.
         */
        fun showHint(anchorView: View, text: String, gravity: Int = Gravity.RIGHT, xoff: Int = 0, yoff: Int = 0) {
            val context = anchorView.context
            val rootView =
                ViewUtil.newInstance(context, R.layout.layout_trade_hint_common)
            val vText = rootView.findViewById<TextView>(R.id.text)
            val isUp = (gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP
            when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL -> rootView.setBackgroundAttr(if (isUp) R.attr.DropDownMenuBkgCenterUp else R.attr.DropDownMenuBkgCenterDown)
                Gravity.RIGHT -> rootView.setBackgroundAttr(if (isUp) R.attr.DropDownMenuBkgRightUp else R.attr.DropDownMenuBkgRightDown)
                else -> rootView.setBackgroundAttr(if (isUp) R.attr.DropDownMenuBkgLeftUp else R.attr.DropDownMenuBkgLeftDown)
            }
            vText.setText(text)
            // Measuring with UNSPECIFIED specs gives the content its natural size before it is
            // shown, and the offsets below need that width and height.
            rootView.measure(
                      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            var xOffExtra = 0
            when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL -> {
                    // Example: a 200px hint over a 100px anchor gives (-200+100)/2 = -50, so their
                    // centers line up.
                    xOffExtra = (-rootView.measuredWidth + anchorView.measuredWidth) / 2
                }
                Gravity.RIGHT -> {
                    // With the same sizes this gives -100, so the hint's right edge lines up with
                    // the anchor's. The left case stays at 0 and aligns left edges.
                    xOffExtra = -rootView.measuredWidth + anchorView.measuredWidth
                }
            }
            // showAsDropDown places the window below the anchor, so shifting up by the anchor's
            // measured height plus the hint's height puts it just above. This relies on the anchor
            // having been measured already.
            val yOffExtra = if (isUp) -anchorView.measuredHeight - rootView.measuredHeight else 0
            PopupWindow(context).apply {
                // ColorDrawable() with no color is transparent, so only the layout's own bubble
                // background shows.
                setBackgroundDrawable(ColorDrawable())
                contentView = rootView
                setOutsideTouchable(true)
                setTouchable(true)
                // Being focusable and touchable outside lets the popup close on an outside tap or
                // the back key.
                isFocusable = true
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // The caller's xoff and yoff are added on top of the computed alignment offsets.
                showAsDropDown(anchorView, xOffExtra + xoff, yOffExtra + yoff)
            }
        }

        /**
         * The switch preference picks which of the two name/symbol label resources to use.
         */
        fun getNameSymbolStringRes(): Int {
            return if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) {
                R.string.mobile_comm_common_name_symbol
            } else {
                R.string.common_name_symbol
            }
        }
    }
}
