package com.quaroza.option.ui

import android.app.Activity
import base.stock.data.contract.ContractLeg
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionComboStrategy
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.PlaceOrderParam
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.MathUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.util.OptionsPathGuideHelper
import com.quaroza.quote.data.AllOptionsItem
import com.quaroza.quote.model.OptionModel2
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupTopCloseComponent
import com.quaroza.stockdetail.R
import kotlin.math.abs

class OptionComboAnalysisFragment : BaseLoaderFragment() {

    companion object

    private var isOptionComboActivity = false
    private var currentSelectedStrategyKey: String? = null
    private var currentSelectedStrategyKeyForTrade: String? = null
    private var strategies: List<OptionComboStrategy>? = null
    private var allOptions: List<AllOptionsItem>? = null
    internal var showPnlOnly: Boolean = false
    private var netCredit: Double? = null

    private var onClickTrade: (() -> Unit)? = null
    private var onSaveToWatchlistClick: ((Boolean, IBContract) -> Unit)? = null

    // Shows the guide popup pointing at the trade button
    private fun showTradeClickGuideStep(f: OptionComboAnalysisFragment) {
        val c = PopupTopCloseComponent(f.context, R.drawable.bg_guide_center_up_light, f.getString(R.string.mobile_comm_common_order_page), 2, 32, 0, 0)
        c.setOnCloseClickListener {
            OptionsPathGuideHelper.finish(f.context)
            TrackUtils.onActionClick("组合期权页", "退出组合期权引导")
        }
        GuideHelper.showPopupGuideWithoutFired(
            GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE,
            f.activity as Activity, f.getBottomLeftButton(), 102, DensityUtil.dp2px(8f),
            4,
            8,
            4,
            8,
            false,
            true,
            { _, _ ->
                f.getBottomLeftButton().performClick()
                // Guide ends after the simulated click, whether it was opened by the popup or
                // closed.
                OptionsPathGuideHelper.finish(f.context)
            },
            c
        )
        // Records that the path guide reached the trade step.
        OptionsPathGuideHelper.step(OptionsPathGuideHelper.GuideStep.StepOptionTrade)
    }

    private val legsOptionDetailMap: MutableMap<String, OptionDetail> = mutableMapOf()


    private fun onTradeClick() {
        if (ViewUtil.isFastClick()) {
            return
        }
        // The first leg's detail gates the whole trade flow; a tap before it loads does nothing.
        val optionDetail = legsOptionDetailMap[getLegOptionDetailMapKey(getLegs()[0])]
        if (activity == null || optionDetail == null) {
            return
        }

        if (ITradeNavigations.checkOptActPermission(requireActivity(), optionDetail)) {
            val contract = if (isSingleOption()) {
                getFirstOptionContract()
            } else {
                IBContract().apply { secType = SecType.MLEG }.apply {
                    // MLEG symbol is the first leg's symbol followed by the trade strategy key.
                    symbol = "${getLegs()[0].symbol} $currentSelectedStrategyKeyForTrade"
                    mlegKey = currentSelectedStrategyKeyForTrade
                    mlegName = getStrategyName().text?.toString()
                    mlegLegs = getLegs()
                }
            }
            if (!KernelService.getAccountService()
                    .isTradePermissionLimited(context)
            ) {
                if (!ITradeNavigations.isOauthTradePermissionLimited(
                        requireActivity(),
                        contract
                    )
                ) {
                    val tvContract = contract
                    ITradeNavigations.verifyTrade(requireActivity()) {
                        // Combo orders carry their legs in the contract; a single option needs the
                        // first leg's direction as the order side.
                        if (tvContract.isMLEG) {
                            ITradeNavigations.startPlaceOrder(
                                context,
                                PlaceOrderParam.build(tvContract)
                            )
                        } else {
                            ITradeNavigations.startPlaceOrder(
                                context,
                                PlaceOrderParam.build(
                                    tvContract,
                                    OrderOrientation.get(getLegs()[0].direction)
                                )
                            )
                        }
                    }
                }
            }
            // Runs whenever checkOptActPermission passes, even if the later permission checks stop
            // navigation. Tracking is sent only when no callback is set.
            if (onClickTrade == null) {
                TrackUtils.onActionClick("期权详情页", "mleg_place_order")
            } else {
                onClickTrade?.invoke()
            }
        }
    }

    // 保存到自选点击
    private fun onSaveToWatchlistClick() {
        // 单腿：直接复用其 OptionDetail 的规范化 symbol；
        // 多腿：只需确保所有腿提供“唯一字段序列 + legs 排序”，就必定能满足“不同展示顺序 -> 相同结果 key”。
        val optionDetail = legsOptionDetailMap[getLegOptionDetailMapKey(getLegs()[0])]
        val key = if (isSingleOption()) {
            // 单腿：由 OptionDetail 产出规范化 symbol
            optionDetail?.key
        } else {
            // 多腿需要先化简一下
            val gcdNum = MathUtils.getGCD(getLegs().map { it.size })
            // Multi-leg key is made order- and scale-independent: sizes are divided by their GCD,
            // so legs of size 2 and 4 become 1 and 2. Each leg's symbol string is then sorted and
            // joined with "|", so any display order gives the same key.
            getLegs().map {
                ContractLeg(it).apply {
                    // The GCD divides every size exactly, so this division leaves no remainder.
                    size = it.size / gcdNum
                    direction = it.direction
                }
            }.map { legs ->
                legs.toComplexSymbol()
            }.sorted().joinToString("|")// 按字段序列升序排序
        }

        // Nothing is saved until the first leg's OptionDetail has loaded.
        optionDetail?.also {
            if (isSingleOption()) {
                // isInPortfolio is read before togglePortfolio runs, so the negated flag reports
                // the state after the toggle: true means being added.
                onSaveToWatchlistClick?.invoke(
                    !KernelService.getQuoteService().isInPortfolio(key),
                    optionDetail
                )
                PortfolioModel.togglePortfolio(optionDetail, "0")
            } else {
                val contract =
                    IBContract(key, "", optionDetail.region.toString(), SecType.MLEG.toString())
                onSaveToWatchlistClick?.invoke(
                    !KernelService.getQuoteService().isInPortfolio(key),
                    contract
                )
                PortfolioModel.togglePortfolio(contract)
            }
        }
    }

    private fun updateStrategyTypeTitle(type: String?) {
        // A null type falls back to the "custom" label.
        getStrategyTypeTitle().text = type?.let {
            type
        } ?: ResourceUtil.getString(R.string.common_custom)
    }

    /**
     * Updates the net credit / net debit item of the strategy details
     */
    private fun updateStrategyDetailItemNetCredit() {
        if (isOptionComboActivity) {
            return
        }
        if (netCredit != null) {
            // A supplied netCredit wins over the manual sum; its sign picks the credit or debit
            // label and only the absolute amount is shown.
            val netCreditValue = netCredit!!
            getStrategyDetailItemNetCredit().setTitle(
                ResourceUtil.getString(if (netCreditValue >= 0) R.string.common_net_credit else R.string.common_net_debit)
            )
            getStrategyDetailItemNetCredit().setContent(formatPriceWithDollarSymbol(abs(netCreditValue)))
        } else {
            // When netCredit value is null, try to compute the net credit manually.
            if (currentSelectedStrategyKey == null) {
                return
            }
            // Partial leg data would give a wrong total, so wait until every leg's detail has
            // loaded.
            if (!hasLoadAllLegsOptionDetail()) {
                return
            }
            var hasInvalidPrice = false
            var credit = 0.0
            var debit = 0.0
            for (leg in getLegs()) {
                val historyOptionDetail = legsOptionDetailMap[getLegOptionDetailMapKey(leg)]
                if (historyOptionDetail == null) {
                    continue
                }
                val optionOrientation = OrderOrientation.get(leg.direction)
                val priceByMode = getPriceByMode(optionOrientation, historyOptionDetail)
                // A leg with no price still counts as invalid but is left out of the sums; a zero
                // price is summed and also marks the result invalid. Either way the title is still
                // chosen, but the amount shows "--".
                if (priceByMode == null) {
                    hasInvalidPrice = true
                    continue
                } else if (priceByMode == 0.0) {
                    hasInvalidPrice = true
                }
                if (optionOrientation == OrderOrientation.BUY) {
                    debit += priceByMode * leg.size
                } else {
                    credit += priceByMode * leg.size
                }
            }

            // Manual net is total sell premium minus total buy premium, times getShares(). For
            // example, selling 1 at 2.0 and buying 1 at 1.5 gives 0.5 net credit, or 50 with 100
            // shares.
            if (credit - debit >= 0) {
                getStrategyDetailItemNetCredit().setTitle(ResourceUtil.getString(R.string.common_net_credit))
                getStrategyDetailItemNetCredit().setContent(
                    if (hasInvalidPrice) "--" else formatPriceWithDollarSymbol(
                        (credit - debit) * getShares()
                    )
                )
            } else {
                getStrategyDetailItemNetCredit().setTitle(ResourceUtil.getString(R.string.common_net_debit))
                getStrategyDetailItemNetCredit().setContent(
                    if (hasInvalidPrice) "--" else formatPriceWithDollarSymbol(
                        (debit - credit) * getShares()
                    )
                )
            }
        }
    }

    /**
     * Format price with dollar symbol: $xx.xx or -$xx.xx
     */
    private fun formatPriceWithDollarSymbol(price: Double): String {
        val formatted = NumberUtil.formatPrice(abs(price))
        // Sign is applied outside the symbol: -1.5 becomes "-$" plus the formatted 1.5.
        return if (price >= 0) "\$${formatted}" else "-\$${formatted}"
    }

    private fun loadAllOptions() {
        // The option list is not needed in PnL-only mode or inside the combo activity.
        if (showPnlOnly || isOptionComboActivity) {
            return
        }
        val symbol = getLegs()[0].symbol
        OptionModel2.getOptionAllOptions(symbol).scheduleUIResumed(this)
            .whenComplete { resp, tr ->
                if (tr == null && resp.ret != null && resp.ret == 0) {
                    resp.items?.also {
                        allOptions = it
                    }
                } else {
                    tr?.message?.also { Toasts.show(it) }
                }
            }
    }

    private fun loadAllStrategies() {
        OptionModel2.getOptionAllStrategies().scheduleUIResumed(this).whenComplete { resp, tr ->
            if (tr == null && resp.ret != null && resp.ret == 0 && resp.items != null) {
                strategies = resp.items
                // Auto-select only when nothing is selected yet, so a reload never replaces the
                // user's choice.
                if (currentSelectedStrategyKey == null && resp.items!!.isNotEmpty()) {
                    val keys = getInitStrategyKeysFromStrategies() ?: return@whenComplete
                    if (keys.first != null && keys.second != null) {
                        onSelectedStrategy(keys.first!!, keys.second!!)
                    }
                }
            }
        }
    }

}
