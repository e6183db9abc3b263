/*
 * Offers three certification entries and routes each tap to its flow. The professional entry
 * starts the trade service's certification flow. The risk-rating and FCN-knowledge entries build a
 * web URL from the current account's customer id and open it in the in-app browser. All three
 * views share this activity as their click listener and are told apart by view id.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.stock.ui.BaseStockActivity

class FundCertificationActivity: BaseStockActivity(), View.OnClickListener {
    private val tvProcessionalCertification: TextView by lazyFind(R.id.tv_fund_certification_professional)
    private val tvRiskRating: TextView by lazyFind(R.id.tv_fund_certification_risk_rating)
    private val tvFcnKnowledge: TextView by lazyFind(R.id.tv_fund_certification_fcn_knowledge)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fund_certification)

        setBackEnabled(true)
        // The title comes from a shared base string resource rather than this module's resources.
        title = ResourceUtil.getString(base.stock.R.string.mobile_comm_common_hk_wealth_certification)
        tvProcessionalCertification.setOnClickListener(this)
        tvRiskRating.setOnClickListener(this)
        tvFcnKnowledge.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the tap does nothing.
        val vId = v?.id
        when (vId) {
            R.id.tv_fund_certification_professional -> {
                KernelService.getTradeService().piCertification(context)
            }
            R.id.tv_fund_certification_risk_rating -> {
                // The customer id is read at tap time, so the URL reflects whichever account is
                // active then.
                val customerId = KernelService.getTradeService().currentAccountCustomerId
                val riskRatingUrl = WebApi.getFundEvaluationUrl(customerId)

                Navigations.startInnerBrowser(context, riskRatingUrl)
            }
            R.id.tv_fund_certification_fcn_knowledge -> {
                val customerId = KernelService.getTradeService().currentAccountCustomerId
                val fcnUrl = WebApi.getFcnQuestionnaireUrl(customerId)
                Navigations.startInnerBrowser(context, fcnUrl)
            }
        }
    }

}
