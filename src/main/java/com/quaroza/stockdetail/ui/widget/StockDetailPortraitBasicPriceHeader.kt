package com.quaroza.stockdetail.ui.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.config.ColorConfigs
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.NumberUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewFinder
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.kernel.utils.UrlUtils
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.dialogs.CommonDialogs
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.widget.DropdownGridWindow
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.popup.ContraDescDialog
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.AbStockPortraitBasicHeaderPresenter

import uk.co.deanwild.guideview.Component
import uk.co.deanwild.guideview.Guide

/**
 * 股票详情页纵屏价格区域(极简版)
 */
class StockDetailPortraitBasicPriceHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    internal var presenter: AbStockPortraitBasicHeaderPresenter<*>? = null
        set(value) {
            field = value
            isProVersion = com.quaroza.stockdetail.utils.isProVersion(presenter?.contract)

            updateViewVisibleState()
        }

    var textPrice: PriceAnimationView? = null
        private set
    private var ivGroupIcon: ImageView? = null
    private var ivChange: ImageView? = null
    var textCurrency: TextView? = null
        private set
    private lateinit var levelIconGroupView: RecyclerView
    var overnightMarketView: PrePostMarketView? = null

    var prePostMarketView: PrePostMarketView? = null

    private var textChangeValue: TextView? = null
    private var llYtn: LinearLayout? = null

    private var activity: Activity? = null

    private var vTagGreyMarket: View? = null

    var layoutQuote: View? = null
    private lateinit var anchorView: View // 点击弹出下拉窗口
    private lateinit var dropDownWindow: DropdownGridWindow
    private val dataList = ArrayList<DropdownGridWindow.ItemData>()
    private val miniIconIdList = ArrayList<Int>() // 展示图标的集合
    private var isProVersion = true
    private var bigIconContext: Context? = null // 用来生成下拉图标的context

    companion object {
        val URL_MAP = hashMapOf(
            R.attr.hkLevel0Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/hk-price", R.string.common_basic_market_prices, 0),
            R.attr.hkLevel1Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/hk-price", R.string.common_l_realtime_quotes_2, 0),
            R.attr.hkLevel2Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/hk-price", R.string.common_l_depth_quotes, 0),
            R.attr.level2DownIcon to IconTextResources("", R.string.common_l_limited_1, 0),
            R.attr.level2LimitedIcon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/hk-price", R.string.common_l_downgrade, 0),
            R.attr.usLevel2Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/us-handicap-price", 0, 0),
            R.attr.USQuoteDownIcon to IconTextResources("", R.string.common_l_limited, 0),
            R.attr.USQuoteDown2Icon to IconTextResources("", R.string.common_l_limited_1, 0),
            R.attr.usLevel0Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/us-handicap-price", R.string.common_delay_1, 0),
            R.attr.usLevel1Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/us-handicap-price", R.string.common_l_market_std_quotes, 0),
            R.attr.usLevel1PIcon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/us-handicap-price", R.string.common_l_national_data, 0),
            R.attr.usArcaLevel2Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/us-price", R.string.common_nyse_arcabook_depth, 0),
            R.attr.usTotalViewLevel2Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/us-price", R.string.common_nasdaq_totalview_depth, 0),
            R.attr.usOTCLevel1Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/us-otc", R.string.common_l_realtime_quotes_2, 0),
            R.attr.usOTCLevel2Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/us-otc", R.string.common_l_depth_quotes, 0),
            R.attr.usOTCLevelDelayIcon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/us-otc", R.string.common_delay_1, 0),
            R.attr.futureLevel2Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/fut-price", R.string.common_l_depth_quotes, 0),
            R.attr.futureLevel1LimitedIcon to IconTextResources("", R.string.common_l_limited, 0),
            R.attr.futureLevel2LimitedIcon to IconTextResources("", R.string.common_l_limited_1, 0),
            R.attr.futureLevel1PlusIcon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/fut-price", R.string.common_level_plus_data, 0),
            R.attr.futureLevel1Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/fut-price", R.string.common_l_realtime_quotes_1, 0),
            R.attr.futureLevel1DelayIcon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/fut-price", R.string.common_delay_1, 0),
            R.attr.ukLevel1Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/uk-price", R.string.common_l_realtime_quotes_1, 0),
            R.attr.ukLevel0Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/uk-price", R.string.common_delay_1, 0),
            R.attr.siLevel2LimitedIcon to IconTextResources("", R.string.common_l_limited_1, 0),
            R.attr.siLevel2Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/sg-price", R.string.common_l_depth_quotes, 0),
            R.attr.siLevel1Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/sg-price", R.string.common_l_realtime_quotes_1, 0),
            R.attr.siLevel1DelayIcon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/sg-price", R.string.common_delay_1, 0),
            R.attr.auLevel0Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/au-price", R.string.common_l_manual_refresh, 0),
            R.attr.auLevel2Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/au-price", R.string.common_l_depth_quotes, 0),
            R.attr.nzLevel2Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/nz-price", R.string.common_l_depth_quotes, 0),
            R.attr.auLevel2LimitIcon to IconTextResources("", R.string.common_l_limited_1, 0),
            R.attr.auLevel1LimitIcon to IconTextResources("", R.string.common_l_limited, 0),
            R.attr.auLevel1DelayIcon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/au-price", R.string.common_delay_1, 0),
            R.attr.digiccyLevel2Icon to IconTextResources("", R.string.common_l_depth_quotes, 0),
            R.attr.digiccyLevel1Icon to IconTextResources("", R.string.common_l_realtime_quotes_1, 0),
            R.attr.cnLevel1Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/a-price", R.string.common_l_realtime_quotes_1, 0),
            R.attr.cnLevel0Icon to IconTextResources("${WebApi.URL_QUOTE_LEVEL}/docs/a-price", R.string.common_basic_market_prices, 0),
            R.attr.aStockUntradeableIcon to IconTextResources("", R.string.common_unable_to_trade, 0),
            R.attr.aStockBuyableIcon to IconTextResources("", R.string.common_buyable, 0),
            R.attr.aStockSellableIcon to IconTextResources("", R.string.common_close, 0)

        )
    }

    init {
        isProVersion = BaseUIPrefs.isProVersion()
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.layout_stock_detail_price_basic, this)
        val viewFinder = ViewFinder(this)
        layoutQuote = viewFinder.`$`(R.id.layout_quote)
        textPrice = viewFinder.`$`(R.id.text_stock_detail_price)
        textChangeValue = viewFinder.`$`(R.id.text_stock_detail_price_change)
        llYtn = viewFinder.`$`(R.id.ll_stock_detail_ytm)
        llYtn?.setOnClickListener {
            CommonDialogs.showBottomDialog(activity as BaseStockActivity,
                    base.stock.R.string.mobile_comm_common_ytm, base.stock.R.string.empty,
                    base.stock.R.string.mobile_comm_common_ytm_def, base.stock.R.string.common_i_know)

        }
        levelIconGroupView = viewFinder.`$`(R.id.image_stock_detail_group_view)
        levelIconGroupView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        levelIconGroupView.adapter = StockDetailBasicPriceHeaderLabelAdapter()
        levelIconGroupView.suppressLayout(true) // 禁止RecyclerView自己的Scroll 单纯用来显示状态icon
        ivGroupIcon = viewFinder.`$`(R.id.iv_icon)
        ivChange = viewFinder.`$`(R.id.iv_stock_detail_price_change)
        prePostMarketView = viewFinder.`$`(R.id.text_stock_detail_pre_post_market_lite)
        overnightMarketView = viewFinder.`$`(R.id.text_stock_detail_overnight_market_lite)
        //隐藏夜盘行情
        overnightMarketView.visibleOrGone(false)
        textCurrency = viewFinder.`$`(R.id.text_currency)
        anchorView = viewFinder.`$`(R.id.image_stock_detail_layout)
        anchorView.setOnClickListener {
            if (presenter?.contract?.isForex == true || presenter?.contract?.isBondYield == true || presenter?.contract?.isDigiccy == true) {
                //外汇、债券收益率、加密币点击icon直接交由presenter处理
                presenter!!.onClickMarketOrSplitOrShortable(R.id.iv_icon, activity!!)
            } else {
                showDropDownDialog()
                TrackUtils.onAppBehavior(AppBehaviorPropes("行情", "标的详情页", "权限图标_点击"))
            }
        }
        updateViewVisibleState()
        dropDownWindow = DropdownGridWindow(context)
        dropDownWindow.setOnDropdownItemClickListener { onDropdownItemClick(it) }
        vTagGreyMarket = viewFinder.`$`(R.id.tag_grey_market)

        //生成下拉Adapter使用BigIcon的Context
        bigIconContext = ContextThemeWrapper(context, R.style.StockDetailHeaderBigIcon)
    }

    /**
     *刷新控件
     * @param presenter presenter
     */
    fun updateView(presenter: AbStockPortraitBasicHeaderPresenter<*>?) {
        if (presenter == null) {
            textPrice!!.price = 0.0
            textChangeValue!!.text = "--"
            textCurrency.gone()
            levelIconGroupView.gone()
            vTagGreyMarket.gone()
            return
        }
        this.presenter = presenter
        ViewUtil.setVisibleOrGone(textCurrency, !TextUtils.isEmpty(presenter.getTradeCurrency()))
        textCurrency!!.text = presenter.getTradeCurrency()
        ViewUtil.setVisibleOrGone(vTagGreyMarket, presenter.isGreyMarket())
        //1、side icon data
        updateData()
        // 2、status icons
        levelIconGroupView.visible()
        levelIconGroupView.suppressLayout(false)
        (levelIconGroupView.adapter as? StockDetailBasicPriceHeaderLabelAdapter)?.addAll(miniIconIdList, true)
        levelIconGroupView.suppressLayout(true)

        if (presenter.contract.isForex || presenter.contract?.isBondYield == true) {
            ivGroupIcon.visible()
            ivGroupIcon?.setImageDrawable(ResourceUtil.getDrawableFromTheme(context,
                    R.attr.aStockUntradeableIcon))
            levelIconGroupView.gone()
        }
        val priceColor = presenter.getChangeColor()
        if (presenter.contract.isForex) {
            textPrice!!.priceColor = priceColor
        }
        textPrice!!.rise = presenter.contract.latestPrice - presenter.contract.preClose
        textPrice!!.priceFormatter = object : PriceAnimationView.PriceFormatter {
            override fun format(price: Double): String {
                if (presenter.contract.isForex) {
                    return NumberUtil.formatPrice(price,
                            (presenter.contract as StockMarket).maxScale,
                            (presenter.contract as StockMarket).maxScale)
                }
                return presenter.contract.formatPrice(price)
            }
        }
        textPrice!!.price = presenter.latestPrice
        //债券YTM描述展示
        if (presenter.contract.isBond) {  //bond YTM
            textPrice!!.priceColor = ResourceUtil.getColorFromTheme(context, R.attr.colorB1)
            textChangeValue!!.setTextColor(ColorConfigs.getColor((presenter.contract as StockMarket).ytm))
            llYtn!!.visibleOrGone(true)
            textChangeValue!!.text = presenter.contract.getYtmString((presenter.contract as StockMarket).ytm)
        } else { //other
            llYtn!!.visibleOrGone(false)
            textChangeValue!!.setTextColor(priceColor)
            textChangeValue!!.text = presenter.changeString.plus(" (")
                    .plus(presenter.changeRatioString).plus(")")
        }
        if (presenter.contract.latestPrice - presenter.contract.preClose > 0) {
            if (KernelPrefs.isRedDown()) {
                ivChange!!.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_arrow_green_up))
            } else {
                ivChange!!.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_arrow_red_up))
            }
            ivChange!!.imageTintList = ColorStateList.valueOf(ColorConfigs.getRiseColor())
            ivChange.visible()
        } else if (presenter.contract.latestPrice - presenter.contract.preClose < 0) {
            if (KernelPrefs.isRedDown()) {
                ivChange!!.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_arrow_red_down))
            } else {
                ivChange!!.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_arrow_green_down))
            }
            ivChange!!.imageTintList = ColorStateList.valueOf(ColorConfigs.getDownColor())
            ivChange.visible()
        } else {
            ivChange!!.gone()
        }

        if (presenter.contract?.isBond == true) {
            ivChange!!.gone()
        }
        textCurrency?.setOnClickListener {
            val stockDetail = QuoteModel.getStockDetail(presenter.contract.key)
            if (stockDetail?.isUkCurrency == true) {
                showGbxTips()
            }
        }
    }

    private fun updateViewVisibleState() {
        prePostMarketView.visibleOrGone(!isProVersion)
        anchorView.visibleOrGone(!AccountKernelModel.getInstance().isTouristMode && (isProVersion || (presenter?.contract != null && presenter?.contract?.isDigiccy == true)))
    }

    internal var gbxTips: Guide? = null
    private fun showGbxTips() {
        var maxWidth = -1
        textCurrency?.let { tv ->
            if (tv.measuredWidth > 0) {
                val outLocation = IntArray(2)
                tv.getLocationOnScreen(outLocation)
                maxWidth = AndroidUtil.getScreenWidth() - outLocation[0] - (tv.measuredWidth / 2)
            }
        }
        gbxTips = GuideHelper.show(GuideHelper.GuideEvent.GBX_TIPS, activity, textCurrency, object : Component {
            override fun getView(inflater: LayoutInflater): View? {
                val p = inflater.inflate(R.layout.layout_currency_tips, null)
                val textTips = p.findViewById<TextView>(R.id.text_currency_tips)
                val close = p.findViewById<View>(R.id.btn_close)
                if (maxWidth > 0) {
                    textTips.maxWidth = maxWidth - DensityUtil.dp2px(49f)
                }
                ViewUtil.addLink(textTips, R.string.common_gbx_is_in_pence_and, R.string.common_gbx_is_in_pence_and, true,
                        R.color.blue_2c2e3b) { v, s ->
                    val c = v.context
                    Navigations.startIndexExplainPage(c, presenter?.contract, 2)
                }
                close.setOnClickListener { gbxTips?.dismiss() }
                return p
            }

            override fun getAnchor(): Int = 4

            override fun getFitPosition(): Int = 16

            override fun getXOffset(): Int = 0

            override fun getYOffset(): Int = 0
        })
    }

    private fun updateData() {
        dataList.clear()
        miniIconIdList.clear()

        if (presenter == null) {
            return
        }

        // 隔夜
        if (presenter?.getShowOvernight() == true) {
            miniIconIdList.add(R.drawable.ic_overnight_icon_small)
            var url = "https://www.invest-help.example/help/detail/18228782"
            if (KernelService.getTradeService().isTBNZ) {
                url = "https://www.invest-help.example/help/detail/18228782"
            } else if (KernelService.getTradeService().isTFNZ || KernelService.getTradeService().isTBKIWI) {
                url = "https://www.invest-nz.example/help/detail/37859864"
            } else if (KernelService.getTradeService().isTBHK) {
                url = "https://www.invest-hk.example/help/detail/13531984"
            } else if (KernelService.getTradeService().isTBAU) {
                url = "https://www.invest-au.example/help/detail/15973794"
            } else if (KernelService.getTradeService().isTBMS) {
                url = "https://www.markets-app.example/help/detail/09314774"
            } else if (KernelService.getTradeService().isTBSG) {
                url = "https://www.invest-global.example/sg/help/detail/83255574"
            }
            dataList.add(DropdownGridWindow.ItemData(R.id.image_overnight,
                    R.drawable.ic_overnight_icon_big,
                    R.string.mobile_comm_common_supportsovernighttrading,
                    url))
        }

        // 对冲
        if (presenter?.getShowContra() == true) {
            miniIconIdList.add(R.drawable.ic_contra)
            dataList.add(DropdownGridWindow.ItemData(R.id.image_contra,
                    R.drawable.ic_contra_big,
                    R.string.mobile_comm_common_icon_supportcontra_title))
        }

        // 行情状态图标
        if (!CollectionUtil.isEmpty(presenter!!.marketStatusIconList)) {
            for (icon in presenter!!.marketStatusIconList) {
                val statusTitle = if (URL_MAP[icon] == null) 0 else URL_MAP[icon]!!.stringRes
                val url = URL_MAP[icon]?.url
                miniIconIdList.add(ResourceUtil.getDrawableResId(context, icon))
                dataList.add(DropdownGridWindow.ItemData(R.id.image_stock_detail_market_status,
                        ResourceUtil.getDrawableResId(bigIconContext, icon),
                        statusTitle,
                        url))
            }
        }
        // 股票的交易类型
        if (presenter!!.tradeStatusIconId != 0) {
            miniIconIdList.add(ResourceUtil.getDrawableResId(context, presenter!!.tradeStatusIconId))
            dataList.add(DropdownGridWindow.ItemData(R.id.imv_trade_status,
                    ResourceUtil.getDrawableResId(bigIconContext, presenter!!.tradeStatusIconId),
                    presenter!!.tradeStatusTextId))
        }

        // shortable只进行了不可做空的标记 不对可做空进行标记  由presenter决定
        if (presenter!!.isUnShortable() && !presenter!!.unTradableOrOnlyClose) {
            miniIconIdList.add(ResourceUtil.getDrawableResId(context, R.attr.cannotShortableIcon))
            dataList.add(DropdownGridWindow.ItemData(R.id.image_stock_detail_shortable,
                    ResourceUtil.getDrawableResId(bigIconContext, R.attr.cannotShortableIcon),
                    R.string.common_not_shortable))
        }
        // 融资
        if (presenter!!.isFinancing() && !presenter!!.unTradableOrOnlyClose) {
            miniIconIdList.add(ResourceUtil.getDrawableResId(context, R.attr.stockFinancing))
            if (presenter!!.isUnShortable()) {
                dataList.add(DropdownGridWindow.ItemData(R.id.image_stock_financing,
                        ResourceUtil.getDrawableResId(bigIconContext, R.attr.stockFinancing),
                        R.string.common_long_only))
            } else {
                dataList.add(DropdownGridWindow.ItemData(R.id.image_stock_financing,
                        ResourceUtil.getDrawableResId(bigIconContext, R.attr.stockFinancing),
                        R.string.common_long_and_short))
            }
        }
        //拆合股
        if (presenter!!.isShowSplit()) {
            var splitIcon = presenter!!.getSplitIcon()
            miniIconIdList.add(ResourceUtil.getDrawableResId(context, splitIcon))
            if (presenter!!.getSplitIcon() == R.attr.stockConsolidateIcon) {
                dataList.add(DropdownGridWindow.ItemData(R.id.image_stock_detail_split,
                        ResourceUtil.getDrawableResId(bigIconContext, splitIcon),
                        R.string.common_merge))
            } else {
                dataList.add(DropdownGridWindow.ItemData(R.id.image_stock_detail_split,
                        ResourceUtil.getDrawableResId(bigIconContext, splitIcon),
                        R.string.common_split))
            }
        }
        //弹窗碎股
        if (presenter?.isShowFracShareMiniIcon() == true) {
            miniIconIdList.add(R.drawable.ic_fractional_share)
            dataList.add(DropdownGridWindow.ItemData(R.id.image_stock_detail_fractional_share,
                    R.drawable.ic_fractional_share_big,
                    R.string.common_support_fractional_shares_opening))
        }
        // 展示PrePost功能
        val item = QuoteModel.getStockDetail(presenter!!.contract.key)
        val needShowPrePost = item != null && !item.isSymbolChanged && item.isHourTrading && !BaseUIPrefs.isProVersion()
        if (needShowPrePost == true) {
            prePostMarketView?.visibility = View.VISIBLE
            prePostMarketView?.setData(item!!, false)
        } else {
            prePostMarketView?.visibility = View.GONE
        }
    }


    fun setOnPriceClickListener(listener: View.OnClickListener) {
        layoutQuote?.setOnClickListener(listener)
    }

    fun setHostActivity(activity: Activity) {
        this.activity = activity
    }

    private fun showDropDownDialog() {
        dropDownWindow.setData(dataList)
        dropDownWindow.showAsDropDown(levelIconGroupView)
    }

    private fun onDropdownItemClick(data: DropdownGridWindow.ItemData?) {
        if (data == null) {
            return
        }
        TrackUtils.onActionClick("标的详情页", "右上角图标点击")
        if (data.id == R.id.image_stock_detail_fractional_share) {
            presenter!!.onClickFractionalShare(activity!!)
            TrackUtils.onAppBehavior(AppBehaviorPropes("行情", "标的详情页", "气泡内权限图标_点击").setParams(mapOf("entrance_type" to "支持开仓买入碎股")))
        } else {
            when (data.id) {
                R.id.image_stock_financing -> presenter!!.onClickFinancing(activity!!)
                R.id.image_contra -> {
                    val dialog = ContraDescDialog.newInstance()
                    // 取出被包装的原始Context作为宿主Activity
                    val viewContext = context
                    val hostContext = when (viewContext) {
                        is FontScaleContext -> viewContext.originalContext
                        is TigerThemeContext -> viewContext.originalContext
                        else -> viewContext
                    }
                    if (!AppCompatActivity::class.java.isAssignableFrom(hostContext.javaClass)) {
                        throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
                    }
                    dialog.show((hostContext as AppCompatActivity).supportFragmentManager, "")
                }
                else -> if (data.urlString != null && UrlUtils.isValid(data.urlString!!)) {
                    Navigations.startInnerBrowser(activity, data.urlString)
                } else {
                    presenter!!.onClickMarketOrSplitOrShortable(data.id, activity!!)
                }
            }
        }
    }

    fun setOnClickPrePostMarketListener(listener: View.OnClickListener) {
        prePostMarketView?.setOnClickListener(listener)
    }

    fun setOnClickOvernightMarketListener(listener: View.OnClickListener) {
        overnightMarketView?.setOnClickListener(listener)
    }

    fun setDefaultData() {
        presenter = null
    }

    class StockDetailBasicPriceHeaderLabelViewHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView)

    class StockDetailBasicPriceHeaderLabelAdapter : RecyclerArrayAdapter<Int, StockDetailBasicPriceHeaderLabelViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockDetailBasicPriceHeaderLabelViewHolder {
            val view = ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.FIT_END
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(DensityUtil.dp2px(2f), DensityUtil.dp2px(4f), DensityUtil.dp2px(2f), 0)
                }
            }
            return StockDetailBasicPriceHeaderLabelViewHolder(view)
        }

        override fun onBindViewHolder(holder: StockDetailBasicPriceHeaderLabelViewHolder, position: Int) {
            if (get(position) != null && get(position)?:0>0) {
                holder.itemView.background = ResourceUtil.getDrawable(get(position)?:0)
            }
        }

    }

}
