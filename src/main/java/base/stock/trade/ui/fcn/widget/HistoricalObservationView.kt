/*
 * Shows a list of historical observation records, each with its event, result and date, inside an
 * inflated layout that has a title, a subtitle row, a list and an empty-state row. Callers go
 * through bindData, which stores the id and the detail flag, switches which rows are visible and
 * hands the sorted records to the inner adapter. The adapter reads the shared detail flag when it
 * creates rows to pick one of two item layouts, and the nested ViewHolder fills the three text
 * fields. Tapping the title opens HistoricalObservationActivity with the stored id.
 */
package base.stock.trade.ui.fcn.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tiger.trade.data.HistoricalObservation
import base.stock.tools.TimeUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.fcn.HistoricalObservationActivity

import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

import java.io.Serializable

class HistoricalObservationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
        : FrameLayout(context, attrs, defStyleAttr) {

    private val tvTitle: TextView
    private val recyclerView: RecyclerView
    private val data = ArrayList<HistoricalObservation>()
    private val adapter: HistoricalObservationAdapter
    private val empty: LinearLayout
    private val subtitle: LinearLayout
    /**
     * Null until bindData supplies one, and while it is null the title click does nothing.
     */
    private var id: Long? = null
    /**
     * Read by the adapter when it creates rows, so bindData sets it before it hands over new data.
     */
    private var isDetail: Boolean = false

    init {
        View.inflate(context, R.layout.layout_historical_observation, this)
        tvTitle = findViewById(R.id.tv_historical_observation_title)
        recyclerView = findViewById(R.id.rv_historical_observation)
        tvTitle.setOnClickListener {
            if (id != null) {
                val intent = Intent(context, HistoricalObservationActivity::class.java)
                // The Long is boxed and passed as a Serializable extra under the key "id".
                intent.putExtra("id", id as Serializable?)
                context.startActivity(intent)
            }
        }

        adapter = HistoricalObservationAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        empty = findViewById(R.id.ll_historical_observation_empty)
        subtitle = findViewById(R.id.ll_historical_observation_subtitle)
    }

    /**
     * Inner rather than nested so that it can read the view's isDetail flag.
     */
    inner class HistoricalObservationAdapter : RecyclerArrayAdapter<HistoricalObservation, ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val viewHolder: ViewHolder
            if (isDetail) {
                val view = ViewUtil.newInstance(parent, R.layout.item_list_historical_observation_in_detail)
                viewHolder = ViewHolder(view)
            } else {
                val view = ViewUtil.newInstance(parent, R.layout.item_list_historical_observation)
                viewHolder = ViewHolder(view)
            }
            return viewHolder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindData(get(position))
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvEvent: TextView = itemView.findViewById(R.id.tv_historical_observation_event)
        val tvResult: TextView = itemView.findViewById(R.id.tv_historical_observation_result)
        val tvDate: TextView = itemView.findViewById(R.id.tv_historical_observation_date)

        fun bindData(item: HistoricalObservation) {
            tvEvent.text = item.getEventString()
            tvResult.text = item.getResultString()
            // Formats the date as month/day/year with a four-digit year.
            tvDate.text = TimeUtil.toString(item.date, "MM/dd/yyyy")
        }
    }

    fun bindData(datas: List<HistoricalObservation>?, isDetail: Boolean = false, id: Long? = null) {
        this.id = id
        this.isDetail = isDetail
        ViewUtil.setVisibleOrGone(tvTitle, !isDetail)
        // Null and empty lists take the same path: the adapter keeps its old items, but the list
        // is hidden and the empty row is shown.
        if (datas == null || datas.isEmpty()) {
            ViewUtil.setVisibleOrGone(empty, true)
            ViewUtil.setVisibleOrGone(subtitle, false)
            ViewUtil.setVisibleOrGone(recyclerView, false)
        } else {
            ViewUtil.setVisibleOrGone(empty, false)
            ViewUtil.setVisibleOrGone(subtitle, true)
            ViewUtil.setVisibleOrGone(recyclerView, true)
            if (isDetail) {
                adapter.setData(datas.sortedByDescending { it.date })
            } else {
                // Outside detail mode only the first three items in the given order are kept and
                // then sorted newest first, so with five items, items 0 to 2 are shown whatever
                // their dates.
                adapter.setData(datas.subList(0, if (datas.size <= 3) datas.size else 3).sortedByDescending { it.date })
            }
            // Asks the RecyclerView to rebind every visible row after the data swap.
            adapter.notifyDataSetChanged()
        }
    }
}
