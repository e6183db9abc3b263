package com.quaroza.option.ui

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import base.stock.data.contract.ContractLeg
import base.stock.tools.GsonHelper
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stockdetail.R
import kotlin.jvm.internal.Ref

class OptionComboAnalysisFragment : BaseLoaderFragment() {

    lateinit var legs: List<ContractLeg>              // 期权腿
    private var stockLatestPrice: Double = 0.0        // 正股最新价

    private var onClickDone: (() -> Unit)? = null           // 点击完成的回调
    private var onClickRefresh: (() -> Unit)? = null            // 刷新的回调
    private var onClickTrade: (() -> Unit)? = null          // 点击交易的回调
    private var onSaveToWatchlistClick: ((checked: Boolean, contract: IBContract)->Unit)? = null               // 点击保存到自选的回调
    private var showPnlOnly: Boolean = false                // 是否只展示损益
    private var isBottomButtonOnlyDone: Boolean = false     // 底部按钮是否只有完成按钮
    private var comboSpread: Double? = null                 // 组合差价
    private var comboQty: Int? = null                       // 组合份数
    private var netCredit: Double? = null                   // 净信用/净损益
    private var isOptionComboActivity: Boolean = false        // 包装后期权组合页面使用的

    companion object {
        /**
         * @param legs 组合多条腿(不需要包装，传腿集合)
         */
        fun showOptionComboAnalysisDialog(fragmentManager: FragmentManager, legs: List<ContractLeg>,
                                          stockLatestPrice: Double, showPnlOnly: Boolean = false,
                                          isBottomButtonOnlyDone: Boolean = false,
                                          comboSpread: Double? = null,
                                          comboQty: Int? = null,
                                          netCredit: Double? = null,
                                          onClickTrade: (() -> Unit)? = null,
                                          onSaveToWatchlistClick: ((checked: Boolean, contract: IBContract)->Unit)? = null) {

            // The done callback is built before the dialog exists, so it reads the dialog through
            // this holder at click time. The holder is filled only after show(), so a done click
            // before then dismisses nothing.
            val baseBottomDialogRef: Ref.ObjectRef<BaseBottomDialog?> = Ref.ObjectRef()
            // 点击完成时关闭弹窗
            val view = OptionComboAnalysisFragment.newInstance(legs, stockLatestPrice, showPnlOnly, isBottomButtonOnlyDone, comboSpread, comboQty, netCredit, { baseBottomDialogRef.element?.dismiss() }, onClickTrade, onSaveToWatchlistClick = onSaveToWatchlistClick) ?: return
            val baseBottomDialog = BaseBottomDialog.newInstance(view)
            // P&L-only mode opens as a partial sheet. Otherwise it opens full screen.
            baseBottomDialog.setShowFullScreen(!showPnlOnly)
            baseBottomDialog.setBackgroundResId(R.drawable.bg_a1_top_radius_16)
            baseBottomDialog.show(fragmentManager, "")
            baseBottomDialogRef.element = baseBottomDialog
        }

        /**
         * @param legs 组合多条腿(不需要包装，传腿集合)
         * @param comboSpread 组合差价，为了展示数据，未涉及交互逻辑
         * @param comboQty 组合份数，为了展示数据，未涉及交互逻辑
         * @param netCredit 净信用/净损益，为了展示数据，未涉及交互逻辑
         * @param onClickTrade 点击交易按钮
         * @param isOptionComboActivity 是否包装后期权组合页面使用的
         */
        fun newInstance(legs: List<ContractLeg>,
                        stockLatestPrice: Double,
                        showPnlOnly: Boolean = false,
                        isBottomButtonOnlyDone: Boolean = false,
                        comboSpread: Double? = null,
                        comboQty: Int? = null,
                        netCredit: Double? = null,
                        onClickDone: (() -> Unit)? = null,
                        onClickTrade: (() -> Unit)? = null,
                        onClickRefresh: (() -> Unit)? = null,
                        isOptionComboActivity: Boolean = false,
                        onSaveToWatchlistClick: ((checked: Boolean, contract: IBContract)->Unit)? = null): OptionComboAnalysisFragment? {

            // An empty leg list yields no fragment, so callers must handle null.
            if (legs.isEmpty()) return null

            val fragment = OptionComboAnalysisFragment()
            val args = Bundle()
            // Legs go into the arguments as JSON. The callbacks below live only on this instance
            // and are never written to the arguments.
            args.putString("legs", GsonHelper.toJson(legs))
            args.putDouble("stockLatestPrice", stockLatestPrice)
            args.putBoolean("showPnlOnly", showPnlOnly)
            args.putBoolean("isBottomButtonOnlyDone", isBottomButtonOnlyDone)
            // Nullable values are stored only when present, so a missing key means null. Readers
            // must check the key rather than trust a default of 0.
            comboSpread?.let { args.putDouble("comboSpread", it) }
            comboQty?.let { args.putInt("comboQty", it) }
            netCredit?.let { args.putDouble("netCredit", it) }
            args.putBoolean("isOptionComboActivity", isOptionComboActivity)
            fragment.arguments = args

            fragment.onClickDone = onClickDone
            fragment.onClickTrade = onClickTrade
            fragment.onClickRefresh = onClickRefresh
            fragment.onSaveToWatchlistClick = onSaveToWatchlistClick
            return fragment
        }

        /**
         * Every condition must hold. && stops at the first false one, so the service checks run
         * only for US options.
         */
        fun isSupportOptionComboAnalysis(contract: IBContract): Boolean {
            return contract.isUsOption()                                                                           // 是美股期权
                    && KernelService.getAndroidService().isTradeUp().not()                                         // 非up
                    && KernelService.getTradeService().isTBAU().not()                                              // 非澳洲
                    && KernelService.getTradeService().isUsingOmnibus()                                            // 使用综合账户
                    && KernelService.getTradeService().isTBMS().not()                                              // 非美国账户
                    && FeaturesConfigModel.isFalse("MultiLagOptionsHide")                        // 功能未被配置隐藏
        }
    }
}
