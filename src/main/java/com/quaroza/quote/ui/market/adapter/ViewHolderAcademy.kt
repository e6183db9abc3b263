/*
 * Shows option course videos in a horizontally scrolling list. The FrameLayout is built on a
 * context whose font scale is capped at Normal. It inflates layout_academy into itself and
 * attaches the inner TigerAcademyAdapter with a horizontal LinearLayoutManager. bindData stores
 * the list and passes it to the adapter. Each VideoViewHolder then fills in the thumbnail,
 * duration, title and status badge, and opens the video detail when tapped.
 */
package com.quaroza.quote.ui.market.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.media.ImageLoaderUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.widget.SimpleViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.quaroza.kernel.data.community.OptionCourse
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.market.R.id as Id
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/**
 * Passing the font-capped context to super makes this.context the capped one, while the bare
 * constructor parameter still refers to the caller's context.
 */
class ViewHolderAcademy @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs, defStyleAttr) {

    private var data: List<OptionCourse>? = null
    /**
     * This is read only after the inflate call in init, so the id is looked up in the already
     * inflated layout.
     */
    private val recyclerView by lazyFind<RecyclerView>(Id.recycler_view)

    /**
     * NONE mode does no synchronization, so the adapter is expected to be created on a single
     * thread, as view code normally is.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        TigerAcademyAdapter()
    }

    init {
        // Inflation uses this.context, so text in the inflated layout follows the capped font
        // scale.
        View.inflate(this.context, R.layout.layout_academy, this)
        // Inside init the name refers to the constructor parameter, not the font-capped context.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    fun bindData(data: List<OptionCourse>) {
        this.data = data
        adapter.setData(data)
    }

    inner class TigerAcademyAdapter : RecyclerArrayAdapter<OptionCourse, TigerAcademyAdapter.VideoViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            // The context here is the outer view's capped context; no parent is passed for
            // inflation.
            val view = ViewUtil.newInstance(context, R.layout.list_item_academy)
            return VideoViewHolder(view)
        }

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            holder.bindData(get(position))
        }

        inner class VideoViewHolder(itemView: View) : SimpleViewHolder(itemView) {
            private val container: View = itemView.findViewById(Id.container_course)
            private val status: TextView = itemView.findViewById(Id.tag_status)
            private val videoThumb: RoundedImageView = itemView.findViewById(Id.video_thumb)
            private val duration: TextView = itemView.findViewById(Id.text_video_duration)
            private val courseName: TextView = itemView.findViewById(Id.text_course_name)
            private val videoPlay: ImageView = itemView.findViewById(Id.video_play)

            fun bindData(data: OptionCourse) {
                // A missing URL is passed as an empty string rather than null.
                ImageLoaderUtil.displayImageWithHolder(data.url ?: "", videoThumb)
                duration.text = TimeUtil.secondsToHMS(data.duration)
                // The duration and play icon appear only for positive durations; for example, a
                // duration of 0 hides both.
                duration.visibleOrGone(data.duration > 0)
                videoPlay.visibleOrGone(data.duration > 0)
                courseName.text = data.title ?: ""

                // Only statuses 1 to 3 show a badge, so the helpers' else branches are never
                // reached from here.
                if (arrayOf(1, 2, 3).contains(data.status)) {
                    status.visible()
                    status.text = getStatusDisplayString(data.status) ?: ""
                    status.background = getStatusBgDrawable(data.status)
                    status.setTextColor(getStatusDisplayTextColor(data.status))
                } else {
                    status.gone()
                }

                // The listener is set again on every bind, capturing the current course, so a
                // recycled holder opens the right video.
                container.setOnClickListener {
                    ICommunityNavigations.startVideoDetail(context, data.gid, null)
                    TrackUtils.onActionClick("期权Tab", "期权学习视频内容点击")
                }
            }

            /**
             * Status 1 maps to new, 2 to learned and 3 to learning.
             */
            private fun getStatusDisplayString(status: Int): String? {
                return when(status) {
                    1 -> ResourceUtil.getString(R.string.common_new)
                    2 -> ResourceUtil.getString(R.string.common_learned)
                    3 -> ResourceUtil.getString(R.string.common_learning)
                    else -> null
                }
            }

            /**
             * Statuses 1 and 2 share blue text, and 3 uses white text.
             */
            private fun getStatusDisplayTextColor(status: Int): Int {
                return when(status) {
                    1, 2 -> ResourceUtil.getColor(R.color.color_b1_blue)
                    3 -> ResourceUtil.getColor(R.color.color_b1_white)
                    else -> ResourceUtil.getColor(R.color.transparent)
                }
            }

            /**
             * Each badge status has its own background: new, prepare or learning.
             */
            private fun getStatusBgDrawable(status: Int): Drawable? {
                return when(status) {
                    1 -> ResourceUtil.getDrawable(R.drawable.bg_home_college_new)
                    2 -> ResourceUtil.getDrawable(R.drawable.bg_live_status_prepare)
                    3 -> ResourceUtil.getDrawable(R.drawable.bg_home_college_learning)
                    else -> null
                }
            }
        }
    }
}
