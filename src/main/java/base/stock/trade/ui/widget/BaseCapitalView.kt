/*
 * Renders an account's capital summary: a total, a daily profit-and-loss line and two rows of
 * three key/value cells. Taps on these open currency pickers, risk dialogs, a share page or
 * account pages. Subclasses supply the layout, segment type and future flag, and push formatted
 * strings through the setters. Each value TextView keeps its real text in its plain tag and its
 * intended colour under the R.id.text_tag tag. That lets the global asset-visibility preference
 * mask every value as "******" in the default colour and later restore text and colour from those
 * tags without new data.
 */
package base.stock.trade.ui.widget

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.GFVStatus
import base.stock.tiger.trade.data.IAsset
import base.stock.tiger.trade.model.AssetModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tiger.trade.utils.HoldingShareUtil
import base.stock.tools.DrawableUtils
import base.stock.tools.FontScaleContext
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.TimeUtil
import base.stock.tools.formatDayMonthDayInCN
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CalendarsUtils
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ChoiceDialogUtil
import base.stock.trade.ui.R
import base.stock.trade.utils.VirtualAccountAsset
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.dialogs.AssetExchangeWindow
import java.util.Calendar

/**
 * Data view used to display account capital information
 */
abstract class BaseCapitalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal),
    attrs, defStyleAttr), View.OnClickListener {

    /**
     * Icon resources indexed by notice level: 0 means no icon, 1 the ignorable alert, 2 the
     * serious alert; getNoticeDrawableByLevel keeps lookups inside this range.
     */
    private val stats = intArrayOf(0, R.drawable.ic_alert_ignore, R.drawable.ic_alert_serious)

    /**
     * Only one of the two toggle icons is shown, chosen in init by whether the account is omnibus;
     * both route to the same toggle handler.
     */
    private val expandable by lazy { findViewById<ImageView>(R.id.image_asset_expand_collapse) }
    private val expandable1 by lazy { findViewById<ImageView>(R.id.image_asset_expand_collapse_1) }
    /**
     * First access seeds the colour tag from the colour the layout gave the view;
     * updateToggleState later casts that tag to Int when restoring. The value views below declared
     * with the same apply block are seeded the same way.
     */
    private val textValueTotal by lazy { findViewById<TextView>(R.id.text_asset_total).apply {
        updateTextTaggedColor(this, currentTextColor) } }

    private val todayPnlShare by lazy { findViewById<LinearLayout>(R.id.text_asset_daily_pnl) }
    protected val todayPnlKey: TextView by lazy { findViewById<TextView>(R.id.text_asset_daily_pnl_key) }
    protected val todayPnlValue: TextView by lazy { findViewById<TextView>(R.id.text_asset_daily_pnl_value) }
    /**
     * Stays null except for OmnibusStockCapitalView outside trade-up mode, so every use goes
     * through a safe call.
     */
    protected var todayPnlRate: TextView? = null

    protected val textKeyTotal: TextView by lazy { findViewById<TextView>(R.id.text_asset_key_total) }
    protected val totalRisk: ImageView by lazy { findViewById<ImageView>(R.id.asset_risk_notice) }

    private val layoutKey by lazy { findViewById<View>(R.id.layout_asset_key) }
    private val layoutValue by lazy { findViewById<View>(R.id.layout_asset_value) }

    protected val layoutKeyLeft: View by lazy { findViewById<View>(R.id.layout_asset_key_left) }
    protected val textKeyLeft: TextView by lazy { findViewById<TextView>(R.id.text_asset_key_left) }
    protected val textValueLeft: TextView by lazy { findViewById<TextView>(R.id.text_assets_value_left).apply {
        updateTextTaggedColor(this, currentTextColor) } }

    protected val layoutKeyMiddle: View by lazy { findViewById<View>(R.id.layout_asset_key_middle) }
    protected val textKeyMiddle: TextView by lazy { findViewById<TextView>(R.id.text_asset_key_middle) }
    protected val textValueMiddle: TextView by lazy { findViewById<TextView>(R.id.text_assets_value_middle).apply {
        updateTextTaggedColor(this, currentTextColor) } }

    protected val layoutKeyRight: View by lazy { findViewById<View>(R.id.layout_asset_key_right) }
    protected val textKeyRight: TextView by lazy { findViewById<TextView>(R.id.text_asset_key_right) }
    protected val layoutValueRight: View by lazy { findViewById<View>(R.id.layout_assets_value_right) }
    protected val textValueRight: TextView by lazy { findViewById<TextView>(R.id.text_assets_value_right).apply {
        updateTextTaggedColor(this, currentTextColor) } }
    protected val warningIcon: ImageView by lazy { findViewById<ImageView>(R.id.img_account_risk_very_dangerous) }
    protected val triangleRight: ImageView by lazy { findViewById<ImageView>(R.id.img_account_risk_triangle) }
    // Only for Demo account
    protected val resetButton: TextView? by lazy { findViewById<TextView>(R.id.asset_top_reset_btn) }

    protected val vRow2: View by lazy { findViewById<View>(R.id.asset_row_2) }
    protected val layoutKeyLeft2: View by lazy { findViewById<View>(R.id.layout_asset_key_left_2) }
    protected val textKeyLeft2: TextView by lazy { findViewById<TextView>(R.id.text_asset_key_left_2) }
    protected val textValueLeft2: TextView by lazy { findViewById<TextView>(R.id.text_assets_value_left_2).apply {
        updateTextTaggedColor(this, currentTextColor) } }

    protected val layoutKeyMiddle2: View by lazy { findViewById<View>(R.id.layout_asset_key_middle_2) }
    protected val textKeyMiddle2: TextView by lazy { findViewById<TextView>(R.id.text_asset_key_middle_2) }
    protected val textValueMiddle2: TextView by lazy { findViewById<TextView>(R.id.text_assets_value_middle_2).apply {
        updateTextTaggedColor(this, currentTextColor) } }

    protected val layoutKeyRight2: View by lazy { findViewById<View>(R.id.layout_asset_key_right_2) }
    protected val textKeyRight2: TextView by lazy { findViewById<TextView>(R.id.text_asset_key_right_2) }
    protected val textValueRight2: TextView by lazy { findViewById<TextView>(R.id.text_assets_value_right_2).apply {
        updateTextTaggedColor(this, currentTextColor) } }

    /**
     * Created on the first currency-picker tap and then reused, so its data and selected index are
     * set again before each showing.
     */
    private val assetExchangeWindow by lazy { AssetExchangeWindow(this.context) }

    /**
     * Default value colour for setItem, read from the theme of the font-scaled context.
     */
    protected val textColorPrimary = ResourceUtil.getColorFromTheme(this.context, android.R.attr.textColorPrimary)

    /**
     * Stored by updateGVFView; this class only keeps it for subclasses and never reads it itself.
     */
    protected var gfvStatus: GFVStatus? = null

    /**
     * Written by the callback of the trade-count load in updateView; it holds 0 until that
     * callback has run.
     */
    var tradeCount: Int = 0

    abstract val segType: SegType

    abstract fun isFuture(): Boolean

    open fun isVirtual(): Boolean = false

    /**
     * Called from init while the base class is being built, before any subclass property
     * initialisers run, so implementations must return a resource id without touching subclass
     * state.
     */
    abstract fun getLayoutRes(): Int

    init {
        // Inflation must come first: every lazy view lookup above searches this view's children
        // and would find nothing before it.
        LayoutInflater.from(this.context).inflate(getLayoutRes(), this)
        if (this is OmnibusStockCapitalView && !KernelService.androidService.isTradeUp()) {
            todayPnlRate = findViewById<TextView>(R.id.text_asset_daily_pnl_rate)
            todayPnlRate.visible()
        } else {
            todayPnlRate.gone()
        }

        // Every registered view funnels into onClick; ids without a dedicated branch there, such
        // as the key labels and the warning icon, fall through to onClickAccount.
        textKeyTotal.setOnClickListener(this)
        totalRisk.setOnClickListener(this)
        textKeyLeft.setOnClickListener(this)
        textKeyMiddle.setOnClickListener(this)
        textKeyRight.setOnClickListener(this)
        expandable.setOnClickListener(this)
        expandable1.setOnClickListener(this)
        warningIcon.setOnClickListener(this)
        todayPnlShare.setOnClickListener(this)

        textKeyLeft2.setOnClickListener(this)
        textKeyMiddle2.setOnClickListener(this)
        textKeyRight2.setOnClickListener(this)

        resetButton?.setOnClickListener(this)
        updateStaticView()
        // Gives the optional reset button a rectangular border with a 4dp corner radius and a
        // 0.5dp stroke in the theme's divider colour.
        resetButton?.background = DrawableUtils.createRectBorderShape(DensityUtil.dp2px(4f).toFloat(), DensityUtil.dp2px(0.5f),
            ResourceUtil.getColorFromTheme(resetButton?.context, R.attr.dividerWhiteBg))
        // Taps on empty space land in onClick's default branch unless this view's id matches one
        // of the listed ids.
        setOnClickListener(this)
        // In trade-up mode the total label loses its compound drawables and clickability, matching
        // onClick, which also ignores it there.
        if (KernelService.androidService.isTradeUp()) {
            textKeyTotal.setCompoundDrawables(null, null, null, null)
            textKeyTotal.isClickable = false
        }
        // Applies the saved visibility at once so the icons' selected state and any already tagged
        // values match the preference from the start.
        updateToggleState(TradePrefs.getTradeAssetVisible())

        // Omnibus accounts get the daily P&L row, which is tappable for sharing, and the first
        // toggle icon; all others hide that row and use the second icon.
        if (ElmeRioModel.isUsingOmnibus()) {
            todayPnlShare.visible()
            expandable.visible()
            expandable1.gone()
        } else {
            todayPnlShare.gone()
            expandable.gone()
            expandable1.visible()
        }
    }

    /**
     * Returns a drawable resource for a notice level, or 0 for none. Out-of-range levels become 0,
     * and in trade-up mode level 1 is raised to the serious icon. For example, level 7 gives 0,
     * while level 1 gives ic_alert_ignore normally but ic_alert_serious under trade-up.
     */
    fun getNoticeDrawableByLevel(level: Int): Int {
        var lvl = if (level in stats.indices) level else 0
        if (KernelService.androidService.isTradeUp() && lvl == 1) {
            lvl = 2
        }
        return stats[lvl]
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.text_asset_key_total -> {
                if (!KernelService.androidService.isTradeUp()) {
                    onClickAsset()
                }
            }
            R.id.asset_top_reset_btn -> {
                val pro = mapOf("track_sign" to "aholdings.b1718.d15872.behavior.action", "requirement_id" to "145")
                TrackUtils.onActionClick("app持仓页-pro持仓页", "重置模拟账户", pro)
                VirtualAccountAsset.showResetDemoAccountDialog(context)
            }
            R.id.asset_risk_notice -> {
                onClickTotalAssetRisk()
            }
            R.id.image_asset_expand_collapse, R.id.image_asset_expand_collapse_1 -> {
                onClickToggleExpandState()
            }
            R.id.text_asset_daily_pnl -> {
                shareCapitalTodayPnl()
            }
            else -> {
                onClickAccount()
            }
        }
    }

    /**
     * Shares the daily P&L stored in the value view's tag, not its displayed text, so it works
     * even while values are masked. Returns at once when no tag has been set. The plus sign is
     * stripped, so a tag of "+12.34" is shared as "12.34"; when no display currency is chosen
     * (Currency.NULL), USD is used.
     */
    open fun shareCapitalTodayPnl() {
        if (todayPnlValue.tag == null) {
            return
        }
        val v = (todayPnlValue.tag as String?)?.replace("+", "") ?: ""
        if (TradePrefs.getAssetCurrency() == Currency.NULL) {
            ICommunityNavigations.startPnlSharePage(context, HoldingShareUtil.fulfillContent(v, Currency.USD))
        } else {
            ICommunityNavigations.startPnlSharePage(context, HoldingShareUtil.fulfillContent(v, TradePrefs.getAssetCurrency()))
        }

        (context.let {
            // The view was built on a font-scale wrapper context, so one wrapper layer is peeled
            // off to reach the Activity the page name comes from; if the result is not an
            // Activity, tracking is skipped.
            when (context) {
                is FontScaleContext -> (it as FontScaleContext).originalContext
                is TigerThemeContext -> (it as TigerThemeContext).originalContext
                else -> it
            }
        } as? Activity)?.let {
            TrackUtils.onActionClick(TrackPageUtils.getPageName(it),"昨日收益分享按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
        }
    }

    /**
     * Opens the currency dropdown under the total label. The preselected entry is the saved
     * currency, or the segment's asset currency when none is saved.
     */
    protected fun onClickAsset() {
        val item = AssetExchangeWindow.AssetItemBuilder()
        val currency = getTotalAssetCurrency(ElmeRioDataModel.getAssets(segType).currency)
        val data = item.setSegType(segType).getAssetItem(currency, true)
        assetExchangeWindow.setData(data, item.getCurrentIndex(data, currency))
        // The listener destructures the picked item and uses its second element as the currency;
        // saving it before updateView means the refresh already sees the new choice.
        assetExchangeWindow.setOnDropdownItemClickListener { (_, currency) ->
            TradePrefs.setAssetCurrency(currency)
            updateView()
            TrackUtils.onAppBehavior(
                AppBehaviorPropes("交易",
                    "货币类型选择页",
                    "各类货种图标_点击")
                    .setParams(mapOf("currency" to currency.getDetailNameForLog()))
            )
        }
        assetExchangeWindow.showAsDropDown(textKeyTotal)
        TrackUtils.onAppBehavior(
            AppBehaviorPropes("交易",
                "股票交易页",
                "货币类型图标_点击"
            )
        )
    }

    /**
     * Shows the low-asset warning when warnAsset holds. After "do not remind again" sets the hide
     * flag, every later tap returns before any dialog; the confirm button only records that the
     * notice was seen. Both buttons call updateView so the view refreshes with the new flags.
     */
    private fun onClickTotalAssetRisk() {
        val assets = ElmeRioDataModel.getAssets(isFuture())
        if (AssetModel.isHideAssetsNotice()) {
            return
        }
        val callback = object : ChoiceDialogUtil.OnClickListener() {
            override fun onClickPositive(dialog: DialogInterface) {
                AssetModel.setNoticeAssets(true)
                updateView()
            }

            override fun onClickNegative(dialog: DialogInterface) {
                AssetModel.setHideAssetsNotice(true)
                updateView()
            }
        }
        if (warnAsset(assets)) {
            ChoiceDialogUtil.showTwoButton(context, 0, R.string.common_when_total_assets_fall_below,
                R.string.common_ok_4, R.string.common_do_not_remind_again, true, callback)
        }
    }

    /**
     * Records the tap for tracking, then opens the future asset page for futures or the asset
     * detail page otherwise. The last argument to the detail page is true only when some cash
     * balance is below zero and isReadLoadAlert reports false.
     */
    fun onClickAccount() {
        // Only securities and fund panels set a page position; other segments skip it.
        val accountPage = when (segType) {
            SegType.SEC -> "证券面板"
            SegType.FUND -> "资金面板"
            else -> null
        }
        accountPage?.let { panel ->
            (context.let {
                when (context) {
                    is FontScaleContext -> (it as FontScaleContext).originalContext
                    is TigerThemeContext -> (it as TigerThemeContext).originalContext
                    else -> it
                }
            } as? Activity)?.let {
                TrackPageUtils.setPagePosition(it, { panel })
            }
        }
        if (isFuture()) {
            ITradeNavigations.startFutureAssetPage(context, false)
        } else {
            ITradeNavigations.startAssetDetailPage(context, false, segType, false,
                ElmeRioDataModel.getAssets(segType).isAnyCashLessThan0() && !ElmeRioDataModel.currentStorage().isReadLoadAlert())
        }
        // Futures get a tracking label here, although the block above gave them no page position.
        val pageName = when (segType) {
            SegType.SEC -> "证券资产面板"
            SegType.FUT -> "期货资产面板"
            SegType.FUND -> "基金资产面板"
            else -> null
        }
        pageName?.let { panel ->
            (context.let {
                when (context) {
                    is FontScaleContext -> (it as FontScaleContext).originalContext
                    is TigerThemeContext -> (it as TigerThemeContext).originalContext
                    else -> it
                }
            } as? Activity)?.let {
                TrackUtils.onActionClick(TrackPageUtils.getPageName(it), panel, mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
            }
        }
    }

    /**
     * Decides whether the limited Reg T warning applies. In trade-up mode isLimitedRegT counts for
     * accounts where isUsingFdOrNd or isUsingOmnibus holds. Otherwise only isLimitedUsdRegT on
     * isUsingFdOrNd accounts counts, so omnibus accounts never warn there.
     */
    fun warnAsset(assets: IAsset): Boolean {
        return if (KernelService.androidService.isTradeUp()) {
            assets.isLimitedRegT() && (TigerAccountModel.isUsingFdOrNd() || TigerAccountModel.isUsingOmnibus())
        } else {
            assets.isLimitedUsdRegT() && TigerAccountModel.isUsingFdOrNd()
        }
    }

    /**
     * Cash accounts never get the day-trade warning, whatever the limit says.
     */
    private fun warnDayTrade(assets: IAsset): Boolean {
        return !assets.isCashAccount && assets.isDayTradeLimited()
    }

    /**
     * The isUsingFdOrNd check is tried first and uses isDanger; omnibus and virtual accounts use
     * isDayRiskVeryHigh; any other account type never warns.
     */
    fun warnRisk(assets: IAsset): Boolean {
        return if (ElmeRioModel.isUsingFdOrNd()) {
            assets.isDanger
        } else if (ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()) {
            assets.isDayRiskVeryHigh
        } else false
    }

    /**
     * The reset button appears only for a virtual account that VirtualAccountModel allows to be
     * reset; layouts without the button are skipped by the safe call.
     */
    fun updateStaticView() {
        resetButton?.visibleOrGone(TigerAccountModel.isUsingVirtual() &&
                VirtualAccountModel.isCanResetVirtualAccount(TigerAccountModel.getVirtualAccount()))
    }

    /**
     * Reloads this segment's trade count from the start of today until now, in the local time
     * zone. An override that does not call through to this leaves tradeCount unchanged.
     */
    open fun updateView() {
        val startTime = formatDayMonthDayInCN(CalendarsUtils.getZeroTime())
        val endTime = formatDayMonthDayInCN(Calendar.getInstance())
        ElmeRioModel.loadTradeCount(segType, startTime, endTime, null, true, false, TimeUtil.getLocalTimeZone()) {
            tradeCount = it
        }
    }

    open fun updateGVFView(gfvStatus: GFVStatus?) {
        this.gfvStatus = gfvStatus
    }

    fun updateAssetVisible() {
        updateToggleState(TradePrefs.getTradeAssetVisible())
    }

    /**
     * Shows the risk text in a one-button dialog only when warnRisk holds; unlike the other
     * notices, it offers no "do not remind" choice.
     */
    protected fun onClickRisk() {
        val assets = ElmeRioDataModel.getAssets(isFuture())
        if (warnRisk(assets)) {
            ChoiceDialogUtil.showOneButton(context, null, assets.getRiskNoticeText(), ResourceUtil.getString(R.string.common_ok_4),
                true, object : ChoiceDialogUtil.OnClickListener() {
                    override fun onClickPositive(dialog: DialogInterface) {
                        updateView()
                    }
                })
        }
    }

    /**
     * Follows the same pattern as onClickTotalAssetRisk for the day-trade limit: the hide flag
     * stops it for good, and confirm only marks it seen.
     */
    protected fun onClickDayTrade() {
        val assets = ElmeRioDataModel.getAssets(isFuture())
        if (AssetModel.isHideDayTradeNotice()) {
            return
        }
        if (warnDayTrade(assets)) {
            ChoiceDialogUtil.showTwoButton(context, 0, R.string.common_current_total_assets_are_less,
                R.string.common_ok_4, R.string.common_do_not_remind_again,
                true, object : ChoiceDialogUtil.OnClickListener() {
                    override fun onClickPositive(dialog: DialogInterface) {
                        AssetModel.setNoticeDayTrade(true)
                        updateView()
                    }

                    override fun onClickNegative(dialog: DialogInterface) {
                        AssetModel.setHideDayTradeNotice(true)
                        updateView()
                    }
                })
        }
    }

    /**
     * The preference is flipped before it is read back for redrawing; the broadcast then lets
     * other receivers re-read the new value.
     */
    protected fun onClickToggleExpandState() {
        TradePrefs.toggleTradeAssetVisible()
        updateToggleState(TradePrefs.getTradeAssetVisible())
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_ASSET_VISIBILITY))
    }

    /**
     * Applies a visibility state to both toggle icons and every value view, including the optional
     * rate view; true means values are shown.
     */
    private fun updateToggleState(selected: Boolean) {
        expandable.isSelected = selected
        expandable1.isSelected = selected

        updateToggleState(textValueTotal, selected)

        updateToggleState(textValueLeft, selected)
        updateToggleState(textValueMiddle, selected)
        updateToggleState(textValueRight, selected)

        updateToggleState(todayPnlValue, selected)
        todayPnlRate?.let { updateToggleState(it, selected) }

        updateToggleState(textValueLeft2, selected)
        updateToggleState(textValueMiddle2, selected)
        updateToggleState(textValueRight2, selected)
    }

    /**
     * Redraws one value from its tags, and leaves a view whose tag is null as it is. Hiding masks
     * only non-empty strings, so an empty tag stays blank rather than showing asterisks. Showing
     * restores the tag text and the colour stored under text_tag.
     */
    private fun updateToggleState(textView: TextView, selected: Boolean) {
        textView.tag?.let {
            if (!selected && it is String && it.isNotEmpty()) {
                textView.text = "******"
                textView.setTextColor(ColorConfigs.getDefaultColor())
            } else {
                textView.text = it as? String
                textView.setTextColor(textView.getTag(R.id.text_tag) as Int)
            }
        }
    }

    /**
     * Tags are set before the text so a later toggle can restore them. While hidden, both views
     * show "******", even when pnlRateStr is empty.
     */
    fun setDailyPnl(text: String, pnlRateStr: String = "") {
        todayPnlValue.tag = text
        todayPnlRate?.tag = pnlRateStr
        if (TradePrefs.getTradeAssetVisible()) {
            todayPnlValue.text = text
            todayPnlRate?.text = pnlRateStr
        } else {
            todayPnlValue.text = "******"
            todayPnlRate?.text = "******"
        }
    }

    /**
     * Unlike setCommonValue, the fixed setters mask even an empty string, so setTotalValue("")
     * while values are hidden shows "******".
     */
    fun setTotalValue(text: String) {
        textValueTotal.tag = text
        if (TradePrefs.getTradeAssetVisible()) {
            textValueTotal.text = text
        } else {
            textValueTotal.text = "******"
        }
    }

    fun setLeftValue(text: String) {
        textValueLeft.tag = text
        if (TradePrefs.getTradeAssetVisible()) {
            textValueLeft.text = text
        } else {
            textValueLeft.text = "******"
        }
    }

    fun setMiddleValue(text: String) {
        textValueMiddle.tag = text
        if (TradePrefs.getTradeAssetVisible()) {
            textValueMiddle.text = text
        } else {
            textValueMiddle.text = "******"
        }
    }

    fun setRightValue(text: String) {
        textValueRight.tag = text
        if (TradePrefs.getTradeAssetVisible()) {
            textValueRight.text = text
        } else {
            textValueRight.text = "******"
        }
    }

    /**
     * Empty text is never masked: setCommonValue(view, "") shows nothing even while values are
     * hidden, consistent with updateToggleState.
     */
    fun setCommonValue(textView: TextView, text: String) {
        textView.tag = text
        if (TradePrefs.getTradeAssetVisible() || text.isEmpty()) {
            textView.text = text
        } else {
            textView.text = "******"
        }
    }

    /**
     * Fills a key/value cell in one call. A null value becomes an empty string, so the cell shows
     * blank rather than asterisks. By default both views send clicks to onClick, whose default
     * branch opens the account page for ids it does not list. The value colour is stored as the
     * tag colour, so later toggles keep it.
     */
    @Suppress("LongParameterList")
    fun setItem(viewKey : TextView, viewValue : TextView, textKey: String? = null, textValue: String? = null,
                drawableKey: Drawable? = null, textColorValue: Int = textColorPrimary,
                clickKey: OnClickListener? = this, clickValue: OnClickListener? = this) {
        viewKey.text = textKey
        viewKey.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableKey, null)
        viewKey.setOnClickListener(clickKey)
        setCommonValue(viewValue, textValue ?: "")
        updateTextTaggedColor(viewValue, textColorValue)
        viewValue.setOnClickListener(clickValue)
    }

    /**
     * The saved display currency overrides the default unless it is Currency.NULL. A saved
     * currency X therefore wins over a default Y, and an unset preference gives Y.
     */
    fun getTotalAssetCurrency(defCurrency: Currency): Currency {
        val exchangeCurrency = TradePrefs.getAssetCurrency()
        return if (exchangeCurrency != Currency.NULL) exchangeCurrency else defCurrency
    }

    /**
     * Sets the selected state on the total and the six cell values; the daily P&L views are not
     * included.
     */
    fun setValsSelected(selected: Boolean) {
        textValueTotal.isSelected = selected
        textValueLeft.isSelected = selected
        textValueMiddle.isSelected = selected
        textValueRight.isSelected = selected

        textValueLeft2.isSelected = selected
        textValueMiddle2.isSelected = selected
        textValueRight2.isSelected = selected
    }

    /**
     * Records the intended colour under text_tag, writing only when it changed. It then paints
     * that colour if values are visible, or the default colour if they are hidden. This stored tag
     * is what updateToggleState reads when values are revealed again.
     */
    fun updateTextTaggedColor(text: TextView, color: Int) {
        text.getTag(R.id.text_tag).let {
            if (it != color) {
                text.setTag(R.id.text_tag, color)
            }
        }
        if (TradePrefs.getTradeAssetVisible()) {
            text.setTextColor(text.getTag(R.id.text_tag) as Int)
        } else {
            text.setTextColor(ColorConfigs.getDefaultColor())
        }
    }
}
