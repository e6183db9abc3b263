/*
 * Shows a list of strings as a drop-down popup, with a check icon and bold text on the entry equal
 * to selectStr. Opening slides the list down from above its own top edge while a shadow fades in.
 * Closing plays the reverse and only then closes the popup window. Tapping a row updates the mark,
 * starts the close, and calls onSelected after a delay.
 */
package base.stock.trade.ui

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

import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

class SelectStrListItemPopWindow(
        val context: Context,
        val list: List<String>,
        var selectStr: String,
        val onSelected: (String) -> Unit
) : PopupWindow() {

    /**
     * Dimmed backdrop behind the list; its alpha runs between 0 and 0.35 in the open and close
     * animations.
     */
    lateinit var shadowView: View
    lateinit var listView: ListView

    private lateinit var adapter: ListAdapter

    init {

        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_select_list_item, null)

        ViewUtil.setPopupClickOutsideDismiss(this)
        // Taps on the root view that the list rows don't consume go through the animated dismiss
        // below.
        contentView.setOnClickListener { dismiss() }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        shadowView = contentView.findViewById(R.id.shadow)

        listView = contentView.findViewById(R.id.listview)
        adapter = ListAdapter()
        listView.adapter = adapter
        listView.setOnItemClickListener { parent, view, position, id ->
            selectStr = list[position]
            adapter.notifyDataSetChanged()
            dismiss()
            // 300 ms is longer than the 200 ms close animation, so the callback normally runs
            // after the popup has gone.
            contentView.postDelayed({ onSelected(list[position]) }, 300)
        }
        // Limit the list to 7.5 visible rows when there are many items
        if (list.size > 8) {
            // Assumes 51 dp rows: 51 × 7.5 = 382.5 dp, converted to px. Lists of 8 or fewer items
            // keep wrap_content.
            val maxListViewHeight = DensityUtil.dp2px(51f * 7.5f)
            val lp = listView.layoutParams
            lp.height = maxListViewHeight
            listView.requestLayout()
        }
    }

    /**
     * Moves the check mark without calling onSelected.
     */
    fun setSelectedStr(str: String) {
        selectStr = str
        adapter.notifyDataSetChanged()
    }


    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        // Posted so the list has been laid out; before layout its height is 0 and the slide would
        // not move.
        contentView.post {
            val animatorSet = AnimatorSet()
            animatorSet.play(ObjectAnimator.ofFloat(listView, View.TRANSLATION_Y, -listView.height.toFloat(), 0f)).with(ObjectAnimator.ofFloat(shadowView, View.ALPHA, 0f, 0.35f))
            animatorSet.duration = 200
            animatorSet.start()
        }
    }

    /**
     * Plays the close animation, and PopupWindow's real dismiss runs only when it ends.
     */
    override fun dismiss() {
        contentView.post {
            val animatorSet = AnimatorSet()
            animatorSet.play(ObjectAnimator.ofFloat(listView, View.TRANSLATION_Y, 0f, -listView.height.toFloat())).with(ObjectAnimator.ofFloat(shadowView, View.ALPHA, 0.35f, 0f))
            animatorSet.duration = 200
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Calls the superclass directly, because this.dismiss() would start another
                    // animation instead of closing.
                    super@SelectStrListItemPopWindow.dismiss()
                    // Restore the resting state (list in place, shadow at 0.35) so the next open
                    // animates from known values.
                    listView.translationY = 0f
                    shadowView.alpha = 0.35f
                }
            })
            animatorSet.start()
        }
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
         * Rows reuse convertView, and their ViewHolder is kept in the view's tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            var holder: ViewHolder
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_popwindow_select, parent, false)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }

            holder.name.text = list[position]
            // Matches by string equality, so every item equal to selectStr is marked.
            if (list[position] == selectStr) {
                holder.selectedIcon.visibility = View.VISIBLE
                TextViewUtil.setTextBold(holder.name, true)
            } else {
                holder.selectedIcon.visibility = View.GONE
                TextViewUtil.setTextBold(holder.name, false)
            }
            // The last row hides its divider, so no line is drawn below the list.
            if (position == list.size - 1) {
                holder.divider.visibility = View.GONE
            } else {
                holder.divider.visibility = View.VISIBLE
            }

            return view
        }

        private inner class ViewHolder(itemView: View) {
            val name: TextView = itemView.findViewById(R.id.name)
            val selectedIcon: ImageView = itemView.findViewById(R.id.selected_icon)
            val divider: View = itemView.findViewById(R.id.divider)
        }
    }
}
