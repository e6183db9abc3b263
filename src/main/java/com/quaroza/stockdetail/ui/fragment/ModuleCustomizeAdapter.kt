/*
 * Adapts module customization items into a RecyclerView list whose rows can be tapped and dragged.
 * Items pass a filter when added, and each bound row shows the item's name, a color for whether it
 * can be sorted, and an add or remove icon for removable items. Row taps and completed moves go to
 * callbacks registered through onItemClick and onItemMove; until one is registered, that event
 * does nothing. A drag reorders the shared data list, and the holder allows dragging only for
 * sortable items.
 */
package com.quaroza.stockdetail.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.arrayMapOf
import androidx.core.view.postDelayed
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.widget.SimpleViewHolder
import com.quaroza.kernel.data.config.ModuleCustomizeItem
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.utils.ItemTouchHelperAdapter
import com.quaroza.stockdetail.utils.ItemTouchHelperViewHolder

class ModuleCustomizeAdapter(val context: Context, val isMyModule: Boolean, val page: String) : RecyclerArrayAdapter<Any?, RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {
    private var onItemClickAction: ((ModuleCustomizeItem) -> Unit) ? = null
    private var onItemMoveAction: ((String) -> Unit) ? = null

    // Only removable items that have a name are shown.
    override fun addAll(list: List<Any?>?, clearOrigin: Boolean) {
        // Every element must be a ModuleCustomizeItem, so any other element, null included, makes
        // this cast throw; a null list goes on to the superclass as null.
        val filteredList = list?.filter {
            (it as ModuleCustomizeItem).isRemovable && it.name2.isNotEmpty()
        }
        super.addAll(filteredList, clearOrigin)
    }

    /**
     * Only one callback is held, so a later call replaces the earlier one.
     */
    fun onItemClick(onItemClickAction: (ModuleCustomizeItem) -> Unit) {
        this.onItemClickAction = onItemClickAction
    }

    fun onItemMove(onItemMoveAction: (String) -> Unit) {
        this.onItemMoveAction = onItemMoveAction
    }

    /**
     * The view is inflated without attaching to the parent, because RecyclerView attaches it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleCustomizeHolder = ModuleCustomizeHolder(LayoutInflater.from(context).inflate(R.layout.list_item_module_customize, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder as ModuleCustomizeHolder).bindData(get(position) as ModuleCustomizeItem)

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Both indices must lie within data; if either does not, nothing moves and no callback
        // fires.
        if (CollectionUtil.checkBounds(data, fromPosition) && CollectionUtil.checkBounds(data, toPosition)) {
            CollectionUtil.move(data, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            // Reports the name of the moved item, now held at toPosition.
            onItemMoveAction?.invoke((data[toPosition] as ModuleCustomizeItem).name2)
        }
        // True is returned even when the move was skipped.
        return true
    }

    /**
     * This is inner so rows can reach the adapter's context, callbacks and isMyModule.
     */
    inner class ModuleCustomizeHolder(itemView: View) : SimpleViewHolder(itemView), ItemTouchHelperViewHolder {
        private val txtTitle = itemView.findViewById(R.id.txt_title) as TextView
        private val imvTopRight = itemView.findViewById(R.id.imv_top_right) as ImageView
        /**
         * One animator per holder is reused across binds, rocking the row between -0.5 and 0.5
         * degrees.
         */
        val animator = ObjectAnimator.ofFloat(itemView, "rotation", -0.5f, 0.5f, -0.5f)

        fun bindData(item: ModuleCustomizeItem) {
            // The tag keeps the bound item so isDragEnabled can read it later.
            itemView.tag = item
            txtTitle.text = item.name2
            txtTitle.setTextColor(ResourceUtil.getColorFromTheme(context, if (item.isSortable) android.R.attr.textColorPrimary else android.R.attr.textColorTertiary))

            if (item.isRemovable) {
                itemView.setOnClickListener { onItemClickAction?.invoke(item) }
                imvTopRight.visible()
                // A shown item gets the theme's remove icon, and a hidden one gets the add icon.
                imvTopRight.setImageResource(if (item.isShow)
                    ResourceUtil.getDrawableResId(context, R.attr.icModuleCustomizeRemove)
                else
                    R.drawable.ic_module_customize_add)
            } else {
                imvTopRight.gone()
            }

            // Sortable items wobble, each start staggered by its position.
            if (isMyModule && item.isSortable) { animator.run { duration=250; interpolator=LinearInterpolator(); repeatCount=ValueAnimator.INFINITE }; itemView.postDelayed(adapterPosition * 50L) { animator.start() } } else animator.cancel()
            itemView.setOnLongClickListener {
                TrackUtils.onActionLongPress(page, "editFeed_模块长按", arrayMapOf("modelName" to item.name2))
                // False reports the long press as not consumed.
                false
            }
        }

        /**
         * The row grows by 6% while held and returns to normal size on clear.
         */
        override fun onItemSelected() { itemView.scaleX = 1.06f; itemView.scaleY = 1.06f }
        override fun onItemClear() { itemView.scaleX = 1.0f; itemView.scaleY = 1.0f }
        /**
         * A missing tag or a tag that is not an item disables dragging.
         */
        override fun isDragEnabled(): Boolean = (itemView.tag as? ModuleCustomizeItem)?.isSortable ?: false
    }
}
