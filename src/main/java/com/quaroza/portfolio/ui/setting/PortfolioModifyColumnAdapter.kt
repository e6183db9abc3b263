/*
 * Shows a list of PortfolioTitle items as checkable rows and reuses each row view through a
 * PortfolioTitleHolder kept in the view tag. A click on the checkbox or on the row text goes
 * through onCheckClick. That call writes the new state back into the item, notifies
 * onCheckChangeListener and sends tracking events. The price and changeRatio rows are shown but
 * locked. In portrait, the iv and ivPercentile rows get an explanation icon, and tapping their
 * text opens a bottom dialog instead of toggling the box.
 */
package com.quaroza.portfolio.ui.setting

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton

import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.portfolio.R
import com.quaroza.portfolio.ui.PortfolioTitle
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.dialogs.CommonDialogs

/**
 * 修改添加的统计项目adapter
 */
class PortfolioModifyColumnAdapter @JvmOverloads constructor(context: Context, elements: List<PortfolioTitle> = emptyList(), private val enableSort: Boolean = true) : MyArrayAdapter<PortfolioTitle>(context, 0, elements) {
    /**
     * Only onCheckClick calls this, so setting isChecked while a row is bound never reaches it.
     */
    var onCheckChangeListener: CompoundButton.OnCheckedChangeListener? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var cv: View = convertView ?: ViewUtil.newInstance(parent, R.layout.list_item_landscape_portfolio_title)
        // A recycled view already carries its holder in the tag, and a newly inflated view gets a
        // new holder stored there first.
        val holder: PortfolioTitleHolder = (cv.tag ?: PortfolioTitleHolder(cv).also {
            cv.tag = it
        }) as PortfolioTitleHolder
        val portfolioTitle = getItem(position)
        // The drag handle shows only when the adapter was built with enableSort, which defaults to
        // true.
        ViewUtil.setVisibleOrGone(cv.findViewById(R.id.image_edit_portfolio_drag), enableSort)

        holder.checkBox.isChecked = portfolioTitle.isChecked
        // price and changeRatio keep whatever checked state the item holds but can't be changed,
        // because they are disabled here and made non-clickable below.
        holder.checkBox.isEnabled = portfolioTitle.titleText != "price" && portfolioTitle.titleText != "changeRatio"
        holder.text.setText(portfolioTitle.localizedTitleTextResId)
        // Listeners are set again on every bind because recycled rows still hold the handlers of
        // their last item. toggle() does not fire the checkbox click listener, so the item is
        // synced by hand.
        holder.text.setOnClickListener {
            holder.checkBox.toggle()
            onCheckClick(holder.checkBox, portfolioTitle)
        }
        holder.checkBox.setOnClickListener {
            onCheckClick(holder.checkBox, portfolioTitle)
        }
        holder.checkBox.isClickable = !(portfolioTitle.titleText == "changeRatio" || portfolioTitle.titleText == "price")
        holder.text.isClickable = !(portfolioTitle.titleText == "changeRatio" || portfolioTitle.titleText == "price")
        // Rows other than iv and ivPercentile clear the drawable, so the icon of a recycled iv row
        // doesn't stay behind.
        if (getItem(position).titleText == "ivPercentile" || getItem(position).titleText == "iv")
            if (ResourceUtil.getResources().configuration.orientation != Configuration.ORIENTATION_PORTRAIT){
                holder.text.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            }else{
                holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceUtil.getDrawableResId(context, R.attr.explanationIcon), 0)
                // This replaces the text listener set above, so in portrait a tap on the label
                // opens the explanation and leaves the checkbox as it is.
                holder.text.setOnClickListener {
                    // Unwraps a FontScaleContext or TigerThemeContext to reach the activity;
                    // showBottomDialog expects a BaseStockActivity.
                    val mContext = when (cv.context) {
                        is FontScaleContext -> (cv.context as FontScaleContext).originalContext
                        is TigerThemeContext -> (cv.context as TigerThemeContext).originalContext
                        else -> cv.context
                    }
                    CommonDialogs.showBottomDialog(mContext as BaseStockActivity,
                            if (getItem(position).titleText == "ivPercentile") R.string.mobile_comm_common_watchlistiv_data_iv_percentile else R.string.mobile_comm_common_watchlistiv_data_iv,
                            base.stock.R.string.empty,
                            if (getItem(position).titleText == "ivPercentile") base.stock.R.string.mobile_comm_common_watchlistiv_ivpercentile else base.stock.R.string.mobile_comm_common_watchlistiv_iv,
                            base.stock.R.string.common_i_know)
                    TrackUtils.onActionClick("自选设置-添加数据项二级页", "小i", mapOf(
                            "requirement_id" to 186,
                            "track_sign" to "aquote.b7993.c16010.d16013.behavior.action"
                    ))
                }
            }
        else holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        return cv
    }

    /**
     * Copies the box state into the item first, so the listener and tracking see the new value.
     * The extra event is sent only when a column is added.
     */
    private fun onCheckClick(checkBox: CheckBox, portfolioTitle: PortfolioTitle) {
        portfolioTitle.isChecked = checkBox.isChecked
        onCheckChangeListener?.onCheckedChanged(checkBox, checkBox.isChecked)
        TrackUtils.onAppBehavior("自选Tab", if (checkBox.isChecked) "添加" + portfolioTitle.localizedTitleText else "删除" + portfolioTitle.localizedTitleText)
        if (checkBox.isChecked) TrackUtils.onAppBehavior("自选Tab", "行情", mapOf(
                "requirement_id" to 186,
                "track_sign" to "aquote.b7993.c16010.d16012.behavior.appBehavior"))
    }
}
