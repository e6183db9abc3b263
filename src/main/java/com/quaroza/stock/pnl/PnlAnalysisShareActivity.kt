/*
 * Builds a swipeable set of profit-and-loss share cards, renders the card on screen to a bitmap,
 * and hands that bitmap to saving or social sharing. The cards cover the asset trend, the return
 * rate against a comparison, the trade win ratio, and the top profit and loss lists. onCreate
 * reads scalar values from the Intent and the large data objects from the static
 * IntentExtra.instance slot that addExtras fills, then builds every PageItem up front and gives
 * the list to SharePageAdapter inside a ViewPager. The edit view's tabs, the bar indicator and the
 * pager are kept in step by one position index, and shareUuid follows the selected card for links
 * and tracking. Tapping share enters a share state that hides the editing controls and locks
 * swiping, and back leaves that state before it closes the screen.
 */
package com.quaroza.stock.pnl

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import base.stock.consts.AppStatsShare
import base.stock.data.Currency
import base.stock.data.PnlPeriod
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.PnlAnalysisData
import base.stock.tiger.trade.model.PnlModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.formatFloor
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.io.FileUtil
import base.stock.tools.nio.MediaScanner
import base.stock.tools.nio.SaveImageStoreTask
import base.stock.tools.nio.StorageImageTask
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import com.google.gson.reflect.TypeToken
import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.PieChartRenderer
import com.quaroza.chart.renderer.additionRenderer.MaxMinValueRenderer
import com.quaroza.chart.renderer.additionRenderer.ShadowLineChartRenderer
import com.quaroza.chart.renderer.backgroundRenderer.BgGridRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomXLabelRenderer
import com.quaroza.chart.utils.XClosestEntryToHighlightAlgorithm
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.PnlRatio
import com.quaroza.kernel.data.SocialPlatform
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.utils.ActionPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.util.ShareMaterialUtil
import com.quaroza.stock.ui.AbsTradeShareActivity
import com.quaroza.stock.ui.dialogs.ShareDialogView2
import com.quaroza.stock.ui.editshare.NoScrollViewPager
import com.quaroza.stock.ui.editshare.PnlEditShareView
import com.quaroza.stock.ui.widget.LeftRightTextView
import com.quaroza.stock.ui.widget.ShareGenerateBottomView
import com.quaroza.stock.utils.WaterMask
import java.io.File
import kotlin.math.max

class PnlAnalysisShareActivity : AbsTradeShareActivity() {

    /**
     * Shown on the asset card through formatFloor. It stays NaN when the Intent has no such extra.
     */
    private var netLiquidation: Double = Double.NaN
    /**
     * A NaN value hides both of the asset card's today-P&L views, whatever the account type.
     */
    private var todayPnl: Double = Double.NaN
    /**
     * A null value falls back to the daily P&L string resource on the asset card.
     */
    private var todayPnlText: String? = null
    /**
     * This and the two ratio lists come from IntentExtra.instance, not from Intent extras.
     * myRatios and otherRatios are paired by index when the comparison chart is drawn.
     */
    private var pnlAnalysisData: PnlAnalysisData? = null
    private var myRatios: List<PnlRatio>? = null
    private var otherRatios: List<PnlRatio>? = null
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var periodText: String? = null
    /**
     * Decides, together with segType, whether isRealtime holds and so which return-rate layout is
     * used.
     */
    private var pnlPeriod: PnlPeriod? = null
    /**
     * The comparison name used in the outperform, running-out and tie texts and as the left label
     * of pnl_other. A null value is shown as an empty string.
     */
    private var diffOtherName: String? = null
    private var segType: SegType = SegType.SEC
    /**
     * The key of the card to open first. It is looked up in indexs, and an unknown or null key
     * opens the first card.
     */
    private var index: String? = null
    private var currency: Currency? = null
    private var viewPager: NoScrollViewPager? = null
    private var shareDialogView2: ShareDialogView2? = null
    private var pagerAdapter: SharePageAdapter? = null
    /**
     * True from onShareClick until the next back press. onBackPressed uses it to restore edit mode
     * instead of finishing.
     */
    private var isShareState: Boolean = false
    /**
     * pageItems, indexs and pnlEditTabList are parallel lists, so position i in each refers to the
     * same card. They must keep the same length and order, because the pager, tabs and indicator
     * all share one index.
     */
    private var pageItems: MutableList<PageItem>? = null
    private var indexs: MutableList<String?>? = null
    /**
     * The link and tracking id of the selected card, set from the page position. It is filled in
     * during onCreate before any share can happen.
     */
    private var shareUuid = ""
    private var pnlEditTabList: MutableList<String>? = null
    private val indicatorContainer: LinearLayout by lazyFind(R.id.indicatorContainer)
    private val pnlEditShareView: PnlEditShareView by lazyFind(R.id.edit)

    override fun isInstallExitSlider(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent window background with the action bar hidden leaves only the layout's own
        // views drawn. Tapping activity_background closes the screen.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        enableTranslucentStatusAndNotPadding()
        supportActionBar!!.hide()
        actionBarView.visibility = View.GONE
        setContentView(R.layout.activity_pnl_analysis_share)
        // This must run before the update builders below, because each of them reads the fields it
        // fills.
        extractExtras()

        viewPager = findViewById(R.id.vp)
        shareDialogView2 = findViewById(R.id.share_panel)

        // Accounts that pass this ElmeRioModel check get five cards, and the rest get only the
        // asset and return-rate cards. Each branch builds its three lists in matching order.
        if (ElmeRioModel.isUsingFdOrNd() || ElmeRioModel.isUsingOmnibus()) {
            // Cards are built eagerly here, so every chart and list is filled before the pager
            // asks for a view.
            pageItems = mutableListOf(
                updateAssetHistory(),
                updatePnlDiffRatio(),
                updateWinRatio(),
                updateTop5(true),
                updateTop5(false)
            )
            indexs = mutableListOf(IntentExtra.INDEX_ASSET_TREND, IntentExtra.INDEX_RETURN_RATE, IntentExtra.INDEX_WIN_RATE,
                IntentExtra.INDEX_WIN_TOP, IntentExtra.INDEX_LOSS_TOP)
            pnlEditTabList = mutableListOf(PnlEditShareView.tabPnlAnalysisTrendsInAssets,
                PnlEditShareView.tabPnlAnalysisRateOfReturn,
                PnlEditShareView.tabPnlAnalysisWinningRates,
                PnlEditShareView.tabPnlAnalysisWinTop5,
                PnlEditShareView.tabPnlAnalysisLossTop5)
        } else {
            pageItems = mutableListOf(
                updateAssetHistory(),
                updatePnlDiffRatio()
            )
            indexs = mutableListOf(IntentExtra.INDEX_ASSET_TREND, IntentExtra.INDEX_RETURN_RATE)
            pnlEditTabList = mutableListOf(PnlEditShareView.tabPnlAnalysisTrendsInAssets,
                PnlEditShareView.tabPnlAnalysisRateOfReturn)
        }

        val searchHeadClose = findViewById<View>(R.id.activity_background)
        searchHeadClose.setOnClickListener { finish() }

        // This depends on pageItems, so it has to come after the lists are built.
        addIndicator()

        pnlEditShareView.updateData(pnlEditTabList!!)

        pagerAdapter = SharePageAdapter(pageItems!!)
        // A limit of size minus one keeps every card attached. Five cards give 4 and two cards
        // give 1, and max keeps the value at least 1. Attached cards stay measured, which
        // getShareBitmap needs before it can draw one.
        viewPager?.offscreenPageLimit = max(1, pageItems!!.size - 1)
        val layoutParams = viewPager!!.layoutParams
        // The existing LayoutParams object is edited before the first layout pass, so the pager is
        // laid out at this size. If dp_290 resolves to 870 px, the height becomes 1740 px.
        val w = ResourceUtil.getDimensionPixelSize(R.dimen.dp_290)
        val h = (2 * w)
        layoutParams.width = w
        layoutParams.height = h

        viewPager?.setScrollable(true)

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Positions are mapped to ids using the five-card order, and positions past 4 leave
            // shareUuid unchanged. The tab selection and the indicator are also moved here, so
            // swipes, tab clicks and the initial jump all stay in sync.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> shareUuid = "account_asset_trend"
                    1 -> shareUuid = "account_rate_of_return"
                    2 -> shareUuid = "trading_win_rate"
                    3 -> shareUuid = "profit_top5"
                    4 -> shareUuid = "loss_top5"
                    else -> {}
                }
                pnlEditShareView.selectTabPosition(pnlEditTabList!!, position)
                updateIndicator(position)
            }
        })
        // The listener is registered before currentItem is set, so a jump to a later card runs
        // onPageSelected and updates shareUuid and the indicator.
        viewPager?.adapter = pagerAdapter
        // indexOf gives -1 for a null or unknown key and 0 for the asset trend key, and both cases
        // stay on the first card. No page change fires for them, so the id is set directly. For
        // example, "win_rate" gives 2 with five cards but -1 with two.
        val pos = indexs!!.indexOf(index)
        if (pos > 0) {
            viewPager?.currentItem = pos
            pnlEditShareView.selectTabPosition(pnlEditTabList!!, pos)
        } else {
            shareUuid = "account_asset_trend"
        }

        pnlEditShareView.setOnShareClickListener(object : PnlEditShareView.OnShareClickListener {
            override fun onCancelClick() {
                onBackPressed()
            }

            override fun onShareClick() {
                // Enters share state by showing the share panel, hiding the edit view and
                // indicator, and locking swiping so the card that gets captured is the one on
                // screen.
                isShareState = true
                shareDialogView2.visible()
                pnlEditShareView.invisible()
                viewPager?.setScrollable(false)
                indicatorContainer.invisible()

                val pageItem = pageItems!![viewPager!!.currentItem]
                // The watermark checkbox sits inside the card's content view, so it is hidden here
                // to keep it out of the drawn image.
                pageItem.itemView.findViewById<View>(R.id.share_water_mask).invisible()

                TrackUtils.onActionClick("盈亏分析分享页", "盈亏分析最终分享按钮", mapOf("sub_type" to pageItem.subType))
            }

            // Only the pager is moved here. The onPageSelected listener then updates the id, tabs
            // and indicator.
            override fun onShareTabClick(position: Int) {
                viewPager!!.currentItem = position
            }
        })

        // Sets a static flag on the Copy platform before the dialog's platform list is built.
        SocialPlatform.Copy.isCopyLink = true
        // Save and MoreShare are the two platforms that shareBitmap handles differently from the
        // rest.
        shareDialogView2!!.setCommonPlatforms(SocialPlatform.getCommonPlatforms(SocialPlatform.Save, SocialPlatform.MoreShare))
        shareDialogView2!!.setListener(object : ShareDialogView2.OnSharePlatformClickListener {
            override fun onClickShare(v: View, shareMethod: SocialPlatform): Boolean {
                shareBitmap(v, shareMethod)
                return true
            }
        })
    }

    override fun onBackPressed() {
        // Undoes onShareClick step by step and shows the watermark checkbox again. Swiping was
        // locked in share state, so currentItem still points at the same card.
        if (isShareState) {
            shareDialogView2.gone()
            pnlEditShareView.visible()
            viewPager?.setScrollable(true)
            indicatorContainer.visible()
            isShareState = false

            val pageItem = pageItems!![viewPager!!.currentItem]
            pageItem.itemView.findViewById<View>(R.id.share_water_mask).visible()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 资产走势
     */
    private fun updateAssetHistory(): PageItem {
        // Builds the asset trend card: the net liquidation value, today's P&L when available, a
        // watermark toggle, and a line chart of net liquidation by date.
        val pageItem = PageItem(R.layout.layout_pnl_analysis_share_asset)
        val assertPanel = pageItem.contentView
        pageItem.utmCampaign = "account_asset_trend"
        pageItem.subType = "trends_in_assets"

        val vAssetTotal: TextView = assertPanel.findViewById(R.id.asset_total)
        val vAssetTodayPnlText: TextView = assertPanel.findViewById(R.id.asset_today_pnl_text)
        val vAssetTodayPnl: TextView = assertPanel.findViewById(R.id.asset_today_pnl)
        val vAssetChart: Chart = assertPanel.findViewById(R.id.asset_chart)
        val vMask: ImageView = assertPanel.findViewById(R.id.mask)
        val vShareWaterMask: CheckBox = assertPanel.findViewById(R.id.share_water_mask)

        vAssetChart.setEmptyLayoutId(R.layout.layout_pnl_analysis_share_empty)

        vAssetTotal.text = formatFloor(netLiquidation)
        vAssetTodayPnlText.text = todayPnlText ?: ResourceUtil.getString(R.string.common_daily_pl)
        vAssetTodayPnl.text = formatFloor(todayPnl)
        vAssetTodayPnl.setTextColor(ColorConfigs.getColor(todayPnl))
        // Today's P&L views appear only for accounts that pass the TigerAccountModel check and
        // when todayPnl is not NaN. For example, an account that passes the check but has a NaN
        // value hides both views.
        vAssetTodayPnlText.visibleOrGone(TigerAccountModel.isUsingOmnibus() && !todayPnl.isNaN())
        vAssetTodayPnl.visibleOrGone(TigerAccountModel.isUsingOmnibus() && !todayPnl.isNaN())
        // Checking the box draws the user name returned by getUserName onto the mask image, and
        // unchecking it hides the mask. Every card builder repeats this handler.
        vShareWaterMask.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                vMask.visible()
                WaterMask.getInstance().setText(getUserName())
                    .setTextColor(ResourceUtil.getColor(context, R.color.color_1a0a0a66))
                    .setTextSize(40f)
                    .show(getUserName(), vMask)
            } else {
                vMask.gone()
            }
        }
        val assetHistories = pnlAnalysisData?.assetHistory
        // A null or empty history resets the chart instead of building renderers. This also keeps
        // the first and last label lookups below from running on an empty list.
        if (assetHistories.isNullOrEmpty()) {
            vAssetChart.reset()
        } else {
            val xVals = mutableListOf<String>()
            val yVals = mutableListOf<Entry>()
            // The list index becomes the x value and the date becomes its label in yy/MM/dd form.
            // Three histories give entries at x 0, 1 and 2.
            for (i in 0 until assetHistories.size) {
                val assetHistory = assetHistories[i]
                xVals.add(TimeUtil.toString(assetHistory.date, "yy/MM/dd"))
                yVals.add(Entry(i, assetHistory.netLiq))
            }

            val lineColor = ResourceUtil.getColor(R.color.blue_44)
            val dataSet = DataSet(yVals, lineColor)
            val lineChartRenderer = LineChartRenderer(dataSet)

            // 添加背景网格
            val bgRender = BgGridRenderer(0, 5)
            bgRender.setColorLine(ResourceUtil.getColor(R.color.divider_list_white))
            bgRender.setDashEffect(true)
            lineChartRenderer.addBackGroundRenderer(bgRender)

            // X轴增加标注
            val labelPositions = floatArrayOf(0f, (xVals.size - 1).toFloat())
            val contents = arrayOf(xVals[0], xVals[xVals.size - 1])
            lineChartRenderer.addLabelRenderer(CustomXLabelRenderer(labelPositions, contents))

            // 最大最小值标注
            val maxMinValueRenderer = MaxMinValueRenderer(true, true)
            maxMinValueRenderer.setWithLable(2)
            lineChartRenderer.addAdditionRenderer(maxMinValueRenderer)

            //设置重合高亮查找方式
            lineChartRenderer.setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())
            vAssetChart.setChartRenderer(lineChartRenderer)

            // Wraps the configured line renderer and is added after setChartRenderer, so it works
            // from the same data set.
            val shadowLineChartRenderer = ShadowLineChartRenderer(lineChartRenderer)
            vAssetChart.addRenderer(shadowLineChartRenderer)
        }

        // set qrcode
        pageItem.qrcodeView.bindDataToView(
            ShareMaterialUtil.getShareImageString(),
            ShareMaterialUtil.getShareTextString(),
            ShareMaterialUtil.getShareLinkString(),
            pageItem.utmCampaign,
            "pnl"
        )

        return pageItem
    }

    private fun addIndicator() {
        // Adds one bar per card. The first bar starts wide (dp_12) with the selected drawable and
        // the others start narrow (dp_5), all dp_3 tall with a dp_5 end margin. When the pager
        // opens on a later card, onPageSelected corrects the bars.
        for (i in 0 until pageItems!!.size) {
            val indicatorView = View(context)
            val params: LinearLayout.LayoutParams
            if (i == 0) {
                indicatorView.background = ResourceUtil.getDrawable(R.drawable.bg_v_index_two)
                params = LinearLayout.LayoutParams(
                    ResourceUtil.getDimensionPixelSize(R.dimen.dp_12),
                    ResourceUtil.getDimensionPixelSize(R.dimen.dp_3)
                )
            } else {
                indicatorView.background = ResourceUtil.getDrawable(R.drawable.bg_v_index_one)
                params = LinearLayout.LayoutParams(
                    ResourceUtil.getDimensionPixelSize(R.dimen.dp_5),
                    ResourceUtil.getDimensionPixelSize(R.dimen.dp_3)
                )
            }
            params.marginEnd = ResourceUtil.getDimensionPixelSize(R.dimen.dp_5)
            indicatorContainer.addView(indicatorView, params)
        }
    }

    private fun updateIndicator(position: Int) {
        // Replaces the layout params of each bar so that only the bar at position is wide. This
        // relies on the container holding exactly one child per card, as addIndicator created.
        for (i in 0 until pageItems!!.size) {
            val indicatorView = indicatorContainer.getChildAt(i)
            val params: LinearLayout.LayoutParams
            if (i == position) {
                indicatorView.background = ResourceUtil.getDrawable(R.drawable.bg_v_index_two)
                params = LinearLayout.LayoutParams(
                    ResourceUtil.getDimensionPixelSize(R.dimen.dp_12),
                    ResourceUtil.getDimensionPixelSize(R.dimen.dp_3)
                )
            } else {
                indicatorView.background = ResourceUtil.getDrawable(R.drawable.bg_v_index_one)
                params = LinearLayout.LayoutParams(
                    ResourceUtil.getDimensionPixelSize(R.dimen.dp_5),
                    ResourceUtil.getDimensionPixelSize(R.dimen.dp_3)
                )
            }
            params.marginEnd = ResourceUtil.getDimensionPixelSize(R.dimen.dp_5)
            indicatorView.layoutParams = params
        }
    }

    /**
     * 盈亏走势
     */
    private fun updatePnlDiffRatio(): PageItem {
        // Builds the return-rate card: the latest own ratio, the gap to the comparison, and a
        // chart of one or two ratio series.
        val pageItem = PageItem(R.layout.layout_pnl_analysis_share_pnl)
        val diffRatioPanel = pageItem.contentView
        pageItem.utmCampaign = "account_rate_of_return"
        pageItem.subType = "rate_of_return"

        val vPnlMyRate: TextView = diffRatioPanel.findViewById(R.id.pnl_my_rate)
        val vPnlWinXText: TextView = diffRatioPanel.findViewById(R.id.pnl_win_x_text)
        val vPnlWinX: TextView = diffRatioPanel.findViewById(R.id.pnl_win_x)
        val vPnlOther: LeftRightTextView = diffRatioPanel.findViewById(R.id.pnl_other)
        // A long comparison name is cut to two lines with an ellipsis at the end.
        vPnlOther.textLeft.ellipsize = TextUtils.TruncateAt.END
        vPnlOther.textLeft.maxLines = 2
        val vPnlChart: Chart = diffRatioPanel.findViewById(R.id.pnl_chart)
        vPnlChart.setEmptyLayoutId(R.layout.layout_pnl_analysis_share_empty)
        val vMask: ImageView = diffRatioPanel.findViewById(R.id.mask)
        val vShareWaterMask: CheckBox = diffRatioPanel.findViewById(R.id.share_water_mask)

        // The headline figures use only the last entry of each list. A missing list or empty list
        // on either side makes the difference NaN.
        val myRatio = myRatios?.lastOrNull()
        val otherRatio = otherRatios?.lastOrNull()
        // Own 0.12 against other 0.05 gives 0.07. Own 0.03 against other 0.08 gives -0.05.
        val deltaPnlRatio = if (myRatio == null || otherRatio == null) Double.NaN else myRatio.pnlRatio - otherRatio.pnlRatio

        vPnlMyRate.text = NumberUtil.doubleToPercentageString(myRatio?.pnlRatio ?: Double.NaN)
        // A missing ratio passes 0.0 to getColor here, while the text above receives NaN.
        vPnlMyRate.setTextColor(ColorConfigs.getColor(myRatio?.pnlRatio ?: 0.0))

        // Realtime periods hide the comparison texts and row. The chart then shows only the user's
        // own series through renderRealtimePnlChart.
        if (isRealtime()) {
            vPnlWinXText.gone()
            vPnlWinX.gone()
            vPnlOther.gone()
        }

        vShareWaterMask.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                vMask.visible()
                WaterMask.getInstance().setText(getUserName())
                    .setTextColor(ResourceUtil.getColor(context, R.color.color_1a0a0a66))
                    .setTextSize(40f)
                    .show(getUserName(), vMask)
            } else {
                vMask.gone()
            }
        }

        // NaN fails both comparisons, so a missing side falls into the tie text. A delta of 0.07
        // picks the outperform text, and -0.05 picks the running-out text.
        if (deltaPnlRatio > 0) {
            vPnlWinXText.text = ResourceUtil.getString(R.string.common_outperform_s, diffOtherName ?: "")
        } else if (deltaPnlRatio < 0) {
            vPnlWinXText.text = ResourceUtil.getString(R.string.common_running_out_s, diffOtherName ?: "")
        } else {
            vPnlWinXText.text = ResourceUtil.getString(R.string.common_tie_s, diffOtherName ?: "")
        }
        // The gap is shown as a positive magnitude, and the direction comes from the text chosen
        // above. For example, -0.05 is shown as the percentage of 0.05.
        if (deltaPnlRatio < 0) {
            vPnlWinX.text = NumberUtil.doubleToPercentageString(-deltaPnlRatio)
        } else {
            vPnlWinX.text = NumberUtil.doubleToPercentageString(deltaPnlRatio)
        }
        vPnlOther.setTextLeft(diffOtherName ?: "")
        vPnlOther.setTextRight(NumberUtil.doubleToPercentageString(otherRatio?.pnlRatio ?: Double.NaN))

        if (isRealtime()) {
            renderRealtimePnlChart(vPnlChart)
        } else if (myRatios.isNullOrEmpty() || otherRatios.isNullOrEmpty()) {
            vPnlChart.reset()
        } else {
            val xVals = mutableListOf<String>()
            val yVals1 = mutableListOf<Entry>()
            val yVals2 = mutableListOf<Entry>()
            var i = 0
            // Stops at the shorter list, so lists of 30 and 28 entries give 28 points. The x
            // labels use the dates from the user's own ratios.
            while (i < myRatios!!.size && i < otherRatios!!.size) {
                val myRatio = myRatios!![i]
                val otherRatio = otherRatios!![i]
                xVals.add(TimeUtil.toString(myRatio.date, "yy/MM/dd"))
                yVals1.add(Entry(i, myRatio.pnlRatio))
                yVals2.add(Entry(i, otherRatio.pnlRatio))
                i++
            }

            val myColor = ResourceUtil.getColor(R.color.blue_44)
            val otherColor = ResourceUtil.getColor(R.color.yellow_f8)

            val dataSet1 = DataSet(yVals1, myColor)
            val dataSet2 = DataSet(yVals2, otherColor)

            // The comparison data set is passed first and the user's own data set second, each
            // with its own colour.
            val data = Data(dataSet2, dataSet1)
            val lineChartRenderer = LineChartRenderer(data)

            // 添加背景网格
            val bgRender = BgGridRenderer(0, 5)
            bgRender.setColorLine(ResourceUtil.getColor(R.color.divider_list_white))
            bgRender.setDashEffect(true)
            lineChartRenderer.addBackGroundRenderer(bgRender)

            // X轴增加标注
            val labelPositions = floatArrayOf(0f, (xVals.size - 1).toFloat())
            val contents = arrayOf(xVals[0], xVals[xVals.size - 1])
            val labelRenderer = CustomXLabelRenderer(labelPositions, contents)
            lineChartRenderer.addLabelRenderer(labelRenderer)

            //设置重合高亮查找方式
            lineChartRenderer.setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())
            vPnlChart.setChartRenderer(lineChartRenderer)

            val curveLineChartRenderer = ShadowLineChartRenderer(lineChartRenderer)
            vPnlChart.addRenderer(curveLineChartRenderer)
        }

        // set qrcode
        pageItem.qrcodeView.bindDataToView(
            ShareMaterialUtil.getShareImageString(),
            ShareMaterialUtil.getShareTextString(),
            ShareMaterialUtil.getShareLinkString(),
            pageItem.utmCampaign,
            "pnl"
        )

        return pageItem
    }

    private fun renderRealtimePnlChart(vPnlChart: Chart) {
        // Uses the same renderer setup as the comparison chart but with only the user's own
        // ratios. A null or empty list resets the chart.
        if (myRatios.isNullOrEmpty()) {
            vPnlChart.reset()
        } else {
            val xVals = mutableListOf<String>()
            val yVals1 = mutableListOf<Entry>()
            var i = 0
            while (i < myRatios!!.size) {
                val myRatio = myRatios!![i]
                xVals.add(TimeUtil.toString(myRatio.date, "yy/MM/dd"))
                yVals1.add(Entry(i, myRatio.pnlRatio))
                i++
            }

            val myColor = ResourceUtil.getColor(R.color.blue_44)

            val dataSet1 = DataSet(yVals1, myColor)

            val data = Data(dataSet1)
            val lineChartRenderer = LineChartRenderer(data)

            // 添加背景网格
            val bgRender = BgGridRenderer(0, 5)
            bgRender.setColorLine(ResourceUtil.getColor(R.color.divider_list_white))
            bgRender.setDashEffect(true)
            lineChartRenderer.addBackGroundRenderer(bgRender)

            // X轴增加标注
            val labelPositions = floatArrayOf(0f, (xVals.size - 1).toFloat())
            val contents = arrayOf(xVals[0], xVals[xVals.size - 1])
            val labelRenderer = CustomXLabelRenderer(labelPositions, contents)
            lineChartRenderer.addLabelRenderer(labelRenderer)

            //设置重合高亮查找方式
            lineChartRenderer.setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())
            vPnlChart.setChartRenderer(lineChartRenderer)

            val curveLineChartRenderer = ShadowLineChartRenderer(lineChartRenderer)
            vPnlChart.addRenderer(curveLineChartRenderer)
        }
    }

    /**
     * True only for the TODAY or FIVE_DAYS period when PnlModel.useRealtimeAsset accepts the
     * segment. FIVE_DAYS with a false result still shows the comparison.
     */
    private fun isRealtime() = (pnlPeriod == PnlPeriod.TODAY || pnlPeriod == PnlPeriod.FIVE_DAYS) && PnlModel.useRealtimeAsset(segType)

    /**
     * 交易胜率
     */
    private fun updateWinRatio(): PageItem {
        // Builds the win-rate card: the total trade count, the win rate with its colour, the win
        // and loss counts, a legend list, and a pie chart.
        val pageItem = PageItem(R.layout.layout_pnl_analysis_share_trade_count)
        val tradeNum5Panel = pageItem.contentView
        pageItem.utmCampaign = "trading_win_rate"
        pageItem.subType = "winning_rate"

        val vTradeCount: TextView = tradeNum5Panel.findViewById(R.id.trade_count)
        val vTradeCountRate: TextView = tradeNum5Panel.findViewById(R.id.trade_count_rate)
        val vTradeCountProfit: LeftRightTextView = tradeNum5Panel.findViewById(R.id.trade_count_profit)
        val vTradeCountLoss: LeftRightTextView = tradeNum5Panel.findViewById(R.id.trade_count_loss)
        val vChartWinLoss: Chart = tradeNum5Panel.findViewById(R.id.chart_win_ratio)
        val vListWinLossValueLegend: ListView = tradeNum5Panel.findViewById(R.id.chart_win_ratio_legend_list)
        val vMask: ImageView = tradeNum5Panel.findViewById(R.id.mask)
        val vShareWaterMask: CheckBox = tradeNum5Panel.findViewById(R.id.share_water_mask)

        val winRatio = pnlAnalysisData?.winRatio
        // The total count, or "--" when there is no win ratio data.
        val winRatioStr = winRatio?.totalNum?.toString() ?: "--"
        val countStr = ResourceUtil.getString(R.string.common_s_8, winRatioStr)
        val spannable = SpannableString(countStr)
        // The span runs from winRatioStr.length to the end of the formatted string. When
        // common_s_8 puts the number first, a total of 12 starts the span at index 2, and the text
        // after the number is shown at text_size_micro.
        spannable.setSpan(AbsoluteSizeSpan(ResourceUtil.getDimenPixelSize(R.dimen.text_size_micro)),
            winRatioStr.length, countStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        vTradeCount.text = spannable

        vShareWaterMask.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                vMask.visible()
                WaterMask.getInstance().setText(getUserName())
                    .setTextColor(ResourceUtil.getColor(context, R.color.color_1a0a0a66))
                    .setTextSize(40f)
                    .show(getUserName(), vMask)
            } else {
                vMask.gone()
            }
        }

        val tradeWinRate = NumberUtil.doubleToPercentageString(winRatio?.winRatio ?: Double.NaN)
        vTradeCountRate.text = tradeWinRate
        // A missing win ratio passes 0.0 to getColor, while the text shows the NaN formatting.
        vTradeCountRate.setTextColor(ColorConfigs.getColor(winRatio?.winRatio ?: 0.0))
        if (winRatio != null) {
            vTradeCountProfit.setTextRight(ResourceUtil.getString(R.string.common_s_8, winRatio.winNum.toString()))
            vTradeCountLoss.setTextRight(ResourceUtil.getString(R.string.common_s_8, winRatio.loseNum.toString()))
        } else {
            vTradeCountProfit.setTextRight("--")
            vTradeCountLoss.setTextRight("--")
        }

        val winRatioAdapter = PnlTradeCountAdapter(true)
        vListWinLossValueLegend.adapter = winRatioAdapter
        // The legend list receives winRatioList as is, which may be null when there is no data.
        winRatioAdapter.setDatas(winRatio?.winRatioList)

        // No data or zero trades give one placeholder slice of weight 10.0 in the no-data colour.
        // Otherwise there are three slices: counts of 6 wins, 3 losses and 1 even give those
        // weights, with the win rate text in the centre.
        if (winRatio == null || winRatio.totalNum == 0) {
            val data = mutableListOf<PieEntry>()
            data.add(PieEntry(ResourceUtil.getColor(R.color.chart_no_data), 10.0))
            val chartRenderer = PieChartRenderer(data)
            vChartWinLoss.setChartRenderer(chartRenderer)
        } else {
            val data = mutableListOf<PieEntry>()
            data.add(PieEntry(ResourceUtil.getColor(R.color.chart_win), winRatio.winNum.toDouble()))
            data.add(PieEntry(ResourceUtil.getColor(R.color.chart_lose), winRatio.loseNum.toDouble()))
            data.add(PieEntry(ResourceUtil.getColor(R.color.chart_even), winRatio.breakEvenNum.toDouble()))

            val chartRenderer = PieChartRenderer(data)
            chartRenderer.setDrawValue(false)
            chartRenderer.setCenterTextColor(ResourceUtil.getColor(R.color.text_primary_white))
            chartRenderer.setCenterText(ResourceUtil.getString(R.string.common_winning_rate) + "\n" + tradeWinRate)

            vChartWinLoss.setChartRenderer(chartRenderer)
        }

        // set qrcode
        pageItem.qrcodeView.bindDataToView(
            ShareMaterialUtil.getShareImageString(),
            ShareMaterialUtil.getShareTextString(),
            ShareMaterialUtil.getShareLinkString(),
            pageItem.utmCampaign,
            "pnl"
        )

        return pageItem
    }

    fun getUserName(): String {
        val userInfo = KernelService.getCommunityService().user
        // Returns the community user's name only when a user exists, its status is above 1 and its
        // name is not empty. Otherwise it returns a fixed fallback string.
        return if (userInfo != null && userInfo.status > 1 && !TextUtils.isEmpty(userInfo.name)) {
            userInfo.name.orEmpty()
        } else "Tiger Buddy"
    }

    /**
     * top 5 盈 / 亏
     */
    private fun updateTop5(isWin: Boolean = true): PageItem {
        // Builds either the profit ranking card or the loss ranking card, depending on isWin. Both
        // cards use the same layout and share one value for utmCampaign and subType.
        val pageItem = PageItem(R.layout.layout_pnl_analysis_share_top_5)
        val top5Panel = pageItem.contentView
        pageItem.utmCampaign = if (isWin) "profit_top5" else "loss_top5"
        pageItem.subType = if (isWin) "profit_top5" else "loss_top5"
        val adapter = PnlTopAdapter(segType, true)
        val vTitle: TextView = top5Panel.findViewById(R.id.top5_title)
        val vList: ListView = top5Panel.findViewById(R.id.top5_list)
        val vEmpty: View = top5Panel.findViewById(R.id.top5_empty)
        val vMask: ImageView = top5Panel.findViewById(R.id.mask)
        val vShareWaterMask: CheckBox = top5Panel.findViewById(R.id.share_water_mask)

        vList.adapter = adapter
        val items = if (isWin) {
            pnlAnalysisData?.profitRank?.items
        } else {
            pnlAnalysisData?.lossRank?.items
        }
        adapter.setDatas(items)
        vTitle.text = ResourceUtil.getString(if (isWin) R.string.common_top_of_my_profit else R.string.common_top_of_my_loss)
        vShareWaterMask.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                vMask.visible()
                WaterMask.getInstance().setText(getUserName())
                    .setTextColor(ResourceUtil.getColor(context, R.color.color_1a0a0a66))
                    .setTextSize(40f)
                    .show(getUserName(), vMask)
            } else {
                vMask.gone()
            }
        }

        // This must come after setDatas, because isEmpty reflects the data just given to the
        // adapter. The list shows when there are items, and the empty view shows otherwise.
        vList.visibleOrGone(!adapter.isEmpty)
        vEmpty.visibleOrGone(adapter.isEmpty)

        // set qrcode
        pageItem.qrcodeView.bindDataToView(
            ShareMaterialUtil.getShareImageString(),
            ShareMaterialUtil.getShareTextString(),
            ShareMaterialUtil.getShareLinkString(),
            pageItem.utmCampaign,
            "pnl"
        )

        return pageItem
    }

    private fun shareBitmap(v: View, shareMethod: SocialPlatform) {
        // Captures the card on screen. A null bitmap, which happens when the content is not yet
        // measured, skips saving and sharing, but the tracking calls at the end still run.
        val bitmap = pagerAdapter!!.getShareBitmap(viewPager!!.currentItem, shareMethod)
        if (bitmap != null) {
            // The Save path disables the button until the save task finishes. A written file is
            // then registered with the media scanner and its path is shown in a toast.
            if (shareMethod === SocialPlatform.Save) {
                v.setEnabled(false)
                object : SaveImageStoreTask() {
                    override fun onPostExecute(file: File) {
                        super.onPostExecute(file)
                        v.setEnabled(true)
                        if (file.exists()) {
                            MediaScanner(this@PnlAnalysisShareActivity, file.absolutePath, "image/*").scan()
                            Toasts.show(this@PnlAnalysisShareActivity, getString(R.string.mobile_comm_common_save_successfully)
                                + " " + file.absolutePath)
                        } else {
                            Toasts.show(R.string.common_save_error)
                        }
                    }
                }.execute(bitmap)
            } else {
                //再去保存图片到本地并分享
                object : StorageImageTask() {
                    /**
                     * Every platform other than Save stores the image first. MoreShare passes a
                     * content URI from FileUtil to shareImage, and the rest share the local file
                     * path with a link message.
                     */
                    override fun onPostExecute(file: File) {
                        super.onPostExecute(file)
                        if (file.exists()) {
                            if (shareMethod === SocialPlatform.MoreShare) {
                                KernelService.getShareService().shareImage(this@PnlAnalysisShareActivity, FileUtil.getUriForFile(this@PnlAnalysisShareActivity, file))
                            } else {
                                // The link is built with the selected card's shareUuid. If the
                                // short-link request fails, the full link is put in the message
                                // instead, and the same file is shared either way.
                                val link: String =
                                        KernelService.getShareService().createShareLink(ShareMaterialUtil.getShareLinkString(), null, shareMethod, shareUuid, "pnl")
                                val lifecycle = this@PnlAnalysisShareActivity.lifecycle
                                ShareMaterialUtil.getShortLink(lifecycle, ShareMaterialUtil.getShareShortRequest(link, shareMethod), object : ShareMaterialUtil.OnShortLinkResponseListener {
                                    override fun onShortLinkResponse(shortLink: String) {
                                        shareMethod.descriptionAndShortLink = ResourceUtil.getString(R.string.mobile_comm_common_others_share_content) + shortLink
                                        KernelService.getShareService().shareLocalImage(this@PnlAnalysisShareActivity.activity, shareMethod, file.absolutePath, false)
                                    }

                                    override fun onFailure() {
                                        shareMethod.descriptionAndShortLink = ResourceUtil.getString(R.string.mobile_comm_common_others_share_content) + link
                                        KernelService.getShareService().shareLocalImage(this@PnlAnalysisShareActivity.activity, shareMethod, file.absolutePath, false)
                                    }
                                })
                            }
                        } else {
                            Toasts.show(R.string.common_fail_to_create_screenshot)
                        }
                    }
                }.execute(bitmap)
            }
        }
        // Tracking runs after the share has been started, whether or not a bitmap was produced.
        TrackUtils.onAppShare(shareUuid, "pnl", shareMethod.platformLogText, KernelService.getAndroidService().shareId, "image")
        TrackUtils.onActionClick(ActionPropes("个股盈亏总览页", "个股盈亏分享按钮", "click", AppStatsShare.getShareParams("appShare", shareUuid, "pnl", shareMethod.toString(), KernelService.getAndroidService().shareId, "image")))
    }

    /**
     * Wraps one card layout in a padded, vertically centred LinearLayout. The pager holds
     * itemView, while getShareBitmap draws only contentView, so the side padding is not part of
     * the image.
     */
    inner class PageItem(val layoutRes: Int) {
        val itemView = LinearLayout(this@PnlAnalysisShareActivity)
        val contentView: View
        val qrcodeView:ShareGenerateBottomView
        var utmCampaign = ""
        var subType = ""
        init {
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            itemView.gravity = Gravity.CENTER_VERTICAL
            itemView.setPadding(
                ResourceUtil.getDimensionPixelSize(R.dimen.dp_20), 0,
                ResourceUtil.getDimensionPixelSize(R.dimen.dp_20), 0
            )
            // The card layout is created with itemView as the parent argument and then added to it
            // explicitly.
            contentView = ViewUtil.newInstance(itemView, layoutRes)
            qrcodeView = contentView.findViewById(R.id.share_generate_bottom_view)
            itemView.addView(contentView)
            // Hiding the QR footer through the feature flag also removes it from the drawn image,
            // because it sits inside contentView.
            qrcodeView.setBackgroundColor(Color.TRANSPARENT)
            if (FeaturesConfigModel.isTrue("ShareLogoEntryHide")) {
                qrcodeView.gone()
            }
        }
    }

    /**
     * Serves views that were built in advance instead of creating them. The returned view itself
     * is the page key, so isViewFromObject compares identity.
     */
    inner class SharePageAdapter(private val items: List<PageItem>) : PagerAdapter() {
        override fun getCount(): Int = items.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val pageItem = items[position]
            val view = pageItem.itemView
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return ""
        }

        /**
         * 获取分享大图
         */
        fun getShareBitmap(pos: Int, shareMethod: SocialPlatform): Bitmap? {
            // Rebinds the QR footer with shareUuid before drawing, then draws contentView into an
            // ARGB_8888 bitmap of its measured size. An 870 by 1600 view takes 870 × 1600 × 4
            // bytes, about 5.6 MB. An out-of-range position or an unmeasured view gives null.
            val pageItem = items.getOrNull(pos)
            if (pageItem != null) {
                pageItem.qrcodeView.bindDataToView(
                    ShareMaterialUtil.getShareImageString(),
                    ShareMaterialUtil.getShareTextString(),
                    ShareMaterialUtil.getShareLinkString(),
                    shareUuid,
                    "pnl")
                val contentView = pageItem.contentView
                if (contentView.measuredWidth > 0 && contentView.measuredHeight > 0) {
                    val bitmap = Bitmap.createBitmap(contentView.measuredWidth,
                            contentView.measuredHeight,
                            Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    contentView.draw(canvas)
                    return bitmap
                }
            }
            return null
        }
    }

    /**
     * The three large data objects travel through the static instance rather than the Intent,
     * while the other values go into Intent extras under these keys. addExtras must run before the
     * activity starts for extractExtras to find both.
     */
    data class IntentExtra(
        var pnlAnalysisData: PnlAnalysisData? = null,
        var myRatios: List<PnlRatio>? = null,
        var otherRatios: List<PnlRatio>? = null
    ) {
        companion object {
            const val ANIMATION_DURATION = 500

            const val EXTRA_NET_LIQUIDATION = "net_liquidation"
            const val EXTRA_PERIOD_TEXT = "period_text"
            const val EXTRA_TODAY_PNL_TEXT = "today_pnl_text"
            const val EXTRA_TODAY_PNL = "today_pnl"
            const val EXTRA_PNL_ANALYSIS_DATA = "pnl_data"
            const val EXTRA_PNL_MY_RATIOS_DATA = "pnl_my_data"
            const val EXTRA_PNL_OHER_RATIOS_DATA = "pnl_other_data"
            const val EXTRA_START_TIME = "start_time"
            const val EXTRA_END_TIME = "end_time"
            const val EXTRA_PNL_PERIOD = "pnl_period"
            const val EXTRA_PNL_OHER_NAME = "diff_other_name"
            const val EXTRA_PNL_INDEX = "index"
            const val EXTRA_CURRENCY = "currency"

            /**
             * These keys are matched by position against the indexs list built in onCreate.
             */
            const val INDEX_ASSET_TREND = "asset_trend"
            const val INDEX_RETURN_RATE = "return_rate"
            const val INDEX_WIN_RATE = "win_rate"
            const val INDEX_WIN_TOP = "win_top"
            const val INDEX_LOSS_TOP = "loss_top"
            @JvmStatic
            var instance: IntentExtra? = null
            @JvmStatic
            fun addExtras(intent: Intent, currency: Currency, netLiquidation: Double, todayPnlText: String?, todayPnl: Double, pnlAnalysisData: PnlAnalysisData?,
                          myRatios: List<PnlRatio>?, otherRatios: List<PnlRatio>?, startTime: Long, endTime: Long, periodText: String?, pnlPeriod: PnlPeriod?,
                          diffOtherName: String?, segType: SegType, index: String?) {
                intent.putExtra(EXTRA_NET_LIQUIDATION, netLiquidation)
                intent.putExtra(EXTRA_TODAY_PNL_TEXT, todayPnlText)
                intent.putExtra(EXTRA_TODAY_PNL, todayPnl)
                // Each call replaces the previous static instance, so the most recent call's data
                // is what the next extractExtras reads.
                instance = IntentExtra(pnlAnalysisData, myRatios, otherRatios)
                intent.putExtra(EXTRA_START_TIME, startTime)
                intent.putExtra(EXTRA_END_TIME, endTime)
                intent.putExtra(EXTRA_PERIOD_TEXT, periodText)
                intent.putExtra(EXTRA_PNL_PERIOD, pnlPeriod)
                intent.putExtra(EXTRA_PNL_OHER_NAME, diffOtherName)
                // The segment is stored by its name under a literal key, which extractExtras reads
                // back with the same literal.
                intent.putExtra("seg_type", segType.name)
                intent.putExtra(EXTRA_PNL_INDEX, index)
                // Currency is stored by name and mapped back with Currency.getCurrencyByName.
                intent.putExtra(EXTRA_CURRENCY, currency.getName())
            }
        }
    }

    private fun extractExtras() {
        // Without an Intent the fields keep their defaults: NaN amounts, null data and the SEC
        // segment.
        val intent = intent ?: return
        object : TypeToken<List<PnlRatio>>() {}.type
        netLiquidation = intent.getDoubleExtra(IntentExtra.EXTRA_NET_LIQUIDATION, Double.NaN)
        todayPnlText = intent.getStringExtra(IntentExtra.EXTRA_TODAY_PNL_TEXT)
        todayPnl = intent.getDoubleExtra(IntentExtra.EXTRA_TODAY_PNL, Double.NaN)
        val intentExtra = IntentExtra.instance
        pnlAnalysisData = intentExtra?.pnlAnalysisData
        myRatios = intentExtra?.myRatios
        otherRatios = intentExtra?.otherRatios
        startTime = intent.getLongExtra(IntentExtra.EXTRA_START_TIME, 0)
        endTime = intent.getLongExtra(IntentExtra.EXTRA_END_TIME, 0)
        periodText = intent.getStringExtra(IntentExtra.EXTRA_PERIOD_TEXT)
        diffOtherName = intent.getStringExtra(IntentExtra.EXTRA_PNL_OHER_NAME)
        // The period was put in as a Serializable value, and a missing extra casts to null.
        pnlPeriod = intent.getSerializableExtra(IntentExtra.EXTRA_PNL_PERIOD) as PnlPeriod?
        segType = SegType.fromString(intent.getStringExtra("seg_type"))
        index = intent.getStringExtra(IntentExtra.EXTRA_PNL_INDEX)
        // The currency field is set only when the extra is present.
        intent.getStringExtra(IntentExtra.EXTRA_CURRENCY)?.apply {
            currency = Currency.getCurrencyByName(this)
        }
    }

}
