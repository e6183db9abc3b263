/*
 * Order-detail section that shows the product terms of a structured-note order, taken from the
 * order's fcnResp. The constructor inflates the terms layout into the section and sets the title,
 * bold only when the language is English. setOrder then fills the rows. Issuer, tenor and
 * settlement read the same fields for every handled sub type. The middle four rows are relabelled
 * and refilled per sub type, so the same seven lazily found rows serve FCN, SHARKFIN and ELN.
 */
package com.quaroza.stock.order.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import base.stock.data.contract.SecSubType
import base.stock.tools.LanguageUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.order.R
import com.quaroza.stock.ui.widget.LeftRightTextView

class OrderFcnTermsView(
    context: Context,
    attrs: AttributeSet? = null
) : OrderDetailSectionView(context, attrs) {

    private val vIssuer by lazyFind<LeftRightTextView>(R.id.issuer)
    private val vTenor by lazyFind<LeftRightTextView>(R.id.tenor)
    private val vKnockOut by lazyFind<LeftRightTextView>(R.id.knock_out)
    private val vKoType by lazyFind<LeftRightTextView>(R.id.ko_type)
    private val vKoFreq by lazyFind<LeftRightTextView>(R.id.ko_freq)
    private val vDividendPaymentFreq by lazyFind<LeftRightTextView>(R.id.dividend_payout_freq)
    private val vSettlement by lazyFind<LeftRightTextView>(R.id.settlement)

    init {
        val view = ViewUtil.newInstance(this, R.layout.layout_order_fcn_terms)
        addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        vContent = view
        vSectionTitle.setText(R.string.mobile_comm_common_other_product_terms)
        TextViewUtil.setTextBold(vSectionTitle, LanguageUtil.isEnglish())
    }

    override fun setOrder(order: Order?) {
        // A null order or missing fcnResp gives "--" for issuer and tenor; a null order also falls
        // to the else branch below, so the other five rows keep whatever they showed before.
        val data = order?.fcnResp
        vIssuer.setTextRight(data?.issuer ?: "--")
        vTenor.setTextRight(data?.tenor ?: "--")
        // Computed once because all three handled sub types put the same value in the settlement
        // row.
        val settlement = data?.settlementPeriod ?: "--"
        // FCN keeps the layout's left labels and only fills values; SHARKFIN and ELN overwrite
        // left labels so the same rows carry different terms.
        when (order?.secSubType) {
            SecSubType.FCN -> {
                vKnockOut.setTextRight(data?.knockOutPercent ?: "--")
                vKoType.setTextRight(data?.knockOutType ?: "--")
                vKoFreq.setTextRight(data?.knockOutObFreq ?: "--")
                vDividendPaymentFreq.setTextRight(data?.knockOutObFreq ?: "--")
                vSettlement.setTextRight(settlement)
            }
            SecSubType.SHARKFIN -> {
                // Under SHARKFIN the rows become coupon knock-out type, floor coupon, principal
                // protection and participation rate, in that order.
                vKnockOut.setTextLeft(context.getString(R.string.mobile_comm_common_coupon_ko_type))
                vKnockOut.setTextRight(data?.knockOutType ?: "--")
                vKoType.setTextLeft(context.getString(R.string.mobile_comm_common_floor_coupon))
                vKoType.setTextRight(data?.floorCoupon ?: "--")
                vKoFreq.setTextLeft(context.getString(R.string.mobile_comm_common_principal_protection))
                vKoFreq.setTextRight(data?.principalProtection ?: "--")
                vDividendPaymentFreq.setTextLeft(context.getString(R.string.mobile_comm_common_participation_rate))
                vDividendPaymentFreq.setTextRight(data?.participationRate ?: "--")
                vSettlement.setTextRight(settlement)
            }
            SecSubType.ELN -> {
                vKnockOut.setTextRight(data?.knockOutPercent ?: "--")
                vKoType.setTextRight(data?.knockOutType ?: "--")
                // ELN keeps the first two knock-out rows as they are but turns the third and
                // fourth into issue price ratio and annual yield.
                vKoFreq.setTextLeft(context.getString(R.string.mobile_comm_common_issue_price_ratio))
                vKoFreq.setTextRight(data?.issuePriceRatio ?: "--")
                vDividendPaymentFreq.setTextLeft(context.getString(R.string.mobile_comm_common_annual_yield))
                vDividendPaymentFreq.setTextRight(data?.annualYield ?: "--")
                vSettlement.setTextRight(settlement)
            }
            else -> {}
        }
    }
}
