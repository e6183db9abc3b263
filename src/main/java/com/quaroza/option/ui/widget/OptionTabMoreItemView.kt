/*
 * A bottom-anchored dialog offering settings, lock, tutorials and cancel entries. Every tap is
 * forwarded to a single OnMoreItemClickListener with the tapped view's id. The dialog itself never
 * dismisses on a tap or writes preferences, so the listener must do both. The lock entry reads the
 * scroll preference once at construction, then toggles its own icon selection and caption on each
 * tap.
 */
package com.quaroza.option.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil

import com.quaroza.quote.QuotePrefs
import com.quaroza.stockdetail.R

class OptionTabMoreItemView(context: Context) : Dialog(context), View.OnClickListener {

    interface OnMoreItemClickListener{
        /**
         * isSelect carries meaning only for op_tab_lock; the other entries always pass false.
         */
        fun onMoreItemClickListener(id: Int, isSelect: Boolean)
    }

    private var onMoreItemClickListener:OnMoreItemClickListener?=null
    private val contentView: ViewGroup
    private val settingOptionItemView by lazyFind<OptionTabItemView>(R.id.op_tab_setting)
    private val lockOptionItemView by lazyFind<OptionTabItemView>(R.id.op_tab_lock)
    private val tourialOptionItemView by lazyFind<OptionTabItemView>(R.id.op_tab_tourial)
    private val tvCancel by lazyFind<TextView>(R.id.tv_cancel)

    init {
        // Content must be set before any lazyFind delegate below is first read, so those ids must
        // exist in this layout.
        contentView = ViewUtil.newInstance(context, R.layout.layout_option_more_tab_item) as ViewGroup
        setContentView(contentView, ViewGroup.LayoutParams(-1, -2))
        settingOptionItemView.setOnClickListener(this)
        lockOptionItemView.setOnClickListener(this)
        tourialOptionItemView.setOnClickListener(this)
        tvCancel.setOnClickListener(this)

        tvCancel.text = ResourceUtil.getString(R.string.mobile_comm_common_cancel)
        // This lets the back key cancel the dialog without calling the listener.
        setCancelable(true)
        window?.setWindowAnimations(R.style.bottom_dialog_anim_style)

        settingOptionItemView.updateUI(
            ResourceUtil.getDrawableFromTheme(context, R.attr.option_chain_more_setting_bottom_icon),
            ResourceUtil.getString(R.string.common_settings)
        )
        lockOptionItemView.updateUI(
            ResourceUtil.getDrawableFromTheme(context, R.attr.option_chain_more_lock_bottom_icon),
            ResourceUtil.getString(if (!QuotePrefs.isOptionChainScrollable()) R.string.common_unlock_ else R.string.common_lock)
        )
        // A selected icon means the chain is not scrollable, and the caption then offers unlock.
        lockOptionItemView.ivIcon.isSelected = !QuotePrefs.isOptionChainScrollable()
        tourialOptionItemView.updateUI(
            ResourceUtil.getDrawableFromTheme(context, R.attr.option_chain_more_tour_bottom_icon),
            ResourceUtil.getString(R.string.common_tutorials)
        )
    }

    fun setTourVisible(visible:Int){
        tourialOptionItemView.visibility = visible
    }

    override fun show() {
        val window: Window? = window
        val wlp = window?.attributes
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The background is copied from
        // the inflated layout, and all of this must happen before super.show().
        window?.setLayout(-1, -2)
        wlp?.gravity = Gravity.BOTTOM
        window?.setBackgroundDrawable(contentView.background)
        window?.attributes = wlp
        super.show()
    }

    fun setOnMoreItemClickListener(onMoreItemClickListener: OnMoreItemClickListener){
        this.onMoreItemClickListener = onMoreItemClickListener
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_cancel->{
                onMoreItemClickListener?.onMoreItemClickListener(R.id.tv_cancel, false)
            }
            R.id.op_tab_setting->{
                onMoreItemClickListener?.onMoreItemClickListener(R.id.op_tab_setting, false)
            }
            R.id.op_tab_lock->{
                // Example: if the chain is scrollable at open, the icon is unselected and the
                // caption reads lock. A tap then selects it, shows unlock and reports false.
                lockOptionItemView.ivIcon.isSelected = !lockOptionItemView.ivIcon.isSelected
                if (lockOptionItemView.ivIcon.isSelected){
                    lockOptionItemView.setText(R.string.common_unlock_)
                }else{
                    lockOptionItemView.setText(R.string.common_lock)
                }
                onMoreItemClickListener?.onMoreItemClickListener(R.id.op_tab_lock, !lockOptionItemView.ivIcon.isSelected)
            }
            R.id.op_tab_tourial->{
                onMoreItemClickListener?.onMoreItemClickListener(R.id.op_tab_tourial, false)
            }
        }
    }

}
