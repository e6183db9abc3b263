/*
 * Builds the message centre from two sources: the notice counts that MyNewsViewModel fetches, and
 * the chat unread snapshot that UnreadCenter publishes. initView wires each row to its list screen
 * and starts observing both LiveData streams. onResume then asks both sources to refresh, so the
 * badges are brought up to date each time the screen comes back to the front, for example after a
 * list was read.
 */
package com.norvafen.roro.view.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.norvafen.roro.databinding.ActivityMyMessageBinding
import com.norvafen.roro.message.UnreadCenter
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.activity.message.InformActivity
import com.norvafen.roro.view.activity.my.message.ConversationActivity
import com.norvafen.roro.view.activity.my.message.FundNoticeActivity
import com.norvafen.roro.view.activity.my.message.OtherNoticeActivity
import com.norvafen.roro.view.activity.my.message.SystemNotificationActivity
import com.norvafen.roro.viewmodel.MyNewsViewModel

/**
 * The message centre: one row per kind (chats, system, fund and other notices, company notices)
 * with its unread count; a row opens its list. Notice types from the backend: 1 system, 2 fund,
 * 3 other, 4 company.
 */
class MyMessageActivity : AppBaseActivity<ActivityMyMessageBinding>(ActivityMyMessageBinding::inflate) {

    private val viewModel by viewModels<MyNewsViewModel>()

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
    }

    override fun initView() {
        binding.imgBack.setOnClickListener { finish() }
        binding.clMessage1.setOnClickListener { open(ConversationActivity::class.java) }
        binding.clMessage2.setOnClickListener { open(SystemNotificationActivity::class.java) }
        binding.clMessage3.setOnClickListener { open(FundNoticeActivity::class.java) }
        binding.clMessage4.setOnClickListener { open(OtherNoticeActivity::class.java) }
        binding.clMessage5.setOnClickListener { open(InformActivity::class.java) }

        // associate keeps the last count when a type repeats, and a null result or null data gives
        // an empty map. A type missing from the map shows 0, which hides its badge. For data
        // [{type 1, count 3}, {type 4, count 0}], the system badge shows 3 and the fund, other and
        // company badges are hidden.
        viewModel.noReadCountResultMutableLiveData.observe(this) { result ->
            val counts = result?.data.orEmpty().associate { it.type to it.count }
            showCount(binding.tvSysNoticeCount, counts[TYPE_SYSTEM] ?: 0)
            showCount(binding.tvFundNoticeCount, counts[TYPE_FUND] ?: 0)
            showCount(binding.tvOtherNoticeCount, counts[TYPE_OTHER] ?: 0)
            showCount(binding.tvCompanyNoticeCount, counts[TYPE_COMPANY] ?: 0)
        }
        // A null snapshot counts as no unread chats.
        UnreadCenter.getSnapshotLiveData().observe(this) { snapshot ->
            showCount(binding.tvChatMsgCount, snapshot?.chatUnread ?: 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // The counts are requested on every resume, not only on create, so the badges reflect
        // whatever was read on the screens opened from here.
        viewModel.getNoReadNoticeCount()
        UnreadCenter.refreshChatUnread("my_message_resume")
    }

    private fun open(target: Class<*>) {
        startActivity(Intent(this, target))
    }

    /**
     * Zero or less hides the badge.
     */
    private fun showCount(view: TextView, count: Int) {
        view.visibility = if (count > 0) View.VISIBLE else View.GONE
        view.text = count.toString()
    }

    companion object {
        private const val TYPE_SYSTEM = 1
        private const val TYPE_FUND = 2
        private const val TYPE_OTHER = 3
        private const val TYPE_COMPANY = 4
    }
}
