/*
 * Lists a contract's alerts in a RecyclerView whose rows slide sideways via ItemSlideHelper. The
 * helper is created and added as a touch listener when the adapter is attached and removed when it
 * is detached. While attached, the adapter answers the helper's callbacks for hit-testing, holder
 * lookup, slide distance and refresh. Tapping a row opens the alert editor, tapping delete removes
 * the row locally and reports its id, and toggling the switch writes the new state into the alert
 * and reports it through OnAlertModifyListener.
 */
package com.quaroza.alert.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.toJson
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.quaroza.StockDetailNavigations
import com.quaroza.alert.ui.widget.ItemSlideHelper
import com.quaroza.kernel.data.IBContract
import com.quaroza.quote.data.Alert
import com.quaroza.quote.model.AlertModel
import com.quaroza.stockdetail.R

class AlertAdapter(
    val context: AppCompatActivity,
    var contract: IBContract?
) : RecyclerView.Adapter<AlertAdapter.AlertViewHolder>(), ItemSlideHelper.Callback {

    /**
     * Changed wholesale by setData and item by item by the delete button; rows bind straight from
     * it.
     */
    private val alerts = arrayListOf<Alert>()
    private var onModifyListener: OnAlertModifyListener? = null
    private var mRecyclerView: RecyclerView? = null
    private var mSlideHelper: ItemSlideHelper? = null

    /**
     * Null data empties the list; every call rebinds all rows.
     */
    fun setData(data: List<Alert>?) {
        alerts.clear()
        data?.let { alerts.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnAlertModifyListener(listener: OnAlertModifyListener?) {
        this.onModifyListener = listener
    }

    override fun findTargetView(x: Float, y: Float): View? {
        return mRecyclerView?.findChildViewUnder(x, y)
    }

    /**
     * Returns null when not attached; while attached, childView must be non-null.
     */
    override fun getChildViewHolder(childView: View?): RecyclerView.ViewHolder? {
        return mRecyclerView?.getChildViewHolder(childView!!)
    }

    /**
     * Slide distance is the layout-params width of the item view's child at index 1, or 0 when the
     * holder is null or its item view is not a ViewGroup.
     */
    override fun getHorizontalRange(holder: RecyclerView.ViewHolder?): Int {
        return (holder?.itemView as? ViewGroup)?.let {
            it.getChildAt(1).getLayoutParams().width
        } ?: 0
    }

    override fun updateItem() {
        notifyDataSetChanged()
    }

    /**
     * A new helper is made on each attach, so the one removed on detach is always the one
     * registered here.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
        mSlideHelper = ItemSlideHelper(context, this)
        mRecyclerView?.addOnItemTouchListener(mSlideHelper!!)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mSlideHelper?.let { recyclerView.removeOnItemTouchListener(it) }
        mSlideHelper = null
        // The stored view is cleared only when it is the one being detached, leaving a reference
        // to a different RecyclerView untouched.
        if (mRecyclerView === recyclerView) mRecyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_alert_action, parent, false)
        return AlertViewHolder(view)
    }

    override fun getItemCount(): Int {
        return alerts.size
    }


    fun getItem(position: Int): Alert {
        return alerts[position]
    }

    fun isEmpty(): Boolean {
        return alerts.isEmpty()
    }

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class AlertViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        var alert: Alert? = null
        private val alertContent = view.findViewById<TextView>(R.id.alert_item_content)
        private val alertFrequency = view.findViewById<TextView>(R.id.alert_item_frequency)
        private val deleteAlert = view.findViewById<TextView>(R.id.alert_item_delete)
        private val alertSwitch = view.findViewById<CheckBox>(R.id.alert_item_switch)

        init {
            view.setOnClickListener(this)
            deleteAlert.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Rapid repeated clicks are dropped before either the delete or the open action runs.
            if (ViewUtil.isFastClick()) return

            when (v?.id) {
                R.id.alert_item_delete -> {
                    alert?.let {
                        // The row is removed from the list and the removal is notified before the
                        // listener receives the id, so the listener sees the list without the
                        // alert.
                        alerts.removeAt(adapterPosition)
                        notifyItemRemoved(adapterPosition)
                        onModifyListener?.onDelete(it.id)
                    }
                }
                else -> {
                    // If alert push is disabled, only a toast is shown and the editor is not
                    // opened.
                    if (!AlertModel.isAlertPushEnabled(context)) {
                        Toasts.show(R.string.common_you_have_turned_off_the)
                        return
                    }
                    StockDetailNavigations.startModifyAlerts(context, contract, alert?.toJson(), 1)
                }
            }
        }

        fun bind(alert: Alert) {
            this.alert = alert
            alertContent.text = alert.getAlternativeMessage(contract)
            alertFrequency.text = alert.getAlertFrequencyEnum().titleString
            // The old listener is detached first so that setting isChecked while binding a
            // recycled holder does not fire onModify.
            alertSwitch.setOnCheckedChangeListener(null)
            alertSwitch.isChecked = alert.enable
            alertSwitch.setOnCheckedChangeListener { _, isChecked ->
                this.alert?.enable = isChecked
                onModifyListener?.onModify(this.alert)
            }
        }
    }

    /**
     * onDelete receives the removed alert's id after the local removal; onModify receives the
     * alert with enable already updated.
     */
    interface OnAlertModifyListener {
        fun onDelete(id: Long)
        fun onModify(alert: Alert?)
    }
}
