/*
 * Renders an account-risk header with a gauge, a risk description, an optional warning line, an
 * update timestamp and, for futures under the lite portfolio mode, a link to the pro settings
 * page. Callers drive it through update(segType). That call reads the omnibus asset for the
 * segment and refreshes the views from it, using overnight figures for futures and intraday
 * figures for other segments. The gauge's explain button opens a bottom sheet that is built fresh
 * on each tap. The trade and deposit buttons are handled in onClick.
 */
package base.stock.trade.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.data.SegType
import base.stock.tiger.trade.data.omnibus.AccountRisk
import base.stock.tiger.trade.data.omnibus.AccountRiskImpl
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.PortfolioConfigModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.FontScaleContext
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil
import base.stock.trade.explain.PrimeMarginExplainComments
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.RemarkPopupWindow

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.dialogs.BottomSheetDialogBuilder
import com.quaroza.stock.ui.richText.LinkClickSpan
import com.quaroza.stock.utils.UIUtils

class AccountRiskHeaderViewNew @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * The lookups are lazy because property initializers run before the init block. An eager
     * findViewById here would run before the layout is inflated and return null. Each lookup
     * happens on first access, which is after inflate.
     */
    private val rgv: RiskGaugeViewNew by lazy { findViewById<RiskGaugeViewNew>(R.id.account_risk_rgv) }
    private val desc: TextView by lazy { findViewById<TextView>(R.id.account_risk_desc) }
    private val descExtra: TextView by lazy { findViewById<TextView>(R.id.account_risk_desc_extra) }
    private val trade: TextView by lazy { findViewById<TextView>(R.id.account_risk_trade) }
    private val deposit: TextView by lazy { findViewById<TextView>(R.id.account_risk_deposit) }
    private val timestamp: TextView by lazy { findViewById<TextView>(R.id.account_risk_time_stamp) }
    private val goProLiteSetting: TextView by lazy { findViewById<TextView>(R.id.go_pro_lite_setting) }
    private val actionsLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.account_risk_actions) }

    init {
        // Inflating with this as the parent attaches the layout's children directly to this
        // LinearLayout, which the lazy view lookups rely on.
        View.inflate(context, R.layout.header_omnibus_account_risk_new, this)
        orientation = VERTICAL
        // This first access to trade triggers its lazy lookup, so the inflate above must come
        // first.
        trade.setOnClickListener(this)
        deposit.setOnClickListener(this)
    }

    /**
     * Recomputes every displayed value from the asset on each call, so it can be called again
     * whenever the asset or segment changes.
     */
    fun update(segType: SegType) {
        val asset: OmnibusAsset = ElmeRioDataModel.getOmnibusAsset(segType, null)
        val isFut = segType.isFut
        val accountRisk = AccountRisk.accountRiskFrom(asset)
        val accountRiskIntraday = AccountRisk.accountRiskIntradayFrom(asset)

        // Futures show the overnight liquidation ratio and other segments show the intraday one.
        // The risk level and future flag passed on the next two lines follow the same choice, so
        // the gauge stays consistent.
        rgv.setRiskPercent(if (isFut) asset.formatOvernightLiquidationRatioString() else asset.formatIntradayLiquidationRatioString())
        rgv.setRisk(if (isFut) accountRisk else accountRiskIntraday)
        rgv.setIsFuture(isFut)
        // The listener captures isFut from this update call, so the dialog text matches the
        // segment that was last passed to update.
        rgv.setExplainClickListener { _ ->
            val customView = ViewUtil.newInstance<View>(context, R.layout.layout_risk_explain_dialog)
            val newBottomSheet: BottomSheetDialog = BottomSheetDialogBuilder.newBottomSheet(context, customView)
            val frontTitle = customView.findViewById<TextView>(R.id.front_title)
            frontTitle.setTypeface(if (LanguageUtil.isEnglish()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)

            // The six tier rows run from the safest tier to the highest risk. Each row gets an
            // overnight text for futures and an intraday ratio-band text otherwise.
            val description2 = customView.findViewById<TextView>(R.id.very_safe_desc)
            description2.setText(if (isFut) R.string.common_overnight_excess_liquidity_ratio_1 else R.string.mobile_comm_common_excess_liquidity_ratio_100)

            customView.findViewById<TextView>(R.id.safe_desc)
                    .setText(if (isFut) R.string.common_lt_overnight_excess_liquidity_2 else R.string.mobile_comm_common_excess_liquidity_ratio_70_100)

            customView.findViewById<TextView>(R.id.moderate_desc)
                    .setText(if (isFut) R.string.common_lt_overnight_excess_liquidity_1 else R.string.mobile_comm_common_excess_liquidity_ratio_40_70)

            customView.findViewById<TextView>(R.id.alert_desc)
                    .setText(if (isFut) R.string.common_lt_overnight_excess_liquidity else R.string.mobile_comm_common_excess_liquidity_ratio_10_40)

            customView.findViewById<TextView>(R.id.risk_desc)
                    .setText(if (isFut) R.string.common_lt_overnight_excess_liquidity_3 else R.string.mobile_comm_common_excess_liquidity_ratio_5_10)

            customView.findViewById<TextView>(R.id.high_risk_desc)
                    .setText(if (isFut) R.string.common_overnight_excess_liquidity_ratio_ else R.string.mobile_comm_common_excess_liquidity_ratio_5)

            // For non-futures, the formula is turned into a spannable that carries remark popups
            // keyed by the equity-with-loan map. Futures get plain text with the same leading
            // asterisk.
            val overnightELRFormula: CharSequence = if (isFut) {
                "*" + ResourceUtil.getString(R.string.common_overnight_excess_liquidity_ratio_overnight_3)
            } else {
                RemarkPopupWindow.popupRemarkSpannable("*" + ResourceUtil.getString(R.string.mobile_comm_common_excess_liquidity_ratio_formula),
                        PrimeMarginExplainComments.textEquityWithLoanMap())
            }
            val vOvernightELRFormula = customView.findViewById<TextView>(R.id.overnight_excess_liquidity_ratio_formula)
            // Without LinkMovementMethod, the clickable spans in the formula text would not react
            // to taps.
            vOvernightELRFormula.movementMethod = LinkMovementMethod.getInstance()
            vOvernightELRFormula.text = overnightELRFormula

            val vVerySafe = customView.findViewById<TextView>(R.id.very_safe)
            val vSafe = customView.findViewById<TextView>(R.id.safe)
            vVerySafe.setText(AccountRiskImpl.VERY_SAFE.getText())
            vSafe.setText(AccountRiskImpl.SAFE.getText())
            // The close button only dismisses the sheet; nothing is kept between taps because a
            // new sheet is built each time.
            customView.findViewById<View>(R.id.btn_close_popup).setOnClickListener { newBottomSheet.dismiss() }
            newBottomSheet.show()
        }

        // The boolean passed to getDescription tells overnight (futures) from intraday (other
        // segments) wording.
        desc.text = if (isFut) accountRisk.getDescription(true) else accountRiskIntraday.getDescription(false)

        // && binds tighter than ||, so this reads as (overnight very safe and overnight low) or
        // (intraday very safe and excess low), and that result is then ANDed with the holding
        // check. For example, a futures account with no holdings never shows the notice. For a
        // non-futures segment, haveHolding is never called because the left side of the inner ||
        // is already true.
        if ((accountRisk.isVerySafe && asset.overnightLiquidationLow() || accountRiskIntraday.isVerySafe && asset.excessLiquidationLow())
                && (!isFut || KernelService.getTradeService().haveHolding())) {
            descExtra.setText(ResourceUtil.getString(R.string.mobile_comm_common_open_position_risk_notice))
            // The notice uses the warning-level colour even though the account's risk level here
            // is very safe.
            descExtra.setTextColor(AccountRiskImpl.WARNING.getRiskColor(context))
            descExtra.visible()
        } else {
            descExtra.gone()
        }

        // Shows the localized update-time label, a colon and a space, then the asset's formatted
        // time.
        timestamp.text = ResourceUtil.getString(R.string.common_update_time) + ": " + asset.formattedTime

        // Only futures segments in the lite portfolio mode get the link; all other cases hide it,
        // so stale text from an earlier call is not left showing.
        if (segType.isFut && PortfolioConfigModel.isPortfolioLite()) {
            // This is needed so that the LinkClickSpan in the text below receives taps.
            goProLiteSetting.movementMethod = LinkMovementMethod.getInstance()
            goProLiteSetting.text = UIUtils.getColorClickTextSpannable(ResourceUtil.getString(R.string.mobile_comm_common_pro_version_future),
                    ResourceUtil.getString(R.string.mobile_comm_common_pro_version_future_color_link),
                    LinkClickSpan(ResourceUtil.getColor(R.color.text_link2)) {
                        Navigations.startProLiteSettingsPage(context, "profolio", "Pro")
                        // Unwrap wrapper contexts to reach the hosting activity
                        val activity = (it.context as? FontScaleContext)?.originalContext ?: (it.context as? TigerThemeContext)?.originalContext
                                ?: it.context
                        // The click is tracked only when an Activity was reached after unwrapping,
                        // since the page name is derived from that Activity. Navigation above
                        // happens either way.
                        if (activity is Activity) {
                            TrackUtils.onActionClick(TrackPageUtils.getPageName(activity), "设置pro按钮")
                        }
                    })
            goProLiteSetting.visible()
        } else {
            goProLiteSetting.gone()
        }

        if (accountRisk.isWarningOrSpecialWarning && TigerAccountModel.isUsingOmnibus()) {
            actionsLayout.gone()
        } else {
            actionsLayout.gone()
        }
    }

    override fun onClick(v: View?) {
        // A null view or an id other than the two buttons falls through and does nothing.
        when (v?.id) {
            R.id.account_risk_trade -> {
                // Unwrap wrapper contexts to reach the hosting activity
                val activity = (context as? FontScaleContext)?.originalContext ?: (context as? TigerThemeContext)?.originalContext
                        ?: context
                // With an Activity available, placing an order waits for the verifyTrade callback.
                // When no Activity can be reached, the order page opens directly.
                if (activity is Activity) {
                    ITradeNavigations.verifyTrade(activity) {
                        ITradeNavigations.startPlaceOrder(context)
                    }
                } else {
                    ITradeNavigations.startPlaceOrder(context)
                }
            }
            R.id.account_risk_deposit -> {
                // Deposit always opens the fixed web deposit URL, regardless of the segment last
                // passed to update.
                ITradeNavigations.startDepositPage(context, WebApi.URL_WEB_DEPOSIT)
            }
        }
    }
}
