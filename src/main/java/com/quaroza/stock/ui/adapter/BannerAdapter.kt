/*
 * Pager adapter for banner pages. Each page is inflated fresh, shows the item's picture with
 * rounded corners, and shows a close button only when the item's display settings ask for one.
 * Each page view's id is set to its position so a single shared onClick can map it back to the
 * item. POSITION_NONE from getItemPosition makes the pager rebuild every page after a data change.
 */
package com.quaroza.stock.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.media.ImageLoaderUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.kernel.data.BannersItem

open class BannerAdapter : PagerAdapter(), View.OnClickListener {

    private var data: List<BannersItem> = ArrayList()

    fun setData(list: List<BannersItem>?) {
        // A null list is ignored and keeps the current data; otherwise the items are copied into a
        // new list.
        list?.let {
            data = it.toMutableList()
            notifyDataSetChanged()
        }
    }

    fun getData(): List<BannersItem> {
        return data
    }

    override fun getCount(): Int {
        return data.size
    }

    fun getItem(position: Int): BannersItem? {
        // Positions outside 0 until count return null.
        return if (position !in 0 until count) {
            null
        } else data[position]

    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The page's key object is the page view itself, as returned by instantiateItem.
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val contentView = LayoutInflater.from(container.context).inflate(R.layout.page_item_banner, container, false)
        val imageView = contentView.findViewById<ImageView>(R.id.image_banner)
        val btnClose = contentView.findViewById<View>(R.id.btn_close)

        val item = getItem(position)
        var isShowClose = false
        item?.let {
            // The close button shows only when every level of the material settings chain is
            // present and isShowCloseButton is true.
            if (it.material != null && it.material!!.materialSettings != null && it.material!!.materialSettings!!.displaySettings != null && it.material!!.materialSettings!!.displaySettings!!.isShowCloseButton){
                isShowClose = true
            }
        }
        ViewUtil.setVisibleOrGone(btnClose, isShowClose)

        // onCloseListener is read at click time, so a listener set after the page was built still
        // receives the click.
        btnClose.setOnClickListener {
            onCloseListener?.onClickItem(item!!)
        }
        val thumbnail = item?.picture
        ImageLoaderUtil.displayRoundCornerImage(thumbnail, imageView, DensityUtil.dp2px(10f))

        // getItemAccordingToView reads this id back; for example, the page at position 2 gets id
        // 2, and a click on it resolves to getItem(2).
        contentView.id = position
        contentView.setOnClickListener(this)
        container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return contentView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val contentView = obj as View
        container.removeView(contentView)
    }

    /**
     * 控制是否可以重新刷新,当返回POSITION_NONE时重新刷新,其他不刷新
     */
    override fun getItemPosition(obj: Any): Int {
        // Every page is destroyed and instantiated again on each notifyDataSetChanged.
        return POSITION_NONE
    }

    /**
     * Renaming the property's JVM setter avoids a clash with setListener below, which has the same
     * JVM signature.
     */
    @set:JvmName("assignListener")
    var listener: OnClickItemListener? = null

    // Function form of the setter above (callers write it so).
    fun setListener(value: OnClickItemListener?) {
        this.listener = value
    }

    @set:JvmName("assignOnCloseListener")
    var onCloseListener: OnClickItemListener? = null

    // Function form of the setter above (callers write it so).
    fun setOnCloseListener(value: OnClickItemListener?) {
        this.onCloseListener = value
    }

    override fun onClick(v: View) {
        // A click on a view whose id does not match an item is ignored.
        val item = getItemAccordingToView(v) ?: return
        listener?.onClickItem(item)
    }

    private fun getItemAccordingToView(v: View): BannersItem? {
        val position = v.id
        return getItem(position)
    }
}
