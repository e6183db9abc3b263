/*
 * Shows a company description that the user can fold to five lines or unfold in full.
 * setStockDetail resets the view holder and chooses a loader by the contract's market. It then
 * binds the result on the UI once the lifecycle is resumed; on failure it keeps the reset state.
 * The view stays hidden unless the contract is a stock and not an index. The fold/unfold link is
 * shown only when the text is ellipsized, which is checked after layout through post.
 */
package com.quaroza.stockdetail.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import base.stock.tools.ResourceUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.CompanyProfile
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.stockdetail.R

class CompanyProfileView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Assigned from setStockDetail; holds the hosting activity passed there.
     */
    var activity:Activity? = null

    protected var companyProfile: CompanyProfile? = null

    init {
        // inflate widget view
        LayoutInflater.from(context).inflate(R.layout.widget_item_company_profile, this, true)
    }

    fun setStockDetail(contract: IBContract, lifecycle: Lifecycle, activity: FragmentActivity) {
        this.activity = activity

        val viewHolder = USHKStockDataTypeViewHolder(this)
        // Clears any earlier description so stale text is not shown while the new profile loads.
        viewHolder.reset()

        // Contracts with isCn load by contract key through a separate loader; all others pass the
        // whole contract.
        val future = if (contract.isCn) FundamentalModel.loadAStockPublicityCondition(contract.key) else FundamentalModel.loadStockCompanyProfile(contract)
        // A non-null u means the load failed; the holder then keeps its reset text.
        future.scheduleUIResumed(lifecycle)
                .whenComplete { t, u ->
                    if (u == null) {
                        viewHolder.bindData(t)
                    }
                }
        // Visibility is set right away and does not wait for the load result.
        visibleOrGone(contract.isStock && !contract.isIndex)
    }

    /**
     * Declared inner so it can use the outer view's resources and post.
     */
    inner class USHKStockDataTypeViewHolder(val itemView: View) {

        private val textIntroValue: TextView by lazy { itemView.findViewById<TextView>(R.id.text_company_desc_value) }
        private val textMore: TextView by lazy { itemView.findViewById<TextView>(R.id.text_company_desc_more) }

        fun reset() {
            textIntroValue.text = ""
            // Five lines is the folded limit, the same one the toggle in bindData restores.
            textIntroValue.maxLines = 5
            textMore.text = ResourceUtil.getString(R.string.common_unfold)
        }

        fun bindData(companyProfile: CompanyProfile) {

            if (companyProfile.description.isNullOrEmpty().not()) {
                textIntroValue.text = companyProfile.description
                textMore.setOnClickListener {
                    // Int.MAX_VALUE marks the unfolded state, so each tap switches between it and
                    // five lines and logs a tracking event.
                    if (textIntroValue.maxLines == Int.MAX_VALUE) {
                        TrackUtils.onAppBehavior("标的详情页", "公司-资料TAB-公司简介收起")
                        textIntroValue.maxLines = 5
                        textMore.text = ResourceUtil.getString(R.string.common_unfold)
                    } else {
                        TrackUtils.onAppBehavior("标的详情页", "公司-资料TAB-公司简介展开")
                        textIntroValue.maxLines = Int.MAX_VALUE
                        textMore.text = ResourceUtil.getString(R.string.common_fold)
                    }
                }
            } else {
                textIntroValue.text = resources.getText(R.string.common_no_data_1)
            }

            // Whether the text is ellipsized is known only after layout, so the check runs later
            // on the view's message queue.
            post {
                textMore.visibleOrGone(TextViewUtil.isTextViewEllipsized(textIntroValue))
            }
            // Requests a new layout so the new text and line limit are measured.
            textIntroValue.requestLayout()
        }
    }
}
