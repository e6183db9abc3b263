/*
 * Shows the trading accounts the user can switch between, plus an edit mode for choosing which
 * accounts appear in that list. setEdit rebuilds the list adapter in "modify" or "normal" mode,
 * and getAccountsList supplies its items from SwitchAccountModel. Outside edit mode a tap switches
 * account or opens an account-opening page. In edit mode, save posts the checked ids; a successful
 * MODIFY_SWITCH_ACCOUNT sets isPostAccounts, and the next ACCOUNT_STATUS_CHANGED then ends edit
 * mode. The other broadcast handlers refresh the adapter only while not editing, so the edit list
 * is left alone.
 */
package base.stock.trade.ui.accountswitch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import base.stock.consts.Event
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.SwitchAccountModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.account.IStatus
import com.quaroza.kernel.data.account.Status2
import com.quaroza.kernel.data.account.VirtualAccount
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IOpenNavigations
import com.quaroza.stock.ui.BaseLoaderFragment

import kotlin.math.abs

/**
 * The host can read isEdit and can react through onEditModeChanged and
 * onAccountNotOpenedCardClick.
 */
class TradeAccountSwitchFragment : BaseLoaderFragment(), AdapterView.OnItemClickListener {

    private lateinit var listView: ListView
    private lateinit var modifyAccountSwitchListTips: View
    private var isEdit: Boolean = false
    /**
     * Set only by a successful MODIFY_SWITCH_ACCOUNT while editing, and cleared whenever edit mode
     * ends; it lets a status change close edit mode only after a save.
     */
    private var isPostAccounts: Boolean = false
    /**
     * When false, getAccountsList drops virtual accounts; it is read each time the list is built,
     * so a change shows on the next rebuild.
     */
    var containVirtualAccount = true

    fun isEdit(): Boolean = isEdit

    var onEditModeChanged: ((Boolean) -> Unit)? = null

    /**
     * isEdit is assigned before updateListView because both the adapter mode and the account
     * source depend on it; the tips view must already be bound, so this runs only after
     * onViewCreated.
     */
    private fun setEdit(edit: Boolean) {
        this.isEdit = edit
        if (!edit) {
            isPostAccounts = false
        }
        updateListView()
        onEditModeChanged?.invoke(isEdit)
        modifyAccountSwitchListTips.visibility = if (!edit) View.GONE else View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_trade_account_switch, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound before setEdit(false), which uses both listView and the tips view.
        requireView().apply {
            progressBar = findViewById(R.id.progress_bar)
            listView = findViewById(R.id.listView)
            modifyAccountSwitchListTips = findViewById(R.id.modify_account_switch_list_tips)
        }
        listView.onItemClickListener = this
        setEdit(false)
    }

    /**
     * Saving does not leave edit mode by itself; edit mode ends once the server accepts the change
     * and account status has been refreshed.
     */
    fun toggleSaveOrEdit() {
        if (isEdit) {
            save()
        } else
            changeToEditMode()
    }

    override fun onResume() {
        super.onResume()
        AccountStatusModel.refreshAuthStatus()
        KernelService.getOpenAccountService().refreshProcessAndExtraInfo()
        VirtualAccountModel.loadVirtualAccounts(Event.GET_VIRTUAL_ACCOUNTS)
        val adapter = currentListAdapter
        // Redraws with the data already held while the loads started above are still running.
        adapter?.updateData()
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ACCOUNT_STATUS_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!isEdit) {
                    // When the current account id differs from the last one seen, a deposit
                    // account reloads total assets at once, skipping the 6000 ms limit. On the
                    // first event the stored id is null, so this is skipped.
                    if (lastAccountIdByStatusChanged != null && lastAccountIdByStatusChanged != TigerAccountModel.getCurrentAccountId()) {
                        if (TigerAccountModel.isDeposit()) {
                            lastLoadAfterStatusChanged = System.currentTimeMillis()
                            ElmeRioModel.loadTotalAssets()
                        }
                    }

                    lastAccountIdByStatusChanged = TigerAccountModel.getCurrentAccountId()
                    // Limits reloads to one per 6000 ms. Because the stored time starts at 0, the
                    // first event always passes; a second event 3000 ms later is skipped. abs
                    // covers a clock that moves backwards.
                    if (abs(System.currentTimeMillis() - lastLoadAfterStatusChanged) > 6000) {
                        if (TigerAccountModel.isDeposit()) {
                            lastLoadAfterStatusChanged = System.currentTimeMillis()
                            ElmeRioModel.loadTotalAssets()
                        }
                        KernelService.getOpenAccountService().refreshProcessAndExtraInfo(true)
                    }
                    // The account list is replaced before the data refresh so that the refresh
                    // covers the new items.
                    currentListAdapter?.updateAccounts(getAccountsList())
                    currentListAdapter?.updateData()
                } else {
                    // While editing, a status change matters only after a save was accepted; in
                    // that case it hides progress and returns to normal mode.
                    if (isPostAccounts) {
                        hideProgressBar()
                        setEdit(false)
                    }
                }
            }
        })

        registerEvent(Event.GET_VIRTUAL_ACCOUNTS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!isEdit) {
                    currentListAdapter?.updateData()
                }
            }

        })
        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!isEdit) {
                    currentListAdapter?.updateData()
                }
            }

        })
        registerEvent(Event.REFRESH_ACCOUNT_PROCESS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Failed process refreshes are ignored.
                if (!IntentUtil.isSuccessWithoutError(intent)) {
                    return
                }
                if (!isEdit) {
                    currentListAdapter?.updateData()
                }
            }

        })
        registerEvent(Event.MODIFY_SWITCH_ACCOUNT, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only acts in edit mode. On failure, progress is hidden and edit mode stays so
                // the user can save again.
                if (isEdit) {
                    if (IntentUtil.isSuccess(intent)) {
                        isPostAccounts = true
                        AccountStatusModel.refreshAuthStatus()
                    } else {
                        hideProgressBar()
                    }
                }
            }

        })
        registerEvent(Event.ACCOUNT_TYPE_SWITCH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Progress is hidden on both success and failure.
                hideProgressBar()
                // The account in use is read from the account status, so it is loaded again.
                if (IntentUtil.isSuccess(intent)) {
                    AccountStatusModel.getAccountStatus()
                }
            }
        })
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        // Nothing happens if loadAggregationAsset returns null. A result redraws the list only
        // when a response arrived and edit mode is off; errors are ignored.
        ElmeRioModel.loadAggregationAsset(TradePrefs.getAssetCurrency().name)
                ?.let { scheduleUIResumed(it, this) }
                ?.whenComplete { response, _ ->
                    if (response != null && !isEdit) {
                        currentListAdapter?.notifyDataSetChanged()
                    }
                }
    }

    private fun changeToEditMode() {
        setEdit(true)
    }

    private fun save() {
        // Does nothing if there is no adapter or no checked-id list. The progress bar stays
        // visible until a failure broadcast or the end of edit mode.
        currentListAdapter?.getCheckedVirtualIds()?.let {
            showProgressBar()
            SwitchAccountModel.modifySwitchAccounts(it)
        }
    }

    /**
     * In edit mode a tap only toggles the item in the adapter; otherwise it starts a switch or an
     * account-opening flow.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (isEdit) {
            val adapter = currentListAdapter
            adapter?.updateDataAfterClick(position)
        } else {
            val adapter = currentListAdapter
            // A tap on the current account returns at once. For any other account, orders and the
            // IPO account type are cleared before the switch is tried, including for not-opened
            // cards.
            adapter?.getItem(position)?.let { iStatus ->
                (adapter.data[iStatus] as? TradeAccountSwitchListAdapter.SwitchData)?.takeIf { it.isCurrentAccount }?.let { return }
                ElmeRioDataModel.clearOrders()
                TigerAccountModel.clearIpoAccountType()
                if (iStatus is VirtualAccount) {
                    // The placeholder from addAccountIfNeed has notOpenAccount set, so it opens
                    // the virtual-account page; isTradeUp decides which service opens it.
                    if (iStatus.notOpenAccount) {
                        if (KernelService.getAndroidService().isTradeUp) {
                            KernelService.getOpenAccountService().startOpenVirtualPage(context)
                        } else {
                            IOpenNavigations.startOpenVirtualPage(context)
                        }
                        TrackUtils.onAppBehavior("交易页", "模拟盘卡片_点击")
                        onAccountNotOpenedCardClick?.invoke()

                    } else {
                        showProgressBar()
                        // An opened virtual account is switched by its accountId, with no status
                        // object.
                        SwitchAccountModel.switchAccount(context, Account.VIRTUAL, null, (iStatus as VirtualAccount).accountId, true)
                    }
                } else if (iStatus is Status2) {
                    iStatus.account?.let {
                        // TMP starts the account-opening flow, and IB or omnibus accounts are
                        // switched; any other account type does nothing. When switchAccount
                        // returns null, the account is treated as not switchable and the callback
                        // runs; otherwise progress shows until ACCOUNT_TYPE_SWITCH.
                        if (it == Account.TMP) {
                            Navigations.startOpenAccount(context)
                            onAccountNotOpenedCardClick?.invoke()
                        } else if (it.isIb || it.isOmnibus) {
                            SwitchAccountModel.switchAccount(context, it, iStatus, "", true)?.let { showProgressBar() } ?: onAccountNotOpenedCardClick?.invoke()
                        }
                    }
                }
            }
        }
    }

    /**
     * A new adapter is built on each call, so any checks made in an earlier adapter are discarded.
     */
    private fun updateListView() {
        listView.adapter = if (isEdit) {
            TradeAccountSwitchListAdapter(requireContext(), getAccountsList(), "modify")
        } else {
            TradeAccountSwitchListAdapter(requireContext(), getAccountsList(), "normal")
        }
        currentListAdapter?.updateData()
    }

    /**
     * Edit mode lists getSwitchAccountList(false, false); normal mode uses (false, true) plus a
     * possible placeholder. The filter keeps every non-virtual item, and virtual items only when
     * containVirtualAccount is true.
     */
    private fun getAccountsList(): List<IStatus> {
        val accounts = ArrayList<IStatus>()
        if (isEdit) {
            accounts.addAll(SwitchAccountModel.getSwitchAccountList(false, false))
        } else {
            accounts.addAll(SwitchAccountModel.getSwitchAccountList(false, true))
            addAccountIfNeed(accounts)
        }
        return accounts.filter { containVirtualAccount && it.isVirtual || !it.isVirtual }
    }

    /**
     * When the virtual account is not open locally, a placeholder is placed before the first
     * virtual item, or at the end if there is none. For example, [A, B, V1] gives index 2 and
     * becomes [A, B, placeholder, V1].
     */
    private fun addAccountIfNeed(accounts: MutableList<IStatus>) {
        if (!VirtualAccountModel.isVirtualLocalOpen()) {
            val index = accounts.indexOfFirst { it.isVirtual }
            val virtualAccount = VirtualAccount()
            virtualAccount.name = ResourceUtil.getString(com.quaroza.tigerkernel.R.string.common_demo_account)
            virtualAccount.description = ResourceUtil.getString(com.quaroza.tigerkernel.R.string.common_practice_your_investment_tactics_with)
            virtualAccount.notOpenAccount = true
            if(index < 0){
                accounts.add(virtualAccount)
            } else {
                accounts.add(index, virtualAccount)
            }
        }
    }

    /**
     * Account id seen at the last ACCOUNT_STATUS_CHANGED outside edit mode; a change in it
     * triggers an immediate asset reload.
     */
    private var lastAccountIdByStatusChanged: String? = null
    /**
     * Time of the last total-assets reload in milliseconds; 0 lets the first check pass.
     */
    private var lastLoadAfterStatusChanged: Long = 0

    /**
     * Null until an adapter is set. Because listView is lateinit, reading this before
     * onViewCreated throws.
     */
    private val currentListAdapter: TradeAccountSwitchListAdapter?
        get() = listView.adapter as? TradeAccountSwitchListAdapter

    /**
     * 点击未开户的账户卡片或账户无法切换时回调
     */
    var onAccountNotOpenedCardClick: (() -> Unit)? = null

}
