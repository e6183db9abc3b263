/*
 * Shows a list of option combo strategies passed in as JSON arguments, lets the user tap one row
 * to select it, and reports the choice to a registered callback when the done button is pressed.
 * onCreateView parses the arguments into the strategy list and two copies of the initial key, then
 * binds the adapter, whose rows compare each strategy key against currentKey on every bind.
 * Tapping a row rewrites currentKey and currentStrategy and redraws all rows. When a guided path
 * is active, two delayed steps point first at the first vertical strategy row and then at the done
 * button, and tapping each guide performs the real click.
 */
package com.quaroza.option.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.toJson
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil

import com.quaroza.kernel.data.quote.OptionComboStrategy
import com.quaroza.kernel.utils.FragmentPageArriveFromUtil
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.util.OptionsPathGuideHelper
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupTopCloseComponent
import com.quaroza.stockdetail.R

class OptionComboSelectStrategyFragment : BaseLoaderFragment() {

    companion object {
        private const val EXTRA_OPTION_STRATEGIES = "option_strategies_json"
        private const val EXTRA_SELECTED_STRATEGY_KEY = "selected_strategy_key"

        /**
         * The list travels through the bundle as a JSON string and is parsed back with GsonHelper
         * in onCreateView.
         */
        fun newInstance(initSelectedStrategyKey: String?, items: List<OptionComboStrategy>?): OptionComboSelectStrategyFragment {
            return OptionComboSelectStrategyFragment().apply {
                arguments = bundleOf(
                    EXTRA_SELECTED_STRATEGY_KEY to initSelectedStrategyKey,
                    EXTRA_OPTION_STRATEGIES to items?.toJson()
                )
            }
        }
    }

    private lateinit var rvList: RecyclerView
    private lateinit var btnDone: View

    /**
     * Stays at the initial key, so the done callback can tell whether the user changed the
     * selection.
     */
    private var originalKey: String? = null
    private var currentKey: String? = null
    /**
     * Null until a row is tapped, even when the initial key already highlights a row, so pressing
     * done first passes null with false.
     */
    private var currentStrategy: OptionComboStrategy? = null
    private var optionStrategies: MutableList<OptionComboStrategy>? = null
    /**
     * Invoked through a safe call, so pressing done does nothing until onDoneClick has been
     * called.
     */
    private var onDoneClick: ((OptionComboStrategy?, Boolean) -> Unit)? = null
    fun onDoneClick(action: (OptionComboStrategy?, Boolean) -> Unit) {
        onDoneClick = action
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_option_combo_select_strategy, container, false)
        optionStrategies = GsonHelper.listFromJson(arguments?.getString(EXTRA_OPTION_STRATEGIES), OptionComboStrategy::class.java)
        currentKey = arguments?.getString(EXTRA_SELECTED_STRATEGY_KEY)
        originalKey = arguments?.getString(EXTRA_SELECTED_STRATEGY_KEY)


        val selectStrategiesRvAdapter = SelectStrategiesRvAdapter()
        selectStrategiesRvAdapter.addAll(optionStrategies, true)

        rvList = view.findViewById<RecyclerView>(R.id.strategies_rv).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = selectStrategiesRvAdapter
        }

        btnDone = view.findViewById(R.id.done_button)

        // The Boolean is true only when the tapped key differs from the initial one: initial
        // "straddle" then tapping "strangle" gives true, while tapping "straddle" again gives the
        // strategy with false.
        btnDone.setOnClickListener { onDoneClick?.invoke(currentStrategy, originalKey != currentKey) }

        // Logs the initial key, or an empty string when none was passed.
        TrackUtils.onPageView("选择策略_页面曝光",FragmentPageArriveFromUtil.getArriveFrom(requireActivity()), mapOf("strategyKey" to (currentKey ?: "")))

        // Runs after rvList is assigned, because the delayed guide step reads its layout manager.
        showMultiOptionsPathGuide()

        return view
    }

    private inner class SelectStrategiesRvAdapter : RecyclerArrayAdapter<OptionComboStrategy, SelectStrategiesRvAdapter.ViewHolder>() {

        /**
         * Icons are looked up by strategy key, and any key missing here yields a null drawable,
         * which clears the row icon.
         */
        val icons: Map<String, Drawable?> = mapOf<String, Drawable?>(
            "singleOption" to ResourceUtil.getDrawableFromTheme(context, R.attr.icOptionComboStrategySingleOption),
            "bullVertical" to ResourceUtil.getDrawableFromTheme(context, R.attr.icOptionComboStrategyBullVertical),
            "bearVertical" to ResourceUtil.getDrawableFromTheme(context, R.attr.icOptionComboStrategyBearVertical),
            "straddle" to ResourceUtil.getDrawableFromTheme(context, R.attr.icOptionComboStrategyStraddle),
            "strangle" to ResourceUtil.getDrawableFromTheme(context, R.attr.icOptionComboStrategyStrangle),
            "calendarSpread" to ResourceUtil.getDrawableFromTheme(context, R.attr.icOptionComboStrategyCalendarSpread),
            "diagonalSpread" to ResourceUtil.getDrawableFromTheme(context, R.attr.icOptionComboStrategyDiagonalSpread),
            "custom" to ResourceUtil.getDrawableFromTheme(context, R.attr.icOptionComboStrategyCustom)
        )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.layout_option_combo_select_strategies_item,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = this.data[position]
            holder.bind(data)
        }

        /**
         * Counts the fragment's optionStrategies rather than the adapter's own data, so the two
         * must stay the same list that addAll received.
         */
        override fun getItemCount(): Int {
            return optionStrategies?.size ?: 0
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val icon: AppCompatImageView = itemView.findViewById(R.id.icon)
            private val name: AppCompatTextView = itemView.findViewById(R.id.name)
            private val imvCheck: View = itemView.findViewById(R.id.imv_check)
            private val desc: AppCompatTextView = itemView.findViewById(R.id.desc)
            private val bottom: Group = itemView.findViewById(R.id.group_bottom)
            fun bind(data: OptionComboStrategy) {
                // Selection is decided by key equality, so a row is highlighted when its key
                // matches the initial argument or the last tapped row.
                val isSelect = data.key == currentKey
                icon.setImageDrawable(icons[data.key])
                name.text = data.name
                desc.text = data.description
                bottom.visibleOrGone(isSelect)
                imvCheck.isSelected = isSelect
                // Only the selected row gets the rounded 8 dp theme-colour background, and others
                // are reset to null because recycled views may still carry it.
                itemView.background = if (isSelect) RoundedRectColorDrawable(ResourceUtil.getColorFromTheme(context, R.attr.colorA5), DensityUtil.dp2px(8f)) else null
                itemView.setOnClickListener {
                    currentStrategy = data
                    currentKey = currentStrategy?.key

                    TrackUtils.onActionClick("期权链", "选择策略_点击", mapOf("strategyKey" to (currentKey ?: "")))

                    // Rebinds every row so the old highlight and bottom group are cleared and the
                    // new row is marked.
                    notifyDataSetChanged()
                }
            }
        }
    }

    // Guide step: point at the first vertical strategy in the list
    private fun showMultiOptionsPathGuide() {
        // Both checks must pass; nextStep gates whether the vertical-selection step is the one due
        // now.
        if(!OptionsPathGuideHelper.isGuiding()) return
        if(!OptionsPathGuideHelper.nextStep(context, OptionsPathGuideHelper.GuideStep.StepSelectVertical)) return
        // Uses the position of the first vertical strategy, and returns early only when the list
        // itself is null.
        val index = optionStrategies?.indexOfFirst { it.isVertical } ?: return
        handler.postDelayed({
            // getChildAt reads attached child views, so the row must be laid out when the 500 ms
            // delay ends; if it returns null the step is skipped.
            rvList.layoutManager?.getChildAt(index)?.let { verticalStrategyItemView ->
                val popupCenterTopComponent = PopupTopCloseComponent(
                    context,
                    R.drawable.bg_guide_center_up_light,
                    getString(R.string.mobile_comm_common_select_the_vertical),
                    2,
                    16,
                    22,
                    0
                ).apply { setOnCloseClickListener(){
                    // Closing the popup ends the whole guided path rather than just this step.
                    OptionsPathGuideHelper.finish(context)
                    TrackUtils.onActionClick("组合期权页","退出组合期权引导")
                } }
                GuideHelper.showPopupGuideWithoutFired(
                    GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE,
                    activity,
                    verticalStrategyItemView,
                    102,
                    DensityUtil.dp2px(8f),
                    0,
                    0,
                    0,
                    8,
                    false,
                    true,
                    { _, _ ->
                        GuideHelper.dismissGuide(GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE)
                        // The simulated row click sets currentStrategy to the vertical strategy,
                        // which lets the next step's isVertical check pass.
                        verticalStrategyItemView.performClick()
                        showMultiOptionsGuideWhenSelectVertical()
                    },
                    popupCenterTopComponent
                )
                // Marks this step as shown once the popup has been placed.
                OptionsPathGuideHelper.step(OptionsPathGuideHelper.GuideStep.StepSelectVertical)
            }
        }, 500)
    }

    // Guide step: after a vertical strategy is picked, point at the done button
    private fun showMultiOptionsGuideWhenSelectVertical() {
        if(!OptionsPathGuideHelper.isGuiding()) return
        // Same gating as the first step, for the confirm step that follows it.
        if(!OptionsPathGuideHelper.nextStep(context, OptionsPathGuideHelper.GuideStep.StepConfirmSelectVertical)) return
        // Ends here unless the current selection is a vertical strategy.
        if(currentStrategy?.isVertical != true) return
        // The delay leaves time for notifyDataSetChanged from the simulated row click to redraw
        // the list before the popup anchors to btnDone.
        handler.postDelayed({
            val popupCenterTopComponent = PopupTopCloseComponent(
                context,
                R.drawable.bg_guide_center_up_light,
                getString(R.string.mobile_comm_common_click_done),
                2,
                32,
                0,
                0
            ).apply { setOnCloseClickListener(){
                OptionsPathGuideHelper.finish(context)
                TrackUtils.onActionClick("组合期权页","退出组合期权引导")
            } }
            GuideHelper.showPopupGuideWithoutFired(
                GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE,
                activity,
                btnDone,
                popupCenterTopComponent,
                102,
                DensityUtil.dp2px(8f),
                4,
                false,
                true,
                { _, _ ->
                    GuideHelper.dismissGuide(GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE)
                    // Pressing done through the guide invokes the same callback as a real tap,
                    // passing the guided vertical strategy and whether its key changed.
                    btnDone.performClick()
                }
            )
            // Records the confirm step after its popup is shown.
            OptionsPathGuideHelper.step(OptionsPathGuideHelper.GuideStep.StepConfirmSelectVertical)
        }, 500)
    }
}
