/*
 * Shows a list of futures fund-transfer records with a pinned header row. onCreate builds the list
 * and attaches a FutureTransferRecordAdapter. loadDataOnCreate asks FutureTradeModel for the full
 * history, tagged with Event.FUTURE_TRANSFER_ALL_HISTORY. The receiver registered under that same
 * tag parses the reply and passes the rows to the adapter. The receiver writes to the lateinit
 * adapter, so a result must not arrive before onCreate has assigned it.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.tiger.trade.data.SegmentFundsTransfer
import base.stock.tiger.trade.model.FutureTradeModel
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView

class FutureTransferRecordActivity : BaseStockActivity() {
    private lateinit var recyclerView: PinnedSectionRecyclerView
    private lateinit var adapter: FutureTransferRecordAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_future_transfer_history)

        setTitle(R.string.common_fund_transfer_history)
        setBackEnabled(true)
        // The right icon is taken from a theme attribute, so the drawable follows the active
        // theme; tapping it is handled by onClickIconRight below.
        setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.iconTradeExplain))

        recyclerView = findViewById(R.id.ptf_list_position)
        // A vertical, non-reversed layout gives one record per line, with the header at index 0 at
        // the top.
        recyclerView.setLayoutManager(LinearLayoutManager(context,
                RecyclerView.VERTICAL, false))
        recyclerView.setShadowVisible(false)

        adapter = FutureTransferRecordAdapter(this)
        recyclerView.setAdapter(adapter)
    }

    override fun onClickIconRight() {
        Navigations.startIndexExplainPage(context, null, 15)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // The event tag passed here must match the one registered in onCreateEventHandler, or the
        // result would never reach the adapter.
        FutureTradeModel.getAllTransferHistory(Event.FUTURE_TRANSFER_ALL_HISTORY)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.FUTURE_TRANSFER_ALL_HISTORY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Failed or error replies are ignored, so the list keeps whatever it last showed.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val data = IntentUtil.extractMsg(intent)
                    adapter.setData(SegmentFundsTransfer.listFromJson(data))
                }
            }
        })
    }
}
