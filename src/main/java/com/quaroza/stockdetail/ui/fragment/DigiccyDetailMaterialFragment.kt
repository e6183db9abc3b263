/*
 * Shows a digital-currency profile block on a stock detail material page. When the material tab
 * data loads and the contract is a digiccy, a profile request is sent whose result comes back as a
 * DIGICCY_PROFILE broadcast. The receiver parses that result into the shared digiccyProfile field
 * and asks for a re-render. onUIRender then hides the block and shows it again only when a profile
 * is held, binding it through a lazily built ProfileViewHolder.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.quote.fundamental.MaterialTabData.DigiccyProfile
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.stockdetail.R

/**
 * 区块链详情--资料
 */
open class DigiccyDetailMaterialFragment : StockDetailMaterialFragment() {
    override val rootLayoutId: Int
        get() = R.layout.fragment_digiccy_detail_material
    /**
     * Stays null until a successful, non-empty response is parsed; a later failed response keeps
     * the last profile.
     */
    private var digiccyProfile: DigiccyProfile? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hides the profile block before any data arrives; the view exists by now, so the lazy
        // holder can call requireView.
        hideAllViews()
    }

    override fun loadMaterialTabData() {
        super.loadMaterialTabData()
        // Non-digiccy contracts never send the profile request, so digiccyProfile stays null and
        // the block stays hidden.
        if (contract.isDigiccy) {
            FundamentalModel.loadDigiccyProfile(contract, Event.DIGICCY_PROFILE)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Delivers the result of the request sent in loadMaterialTabData.
        registerEvent(Event.DIGICCY_PROFILE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadProfileComplete(intent)
            }
        })
    }

    private fun onLoadProfileComplete(intent: Intent) {
        // A failure or an empty message returns without calling renderUI, so what is on screen is
        // left as it is.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val jsonString = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(jsonString)) {
                digiccyProfile = DigiccyProfile.fromJson(jsonString)
                renderUI()
            }
        }
    }

    override fun hideAllViews() {
        ViewUtil.hideViews(profileViewHolder.itemView)
    }

    override fun onUIRender() {
        // Hiding first keeps the block hidden whenever no profile has been parsed.
        hideAllViews()
        if (digiccyProfile != null) {
            profileViewHolder.itemView.visible()
            profileViewHolder.bindData(digiccyProfile)
        }
    }

    /**
     * NONE mode adds no locking, so first access must come from a single thread; requireView
     * throws if it runs before the fragment's view exists.
     */
    private val profileViewHolder: ProfileViewHolder by lazy(LazyThreadSafetyMode.NONE) {
        ProfileViewHolder(requireView().findViewById(R.id.layout_digiccy_profile))
    }

    class ProfileViewHolder(val itemView: View) {
        private val textName: TextView = itemView.findViewById(R.id.text_name)
        private val textListingDate: TextView = itemView.findViewById(R.id.text_listing_date)
        private val textListingAmount: TextView = itemView.findViewById(R.id.text_listing_amount)
        private val textFloatAmount: TextView = itemView.findViewById(R.id.text_float_amount)
        private val textListingPrice: TextView = itemView.findViewById(R.id.text_listing_price)
        private val textWebsite: TextView = itemView.findViewById(R.id.text_website)
        private val textWhitePaperUrl: TextView = itemView.findViewById(R.id.text_white_paper_url)
        private val textExplorerUrl: TextView = itemView.findViewById(R.id.text_explorer_url)
        private val textDescription: TextView = itemView.findViewById(R.id.text_description)

        fun bindData(data: DigiccyProfile?) {
            // A null profile leaves every view unchanged.
            if (data != null) {
                textName.text = data.name
                textListingDate.text = data.listingDate
                textListingAmount.text = data.sharesString
                textFloatAmount.text = data.floatSharesString
                textListingPrice.text = data.listedPriceString
                textDescription.text = data.description
                // Listeners capture this data object; an empty URL makes the tap do nothing.
                textWebsite.setOnClickListener {
                    if (!TextUtils.isEmpty(data.websiteUrl)) {
                        Navigations.startInnerBrowser(itemView.context, data.websiteUrl)
                    }
                }
                textWhitePaperUrl.setOnClickListener {
                    if (!TextUtils.isEmpty(data.whitePaperUrl)) {
                        // The empty string is passed as the title argument.
                        Navigations.startPdfWebReader(itemView.context, "", data.whitePaperUrl)
                    }
                }
                // Only the white paper link is hidden when its URL is empty; the website and
                // explorer links stay visible either way.
                textWhitePaperUrl.visibleOrGone(!TextUtils.isEmpty(data.whitePaperUrl))
                textExplorerUrl.setOnClickListener {
                    if (!TextUtils.isEmpty(data.explorerUrl)) {
                        Navigations.startInnerBrowser(itemView.context, data.explorerUrl)
                    }
                }
            }
        }
    }
}
