/*
 * Shows a titled, horizontally paged carousel of learning cards, three cards per page, with an
 * optional page indicator. bindData passes the card list to OptionLearningAdapter, which splits it
 * into pages. Each page has its own vertical RecyclerView backed by a ListAdapter, and each row
 * shows one Tweet2 and opens its detail page on click. initTimer starts a background Timer that
 * moves the pager forward every ten seconds, wrapping to the first page, and stopTimer cancels
 * that Timer so that a later initTimer can create a new one.
 */
package com.quaroza.quote.ui.market.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.media.ImageLoaderUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.kernel.data.community.CardData
import com.quaroza.kernel.data.community.Tweet2
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.widget.ViewPager2Indicator

import java.util.Timer
import java.util.TimerTask

import kotlin.math.ceil

class ViewHolderOptionLearning @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Views are looked up lazily, so they resolve only after the init block has inflated the
     * layout into this view.
     */
    private val tvTitle: TextView by lazyFind(R.id.tv_option_learning)
    private val pagerOptionLearning: ViewPager2 by lazyFind(R.id.pager_option_learning)
    private val indicatorOptionLearning: ViewPager2Indicator by lazyFind(R.id.indicator_option_learning)
    private var adapter: OptionLearningAdapter? = null
    /**
     * Used as both the initial delay and the period, so the first page change happens ten seconds
     * after initTimer.
     */
    private val SCHEDULE_PERIOD = 10000L
    /**
     * Read by the timer task on its background thread; while this is true, ticks are skipped
     * without cancelling the timer.
     */
    private var pause = false
    private var timer: Timer? = null

    fun showOptionTitle(isShow: Boolean) {
        tvTitle.visibleOrGone(isShow)
    }

    init {
        inflate(context, R.layout.layout_option_learning, this)
    }

    /**
     * The pager adapter is created once and reused, and later calls only replace its list, which
     * triggers a full refresh. The indicator is hidden below four items, which is whenever
     * everything fits on one page.
     */
    fun bindData(data: List<CardData>) {
        if (this.adapter == null) {
            this.adapter = OptionLearningAdapter()
            pagerOptionLearning.adapter = this.adapter
        }
        this.adapter?.datas = data
        indicatorOptionLearning.setViewPager(pagerOptionLearning)
        if (data.size < 4) {
            ViewUtil.hideView(indicatorOptionLearning)
        } else {
            ViewUtil.showView(indicatorOptionLearning)
        }
    }

    /**
     * Does nothing while a timer already exists, so repeated calls never stack timers.
     */
    fun initTimer() {
        if (timer == null) {
            timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    // The page count uses integer ceiling division: 7 items gives 7 / 3 = 2, plus
                    // 1 for the remainder, so 3 pages. From page 2 the next page is (2 + 1) % 3 =
                    // 0, the first page.
                    val contentSize = adapter?.datas?.size ?: 0
                    val size = contentSize / 3 + (if (contentSize % 3 == 0) 0 else 1)
                    if (size > 0 && !pause) {
                        // The task runs on the Timer thread, so the page change is posted to the
                        // UI thread; if no current activity is found, that tick is dropped.
                        AndroidUtil.getCurrentActivity(context)?.runOnUiThread {
                            pagerOptionLearning.setCurrentItem(
                                (pagerOptionLearning.currentItem + 1) % size
                            )
                        }
                    }
                }
            }, SCHEDULE_PERIOD, SCHEDULE_PERIOD)
        }
    }

    /**
     * Nulling the field lets initTimer build a new Timer, since a cancelled Timer cannot schedule
     * further tasks.
     */
    fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    inner class OptionLearningAdapter : RecyclerView.Adapter<OptionLearningAdapter.OptionLearningViewHolder>() {
        var datas: List<CardData>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionLearningViewHolder =
            OptionLearningViewHolder(ViewUtil.newInstance(parent, R.layout.list_option_learning))

        // Each page shows three items; a partial last page is padded with empty cards
        override fun onBindViewHolder(holder: OptionLearningViewHolder, position: Int) {
            val datasLocal = datas ?: return
            if (datasLocal.isEmpty()) return
            if (position * 3 < datasLocal.size && (position + 1) * 3 <= datasLocal.size) {
                holder.bindData(datasLocal.subList(position * 3, (position + 1) * 3))
            } else if (position * 3 < datasLocal.size && (position + 1) * 3 > datasLocal.size) {
                // Padding applies only when there is more than one page. With 7 items, position 2
                // gets item 6 plus two empty cards because (2 + 1) * 3 - 7 = 2. With 2 items, the
                // single page gets just those two, with no padding.
                if (datasLocal.size > 3) {
                    holder.bindData(
                        datasLocal.subList(position * 3, datasLocal.size) +
                                if ((position + 1) * 3 - datasLocal.size == 1) arrayListOf(CardData()) else arrayListOf(
                            CardData(), CardData()
                        )
                    )
                } else {
                    holder.bindData(datasLocal.subList(position * 3, datasLocal.size))
                }
            }
        }

        /**
         * Rounds up so a partial last page still counts; an empty or null list gives zero pages.
         */
        override fun getItemCount(): Int = ceil((datas?.size ?: 0) / 3.0).toInt()

        /**
         * Each page keeps its own inner list and ListAdapter, created once per holder and refilled
         * on every rebind.
         */
        inner class OptionLearningViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            private val list: RecyclerView = item.findViewById(R.id.list)
            private val adapter = ListAdapter()

            init {
                list.layoutManager = LinearLayoutManager(context)
                list.adapter = adapter
            }

            fun bindData(datas: List<CardData>) {
                adapter.setData(datas)
            }

        }
    }

    private inner class ListAdapter : RecyclerArrayAdapter<CardData, ListAdapter.OptionItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionItemViewHolder {
            return OptionItemViewHolder(
                ViewUtil.newInstance(context, R.layout.list_item_option_learning)
            )
        }

        override fun onBindViewHolder(holder: OptionItemViewHolder, position: Int) {
            holder.bindData(get(position), position)
        }

        inner class OptionItemViewHolder(
            itemView: View
        ) : SimpleViewHolder(itemView) {
            private val tvTitle: TextView
            private val ivThumbnail: ImageView
            private val tvAuthor: TextView
            private val tvView: TextView
            private val viewDivider: View

            init {
                tvTitle = itemView.findViewById(R.id.tv_option_learning_title)
                ivThumbnail = itemView.findViewById(R.id.iv_option_learning_thumbnail)
                tvAuthor = itemView.findViewById(R.id.tv_option_learning_author)
                tvView = itemView.findViewById(R.id.tv_option_learning_view)
                viewDivider = itemView.findViewById(R.id.view_option_learning_divider)
            }

            fun bindData(content: CardData, position: Int) {
                // A row whose card yields no Tweet2 returns before any view is touched.
                val data = content.extractCardData()?.first() as Tweet2? ?: return
                val user = data.author
                tvTitle.text = data.title
                tvAuthor.text = user?.name
                tvView.text = data.viewCount.toString().plus(" ").plus(
                    ResourceUtil.getString(
                        R.string.mobile_comm_common_views
                    )
                )
                tvView.visibleOrGone(true)
                // The thumbnail is hidden when there are no images; otherwise it loads the first
                // image's URL.
                ivThumbnail.visibleOrGone(!data.images.isNullOrEmpty())
                if (!data.images.isNullOrEmpty()) {
                    ImageLoaderUtil.displayRoundImage(data.images!![0].url, ivThumbnail, 8)
                }
                // The listener is replaced on each bind so it refers to the current tweet.
                // Navigation needs a non-empty id, while the tracking event fires on every click.
                itemView.setOnClickListener {
                    if (!data.id.isNullOrEmpty()) {
                        ICommunityNavigations.startTweetDetailPage(itemView.context, data.id)
                    }
                    TrackUtils.onActionClick(
                        "期权Tab",
                        "期权学习帖子内容点击"
                    )
                }
                // Hides the divider on every third row: positions 0 and 1 show it, and position 2
                // does not.
                viewDivider.visibleOrGone((position + 1) % 3 != 0)
            }
        }
    }
}
