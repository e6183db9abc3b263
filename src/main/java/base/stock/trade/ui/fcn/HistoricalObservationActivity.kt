/*
 * Shows the historical observation events for one id passed in the launching intent, or an
 * empty-state label when there are none. onCreate reads the id from the extras and starts
 * observing the view model's eventsData before any load is requested. loadDataOnResume then asks
 * the view model for events, and the observer decides which of the two views is visible each time
 * the data changes.
 */
package base.stock.trade.ui.fcn

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import base.stock.tools.isNull
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.fcn.viewmodel.HistoricalObservationViewModel
import base.stock.trade.ui.fcn.widget.HistoricalObservationView
import com.quaroza.stock.ui.BaseStockActivity

class HistoricalObservationActivity : BaseStockActivity() {
    private val empty by lazyFind<TextView>(R.id.tv_historical_observation_empty)
    private val viewList by lazyFind<HistoricalObservationView>(R.id.view_historical_observation)
    val viewModel by viewModels<HistoricalObservationViewModel>()
    /**
     * Stays null only when the intent has no extras, because Bundle.getLong returns 0 for a
     * missing key.
     */
    var id: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_historical_observation)
        setBackEnabled(true)
        setTitle(R.string.mobile_comm_common_his_observation_events)
        extractBundleExtra()
        observeData()
    }

    private fun observeData() {
        viewModel.eventsData.observe(this) {
            // A null result and an empty list are treated the same: the label is shown and the
            // list is hidden.
            if (it == null || it.isEmpty()) {
                ViewUtil.setVisibleOrGone(empty, true)
                ViewUtil.setVisibleOrGone(viewList, false)
            } else {
                ViewUtil.setVisibleOrGone(empty, false)
                ViewUtil.setVisibleOrGone(viewList, true)
                viewList.bindData(it, true)
            }
        }
    }

    override fun loadDataOnResume() {
        // With no id, no request is made and only the empty label is made visible.
        if (id.isNull()) {
            ViewUtil.setVisibleOrGone(empty, true)
        } else {
            viewModel.getEvents(id!!)
        }

    }

    private fun extractBundleExtra() {
        this.intent.extras?.let {
            this.id = it.getLong("id")
        }
    }
}
