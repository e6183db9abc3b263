/*
 * Builds the watchlist settings screen, where each control is first set from a stored preference
 * and then writes changes straight back to it. Sorting goes both to QuotePrefs and to
 * PortfolioModel.symbolComparator, so it takes effect at once. The display-mode list, color-block,
 * index-bar and name/code switches all feed one preview through updateSettingImage and the mode
 * adapter. When the screen pauses, the mode, highlight and switch choices are sent as a config
 * list through BFFModel. A list-mode broadcast follows only on success, and only if the mode
 * differs from the one read when the activity was created.
 */
package com.quaroza.portfolio.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.consts.Event
import base.stock.tools.FontScaleType
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.setTextMedium
import base.stock.widget.PrefItemView
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.config.WatchlistConfig
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackMetadata
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.portfolio.PortfolioPrefs
import com.quaroza.portfolio.R
import com.quaroza.portfolio.ui.widget.PortfolioStockItemView
import com.quaroza.portfolio.ui.widget.WatchlistModeSettingView
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.divider.VerticalDividerDecoration
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import com.quaroza.stock.ui.widget.ViewHolder
import org.json.JSONObject

/**
 * The settings screen activity; every view field below is only used after setContentView in
 * onCreate.
 */
class WatchlistSettingActivity : BaseStockActivity() {

    /**
     * The three radio buttons map to stored sort values 0 (default), 2 (A to Z) and 1 (Z to A);
     * onSortChange keeps this mapping.
     */
    private val layoutWatchlistSort: RadioGroup by lazyFind(R.id.layout_watchlist_sort)
    private val rabSortDefault: RadioButton by lazyFind(R.id.rab_sort_default)
    private val rabSortAZ: RadioButton by lazyFind(R.id.rab_sort_a_to_z)
    private val rabSortZA: RadioButton by lazyFind(R.id.rab_sort_z_to_a)

    /**
     * Display-mode list whose row position doubles as the stored mode value, because
     * watchlistItemModes is exactly 0, 1, 2.
     */
    private val listWatchlistMode: ListView by lazyFind(R.id.list_watchlist_mode)

    /**
     * Preview row redrawn by updateSettingImage whenever the index-bar, color-block or name/code
     * switch changes.
     */
    private val settingImage: PortfolioStockItemView by lazyFind(R.id.setting_image)
    private val prefColorBlock: PrefItemView by lazyFind(R.id.pref_item_color_block)
    private val prefSwitchNameCode: PrefItemView by lazyFind(R.id.pref_item_switch_name_code)
    private val prefIndex: PrefItemView by lazyFind(R.id.pref_item_index_bar)

    private val layoutLabelSetting: RelativeLayout by lazyFind(R.id.layout_label_setting)
    private val listLabels: FullHeightRecyclerView by lazyFind(R.id.list_labels)
    private val prefShowLogo: PrefItemView by lazyFind(R.id.pref_item_show_logo)

    private val prefSmartSort: PrefItemView by lazyFind(R.id.pref_item_smart)
    private val prefSwitchColumn: PrefItemView by lazyFind(R.id.pref_item_switch_column)
    private val prefLongPressColumn: PrefItemView by lazyFind(R.id.pref_item_long_press_column)

    private val layoutAddData: FrameLayout by lazyFind(R.id.layout_add_data)
    private val prefQuoteSwitchSetting: PrefItemView by lazyFind(R.id.pref_quote_switch_setting)

    // classic, mini chart A, mini chart B
    private val watchlistItemModes: List<Int> = listOf(0, 1, 2)

    /**
     * Created lazily with the same 0..2 list, so an adapter position and its mode value are always
     * equal.
     */
    private val watchlistModeSettingAdapter by lazy {
        WatchlistModeSettingAdapter(context, watchlistItemModes)
    }

    /**
     * Read once when the activity is built, so onPause compares the final choice against the mode
     * the screen opened with, not against later clicks.
     */
    private val lastWatchlistItemMode = QuotePrefs.getWatchlistItemMode()

    private val labelAdapter by lazy {
        LabelAdapter(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_portfolio_setting)

        setTitle(R.string.common_watchlist_quotes_setting)
        setBackEnabled(true)

        // Checked before the listener is attached, so opening the screen neither rewrites the
        // preference nor sends a click event.
        layoutWatchlistSort.check(
            when (QuotePrefs.getWatchlistSortBySymbol()) {
                0 -> R.id.rab_sort_default
                1 -> R.id.rab_sort_z_to_a
                else -> R.id.rab_sort_a_to_z
            }
        )

        // Only user changes after the initial check reach onSortChange.
        layoutWatchlistSort.setOnCheckedChangeListener { _, checkedId ->
            onSortChange(checkedId)
        }

        listWatchlistMode.adapter = watchlistModeSettingAdapter

        // indexOf returns -1 for a stored mode outside 0..2; for example, a stored 5 falls back to
        // position 0, the classic mode.
        var checkPos = watchlistItemModes.indexOf(QuotePrefs.getWatchlistItemMode())
        if (checkPos == -1) checkPos = 0
        listWatchlistMode.setItemChecked(checkPos, true)

        // Only the position is used; it is stored directly as the mode value.
        listWatchlistMode.setOnItemClickListener { parent, view, position, id ->
            onWatchlistItemModeClick(position)
        }

        // Tapping the label row opens the explanation screen, while the title text below opens a
        // web page instead.
        layoutLabelSetting.setOnClickListener {
            TrackUtils.onActionClick("\u884c\u60c5-\u81ea\u9009\u8bbe\u7f6e\u9875", "\u6807\u7b7e\u663e\u793a",
                mapOf("track_sign" to "aquote.b7993.c15992.behavior.action", "requirement_id" to "183"))
            Navigations.startActivity(context, Intent(context, LabelExplanationActivity::class.java))
        }

        findViewById<TextView>(R.id.txt_label_setting_title).setOnClickListener {
            TrackUtils.onActionClick("\u884c\u60c5-\u81ea\u9009\u8bbe\u7f6e\u9875", "\u6807\u7b7e\u663e\u793a-\u5c0fi\u6309\u94ae",
                mapOf("track_sign" to "aquote.b7993.c15992.d15993.behavior.action", "requirement_id" to "183"))
            Navigations.startInnerBrowser(context, WebApi.URL_WATCHLIST_ICON_INTRODUCTION, false,
                false)
        }
        // Horizontal strip of label icons, separated by 2dp dividers in the theme's colorA5.
        listLabels.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        listLabels.adapter = labelAdapter
        listLabels.addItemDecoration(VerticalDividerDecoration.Builder(context).color(ResourceUtil.getColorFromTheme(context,
                R.attr.colorA5)).size(DensityUtil.dp2px(context, 2f)).build())

        // Five fixed icon resources; the list does not change after this.
        labelAdapter.addAll(listOf(R.drawable.ic_position_small, R.drawable.ic_earnings_forecast_small, R.drawable.ic_dividend_growth_small, R.drawable.ic_analyst_rating_small, R.drawable.ic_movement_explanation_small))

        // The lambda builds the impression metadata for the label row, carrying the same
        // requirement_id as the two click events above.
        KernelService.getAndroidService().addExposureTarget(layoutLabelSetting
        ) {
            TrackMetadata("impression", JSONObject().apply {
                put("page", "\u884c\u60c5-\u81ea\u9009\u8bbe\u7f6e\u9875")
                put("component", "\u6807\u7b7e\u663e\u793a")
                put("actionType", "exposure")
                put("track_sign", "aquote.b7993.c15992.exposure.impression")
                put("requirement_id", 183)
            })
        }

        // logo
        prefShowLogo.checkBox.isChecked = BaseUIPrefs.isShowStockLogo()
        // The logo switch only refreshes the mode list rows and does not touch the preview row, so
        // updateSettingImage is not needed here.
        prefShowLogo.checkBox.setOnCheckedChangeListener { _, isChecked ->
            BaseUIPrefs.setShowStockLogo(isChecked)
            watchlistModeSettingAdapter.notifyDataSetChanged()
            TrackUtils.onActionClick("\u81ea\u9009-\u81ea\u9009\u8bbe\u7f6e\u9875", "\u81ea\u9009\u8bbe\u7f6eLogo\u5f00\u5173")
        }
        // index
        prefIndex.checkBox.isChecked = PortfolioPrefs.isShowPortfolioCarouse()
        // The index-bar, color-block and name/code switches each store their flag and then redraw
        // the preview through updateSettingImage.
        prefIndex.checkBox.setOnCheckedChangeListener { _, isChecked ->
            PortfolioPrefs.showPortfolioCarouse(isChecked)
            updateSettingImage()
            TrackUtils.onAppBehavior("\u81ea\u9009\u8bbe\u7f6e\u9875", "\u5e95\u90e8\u6307\u6570\u6761")
        }

        prefColorBlock.checkBox.isChecked = PortfolioPrefs.isPortfolioColorBlockEnable()
        prefColorBlock.checkBox.setOnCheckedChangeListener { _, isChecked ->
            PortfolioPrefs.enablePortfolioColorBlock(isChecked)
            updateSettingImage()
            TrackUtils.onAppBehavior("\u81ea\u9009\u8bbe\u7f6e\u9875", "\u77e9\u5f62\u8272\u5757\u8bbe\u7f6e")
        }

        prefSwitchNameCode.checkBox.isChecked = KernelPrefs.isPortfolioSwitchNameCodeEnable()
        prefSwitchNameCode.checkBox.setOnCheckedChangeListener { _, isChecked ->
            KernelPrefs.enablePortfolioSwitchNameCode(isChecked)
            updateSettingImage()
            TrackUtils.onAppBehavior("\u81ea\u9009\u8bbe\u7f6e\u9875", "\u540d\u79f0/\u4ee3\u7801\u4f4d\u7f6e\u4e92\u6362")
        }

        prefSmartSort.checkBox.isChecked = QuotePrefs.isMarketSortEnable()
        prefSmartSort.checkBox.setOnCheckedChangeListener { _, isChecked ->
            enableMarketSort(isChecked)
            TrackUtils.onAppBehavior("\u81ea\u9009\u8bbe\u7f6e\u9875", "\u667a\u80fd\u6392\u5e8f")
        }

        prefSwitchColumn.checkBox.isChecked = PortfolioPrefs.isSwitchColumnEnable()
        prefSwitchColumn.checkBox.setOnCheckedChangeListener { _, isChecked ->
            PortfolioPrefs.enableSwitchColumn(isChecked)
            TrackUtils.onAppBehavior("\u81ea\u9009\u8bbe\u7f6e\u9875", "\u70b9\u51fb\u5207\u6362")
        }
        // Runs once after all initial checkbox states are set, so the preview and mode rows start
        // out matching the stored preferences.
        updateSettingImage()


        prefLongPressColumn.checkBox.isChecked = PortfolioPrefs.isLongPressColumnEnable()
        prefLongPressColumn.checkBox.setOnCheckedChangeListener { _, isChecked ->
            PortfolioPrefs.enableLongPressColumn(isChecked)
            TrackUtils.onAppBehavior("\u81ea\u9009\u8bbe\u7f6e\u9875", "\u957f\u6309\u5207\u6362")
        }



        // Replaces the default back handling: it pushes the personal settings first and then calls
        // finish() itself.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                AccountKernelModel.updatePersonalSetting()

                finish()
            }
        })

        // custom data setting
        layoutAddData.setOnClickListener {
            // Opens the custom data item screen; nothing is stored here.
            Navigations.startActivity(this, Intent(this, CustomDataItemActivity::class.java))
            TrackUtils.onAppBehavior("\u81ea\u9009\u8bbe\u7f6e\u9875", "\u6dfb\u52a0\u6570\u636e\u9879")
        }
        // Opens the quote gesture-switch settings through Navigations.
        prefQuoteSwitchSetting.setOnClickListener {
            TrackUtils.onActionClick("\u81ea\u9009\u884c\u60c5\u8bbe\u7f6e\u9875", "\u624b\u52bf\u5207\u6362\u5165\u53e3")
            Navigations.startQuoteSwitchSetting(this)
        }

        // Impression metadata for the sort group and the mode list carries no track_sign, unlike
        // the label row.
        KernelService.getAndroidService().addExposureTarget(layoutWatchlistSort
        ) {
            TrackMetadata("impression", JSONObject().apply {
                put("page", "\u81ea\u9009-\u8bbe\u7f6e\u9875")
                put("component", "\u4ee3\u7801\u6392\u5e8f\u6a21\u5757")
                put("actionType", "exposure")
            })
        }

        KernelService.getAndroidService().addExposureTarget(listWatchlistMode
        ) {
            TrackMetadata("impression", JSONObject().apply {
                put("page", "\u81ea\u9009-\u8bbe\u7f6e\u9875")
                put("component", "\u5217\u8868\u6a21\u5f0f\u6a21\u5757")
                put("actionType", "exposure")
            })
        }
    }

    /**
     * Stores the position as the mode; for example, tapping the third row saves 2 and records the
     * Mini B event. Then it redraws the rows so the checked mode shows.
     */
    private fun onWatchlistItemModeClick(position: Int) {
        QuotePrefs.setWatchlistItemMode(position)
        TrackUtils.onActionClick("\u81ea\u9009-\u8bbe\u7f6e\u9875", when (position) {
            0 -> "\u5217\u8868\u6a21\u5f0f-\u7ecf\u5178"
            1 -> "\u5217\u8868\u6a21\u5f0fMini A"
            else -> "\u5217\u8868\u6a21\u5f0fMini B"
        })
        watchlistModeSettingAdapter.notifyDataSetChanged()

    }

    /**
     * Clears medium text on all three buttons first, so exactly one ends up medium after each
     * change.
     */
    private fun onSortChange(checkedId: Int) {
        rabSortDefault.setTextMedium(false)
        rabSortAZ.setTextMedium(false)
        rabSortZA.setTextMedium(false)
        if (checkedId == R.id.rab_sort_default) {
            TrackUtils.onActionClick("\u81ea\u9009-\u8bbe\u7f6e\u9875", "\u9ed8\u8ba4\u6392\u5e8f")
            QuotePrefs.setWatchlistSortBySymbol(0)
            // Updating the shared comparator applies the new order at once, without waiting for
            // the preference to be read again.
            PortfolioModel.symbolComparator.setSortState(0)
            rabSortDefault.setTextMedium(true)
        } else if (checkedId == R.id.rab_sort_a_to_z) {
            TrackUtils.onActionClick("\u81ea\u9009-\u8bbe\u7f6e\u9875", "\u6392\u5e8fA-Z")
            QuotePrefs.setWatchlistSortBySymbol(2)
            PortfolioModel.symbolComparator.setSortState(2)
            rabSortAZ.setTextMedium(true)
        } else {
            TrackUtils.onActionClick("\u81ea\u9009-\u8bbe\u7f6e\u9875", "\u6392\u5e8fZ-A")
            QuotePrefs.setWatchlistSortBySymbol(1)
            PortfolioModel.symbolComparator.setSortState(1)
            rabSortZA.setTextMedium(true)
        }
    }

    /**
     * Delegates to the user service rather than writing QuotePrefs, even though the initial state
     * comes from QuotePrefs.isMarketSortEnable.
     */
    private fun enableMarketSort(enable: Boolean) {
        KernelService.getUserService().enableMarketSort(enable)
    }

    /**
     * Pushes the current checkbox states into both the mode adapter rows and the preview row; it
     * reads the views, not the preferences.
     */
    private fun updateSettingImage() {
        watchlistModeSettingAdapter.showColorBlock = prefColorBlock.checkBox.isChecked
        watchlistModeSettingAdapter.notifyDataSetChanged()
        settingImage.updateIndexBar(prefIndex.checkBox.isChecked)
        settingImage.updateChangeBlock(prefColorBlock.checkBox.isChecked)
        settingImage.updateNameCode(prefSwitchNameCode.checkBox.isChecked)
    }

    /**
     * Registers this screen's page name on every resume, so the position is set again after
     * returning from child screens.
     */
    override fun onResume() {
        super.onResume()
        TrackPageUtils.setPagePosition(this, { "\u81ea\u9009-\u8bbe\u7f6e\u9875" }, true)
    }

    // 保存视图设置
    override fun onPause() {
        // Runs on every pause, including opening a child screen, so the config is uploaded each
        // time the screen leaves the foreground.
        super.onPause()
        val body = ArrayList<WatchlistConfig>()
        // Maps position 0 to Classical and 1 to MiniChartA; any other value, including 2, becomes
        // MiniChartB.
        body.add(WatchlistConfig("type", when (listWatchlistMode.checkedItemPosition) {
            0 -> "Classical"
            1 -> "MiniChartA"
            else -> "MiniChartB"
        }))
        body.add(WatchlistConfig("highlight", if (prefColorBlock.checkBox.isChecked) "Yes" else "No"))
        // The switch entry follows the tap-switch column checkbox; the long-press switch is not
        // part of this upload.
        body.add(WatchlistConfig("switch", if (!prefSwitchColumn.checkBox.isChecked) "No" else "Yes"))
        // A null throwable means success. For example, if the screen opened in mode 0 and position
        // 2 is checked, the broadcast is sent; if the choice is still 0, or the upload failed,
        // nothing is sent.
        BFFModel.setConfigByModuleType("watchListMiniChart", ConfigAll(watchListMiniChart = body)).whenComplete { _, u ->
            if (u == null && lastWatchlistItemMode != listWatchlistMode.checkedItemPosition) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.WATCHLIST_CHANGE_LIST_MODE))
            }
        }
    }

    /**
     * Tells the base activity that Normal is the largest font scale type for this screen.
     */
    override fun getMaxFontScaleType(): FontScaleType {
        return FontScaleType.Normal
    }

    /**
     * Passes 0 as the layout resource because getView inflates its own row layout.
     */
    private inner class WatchlistModeSettingAdapter(context: Context, data: List<Int>) : MyArrayAdapter<Int>(context, 0) {

        /**
         * Set by updateSettingImage and applied to every row on the next redraw.
         */
        var showColorBlock = false

        init {
            addAll(data)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            @Suppress("NAME_SHADOWING")
            var convertView = convertView
            // Inflates only when there is no recycled row, and reuses convertView otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_watchlist_mode_setting, parent, false)
            }
            val view = ViewHolder.get<WatchlistModeSettingView>(convertView, R.id.view_setting)
            view.update(getItem(position), showColorBlock)
            // Never null here, because the branch above fills in any missing view.
            return convertView!!
        }
    }
}
