/*
 * Holds stateless helpers shared by asset detail screens, each taking the views or context it acts
 * on. They set up the title bar, the more-option row, the demo account reset row and the list
 * layout, and they open help pages through ITradeNavigations. The current account comes from
 * ElmeRioModel and TigerAccountModel, and the helpers read it on each call instead of storing it.
 * ItemClickListener is the callback contract for clicks on asset rows.
 */
package base.stock.trade.ui.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.SegType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.DrawableUtils
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.utils.VirtualAccountAsset
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity

object AssetDetailModel {

    const val TAG_ASSET_ITEM = "item"
    const val TAG_ASSET_RISK = "risk"

    fun initTitleBar(activity: BaseStockActivity) {
        activity.setTitle(ElmeRioModel.getAccountName())
        // The notice icon and the title click handler are added only for a non-virtual account
        // while isTradeUp is false; otherwise the title stays plain.
        if (!ElmeRioModel.isUsingVirtual() && !KernelService.androidService.isTradeUp) {
            activity.showNoticeIcon(ResourceUtil.getDrawableResId(activity, R.attr.explanationIcon))
            activity.textTitle?.setOnClickListener {
                // If the account matches neither type, tapping the title does nothing.
                if (ElmeRioModel.isUsingFdOrNd()) {
                    MessageDialogs.showMessage(activity, R.string.mobile_comm_common_global_account,
                            R.string.common_trading_us_stockshong_kong_stocks, R.string.mobile_comm_common_got_it, null)
                } else if (ElmeRioModel.isUsingOmnibus()) {
                    MessageDialogs.showMessage(activity, R.string.mobile_comm_common_prime_account,
                            R.string.common_no_minimum_initial_deposit_making_1, R.string.mobile_comm_common_got_it, null)
                }
            }
        }
        activity.disableDivider()
    }

    /**
     * The view lookup may return null, in which case nothing is shown or wired.
     */
    fun initMoreOptionView(rootView: View, disableMoreOption: Boolean) {
        val view = rootView.findViewById<View>(R.id.layout_more_option)
        if (view != null) {
            view.visibleOrGone(!disableMoreOption)
        }
        // Tapping the row opens the multi-asset preview page.
        view?.setOnClickListener {
            ITradeNavigations.startMultiAssetPreviewPage(rootView.context, "老虎账户-马上开户")
        }
    }

    fun initPaperAccountView(rootView: View) {
        val demoAccountLayout: View = rootView.findViewById(R.id.sim_layout)
        val demoAccountTv: TextView = rootView.findViewById(R.id.sim_label)
        val demoIconIv: ImageView = rootView.findViewById(R.id.sim_logo)
        // The label gets a border shape built from 8dp and 0.5dp converted to pixels and the
        // theme's dividerWhiteBg color.
        val shape = DrawableUtils.createRectBorderShape(DensityUtil.dp2px(8f).toFloat(),
                DensityUtil.dp2px(0.5f), ResourceUtil.getColorFromTheme(demoAccountTv.context, R.attr.dividerWhiteBg))
        demoAccountTv.background = shape
        // The row is shown only when a virtual account is in use and VirtualAccountModel allows
        // that account to be reset; in every other case it is hidden.
        if (TigerAccountModel.isUsingVirtual() && VirtualAccountModel.isCanResetVirtualAccount(ElmeRioModel.getVirtualAccount())) {
            ViewUtil.setVisibleOrGone(demoAccountLayout, true)
            val curAccountNetLiquidation = ElmeRioDataModel.getOmnibusSecAsset().netLiquidation
            if (ElmeRioModel.isUsingVirtual() && ElmeRioModel.isCurrentAccountHasFutPermission()) {
                val virtualAccountNetLiquidation =
                        curAccountNetLiquidation + ElmeRioDataModel.getOmnibusFutAsset().netLiquidation
            }
            // Tapping logs a tracking event with fixed properties, then opens the reset dialog.
            demoAccountLayout.setOnClickListener {
                TrackUtils.onActionClick("app持仓页-模拟账户", "重置模拟账户",
                        mapOf("track_sign" to "aholdings.b1722.d15871.behavior.action",
                                "requirement_id" to "145"))
                VirtualAccountAsset.showResetDemoAccountDialog(it.context)
            }
        } else {
            ViewUtil.setVisibleOrGone(demoAccountLayout, false)
        }
    }

    //延时滑动到底部
    fun smoothScrollDown(rootView: View) {
        val scrollView = rootView.findViewById<ScrollView>(R.id.scroll_view)
        // Runs 500 ms later so the content can be laid out first; after the scroll it marks the
        // load alert as read in the current storage. A screen without the scroll view skips both
        // steps.
        scrollView?.postDelayed({
            scrollView.fullScroll(ScrollView.FOCUS_DOWN)
            ElmeRioDataModel.currentStorage().readLoadAlert()
        }, 500)
    }

    /**
     * A null intent or a missing "skip_multi_asset" extra gives false, so the more-option row
     * stays visible.
     */
    fun getDisableMoreOption(intent: Intent?): Boolean {
        return intent?.getBooleanExtra("skip_multi_asset", false) ?: false
    }

    /**
     * Reads the same "skip_multi_asset" key from a Bundle, with false for a null bundle or a
     * missing key.
     */
    fun getDisableMoreOption(bundle: Bundle?): Boolean {
        return bundle?.getBoolean("skip_multi_asset", false) ?: false
    }

    fun setLayoutManager(recyclerView: RecyclerView) {
        // Sets a vertical list that is not reversed.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * segType defaults to null when the caller has no segment.
     */
    fun assetHelp(context: Context, key: String?, segType: SegType? = null) {
        ITradeNavigations.startAssertIndexExplainPage(context, key, segType)
    }

    /**
     * isFut defaults to false, so callers that do not pass it get the non-futures explanation.
     */
    fun riskHelp(context: Context, key: String?, isFut: Boolean = false) {
        ITradeNavigations.startAssetRiskIndexExplainPage(context, key, isFut)
    }

    fun makeVirtualOption(totalAsset: Double, textView: TextView, icon: ImageView) {
        // The threshold is inclusive: 100000 shows the win icon with a share message, while
        // 99999.99 shows the loss icon with the reset prompt.
        if (totalAsset >= 100000) {
            icon.setImageResource(R.drawable.ic_virtual_win)
            // The share text depends on whether any live account is open.
            if (TigerAccountModel.isAnyLiveOpened()) {
                textView.setText(R.string.common_share_your_earnings_2)
            } else {
                textView.setText(R.string.common_share_your_earnings_1)
            }
        } else {
            icon.setImageResource(R.drawable.ic_virtual_loss)
            textView.setText(R.string.common_reset_your_demo_account_for)
        }

    }

    /**
     * Every method has an empty default body, so an implementer overrides only the callbacks it
     * needs.
     */
    interface ItemClickListener {
        fun onClickItem(tag: String, key: String) {}

        /** A row was tapped: its view and item (asset lists that act on the item, not the label). */
        fun onItemViewClick(view: android.view.View?, item: base.stock.trade.ui.asset.AssetItemAdapter.AssetItem?) {}

        /** The action under a row was tapped. */
        fun onActionBottomViewClick(item: base.stock.trade.ui.asset.AssetItemAdapter.AssetItem?) {}
    }

}
