/*
 * Dropdown popup offering home-shortcut actions, Remove and Edit, each shown as a row with a title
 * and a themed icon. The base popup passes its list, click listener and selected index to
 * newAdapter. Adapter inflates rows and delegates binding to ViewHolder, which sets the text, the
 * icon and the click forwarding. A row tap calls the listener with that operation and its
 * position.
 */
package base.stock.trade.ui.dialogs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.quaroza.stock.ui.widget.BaseDropdownAdapter
import com.quaroza.stock.ui.widget.BaseDropdownPopupWindow

class HomeShortcutPopWindow (context: Context) : BaseDropdownPopupWindow<HomeShortcutPopWindow.HomeShortcutOperation>(context) {

    /**
     * iconRes is a theme attribute, not a drawable id; onBind resolves it against the row's theme
     * to get the drawable.
     */
    enum class HomeShortcutOperation(val key: String, @StringRes val titleRes: Int, @AttrRes val iconRes: Int) {
        Remove("Remove",R.string.mobile_comm_common_remove_module, R.attr.icRemoveHomeShortcut),
        Edit("Edit",R.string.mobile_comm_common_manage_all_modules, R.attr.icEditHomeShortcut)
    }

    override fun newAdapter(
        list: List<HomeShortcutOperation>,
        listener: ((HomeShortcutOperation, Int) -> Unit)?,
        indexSelected: Int
    ): BaseDropdownAdapter<HomeShortcutOperation, *> {
        return Adapter(list, listener, indexSelected)
    }

    private class Adapter(
        list: List<HomeShortcutOperation>,
        listener: ((HomeShortcutOperation, Int) -> Unit)?,
        indexSelected: Int
    ) : BaseDropdownAdapter<HomeShortcutOperation, ViewHolder>(list, listener, indexSelected) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.list_item_home_shortcut_pop_window)
            return ViewHolder(view, listener)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            // The bind-time position is captured by the click lambda, so a tap reports the
            // position the row had when it was last bound.
            viewHolder.onBind(list[position], position)
        }
    }

    private class ViewHolder(
        view: View,
        val listener: ((HomeShortcutOperation, Int) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {

        private val item = itemView.findViewById<TextView>(R.id.shortcut_operation_item)
        private val divider = itemView.findViewById<View>(R.id.shortcut_operation_divider)

        fun onBind(data: HomeShortcutOperation, position: Int) {
            item.text = ResourceUtil.getString(data.titleRes)
            val drawable = ResourceUtil.getDrawableFromAttr(item, data.iconRes)
            item.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

            // The listener is set again on every bind, so a recycled row reports its current
            // operation rather than the one it showed before.
            itemView.setOnClickListener {
                listener?.invoke(data, position)
            }

            // The divider is hidden on the first row and shown on every later row.
            divider.visibleOrGone(position != 0)
        }
    }
}
