/*
 * Provides a cancelable bottom-sheet dialog that lists extra stock-detail actions in a table. Each
 * call to show adds one icon-and-text cell per button type. Each cell is tagged with its type so
 * getViewByTypp can find it later. Tapping a cell reports its type to the listener and closes the
 * dialog, and the cancel button just closes it.
 */
package com.quaroza.stockdetail.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stockdetail.R
import java.util.HashMap

class StockDetailBottomMorePopupMenu(context: Context) : Dialog(context) {

    private val contentView = ViewUtil.newInstance(context, R.layout.popup_stock_detail_bottom_more) as ViewGroup
    private val buttonsTable: TableBorderLayout


    init {
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the content spans the full
        // width.
        setContentView(contentView, ViewGroup.LayoutParams(-1, -2))

        buttonsTable = contentView.findViewById(R.id.table_stock_detail_more)

        contentView.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

        setCancelable(true)


        window?.setWindowAnimations(R.style.bottom_dialog_anim_style);
    }

    /**
     * Scans only direct children of the table by their tag and returns null if none match,
     * including before show has added any cells.
     */
    fun getViewByTypp(button: StockDetailBottomMenu.Buttons): View? {
        for (index in 0 until buttonsTable.childCount) {
            buttonsTable.getChildAt(index).let {
                if (it.getTag(R.id.tag_stock_bottom_menu) == button) {
                    return it
                }
            }
        }
        return null

    }


    /**
     * Cells are appended after any the table already holds, in list order.
     */
    fun show(buttons: List<StockDetailBottomMenu.Buttons>, listener: StockDetailBottomListener?, btnSelectedState: HashMap<StockDetailBottomMenu.Buttons, Boolean>) {
        for (btnType in buttons) {
            val textView = TextView(context)
            // A type missing from btnSelectedState counts as not selected.
            textView.isSelected = btnSelectedState[btnType] == true
            textView.setText(btnType.btnText)
            textView.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary))
            textView.textSize = 12f
            val padding = DensityUtil.dp2px(8f)
            // Padding is 8dp on the sides and bottom and 16dp on top, leaving room above the icon
            // placed by setTextViewDrawable.
            textView.setPadding(padding, padding * 2, padding, padding)
            textView.compoundDrawablePadding=20
            textView.gravity=Gravity.CENTER
            ViewUtil.setTextViewDrawable(textView, ResourceUtil.getDrawableFromTheme(context, btnType.btnIcon), 1)
            // The listener runs before dismiss, and a null listener still lets the tap close the
            // dialog.
            textView.setOnClickListener {
                listener?.onClick(btnType)
                dismiss()
            }
            textView.setTag(R.id.tag_stock_bottom_menu,btnType)
            buttonsTable.addView(textView)
        }


        // The window attributes are read, changed to bottom gravity and written back, so the sheet
        // sits at the screen's bottom at full width.
        val wlp = window?.attributes
        window?.setLayout(-1, -2)
        wlp?.gravity = Gravity.BOTTOM

        // Reusing the content view's background as the window background lets the window take on
        // the layout's own background.
        window?.setBackgroundDrawable(contentView.background)

        window?.attributes = wlp

        super.show()
    }
}
