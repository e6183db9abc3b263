/*
 * Header background whose image is shifted vertically with scrollTo. The offset depends on fold
 * mode and on the height reserved for a notice. Every state change recomputes it through
 * updateBackgroundState, and the image itself can be replaced from an attribute or a resource id.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.FontScaleType
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R

class HomeTopBkg @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    private val image: ImageView

    /**
     * Subtracted from the folded offset only, so a taller notice scrolls the image less.
     */
    private var noticeHeight: Int = 0

    private var isFoldMode = false

    init {
        inflate(context, R.layout.home_top_bkg, this)
        image = findViewById(R.id.header_background)
        updateBackgroundState()
    }

    /**
     * Re-scrolls only on an actual change.
     */
    fun setNoticeHeight(noticeHeight: Int) {
        if (this.noticeHeight != noticeHeight) {
            this.noticeHeight = noticeHeight
            updateBackgroundState()
        }
    }

    /**
     * Always re-scrolls, even when the mode is unchanged.
     */
    fun setFoldMode(isFold: Boolean) {
        isFoldMode = isFold
        updateBackgroundState()
    }

    private fun updateBackgroundState() {
        // Folded: 160dp at normal font scale minus noticeHeight px; for example, 480px minus 100
        // gives 380. Unfolded: a fixed 30dp, with the notice ignored.
        image.scrollTo(0, if (isFoldMode) (DensityUtil.dp2px(FontScaleType.Normal, 160F) - noticeHeight) else DensityUtil.dp2px(30F))
    }


    fun updateAccountType() {
        // Virtual accounts keep their current image; only real accounts get the themed large
        // header.
        if (!TigerAccountModel.isUsingVirtual()) image.setImageDrawable(ResourceUtil.getDrawableFromAttr(this, R.attr.homeHeaderLarge))
    }

    fun setImage(resId: Int) {
        image.setImageDrawable(ResourceUtil.getDrawable(resId))
    }
}
