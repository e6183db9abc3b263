/*
 * Shows a drop-down popup with a grid of FundType cells and reports the tapped type to onSelected.
 * The selected cell is drawn selected, fake-bold and in the theme's popWindowSelect colour, and
 * every other cell uses textColorPrimary. Opening slides the grid down from above its own height
 * and fades the shadow to 0.35 alpha. Dismiss plays the reverse, and the real dismiss runs only in
 * the animation's end listener.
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
import android.widget.GridView
import android.widget.PopupWindow
import android.widget.TextView

import base.stock.tiger.trade.data.FundType
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

class SelectGridItemPopWindow(val context: Context, val list: List<FundType>, var selectType: FundType, val onSelected: (FundType) -> Unit) : PopupWindow() {

    lateinit var shadowView: View
    lateinit var gridView: GridView

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_select_grid_item, null)
        ViewUtil.setPopupClickOutsideDismiss(this)
        // Taps on the content view that the grid does not consume go through the animated dismiss
        // below.
        contentView.setOnClickListener { dismiss() }

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        shadowView = contentView.findViewById<View>(R.id.shadow)
        gridView = contentView.findViewById(R.id.gridview)

        val adapter = GridAdapter()
        gridView.adapter = adapter
        // Any tapped type, including the one already selected, becomes selectType before the grid
        // redraws and the popup closes.
        gridView.setOnItemClickListener { _, _, i, _ ->
            selectType = list[i]
            adapter.notifyDataSetChanged()
            dismiss()
            // The 300 ms delay outlasts the 200 ms slide-out, so onSelected runs after the popup
            // has visually closed.
            contentView.postDelayed({ onSelected(list[i]) }, 300)
        }
    }


    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        // Posted so gridView.height is measured; a 300 px grid starts at translationY -300 and
        // slides to 0.
        contentView.post {
            val animatorSet = AnimatorSet()
            animatorSet.play(ObjectAnimator.ofFloat(gridView, View.TRANSLATION_Y, -gridView.height.toFloat(), 0f)).with(ObjectAnimator.ofFloat(shadowView, View.ALPHA, 0f, 0.35f))
            animatorSet.duration = 200
            animatorSet.start()
        }
    }

    override fun dismiss() {
        // Posted so the slide-out uses the measured grid height.
        contentView.post {
            val animatorSet = AnimatorSet()
            animatorSet.play(ObjectAnimator.ofFloat(gridView, View.TRANSLATION_Y, 0f, -gridView.height.toFloat())).with(ObjectAnimator.ofFloat(shadowView, View.ALPHA, 0.35f, 0f))
            animatorSet.duration = 200
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Really dismiss once the slide-out has finished, then reset the views for the next show
                    super@SelectGridItemPopWindow.dismiss()
                    // Reset to the shown position and shadow alpha so the next show starts from a
                    // known state.
                    gridView.translationY = 0f
                    shadowView.alpha = 0.35f
                }
            })
            animatorSet.start()
        }
    }

    private inner class GridAdapter : BaseAdapter() {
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
         * convertView is reused with its ViewHolder tag, so both branches below set selection,
         * weight and colour to clear what a recycled cell showed before.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val holder: ViewHolder
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.grid_item_popwindow_select, parent, false)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }
            // Equality rather than identity decides which cell is marked.
            if (selectType == list[position]) {
                holder.name.isSelected = true
                holder.name.paint.isFakeBoldText = true
                holder.name.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.popWindowSelect))
            } else {
                holder.name.isSelected = false
                holder.name.paint.isFakeBoldText = false
                holder.name.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
            }
            holder.name.text = list[position].desc
            return view
        }

        private inner class ViewHolder (itemView: View) {
            val name: TextView = itemView.findViewById(R.id.type_des)
        }
    }
}
