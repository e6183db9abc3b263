/*
 * Shows community posts as a card with a tab strip above a horizontally paged ViewPager2, where
 * each page holds a vertical list of up to four posts. initTab stores tab labels under keys "1"
 * and "2" and rebuilds the strip from them. A tab click is tracked, passed to onTabSelectListener,
 * and sends the pager back to its first page. PostsAdapter splits its datas list into groups of
 * four and hands each group to an inner ListAdapter, whose rows bind the avatar, title, time and
 * follow button. Author ids followed from any row go into one set that every row checks when it
 * binds.
 */
package com.quaroza.quote.ui.stockPackage.view

import android.content.Context
import android.text.TextUtils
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
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.softenShadows
import base.stock.tools.visible
import base.stock.tools.media.ImageLoaderUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.PagerSlidingTabStrip
import base.stock.widget.SimpleViewHolder

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.community.CardData
import com.quaroza.kernel.data.community.toastMessage
import com.quaroza.kernel.data.community.Tweet2
import com.quaroza.kernel.utils.ActionPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.stock.interfaces.SimplePAGViewListener
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.widget.ViewPager2Indicator

import org.libpag.PAGFile
import org.libpag.PAGView

class ETFMallCommunityView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val pagerTabStrip2: PagerSlidingTabStrip by lazyFind(R.id.trade_tab_layout)
    private val pagerPosts: ViewPager2 by lazyFind(R.id.pager_posts)
    private val indicatorPosts: ViewPager2Indicator by lazyFind(R.id.indicator_posts)
    /**
     * Maps a tab key to its label; initTab only reads keys "1" and "2", so labels stored under
     * other keys never reach the strip.
     */
    private val pagerTabStrip2Map = mutableMapOf<String, String>()
    private var postsAdapter: PostsAdapter? = null
    /**
     * Filled after a successful follow and read by every row's bindData, so a followed author's
     * button stays hidden after rows are recycled or rebound while this view exists.
     */
    private val followedAuthorIds = mutableSetOf<String>()
    /**
     * Renames the generated setter so it does not clash on the JVM with the explicit
     * setOnTabSelectListener below, which has the same signature.
     */
    @set:JvmName("assignOnTabSelectListener")
    var onTabSelectListener: OnTabSelectListener? = null
    fun setOnTabSelectListener(value: OnTabSelectListener?) {
        this.onTabSelectListener = value
    }


    init {
        // Must run first, because the lazyFind properties and findViewById look up children of
        // this inflated layout.
        inflate(context, R.layout.layout_etf_mall_community, this)
        findViewById<View>(R.id.layout_card).softenShadows()
        // Position 0 is tracked as Hot ETF and any other position as ETF News; the listener runs
        // before the tab is selected and the pager is reset to page 0.
        pagerTabStrip2.setOnTabClickListener { pos ->
            TrackUtils.onActionClick(ActionPropes("社区内容", if (pos == 0) "社区内容Hot ETF" else "社区内容ETF News"))
            onTabSelectListener?.onTabSelected(pos)
            pagerTabStrip2.selectTab(pos)
            pagerPosts.currentItem = 0
        }
    }

    interface OnTabSelectListener {
        fun onTabSelected(position: Int)
    }

    inner class PostsAdapter : RecyclerView.Adapter<PostsAdapter.PostsViewHolder>() {

        var datas: List<Tweet2>? = null
            set(value) {
                field = value
                this.notifyDataSetChanged()
            }

        inner class PostsViewHolder(item: View) : RecyclerView.ViewHolder(item) {

            private val list: RecyclerView = item.findViewById(R.id.list)
            private val adapter: ListAdapter = ListAdapter()

            init {
                list.layoutManager = LinearLayoutManager(context)
                list.adapter = adapter
            }

            fun bindData(datas: List<Tweet2>) {
                adapter.setData(datas)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostsViewHolder {
            return ViewUtil.newInstance(parent, R.layout.item_home_community_pager_posts).let { PostsViewHolder(it) }
        }

        // Each page shows up to four posts; the last page takes the remainder.
        override fun onBindViewHolder(holder: PostsViewHolder, position: Int) {
            val list = datas
            if (list.isNullOrEmpty()) {
                return
            }
            // With 10 posts there are 3 pages: positions 0 and 1 pass this check and bind 0..4 and
            // 4..8, while position 2 (8 < 10 but 12 > 10) falls through and binds 8..10.
            if (position * 4 < list.size) {
                if ((position + 1) * 4 <= list.size) {
                    holder.bindData(list.subList(position * 4, (position + 1) * 4))
                    return
                }
            }
            // A position at or past the end of the list binds nothing.
            if (position * 4 < list.size && (position + 1) * 4 > list.size) {
                holder.bindData(list.subList(position * 4, list.size))
            }
        }

        override fun getItemCount(): Int {
            // Rounds up to whole pages: 0 posts give 0 pages, 4 give 1, 5 give 2.
            return Math.ceil((datas?.size ?: 0) / 4.0).toInt()
        }
    }

    inner class ListAdapter : RecyclerArrayAdapter<Tweet2, ListAdapter.HomeTweetViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeTweetViewHolder {
            // Inflates from the outer view's context, not from the parent as PostsAdapter does.
            return ViewUtil.newInstance(context, R.layout.list_item_etf_community).let { HomeTweetViewHolder(it) }
        }

        override fun onBindViewHolder(holder: HomeTweetViewHolder, position: Int) {
            holder.bindData(get(position))
        }

        inner class HomeTweetViewHolder(itemView: View) : SimpleViewHolder(itemView) {

            private val portrait: ImageView = itemView.findViewById(R.id.imv_portrait)
            val follow: View = itemView.findViewById(R.id.imv_follow)
            val followPag: PAGView = itemView.findViewById(R.id.follow_pag_view)
            private val title: TextView = itemView.findViewById(R.id.txt_title)
            private val postTime: TextView = itemView.findViewById(R.id.txt_post_time)

            /**
             * Loads the follow animation from the asset named by the theme attribute
             * communityFollowPagFile, once per holder.
             */
            private val pageFile = PAGFile.Load(context?.assets, ResourceUtil.getTypedValue(itemView.context, R.attr.communityFollowPagFile).string.toString())

            init {
                // The animation starts hidden and hides again when it ends or is cancelled, so it
                // is only visible while it plays after a follow.
                followPag.gone()
                followPag.composition = pageFile
                followPag.addListener(object : SimplePAGViewListener() {

                    override fun onAnimationEnd(view: PAGView?) {
                        followPag.gone()
                    }

                    override fun onAnimationCancel(view: PAGView?) {
                        followPag.gone()
                    }
                })
            }

            private fun startTweetDetailPage(id: String?) {
                TrackUtils.onActionClick("社区内容", "社区内容帖子主题")
                ICommunityNavigations.startTweetDetailPage(context, id)
            }

            fun bindData(tweet: Tweet2) {
                // Falls back to plainDigest when the title is null or empty, and to an empty
                // string when both are missing.
                title.text = if (!TextUtils.isEmpty(tweet.title)) tweet.title else tweet.plainDigest ?: ""
                ImageLoaderUtil.displayRoundImage(tweet.author?.avatar, portrait)
                postTime.text = TimeUtil.formatCommunityTime(tweet.gmtCreate)
                // Visibility is set on every bind because holders are recycled; the button shows
                // unless the author id is non-null and in followedAuthorIds.
                if (tweet.author?.id?.let { it in followedAuthorIds } == true) follow.gone() else follow.visible()
                portrait.setOnClickListener {
                    TrackUtils.onActionClick("社区内容", "社区内容帖子头像")
                    // Opening the profile uses tweet.authorId and does nothing when it is null,
                    // while following uses tweet.author.id.
                    tweet.authorId?.let { authorId ->
                        ICommunityNavigations.startUserInfoPage(context, authorId)
                    }
                }
                itemView.setOnClickListener {
                    startTweetDetailPage(tweet.id)
                }
                follow.setOnClickListener {
                    // Posts without an author ignore the tap, and permission-limited accounts make
                    // no follow request here.
                    tweet.author ?: return@setOnClickListener
                    if (!KernelService.getAccountService().isAccountPermissionLimited(context)) {
                        // The id is parsed to a Long, so a non-numeric id passes null; the first
                        // lambda runs on success and the trailing one shows the failure toast.
                        ICommunityNavigations.followUser(tweet.author?.id?.toLongOrNull(), {
                            tweet.author?.id?.let { followedAuthorIds.add(it) }
                            follow.gone()
                            followPag.visible()
                            // After 200 ms the animation plays and the whole list rebinds, so
                            // other rows by the same author hide their follow button too.
                            followPag.postDelayed({
                                followPag.play()
                                notifyDataSetChanged()
                            }, 200)
                            ICommunityNavigations.onFollow(context, tweet.author)
                            TrackUtils.onActionClick("社区内容", "社区内容帖子+关注")
                        }) {
                            it.toastMessage()
                        }
                    }
                }
            }

        }
    }

    /**
     * Each call adds or replaces one label, then rebuilds the strip in the order "1" then "2",
     * skipping a missing key, so only one tab shows until both are set.
     */
    fun initTab(tabKey: String, tabValue: String) {
        pagerTabStrip2Map[tabKey] = tabValue
        val tabList = mutableListOf<String>()
        pagerTabStrip2Map["1"]?.let {
            tabList.add(it)
        }
        pagerTabStrip2Map["2"]?.let {
            tabList.add(it)
        }
        pagerTabStrip2.setTabs(tabList)
    }

    fun bindDataToView(data: List<CardData>) {

    }

}
