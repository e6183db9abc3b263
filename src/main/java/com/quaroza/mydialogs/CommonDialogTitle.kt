/*
 * Vertical dialog header that inflates a title and subtitle pair from its layout and fills them
 * from optional Title and SubTitle XML attributes. Each text is shown only when it is non-empty;
 * otherwise it is collapsed with GONE. The title view is public for direct styling, while the
 * subtitle is reached only through setSubTitle.
 */
package com.quaroza.mydialogs

import android.content.Context
import android.util.AttributeSet
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.R
import base.stock.tools.hardware.DensityUtil

class CommonDialogTitle @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    val titleText: TextView
    private val subTitleText: TextView

    init {
        orientation = VERTICAL
        dividerPadding = DensityUtil.dp2px(5f)
        // Inflation must come before the findViewById calls, because both TextViews come from the
        // attached layout.
        inflate(context, R.layout.layout_common_dialog_title, this)
        titleText = findViewById(R.id.title)
        subTitleText = findViewById(R.id.sub_title)

        // The !! throws if the view was built with a null context.
        val typedArray = context!!.obtainStyledAttributes(attrs, R.styleable.CommonDialogTitle, defStyleAttr, 0)
        val title = typedArray.getString(R.styleable.CommonDialogTitle_Title)
        val subTitle = typedArray.getString(R.styleable.CommonDialogTitle_SubTitle)
        setTitle(title)
        setSubTitle(subTitle)
        // Recycled only after both strings are read.
        typedArray.recycle()
    }

    fun setTitle(title: CharSequence?) {
        // Null and zero-length text both count as empty, so either one hides the title and frees
        // its space.
        if (!TextUtils.isEmpty(title)) {
            titleText.visibility = View.VISIBLE
            titleText.text = title
        } else {
            titleText.visibility = View.GONE
        }
    }

    fun setSubTitle(subTitle: CharSequence?) {
        if (!TextUtils.isEmpty(subTitle)) {
            subTitleText.visibility = View.VISIBLE
            subTitleText.text = subTitle
        } else {
            subTitleText.visibility = View.GONE
        }
    }
}
