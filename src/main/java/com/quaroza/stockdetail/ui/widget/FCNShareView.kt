/*
 * Renders a shareable card for a structured product. The constructor inflates the card layout into
 * this view and tints its container, and bindDataToView then fills the card from a JSON string.
 * The JSON's name is sent to the ShareGenerateBottomView along with a QR link that depends on the
 * region. Its couponPercentage becomes a styled percentage text. The views are looked up lazily,
 * so they can only be used once the inflate in init has run.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.isNull
import base.stock.tools.lazyFind
import base.stock.tools.view.spannable

import com.quaroza.kernel.KernelPrefs
import com.quaroza.material.util.ShareMaterialUtil
import com.quaroza.stock.ui.editshare.BaseShareView
import com.quaroza.stock.ui.widget.ShareGenerateBottomView
import com.quaroza.stockdetail.R

import org.json.JSONObject

import java.util.Date

class FCNShareView(context: Context) : BaseShareView(context) {

    private val pnl by lazyFind<TextView>(R.id.text_pnl)
    private val shareDate by lazyFind<TextView>(R.id.share_date)
    private val termText by lazyFind<TextView>(R.id.term)
    private val currencyText by lazyFind<TextView>(R.id.currency)
    private val symbolText by lazyFind<TextView>(R.id.symbol)
    private val shareTopView by lazyFind<ShareGenerateBottomView>(R.id.layout_code)
    private val container by lazyFind<LinearLayout>(R.id.container)

    /**
     * Link passed to the share header; every bindDataToView call sets it again from
     * KernelPrefs.isCHNRegion().
     */
    private var qrCodeLink = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_fcn_share_view, this)

        // This must run after the inflate above, because the lazy container lookup needs the
        // inflated layout. The cast throws if the layout's background is not a GradientDrawable.
        val cb = container.background as GradientDrawable
        cb.setColor(ResourceUtil.getColor(R.color.color_FDF1D3))
    }

    override fun bindDataToView(data: String, utmSource: String, utmCampaign: String?) {
        val jsonObject = JSONObject(data)

        val symbol = jsonObject.optString("name")
        var currency = jsonObject.optString("currency")
        val tenor = jsonObject.optString("tenor")
        // optDouble gives NaN when the key is missing or not numeric, and the check further down
        // shows that case as "--".
        val couponPercentage = jsonObject.optDouble("couponPercentage")

        qrCodeLink = if (!KernelPrefs.isCHNRegion()) {
            "https://sg.share-app.example/dlapp"
        } else {
            "https://cn.share-app.example/dlapp"
        }
        shareTopView.bindDataToView(ShareMaterialUtil.getShareImageString(), ShareMaterialUtil.getShareTextString(),
                qrCodeLink, symbol, utmSource)
        shareTopView.setHintTextColor(ResourceUtil.getColor(context, R.color.color_993d0f))
        shareTopView.setBackground(ResourceUtil.getColor(R.color.color_FDF1D3))

        // Only USD and HKD are replaced by localized labels; any other code is shown as it
        // arrives.
        if (currency == "USD") {
            currency = context.getString(R.string.common_usd_2)
        } else if (currency == "HKD") {
            currency = context.getString(R.string.common_hkd_2)
        }
        currencyText.text = currency
        symbolText.text = symbol
        termText.text = (tenor ?: 0).toString() + ResourceUtil.getString(R.string.mobile_comm_common_m_1)
        // Stamped with the current time at bind, not with a time from the data.
        shareDate.text = TimeUtil.toString(Date().time, "yyyy/MM/dd HH:mm")

        if (!couponPercentage.isNull() && !couponPercentage.isNaN()) {
            if (couponPercentage < 12) {
                val pnlStr = "+$couponPercentage%"
                pnl.text = pnlStr.spannable {
                    // A Double's text normally holds a '.', so 8.5 gives "+8.5%" with the point at
                    // index 2, and the smaller span then covers "5%" from index 3 to 5.
                    val index = pnlStr.indexOfFirst { it == '.' }
                    setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, pnlStr.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Shrink the decimal digits, or just the "%" when there is no decimal point
                    setSpan(RelativeSizeSpan(0.6f), index.takeIf { it != -1 }?.let { it + 1 } ?: length - 1, length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            } else {
                // Coupons of 12% or more are shown masked
                val pnlString = "+1X%"
                pnl.text = pnlString.spannable {
                    // In "+1X%", indices 0 to 3 ("+1X") are bold, "X" at index 2 is scaled to 0.8
                    // and "%" at index 3 to 0.6.
                    setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(RelativeSizeSpan(0.8f), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(RelativeSizeSpan(0.6f), 3, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        } else {
            val pnlString = "--"
            pnl.text = pnlString.spannable {
                setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

}
