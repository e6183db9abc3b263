/*
 * Shows the system notice list as a RecyclerView, with pull-to-refresh, a mark-all-as-read dialog
 * and a tap-through to NoticeDetailActivity. getNotice asks MyNewsViewModel for notices and
 * observes the LiveData result, which initAdapter merges into dataSources. The adapter is built
 * once and binds rows from that same list, so later loads only change the list and post range
 * notifications. The screen reloads with clearing after a mark-read call that returns code 0,
 * after a pull-to-refresh and on every onResume.
 */
package com.norvafen.roro.view.activity.my.message

import android.content.Intent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.activity.viewModels
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivitySystemNotificationBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog
import com.norvafen.roro.viewmodel.MyNewsViewModel
import com.torteren.lib_api.entity.json_body.MarkNoticeBody
import com.torteren.lib_api.result.NoticeResult
import com.torteren.lib_common.util.SPUtils

class SystemNotificationActivity :
    AppBaseActivity<ActivitySystemNotificationBinding>(ActivitySystemNotificationBinding::inflate) {

    private val viewModel by viewModels<MyNewsViewModel>()
    private val dataSources = mutableListOf<NoticeResult.Data.List>()
    private val language = SPUtils.getInstance().getString("language")
    private var page = 1
    /**
     * page is never changed and the size is Integer.MAX_VALUE, so each request asks for the whole
     * list in one call rather than paging.
     */
    private var pageSize = Integer.MAX_VALUE

    override fun onInit() {}

    override fun initView() {
        window.statusBarColor = getColor(R.color.message_toolbar_bg)
        getNotice()
        initSwipeRefresh()

        // With no item animator, the bulk remove-then-insert on reload runs without per-item
        // animations.
        binding.recyclerView.itemAnimator = null

        binding.imgClickRead.setOnClickListener {
            readClick()
        }

        binding.imgBack.setOnClickListener {
            finish()
        }
    }

    /**
     * 下拉刷新初始化
     */
    private fun initSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            getNotice(true)
            // The spinner is hidden after 500 ms whether or not the request has returned.
            binding.root.postDelayed({
                binding.swipeRefresh.isRefreshing = false
            }, 500)
        }
    }

    private fun readClick() {
        val confirmDialog = ConfirmCancelTipsDialog()
        confirmDialog.setTitle(getString(R.string.notice_mark_read))
        confirmDialog.setTips(getString(R.string.confirm_mark_all_as_read_tips))
        confirmDialog.setConfirmText(getString(R.string.all_read))
        confirmDialog.setCancelText(getString(R.string.user_reconsider))
        confirmDialog.setConfirmCallback {
            // Observers are removed before observing again, so repeated confirms leave only one
            // observer, and only a result with code 0 triggers a cleared reload.
            viewModel.markRead(MarkNoticeBody(1))
            viewModel.markReadResultLivData.removeObservers(this)
            viewModel.markReadResultLivData.observe(this) {
                if (it.code == 0) {
                    getNotice(true)
                }
            }
        }
        confirmDialog.show(supportFragmentManager)
    }

    /**
     * cleanFlag is captured by the new observer, so every result delivered to it is handled with
     * this call's flag. The old observer is removed first so one result is not handled twice with
     * different flags.
     */
    private fun getNotice(cleanFlag: Boolean = false) {
        viewModel.getNoticeData("1", page, pageSize)
        viewModel.noticeResultMutableLiveData.removeObservers(this)
        viewModel.noticeResultMutableLiveData.observe(this) {
            initAdapter(it, cleanFlag)
        }
    }

    private fun initAdapter(result: NoticeResult, cleanFlag: Boolean) {
        // The size is read before clearing, because it is the removal count.
        val oldSize = dataSources.size
        if (cleanFlag) {
            dataSources.clear()
            binding.recyclerView.adapter?.notifyItemRangeRemoved(0, oldSize)
        }

        // A null or empty result hides the list even when cleanFlag is false. Nothing is appended
        // in that case.
        if (result.data.list.isNullOrEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.viewNoData.root.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.viewNoData.root.visibility = View.GONE
            // The first non-empty result creates the adapter. Later results reuse it and only send
            // insert notifications.
            if (binding.recyclerView.adapter == null) {
                dataSources.addAll(result.data.list)
                binding.recyclerView.adapter = object :
                    AbsRecyclerViewAdapter<NoticeResult.Data.List>(
                        dataSources,
                        R.layout.layout_sys_notification_item
                    ) {
                    // Both branches set the title, content and detail colours and the background,
                    // because recycled views would otherwise keep the previous row's style.
                    override fun onBindData(holder: CommonViewHolder, position: Int) {
                        val item = dataSources[position]
                        holder.setText(R.id.tvNoticeTitle, item.title)
                        holder.setText(R.id.tvNoticeContent, item.contexts)
                        holder.setText(R.id.tvMessageDate, item.createdate)
                        val contentView = holder.itemView.findViewById<View>(R.id.clContent)
                        // readState 1 gets the unread colours and background. Every other value,
                        // null included, gets the read ones.
                        if (item.readState == 1) {
                            holder.setTextColor(
                                R.id.tvNoticeTitle,
                                getColor(R.color.message_notice_unread_text)
                            )
                            holder.setTextColor(
                                R.id.tvNoticeContent,
                                getColor(R.color.message_notice_unread_text)
                            )
                            holder.setTextColor(
                                R.id.tvViewDetail,
                                getColor(R.color.message_notice_unread_text)
                            )
                            contentView.background = AppCompatResources.getDrawable(
                                this@SystemNotificationActivity,
                                R.drawable.drawable_notice_item_unread_bg
                            )
                        } else {
                            contentView.background = AppCompatResources.getDrawable(
                                this@SystemNotificationActivity,
                                R.drawable.drawable_notice_item_read_bg
                            )
                            holder.setTextColor(
                                R.id.tvNoticeTitle,
                                getColor(R.color.message_notice_read_text)
                            )
                            holder.setTextColor(
                                R.id.tvNoticeContent,
                                getColor(R.color.message_notice_read_text)
                            )
                            holder.setTextColor(
                                R.id.tvViewDetail,
                                getColor(R.color.message_notice_read_text)
                            )
                        }

                        holder.itemView.setOnClickListener {
                            val intent = Intent(
                                this@SystemNotificationActivity,
                                NoticeDetailActivity::class.java
                            )
                            // Besides the row's fields, the detail screen always receives type 1
                            // from this list.
                            intent.putExtra("id", item.id)
                            intent.putExtra("date", item.createdate)
                            intent.putExtra("type", 1)
                            intent.putExtra("title", item.title)
                            intent.putExtra("content", item.contexts)
                            startActivity(intent)
                        }
                    }
                }
            } else {
                // New rows go at the end, so the insert starts at the old size. For example, 3
                // existing rows plus 2 new gives size 5 and notifies an insert at 3 with count 2.
                // After a clear, 5 new rows give an insert at 0 with count 5.
                dataSources.addAll(result.data.list)
                binding.recyclerView.adapter?.notifyItemRangeInserted(
                    dataSources.size - result.data.list.size,
                    result.data.list.size
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from the detail screen reloads with clearing, so read states changed there are
        // shown.
        getNotice(true)
    }

}
