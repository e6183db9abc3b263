/*
 * Backs an expandable list of director and executive entries in which each item's itemType picks
 * one of three row kinds: type 0 is a person row that expands into one detail child, type 1 is a
 * section header and type 2 is a centered text message, while any other type draws an empty view.
 * getGroupType drives child counts, view building and recycling, so itemType decides both the
 * layout and whether a row can expand. The arrow depends on
 * DirectorExecutiveActivity.lastPosition, which must track the expanded group.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.data.quote.fundamental.DirectorExecutiveInfo
import com.quaroza.stock.ui.widget.ViewHolder
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.activity.DirectorExecutiveActivity

class DirectorExecutiveDetailAdapter(val context: Context, val data: List<DirectorExecutiveInfo>)
  : BaseExpandableListAdapter() {

  /**
   * For recycling, getGroupType must return a value in 0 until 3, so each item's itemType has to
   * stay in that range.
   */
  override fun getGroupTypeCount(): Int = 3

  /**
   * getGroup indexes data directly, so an out-of-range position throws instead of reaching the
   * fallback type 0.
   */
  override fun getGroupType(groupPosition: Int): Int = getGroup(groupPosition)?.itemType ?: 0


  override fun getGroupCount(): Int {
    return data.size
  }

  override fun getChildrenCount(groupPosition: Int): Int {

    // Only person rows get a child, the detail panel; headers and messages have none and so cannot
    // expand.
    if (getGroupType(groupPosition) == 0) {
      return 1
    }

    return 0
  }

  override fun getGroup(groupPosition: Int): DirectorExecutiveInfo? {
    return data[groupPosition]
  }

  /**
   * The child is the group's own item, so the detail panel reads the same DirectorExecutiveInfo as
   * its person row.
   */
  override fun getChild(groupPosition: Int, childPosition: Int): DirectorExecutiveInfo? {
    return data[groupPosition]
  }

  override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

  /**
   * Each group has at most one child, at position 0, so this id always equals groupPosition.
   */
  override fun getChildId(groupPosition: Int, childPosition: Int): Long = (groupPosition + childPosition).toLong()

  override fun hasStableIds(): Boolean = true

  override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {

    var view: View

    when (getGroupType(groupPosition)) {
      0 -> {//高管列表
        view = convertView ?: LayoutInflater.from(context).inflate(R.layout.list_item_director_executive_group, parent, false)
        val imageViewIndicator = ViewHolder.get<ImageView>(view, R.id.imv_indicator)
        // The arrow points up only when this group is expanded and is also the one in
        // lastPosition; for example, group 3 expanded with lastPosition 3 gets arrowUpIcon, and
        // anything else gets arrowDownIcon.
        imageViewIndicator.setImageDrawable(ResourceUtil.getDrawableFromTheme(context,
            if ((DirectorExecutiveActivity.lastPosition == groupPosition && isExpanded)) R.attr.arrowUpIcon else R.attr.arrowDownIcon))

        val txtName = ViewHolder.get<TextView>(view, R.id.txt_director_executive_name)
        val txtPosition = ViewHolder.get<TextView>(view, R.id.txt_director_executive_position)
        val group = getGroup(groupPosition)
        txtName.text = group?.name
        txtPosition.text = group?.position
      }

      1 -> {
        // Headers are inflated fresh and ignore convertView, because the divider and title-column
        // visibility set below are never reset and would carry over on a reused view.
        view = LayoutInflater.from(context).inflate(R.layout.layout_director_executive_header, parent, false)
        view.findViewById<TextView>(R.id.txt_director_executive_see_detail).visibility = View.GONE
        val txtTabTitle = view.findViewById<TextView>(R.id.txt_director_executive_tab_title)
        val divider = view.findViewById<View>(R.id.layout_director_executive_divider)

        val group = getGroup(groupPosition)
        txtTabTitle.text = group?.name

        // The divider is made visible only for headers after position 0; the first header keeps
        // the layout's own setting.
        divider.takeIf { groupPosition != 0 }?.let {
          it.visibility = View.VISIBLE
        }

        // Only an explicit false hides the name and position column titles; a null withTitle
        // leaves them as inflated.
        if (group?.withTitle == false) {
          view.findViewById<TextView>(R.id.txt_director_executive_title_name).visibility = View.GONE
          view.findViewById<TextView>(R.id.txt_director_executive_title_position).visibility = View.GONE
        }
      }
      2 -> {
        val tv = TextView(context)
        tv.setPadding(0, ResourceUtil.getDimenPixelSize(R.dimen.dp_30), 0, ResourceUtil.getDimenPixelSize(R.dimen.dp_30))
        tv.textSize = 16f
        tv.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        tv.gravity = Gravity.CENTER
        tv.text = getGroup(groupPosition)?.name
        view = tv
      }
      else -> {
        view = View(context)
      }
    }

    return view
  }

  override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
    val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.list_item_director_executive_child, parent, false)

    val txtResume = ViewHolder.get<TextView>(view, R.id.txt_director_executive_resume)
    val txtSalary = ViewHolder.get<TextView>(view, R.id.txt_director_executive_salary)
    val txtSalaryValue = ViewHolder.get<TextView>(view, R.id.txt_director_executive_salary_value)
    val txtGender = ViewHolder.get<TextView>(view, R.id.txt_director_executive_gender)
    val txtGenderValue = ViewHolder.get<TextView>(view, R.id.txt_director_executive_gender_value)
    val txtAge = ViewHolder.get<TextView>(view, R.id.txt_director_executive_age)
    val txtAgeValue = ViewHolder.get<TextView>(view, R.id.txt_director_executive_gender_age_value)

    // Labels and values use 13sp text in non-Chinese languages.
    if (LanguageUtil.isNonChinese()) {
      txtSalary.textSize = 13F
      txtSalaryValue.textSize = 13F

      txtGender.textSize = 13F
      txtGenderValue.textSize = 13F

      txtAge.textSize = 13F
      txtAgeValue.textSize = 13F
    }

    getChild(groupPosition, childPosition)?.let {

      // An empty or null resume shows a centered placeholder with 20dp vertical padding; the else
      // branch resets gravity and padding because a recycled view may come from such a row.
      if (TextUtils.isEmpty(it.resume)) {
        txtResume.gravity = Gravity.CENTER
        txtResume.text = ResourceUtil.getString(R.string.common_no_introduction)
        txtResume.setPadding(0, DensityUtil.dp2px(20F), 0, DensityUtil.dp2px(20F))
      } else {
        txtResume.gravity = Gravity.START
        txtResume.text = it.resume.trim()
        txtResume.setPadding(0, 0, 0, 0)
      }

      // A salary of 0 counts as undisclosed. Otherwise a non-empty currency code goes in
      // parentheses before the colon, so currencyCode "HKD" with salary 1500000 gives "(HKD): "
      // followed by NumberUtil's unit-formatted amount.
      val salary = if (it.salary == 0) {
        ": ${ResourceUtil.getString(R.string.common_undisclosed)}"
      } else {
        "${if (TextUtils.isEmpty(it.currencyCode)) "" else "(" + it.currencyCode + ")"}: ${NumberUtil.integerToStringWithUnit(it.salary)}"
      }
      txtSalaryValue.text = salary

      // "f" shows female, an empty string shows undisclosed and any other value shows male.
      txtGenderValue.text = if (it.gender == "f") {
        ResourceUtil.getString(R.string.common_female)
      } else {
        if (it.gender.isEmpty()) ResourceUtil.getString(R.string.common_undisclosed) else ResourceUtil.getString(R.string.common_male)
      }

      // An age of 0 is shown as "--".
      txtAgeValue.text = "${if (it.age == 0) "--" else it.age}"
    }

    return view
  }

  override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
    return true
  }
}
