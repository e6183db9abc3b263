/*
 * Shows a bottom sheet with a title and a single-choice list of strings, marks the current choice
 * with an icon, and on a row tap reports that row's text to onSelected and closes. The constructor
 * inflates the layout, clears the sheet container's background and wires the RecyclerView to the
 * inner adapter. setData stores the current choice, then waits for the title to be laid out before
 * it sizes the sheet, loads the list and scrolls to the choice. selectName is shared by the
 * dialog, the adapter's binding and the row click handler.
 */
package base.stock.trade.ui.dialogs

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.SimpleViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class BottomSheetListDialog(context: Context, title:String, val onSelected:(selectName:String)->Unit) : BottomSheetDialog(context) {

    private val content: View = ViewUtil.newInstance(context, R.layout.layout_bottom_sheet_list)
    private val adapter = ListAdapter()
    /**
     * Text of the chosen row. Binding compares each row against it, and a row click overwrites it.
     */
    private var selectName = ""
    private var titleTv: TextView? = null
    private var listView: RecyclerView? = null

    init {
        setContentView(content)
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows behind the content.
        window?.findViewById<View>(R.id.design_bottom_sheet)?.background = ColorDrawable(0)
        titleTv = content.findViewById(R.id.sheet_title)
        titleTv?.text = title
        listView = content.findViewById(R.id.sheet_list)
        listView?.layoutManager = LinearLayoutManager(context)
        listView?.adapter = adapter
    }

    fun setData(dataList: List<String>, selectName:String) {
        this.selectName = selectName
        // Posting to the title view defers this work until after layout, so titleTv.height holds
        // its measured value. The !! throws if the window has no design_bottom_sheet view.
        titleTv?.post {
            val parent = window?.findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(parent)
            // Fit the sheet to its content, but keep it below the screen height
            val peekHeight = DensityUtil.dp2px(30f + 20 + dataList.size * 50) + (titleTv?.height ?: 0)
            // For example, 4 items need dp2px(30 + 20 + 200 = 250dp) plus the title's height. 30
            // items would need 1550dp, which is cut to the screen height minus 50dp.
            val maxHeight = AndroidUtil.getScreenHeight() - DensityUtil.dp2px(50f)
            // The peek height and the content height get the same capped value, so the sheet opens
            // at the full height of its content.
            behavior.peekHeight = peekHeight.coerceAtMost(maxHeight)
            val params = content.layoutParams
            params.height = peekHeight.coerceAtMost(maxHeight)
            content.layoutParams = params

            adapter.setData(dataList)
            val index = adapter.data.indexOf(selectName)
            // Scrolls to the row just before the choice so one row shows above it. A choice at
            // index 3 scrolls to 2, and one at index 0 stays at 0.
            listView?.scrollToPosition(if (index>0) index - 1 else index)
        }
    }

    private inner class ListAdapter : RecyclerArrayAdapter<String, ListAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet_list, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.name.text = data[position]
            // Matching is by string equality, so every row whose text equals selectName is marked
            // selected.
            if (data[position] == selectName) {
                holder.selectedIcon.visibility = View.VISIBLE
                holder.rootView.isSelected = true
            } else {
                holder.selectedIcon.visibility = View.GONE
                holder.rootView.isSelected = false
            }
        }

        private inner class ViewHolder(itemView: View) : SimpleViewHolder(itemView) {
            val rootView: View = itemView.findViewById(R.id.root_view)
            val name: TextView = itemView.findViewById(R.id.name)
            val selectedIcon: ImageView = itemView.findViewById(R.id.selected_icon)

            init {
                rootView.setOnClickListener {
                    // Reads the tapped row's displayed text, stores it, passes it to the callback
                    // and then closes the dialog.
                    selectName = name.text.toString()
                    onSelected.invoke(selectName)
                    dismiss()
                }
            }
        }
    }
}
