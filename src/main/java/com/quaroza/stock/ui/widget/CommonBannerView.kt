/*
 * Shows a swipeable, auto-advancing banner carousel of stream popup materials with a page
 * indicator, and hides itself while there is nothing to show. `showMaterials` wraps each material
 * in a `BannersItem`, creates the adapter on first use and calls `showBanner`, which records an
 * impression for the current page and starts autoplay through `resume`. A single runnable on the
 * main-thread handler advances one page every `BANNER_TIME_OUT` ms and reposts itself until
 * `isPaused` is set; window attach and detach drive `resume` and `pause`. Item clicks go through
 * `onClickMaterial`, which logs the click and opens the material's link, and the close callback
 * removes the current material from storage and from the adapter.
 */
package com.quaroza.stock.ui.widget

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import base.stock.tools.FontScaleContext
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.component.AndroidUtil
import base.stock.tools.gone
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.BannersItem
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.stock.ui.adapter.BannerAdapter
import com.quaroza.stock.ui.adapter.OnClickItemListener
import com.quaroza.stock.ui.adapter.OnShowBannerListener

/**
 * BannerView
 *
 * @param context The [Context] the view is running in, through which it can
 * access the current theme, resources, etc.
 */
open class CommonBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs, defStyleAttr) {
    /**
     * Bound to the main looper, so the autoplay runnable always changes the pager on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val pagerBanner: ViewPagerFixed
    private val indicatorBanner: ViewPagerIndicator
    private var bannerAdapter: BannerAdapter? = null
    private var isPaused = false
    private var autoPlayBannerRunnable: Runnable? = null
    /**
     * Width-to-height ratio from the `dimensionRatio` attribute; a value of 0 or less turns off
     * aspect sizing in `onMeasure`.
     */
    private var dimensionRatio: Float = 0.toByte().toFloat()

    var onClickItemListener: OnClickItemListener? = null
    var onShowBannerListener: OnShowBannerListener? = null
    var feature: String? = null

    init {
        if (!isInEditMode) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CommonBannerView, defStyleAttr, 0)
            dimensionRatio = a.getFloat(R.styleable.CommonBannerView_dimensionRatio, 0.toByte().toFloat())
            a.recycle()

            inflate(context, R.layout.common_banner_view, this)
        }

        pagerBanner = findViewById(R.id.vp)
        indicatorBanner = findViewById(R.id.page_indicator)
        if (!isInEditMode) {
            // The view starts hidden; it becomes visible only once `showMaterials` or
            // `closeBanner` passes a non-empty list.
            showBanner(false)

            // Every page change, whether from a swipe, autoplay or `selectBanner`, notifies the
            // listener and logs a SHOW for that page.
            pagerBanner.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    onShowBannerListener?.onShowBanner(position)
                    trackShowBanner(position)
                }
            })
        }
        // The same instance is kept so `removeCallbacks` can cancel a pending post before
        // reposting, which leaves at most one timer queued.
        autoPlayBannerRunnable = Runnable { onPlayBanner() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Applies only when the width is exact. Example: width 1080 with ratio 3.0 gives an exact
        // height of 360; otherwise the parent's height spec is used unchanged.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && dimensionRatio > 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = (width / dimensionRatio).toInt()
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun selectBanner(position: Int) {
        pagerBanner.currentItem = position
    }

    fun setIndicatorBottom(bottom: Int) {
        val lp = indicatorBanner.layoutParams as ViewGroup.MarginLayoutParams
        lp.bottomMargin = bottom
        indicatorBanner.requestLayout()
    }

    private fun trackShowBanner(position: Int) {
        // Requires an adapter to be set. The material is marked as shown in the model, and the
        // SHOW event is sent even when the item or its material is null.
        val item = bannerAdapter!!.getItem(position)
        if (item?.material != null) {
            StreamPopupMaterialModel.markMaterial(item.material!!)
        }
        TrackUtils.onDataStats(item?.material, TrackUtils.MaterialAction.SHOW, "banner")
    }

    fun showMaterials(materials: List<StreamPopupMaterial>) {
        // The adapter is built only on the first call; later calls just replace its data.
        if (bannerAdapter == null) {
            bannerAdapter = getImagePagerAdapter()
            setBannerAdapter(bannerAdapter!!)
        }
        bannerAdapter?.setData(materials.map {
            BannersItem(it.materialInfo.materialId, it.materialInfo.jumpUrl, it.materialInfo.image, it.materialInfo.description, it)
        })
        // An empty list hides the whole view, indicator included.
        if (materials.isNotEmpty()) {
            showBanner(true)
        } else {
            showBanner(false)
        }
    }

    /**
     * Can also be called directly with a custom adapter; it wires the pager, the indicator, and
     * the adapter's close and click callbacks back to this view.
     */
    fun setBannerAdapter(adapter: BannerAdapter) {
        this.bannerAdapter = adapter
        pagerBanner.adapter = this.bannerAdapter
        indicatorBanner.setViewPager(pagerBanner)
        indicatorBanner.invalidate()
        bannerAdapter?.setOnCloseListener(object : OnClickItemListener {
            override fun onClickItem(item: BannersItem) {
                closeBanner()
            }
        })
        bannerAdapter?.setListener(object : OnClickItemListener {
            override fun onClickItem(item: BannersItem) {
                // unwrap font-scale / theme wrappers to reach the hosting activity
                val viewContext = context
                val originalContext = when (viewContext) {
                    is FontScaleContext -> viewContext.originalContext
                    is TigerThemeContext -> viewContext.originalContext
                    else -> viewContext
                }
                // A null activity from the `as?` cast is handled in `onClickMaterial` by falling
                // back to the current activity.
                onClickMaterial(originalContext as? Activity, item.material, feature)
                onClickItemListener?.onClickItem(item)
            }
        })
    }

    private fun onPlayBanner() {
        // Advances one page and wraps around: with 3 items, page 2 goes to (2+1)%3 = 0. When the
        // view is paused or the adapter is empty, the runnable does not repost itself, so the loop
        // stops until `resume`.
        if (!isPaused && bannerAdapter != null && bannerAdapter!!.count > 0) {
            val curItem = (pagerBanner.currentItem + 1) % bannerAdapter!!.count
            pagerBanner.currentItem = curItem
            handler.removeCallbacks(autoPlayBannerRunnable)
            handler.postDelayed(autoPlayBannerRunnable, BANNER_TIME_OUT)
        }
    }

    fun pause() {
        // Only sets the flag; a post already queued still runs once but does nothing.
        isPaused = true
    }

    fun resume() {
        isPaused = false
        // Autoplay needs at least two pages. The pending post is removed first, so repeated
        // `resume` calls never stack timers.
        if (bannerAdapter != null && bannerAdapter!!.count > 1) {
            if (autoPlayBannerRunnable != null) {
                handler.removeCallbacks(autoPlayBannerRunnable)
            }
            handler.postDelayed(autoPlayBannerRunnable, BANNER_TIME_OUT)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pause()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resume()
    }

    /**
     * Each time the view is shown, it logs an impression for the current page and restarts
     * autoplay. The indicator is hidden when there is only one page.
     */
    private fun showBanner(show: Boolean) {
        if (show && bannerAdapter != null) {
            visibility = View.VISIBLE
            indicatorBanner.visibility = if (bannerAdapter!!.count > 1) View.VISIBLE else View.GONE
            indicatorBanner.setNum(bannerAdapter!!.count)
            trackShowBanner(pagerBanner.currentItem)
            resume()
        } else {
            indicatorBanner.visibility = View.GONE
            visibility = View.GONE
        }
    }

    private fun getImagePagerAdapter(): BannerAdapter {
        // The default adapter hides the `mask` view inside each page it creates.
        return object : BannerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val contentView = super.instantiateItem(container, position) as View
                contentView.findViewById<View>(R.id.mask).gone()
                return contentView
            }
        }
    }


    /**
     * Deletes the current page's material from the model, logs CLOSE, rebuilds the adapter data
     * without that position, and hides the view when the list becomes empty.
     */
    private fun closeBanner() {
        val position = pagerBanner.currentItem
        val item = bannerAdapter?.getItem(position)
        if (item != null) {
            StreamPopupMaterialModel.deleteMaterial(item.material!!.materialInfo.materialId, item.material!!.localGroupKey)
            TrackUtils.onDataStats(item.material, TrackUtils.MaterialAction.CLOSE, "banner")
            val dataList = bannerAdapter!!.getData().toMutableList()
            dataList.removeAt(position)
            bannerAdapter!!.setData(dataList)
            showBanner(dataList.isNotEmpty())
        }
    }

    companion object {
        /**
         * Delay between autoplay steps: 5000 ms, or 5 seconds.
         */
        const val BANNER_TIME_OUT = 5000L

        fun onClickMaterial(activityOrg: Activity?, material: StreamPopupMaterial?, feature: String?) {
            // Ignores null materials and rapid repeat clicks. The CLICK is logged before the link
            // is checked, so a material with an empty `jumpUrl` is still counted but navigates
            // nowhere.
            if (material == null || ViewUtil.isFastClick()) return

            TrackUtils.onDataStats(material, TrackUtils.MaterialAction.CLICK, "banner")
            KernelService.getAndroidService().getActionId()
            val link = material.materialInfo.jumpUrl


            if (TextUtils.isEmpty(link)) return

            // The caller's activity is preferred; with neither activity available, nothing is
            // opened.
            val activity: Activity? = activityOrg ?: AndroidUtil.getCurrentActivity()
            if (activity != null) {
                StreamPopupMaterialModel.navigateMaterialLink(activity, link, material.materialInfo.materialId, feature)
            }
        }

    }
}
