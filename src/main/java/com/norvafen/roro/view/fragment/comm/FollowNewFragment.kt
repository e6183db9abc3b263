/*
 * Shows a paged feed of topics from followed users in a RecyclerView. onLoad asks
 * CommunityViewModel for the first page and observes followTopicsBeanMutableLiveData. Each
 * response goes to initAdapter, which does one of three things: shows the empty view, builds the
 * adapter on the first data, or appends to dataSources and reports the inserted range. The
 * fragment and the adapter share dataSources, so rows must only be added through that path, each
 * time with a matching notify call.
 */
package com.norvafen.roro.view.fragment.comm

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.FragmentFollowBinding
import com.norvafen.roro.model.MainActivityViewModel
import com.norvafen.roro.ui.adapter.community.CommentOneAdapter
import com.norvafen.roro.ui.adapter.community.FollowPhotoAdapter
import com.norvafen.roro.view.dialog.UserInfoDialog
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.norvafen.roro.viewmodel.CommunityViewModel
import com.torteren.lib_api.config.API
import com.torteren.lib_api.entity.bean.community.TopicsBean

class FollowNewFragment :
    AppBaseFragment<FragmentFollowBinding>(FragmentFollowBinding::inflate) {

    // 社区
    private val viewModel: CommunityViewModel by viewModels()

    // 主页
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    /**
     * Backing list handed by reference to the adapter; rows read in onBindData come from here.
     */
    private val dataSources: MutableList<TopicsBean.DataBean.ListBean> = mutableListOf()

    /**
     * One-based page number; initAdapter treats page 1 with no items as an empty feed.
     */
    private var page = 1

    private var pageSize = 5

    /**
     * Observing after the request still receives the response, because LiveData hands its latest
     * value to a newly active observer.
     */
    override fun onLoad() {
        getTopic(page, pageSize)
        initObserveListener()
    }


    /**
     * 初始化监听变量数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initObserveListener() {
        mainActivityViewModel.needUpdateTopicLiveData.observe(this) {
        }

        viewModel.followTopicsBeanMutableLiveData.observe(this) {
            // it.data.list may be null; initAdapter handles null and empty the same way.
            initAdapter(it.data.list)
        }
    }


    private fun initAdapter(list: List<TopicsBean.DataBean.ListBean>?) {
        // An empty first page swaps the list for the no-data view, while an empty later page only
        // returns, so rows already shown stay as they are.
        if (list.isNullOrEmpty() && page == 1) {
            binding.noData.root.visibility = View.VISIBLE
            binding.followRec.visibility = View.GONE
            return
        }

        if (list.isNullOrEmpty()) return

        // The first non-empty page creates the adapter over dataSources, and later pages take the
        // else branch.
        if (binding.followRec.adapter == null) {
            dataSources.addAll(list)
            binding.followRec.adapter =
                object :
                    AbsRecyclerViewAdapter<TopicsBean.DataBean.ListBean>(
                        dataSources,
                        R.layout.fans_follow_list
                    ) {
                    @SuppressLint("SetTextI18n")
                    override fun onBindData(holder: CommonViewHolder, position: Int) {
                        val item = dataSources[position]

                        // 头像
                        Glide.with(this@FollowNewFragment)
                            .load(API.buildStaticResourceUrl(item.memberPhoto))
                            .apply(RequestOptions.bitmapTransform(CircleCrop()))
                            .into(holder.getView<ImageView>(R.id.fans_follow_photo))

                        // 用户名
                        holder.setText(R.id.fans_follow_name, item.memberName)

                        // 发表时间
                        holder.setText(R.id.fans_follow_time, item.createdate)

                        // 评论内容
                        holder.setText(R.id.fans_follow_title, item.contexts)

                        // topic
                        holder.setText(R.id.tvStockInfo, toThemeStr(item.themes))

                        // 评论图片
                        val picRec = holder.getView<RecyclerView>(R.id.follow_rec)

                        // Rows are recycled, so visibility is set in both branches to keep a
                        // reused row from showing the previous item's pictures.
                        if (item.pictures.isNullOrEmpty()) {
                            picRec.visibility = View.GONE
                        } else {
                            picRec.visibility = View.VISIBLE

                            // A new layout manager and adapter are created each time a row with
                            // pictures is bound.
                            picRec.layoutManager = LinearLayoutManager(this@FollowNewFragment.context)

                            picRec.adapter =
                                FollowPhotoAdapter(
                                    this@FollowNewFragment.context,
                                    R.layout.follow_list_rec,
                                    item.pictures,
                                    item.id
                                )
                        }

                        // 评论
                        val comRec = holder.getView<RecyclerView>(R.id.comment_one_rec)

                        // Same pattern as the picture list: hidden when there are no comments,
                        // otherwise given a fresh adapter for this item.
                        if (item.comments.isNullOrEmpty()) {
                            comRec.visibility = View.GONE
                        } else {
                            comRec.visibility = View.VISIBLE

                            comRec.adapter = CommentOneAdapter(
                                this@FollowNewFragment.context,
                                R.layout.comment_one,
                                item.comments,
                                item.id
                            )
                        }

                        // 点击头像弹出dialog
                        holder.setOnClickListener(R.id.fans_follow_photo) {
                            showUserInfoDialog(item.memberId, item.memberName)
                        }
                    }
                }
        } else {
            // Example: with 5 rows shown and a page of 5 arriving, start is 5 and rows 5 to 9 are
            // reported as inserted.
            val start = dataSources.size
            dataSources.addAll(list)
            binding.followRec.adapter?.notifyItemRangeInserted(start, list.size)
        }
    }


    /**
     * 显示用户信息dialog
     */
    private fun showUserInfoDialog(memberId: String, memberName: String) {
        val dialog = UserInfoDialog(memberId, memberName)
        // When the fragment is not attached, activity is null and no dialog is shown.
        activity?.run {
            dialog.show(supportFragmentManager)
        }
    }


    /**
     * topic变成主题
     */
    private fun toThemeStr(list: List<TopicsBean.DataBean.ListBean.Theme>): String {
        // Each theme name is wrapped in dollar signs, so themes A and B give "$A$$B$"; an empty
        // list gives an empty string.
        val builder = StringBuilder()

        list.forEach {
            builder.append("$")
            builder.append(it.name)
            builder.append("$")
        }

        return builder.toString()
    }


    /**
     * 获取话题数据
     */
    private fun getTopic(page: Int, pageSize: Int, clearFlag: Boolean = false) {
        // With clearFlag set, the adapter is told that every current row was removed before the
        // new request is sent.
        if (clearFlag) {
            binding.followRec.adapter?.notifyItemRangeRemoved(0, dataSources.size)
        }

        // The response comes back through followTopicsBeanMutableLiveData, which
        // initObserveListener routes to initAdapter.
        viewModel.Follow(page,pageSize)
    }

}
