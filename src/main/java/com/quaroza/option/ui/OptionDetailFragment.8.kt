package com.quaroza.option.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.contract.SecType
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.common.QuickModifyOrderProvider
import com.quaroza.common.SDKInterceptors
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.UrlUtils
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.quote.model.OptionModel
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.DropdownGridWindow
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.popup.PermissionIconDialogs
import com.quaroza.stockdetail.ui.widget.IconTextResources

class OptionDetailFragment : BaseLoaderFragment(), View.OnClickListener, AskBidPriceAmountView.OnClickAskOrBidListener, TimeCandleChartComboProvider, QuickModifyOrderProvider {

    private var contract: IBContract? = null
    private var permissonGroup: ViewGroup? = null
    private var contractInfo = ContractInfo()

    fun showDropDownDialog() {
        // Items appear in this order: trade status, questionnaire, quote level, option trade
        // level.
        val groupListData = mutableListOf<DropdownGridWindow.ItemData>()
        val questionnaireIcon = questoinnaireIcon
        val quoteIcon = getQuoteIcon(ContextThemeWrapper(context, R.style.StockDetailHeaderBigIcon))
        val tradableIcon: IconTextResources? = getTradableIcon(ContextThemeWrapper(context, R.style.StockDetailHeaderBigIcon))
        if (tradableIcon != null) {
            groupListData.add(DropdownGridWindow.ItemData(R.id.imv_trade_status, tradableIcon.drawableRes, tradableIcon.stringRes, ""))
        }
        for (questoinnaireIcon in questionnaireIcon) {
            groupListData.add(DropdownGridWindow.ItemData(R.id.imv_questionnaire_status, questoinnaireIcon.drawableRes, questoinnaireIcon.stringRes, WebApi.URL_QUALIFICATION))
        }
        // Throws if getQuoteIcon returns null; null entries inside the list are skipped.
        for (quote in quoteIcon!!) {
            if (quote != null) {
                groupListData.add(DropdownGridWindow.ItemData(R.id.image_stock_market_region, quote.drawableRes,
                        quote.stringRes, quote.url))
            }
        }
        val optionTradeLevelIcon = getOptionTradeLevelIcon(ContextThemeWrapper(context, R.style.StockDetailHeaderBigIcon))
        if (optionTradeLevelIcon != null) {
            groupListData.add(DropdownGridWindow.ItemData(R.id.image_stock_detail_option_trade_level,
                    optionTradeLevelIcon.drawableRes, optionTradeLevelIcon.stringRes, ""))
        }
        val dropDownWindow = DropdownGridWindow(context!!)
        dropDownWindow.setOnDropdownItemClickListener { itemData: DropdownGridWindow.ItemData ->
            if (itemData.id == R.id.image_stock_market_region) {
                // A quote item with a valid URL opens it in the inner browser; a missing or
                // invalid URL falls back to the quote-level dialog.
                if (itemData.urlString != null && UrlUtils.isValid(itemData.urlString)) {
                    Navigations.startInnerBrowser(context, itemData.urlString)
                } else {
                    showQuoteLevelDialog()
                }
            } else if (itemData.id == R.id.imv_questionnaire_status) {
                val quoteSurveyInterceptor = SDKInterceptors.quoteSurveyInterceptor
                // Nothing happens when no survey interceptor is registered; the page opens only
                // through the interceptor's callback.
                quoteSurveyInterceptor?.onQuoteSurveyClick {
                    Navigations.startInnerBrowser(context, itemData.urlString)
                }
            } else if (itemData.id == R.id.image_stock_detail_shortable) {
                MessageDialogs.showMessage(context, R.string.common_not_shortable, R.string.common_unshortable)
            } else if (itemData.id == R.id.imv_trade_status) {
                PermissionIconDialogs.showQuoteTipsDialog(context, R.id.imv_trade_status, getContract(), null, contractInfo)
            } else if (itemData.id == R.id.image_stock_detail_option_trade_level) {
                Navigations.startOptionUpgradePage(context)
            } else {
                MessageDialogs.showMessage(context, R.string.common_unable_to_trade, R.string.common_untradeable)
            }
        }
        dropDownWindow.setData(groupListData)
        // Requires the permission group view to be set before the dropdown is shown, as does a
        // non-null context above.
        dropDownWindow.showAsDropDown(permissonGroup!!)
    }

    private fun showQuoteLevelDialog() {
        // Requires contract to be set; the option detail is passed on as a possibly null
        // StockMarket.
        val optionDetail = OptionModel.getOptionDetail(contract!!.key)
        PermissionIconDialogs.showQuoteTipsDialog(context, R.id.image_stock_detail_market_status, contract, optionDetail as StockMarket?, contractInfo)
    }

    /**
     * Every method has an empty default, so implementers override only the events they need.
     */
    interface OptionDetailFragmentCallback {
        fun onUpdateToolbarSubtitle(contract: IBContract, useAnimation: Boolean, isShowPriceOnToolbar: Boolean) {}

        fun onLoadingData() {}

        fun onUpdateTitle(contract: IBContract) {}

        fun onLoadDataComplete() {}

        fun onOptionDetailUpdate(statusAndTime: String, priceInfo: String) {}
    }

    /**
     * 加载通用横幅
     */
    private fun loadCommonBanner() {
        StreamPopupMaterialModel.loadMaterialsByGroup(StreamPopupGroup.OptionDetailAds).scheduleUIResumed(this).whenComplete { t, _ ->
            if (t != null) {
                val list = ArrayList<StreamPopupMaterial>()
                for (streamPopupMaterial in t) {
                    if (streamPopupMaterial == null) continue
                    streamPopupMaterial.materialInfo ?: continue
                    val symbols = streamPopupMaterial.materialInfo.symbols
                    //symbolsType 为 0 且 symbols 为空时全部展示
                    val isAll = streamPopupMaterial.materialInfo.symbolsType!! == 0 && CollectionUtil.isEmpty(symbols)
                    if (!isAll) {
                        //类型是特定股票，判断该股票symbol是否在symbols中
                        symbols ?: continue
                        // A contract with an empty symbol can never match a symbol list, so such
                        // materials are dropped.
                        if (TextUtils.isEmpty(contract!!.symbol)) continue
                        if (!symbols.contains(contract!!.symbol)) continue
                    }
                    list.add(streamPopupMaterial)
                }
                commonBanner.showMaterials(list)
            } else {
                // A null result still clears the banner, so earlier materials are not left
                // showing.
                commonBanner.showMaterials(ArrayList())
            }
        }
    }

    enum class OptStatusActType {
        NULL,
        BUY, SELL, QUICK,
        QUICK_BUY, QUICK_SELL, QUICK_CUSTOM;

        /**
         * Enum constants are single shared instances, so this price is shared by every user of the
         * same constant and keeps its last value.
         */
        var price = Double.NaN

        /**
         * Null for NULL, QUICK and QUICK_CUSTOM; only the plain and quick buy/sell types map to a
         * side.
         */
        val orderOrientation: OrderOrientation?
            get() = when (this) {
                BUY, QUICK_BUY -> OrderOrientation.BUY
                SELL, QUICK_SELL -> OrderOrientation.SELL
                else -> null
            }
    }

    class PermissionIconsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class PermissionIconsAdapter(var listener: OnClickItemListener?) : RecyclerArrayAdapter<Int, PermissionIconsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionIconsViewHolder {
            val imageView = ImageView(parent.context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val lp = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            lp.setMargins(DensityUtil.dp2px(2f), DensityUtil.dp2px(4f), DensityUtil.dp2px(2f), 0)
            imageView.layoutParams = lp
            return PermissionIconsViewHolder(imageView)
        }

        override fun onBindViewHolder(holder: PermissionIconsViewHolder, position: Int) {
            // Only positive resource ids are bound; a null or zero id leaves the image and click
            // listener untouched.
            if (get(position) != null && get(position)!! > 0) {
                (holder.itemView as ImageView).setImageResource(get(position)!!)
                holder.itemView.setOnClickListener { listener?.onClick() }
            }
        }

        interface OnClickItemListener {
            fun onClick()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(contract: IBContract?, callback: OptionDetailFragmentCallback?): OptionDetailFragment {
            val fragment = OptionDetailFragment()
            val bundle = Bundle()
            // The contract goes into the arguments as a string under "option".
            bundle.putString("option", IBContract.toString(contract))
            fragment.arguments = bundle
            // The callback is held only on this instance and is not in the arguments bundle, so a
            // fragment the system recreates from its arguments has none.
            fragment.optionDetailFragmentCallback = callback
            return fragment
        }

        @JvmStatic
        fun newInstance(symbol: String, market: String, callback: OptionDetailFragmentCallback?): OptionDetailFragment {
            val contract = IBContract()
            contract.market = market
            contract.secType = SecType.OPT
            contract.symbol = symbol
            // Runs after market, type and symbol are set, as it is called last on the built
            // contract.
            contract.parseOptionKey()
            return newInstance(contract, callback)
        }

        private val questoinnaireIcon: List<IconTextResources>
            get() {
                // The feature flag hides the investor-qualification entry entirely, giving an
                // empty list.
                if (FeaturesConfigModel.isTrue("InvestorqualificationHide")) {
                    return ArrayList()
                }
                val questoinnaireIcon = ArrayList<IconTextResources>()
                // Otherwise exactly one icon: professional or non-professional once the
                // questionnaire is done, else incomplete. Rebuilt on every read.
                if (AccountKernelModel.getInstance().isProfessionalQuestionnaireDone) {
                    if (AccountKernelModel.getInstance().isProfessionalUser) {
                        questoinnaireIcon.add(IconTextResources(R.string.mobile_comm_common_investor_pro,
                                R.drawable.ic_professional_user))
                    } else {
                        questoinnaireIcon.add(IconTextResources(R.string.mobile_comm_common_investor_nonpro,
                                R.drawable.ic_not_professional_user))
                    }
                } else {
                    questoinnaireIcon.add(IconTextResources(R.string.mobile_comm_common_investor_incomplete, R.drawable.ic_investor_incomplete))
                }
                return questoinnaireIcon
            }
    }
}
