/*
 * Shows one currency row of a cash section: its flag and name, an interest line, the balance and a
 * repay button. The adapter calls render, which takes the row's AssetsByCurrency from
 * PlainCashSection by sectionPosition and passes it to bind. Which interest views appear depends
 * on ElmeRioModel.isUninvestedCashSupported(). The balance shown depends on
 * CashSettingsLiteModel.dataField. A repay tap sends the section's first loanStatus entry for this
 * currency to iRepayment.
 */
package base.stock.trade.ui.portfoliosection.lite

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import base.stock.data.Currency
import base.stock.tiger.trade.data.omnibus.AssetsByCurrency
import base.stock.tiger.trade.model.CashSettingsLiteModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.format
import base.stock.tools.formatFloor
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.currecyexchange.IRepayment
import base.stock.trade.ui.portfoliosection.lite.data.PlainCashSection

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import com.quaroza.stock.utils.UIUtils

/**
 * iRepayment may be null, and then a repay tap only records the tracking event.
 */
internal class CashViewHolder(protected val adapter: PortfolioLiteSectionAdapter, itemView: View, private var iRepayment: IRepayment? = null) : BaseSectionAdapter.BaseSectionViewHolder(itemView) {
    val vDivider: View = itemView.findViewById(R.id.divider)
    val vImg: ImageView = itemView.findViewById(R.id.img)
    val vName: TextView = itemView.findViewById(R.id.name)
    val vLayoutInterest: View = itemView.findViewById(R.id.layout_interest)
    val vInterestKey: TextView = itemView.findViewById(R.id.interest_key)
    val vInterestValue: TextView = itemView.findViewById(R.id.interest_value)
    val vInterestNotice: View = itemView.findViewById(R.id.interest_notice)
    val vFullName: TextView = itemView.findViewById(R.id.full_name)
    val vRepayment: View = itemView.findViewById(R.id.repayment)
    val vCash: TextView = itemView.findViewById(R.id.cash)
    val vIdleCashInterest: TextView = itemView.findViewById(R.id.idle_cash_interest)

    init {
        // The label and the notice listener do not depend on the row, so they are set once here
        // and not in every bind.
        vInterestKey.text = ResourceUtil.getString(R.string.mobile_comm_common_interest) + ":"
        vInterestNotice.setOnClickListener {
            MessageDialogs.showMessage(
                it.context,
                ResourceUtil.getString(R.string.mobile_comm_common_interest_reminder)
            )
            // lite持仓页 利息说明按钮
            TrackUtils.onActionClick("Lite持仓页", "利息说明按钮")
        }
    }

    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        super.render(section, sectionPosition, position)
        if (section is PlainCashSection) {
            bind(section.getData(sectionPosition), section)
            // The divider is hidden only at section position 1 and shown at every other position.
            vDivider.visibleOrGone(sectionPosition != 1)
        }
    }

    fun bind(item: AssetsByCurrency?, section: PlainCashSection) {
        // A null item returns before any view changes, so a recycled holder keeps the text and
        // visibility from its last bind.
        item ?: return
        // A name that is not recognised maps to Currency.NULL, and the flag and names are then
        // taken from it.
        val currency = Currency.getCurrencyByName(item.currency, Currency.NULL)
        vImg.setImageResource(UIUtils.getNationalFlag(currency.region))
        vName.text = currency.name
        val uninvestedCashSupported = ElmeRioModel.isUninvestedCashSupported()
        if (uninvestedCashSupported) {
            vLayoutInterest.gone()
            vInterestNotice.gone()
            // && binds tighter than ||, so this reads NaN || (zero && not USD && not AUD). A NaN
            // value is hidden for any currency, and so is 0.0 for HKD. A USD or AUD row with 0.0
            // still shows the formatted zero.
            if (item.idleCashInterest.isNaN() || item.idleCashInterest == 0.toDouble() && currency != Currency.USD && currency != Currency.AUD) {
                vIdleCashInterest.gone()
                vFullName.text = currency.fullName
            } else {
                vIdleCashInterest.text = item.idleCashInterest.formatFloor()
                vIdleCashInterest.visible()
                vFullName.text = ResourceUtil.getString(
                    R.string.mobile_comm_common_accrued_interest_para,
                    currency.detailName
                )
            }
        } else {
            // In this mode the whole interest layout is hidden when the accrued interest is zero
            // or NaN.
            if (item.accruedInterest == 0.toDouble() || item.accruedInterest.isNaN()) {
                vLayoutInterest.gone()
                vInterestNotice.gone()
            } else {
                vLayoutInterest.visible()
                // The notice icon appears only on the row whose item is the same instance as
                // section.noticeData (===, not equals).
                vInterestNotice.visibleOrGone(item === section.noticeData)
                vInterestValue.text = item.accruedInterest.format()
            }
            vIdleCashInterest.gone()
            vFullName.text = currency.fullName
        }
        // The button needs all four conditions: not isTradeUp, a loan entry whose currency equals
        // this currency's name, the "OneClickRepayHide" flag reading false, and no contra account
        // in use.
        val needRepay = !KernelService.getAndroidService().isTradeUp &&
                section.loanStatus.any {
                    it.currency == currency.name
                } && FeaturesConfigModel.isFalse("OneClickRepayHide") && !TigerAccountModel.isUsingContra()
        vRepayment.visibleOrGone(needRepay)
        val dataField = CashSettingsLiteModel.dataField
        // Without contraAssetInfo, NaN goes to formatFloor. Any other dataField value, null
        // included, falls through to cashBalance.
        if (dataField == "OutstandingAmount") {
            vCash.text = (item.contraAssetInfo?.outstandingAmount ?: Double.NaN).formatFloor()
        } else if (dataField == "OffsetAmount") {
            vCash.text = (item.contraAssetInfo?.offsetAmount ?: Double.NaN).formatFloor()
        } else {
            vCash.text = item.cashBalance.formatFloor()
        }
        // The listener is set again on each bind so it captures this row's section and currency,
        // and it is set even when the button is hidden. With no matching loan, only the tracking
        // call runs.
        vRepayment.setOnClickListener {
            section.loanStatus.firstOrNull { it.currency == currency.name }?.let {
                iRepayment?.repay(it)
            }
            // lite持仓页 一键还款按钮
            TrackUtils.onActionClick("Lite持仓页", "一键还款按钮")
        }
    }

}
