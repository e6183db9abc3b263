/*
 * Shows the industries or concepts a stock belongs to in a two-column grid, folded to four entries
 * by default, with an arrow button to expand. setData stores the list and region and redraws
 * through updateView, where the fold flag decides whether four or all items go into the adapter.
 * setDefaultData resets the view for reuse by clearing, hiding and folding it. Tapping an entry
 * opens stock detail for its code in the stored region.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.IndustryAndConceptItem
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.interfaces.IReusableView
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.divider.GridMarginDecoration
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

class StockBelongedConceptView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IReusableView {

  /**
   * Full list; the adapter only receives the visible slice.
   */
  private var data: List<IndustryAndConceptItem>? = null
  private var region: Region = Region.US
  private var fold: Boolean = true
  private val recyclerView: RecyclerView
  private val btnFoldExpand: ImageView
  private val adapter: RecyclerArrayAdapter<IndustryAndConceptItem, *>

  init {
    View.inflate(context, R.layout.layout_stock_belonged_concept, this)
    recyclerView = findViewById(R.id.belonged_concept_list)
    btnFoldExpand = findViewById(R.id.ic_arrow_fold_expand)
    // The layout manager's span count of 2 matches the decoration's column count of 2.
    recyclerView.addItemDecoration(GridMarginDecoration(2, R.dimen.dp_10, R.dimen.dp_10))
    recyclerView.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
    adapter = StockBelongedConceptAdapter()
    recyclerView.adapter = adapter

    btnFoldExpand.setOnClickListener {
      // Toggling only happens with more than four entries, since four or fewer fit in the folded
      // grid.
      if (data?.size ?: 0 > 4) {
        fold = !fold
        updateView()
      }
    }
  }


  private fun updateView() {
    // Clearing first keeps a toggle from appending a second copy of the items.
    adapter.clear()

    if (fold) {
      adapter.addAll(data?.take(4))
      btnFoldExpand.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.arrowDownIcon))
    } else {
      adapter.addAll(data)
      btnFoldExpand.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.arrowUpIcon))
    }

    // With four or fewer entries the arrow image is removed (resource 0), so there is no toggle
    // hint; e.g. 3 items show no arrow.
    if (data?.size ?: 0 <= 4) {
      btnFoldExpand.setImageResource(0)
    }
  }

  fun setData(data: List<IndustryAndConceptItem>?, region: Region) {
    this.data = data
    adapter.setData(data)
    this.region = region
    // fold is not reset here, so an expanded list stays expanded across setData calls until
    // setDefaultData.
    visibility = View.VISIBLE
    updateView()
  }

  override fun setDefaultData() {
    adapter.clear()
    region = Region.US
    visibility = View.GONE
    fold = true
  }

  inner class StockBelongedConceptAdapter : RecyclerArrayAdapter<IndustryAndConceptItem, ConceptViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConceptViewHolder {
      return ConceptViewHolder(ViewUtil.newInstance(parent.context, R.layout.item_stock_belonged_concept))
    }

    override fun onBindViewHolder(holder: ConceptViewHolder, position: Int) {
      holder.bindData(get(position))
    }
  }

  inner class ConceptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameView = itemView.findViewById<TextView>(R.id.text_concept_name)
    private val changeRatio: TextView = itemView.findViewById(R.id.text_concept_change_ratio)

    fun bindData(data: IndustryAndConceptItem) {
      nameView.text = data.name
      // A missing change rate is passed on as NaN.
      UIUtils.setRatioWithColor(changeRatio, data.changeRate ?: Double.NaN)
      itemView.setOnClickListener {
        // Region is read from the outer view when the click happens, not when the item was bound.
        Navigations.startStockDetail(itemView.context, IBContract(data.bkCode, data.name, region))
        TrackUtils.onAppBehavior("标的详情页", "${data.name}-所属概念-行情")
      }
    }
  }
}
