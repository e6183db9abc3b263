/*
 * Lists the user's withdrawal requests. loadDataOnCreate shows progress and asks ElmeRioModel for
 * the full list, and the GET_WITHDRAWAL_INFO receiver parses the JSON reply and hands the non-null
 * entries to WithdrawalRequestsAdapter. The ListView shows empty_view while the adapter has no
 * rows.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView

import base.stock.consts.Event
import base.stock.tiger.trade.data.WithdrawalInfo
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.component.IntentUtil

/**
 * 出金申请界面
 */
class WithdrawalRequestsActivity : BaseTradeActivity() {

    private lateinit var listView: ListView

    /**
     * Built when the activity is constructed, with the activity passed in, before onCreate
     * attaches it to the list.
     */
    private val adapter = WithdrawalRequestsAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawal_application)
        setBackEnabled(true)
        setTitle(R.string.common_withdrawal_requests_history)
        progressBar = findViewById(R.id.progress_container_solid)
        listView = findViewById(R.id.list_view)
        // The ListView switches to this view by itself whenever the adapter reports no items.
        listView.emptyView = findViewById(R.id.empty_view)
        listView.divider = null
        listView.adapter = adapter
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        showProgressBar()
        ElmeRioModel.getWithdrawalInfo(Event.GET_WITHDRAWAL_INFO)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.GET_WITHDRAWAL_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                hideProgressBar()
                if (IntentUtil.isSuccess(intent)) {
                    val infoJson = IntentUtil.extractMsg(intent)
                    val withdrawalInfoList = WithdrawalInfo.listFromJson(infoJson)
                    // A failed call, a null list or an empty list leaves the adapter unchanged, so
                    // rows already shown are not cleared.
                    if (withdrawalInfoList?.isNotEmpty() == true) {
                        // Null entries from the parsed JSON are dropped before they reach the
                        // adapter.
                        adapter.updateInfo(withdrawalInfoList.filterNotNull())
                    }
                }
            }
        })
    }
}
