/*
 * A popup that shows interval statistics: a start and end time line above a bordered-off table of
 * key/value cells. Callers fill it with setTime and addTableItem, clear the rows with
 * removeAllData, and open it with showAtLocation. showAtLocation stores the close listener that
 * the close button later calls. The child views are resolved lazily from the inflated container.
 * The constructor's init block touches the table and the close button, so those two are found as
 * soon as the popup is built.
 */
package base.stock.chart.drawline

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import com.github.mikephil.charting.mod.R
import com.quaroza.stock.ui.table.TableBorderLayout

class IntervalStatisticsPopupMenu(context: Context) : PopupWindow(context) {

    /**
     * Root view inflated once per popup; every lazy view below is looked up inside it, and it
     * becomes the window's content in init.
     */
    private val vContainer: ViewGroup = ViewUtil.newInstance(context,R.layout.popup_dialog_interval_statistics) as ViewGroup
    private val mTvStartEndTime: TextView by lazy {
        vContainer.findViewById<TextView>(R.id.tv_start_end_time)
    }
    private val mBtnClose: ImageView by lazy {
        vContainer.findViewById<ImageView>(R.id.btn_close_popup)
    }
    private val mTvTitle by lazy {
        vContainer.findViewById<TextView>(R.id.tv_title)
    }
    private val tableLayout by lazy {
        vContainer.findViewById<TableBorderLayout>(R.id.table_interval_statistic)
    }

    private val divider by lazy {
        vContainer.findViewById<View>(R.id.divider_landscape)
    }
    private var btnCloseListener:BtnCloseListener? = null

    init {
        // A ColorDrawable built with no arguments is transparent, so the popup gets a background
        // without a visible fill.
        setBackgroundDrawable(ColorDrawable())
        contentView = vContainer
        animationStyle = R.style.dropdown_menu_up_anim_style
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        tableLayout.setDrawBorder(false)
        // Dismisses first, then notifies the listener from the latest showAtLocation call; before
        // any show it is null and only the dismiss happens.
        mBtnClose.setOnClickListener {
            dismiss()
            btnCloseListener?.onClose()
        }
    }

    interface BtnCloseListener {
        fun onClose();
    }

    /**
     * Landscape pins the width to 200dp, lets the height fill the parent and lays the table out as
     * 12 rows in one column. It also shows the landscape divider. Portrait measures with no limits
     * and keeps the MATCH_PARENT width set in init. Either way the animation style set in init is
     * replaced before showing.
     */
    fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int , isLandscapeModel:Boolean,btnCloseListener:BtnCloseListener) {
        this.btnCloseListener = btnCloseListener
        vContainer.layoutParams = ViewGroup.LayoutParams(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        if (isLandscapeModel){
            val widthSpec = View.MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(200F),View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            vContainer.measure(widthSpec, heightSpec)
            width = DensityUtil.dp2px(200F)
            height = ViewGroup.LayoutParams.MATCH_PARENT
            tableLayout.setRowColCount(12,1)

            divider.visible()
        }else{
            vContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        }
        animationStyle = R.style.PopupAnimation
        super.showAtLocation(parent, gravity, x, y)

    }

    /**
     * Landscape puts the end time on its own line; portrait keeps both on one line with two spaces
     * between. A null time is concatenated as the text "null".
     */
    fun setTime(startTime : String? , endTime : String? , isLandscapeModel:Boolean) {
        if (isLandscapeModel){
            mTvStartEndTime.text = ResourceUtil.getString(R.string.common_start_time)+startTime+" \n"+ResourceUtil.getString(R.string.common_ending_time)+endTime
        }else {
            mTvStartEndTime.text = ResourceUtil.getString(R.string.common_start_time)+startTime+"  "+ResourceUtil.getString(R.string.common_ending_time)+endTime
        }
    }

    /**
     * Drops every cell added by addTableItem; the next rows start from an empty table.
     */
    fun removeAllData(){
        tableLayout.removeAllViews()
    }

    /**
     * Each call inflates a new cell and appends it after the existing ones. Repeated keys give
     * repeated rows. A null valueColor leaves the value text in the layout's default color.
     */
    fun addTableItem(key : String , value : String , valueColor :Int? = null) {
        val view = ViewUtil.newInstance(contentView.context,R.layout.table_cell_text_viewc_draw_line)
        view.findViewById<TextView>(R.id.table_cell_text_key).text = key
        view.findViewById<TextView>(R.id.table_cell_text_value).text = value
        valueColor?.let {
            view.findViewById<TextView>(R.id.table_cell_text_value).setTextColor(it)
        }

        tableLayout.addView(view)
    }
}
