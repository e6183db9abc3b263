/*
 * Fills one coupon list row from an OrderCoupon and handles its clicks. bindData stores the coupon
 * and picks the icon and type label from its category. It shows a message panel when the coupon
 * carries a message or is in conflict, dims coupons that cannot be used, and attaches this holder
 * as the click listener. Subclasses decide selection through isSelected, handle row taps through
 * onContentViewClick, and may report conflicts through isConflicted. A detail tap does nothing
 * until bindData has set the coupon.
 */
package base.stock.trade.ui.couponlist

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tiger.trade.data.omnibus.CouponType
import base.stock.tiger.trade.data.omnibus.CouponTypeCategory
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tools.ColorUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.setImageAttr
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R

import com.quaroza.kernel.navigations.Navigations

/**
 * One instance serves both clickable views, so onClick must tell them apart by view id.
 */
abstract class BaseCouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    /**
     * Starts as null and is replaced on each bindData call, so clicks always act on the most
     * recently bound coupon.
     */
    protected var data: OrderCoupon? = null

    protected val vCouponIcon = itemView.findViewById<ImageView>(R.id.coupon_icon)
    protected val couponTypeTv = itemView.findViewById<TextView>(R.id.coupon_type)
    protected val couponNameTv = itemView.findViewById<TextView>(R.id.coupon_name)
    protected val couponDateTv = itemView.findViewById<TextView>(R.id.coupon_date)
    protected val couponDetailTv = itemView.findViewById<TextView>(R.id.go_coupon_detail)
    protected val layoutMessage = itemView.findViewById<View>(R.id.layout_message)
    protected val vMessage = itemView.findViewById<TextView>(R.id.message)
    protected val couponTagTv = itemView.findViewById<TextView>(R.id.coupon_tag)
    protected val couponSelectedIv = itemView.findViewById<ImageView>(R.id.icon_coupon_selected)
    protected val layoutContent = itemView.findViewById<View>(R.id.content_view)


    init {
        val messageColor = vMessage.currentTextColor
        vMessage.setTextColor(messageColor)
    }

    open fun bindData(coupon: OrderCoupon) {
        this.data = coupon
        // Only the voucher category uses a fixed localized label; every other category shows the
        // name sent with the coupon.
        if (coupon.category == CouponType.VOUCHER.tag) {
            vCouponIcon.setImageAttr(R.attr.icCouponVoucher)
            couponTypeTv.text = ResourceUtil.getString(CouponTypeCategory.VOUCHER.nameResId)
        } else {
            vCouponIcon.setImageAttr(R.attr.icCouponFreeCard)
            couponTypeTv.text = coupon.category_name
        }
        couponNameTv.text = coupon.name
        // For example, open_time "2023.01.01" and expiry_time "2023.02.01" display as
        // "2023.01.01-2023.02.01", with no spaces around the dash.
        couponDateTv.text = "${coupon.open_time}-${coupon.expiry_time}"
        val message = coupon.message
        // A non-empty message from the coupon takes priority, so the conflict text appears only
        // when that message is null or empty.
        if (!message.isNullOrEmpty()) {
            layoutMessage.visible()
            val messageString = SpannableStringBuilder()
            if (!coupon.isCanUse()) { // 可用时不显示，故这里加上单独判断
                val promptString = SpannableString(
                        "${ResourceUtil.getString(R.string.mobile_comm_common_unavailable_reason)}: ")
                // Only the prefix and its trailing colon-space are colored, because the span
                // covers just promptString's own length and not the message appended after it.
                promptString.setSpan(
                        ForegroundColorSpan(ResourceUtil.getColorFromTheme(vMessage.context, R.attr.colorB7)),
                        0, promptString.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                messageString.append(promptString)
            }
            messageString.append(coupon.message)
            vMessage.text = messageString
        } else if (isConflicted()) {
            layoutMessage.visible()
            val messageString = SpannableStringBuilder()
            val promptString = SpannableString(
                    "${ResourceUtil.getString(R.string.mobile_comm_common_unavailable_reason)}: ")
            promptString.setSpan(
                    ForegroundColorSpan(ResourceUtil.getColorFromTheme(vMessage.context, R.attr.colorB7)),
                    0, promptString.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            messageString.append(promptString)
            messageString.append(ResourceUtil.getString(R.string.mobile_comm_common_same_coupon))
            vMessage.text = messageString
        } else {
            layoutMessage.gone()
        }

        // The selected state is read twice, once for the check icon and once for the row, so both
        // must agree with the subclass's answer at bind time.
        couponSelectedIv.visibleOrGone(isSelected())
        itemView.isSelected = isSelected()
        // A usable coupon keeps full opacity (1.0); an unusable one is drawn at 0.4 on the icon
        // and all four text views.
        val alpha = if (coupon.isCanUse()) 1.0F else 0.4F
        vCouponIcon.alpha = alpha
        couponTypeTv.setTextColor(ColorUtil.getAlphaColor(alpha, couponTypeTv.currentTextColor))
        couponNameTv.setTextColor(ColorUtil.getAlphaColor(alpha, couponNameTv.currentTextColor))
        couponDateTv.setTextColor(ColorUtil.getAlphaColor(alpha, couponDateTv.currentTextColor))
        couponDetailTv.setTextColor(ColorUtil.getAlphaColor(alpha, couponDetailTv.currentTextColor))
        // Listeners are set again on every bind, and both point at this holder, which dispatches
        // in onClick.
        couponDetailTv.setOnClickListener(this)
        layoutContent.setOnClickListener(this)
    }

    /**
     * The default never reports a conflict, so the conflict message shows only in subclasses that
     * override this.
     */
    protected open fun isConflicted(): Boolean {
        return false
    }

    protected abstract fun isSelected(): Boolean

    override fun onClick(v: View) {
        when (v.id) {
            // The null guard covers taps on a row that has not been bound yet.
            R.id.go_coupon_detail -> if (data != null) {
                Navigations.startCouponDetailUrl(v.context, data!!.category, data!!.award_id)
            }
            R.id.content_view -> onContentViewClick(v)
        }
    }

    /**
     * Receives the tapped content view so subclasses can reach its context.
     */
    protected abstract fun onContentViewClick(view: View)
}
