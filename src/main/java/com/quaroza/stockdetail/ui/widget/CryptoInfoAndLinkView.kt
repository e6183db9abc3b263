/*
 * Shows a crypto asset's logo, description and website and white-paper links inside a card that
 * starts hidden. The host calls onAttach first, which gets the shared CryptoInfoViewModel and
 * observes its cryptoInfo LiveData. It then calls bindData, which draws the logo and asks the view
 * model for info on a symbol. Each emission shows or hides the card, fills in the description,
 * sets the expand control and renders the links. onDetach drops the view model reference and
 * collapses the text.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import base.stock.data.contract.Contract
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isNotNull
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.view.TextViewUtil
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.utils.StockLogoHelper
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.viewmodel.CryptoInfoViewModel

class CryptoInfoAndLinkView @JvmOverloads constructor(
        context: Context, private val attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Reassigned when rebuildViews swaps in a new ImageView, so bindData always draws into the
     * current one.
     */
    private var logo: ImageView
    /**
     * Null until onAttach and again after onDetach; while it is null, bindData still draws the
     * logo but skips the info request.
     */
    private var viewModel: CryptoInfoViewModel? = null

    private val textIntroValue by lazyFind<TextView>(R.id.text_crypto_info_value)
    private val textMore by lazyFind<TextView>(R.id.text_crypto_info_more)
    private val linkTitle by lazyFind<TextView>(R.id.text_title_link)
    private val officialLink by lazyFind<TextView>(R.id.text_official_link)
    private val whitePaper by lazyFind<TextView>(R.id.text_white_paper)

    init {
        // Kept hidden until the observer receives non-null info.
        gone()
        View.inflate(context, R.layout.layout_crypto_info_and_link, this).run {
            logo = this.findViewById(R.id.stock_logo)
        }
    }

    fun setDefaultData() {

    }

    fun bindData(contract: Contract) {
        StockLogoHelper.displayLogo(contract, logo)
        viewModel?.getCryptoInfo(contract.symbol)
    }

    fun onAttach(context: Context) {
        // The context must implement both ViewModelStoreOwner and LifecycleOwner, typically an
        // activity, or the casts throw ClassCastException; ViewModelProvider.get returns the same
        // instance to every view using that owner.
        ViewModelProvider(context as ViewModelStoreOwner).run {
            viewModel = this.get(CryptoInfoViewModel::class.java)

            viewModel?.cryptoInfo?.observe(context as LifecycleOwner, Observer {
                visibleOrGone(it.isNotNull())
                if (it != null && !it.description.isNullOrEmpty()) {
                    textIntroValue.text = it.description
                    textMore.setOnClickListener {
                        // A maxLines of Int.MAX_VALUE marks the expanded state, so each tap
                        // toggles between the full text and the five-line collapsed form.
                        if (textIntroValue.maxLines == Int.MAX_VALUE) {
                            resetTextIntro()
                        } else {
                            textIntroValue.maxLines = Int.MAX_VALUE
                            textMore.text = ResourceUtil.getString(R.string.common_fold)
                        }
                    }
                } else {
                    // Null info or a null or empty description shows the no-data placeholder
                    // instead.
                    textIntroValue.text = resources.getText(R.string.common_no_data_1)
                }

                // Deferred with post so the ellipsis check runs after the new text has been laid
                // out; the more control appears only when the description is actually truncated.
                post {
                    textMore.visibleOrGone(TextViewUtil.isTextViewEllipsized(textIntroValue))
                }

                // Null info passes two nulls, which hides the link title and both links.
                renderLinks(it?.websiteUrl, it?.whitePaperUrl)
            })
        }

        // The logo is recreated only when a different context is supplied; the observer is
        // registered in either case.
        if (getContext() == context) return

        rebuildViews(context)
    }

    // Replaces the logo view with one created from the given context, keeping its position and layout params
    private fun rebuildViews(context: Context) {
        val parent = (logo.parent as ViewGroup)
        val layoutParams = logo.layoutParams
        val indexOFLogo = parent.indexOfChild(logo)
        parent.removeView(logo)
        logo = ImageView(context).apply {
            this.layoutParams = layoutParams
        }
        parent.addView(logo, indexOFLogo)
    }

    fun onDetach() {
        viewModel = null
        resetTextIntro()
    }

    private fun resetTextIntro() {
        // Collapsed form of five lines with the unfold label, restored on the folding tap and on
        // detach.
        textIntroValue.maxLines = 5
        textMore.text = ResourceUtil.getString(R.string.common_unfold)
    }

    private fun renderLinks(websiteUrl: String?, whitePaperUrl: String?) {
        // The title shows when at least one URL is non-empty; for example, a website with a null
        // white paper still shows it.
        val noWebIntroLink = websiteUrl.isNullOrEmpty() && whitePaperUrl.isNullOrEmpty()
        linkTitle.visibleOrGone(!noWebIntroLink)

        officialLink.visibleOrGone(!websiteUrl.isNullOrEmpty())
        officialLink.setOnClickListener {
            if (!TextUtils.isEmpty(websiteUrl)) {
                Navigations.handleInnerUrlLoading(websiteUrl, context, Navigations.InnerUrlLoadingExtra.openInBrowser())
            }
        }
        whitePaper.visibleOrGone(!whitePaperUrl.isNullOrEmpty())
        whitePaper.setOnClickListener {
            if (!TextUtils.isEmpty(whitePaperUrl)) {
                // URLs ending in .pdf open in the app browser; any other URL goes through inner
                // URL loading with the open-in-browser option.
                if (whitePaperUrl!!.endsWith(".pdf")) {
                    Navigations.startAppBrowser(context, whitePaperUrl)
                } else {
                    Navigations.handleInnerUrlLoading(whitePaperUrl, context, Navigations.InnerUrlLoadingExtra.openInBrowser())
                }
            }
        }
    }

}
