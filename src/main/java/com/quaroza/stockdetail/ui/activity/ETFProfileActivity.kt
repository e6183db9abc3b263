/*
 * Shows a fund's profile from a JSON `ProfileBean` and a serialized contract passed as intent
 * extras. The contract key looks up cached stock detail to supply the exchange name. The profile
 * fills the name, administrator, description and optional disclosure fields. Header labels are
 * formatted with the security type, and a tracking event is recorded once the views are filled.
 */
package com.quaroza.stockdetail.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.USStockETFBriefData2
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stockdetail.R

class ETFProfileActivity : BaseStockActivity(), View.OnClickListener {

    /**
     * Both `lateinit` properties are assigned at the start of `onCreate`, so reading them before
     * that point throws.
     */
    private lateinit var profileBean: USStockETFBriefData2.ProfileBean
    private lateinit var ibContract: IBContract
    private val tvEtfName by lazyFind<TextView>(R.id.tv_etf_name)
    private val tvEtfManagerName by lazyFind<TextView>(R.id.tv_etf_manager_name)
    private val tvEtfDescName by lazyFind<TextView>(R.id.tv_etf_desc_name)
    private val tvEtfExchange by lazyFind<TextView>(R.id.tv_etf_exchange)
    private val tvEtfExchangeValue by lazyFind<TextView>(R.id.tv_etf_exchange_value)
    private val tvEtfNameValue by lazyFind<TextView>(R.id.tv_etf_name_value)
    private val tvEtfManagerValue by lazyFind<TextView>(R.id.tv_etf_manager_value)
    private val tvEtfDescValue by lazyFind<TextView>(R.id.tv_etf_desc_value)
    private val tvEtfDisclosureKey by lazyFind<TextView>(R.id.tv_etf_disclosure_name)
    private val tvEtfDisclosureValue by lazyFind<TextView>(R.id.tv_etf_disclosure_value)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.fragment_etf_profile)
        setBackEnabled(true)
        setTitle(R.string.common_fund_info)

        // Both extras are parsed once here. The view bindings below depend on these results.
        profileBean = USStockETFBriefData2.ProfileBean.fromJson(intent.getStringExtra("etf_profile"))
        ibContract = IBContract.fromString(intent.getStringExtra("contract"))

        tvEtfDescValue.text = profileBean.descriptionString
        // A null or empty administrator is shown as "--" instead of a blank field.
        tvEtfManagerValue.text = if (profileBean.administrator.isNullOrEmpty()) "--" else profileBean.administrator
        val stock = QuoteModel.getStockDetail(ibContract.key)
        // When `getStockDetail` returns nothing for the contract key, the safe call yields null
        // and the exchange text is left empty.
        tvEtfExchangeValue.text = stock?.exchange
        tvEtfNameValue.text = profileBean.name
        // Both header labels are format strings filled with `securityType`, so the label wording
        // follows the security type.
        tvEtfName.text = ResourceUtil.getString(R.string.common_s_total_name, profileBean.securityType)
        tvEtfDescName.text = ResourceUtil.getString(R.string.common_s_introduction, profileBean.securityType)
        // The disclosure label and value are shown or hidden together, depending on whether
        // `productInfo` has text, so neither appears without the other.
        if (!TextUtils.isEmpty(profileBean.productInfo)) {
            tvEtfDisclosureValue.text = profileBean.productInfo
            visible(tvEtfDisclosureKey)
            visible(tvEtfDisclosureValue)
        } else {
            gone(tvEtfDisclosureKey)
            gone(tvEtfDisclosureValue)
        }
        TrackUtils.onAppBehavior("标的详情页", "关于Tab-资料-基金概况二级页btn")
    }

    override fun onClick(v: View?) {

    }
}
