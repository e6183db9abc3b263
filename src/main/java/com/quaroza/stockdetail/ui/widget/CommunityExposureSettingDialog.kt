/*
 * Shows a bottom-sheet list of two actions for one community exposure entry and sends the chosen
 * action to the community service. onCreateDialog builds the custom view and RecyclerView, the
 * adapter renders each string in dataList, and each row's click handler picks a request by its
 * position. exposureId is shared state read only at click time, so setExposureId must be called
 * before a row is tapped. On a successful response the dialog dismisses itself and shows a
 * confirmation toast, while a failed response leaves it open with no message.
 */
package com.quaroza.stockdetail.ui.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.stockdetail.R

import retrofit2.Response

class CommunityExposureSettingDialog : BaseBottomDialog() {

    /**
     * Row order matters: index 0 is the disable-promotion action and index 1 is the
     * increase-priority action, matching the branches in bind.
     */
    private var dataList = arrayListOf(ResourceUtil.getString(R.string.mobile_comm_common_disable_promotion),
        ResourceUtil.getString(R.string.mobile_comm_common_increase_priority))
    private val adapter = ExposureSettingAdapter()
    private var rv: RecyclerView? = null
    private var exposureId = ""

    /**
     * Inflates the layout into customView and attaches a vertical LinearLayoutManager and the
     * adapter before handing off to the base dialog's creation.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        customView = ViewUtil.newInstance(context, R.layout.layout_exposure_setting)
        rv = customView.findViewById(R.id.rv)
        rv?.layoutManager = LinearLayoutManager(context)
        rv?.adapter = adapter

        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Stores the id sent with either request; it is read only when a row is clicked, so it may be
     * set any time before that.
     */
    fun setExposureId(exposureId: String) {
        this.exposureId = exposureId
    }

    inner class ExposureSettingAdapter : RecyclerView.Adapter<ExposureSettingHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExposureSettingHolder {
            return ExposureSettingHolder(LayoutInflater.from(context).inflate(R.layout.item_quote_community_setting, parent, false))
        }

        override fun onBindViewHolder(holder: ExposureSettingHolder, position: Int) {
            holder.bind(dataList[position], position)
        }

        /**
         * The count follows dataList, so two rows are shown.
         */
        override fun getItemCount(): Int = dataList.size
    }

    open inner class ExposureSettingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvText: TextView = itemView.findViewById<TextView>(R.id.tv_text)

        /**
         * position is captured at bind time, and the click listener is replaced on each rebind, so
         * a recycled view always acts on its current row.
         */
        fun bind(text: String, position: Int) {
            tvText.text = text

            itemView.setOnClickListener {
                when (position) {
                    0 -> {
                        // Tapping row 0 requests quoteExposureOffline for the current exposureId.
                        val future = KernelService.getCommunityService().quoteExposureOffline(exposureId)
                        // The !! throws if the dialog has no context at click time.
                        val baseContext = context!!
                        // unwrap font-scale and theme wrappers to reach the hosting activity
                        val activity: Context = when (baseContext) {
                            is FontScaleContext -> baseContext.originalContext
                            is TigerThemeContext -> baseContext.originalContext
                            else -> baseContext
                        }
                        // Only a context that is, or extends, AppCompatActivity after unwrapping
                        // is accepted; any other host makes the click throw before the completion
                        // callback is attached.
                        if (!AppCompatActivity::class.java.isAssignableFrom(activity.javaClass)) {
                            throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
                        }
                        // The callback is scheduled through scheduleUIResumed with the activity;
                        // only a non-null response with a 2xx status dismisses the dialog and
                        // shows the toast.
                        future.scheduleUIResumed(activity as AppCompatActivity).whenComplete { r: Response<*>?, _ ->
                            if (r?.isSuccessful == true) {
                                this@CommunityExposureSettingDialog.dismiss()
                                Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_disable_promotion_successfully))
                            }
                        }
                    }
                    1 -> {
                        // Row 1 follows the same unwrap, check and callback path, but calls
                        // quoteExposurePriority and shows the priority toast.
                        val future = KernelService.getCommunityService().quoteExposurePriority(exposureId)
                        val baseContext = context!!
                        // unwrap font-scale and theme wrappers to reach the hosting activity
                        val activity: Context = when (baseContext) {
                            is FontScaleContext -> baseContext.originalContext
                            is TigerThemeContext -> baseContext.originalContext
                            else -> baseContext
                        }
                        if (!AppCompatActivity::class.java.isAssignableFrom(activity.javaClass)) {
                            throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
                        }
                        future.scheduleUIResumed(activity as AppCompatActivity).whenComplete { r: Response<*>?, _ ->
                            if (r?.isSuccessful == true) {
                                this@CommunityExposureSettingDialog.dismiss()
                                Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_increase_priority_successfully))
                            }
                        }
                    }
                }
            }
        }
    }
}
