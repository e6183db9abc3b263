/*
 * Shows the user's trading accounts in a switch list and keeps one mutable SwitchData per account
 * in a map keyed by the account object. initData rebuilds that map with defaults when the adapter
 * is built and on each updateAccounts. updateData then fills in detail text, the currency label,
 * the current-account flag and, for virtual accounts, the checked and checkable flags. Binding
 * reads only the map, so updateData must run after construction or updateAccounts, or rows show
 * blank details. In NORMAL state the icon marks the current account; in MODIFY it marks virtual
 * accounts the user toggles, which getCheckedVirtualIds collects.
 */
package base.stock.trade.ui.accountswitch

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.formatFloor
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.account.IStatus
import com.quaroza.kernel.data.account.ProcessStatus
import com.quaroza.kernel.data.account.Status2
import com.quaroza.kernel.data.account.VirtualAccount
import com.quaroza.kernel.oauth.AccountKernelModel
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * state should be NORMAL or MODIFY; with any other value setItemViews sets no icon image, and only
 * checkable rows are enabled.
 */
class TradeAccountSwitchListAdapter(context: Context?, accounts: List<IStatus?>?, @STATE val state: String) : SwitchAccountAdapter<TradeAccountSwitchListAdapter.ViewHolder>(context, accounts) {

    /**
     * Keys are the objects in the account list; a row whose item has no entry is drawn as disabled
     * unless state is NORMAL.
     */
    val data = HashMap<IStatus, SwitchData>()

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    annotation class STATE

    init {
        initData()
    }

    override fun updateAccounts(accounts: List<IStatus?>) {
        super.updateAccounts(accounts)
        initData()
    }

    /**
     * Only virtual accounts start checkable, and every other field resets to its default, so
     * earlier updateData results are lost; a null entry in the list throws at the !! cast.
     */
    private fun initData() {
        data.clear()
        accounts.forEach { account ->
            data[account!!] = TradeAccountSwitchListAdapter.SwitchData(isCheckable = account is VirtualAccount)
        }
    }

    /**
     * Clicks on a non-checkable row change nothing and trigger no redraw; a checkable row flips,
     * e.g. unchecked to checked, and the whole list is redrawn.
     */
    fun updateDataAfterClick(position: Int) {
        getItem(position)?.let {
            data[it]?.apply {
                if (isCheckable) {
                    isChecked = !isChecked
                    notifyDataSetChanged()
                }
            }
        }
    }

    fun updateData() {
        // The list is empty when getVirtualItems returns null, so in MODIFY a virtual row is then
        // checked only through the not-open rule below.
        val visibleVirtual = TigerAccountModel.getVirtualItems()?.filter { it.isDisplayable } ?: arrayListOf()
        data.entries.forEach { it ->
            when (it.key.account) {
                // These keys are cast to Status2, so a key of another type carrying one of these
                // account values would throw ClassCastException.
                Account.IB_FD, Account.IB_ND, Account.OMNIBUS ->  {
                    (it.key as Status2).let { ib ->
                        it.value.detail = getAdapterDetail(KernelService.getOpenAccountService().getProcessStatusByCustomerId(ib.customerId), ib.isDeposited, TigerAccountModel.isUsingActualAccountByCustomerId(ib.customerId), it.key)
                        it.value.currency = getAdapterCurrency(ib.isDeposited, TigerAccountModel.isUsingActualAccountByCustomerId(ib.customerId))
                        it.value.isCurrentAccount = TigerAccountModel.isUsingActualAccountByCustomerId(ib.customerId)
                    }
                }
                Account.VIRTUAL -> (it.key as VirtualAccount).let { virtual ->
                    val id = virtual.accountId
                    // ps matters only when the account is not active, because getAdapterDetail
                    // reads the status only on its not-deposited branch.
                    val ps = if (virtual.notOpenAccount) {
                        ProcessStatus.defaultStatus().apply { btnText = ResourceUtil.getString(R.string.common_open_a_demo_account) }
                    } else null
                    it.value.detail = getAdapterDetail(ps, VirtualAccountModel.isActiveId(id), TigerAccountModel.isCurrentVirtualAccount(id), it.key)
                    it.value.currency = getAdapterCurrency(VirtualAccountModel.isActiveId(id), TigerAccountModel.isCurrentVirtualAccount(id))
                    it.value.isCurrentAccount = TigerAccountModel.isCurrentVirtualAccount(id)
                    // In MODIFY a row is checked if its id is among the displayable virtual items,
                    // or it is a local not-open account while not-open accounts are set to be
                    // shown; in any other state it is unchecked.
                    it.value.isChecked = if (state == MODIFY) {
                        visibleVirtual.find { it.accountId == id } != null || (VirtualAccountModel.isLocalVirtualAccountNotOpen(id) && TigerAccountModel.isDisplayNotOpenVirtualAccount())
                    } else false
                    // This overrides initData: the current virtual account cannot be toggled, and
                    // because it is not checkable, getCheckedVirtualIds always returns its id.
                    it.value.isCheckable = !it.value.isCurrentAccount
                    it.value.isVirtualNotOpened = virtual.notOpenAccount
                }
                // Only the detail is set for TMP; the currency and flags keep their defaults.
                Account.TMP -> it.value.detail = ResourceUtil.getString(R.string.common_open_now)
                else -> {}
            }
        }
        notifyDataSetChanged()
    }

    /**
     * An entry is kept unless it is checkable and unchecked, and only virtual accounts with a
     * non-null id count. A checked row and any non-checkable row, such as the current account,
     * both end up in the set.
     */
    fun getCheckedVirtualIds(): Set<String> {
        val ids = HashSet<String>()
        data.entries
                .filter { (it.value.isCheckable && !it.value.isChecked).not() && it.key is VirtualAccount }
                .forEach { it.value.apply { ((it.key) as VirtualAccount).accountId?.let { it1 -> ids.add(it1) } } }
        return ids
    }

    override fun createViewHolder(convertView: View) = ViewHolder(convertView)

    /**
     * The row is filled only when both the holder and the map entry exist; otherwise only what the
     * superclass binds is shown.
     */
    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        super.onBindViewHolder(holder, position)
        val itemData = data[getItem(position)]
        if (itemData != null && holder != null) {
            holder.setItemViews(itemData, position)
        }
    }

    override fun getItemLayout() = R.layout.layout_trade_account_switch_list_item

    inner class ViewHolder(view: View) : SwitchAccountAdapter.ViewHolder() {

        private val checkIcon: ImageView = view.findViewById(R.id.check_icon)
        private val name: TextView = view.findViewById(R.id.name)
        private val detail: TextView = view.findViewById(R.id.detail)
        private val desc: TextView = view.findViewById(R.id.desc)
        private val currency: TextView = view.findViewById(R.id.currency)
        private val cardContainer: View = view.findViewById(R.id.card_container)
        private val virtualTag: View = view.findViewById(R.id.virtual_tab)

        fun setItemViews(data: SwitchData, position: Int) {
            detail.text = data.detail
            // Blank detail or currency text hides its view instead of leaving an empty gap.
            detail.visibleOrGone(data.detail.isNotBlank())
            currency.text = data.currency
            currency.visibleOrGone(data.currency.isNotBlank())
            if (isViewEnabled(data)) {
                val account = getItem(position)
                // The icon is hidden for a second account with no customerId, and for a contra
                // account that is not yet deposited.
                if ((account is Status2 && TigerAccountModel.isSecondAccount(account) && account.customerId == null) || (account.isContra && !account.isDeposited)) {
                    checkIcon.gone()
                } else {
                    checkIcon.visible()
                    // In NORMAL the selected icon marks the account in use; in MODIFY it marks a
                    // checked row, and only checkable rows can show as selected.
                    when (state) {
                        NORMAL -> {
                            checkIcon.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.homeSwitchAccount))
                            checkIcon.isSelected = data.isCurrentAccount
                        }
                        MODIFY -> {
                            checkIcon.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.homeEditAccount))
                            checkIcon.isSelected = data.isChecked && data.isCheckable
                        }
                    }
                }
                name.setTextColor(ResourceUtil.getColor(R.color.grey_2c))
                currency.setTextColor(ResourceUtil.getColor(R.color.grey_2c))
                detail.setTextColor(ResourceUtil.getColor(R.color.grey_2c))
            } else {
                checkIcon.gone()
                name.setTextColor(ResourceUtil.getColor(R.color.grey_a6))
                currency.setTextColor(ResourceUtil.getColor(R.color.grey_a6))
                detail.setTextColor(ResourceUtil.getColor(R.color.grey_a6))
            }
            // This runs last, so a virtual account that is not opened never shows an icon,
            // whatever the state.
            if (data.isVirtualNotOpened) checkIcon.gone()
        }

        override fun bindTempViews(account: Status2) {
            name.setText(R.string.mobile_comm_common_prime_account)
            virtualTag.gone()
            desc.setText(R.string.common_margin_trading_stocks_and_options)
            ViewUtil.setBackground(cardContainer, ResourceUtil.getDrawable(R.drawable.bg_actual_account))
            // The card follows the same enable rule as the row text, so in MODIFY a non-checkable
            // card is disabled.
            cardContainer.isEnabled = isViewEnabled(account)
        }

        override fun bindIbViews(account: Status2) {
            name.text = TigerAccountModel.getAccountName2(account, false, true)
            virtualTag.gone()
            desc.setText(R.string.common_margin_trading_stocks_and_options)
            ViewUtil.setBackground(cardContainer, ResourceUtil.getDrawable(R.drawable.bg_actual_account))
            cardContainer.isEnabled = isViewEnabled(account)
        }

        override fun bindBsViews(account: Status2) {
            virtualTag.gone()
            name.text = TigerAccountModel.getAccountName2(account, false, true)
            desc.setText(if (account.isContra) R.string.mobile_comm_common_cash_boost_switchaccount_ad else R.string.common_faster_account_opening_no_minimum)
            ViewUtil.setBackground(cardContainer, ResourceUtil.getDrawable(R.drawable.bg_actual_account))
            cardContainer.isEnabled = isViewEnabled(account)
        }

        override fun bindVirtualViews(account: VirtualAccount) {
            // TextUtils.isEmpty is true for both null and empty text, so either case falls back to
            // the default name; the description works the same way.
            name.text = if (TextUtils.isEmpty(account.name)) ResourceUtil.getString(R.string.common_tiger_demo_account) else account.name
            virtualTag.visible()
            desc.text = if (TextUtils.isEmpty(account.description)) ResourceUtil.getString(R.string.common_easy_experience_trading) else account.description
            ViewUtil.setBackground(cardContainer, ResourceUtil.getDrawable(R.drawable.bg_virtual_account))
            cardContainer.isEnabled = isViewEnabled(account)
        }

        private fun isViewEnabled(account: IStatus): Boolean {
            return isViewEnabled(data[account])
        }

        private fun isViewEnabled(switchData: TradeAccountSwitchListAdapter.SwitchData?): Boolean {
            // NORMAL enables every row; in any other state a row needs a map entry marked
            // checkable.
            return state == NORMAL || switchData != null && switchData.isCheckable
        }
    }

    /**
     * A currency label is shown only for a deposited account that is in use. It takes the
     * preferred asset currency, or the assets' own currency when the preference is Currency.NULL,
     * and wraps it in full-width parentheses.
     */
    private fun getAdapterCurrency(isDeposit: Boolean, isCurrentAccount: Boolean): String {
        return if (isDeposit && isCurrentAccount) {
            val currency = TradePrefs.getAssetCurrency()
            ("（" + (if (currency == Currency.NULL) ElmeRioDataModel.getAssets(false).currency else currency).name + "）")
        } else {
            ""
        }
    }

    /**
     * Not deposited gives a button text. Deposited but not in use gives an activated or funded
     * message, with contra accounts taking the activated one. Deposited and in use gives the
     * floored net liquidation, computed per account type, and any other account type gives an
     * empty string.
     */
    private fun getAdapterDetail(status: ProcessStatus?, deposit: Boolean, currentIsActive: Boolean, account:IStatus): String {
        return if (deposit) {
            if (currentIsActive) {
                if (account.account == Account.VIRTUAL) {
                    // The aggregated net liquidation comes first, and NaN is used if it is null.
                    // Without an aggregate, the sum is SEC plus FUT when futures are permitted;
                    // for example, 1000 SEC plus 200 FUT with permission gives 1200, and without
                    // permission gives 1000.
                    formatFloor(if (ElmeRioDataModel.virtualInstance().aggregationAsset?.aggregated != null) ElmeRioDataModel.virtualInstance().aggregationAsset!!.aggregated!!.netLiquidation ?: Double.NaN else {
                        val assetCurrency = TradePrefs.getAssetCurrency()
                        (ElmeRioDataModel.getNetLiquidation(SegType.SEC, assetCurrency) +
                                (if (ElmeRioModel.isCurrentAccountHasFutPermission()) ElmeRioDataModel.getNetLiquidation(SegType.FUT, assetCurrency) else 0.0))
                    })
                } else if (account.account == Account.OMNIBUS && account is Status2) {
                    // This follows the same rule as the virtual case, but the fallback also adds
                    // FUND and DIGI net liquidation when the omnibus holds those assets.
                    formatFloor(if (ElmeRioDataModel.omnibusInstance().aggregationAsset?.aggregated != null) ElmeRioDataModel.omnibusInstance().aggregationAsset!!.aggregated!!.netLiquidation ?: Double.NaN else {
                        val assetCurrency = TradePrefs.getAssetCurrency()
                        (ElmeRioDataModel.getNetLiquidation(SegType.SEC, assetCurrency) +
                                (if (ElmeRioModel.isCurrentAccountHasFutPermission()) ElmeRioDataModel.getNetLiquidation(SegType.FUT, assetCurrency) else 0.0) +
                                (if (ElmeRioDataModel.hasOmnibusFundAsset()) ElmeRioDataModel.getNetLiquidation(SegType.FUND, assetCurrency) else 0.0) +
                                (if (ElmeRioDataModel.hasOmnibusDigiccyAsset()) ElmeRioDataModel.getNetLiquidation(SegType.DIGI, assetCurrency) else 0.0))
                    })
                } else if (account.account == Account.IB_FD || account.account == Account.IB_ND) {
                    formatFloor(TradePrefs.getAssetCurrency().let {
                        // For these accounts no aggregate is used: the omnibus securities asset is
                        // read when both checks pass, and the plain SEC segment otherwise.
                        if (KernelService.getAndroidService().isTradeUp() && AccountKernelModel.isMarsco())
                            ElmeRioDataModel.getOmnibusSecAsset().getNetLiquidation(it)
                        else ElmeRioDataModel.getNetLiquidation(SegType.SEC, it)
                    })
                } else ""
            } else {
                ResourceUtil.getString(if (account.isContra) R.string.mobile_comm_common_contra_account_activated else R.string.common_account_funded)
            }
        } else {
            // A null status falls back to the default process status's button text.
            status?.btnText ?: ProcessStatus.defaultStatus().btnText
        }
    }

    /**
     * isCheckable has no default, so every entry must say whether it can be toggled; the other
     * fields are filled in by updateData and changed in place.
     */
    class SwitchData(var detail: String = "",
                     var currency: String = "",
                     var isCheckable: Boolean,
                     var isChecked: Boolean = false,
                     var isCurrentAccount: Boolean = false,
                     var isVirtualNotOpened: Boolean = false)

    /**
     * These are the only values that setItemViews and updateData branch on for state.
     */
    companion object {
        const val NORMAL = "normal"
        const val MODIFY = "modify"
    }
}
