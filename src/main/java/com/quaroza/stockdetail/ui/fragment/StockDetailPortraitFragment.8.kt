package com.quaroza.stockdetail.ui.fragment

import android.text.TextUtils
import android.view.View
import base.stock.data.config.ColorConfigs
import base.stock.tools.TimeUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.FakeActionBar
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.option.ui.StockDetailOptionFragment
import com.quaroza.option.ui.widget.OptionTabMoreItemView
import com.quaroza.quote.model.FutureQuoteModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.IAStockNavigations
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener

class StockDetailPortraitFragment : BaseStockLoaderFragment(), AskBidPriceAmountView.OnClickAskOrBidListener, StockDetailBottomListener {

    private var stockDetail: StockDetail? = null
    private lateinit var actionBar: FakeActionBar
    lateinit var contract: IBContract

    private var isShowPriceOnToolbar: Boolean = false

    private var stockDetailOptionFragment: StockDetailOptionFragment? = null
    private var optionMoreTabContainer: OptionTabMoreItemView? = null
    /**
     * Each call builds a new fragment and menu view and replaces the ones stored before.
     */
    private fun initStockOptionDetailFragment():StockDetailOptionFragment{
        stockDetailOptionFragment = StockDetailOptionFragment()
        optionMoreTabContainer = OptionTabMoreItemView(context)
        // The tour entry is switched on only when the detail is loaded and is not an index.
        // Otherwise the view keeps its default visibility.
        if (stockDetail!=null&&!stockDetail!!.isIndex){
            optionMoreTabContainer?.setTourVisible(View.VISIBLE)
        }
        // The listener reads stockDetailOptionFragment when clicked, so after a later call it acts
        // on the newest fragment.
        optionMoreTabContainer!!.setOnMoreItemClickListener(object :  OptionTabMoreItemView.OnMoreItemClickListener{
            override fun onMoreItemClickListener(id: Int, isSelect: Boolean) {
                if (id == R.id.op_tab_setting) {
                    if (stockDetailOptionFragment != null) {
                            stockDetailOptionFragment!!.onMoreSettingClick()
                        }
                    } else if (id == R.id.op_tab_lock) {
                    if (stockDetailOptionFragment != null) {
                        stockDetailOptionFragment!!.onLockTabClick(isSelect)
                    }
                    // the menu stays open after toggling the lock
                    return
                } else if (id == R.id.op_tab_tourial) {
                    if (stockDetailOptionFragment != null) {
                        stockDetailOptionFragment!!.onTourTabClick()
                    }
                }
                // Setting, tour and any other item close the menu here. Only the lock toggle
                // returns before this line.
                ViewUtil.dismissDialog(optionMoreTabContainer)
            }
        })
        return stockDetailOptionFragment!!
    }



    private fun initMaterialTab(): BaseStockDetailFragment {
        return when {
            contract.isCn -> IAStockNavigations.getAStockDetailMaterialFragment()
            contract.isDigiccy -> DigiccyDetailMaterialFragment()
            // Every contract that is not CN or digiccy gets the US fragment, whether listed here
            // or not.
            contract.isUs || contract.isUk || contract.isHk || contract.isSi || contract.isAu -> USStockDetailMaterialFragment()
            else -> USStockDetailMaterialFragment()
        }
    }

    private fun initFinanceTab(): BaseStockDetailFragment {
            return when {
                contract.isCn -> IAStockNavigations.getAStockDetailFinanceFragment()
                else -> CommonStockDetailFinanceFragment()
            }
    }

    private fun initProfileTab(): BaseStockDetailFragment {
        return when {
            contract.isCn -> IAStockNavigations.getAStockDetailMaterialFragment()
            else -> USStockDetailMaterialFragment()
        }
    }

    private fun setToolbarSubtitle(useAnimation: Boolean) {
        if (useAnimation) {
            if (isShowPriceOnToolbar) {
                actionBar.setSubtitleAnimation(R.anim.slide_bottom_in, R.anim.slide_up_out)
            } else {
                actionBar.setSubtitleAnimation(R.anim.slide_up_in, R.anim.slide_bottom_out)
            }
        } else {
            actionBar.clearSubtitleAnimation()
        }

        // The animation is set or cleared before this check, so it still applies while no detail
        // is loaded.
        if (stockDetail == null) return

        if (isIpo()) {
            if (stockDetail?.getGreyMarketDetail() != null) {
                val greyDetail = QuoteModel.getGreyDetail(contract.key)
                if (greyDetail != null) {
                    if (isShowPriceOnToolbar) {
                        actionBar.setSubtitle(greyDetail.priceInfoString)
                        setSubTitleIcon()
                    } else
                        actionBar.setSubtitle(greyDetail.statusAndTime)
                } else
                    actionBar.setSubtitle("")
            } else {
                actionBar.setSubtitle(stockDetail?.ipoDetail?.getActionBarSubTitle(stockDetail?.latestTime) ?: "")
            }
        } else {
            if (isShowPriceOnToolbar) {
                actionBar.setSubtitle(stockDetail!!.priceInfoString)
                setSubTitleIcon()
            } else {
                // Futures skip this branch even when statusAndTime is set. If neither branch
                // matches, the previous subtitle stays as it was.
                if (!TextUtils.isEmpty(stockDetail!!.statusAndTime)&&!contract.isFuture) {
                    actionBar.setSubtitle(stockDetail!!.statusAndTime)
                    // This clears an arrow left over from price mode.
                    actionBar.setSubTitleIcon(0)
                    if(contract.isBond){
                        actionBar.titleWidth = 500f
                    }
                }else if (contract.isFuture&&!TextUtils.isEmpty(FutureQuoteModel.getZoneId(stockDetail))) {
                    var marketStatus = FutureQuoteModel.getMarketStatus(contract)
                    // The detail's own market status wins. The model's status is used only when
                    // the detail has none.
                    marketStatus = if(stockDetail!!.marketStatus!=null){
                        stockDetail!!.marketStatus
                    }else
                        marketStatus
                    // The quote time is formatted in the future's own zone, and the zone label is
                    // appended after it.
                    val time = TimeUtil.toString(stockDetail!!.quoteTime, "MM/dd HH:mm:ss", FutureQuoteModel.getZoneId(stockDetail))
                    actionBar.setSubtitle("${marketStatus} ${time} ${FutureQuoteModel.getZone(stockDetail)}")
                    actionBar.setSubTitleIcon(0)
                }
            }
        }
    }

    private fun setSubTitleIcon() {
        if (stockDetail == null) return
            // The arrow comes from the sign of latestPrice minus preClose. For example, 10.5 minus
            // 10 gives 0.5, which shows an up arrow. isRedDown swaps only the arrow drawable,
            // while the tint stays the rise or down colour.
            if (stockDetail!!.latestPrice - stockDetail!!.preClose > 0) {
                if (KernelPrefs.isRedDown()) {
                    actionBar.setSubTitleIcon(R.drawable.ic_arrow_green_up, ColorConfigs.getRiseColor())
                } else {
                    actionBar.setSubTitleIcon(R.drawable.ic_arrow_red_up, ColorConfigs.getRiseColor())
                }
            } else if (stockDetail!!.latestPrice - stockDetail!!.preClose < 0) {
                if (KernelPrefs.isRedDown()) {
                    actionBar.setSubTitleIcon(R.drawable.ic_arrow_red_down, ColorConfigs.getDownColor())
                } else {
                    actionBar.setSubTitleIcon(R.drawable.ic_arrow_green_down, ColorConfigs.getDownColor())
                }
            } else
                actionBar.setSubTitleIcon(0)
    }

}
