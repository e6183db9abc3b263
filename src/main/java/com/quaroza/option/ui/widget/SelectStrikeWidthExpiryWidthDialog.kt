/*
 * Shows a bottom dialog with two snapping lists, one of strike widths and one of expiry widths,
 * and on OK maps the row each list has snapped to back to its source list, passing both choices to
 * the confirm callback. The lists and the callback must be supplied through initData and
 * onPositiveClick before the dialog is created, because onCreateDialog builds both adapters from
 * the stored lists at that moment. Each adapter starts with an empty placeholder row, so an
 * adapter position minus one is the index into the source list.
 */
package com.quaroza.option.ui.widget

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.data.SingleChoiceListItem
import com.quaroza.kernel.data.SingleChoiceWithDefault
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.option.ui.OptionComboSelectOptionFragment
import com.quaroza.option.ui.OptionComboSelectOptionRecyclerView
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stockdetail.R

/**
 * 选择行权价宽度和到期日宽度的弹窗
 */
class SelectStrikeWidthExpiryWidthDialog : BaseBottomDialog(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun newInstance(init: SelectStrikeWidthExpiryWidthDialog.() -> Unit) =
            SelectStrikeWidthExpiryWidthDialog().apply { init() }
    }

    /**
     * Set by initData, read once in initViews to fill the adapters and again on OK to turn the
     * snapped position back into an item.
     */
    private var currentStrikeWidth: SingleChoiceWithDefault<Double>? = null
    private var strikeWidthList: List<SingleChoiceWithDefault<Double>>? = null
    private var currentExpiryWidth: SingleChoiceWithDefault<OptionChain.ExpiryWidth>? = null
    private var expiryWidthList: List<SingleChoiceWithDefault<OptionChain.ExpiryWidth>>? = null
    /**
     * Called only when both lists resolve to a real item on OK.
     */
    private var onConfirm: ((SingleChoiceWithDefault<Double>, SingleChoiceWithDefault<OptionChain.ExpiryWidth>) -> Unit)? =
        null

    /**
     * Lazy, so the lookup must not happen before onCreateDialog assigns customView; initViews is
     * the first use and runs after that assignment.
     */
    private val listStrikeWidth by lazy {
        customView.findViewById<OptionComboSelectOptionRecyclerView>(R.id.list_strike_width)
    }
    private val listExpiryWidth by lazy {
        customView.findViewById<OptionComboSelectOptionRecyclerView>(R.id.list_expiry_width)
    }

    /**
     * Each list has its own helper because getSelectedPosition asks the helper of that list for
     * its current snap view.
     */
    private val strikeWidthSnapHelper = OptionComboSelectOptionFragment.OptionComboSelectOptionLinearSnapHelper()
    private val expiryWidthSnapHelper = OptionComboSelectOptionFragment.OptionComboSelectOptionLinearSnapHelper()

    /**
     * Only stores the values; calling it after the dialog is built does not rebuild the adapters.
     */
    fun initData(
        currentStrikeWidth: SingleChoiceWithDefault<Double>?,
        strikeWidthList: List<SingleChoiceWithDefault<Double>>?,
        currentExpiryWidth: SingleChoiceWithDefault<OptionChain.ExpiryWidth>?,
        expiryWidthList: List<SingleChoiceWithDefault<OptionChain.ExpiryWidth>>?
    ) {
        this.currentStrikeWidth = currentStrikeWidth
        this.strikeWidthList = strikeWidthList
        this.currentExpiryWidth = currentExpiryWidth
        this.expiryWidthList = expiryWidthList
    }

    fun onPositiveClick(action: (SingleChoiceWithDefault<Double>, SingleChoiceWithDefault<OptionChain.ExpiryWidth>) -> Unit) {
        onConfirm = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.NewGroupDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view is inflated, wired and filled before super.onCreateDialog is called.
        customView = View.inflate(context, R.layout.dialog_select_strike_width_expiry_width, null)
        customView.findViewById<TextView>(R.id.txt_ok).setOnClickListener(this)
        customView.findViewById<TextView>(R.id.txt_cancel).setOnClickListener(this)
        initViews()

        return super.onCreateDialog(savedInstanceState)
    }

    private fun initViews() {
        // ==================
        // 处理 strikeWidth
        // ==================
        val adapterStrikeWidth = MyAdapter()
        listStrikeWidth.layoutManager = LinearLayoutManager(context)
        // The placeholder takes adapter position 0 and shifts every real item down by one, which
        // is why onClick subtracts 1.
        adapterStrikeWidth.add(placeHolderItem())
        adapterStrikeWidth.addAll(strikeWidthList)
        listStrikeWidth.adapter = adapterStrikeWidth
        strikeWidthSnapHelper.attachToRecyclerView(listStrikeWidth)

        // ==================
        // 处理 expiryWidth
        // ==================
        val adapterExpiryWidth = MyAdapter()
        listExpiryWidth.layoutManager = LinearLayoutManager(context)
        adapterExpiryWidth.add(placeHolderItem())
        adapterExpiryWidth.addAll(expiryWidthList)
        listExpiryWidth.adapter = adapterExpiryWidth
        expiryWidthSnapHelper.attachToRecyclerView(listExpiryWidth)
    }


    /**
     * Shows empty text; if a list is snapped to it, position 0 maps to index -1, getOrNull returns
     * null and the callback is skipped.
     */
    private fun placeHolderItem(): SingleChoiceListItem = object : SingleChoiceListItem { override fun getContent() = "" }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_ok -> {
                // Example: a snap view at adapter position 3 gives index 2 of strikeWidthList;
                // NO_POSITION (-1) gives index -2, which getOrNull turns into null.
                val strikeWidthSelect =
                    strikeWidthList?.getOrNull(getSelectedPosition(listStrikeWidth, strikeWidthSnapHelper) - 1)
                val expiryWidthSelect =
                    expiryWidthList?.getOrNull(getSelectedPosition(listExpiryWidth, expiryWidthSnapHelper) - 1)
                // If either side is null the callback is skipped, but the dialog is still
                // dismissed below.
                if (strikeWidthSelect != null && expiryWidthSelect != null) {
                    onConfirm?.invoke(strikeWidthSelect, expiryWidthSelect)
                }
                dismiss()
            }
            R.id.txt_cancel -> {
                dismiss()
            }

        }
    }

    /**
     * Returns the adapter position of the view the snap helper would settle on, or NO_POSITION
     * when there is no layout manager or no snap view.
     */
    private fun getSelectedPosition(
        recyclerView: RecyclerView,
        snapper: OptionComboSelectOptionFragment.OptionComboSelectOptionLinearSnapHelper
    ): Int {
        if (recyclerView.layoutManager == null) {
            return RecyclerView.NO_POSITION
        }
        // The layout manager was checked for null just above.
        val snapView = snapper.findSnapView(recyclerView.layoutManager!!) ?: return RecyclerView.NO_POSITION
        return recyclerView.getChildAdapterPosition(snapView)
    }


    /**
     * Inner so that inflation can use the dialog's context.
     */
    inner class MyAdapter : RecyclerArrayAdapter<SingleChoiceListItem, MyViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_select_strike_width_expiry_width, parent, false)
            )
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.bindData(data[position])
        }

    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val text = itemView.findViewById<TextView>(R.id.txt_only)
        fun bindData(item: SingleChoiceListItem?) {
            // A null item leaves the row with no text.
            text.text = item?.getContent()
        }
    }

}
