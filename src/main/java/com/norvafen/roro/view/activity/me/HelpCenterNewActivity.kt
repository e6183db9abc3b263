/*
 * Shows a help-center screen that loads question categories through HelpCenterViewModel and builds
 * one inflated block per category inside llContent, each with a header and a RecyclerView of
 * questions. Typing in the search box runs a search request, and clearing the box reloads the full
 * list. Both paths clear dataSources and llContent before rebuilding. Tapping a header opens
 * HelpCenterListActivity with that category. Tapping a question opens HelpCenterDetailActivity
 * with the category name, the question text and the answer under "htmlCode".
 */
package com.norvafen.roro.view.activity.me

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsTextWatcher
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityHelpCenterNewBinding
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.viewmodel.me.HelpCenterViewModel
import com.torteren.lib_api.entity.bean.me.help.HelpCenterListBean

class HelpCenterNewActivity :
    AppBaseActivity<ActivityHelpCenterNewBinding>(ActivityHelpCenterNewBinding::inflate) {
    override fun onInit() {
    }

    private val viewModel: HelpCenterViewModel by viewModels()
    /**
     * Holds the categories currently on screen; each refresh clears it before adding the new
     * response, so entries never pile up across reloads.
     */
    private val dataSources = mutableListOf<HelpCenterListBean.DataBean>()
    override fun initView() {
        initViewClick()
        addTextChangeListener()
        getHelpInfo()
    }

    private fun initViewClick() {
        binding.imgBack.setOnClickListener {
            finish()
        }

    }


    private fun addTextChangeListener() {
        binding.helpSearch.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke. When the box becomes empty, for example after deleting
                // the last character, the view resets and reloads all categories. Any other text
                // searches for the whole current text.
                if (binding.helpSearch.text.isNullOrEmpty()) {
                    dataSources.clear()
                    binding.llContent.removeAllViews()
                    getHelpInfo()
                } else {
                    search(binding.helpSearch.text.toString())
                }
            }
        })
    }

    /**
     * 帮助中心信息
     */
    private fun getHelpInfo() {
        viewModel.HelpCenterList()
        viewModel.allCountryBeanMutableLiveData.observe(this) {
            // Only a response with code 0 replaces the content; any other code leaves the
            // previously rendered list untouched.
            if (it.code == 0) {
                dataSources.clear()
                binding.llContent.removeAllViews()
                dataSources.addAll(it.data)
                initHelpList()
            }
        }
    }

    /**
     * 加载主要数据
     */
    private fun initHelpList() {
        LogD(this, "搜索数据数量:" + dataSources.size)
        for (item in dataSources) {
            // 使用布局填充器创建列表项视图
            val inflater = LayoutInflater.from(this)
            // Inflated with attachToRoot false so the view gets LinearLayout params from llContent
            // but is added only at the end of the loop, after it is filled.
            val itemView =
                inflater.inflate(R.layout.layout_help_list_item, binding.llContent, false)

            // 设置列表项内容
            itemView.findViewById<TextView>(R.id.tvTitle).text = item.name
            itemView.findViewById<View>(R.id.clHeader).setOnClickListener {
                openHelpCenterList(item)
            }
            itemView.findViewById<RecyclerView>(R.id.recyclerView).apply {
                val activity = this@HelpCenterNewActivity
                adapter = object : AbsRecyclerViewAdapter<HelpCenterListBean.DataBean.QuestionsBean>(
                    item.questions, R.layout.layout_help_question_item
                ) {
                    override fun onBindData(holder: CommonViewHolder, position: Int) {
                        // Reads the question at the bound position from item.questions, the same
                        // list handed to the adapter, so both must stay in step.
                        holder.setText(R.id.tvText, item.questions[position].problem)
                        holder.itemView.setOnClickListener {
                            val intent = Intent(activity, HelpCenterDetailActivity::class.java)
                            intent.putExtra("subTitle", item.name)
                            intent.putExtra("subDetailTitle", item.questions[position].problem)
                            intent.putExtra("htmlCode", item.questions[position].answer)
                            activity.startActivity(intent)
                        }
                    }
                }
                // A category with no questions keeps its header but hides its empty RecyclerView.
                if (item.questions.isEmpty()) {
                    this.visibility = View.GONE
                }
            }
            // 添加列表项到父布局
            binding.llContent.addView(itemView)
        }
    }

    private fun openHelpCenterList(item: HelpCenterListBean.DataBean) {
        // A header tap on a category whose questions are null or empty does nothing.
        if (item.questions.isNullOrEmpty()) {
            return
        }
        val intent = Intent(this@HelpCenterNewActivity, HelpCenterListActivity::class.java)
        // The whole bean goes into the intent, so it must stay Serializable or Parcelable for this
        // putExtra overload.
        intent.putExtra("data", item)
        startActivity(intent)
    }

    /**
     * 搜索
     */
    private fun search(s: String) {
        viewModel.HelpCenterSearch(s)
        viewModel.helpCenterSearchBeanMutableLiveData.observe(this) {
            // Search results replace the list the same way a full load does, so all rendering
            // stays in initHelpList.
            if (it.code == 0) {
                dataSources.clear()
                dataSources.addAll(it.data)
                LogD(this, "搜索 dataSources.size " + dataSources.size)
                binding.llContent.removeAllViews()
                initHelpList()
            }
        }

    }

}
