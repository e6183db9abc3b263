/*
 * Shows the accrued interest records in a list. loadDataOnCreate sends a request tagged with
 * Event.LOAD_ACCRUED_INTEREST, and the receiver registered for that same key hands the reply to
 * onLoadDataCompleted, which refills the adapter. That handler uses the lateinit views, so it
 * relies on onCreate having bound them first.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView

import base.stock.consts.Event
import base.stock.tiger.trade.data.virtual.AccruedInterest
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil

import com.quaroza.stock.ui.BaseStockActivity

class AccruedInterestActivity : BaseStockActivity() {

    /**
     * Created once with the activity as context; its data list is cleared and refilled on every
     * successful load rather than replaced.
     */
    private val adapter = InterestAdapter(this)
    private lateinit var emptyView: View

    private lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        useA1Mode()
        setContentView(R.layout.activity_accrued_interest)

        listView = findViewById(R.id.list_view)
        emptyView = findViewById(R.id.text_empty)
        listView.adapter = adapter
        listView.divider = null
        setBackEnabled(true)
        title = ResourceUtil.getString(R.string.common_accrued_interest)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()

        // The result does not come back from this call but as a broadcast for this event key,
        // handled by the receiver registered in onCreateEventHandler.
        ElmeRioModel.getAccruedInterest(Event.LOAD_ACCRUED_INTEREST)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        registerEvent(Event.LOAD_ACCRUED_INTEREST, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataCompleted(intent)
            }
        })
    }

    private fun onLoadDataCompleted(intent: Intent) {
        // On a failed reply nothing changes, so the list and empty view keep whatever the previous
        // load left.
        if (IntentUtil.isSuccess(intent)) {
            adapter.data.clear()
            // orEmpty turns a null parse result into an empty list, so a reply with no usable
            // records still clears the list and reaches the empty-view check.
            val list = AccruedInterest.listFromJson(IntentUtil.extractMsg(intent)).orEmpty()
            adapter.data.addAll(list)
            adapter.notifyDataSetChanged()

            emptyView.visibleOrGone(list.isEmpty())
        }
    }
}
