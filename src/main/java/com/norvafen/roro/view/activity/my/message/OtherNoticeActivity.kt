package com.norvafen.roro.view.activity.my.message

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityOtherActivityBinding
import com.norvafen.roro.ext.getUserMMKV
import com.norvafen.roro.view.activity.authentication.AuthenticationDataViewActivity
import com.norvafen.roro.view.activity.authentication.TradeAccountApplyActivity
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog
import com.norvafen.roro.viewmodel.MyNewsViewModel
import com.torteren.lib_api.entity.json_body.MarkNoticeBody
import com.torteren.lib_api.result.NoticeResult
import com.torteren.lib_common.util.SPUtils
import org.json.JSONObject

class OtherNoticeActivity :
    AppBaseActivity<ActivityOtherActivityBinding>(ActivityOtherActivityBinding::inflate) {

    /**
     * Decides where tapping a notice goes. It is set by checkApplyState on every load, or falls
     * back to the stored "isOpenAccount" flag.
     */
    private var hasRegisterSucceed = false

    override fun onInit() {


    }

    override fun initView() {
        window.statusBarColor = getColor(R.color.message_toolbar_bg)
        viewModel.noticeResultMutableLiveData.observe(this) {
            checkApplyState(it.data.list)
            initAdapter(it, noticeCleanFlag)
        }
        viewModel.markReadResultLivData.observe(this) {
            if (it.code == 0) {
                getNotice(true)
            }
        }
        getNotice()
        initSwipeRefresh()
        initSwipeRefresh()
        binding.recyclerView.itemAnimator = null
        binding.imgClickRead.setOnClickListener { readClick() }
        binding.imgBack.setOnClickListener {
            finish()
        }
    }

    private fun initSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            getNotice(true)
            // Stops the spinner after 500 ms whether or not the reload has returned.
            binding.root.postDelayed({ binding.swipeRefresh.isRefreshing = false }, 500)
        }
    }

    private val viewModel: MyNewsViewModel by viewModels()
    private val dataSources = ArrayList<NoticeResult.Data.List>()
    private val language = SPUtils.getInstance().getString("language")
    private var page = 1
    /**
     * With page fixed at 1 and an unlimited page size, one request asks for every notice at once.
     */
    private var pageSize = Int.MAX_VALUE
    private var noticeCleanFlag = false

    private fun readClick() {
        val dialog = ConfirmCancelTipsDialog()
        dialog.setTitle(getString(R.string.notice_mark_read))
        dialog.setTips(getString(R.string.confirm_mark_all_as_read_tips))
        dialog.setConfirmText(getString(R.string.all_read))
        dialog.setCancelText(getString(R.string.user_reconsider))
        // After a successful mark-all-read (code 0), the list is reloaded from scratch so the read
        // styling updates.
        dialog.setConfirmCallback {
            this.viewModel.markRead(MarkNoticeBody(3))
        }
        dialog.show(supportFragmentManager)
    }

    private fun getNotice(cleanFlag: Boolean = false) {
        noticeCleanFlag = cleanFlag
        viewModel.getNoticeData("3", page, pageSize)
    }

    private fun checkApplyState(list: List<NoticeResult.Data.List>) {
        try {
            list.forEach {
                // Throws if extra is not JSON or has no integer "status". Any such failure ends
                // the scan and takes the stored flag instead.
                val status = JSONObject(it.extra).getInt("status")
                // The first match returns at once. If no item matches and nothing throws, the
                // previous value is kept.
                if (status == 2 && it.type == 3) {
                    hasRegisterSucceed = true
                    return
                }
            }
        } catch (e: Exception) {
            hasRegisterSucceed = getUserMMKV(this).getBoolean("isOpenAccount", false)
        }

    }

    private fun initAdapter(result: NoticeResult, cleanFlag: Boolean) {
        val oldSize = dataSources.size
        if (cleanFlag) {
            dataSources.clear()
            // Reports the removed rows after clearing so the adapter's count matches dataSources
            // again.
            binding.recyclerView.adapter?.notifyItemRangeRemoved(0, oldSize)
        }

        // An empty result shows the no-data view and returns before anything is added. After a
        // clean reload the list therefore stays empty.
        if (result.data.list.isNullOrEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.viewNoData.root.visibility = View.VISIBLE
            return
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.viewNoData.root.visibility = View.GONE
        }
        // The adapter is created on the first non-empty result only. Later results are appended to
        // dataSources, which onBindData reads directly.
        if (binding.recyclerView.adapter == null) {
            dataSources.addAll(result.data.list)
            binding.recyclerView.adapter =
                object :
                    AbsRecyclerViewAdapter<NoticeResult.Data.List>(
                        dataSources,
                        R.layout.layout_sys_notification_item
                    ) {
                    override fun onBindData(holder: CommonViewHolder, position: Int) {
                        val item = dataSources[position]

                        holder.setText(
                            R.id.tvNoticeTitle,
                            item.title,
                        )
                        holder.setText(

                            R.id.tvNoticeContent,
                            item.contexts,
                        )
                        holder.setText(
                            R.id.tvMessageDate,
                            item.createdate,
                        )
                        val clContent =
                            holder.itemView.findViewById<View>(R.id.clContent)
                        // 已读/未读UI样式区分
                        if (item.readState == 1) {
                            holder.setTextColor(
                                R.id.tvNoticeTitle,
                                this@OtherNoticeActivity.getColor(R.color.message_notice_unread_text)
                            )
                            holder.setTextColor(
                                R.id.tvNoticeContent,
                                this@OtherNoticeActivity.getColor(R.color.message_notice_unread_text)
                            )

                            holder.setTextColor(
                                R.id.tvViewDetail,
                                this@OtherNoticeActivity.getColor(R.color.message_notice_unread_text)
                            )
                            clContent.background =
                                AppCompatResources.getDrawable(
                                    this@OtherNoticeActivity,
                                    R.drawable.drawable_notice_item_unread_bg
                                )

                        } else {
                            clContent.background =
                                AppCompatResources.getDrawable(
                                    this@OtherNoticeActivity,
                                    R.drawable.drawable_notice_item_read_bg
                                )
                            holder.setTextColor(
                                R.id.tvNoticeTitle,
                                this@OtherNoticeActivity.getColor(R.color.message_notice_read_text)
                            )
                            holder.setTextColor(
                                R.id.tvNoticeContent,
                                this@OtherNoticeActivity.getColor(R.color.message_notice_read_text)
                            )
                            holder.setTextColor(
                                R.id.tvViewDetail,
                                this@OtherNoticeActivity.getColor(R.color.message_notice_read_text)
                            )
                        }

                        holder.itemView.setOnClickListener {
                            val intent = Intent(
                                this@OtherNoticeActivity,
                                NoticeDetailActivity::class.java
                            )
                            intent.putExtra("id", item.id)
                            intent.putExtra("date", item.createdate)
                            intent.putExtra("type", 1)
                            intent.putExtra("title", item.title)
                            intent.putExtra("content", item.contexts)
                            startActivity(intent)
                        }

                        // The detail link is removed. INVISIBLE keeps the separator's space in the
                        // layout.
                        holder.getView<View>(R.id.clViewDetail).visibility = View.GONE
                        holder.getView<View>(R.id.viewSplit).visibility = View.INVISIBLE
                        // Marks this notice read, then opens the data view if registration
                        // succeeded. Otherwise it opens the apply screen in edit mode.
                        holder.itemView.setOnClickListener {
                            viewModel.read(item.id.toString())
                            if (hasRegisterSucceed) {
                                startActivity(
                                    Intent(
                                        this@OtherNoticeActivity,
                                        AuthenticationDataViewActivity::class.java
                                    )
                                )
                            } else {
                                val intent =
                                    Intent(
                                        this@OtherNoticeActivity,
                                        TradeAccountApplyActivity::class.java
                                    )
                                intent.putExtra("isEdit", true)
                                startActivity(intent)
                            }
                        }
                    }

                }
        } else {
            val insertStart = dataSources.size
            dataSources.addAll(result.data.list)
            binding.recyclerView.adapter?.notifyItemRangeInserted(
                insertStart,
                result.data.list.size
            )
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads with clearing when the user comes back, so read states changed on other screens
        // are shown.
        getNotice(true)
    }

}
