/*
 * Shows a bottom sheet of option strategies. Tapping a row makes it the current strategy, and OK
 * closes the sheet and reports that choice to onOptionStrategyOperateListener. The content layout
 * and a fixed bottom layout holding the OK button are stacked in a vertical LinearLayout. setData
 * supplies the list, the starting selection and the screener configuration. Each row reads
 * currentStrategy and screenerConfiguration from the dialog when it binds, so a selection change
 * only needs an adapter refresh.
 */
package base.stock.trade.ui.option

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.option.Mood
import base.stock.tiger.trade.data.option.OptionScreenerConfiguration
import base.stock.tiger.trade.data.option.OptionStrategy
import base.stock.tools.ResourceUtil
import base.stock.tools.debounceTextColor
import base.stock.tools.media.ImageLoaderUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.SimpleViewHolder

import com.google.android.material.bottomsheet.CustomBottomSheetDialog
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class OptionStrategyDialog(context: Context): CustomBottomSheetDialog(context), View.OnClickListener {

    /**
     * Used only to look up each row's mood. While it is null, every row shows an empty mood name
     * and the colour for index 0.0.
     */
    private var screenerConfiguration: OptionScreenerConfiguration? = null
    /**
     * The highlighted strategy, matched against each bound item with ==, so OptionStrategy
     * equality decides which row is checked. Null means no row is highlighted.
     */
    private var currentStrategy: OptionStrategy? = null

    private val vDesc: TextView?
    private val vList: RecyclerView?
    private val vOK: View?

    private val adapter: ListAdapter

    /**
     * Called only from the OK button, after the dialog is dismissed. The selection passed may be
     * null.
     */
    var onOptionStrategyOperateListener: OnOptionStrategyOperateListener? = null

    init {
        var contentView = ViewUtil.newInstance(context, R.layout.layout_option_strategy)
        val fixedBottomView = ViewUtil.newInstance(context, R.layout.layout_option_strategy_fixed_bottom)
        // The list content above, the fixed bottom (OK button) always below it.
        setContentView(android.widget.LinearLayout(context).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            addView(contentView)
            addView(fixedBottomView)
        })
        // Replaces the material bottom sheet container's default background with the translucent
        // colour.
        val bottomSheetBkg = findViewById<View>(R.id.design_bottom_sheet)
        bottomSheetBkg?.setBackgroundColor(ResourceUtil.getColor(R.color.translucent))
        // These dialog lookups only work after setContentView above, and each view stays nullable
        // because a missing id yields null.
        vDesc = findViewById<TextView>(R.id.sheet_title)
        vList = findViewById<RecyclerView>(R.id.sheet_list);
        vList?.layoutManager = LinearLayoutManager(context)
        adapter = ListAdapter()
        vList?.adapter = adapter
        vOK = findViewById<View>(R.id.ok);
        vOK?.setOnClickListener(this)
    }

    /**
     * The configuration and selection are stored before the list reaches the adapter, so any
     * binding the adapter starts already sees them.
     */
    fun setData(screenerConfiguration: OptionScreenerConfiguration?,
                        strategyList: MutableList<OptionStrategy>?,
                        currentStrategy: OptionStrategy?) {

        this.screenerConfiguration = screenerConfiguration
        this.currentStrategy = currentStrategy

        vDesc?.setText(R.string.common_my_investment_strategy_is)

        adapter.setData(strategyList)
    }

    /**
     * Tapping the row that is already selected changes nothing. Otherwise every row is rebound,
     * because both the old and the new selected rows switch their icon and description visibility.
     */
    private fun onSelected(sel: OptionStrategy?) {
        if (sel != currentStrategy) {
            currentStrategy = sel
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The sheet is dismissed before the listener runs, so the callback sees a closed dialog.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ok -> {
                dismiss()
                onOptionStrategyOperateListener?.onOptionStrategySelected(this, currentStrategy)
            }
        }
    }

    //
    // Helper
    //

    private inner class ListAdapter :
        RecyclerArrayAdapter<OptionStrategy, ListAdapter.ViewHolder>() {

        //
        // Overrides
        //

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.item_list_option_strategy)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Each row binds the item at its position. The selection itself is read from the
            // dialog inside bindData.
            holder.bindData(get(position))
        }

        //
        // ViewHolder
        //

        inner class ViewHolder(itemView: View) :
            SimpleViewHolder(itemView) {

            val rootView: View
            val img: ImageView
            val name: TextView
            val mood: TextView
            val selectedIcon: ImageView
            val descLayout: View
            val desc: TextView
            private var data: OptionStrategy? = null

            init {
                rootView = itemView.findViewById<View>(R.id.root_view)
                img = itemView.findViewById<ImageView>(R.id.img)
                name = itemView.findViewById<TextView>(R.id.name)
                mood = itemView.findViewById<TextView>(R.id.mood)
                selectedIcon = itemView.findViewById<ImageView>(R.id.selected_icon)
                descLayout = itemView.findViewById<View>(R.id.desc_layout)
                desc = itemView.findViewById<TextView>(R.id.desc)

                name.debounceTextColor()
                desc.debounceTextColor()

                // The click reads the holder's current data, because recycled holders are rebound.
                // A click before any bind does nothing.
                rootView.setOnClickListener {
                    data?.let { onSelected(it) }
                }
            }

            fun bindData(data: OptionStrategy?) {
                // Null items return early and leave the views as they were.
                if (data == null) return
                this.data = data

                ImageLoaderUtil.displayImage(data?.icon, img)

                name.text = data?.name ?: ""

                val dataMood: Mood? = screenerConfiguration?.getMood(data)
                // For a mood named "Calm" this gives " · Calm"; a missing mood still shows the
                // separator, as " · ".
                mood.text = " · ${dataMood?.name ?: ""}"
                // The colour comes from the mood's index, and 0.0 is passed when no mood is found.
                mood.setTextColor(ColorConfigs.getColor(dataMood?.index ?: 0.0))

                desc.text = data?.description ?: ""

                // Only the selected strategy shows its check icon and description
                if (data == currentStrategy) {
                    selectedIcon.visibility = View.VISIBLE
                    descLayout.visibility = View.VISIBLE
                    rootView.isSelected = true
                } else {
                    selectedIcon.visibility = View.GONE
                    descLayout.visibility = View.GONE
                    rootView.isSelected = false
                }
            }
        }
    }

    /**
     * Implemented by the caller to receive the strategy that was current when OK was pressed.
     */
    interface OnOptionStrategyOperateListener {
        fun onOptionStrategySelected(dialog: OptionStrategyDialog, selected: OptionStrategy?)
    }
}
