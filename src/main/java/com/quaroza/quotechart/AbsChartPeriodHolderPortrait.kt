/*
 * A portrait-mode holder binds a row of chart period buttons to ChartPeriod values and switches a
 * TimeCandleChartCombo between them. updatePeriods works in three steps: it sets the "more"
 * button, maps seven button ids to the top periods under one shared click listener, then wires
 * "more" to a popup listing the other periods. The selection state lives in periodBtns, btnMore
 * and the combo's current period button, and every new choice first deselects all of them.
 * Subclasses supply getHolderType, which picks the period lists from EditPeriodHelper, and can
 * hook the popup through btnMoreOnclick and btnMoreItemOnclick.
 */
package com.quaroza.quotechart

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.data.ChartPeriod
import base.stock.data.OneOneMap
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.padding
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quotechart.popup.ChartPeriodMoreSwitchPopupMenu
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.utils.UIUtils

abstract class AbsChartPeriodHolderPortrait(
    var chartCombo: TimeCandleChartCombo,
    var btnsView: ViewGroup
) {
    /**
     * Filled by updateTopPeriods; resetAllButtons deselects every button collected here.
     */
    private val periodBtns = mutableListOf<TextView>()

    // 默认周期
    var selectedPeriod: () -> ChartPeriod = DefaultSelectedPeriod

    // 最后的“更多”按钮
    private var btnMore: TextView? = null

    /**
     * Makes the extra buttons, the "more" button and the settings layout visible at creation;
     * hideChartSetting can hide the settings again later.
     */
    init {
        //默认 组合按钮的初始状态;
        ViewUtil.showViews(
            btnsView.findViewById(R.id.btn_chart_portrait_5_space),
            btnsView.findViewById(R.id.btn_chart_portrait_6),
            btnsView.findViewById(R.id.btn_chart_portrait_7),
            btnsView.findViewById(R.id.btn_chart_portrait_6_space),
            btnsView.findViewById(R.id.btn_chart_portrait_7_space),
            btnsView.findViewById(R.id.btn_chart_portrait_minute_k),
            btnsView.findViewById(R.id.layout_chart_setting)
        )
    }

    /**
     * 更新周期按钮的文字、选中状态及点击事件。
     */
    open fun updatePeriods(topPeriodsMap: OneOneMap<Int, ChartPeriod>) {
        //更新“更多”按钮
        updateBtnMore()
        //更新前7个按钮的绑定关系
        updateTopPeriods(topPeriodsMap)
        //更新“更多”周期及选项
        updateNonTopPeriods()
        // Styling of the first button runs after the binding steps, giving it the selector
        // background and 3dp left / 2dp right padding.
        btnsView.findViewById<View>(R.id.btn_chart_portrait_1)
            .setBackground(ResourceUtil.getDrawable(btnsView.context, R.drawable.selector_text_chart_period))
        btnsView.findViewById<View>(R.id.btn_chart_portrait_1)
            .padding(left = DensityUtil.dp2px(3f), right = DensityUtil.dp2px(2f))
    }


    /**
     * Must run before updateNonTopPeriods, which dereferences btnMore with !!.
     */
    private fun updateBtnMore() {
        btnMore = btnsView.findViewById(R.id.btn_chart_portrait_minute_k)
        // When the selected period is not a top period, the "more" button takes that period's
        // label, is marked selected and switches the chart to it.
        if (isTopSelected()) {
            //topPeriods中的周期被选中，则按钮文字设为”更多“
            btnMore?.setText(R.string.common_more)
            UIUtils.setTextViewSelected(btnMore, false)
        } else {
            //topPeriods中的周期未被选中，则设为按钮已被选择且周期为selectedPeriod
            btnMore?.text = selectedPeriod().getBtnText(chartCombo.contract)
            UIUtils.setTextViewSelected(btnMore, true)
            chartCombo.switchPeriod(selectedPeriod())
        }
    }

    private fun updateTopPeriods(topPeriodsMap: OneOneMap<Int, ChartPeriod>) {
        val topPeriods = getTopPeriods()
        // Cleared first so ids from a previous binding do not stay mapped.
        topPeriodsMap.clear()
        // A non-empty list must hold at least seven periods, because indices 0 to 6 are read
        // unconditionally.
        if (topPeriods.isNotEmpty()) {
            //填充topPeriodsMap内的一一对应关系
            topPeriodsMap.put(R.id.btn_chart_portrait_1, topPeriods[0])
            topPeriodsMap.put(R.id.btn_chart_portrait_2, topPeriods[1])
            topPeriodsMap.put(R.id.btn_chart_portrait_3, topPeriods[2])
            topPeriodsMap.put(R.id.btn_chart_portrait_4, topPeriods[3])
            topPeriodsMap.put(R.id.btn_chart_portrait_5, topPeriods[4])
            topPeriodsMap.put(R.id.btn_chart_portrait_6, topPeriods[5])
            topPeriodsMap.put(R.id.btn_chart_portrait_7, topPeriods[6])
        }
        val topPeriodsClickListener = View.OnClickListener { v ->
            //选中前七项周期之一；
            TrackUtils.onAppBehavior("标的详情页", (if (getHolderType() == TYPE_FUTURE) "期货" else "") + topPeriodsMap.getVal(v.id).text)
            val btnCurrentPeriod = chartCombo.currentPeriodBtn
            // Periods are compared by reference. For example, tapping the button of the already
            // selected period while a current button exists and the chart has data skips
            // switchPeriod and only re-marks the button.
            if (btnCurrentPeriod == null || topPeriodsMap.getVal(v.id) !== selectedPeriod() || chartCombo.isEmpty) {
                //此时combo中没有选中的周期，或选中的周期按钮 并非本次点击的按钮，或combo当前图为空
                resetAllButtons(btnCurrentPeriod)
                btnMore!!.setText(R.string.common_more)
                UIUtils.setTextViewSelected(btnMore, false)
                //设置本次选中的周期
                chartCombo.setCurrentPeriodBtn(v as TextView)
                UIUtils.setTextViewSelected(chartCombo.currentPeriodBtn, true)

                val period = topPeriodsMap.getVal(v.id)
                chartCombo.switchPeriod(period)
            } else {
                //此时combo中已有选中的周期且此次点击按钮等于选中的周期按钮
                UIUtils.setTextViewSelected(v as TextView, true)
                chartCombo.setCurrentPeriodBtn(v)
            }
        }
        // The total label length can only be known after all buttons are filled, so font shrinking
        // waits for a second pass.
        var totalStringLen = 0
        val iterator = topPeriodsMap.keysIterator

        while (iterator.hasNext()) {
            val id = iterator.next()
            val button = btnsView.findViewById<TextView>(id)
            val chartPeriod = topPeriodsMap.getVal(id)
            periodBtns.add(button)
            button.text = chartPeriod.getBtnText(chartCombo.contract)
            button.setOnClickListener(topPeriodsClickListener)
            UIUtils.setTextViewSelected(button, chartPeriod === selectedPeriod())
            totalStringLen += button.text.length
        }

        val iterator2 = topPeriodsMap.keysIterator
        while (iterator2.hasNext()) {
            val id = iterator2.next()
            val button = btnsView.findViewById<TextView>(id)
            // The limit is 30 characters in English and 20 otherwise. For example, seven
            // 3-character labels total 21, which shrinks every button and "more" to 12sp outside
            // English but not in English.
            if (LanguageUtil.isEnglish()) {
                if (totalStringLen > 30) {
                    button.textSize = 12f
                    btnMore?.textSize = 12f
                }
            } else {
                if (totalStringLen > 20) {
                    button.textSize = 12f
                    btnMore?.textSize = 12f
                }
            }
        }
    }

    private fun updateNonTopPeriods() {
        btnMore!!.setOnClickListener { v ->
            //“更多”按钮有两种情况：1、它或其内部周期选中、2、未选中；
            //若处以未选中状态，则点击显示”更多“弹出框；
            //若处于已选中状态，则点击显示“更多”弹出框，不更改任意周期选择。
            if (ViewUtil.isFastClick()) return@setOnClickListener
            val menu = createMoreChartPeriodPop()
            // Requires the combo's dataProvider to be set; it supplies the fragment manager for
            // the popup.
            menu.show(chartCombo.dataProvider!!.supportFragmentManager)
            btnMoreOnclick()
        }
    }

    /**点击选择弹出框前的处理*/
    open fun btnMoreOnclick() {}

    /**选择弹出框选择之后的处理*/
    open fun btnMoreItemOnclick(period: ChartPeriod?) {}

    private fun createMoreChartPeriodPop(): ChartPeriodMoreSwitchPopupMenu {
        return ChartPeriodMoreSwitchPopupMenu(chartCombo.dataProvider?.context!!, object : ChartPeriodMoreSwitchPopupMenu.DataProvider {
            override fun onSelected(item: String?) {
                val currentPeriod = chartCombo.currentPeriodBtn
                // Clears both the top buttons and the combo's current button, which may be btnMore
                // itself and is not in periodBtns.
                resetAllButtons(currentPeriod)

                chartCombo.setCurrentPeriodBtn(btnMore)
                UIUtils.setTextViewSelected(btnMore, true)
                // The chosen label is looked up first among the non-top periods, then in the
                // date-range list. If neither matches, target stays null and is passed on as null.
                var target: ChartPeriod? = getNonTopPeriods().firstOrNull { item == it.text }
                if (target == null) {
                    target = EditPeriodHelper.getTimePeriodList().firstOrNull { item == it.text }
                }
                btnMore!!.text = target?.getBtnText(chartCombo.contract)
                chartCombo.switchPeriod(target)
                btnMoreItemOnclick(target)
            }

            // Opens the period-order editor for this holder type.
            override fun onClickEdit() {
                TrackUtils.onAppBehavior("标的详情页", if (getHolderType() == TYPE_FUTURE) "期货周期编辑顺序" else "个股周期编辑顺序")
                IQuoteNavigations.Companion.startThisActivity(chartCombo.context, getHolderType())
            }

            override val items: List<String>
                get() {
                return getNonTopPeriods().map { it.text }
            }

            // The popup marks an entry as selected by comparing labels, not period objects.
            override fun initSelected(item: String?): Boolean {
                return selectedPeriod().text == item
            }

            override val title: String?
                get() {
                return ResourceUtil.getString(R.string.common_period_1)
            }

            // Futures get no second section, because title2 is null and items2 is empty.
            override val title2: String?
                get() {
                return if (getHolderType() == TYPE_FUTURE) {
                    null
                } else {
                    ResourceUtil.getString(R.string.common_date_range)
                }
            }

            override val items2: List<String>
                get() {
                return if (getHolderType() == TYPE_FUTURE) {
                    emptyList()
                } else {
                    EditPeriodHelper.getTimePeriodList().map { it.text }
                }
            }
        })
    }

    /**
     * Only changes the selected look; it does not touch the combo's current button reference.
     */
    private fun resetAllButtons(current: TextView?) {
        for (button in periodBtns) {
            UIUtils.setTextViewSelected(button, false)
        }

        current?.let {
            UIUtils.setTextViewSelected(it, false)
        }
    }

    /**
     * A real-time period counts as a top selection, so "more" keeps its plain label in that case.
     */
    private fun isTopSelected(): Boolean {
        return getTopPeriods().contains(selectedPeriod()) || selectedPeriod().isRealTime()
    }


    private fun getTopPeriods(): List<ChartPeriod> {
        return EditPeriodHelper.getTopPeriods(getHolderType())
    }

    fun getNonTopPeriods(): List<ChartPeriod> {
        return EditPeriodHelper.getNonTopPeriods(getHolderType())
    }

    abstract fun getHolderType(): Int

    fun hideChartSetting() {
        ViewUtil.hideViews(btnsView.findViewById(R.id.layout_chart_setting))
    }

    /**
     * Values that getHolderType returns; this class only branches on TYPE_FUTURE, and passes the
     * type on to EditPeriodHelper and navigation.
     */
    companion object {
        const val TYPE_STOCK = 0//股票
        const val TYPE_FUTURE = 1//期货
        const val TYPE_OPTION = 2//期权
        const val TYPE_ASTOCK = 3//A股
        const val TYPE_BOND = 4//债券
    }
}
