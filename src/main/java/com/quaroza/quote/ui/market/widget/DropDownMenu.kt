/*
 * Shows a row of equal-width menu titles; tapping one opens a popup with that column's
 * second-level options in a left list and, for rows that have them, third-level options in a right
 * list. setSecondLevelList stores the option arrays per column and builds one adapter per column;
 * setThirdLevelSparse stores per-column third-level maps and installs the title click handlers, so
 * both must run before a tap works. Each tap records the column in mColumnSelected, and
 * setThirdLevelItems then reinstalls the list click listeners for it. A final choice retitles the
 * column, closes the popup and reports column, second-level text and optional third-level text to
 * the listener.
 */
package com.quaroza.quote.ui.market.widget

import android.app.Activity
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.market.R

class DropDownMenu(activity: Activity, defaultMenuTitle: Array<String>, listener: OnMenuSelectedListener) : LinearLayout(activity) {

    /**
     * Indexed by column, so mMenuAdapters[i] feeds the left list when title i is tapped.
     */
    private val mMenuAdapters = ArrayList<MenuListAdapter>()//第二级菜单adapter集合
    /**
     * Keyed by second-level row of the column named in mThirdLevelAdaptersColumn; rows with empty
     * lists have no entry, which the left-list listener treats as having no third level.
     */
    private val mThirdLevelAdapters = SparseArray<MenuListAdapter>()//第三级菜单adapter集合
    /**
     * -1 means no column's third-level adapters have been built yet, so the first open always
     * builds them.
     */
    private var mThirdLevelAdaptersColumn: Int = -1
    private val mTvMenuTitles = ArrayList<TextView>()//菜单栏TextView集合
    private val mIvMenuArrow = ArrayList<ImageView>()//菜单栏arrowICONS集合

    private lateinit var mActivity:Activity
    private var arrow_up: Int = 0
    private var arrow_down:Int = 0 //上下

    private var menuCount:Int = 0 //菜单栏的数量
    private lateinit var popView: View
    private lateinit var mLeftMenuList: ListView
    private lateinit var mRightMenuList: ListView
    private lateinit var mRightListLayout: FrameLayout
    private lateinit var mPopupWindow: PopupWindow

    private  lateinit var mMenuItems: List<Array<String>>
    internal var menuLayoutList: MutableList<RelativeLayout> = ArrayList()
    private var mThirdLevelItems: SparseArray<List<String>>? = null//第三级菜单集合

    private var  mColumnSelected :Int= 0
    private var mRowSelected: Int = 0
    /**
     * Starts at 1, matching the default left-list selection set where selectedIndex is -1, so a
     * column's first open shows row 1's third-level list. It is not reset when another column
     * opens.
     */
    private var mSecondLevelSelected: Int = 1//二级菜单选择的行
    private lateinit var mSecondLevelSelectedText: String//二级菜单选择文本
    private var textSelectedColor: Int = 0

    private lateinit var mMenuSelectedListener: OnMenuSelectedListener//菜单点击监听器
    private var mThirdLevelSparse: SparseArray<SparseArray<List<String>>>? = null//第三级topMenu集合<第二级菜单列,<第二级菜单行,第三级菜单列未空,第三级菜单行为第三级菜单<int,List<String>>>>

    /**
     * 菜单条目被选择监听器
     */
    interface OnMenuSelectedListener {
        /**
         * 菜单条目被选择
         *
         * @param selectedNum  所选择列表中的那个（竖直）；
         */
        fun onSelected(selectedNum : Int, selectedSecondLevelText :  String, selectedThirdLevelText : String?)
    }

    init {
        init(activity, defaultMenuTitle, listener)
    }

    private fun init(activity: Activity, defaultMenuTitle: Array<String>, listener: OnMenuSelectedListener) {
        mActivity = activity
        mMenuSelectedListener = listener
        menuCount = defaultMenuTitle.size
        textSelectedColor = ResourceUtil.getColorFromTheme(activity, R.attr.dropDownMenuSelectedTextColor)
        arrow_up = ResourceUtil.getResIdByAttr(activity, R.attr.arrowUpIcon)
        arrow_down =  ResourceUtil.getResIdByAttr(activity, R.attr.arrowDownIcon)

        popView = View.inflate(mActivity, R.layout.popup_drop_down_menu, null)
        mPopupWindow = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        ViewUtil.setPopupClickOutsideDismiss(mPopupWindow)
        popView.findViewById<View>(R.id.layout_popup_drop_down_menu).setOnClickListener { v -> ViewUtil.dismissPopup(mPopupWindow) }
        mRightListLayout = popView.findViewById(R.id.layout_right_list)
        mLeftMenuList = popView.findViewById(R.id.lv_menu_left)
        // Any dismissal, whether by selection, outside tap or background tap, turns every column's
        // arrow back down.
        mPopupWindow.setOnDismissListener {
            for (i in 0 until menuCount) {
                mIvMenuArrow[i].setImageResource(arrow_down)
            }
        }

        // init menuView
        for (i in 0 until menuCount) {
            val v = LayoutInflater.from(mActivity).inflate(R.layout.menu_item, this, false) as RelativeLayout
            val dp2px = DensityUtil.dp2px(mActivity, 50f)
            // Zero width with weight 1 gives each title cell an equal share of the row's width, at
            // a fixed 50dp height.
            val params = LinearLayout.LayoutParams(0,dp2px, 1.0f)
            v.layoutParams = params
            menuLayoutList.add(v)
            //添加menu标题
            val tvTitle = v.findViewById<View>(R.id.tv_menu_title) as TextView
            tvTitle.text = defaultMenuTitle[i]

            addView(v,i)

            mTvMenuTitles.add(tvTitle)
            //添加menu_arrow
            val ivArrow = v.findViewById<View>(R.id.tv_menu_arrow) as ImageView
            mIvMenuArrow.add(ivArrow)
            mIvMenuArrow[i].setImageResource(arrow_down)
        }
    }

    /**
     * Adapters are built only while mMenuAdapters is empty, so later calls change the titles read
     * on click but keep the first call's adapters.
     */
    fun setSecondLevelList(secondLevelList: List<Array<String>>) {
        mMenuItems = secondLevelList
        // Two-level selection: choosing a row closes the popup and commits it. setThirdLevelItems
        // replaces this listener each time a title is tapped, unless no third-level map was given.
        mLeftMenuList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            // 关闭菜单栏
            mPopupWindow.dismiss()
            mRowSelected = position
            val menuTitle = mMenuItems[mColumnSelected][mRowSelected]
            mMenuAdapters[mColumnSelected].setSelectedIndex(mRowSelected)
            mTvMenuTitles[mColumnSelected].text = menuTitle
            mTvMenuTitles[mColumnSelected].setTextColor(textSelectedColor)
            mIvMenuArrow[mColumnSelected].setImageResource(arrow_down)
            mMenuSelectedListener.onSelected(mColumnSelected, menuTitle,null)
        }
        if (mMenuAdapters.size == 0) {
            var i = 0
            val size = mMenuItems.size
            while (i < size) {
                val adapter = MenuListAdapter(mActivity, mMenuItems[i])
                mMenuAdapters.add(adapter)
                ++i
            }
        }
    }

    fun setThirdLevelSparse(thirdLevelSparse: SparseArray<SparseArray<List<String>>>) {
        this.mThirdLevelSparse = thirdLevelSparse
        /**
         * init thirdLevel menu items view
         */
        for (i in 0 until menuCount) {
            val view = menuLayoutList[i]
            val index = i
            // Each tap rebinds the shared left ListView to this column's adapter and sets
            // mColumnSelected before setThirdLevelItems, which reads it.
            view.setOnClickListener(OnClickListener {
                mLeftMenuList.adapter = mMenuAdapters[index]
                // 选择类别
                mColumnSelected = index //判断是哪一列
                val listItem = mMenuAdapters[index].getView(0, null, mLeftMenuList)
                listItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)) //获得listItem宽度
                setThirdLevelItems(index, popView)
                // 更改ICON
                mIvMenuArrow[index].setImageResource(arrow_up)
                // 显示菜单栏
                mPopupWindow.showAsDropDown(view)
            })
        }
    }

    /**
     * 根据数据源设置第三级菜单数据
     *
     * @param index     第二级菜单序号（列）
     */
    private fun setThirdLevelItems(index: Int, popWindows: View) {
        // With no third-level data at all, the left list keeps the listener from
        // setSecondLevelList and the right layout's visibility is left unchanged.
        if (mThirdLevelSparse == null || mThirdLevelSparse!!.size() <= 0) return

        mThirdLevelItems = mThirdLevelSparse!!.get(index)

        ViewUtil.setVisibleOrGone(mRightListLayout, mThirdLevelItems != null)
        // A column without third-level rows falls back to the same direct selection as the
        // two-level case.
        if (mThirdLevelItems == null || mThirdLevelItems!!.size() <= 0) {
            mLeftMenuList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                // 关闭菜单栏
                mPopupWindow.dismiss()
                mRowSelected = position
                val menuTitle = mMenuItems[mColumnSelected][mRowSelected]
                mMenuAdapters[mColumnSelected].setSelectedIndex(mRowSelected)
                mTvMenuTitles[mColumnSelected].text = menuTitle
                mTvMenuTitles[mColumnSelected].setTextColor(textSelectedColor)
                mIvMenuArrow[mColumnSelected].setImageResource(arrow_down)
                mMenuSelectedListener.onSelected(mColumnSelected, menuTitle,null)
            }
            return
        }

        //显示右边菜单
        mSecondLevelSelectedText = mMenuItems[mColumnSelected][mSecondLevelSelected]
        mRightMenuList = popWindows.findViewById<ListView>(R.id.lv_menu_right)

        // Right-list position 0 reports only the second-level row's text with a null third-level
        // value; other positions report the third-level text. For row 3 mapped to [X, C], tapping
        // position 1 shows C in the title and reports (column, row 3 text, C).
        mRightMenuList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            // 关闭菜单栏
            mPopupWindow.dismiss()

            mRowSelected = position
            var menuTitle = ""
            if (mRowSelected == 0) {
                menuTitle = mSecondLevelSelectedText
                mTvMenuTitles[mColumnSelected].text = menuTitle
                mMenuSelectedListener.onSelected(mColumnSelected, mMenuItems[mColumnSelected][mSecondLevelSelected],null)
            } else {
                menuTitle = mThirdLevelItems!![mSecondLevelSelected][mRowSelected]
                mTvMenuTitles[mColumnSelected].text = menuTitle
                mMenuSelectedListener.onSelected(mColumnSelected, mMenuItems[mColumnSelected][mSecondLevelSelected],menuTitle)
            }
            // This is the adapter currently shown in the right list, since it is picked by the
            // same mSecondLevelSelected.
            mThirdLevelAdapters.get(mSecondLevelSelected).setSelectedIndex(mRowSelected)
            mTvMenuTitles[mColumnSelected].setTextColor(textSelectedColor)
            mIvMenuArrow[mColumnSelected].setImageResource(arrow_down)
        }
        // Switches the left adapter into its third-level mode; if nothing is selected yet, row 1
        // is highlighted so the left list agrees with the right list shown on open.
        mMenuAdapters[index].setThirdLevel(true)
        if(mMenuAdapters[index].selectedIndex==-1){
            mMenuAdapters[index].selectedIndex=1
        }
        // Adapters are built from the column whose third-level map is shown and rebuilt when
        // another column opens, keyed by second-level row.
        if (mThirdLevelAdapters.size() == 0 || mThirdLevelAdaptersColumn != index) {
            mThirdLevelAdapters.clear()
            mThirdLevelAdaptersColumn = index
            var i = 0
            // SparseArray keeps keys in ascending order, so the last key is the highest row. For a
            // map {1: [..], 3: [..]} the loop runs i = 0..3 and creates adapters only at 1 and 3.
            val size = mThirdLevelItems!!.keyAt(mThirdLevelItems!!.size() - 1)
            while (i <= size) {
                val l = mThirdLevelItems!!.get(i)
                if (!CollectionUtil.isEmpty(l)) {
                    val adapter = MenuListAdapter(mActivity, l.toTypedArray())
                    mThirdLevelAdapters.put(i, adapter)
                }
                ++i
            }
        }
        // May set a null adapter when the remembered row has no third level in this column,
        // leaving the right list empty.
        mRightMenuList.adapter = mThirdLevelAdapters.get(mSecondLevelSelected)
        // Rows without a third-level adapter commit immediately and hide the right list; rows with
        // one keep the popup open, highlight the row and swap the right list to that row's
        // options.
        mLeftMenuList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (mThirdLevelAdapters.get(position) == null) {
                // 关闭菜单栏
                mPopupWindow.dismiss()
                mRowSelected = position
                val menuTitle = mMenuItems[mColumnSelected][mRowSelected]
                mMenuAdapters[mColumnSelected].setSelectedIndex(position)
                mTvMenuTitles[mColumnSelected].text = menuTitle
                mTvMenuTitles[mColumnSelected].setTextColor(textSelectedColor)
                mIvMenuArrow[mColumnSelected].setImageResource(arrow_down)
                mMenuSelectedListener.onSelected(mColumnSelected, menuTitle,null)

                mRightMenuList.visibility = View.GONE
            } else {
                // Updating mSecondLevelSelected here is what makes the right-list listener report
                // this row's text and update the matching adapter.
                mSecondLevelSelected = position
                mSecondLevelSelectedText = mMenuItems[mColumnSelected][mSecondLevelSelected]
                mMenuAdapters[mColumnSelected].setSelectedIndex(mSecondLevelSelected)
                mMenuAdapters[mColumnSelected].notifyDataSetChanged()
                mRightMenuList.adapter = mThirdLevelAdapters.get(position)
                mRightMenuList.visibility = View.VISIBLE
            }
        }
        return
    }
}
