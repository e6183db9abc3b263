/*
 * Shows a disclosure block that inflates its own layout. Its main text gets two clickable phrases,
 * each opening a fixed page in the in-app browser. A separate view opens an agreement page through
 * ITradeUPNavigations. The whole widget hides itself when the SDKDisclosureShow feature flag
 * reports false.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.stock.navigation.ITradeUPNavigations
import com.quaroza.stock.utils.InnerBrowserUtil

/**
 * attrs has no default, so the generated constructors take (context, attrs) and (context, attrs,
 * defStyleAttr).
 */
class EWBDisclosureWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val tvCommonDisclosuresContent: TextView
    private val tvDisclosuresContentLink: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_ewb_disclosure, this, true)
        tvCommonDisclosuresContent = findViewById(R.id.tv_common_disclosures_content)
        tvDisclosuresContentLink = findViewById(R.id.tv_disclosures_content_link)

        // The two addLinks calls are chained, each taking the previous result, so the final text
        // carries both clickable spans.
        val content = ResourceUtil.getString(R.string.mobile_comm_common_disclosures_content).let {
            ViewUtil.addLinks(it, ResourceUtil.getString(R.string.mobile_comm_common_finra_link), R.color.text_link2, false) { _, _ ->
                InnerBrowserUtil.startInnerBrowser(context, "https://www.finra.org")
            }
        }.let {
            ViewUtil.addLinks(it, ResourceUtil.getString(R.string.mobile_comm_common_sipc_link), R.color.text_link2, false) { _, _ ->
                InnerBrowserUtil.startInnerBrowser(context, "https://www.sipc.org")
            }
        }

        // A link movement method is set so the click spans in the text respond to taps.
        TextViewUtil.setLinkMovementMethod(tvCommonDisclosuresContent)
        tvCommonDisclosuresContent.text = content

        tvDisclosuresContentLink.setOnClickListener {
            ITradeUPNavigations.startAgreementUrl(context, "224")
        }

        // The flag is checked once, at construction; a later change to the flag does not show or
        // hide an existing widget.
        if (FeaturesConfigModel.isFalse("SDKDisclosureShow")) {
            this.gone()
        }
    }

}
