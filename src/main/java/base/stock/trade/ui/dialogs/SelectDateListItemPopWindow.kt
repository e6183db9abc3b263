/*
 * Shows a drop-down popup listing TimePeriod values, marks the current one with an icon and bold
 * text, and reports a tapped row to onSelected. Opening slides the list down from above its own
 * height while the shadow fades in to 0.35 alpha; dismiss plays the reverse and only really closes
 * the window when that animation ends. The selection lives in selectTime, which both row taps and
 * setSelectTimePeriod change before asking the adapter to redraw.
 */
package base.stock.trade.ui.dialogs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import base.stock.tiger.trade.utils.TimePeriod
import base.stock.tools.ResourceUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

/**
 * Row positions index straight into list, and selectTime decides which row is drawn as chosen.
 */
class SelectDateListItemPopWindow(val context: Context, val list: List<TimePeriod>, var selectTime: TimePeriod, val onSelected: (TimePeriod) -> Unit) : PopupWindow() {

    lateinit var shadowView: View
    lateinit var listView: ListView
    private lateinit var adapter: ListAdapter

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_select_list_item, null)
        ViewUtil.setPopupClickOutsideDismiss(this)
        // Taps on the content view that the list does not consume go through the animated dismiss
        // below.
        contentView.setOnClickListener { dismiss() }

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        shadowView = contentView.findViewById(R.id.shadow)
        listView = contentView.findViewById(R.id.listview)

        adapter = ListAdapter()
        listView.adapter = adapter
        // CUSTOM is reported to onSelected but never becomes selectTime, so the previously marked
        // row stays marked.
        listView.setOnItemClickListener { _, _, i, _ ->
            if (list[i] != TimePeriod.CUSTOM) {
                selectTime = list[i]
                adapter.notifyDataSetChanged()
            }
            dismiss()
            // The callback waits 300 ms, longer than the 200 ms slide-out, so the caller acts only
            // after the popup has gone.
            contentView.postDelayed({ onSelected(list[i]) }, 300)
        }
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        // Posting waits for layout so listView.height is measured; a 400 px list starts at
        // translationY -400 and slides to 0.
        contentView.post {
            val animatorSet = AnimatorSet()
            animatorSet.play(ObjectAnimator.ofFloat(listView, View.TRANSLATION_Y, -listView.height.toFloat(), 0f)).with(ObjectAnimator.ofFloat(shadowView, View.ALPHA, 0f, 0.35f))
            animatorSet.duration = 200
            animatorSet.start()
        }
    }

    override fun dismiss() {
        // Posted so the list height used for the slide-out has been measured, even when dismiss
        // comes right after show.
        contentView.post {
            val animatorSet = AnimatorSet()
            animatorSet.play(ObjectAnimator.ofFloat(listView, View.TRANSLATION_Y, 0f, -listView.height.toFloat())).with(ObjectAnimator.ofFloat(shadowView, View.ALPHA, 0.35f, 0f))
            animatorSet.duration = 200
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Really dismiss once the slide-out has finished, then reset the views for the next show
                    super@SelectDateListItemPopWindow.dismiss()
                    // Put back to the shown position and shadow alpha so the next show animates
                    // from a known state.
                    listView.translationY = 0f
                    shadowView.alpha = 0.35f
                }
            })
            animatorSet.start()
        }
    }

    /**
     * Lets the caller move the mark from outside, for example after a custom period has been
     * handled.
     */
    fun setSelectTimePeriod(timePeriod: TimePeriod) {
        selectTime = timePeriod
        adapter.notifyDataSetChanged()
    }

    private inner class ListAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Any {
            return list[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Recycles convertView and its ViewHolder tag, so every visual property is set on each
         * call and no state from an earlier row is left behind.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val holder: ViewHolder
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_popwindow_select, parent, false)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }
            holder.name.setText(ResourceUtil.getString(list[position].time))
            // Identity comparison, so only the exact instance held in selectTime gets the icon and
            // bold text.
            if (list[position] === selectTime) {
                holder.selectedIcon.visibility = View.VISIBLE
                TextViewUtil.setTextBold(holder.name, true)
            } else {
                holder.selectedIcon.visibility = View.GONE
                TextViewUtil.setTextBold(holder.name, false)
            }
            // Only the last row hides its divider; with 5 items that is position 4.
            if (position == list.size - 1) {
                holder.divider.visibility = View.GONE
            } else {
                holder.divider.visibility = View.VISIBLE
            }
            return view
        }

        private inner class ViewHolder (itemView: View) {
            val name: TextView = itemView.findViewById(R.id.name)
            val selectedIcon: ImageView = itemView.findViewById(R.id.selected_icon)
            val divider: View = itemView.findViewById(R.id.divider)
        }
    }
}
