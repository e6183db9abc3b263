/*
 * Builds the share panel of a dialog: a two-choice link/picture radio group above a pager of
 * four-column icon grids, one icon per SocialPlatform. Every change to the working list
 * `platforms` goes through setSharePlatforms. That method splits a copy of the list into at most
 * two pages in `recyclerShowItemList`, sets `pageCount` and tells the pager adapter to rebuild.
 * HorizontalScrollAdapter then creates one grid RecyclerView per page, and each grid uses
 * ShareAdapter to show icons and pass clicks to `listener`. Switching between link and picture
 * mode adds or removes the matching platforms in place and redraws after each single change.
 */
package com.quaroza.stock.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.layoutParamHeight
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.SocialPlatform

/**
 * use horizontal scroll to show platforms when size>8
 * compatible: ViewPager & RecyclerView
 */
class ShareDialogView2(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * The views below are looked up lazily, so none is touched before the inflate call in init has
     * added the layout under this view.
     */
    private val viewPage by lazyFind<ViewPager>(this, R.id.vp_share)
    private val indicator by lazyFind<LinearLayout>(this, R.id.indicator)
    private val viewDotOne by lazyFind<View>(this, R.id.v_index_one)
    private val viewDotTwo by lazyFind<View>(this, R.id.v_index_two)
    private val layoutPlatforms by lazyFind<View>(this, R.id.layout_share_platforms)
    private val radioGroup by lazyFind<RadioGroup>(this, R.id.share_pic_or_link_container)
    private val radioShareLink by lazyFind<RadioButton>(this, R.id.share_link)
    private val radioSharePic by lazyFind<RadioButton>(this, R.id.share_pic)

    /**
     * Returning true from onClickShare asks ShareAdapter to dismiss `dialog`, but only while that
     * dialog is showing.
     */
    interface OnSharePlatformClickListener {
        fun onClickShare(view: View, platform: SocialPlatform): Boolean
    }

    /**
     * Created in init before any platform list is set; setSharePlatforms calls
     * notifyDataSetChanged on it after each rebuild.
     */
    private var pagerAdapter: PagerAdapter? = null
    /**
     * Written only by setSharePlatforms: 1 when there are eight or fewer platforms, otherwise 2.
     */
    private var pageCount: Int = 0
    /**
     * Holds one list per page, each a copy, so later edits to `platforms` reach the grids only
     * through the next setSharePlatforms call.
     */
    private val recyclerShowItemList = ArrayList<List<SocialPlatform>>()
    @set:JvmName("assignListener")
    var listener: OnSharePlatformClickListener? = null

    // Function form of the setter above (callers write it so).
    fun setListener(value: OnSharePlatformClickListener?) {
        this.listener = value
    }
    /**
     * Read while an item is bound, so a change takes effect only on grids built or rebound
     * afterwards.
     */
    var showRec: Boolean = false
    var dialog: Dialog? = null

    interface OnShareOtherClickListener {
        fun onCopyLink()
        fun onViewInBrowser()
    }

    var onShareOtherClickListener: OnShareOtherClickListener? = null

    interface OnLinkOrPicSelectListener {
        fun onLinkSelect(isLinkSelect: Boolean)
    }

    @set:JvmName("assignOnLinkOrPicSelectListener")
    var onLinkOrPicSelectListener: OnLinkOrPicSelectListener? = null

    // Function form of the setter above (callers write it so).
    fun setOnLinkOrPicSelectListener(value: OnLinkOrPicSelectListener?) {
        this.onLinkOrPicSelectListener = value
    }

    /**
     * Holds the working, ordered list of platforms; every add or delete helper edits it and then
     * redraws the pages at once.
     */
    private var platforms = ArrayList<SocialPlatform>()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_share_dialog_v2, this)
        // The link branch calls the listener before updating the check marks, and the picture
        // branch calls it after; both then rewrite the platform list for the new mode.
        radioGroup.setOnCheckedChangeListener { _, optionId ->
            when (optionId) {
                R.id.share_link -> {
                    onLinkOrPicSelectListener?.onLinkSelect(true)
                    radioShareLink.isChecked = true
                    radioSharePic.isChecked = false
                    onSelectShareLink()
                }
                R.id.share_pic -> {
                    radioShareLink.isChecked = false
                    radioSharePic.isChecked = true
                    onLinkOrPicSelectListener?.onLinkSelect(false)
                    onSelectSharePic()
                }
            }
        }

        // The pager is wired up before the default list is loaded, because setSharePlatforms ends
        // by notifying this adapter.
        pagerAdapter = HorizontalScrollAdapter(context!!)
        viewPage.adapter = pagerAdapter
        viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Page 0 gives the first dot the dp_12 by dp_3 shape and the other the dp_5 by
                // dp_3 shape; any other page swaps the sizes and backgrounds.
                if (position == 0) {
                    viewDotOne.background = ResourceUtil.getDrawable(context, R.drawable.bg_v_index_one)
                    viewDotTwo.background = ResourceUtil.getDrawable(context, R.drawable.bg_v_index_two)
                    setDotIndicatorLayoutParams(viewDotOne, viewDotTwo, ResourceUtil.getDimensionPixelSize(R.dimen.dp_12), ResourceUtil.getDimensionPixelSize(R.dimen.dp_3), ResourceUtil.getDimensionPixelSize(R.dimen.dp_5), ResourceUtil.getDimensionPixelSize(R.dimen.dp_3))
                } else {
                    viewDotOne.background = ResourceUtil.getDrawable(context, R.drawable.bg_v_index_two)
                    viewDotTwo.background = ResourceUtil.getDrawable(context, R.drawable.bg_v_index_one)
                    setDotIndicatorLayoutParams(viewDotOne, viewDotTwo, ResourceUtil.getDimensionPixelSize(R.dimen.dp_5), ResourceUtil.getDimensionPixelSize(R.dimen.dp_3), ResourceUtil.getDimensionPixelSize(R.dimen.dp_12), ResourceUtil.getDimensionPixelSize(R.dimen.dp_3))
                }
            }
        })

        // Fills the list in the same way as setPlatforms. The mode step passes false, so Copy,
        // Browser or Save are added at the end rather than before MoreShare.
        platforms.clear()
        val defaultPlatforms = SocialPlatform.getDefaultPlatforms()
        if (!CollectionUtil.isEmpty(defaultPlatforms)) {
            platforms.addAll(defaultPlatforms)
            if (KernelService.getAndroidService().isTradeUp) {
                deletePlatforms(SocialPlatform.Tiger)
            }
            if (radioGroup.isVisible) {
                if (radioShareLink.isChecked) {
                    onSelectShareLink(false)
                } else {
                    onSelectSharePic(false)
                }
            }
            setSharePlatforms(platforms)
        }
    }

    /**
     * An empty list is ignored and the current platforms stay as they are. Otherwise the list is
     * replaced, Tiger is removed when isTradeUp is set, and the selected mode's extras are added
     * at the end.
     */
    fun setPlatforms(list: List<SocialPlatform>) {
        if (!CollectionUtil.isEmpty(list)) {
            platforms.clear()
            platforms.addAll(list)
            if (KernelService.getAndroidService().isTradeUp) {
                deletePlatforms(SocialPlatform.Tiger)
            }
            if (radioGroup.isVisible) {
                if (radioShareLink.isChecked) {
                    onSelectShareLink(false)
                } else {
                    onSelectSharePic(false)
                }
            }
            setSharePlatforms(platforms)
        }
    }

    /**
     * Removes the picture-only items, then puts Copy and Browser before MoreShare. Example:
     * [Wechat, Save, MoreShare] becomes [Wechat, MoreShare], then [Wechat, Copy, MoreShare], then
     * [Wechat, Copy, Browser, MoreShare]. If MoreShare is missing, indexOf returns -1 and
     * addPlatforms skips both inserts.
     */
    private fun onSelectShareLink(beforeMore: Boolean = true) {
        deletePlatforms(SocialPlatform.Instagram)
        deletePlatforms(SocialPlatform.Save)
        addPlatforms(if (beforeMore) platforms.indexOf(SocialPlatform.MoreShare) else platforms.size, SocialPlatform.Copy)
        addPlatforms(if (beforeMore) platforms.indexOf(SocialPlatform.MoreShare) else platforms.size, SocialPlatform.Browser)
    }

    private fun onSelectSharePic(beforeMore: Boolean = true) {
        // Instagram is always placed before MoreShare, whatever `beforeMore` is, so it is left out
        // when MoreShare is absent. When isCHNApp is set it is removed again a few lines below.
        addPlatforms(platforms.indexOf(SocialPlatform.MoreShare), SocialPlatform.Instagram)
        addPlatforms(if (beforeMore) platforms.indexOf(SocialPlatform.MoreShare) else platforms.size, SocialPlatform.Save)
        deletePlatforms(SocialPlatform.Copy)
        deletePlatforms(SocialPlatform.Browser)
        if (KernelService.getAndroidService().isCHNApp) {
            deletePlatforms(SocialPlatform.Instagram)
        }
    }

    fun setRadioGroupVisible(visible: Int) {
        radioGroup.visibility = visible
    }

    fun setRadioGroupPicClick() {
        radioGroup.check(R.id.share_pic)
    }

    /**
     * Does nothing if the platform is absent. Otherwise it removes it and rebuilds the pages
     * straight away, so a run of deletes causes one rebuild per item.
     */
    fun deletePlatforms(socialPlatform: SocialPlatform) {
        if (platforms.contains(socialPlatform)) {
            platforms.remove(socialPlatform)
            setSharePlatforms(platforms)
        }
    }

    /**
     * The `index >= 0` check lets callers pass indexOf(MoreShare) without first checking that
     * MoreShare is present.
     */
    private fun addPlatforms(index: Int, socialPlatform: SocialPlatform) {
        if (!platforms.contains(socialPlatform) && index >= 0) {
            platforms.add(index, socialPlatform)
            setSharePlatforms(platforms)
        }
    }

    fun addPlatforms(socialPlatform: SocialPlatform) {
        if (!platforms.contains(socialPlatform)) {
            platforms.add(socialPlatform)
            setSharePlatforms(platforms)
        }
    }

    /**
     * Accepts the keys "copy_url", "save_img", "more" and "open_url", skips unknown strings, adds
     * each platform only once at the end of the list, and rebuilds the pages once after the loop.
     */
    fun setCommonPlatforms(stringList: List<String>) {
        stringList.forEach {
            when (it) {
                "copy_url" -> {
                    if (radioSharePic.isVisible && radioShareLink.isChecked && !platforms.contains(SocialPlatform.Copy)) {
                        platforms.add(SocialPlatform.Copy)
                    } else if (!platforms.contains(SocialPlatform.Copy)) {
                        platforms.add(SocialPlatform.Copy)
                    }
                }
                "save_img" -> {
                    if (radioSharePic.isVisible && radioSharePic.isChecked && !platforms.contains(SocialPlatform.Save)) {
                        platforms.add(SocialPlatform.Save)
                    } else if (!platforms.contains(SocialPlatform.Save)) {
                        platforms.add(SocialPlatform.Save)
                    }
                }
                "more" -> {
                    if (!platforms.contains(SocialPlatform.MoreShare)) {
                        // Clears shareLink and descriptionAndShortLink on the MoreShare value
                        // before it is added.
                        val moreLink = SocialPlatform.MoreShare
                        moreLink.shareLink = ""
                        moreLink.descriptionAndShortLink = ""
                        platforms.add(moreLink)
                    }
                }
                "open_url" -> {
                    if (!platforms.contains(SocialPlatform.Browser))
                        platforms.add(SocialPlatform.Browser)
                }
            }
        }
        this.setSharePlatforms(platforms)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the working list is cleared; any grids still shown keep their own copies until
        // setSharePlatforms runs again.
        platforms.clear()
    }

    /**
     * Both views must have LinearLayout.LayoutParams or the cast throws. Assigning layoutParams
     * again makes the new sizes apply on the next layout pass.
     */
    fun setDotIndicatorLayoutParams(view1: View, view2: View, width1: Int, height1: Int, width2: Int, height2: Int) {
        view1.layoutParams = (view1.layoutParams as LinearLayout.LayoutParams).apply {
            this.width = width1
            this.height = height1
        }
        view2.layoutParams = (view2.layoutParams as LinearLayout.LayoutParams).apply {
            this.width = width2
            this.height = height2
        }
    }

    /**
     * Works on a copy so that later edits to `platforms` do not change the pages already built.
     */
    private fun setSharePlatforms(platforms: List<SocialPlatform>) {
        val dataList = arrayListOf<SocialPlatform>().apply { addAll(platforms) }
        recyclerShowItemList.clear()
        // Starts from a 250 dp panel height and drops to 150 dp only for one page of four or fewer
        // icons, which fits a single grid row.
        layoutPlatforms.layoutParamHeight(DensityUtil.dp2px(250f))
        when {
            dataList.size <= 8 -> {
                indicator.gone()
                pageCount = 1
                recyclerShowItemList.add(dataList)
                if (dataList.size <= 4) {
                    layoutPlatforms.layoutParamHeight(DensityUtil.dp2px(150f))
                }
            }
            else -> {
                indicator.visible()
                pageCount = 2
                // Example: 11 platforms give page 0 the first eight and page 1 the remaining
                // three. Everything from the ninth item on goes to the second page, since at most
                // two pages are ever made.
                recyclerShowItemList.add(arrayListOf<SocialPlatform>().apply { addAll(dataList.subList(0, 8)) })
                recyclerShowItemList.add(arrayListOf<SocialPlatform>().apply { addAll(dataList.subList(8, dataList.size)) })
            }
        }
        // Because getItemPosition returns POSITION_NONE, this notify makes the pager destroy and
        // recreate each page with the new lists.
        pagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Must have dataList set before the RecyclerView first asks for the item count;
     * instantiateItem assigns it right after creating the adapter.
     */
    inner class ShareAdapter : RecyclerView.Adapter<ShareDialogView2.ViewHolder>() {
        var dataList: List<SocialPlatform>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val rootView = LayoutInflater.from(context).inflate(R.layout.layout_item_share, parent, false)
            return ViewHolder(rootView)
        }

        override fun getItemCount(): Int {
            return dataList!!.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.image.setImageResource(dataList!![position].getPlatformIcon(context))
            holder.text.setText(dataList!![position].platformText)
            // The `rec` label appears only when showRec is true and the item is Tiger.
            holder.rec.visibleOrGone(showRec && dataList!![position] == SocialPlatform.Tiger)
            holder.itemView.setOnClickListener {
                if (listener?.onClickShare(holder.itemView, dataList!![position]) == true && listener != null && dialog?.isShowing == true) {
                    dialog?.dismiss()
                }
            }
        }
    }

    /**
     * The layout_item_share layout must contain these three ids, or findViewById returns null and
     * these non-null properties throw.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_share_icon)
        val text: TextView = itemView.findViewById(R.id.tv_share_txt)
        val rec: TextView = itemView.findViewById(R.id.rec)
    }

    inner class HorizontalScrollAdapter(private val context: Context) : PagerAdapter() {
        override fun getCount(): Int {
            return pageCount
        }

        /**
         * instantiateItem returns the page view itself as the key, so comparing identity is enough
         * here.
         */
        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view === o
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemRecyclerView = RecyclerView(context)
            val smallSize = ResourceUtil.getDimensionPixelSize(R.dimen.dp_72)
            val smallMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_20)       //start end
            val bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_16)
            val column = 4
            // Spreads the spare width over the columns. Example: on a 1080 px screen where 20 dp
            // is 60 px and 72 dp is 216 px, (1080 - 120 - 864) / 12 = 8 px. The decoration then
            // shifts columns 0 to 3 by 0, 8, 16 and 24 px.
            val singleColMargin = (AndroidUtil.getScreenWidth() - smallMargin * 2 - smallSize * column) / ((column - 1) * column)
            //container就是ViewGroup类型，addView访问权限即可向容器添加View
            val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            itemRecyclerView.layoutParams = params
            itemRecyclerView.setPadding(smallMargin, 0, smallMargin, bottomMargin)
            // The column count passed here must match the GridLayoutManager's column count, or the
            // offsets will not line up with the real columns.
            itemRecyclerView.addItemDecoration(SpaceItemDecoration(singleColMargin, 4))
            val gridLayoutManager = GridLayoutManager(context, column, RecyclerView.VERTICAL, false)
            itemRecyclerView.layoutManager = gridLayoutManager
            val itemAdapter = ShareAdapter()
            itemAdapter.dataList = recyclerShowItemList[position]
            itemRecyclerView.adapter = itemAdapter
            container.addView(itemRecyclerView)
            return itemRecyclerView
        }

        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    /**
     * Sets only the left offset; top, right and bottom stay 0.
     */
    class SpaceItemDecoration(private val space: Int, private val column: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val viewPosition = parent.getChildAdapterPosition(view)
            // left offset grows with the item's column index
            var position = viewPosition % column
            outRect.left = space * position
        }
    }

    /**
     * Returns a drawable resource id. Theme-dependent icons are resolved from attributes through
     * `context`, while fixed icons use drawables directly. Any platform not listed gives 0.
     */
    fun SocialPlatform.getPlatformIcon(context: Context?): Int {
        return when (this) {
            SocialPlatform.Tiger -> ResourceUtil.getResIdByAttr(context, R.attr.tigerIcon)
            SocialPlatform.Wechat -> ResourceUtil.getResIdByAttr(context, R.attr.wxFriendIcon)
            SocialPlatform.WechatMiniProgram -> ResourceUtil.getResIdByAttr(context, R.attr.wxFriendIcon)
            SocialPlatform.TELEGRAM -> R.drawable.telegram_share
            SocialPlatform.WhatsApp -> R.drawable.whatsapp_share
            SocialPlatform.Line -> R.drawable.line_share
            SocialPlatform.MESSENGER -> R.drawable.messenger_share
            SocialPlatform.WechatTimeline -> ResourceUtil.getResIdByAttr(context, R.attr.wxTimelineIcon)
            SocialPlatform.QQ -> ResourceUtil.getResIdByAttr(context, R.attr.qqIcon)
            SocialPlatform.Weibo -> ResourceUtil.getResIdByAttr(context, R.attr.weiboIcon)
            SocialPlatform.Twitter -> ResourceUtil.getResIdByAttr(context, R.attr.twitterIcon)
            SocialPlatform.Facebook -> ResourceUtil.getResIdByAttr(context, R.attr.facebookIcon)
            SocialPlatform.Instagram -> R.drawable.instagram_share
            SocialPlatform.Save -> ResourceUtil.getResIdByAttr(context, R.attr.saveIcon)
            SocialPlatform.Copy -> ResourceUtil.getResIdByAttr(context, R.attr.copyLinkIcon)
            SocialPlatform.MoreShare -> ResourceUtil.getResIdByAttr(context, R.attr.moreShareIcon)
            SocialPlatform.GenerateCard -> ResourceUtil.getResIdByAttr(context, R.attr.generateCardIcon)
            SocialPlatform.Browser -> ResourceUtil.getResIdByAttr(context, R.attr.viewInBrowserIcon)
            SocialPlatform.UserCard -> ResourceUtil.getResIdByAttr(context, R.attr.generateUserCardIcon)
            SocialPlatform.Report -> ResourceUtil.getResIdByAttr(context, R.attr.reportIcon2)
            SocialPlatform.BlockUser -> ResourceUtil.getResIdByAttr(context, R.attr.blockUser)
            else -> 0
        }
    }

    /**
     * Works on the view passed in, not on `this`. The radio group is shown only when both picture
     * and link sharing are allowed, and link sharing removes Instagram.
     */
    fun updateShareItems(shareDialogView: ShareDialogView2
                                 , isSharePic: Boolean
                                 , isShareLink: Boolean
                                 , hideTiger: Boolean
                                 , isShowCopy: Boolean
                                 , isShowSaveImage: Boolean
                                 , isShowBrowser: Boolean
                                 , isShowMore: Boolean) {
        if (isSharePic && isShareLink) {
            shareDialogView.setRadioGroupVisible(View.VISIBLE)
        } else {
            shareDialogView.setRadioGroupVisible(View.GONE)
        }
        if (isShareLink) {
            shareDialogView.deletePlatforms(SocialPlatform.Instagram)
        }
        if (hideTiger) {
            shareDialogView.deletePlatforms(SocialPlatform.Tiger)
        }
        // Platforms whose flag is false are passed as null to getCommonPlatforms, and its string
        // keys are then handled by setCommonPlatforms.
        shareDialogView.setCommonPlatforms(
                SocialPlatform.getCommonPlatforms(
                        if (isShowCopy) SocialPlatform.Copy else null,
                        if (isShowSaveImage) SocialPlatform.Save else null,
                        if (isShowBrowser) SocialPlatform.Browser else null,
                        if (isShowMore) SocialPlatform.MoreShare else null
                )
        )
    }
}
