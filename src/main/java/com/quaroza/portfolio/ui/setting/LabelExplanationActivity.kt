/*
 * Explains the watchlist icon labels and lets the user pick, for each module, where its label is
 * shown. onCreate inflates the layout, then initViews wires each list to its adapter and data:
 * five sample icons in a horizontal row, signal and status grids fed from
 * LabelExplanationViewModel, and a settings list built from the module rules. Tapping a settings
 * row opens a single-choice dialog. The choice is written into the shared moduleRules objects, and
 * the whole rule list is then sent through BFFModel.putConfigAll. Page views, clicks and exposure
 * of the settings list are reported to tracking.
 */
package com.quaroza.portfolio.ui.setting

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.data.config.ColorConfigs
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder
import com.google.android.material.bottomsheet.SingleChoiceDialog2
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.config.ModuleRuleListItem
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackMetadata
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.portfolio.R
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.divider.VerticalDividerDecoration
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import org.json.JSONObject

/**
 * Reuses StatusSignalAdapter for both the status and the signal grids. The status grid's
 * visibility is toggled by the expand/fold text.
 */
class LabelExplanationActivity : BaseStockActivity() {
    private val txtChg by lazyFind<TextView>(this, R.id.txt_chg)
    private val listLabels by lazyFind<FullHeightRecyclerView>(this, R.id.list_labels)
    private val listStatus by lazyFind<FullHeightRecyclerView>(this, R.id.list_status)
    private val listSignal by lazyFind<FullHeightRecyclerView>(this, R.id.list_signal)
    private val txtExpandFold by lazyFind<TextView>(this, R.id.txt_expand_fold)
    private val listSetting by lazyFind<FullHeightRecyclerView>(this, R.id.list_settings)
    /**
     * Tracks the state of the status grid. It is flipped on each expand/fold click, and the click
     * handler uses it to decide between showing and hiding.
     */
    private var expand = false
    private val labelAdapter by lazy { LabelAdapter(context) }
    private val statusAdapter by lazy { StatusSignalAdapter() }
    private val signalAdapter by lazy { StatusSignalAdapter() }
    private val settingAdapter by lazy { SettingAdapter() }
    /**
     * Read once when the activity is created and may be null. initViews and every SettingHolder
     * read this same list, and a dialog choice changes its items in place.
     */
    val moduleRules = PortfolioModel.getModuleRules()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watchlist_label_explanation)
        initViews()
    }

    override fun onClickIconRight() {
        TrackUtils.onActionClick(PAGE, "右上角小i按钮",
                mapOf("track_sign" to "aquote.b7993.c15994.d15995.behavior.action",
                        "requirement_id" to "183"))
        // Opens the icon introduction page in the in-app browser, passing false for both boolean
        // options.
        Navigations.startInnerBrowser(context, WebApi.URL_WATCHLIST_ICON_INTRODUCTION, false, false)
    }

    private fun initViews() {
        setBackEnabled(true)
        setTitle(R.string.mobile_comm_common_watchlist_icon_label_display)
        setIconRight(ResourceUtil.getDrawableResId(context, R.attr.icTipsDes))
        // Gives the change sample a background from ColorConfigs, chosen for the value 1.0.
        txtChg.setBackgroundResource(ColorConfigs.getDrawableRes(1.0))

        listLabels.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        listLabels.adapter = labelAdapter
        // Draws a 2dp divider in the theme's colorA5 between the horizontally laid-out sample
        // icons.
        listLabels.addItemDecoration(VerticalDividerDecoration.Builder(context)
                .color(ResourceUtil.getColorFromTheme(context, R.attr.colorA5))
                .size(DensityUtil.dp2px(2f))
                .build())
        labelAdapter.addAll(listOf(R.drawable.ic_position_small, R.drawable.ic_earnings_forecast_small,
                R.drawable.ic_dividend_growth_small, R.drawable.ic_analyst_rating_small, R.drawable.ic_movement_explanation_small))

        // Three columns, so a list of seven signals lays out as rows of 3, 3 and 1.
        listSignal.layoutManager = GridLayoutManager(context, 3)
        listSignal.adapter = signalAdapter
        signalAdapter.addAll(LabelExplanationViewModel.signalList)

        listStatus.layoutManager = GridLayoutManager(context, 3)
        listStatus.adapter = statusAdapter
        statusAdapter.addAll(LabelExplanationViewModel.statusList)

        txtExpandFold.setOnClickListener {
            TrackUtils.onActionClick(PAGE, "More按钮",
                    mapOf("track_sign" to "aquote.b7993.c15994.d15997.behavior.action",
                            "requirement_id" to "183"))
            // Flips the state before branching, so the first click takes the expand branch: it
            // shows the status grid and switches to the "show less" text with an up arrow.
            expand = !expand
            if (expand) {
                listStatus.visible()
                txtExpandFold.setText(R.string.mobile_comm_common_watchlist_icon_label_show_less)
                txtExpandFold.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ResourceUtil.getDrawableFromTheme(context, R.attr.arrowUpIcon), null)
            } else {
                listStatus.gone()
                txtExpandFold.setText(R.string.mobile_comm_common_watchlist_icon_label_more)
                txtExpandFold.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ResourceUtil.getDrawableFromTheme(context, R.attr.arrowDownIcon), null)
            }
        }

        listSetting.layoutManager = LinearLayoutManager(context)
        listSetting.adapter = settingAdapter
        listSetting.addItemDecoration(HorizontalDividerDecoration.Builder(context)
                .size(DensityUtil.dp2px(0.5f))
                .color(ResourceUtil.getColorFromTheme(context, R.attr.colorA3))
                .build())
        // Rules for which fromModuleRuleItem returns null are dropped. A null moduleRules gives an
        // empty settings list instead of a crash.
        settingAdapter.addAll(moduleRules?.mapNotNull { LabelListBean.fromModuleRuleItem(it) }.orEmpty())

        TrackUtils.onPageView(PAGE, params = mapOf("track_sign" to "aquote.b7993.c15994.pageview.page_view",
                "requirement_id" to "183"))
        // The lambda builds a new JSONObject each time it runs. It describes the settings list as
        // the component whose exposure is reported.
        KernelService.getAndroidService().addExposureTarget(listSetting) { TrackMetadata("impression", JSONObject().apply {
            put("page", PAGE)
            put("component", "标签设置区域")
            put("actionType", "exposure")
            put("track_sign", "aquote.b7993.c15994.d15996.exposure.impression")
            put("requirement_id", 183)
        }) }
    }

    companion object {
        private const val PAGE = "自选设置页-标签显示二级页"
    }

    inner class SettingAdapter : RecyclerArrayAdapter<LabelListBean, SettingAdapter.SettingHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingHolder {
            val view = ViewUtil.newInstance(parent, R.layout.list_item_label_explanation_setting)
            return SettingHolder(view)
        }

        override fun onBindViewHolder(holder: SettingHolder, position: Int) {
            // get may return null, and bindData handles that case.
            holder.bindData(get(position))
        }

        inner class SettingHolder(itemView: View) : SimpleViewHolder(itemView) {
            private val name = itemView.findViewById<TextView>(R.id.txt_name)
            val value = itemView.findViewById<TextView>(R.id.txt_value)

            fun bindData(item: LabelListBean?) {
                // A null item returns early without binding, so the recycled row keeps whatever it
                // showed before.
                item ?: return
                name.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
                name.text = ResourceUtil.getString(item.titleRes)
                // Finds the rule whose moduleName equals the row's key, then the addition item
                // with the "watchlistIconSelected" key, and takes its stored tag. If any step
                // misses, the result is null and the value text is cleared.
                val ignore = moduleRules?.find { it.moduleName == item.key }
                        ?.addition?.find { it.configItemDataKey == "watchlistIconSelected" }?.data
                value.text = ignore?.getLabelChoiceText()

                itemView.setOnClickListener {
                    TrackUtils.onActionClick(PAGE, "标签设置区域",
                            mapOf("track_sign" to "aquote.b7993.c15994.d15996.behavior.action",
                                    "requirement_id" to "183"))
                    // The "portfolio" module offers two choices, onlyPortfolio and noDisplay.
                    // Every other module also offers "all", which gives three choices.
                    val data = if (item.key == "portfolio") listOf(LabelChoiceListItem("onlyPortfolio"), LabelChoiceListItem("noDisplay")) else listOf(
                            LabelChoiceListItem("all"), LabelChoiceListItem("onlyPortfolio"), LabelChoiceListItem("noDisplay"))
                    // Preselects the choice whose tag equals the stored tag. This value was
                    // captured when the row was bound. When nothing matches, select is null.
                    val select = data.find { it.tag == ignore }

                    val dialog = SingleChoiceDialog2.newInstance(item.titleRes, data, select) {
                        onItemClick {
                            // Nothing is changed or sent unless a choice was made and rules exist.
                            // This also lets moduleRules be used as non-null below.
                            if (it != null && !moduleRules.isNullOrEmpty()) {
                                // Updates the row's text right away from the chosen item's
                                // content, without rebinding through the adapter.
                                value.text = it.content

                                val ignore1 = moduleRules.find { it1 -> it1.moduleName == item.key }
                                        ?.addition?.find { it2 -> it2.configItemDataKey == "watchlistIconSelected" }
                                // Writes the chosen tag into the same addition object that
                                // bindData reads, so later binds show the new choice.
                                ignore1?.data = it.tag

                                // Sends the full rule list, not only the changed module, wrapped
                                // under the "WatchlistIcon" manager tag.
                                val model = ConfigAll(moduleRuleList = listOf(ModuleRuleListItem(moduleRules = moduleRules, managerTag = "WatchlistIcon")))
                                BFFModel.putConfigAll(model)
                            }
                        }
                    }

                    // Unwrap font-scale and theme wrappers to reach the hosting activity
                    val holderContext = itemView.context
                    val originalContext = when (holderContext) {
                        is FontScaleContext -> holderContext.originalContext
                        is TigerThemeContext -> holderContext.originalContext
                        else -> holderContext
                    }
                    // The dialog needs an AppCompatActivity's supportFragmentManager. If the
                    // unwrapped context is not one, this throws instead of showing the dialog.
                    val activity = originalContext as? AppCompatActivity
                            ?: throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
                    dialog.show(activity.supportFragmentManager, "")
                }
            }
        }
    }

}
