/*
 * Runs when the exchange preview dialog is confirmed. It dismisses the dialog if one is set and
 * builds a TradeInfo from the activity's segment and the captured pair and amounts. It then asks
 * VerifyTradeCompat to verify the trade password before submitting through
 * ExchangeModel.cashExchangeOmnibus. The pair and amounts are fixed when the action is built,
 * while segType, convertForOption and the focus flag are read from the activity at submit time.
 */
package base.stock.trade.ui.currecyexchange

import base.stock.data.ExchangeType
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.trade.ui.TradePermissionDialogs

import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.trade.TradeInfo
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.utils.VerifyTradeCompat

import kotlin.jvm.internal.Ref

internal class ExchangeConfirmAction(
    private val dialog: Ref.ObjectRef<BaseBottomDialog?>,
    private val currencyActivity: CurrencyExchangeActivity,
    private val exchangeType: ExchangeType,
    private val sourceAmount: Double,
    private val targetAmount: Double,
) : () -> Unit {
    override fun invoke() {
        dialog.element?.dismissAllowingStateLoss()
        val tradeInfo = TradeInfo.createTradeInfo(
            currencyActivity.segType, exchangeType, sourceAmount, targetAmount,
        )
        VerifyTradeCompat.verifyTradePwd(currencyActivity.activity, tradeInfo) {
            // When isTUApp is true, submitting also needs omnibus or virtual use and no limit from
            // isVerificationInfoLimited; if either check fails, the callback ends without
            // submitting anything.
            if (SDKFeatureConfig.config.isTUApp) {
                if (ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()) {
                    if (TradePermissionDialogs.isVerificationInfoLimited(currencyActivity.context, null)) return@verifyTradePwd
                    // The last argument is true when input focus is not on the convert-to amount.
                    ExchangeModel.cashExchangeOmnibus(
                        currencyActivity.segType,
                        exchangeType,
                        sourceAmount,
                        targetAmount,
                        currencyActivity.convertForOption,
                        !currencyActivity.amountInputFocusOnConvertTo
                    )
                }
            } else {
                ExchangeModel.cashExchangeOmnibus(
                    currencyActivity.segType,
                    exchangeType,
                    sourceAmount,
                    targetAmount,
                    currencyActivity.convertForOption,
                    !currencyActivity.amountInputFocusOnConvertTo
                )
            }
        }

        TrackUtils.onActionClick("换汇预览弹窗", "提交换汇")
    }
}
