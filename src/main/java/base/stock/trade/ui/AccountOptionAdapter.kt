/*
 * Shows account options in a RecyclerView. Each row is an AccountOptionView that the holder fills
 * with a title, an icon, at most one badge and an error marker. setData replaces the held list and
 * redraws every row. A click reaches the listener as the option's titleRes, looked up by the
 * holder's current adapter position. The badge is chosen again on each bind, so the option's badge
 * lambdas and DotHelper counts are re-evaluated whenever a row is rebound.
 */
package base.stock.trade.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.ResourceUtil

import com.quaroza.kernel.model.MembershipModel
import com.quaroza.stock.ui.drawable.RedDotDrawable
import com.quaroza.stock.ui.reddot.DotHelper

class AccountOptionAdapter(
    val activity: AppCompatActivity,
    val options: MutableList<AccountOption> = ArrayList(),
    val listener: OnOptionClickListener) : RecyclerView.Adapter<AccountOptionAdapter.OptionViewHolder>() {

    /**
     * Copies the given items into the adapter's own list rather than keeping the caller's
     * reference, then refreshes all rows.
     */
    fun setData(options: MutableList<AccountOption>) {
        this.options.clear()
        this.options += options
        notifyDataSetChanged()
    }

    /**
     * There is a single view type, so each new row is a fresh AccountOptionView built with the
     * activity as its context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val v = AccountOptionView(activity)
        return OptionViewHolder(v)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    private fun getItem(pos: Int): AccountOption {
        return options[pos]
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class OptionViewHolder(val view: AccountOptionView) : RecyclerView.ViewHolder(view), View.OnClickListener {

        init {
            view.setOnClickListener(this)
        }

        /**
         * Picks at most one badge in priority order: unread count, campaign, new feature, then
         * redDotStr. When none applies, null is passed and the badge view is hidden. A literal
         * title takes precedence over titleRes.
         */
        fun bind(option: AccountOption) {
            view.text = option.title ?: ResourceUtil.getString(option.titleRes)
            view.icon = ResourceUtil.getDrawable(option.iconRes)

            var dot: Drawable? = null
            val redDotId = option.redDotConst
            if (redDotId != null) {
                // Example: an unread count of 3 gives a "+3" badge, while a count of 0 falls
                // through to the campaign check.
                val unread = DotHelper.getInstance().getNumByID(redDotId)
                if (unread > 0) {
                    dot = genRedDrawable("+$unread")
                }
            }

            if (dot == null) {
                val showCampaign = option.showCampaignRedDot?.invoke() ?: false
                if (showCampaign) {
                    // Uses the campaign status content when it is non-empty, and the lucky-draw
                    // string otherwise.
                    val content = if (!MembershipModel.rspCampaignStatus?.content.isNullOrEmpty()) {
                        MembershipModel.rspCampaignStatus!!.content!!
                    } else ResourceUtil.getString(com.quaroza.tigerkernel.R.string.mobile_comm_common_lucky_draw)
                    dot = genRedDrawable(content)
                    view.setRedDrawable(dot)
                    view.showError(option.showError)
                    // Returns early after applying the badge and error state itself, so the
                    // lower-priority badge sources are never evaluated.
                    return
                }
            }

            if (dot == null) {
                val showNewFunc = option.idsShowNewFunRedDot?.invoke() ?: false
                if (showNewFunc) {
                    dot = genRedDrawable(ResourceUtil.getString(com.quaroza.tigerkernel.R.string.mobile_comm_common_new_feature))
                    view.setRedDrawable(dot)
                    view.showError(option.showError)
                    return
                }
            }

            if (dot == null) {
                dot = option.redDotStr?.invoke()?.let { content ->
                    genRedDrawable(content)
                }
            }
            view.setRedDrawable(dot)
            view.showError(option.showError)
        }

        /**
         * Builds a new drawable for each badge, with intrinsic measuring enabled and all four
         * margins set to zero.
         */
        private fun genRedDrawable(content: String): RedDotDrawable {
            val dot = RedDotDrawable(view.context)
            dot.enableIntrinsicMeasure = true
            dot.setGravity(-1)
            dot.setDotMargin(0f, 0f, 0f, 0f)
            dot.setText(content)
            return dot
        }

        /**
         * adapterPosition is read at click time, so the option matches the adapter's current data.
         * Clicks on rows without a valid position are ignored.
         */
        override fun onClick(v: View?) {
            val pos = adapterPosition
            if (pos == RecyclerView.NO_POSITION || pos >= options.size) return
            listener.onOptionClick(options[pos].titleRes)
        }
    }


}
