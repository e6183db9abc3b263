/*
 * Builds a landscape watch-list header with one fixed first column and one scrollable, sortable
 * column for each portfolio title. updateTitles adds or removes header views until there is one
 * per column, creating new ones from layouts. Each new scrollable header gets a click listener
 * that sends its title's sortIndex and next sort state to onSortChangeListener. updateTitles then
 * relabels the columns and shows the current sort. Sort states travel as integers: 1 is down, 2 is
 * up, and any other value is normal.
 */
package com.quaroza.portfolio.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.tools.view.ViewUtil
import com.quaroza.portfolio.R
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout
import com.quaroza.stock.ui.hscroll.SortableColumnState
import com.quaroza.stock.utils.getDp

class LandScapeWatchListHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollableLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Click listeners read this list when clicked, so replacing it keeps older listeners pointed
     * at the current titles by position.
     */
    var titleList: List<PortfolioTitle> = listOf()


    init {

        setPadding(0,
            getDp(5).toInt(),
            0,
            getDp(5).toInt()
        )

        setScrollablePadding(
            0,0,
            getDp(15).toInt(),0)
    }

    var onSortChangeListener : ((column:Int, state:Int)->Unit)? = null

    var firstColumnText: TextView? = null
    override fun updateColumnHeader(view: View, state: SortableColumnState) {
        // firstColumnText stays null until updateTitles creates the fixed header, so before that a
        // state for this column is ignored.
        if(view.id == R.id.first_column){
            firstColumnText?.let {
                it.setColumnHeaderDrawable(state)
            }
        }else{
            super.updateColumnHeader(view, state)
        }

    }
    fun updateTitles(titles : List<PortfolioTitle>,sortColumn: Int,sortState: Int){

        this.titleList =titles
        // Example: 3 children and 5 titles give a target of 6, so indices 3 to 5 are added using
        // titles[2] to titles[4].
        val currentChileCount = getAllChildCount()
        // one fixed first column plus one scrollable column per title
        val afterChileCount = 1 +  titles.size

        if(currentChileCount > afterChileCount){
            for (i in 0 until (currentChileCount - afterChileCount)){
                // Each removal shifts later children down, so index afterChileCount always holds
                // the next extra view; it is removed through its own parent.
                val childView = getChildView(afterChileCount)
                (childView.parent as ViewGroup).removeView(childView)
            }
        }else if(currentChileCount < afterChileCount){
            val addStart = currentChileCount
            for (i in  addStart until afterChileCount){
                // Index 0 is reached only when the header had no children at all.
                if(i ==0){
                    val columnHeader = ViewUtil.newInstance(
                        this,
                        R.layout.list_header_landscape_portfolio_fixed)
                    columnHeader.layoutParams.width  = columnFirst
                    firstColumnText = columnHeader.findViewById<TextView>(R.id.text)
                    this.addFixChild(columnHeader)
                }else{
                    val columnHeader: TextView =
                        ViewUtil.newInstance(this, R.layout.list_header_landscape_portfolio_scrolled) as TextView
                    columnHeader.setText(titles[i-1].localizedTitleTextResId)
                    this.addScrollableChild(columnHeader)
                    columnHeader.initSortState()
                    if(i==1){
                        columnHeader.layoutParams.width = columnSecond
                    }else{
                        columnHeader.layoutParams.width = columnOther
                    }
                    columnHeader.setOnClickListener(View.OnClickListener {

                        // The index i is captured, so the title is looked up at click time rather
                        // than when the view was created.
                        onSortChangeListener?.invoke(titleList[i-1].sortIndex,getIntState(columnHeader.getNextSortState()))
                    })
                }

            }
        }
       // A sortColumn of 0 refers to the fixed column, which is handled apart from the title
       // sortIndex values.
       if(sortColumn ==0){
           setSortState(getChildView(0) ,getSortState(sortState))
       }
        // Reused views still show their old text, so every scrollable column is relabelled. Only
        // the column whose sortIndex matches sortColumn gets the state; all others are reset to
        // normal.
        for (i in 1 ..afterChileCount-1){
            val columnHeader: TextView =
                getChildView(i) as TextView
            columnHeader.setText(titles[i-1].localizedTitleTextResId)
            if(titles[i-1].sortIndex == sortColumn){
                columnHeader.setCurrentSortState(getSortState(sortState))
            }else{
                columnHeader.setCurrentSortState(SortableColumnState.SORT_NORMAL)
            }
           }

    }
    private fun getSortState(state:Int):SortableColumnState{
        return when(state){
            1 ->{
                SortableColumnState.SORT_DOWN
            }
            2->{
                SortableColumnState.SORT_UP
            }
            else -> SortableColumnState.SORT_NORMAL
        }
    }
    /**
     * Inverse of getSortState, for example SORT_UP becomes 2.
     */
    private fun getIntState(state:SortableColumnState):Int{
        return when(state){
            SortableColumnState.SORT_DOWN->1
            SortableColumnState.SORT_UP ->2
            else ->{
                0
            }
        }
    }


}
