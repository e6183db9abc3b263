/*
 * Loads the fund notices (category "2") through MyNewsViewModel, shows them in a RecyclerView, and
 * sends taps to a detail screen chosen from each notice's JSON extra. getNotice records whether
 * the list should be replaced and then asks for data. The LiveData observer passes that stored
 * flag to initAdapter, which clears or appends to dataSources, the list the adapter reads from.
 * Swipe-refresh, onRestart and a successful mark-all-read each reload with the replace flag set.
 */
package com.norvafen.roro.view.activity.my.message

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityFundNoticeBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.activity.home.DepositDetailActivity
import com.norvafen.roro.view.activity.home.account.FundExchangeDetailActivity
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog
import com.norvafen.roro.viewmodel.MyNewsViewModel
import com.torteren.lib_api.entity.json_body.MarkNoticeBody
import com.torteren.lib_api.result.NoticeResult
import com.torteren.lib_common.util.SPUtils

class FundNoticeActivity : AppBaseActivity<ActivityFundNoticeBinding>(ActivityFundNoticeBinding::inflate) {

    private val viewModel by viewModels<MyNewsViewModel>()
    /**
     * The adapter is built over this same list, so every change here must be followed by the
     * matching notify call.
     */
    private val dataSources = arrayListOf<NoticeResult.Data.List>()
    private var page : Int = 1
    /**
     * Nothing in this class advances page, so each request asks for page 1 with this size, which
     * returns the whole list in one response.
     */
    private var pageSize : Int = Int.MAX_VALUE
    /**
     * The observer receives only the result, so the replace-or-append choice made in getNotice is
     * kept here until the response arrives.
     */
    private var pendingClean : Boolean = false
    private val language = SPUtils.getInstance().getString("language")

    override fun onInit() {

    }

    override fun initView() {
        window.statusBarColor = getColor(R.color.message_toolbar_bg)
        viewModel.noticeResultMutableLiveData.observe(this){result ->
            initAdapter(result,pendingClean)
        }
        // Only code 0 triggers a replacing reload so the new read states appear; any other code is
        // ignored.
        viewModel.markReadResultLivData.observe(this){
            if (it.code==0){
                getNotice(true)
            }
        }
        getNotice()
        initSwipeRefresh()
        binding.recyclerView.itemAnimator = null
        binding.imgClickRead.setOnClickListener{
            readClick()
        }
        binding.imgBack.setOnClickListener{ finish() }
    }

    private fun initSwipeRefresh(){
        binding.swipeRefresh.setOnRefreshListener {
            page = 1
            getNotice(true)
            // The spinner is hidden after 500 ms whether or not the response has arrived.
            binding.root.postDelayed({
                binding.swipeRefresh.isRefreshing = false
            },500)
        }
    }

    private fun readClick(){
        val dialog = ConfirmCancelTipsDialog()
        dialog.setTitle(getString(R.string.notice_mark_read))
        dialog.setTips(getString(R.string.confirm_mark_all_as_read_tips))
        dialog.setConfirmText(getString(R.string.all_read))
        dialog.setCancelText(getString(R.string.user_reconsider))
        // Only confirming sends the mark-read request; cancelling sends nothing.
        dialog.setConfirmCallback {
            viewModel.markRead(
                MarkNoticeBody(2)
            )
        }
        dialog.show(supportFragmentManager)
    }

    /**
     * The default false appends the result to the current items, and true replaces them.
     */
    private fun getNotice(cleanFlag : Boolean = false){
        pendingClean = cleanFlag
        viewModel.getNoticeData("2",page,pageSize)
    }

    private fun initAdapter(result : NoticeResult, cleanFlag : Boolean){
        // The old size is taken before clearing so the removed range is correct; with 5 items,
        // positions 0 to 4 are reported removed.
        val start = dataSources.size
        if (cleanFlag){
            dataSources.clear()
            binding.recyclerView.adapter?.notifyItemRangeRemoved(0,start)
        }
        // An empty result on an append hides the list but keeps the earlier items in dataSources.
        if (result.data.list.isNullOrEmpty()){
            binding.recyclerView.visibility = View.GONE
            binding.viewNoData.root.visibility = View.VISIBLE
        }else{
            binding.recyclerView.visibility = View.VISIBLE
            binding.viewNoData.root.visibility = View.GONE
            // The first non-empty result creates the adapter. Later results are appended and
            // reported as an inserted range: 5 items plus 3 new gives size 8, so the range starts
            // at 8 − 3 = 5 and counts 3.
            if (binding.recyclerView.adapter==null){
                dataSources.addAll(result.data.list)
                binding.recyclerView.adapter = object :
                    AbsRecyclerViewAdapter<NoticeResult.Data.List>(dataSources,R.layout.layout_fund_notification_item){
                    override fun onBindData(holder: CommonViewHolder, position: Int) {
                        val item = dataSources[position]

                        holder.setText(R.id.tvNoticeTitle,item.title)
                        holder.setText(R.id.tvNoticeContent,item.contexts)
                        holder.setText(R.id.tvMessageDate,item.createdate)

                        val root = holder.itemView.findViewById<View>(R.id.clContent)

                        // readState 1 gets the unread colours and background, and any other value
                        // is styled as read. Both branches set every colour because rows are
                        // recycled.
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
                            root.background = AppCompatResources.getDrawable(this@FundNoticeActivity, R.drawable.drawable_notice_item_unread_bg)
                        } else {
                            root.background = AppCompatResources.getDrawable(this@FundNoticeActivity, com.norvafen.roro.R.drawable.drawable_notice_item_read_bg)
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

                        // The extra is parsed again on every bind. An unparsable extra gives an
                        // empty map, so the notice counts as neither fund type unless the text
                        // match in isFundExchangeNotice finds a keyword.
                        val extraMap = parseNoticeExtra(item.extra)
                        val noticeType = extraMap["type"]
                        val orderId = extraMap["id"]
                        val isFundOrderNotice = noticeType == "fund_order"
                        val isFundExchangeNotice = isFundExchangeNotice(noticeType, item)
                        if (isFundOrderNotice || isFundExchangeNotice) {
                            holder.itemView.findViewById<View>(R.id.tvViewDetail).visibility = View.VISIBLE
                            holder.itemView.findViewById<View>(R.id.imgViewDetail).visibility = View.VISIBLE
                            holder.itemView.findViewById<View>(R.id.viewSplit).visibility = View.VISIBLE
                        } else {
                            holder.itemView.findViewById<View>(R.id.tvViewDetail).visibility = View.GONE
                            holder.itemView.findViewById<View>(R.id.imgViewDetail).visibility = View.GONE
                            holder.itemView.findViewById<View>(R.id.viewSplit).visibility = View.GONE
                        }
                        // A notice that is neither fund type, or whose "id" is missing or not an
                        // integer, opens the generic detail. Exchange notices are marked read here
                        // before FundExchangeDetailActivity opens. Order notices pass noticeId to
                        // DepositDetailActivity. Both pass orderId as an Int.
                        holder.itemView.setOnClickListener {
                            if (!(isFundOrderNotice || isFundExchangeNotice)) {
                                openNoticeDetail(item)
                                return@setOnClickListener
                            }
                            val id = orderId
                                ?.toIntOrNull()
                            if (id == null) {
                                openNoticeDetail(item)
                                return@setOnClickListener
                            }
                            val intent = if (isFundExchangeNotice) {
                                viewModel.read(item.id.toString())
                                Intent(this@FundNoticeActivity, FundExchangeDetailActivity::class.java)
                            } else {
                                Intent(this@FundNoticeActivity, DepositDetailActivity::class.java)
                                    .apply { putExtra("noticeId", item.id) }
                            }
                            intent.putExtra("orderId", id)
                            startActivity(intent)
                        }
                    }

                }
            }else{
                dataSources.addAll(result.data.list)
                binding.recyclerView.adapter?.notifyItemRangeInserted(dataSources.size - result.data.list.size,result.data.list.size)
            }
        }
    }

    /**
     * Reloads with the list replaced on return from another screen so changes made there, such as
     * read state, are shown.
     */
    override fun onRestart() {
        super.onRestart()
        getNotice(true)
    }

    /**
     * A blank extra, malformed JSON, or a null parse result each give an empty map instead of
     * throwing.
     */
    private fun parseNoticeExtra(extra: String?): LinkedHashMap<String, String> {
        if (extra.isNullOrBlank()) return linkedMapOf()
        
        return runCatching {
            Gson().fromJson<LinkedHashMap<String, String>>(extra, object : TypeToken<LinkedHashMap<String, String>>() {}.type)
                ?: linkedMapOf()
        }.getOrElse { linkedMapOf() }
    }

    /**
     * The three listed type values match at once. Otherwise every non-null title and content
     * field, in all three language variants, is joined and lowercased, then searched for the
     * listed Chinese and English phrases. For example, a null type with the title "Currency
     * Exchange done" becomes "currency exchange done", which matches.
     */
    private fun isFundExchangeNotice(type: String?, item: NoticeResult.Data.List): Boolean {
        when (type) {
            "fund_exchange", "fund_exchange_order", "exchange_order" -> return true
        }
        val text = listOf(item.title, item.title_en, item.title_zh_hant, item.contexts, item.contexts_en, item.contexts_zh_hant)
            .filterNotNull()
            .joinToString(" ")
            .lowercase()
        return text.contains("换汇") ||
            text.contains("換匯") ||
            text.contains("汇率转换") ||
            text.contains("匯率轉換") ||
            text.contains("fund exchange") ||
            text.contains("currency exchange")
    }

    /**
     * Fallback screen that receives the notice's own date, id, title and content, with type fixed
     * at 1.
     */
    private fun openNoticeDetail(item: NoticeResult.Data.List) {
        val intent = Intent(this, NoticeDetailActivity::class.java)
        intent.putExtra("date", item.createdate)
        intent.putExtra("id", item.id)
        intent.putExtra("type", 1)
        intent.putExtra("title", item.title)
        intent.putExtra("content", item.contexts)
        startActivity(intent)
    }
}
