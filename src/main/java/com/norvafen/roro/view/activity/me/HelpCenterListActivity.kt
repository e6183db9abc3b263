/*
 * Lists the questions of one help category and opens the answer to the one tapped. The category
 * arrives as a serialized extra in onInit, and initView shows its name and calls getHelpList.
 * getHelpList requests the questions from the view model and observes the result, appending each
 * result to dataSources and building a new adapter over that list.
 */
package com.norvafen.roro.view.activity.me

import android.content.Intent
import androidx.activity.viewModels

import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityHelpCenterListBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.viewmodel.me.HelpCenterViewModel
import com.torteren.lib_api.entity.bean.me.help.HelpCenterDetaListBean
import com.torteren.lib_api.entity.bean.me.help.HelpCenterListBean

class HelpCenterListActivity : AppBaseActivity<ActivityHelpCenterListBinding>(ActivityHelpCenterListBinding::inflate) {
    //上一个页面的数据
    private var data: HelpCenterListBean.DataBean? = null
    private val viewModel: HelpCenterViewModel by viewModels()
    //数据集合
    private val dataSources: MutableList<HelpCenterDetaListBean.DataBean> = ArrayList()
    override fun onInit() {
        // The cast is to a non-null type, so a missing extra throws here, and after that data
        // holds the category.
        data = intent.getSerializableExtra("data") as HelpCenterListBean.DataBean
    }

    private fun getHelpList() {
        WaitDialog.show(getString(R.string.loading_tips))
        // Dismisses the wait dialog after 10 seconds even if no result arrives.
        binding.root.postDelayed({ WaitDialog.dismiss() }, 10000L)
        viewModel.HelpCenterDetaList(data?.id.toString())
        //收到帮助列表数据
        viewModel.helpCenterDetaListBeanMutableLiveData.observe(this) {
            WaitDialog.dismiss()
            dataSources.addAll(it.data)
            initAdapter()
        }
    }

    override fun initView() {
        /*返回按钮初始化*/
        binding.imgBack.setOnClickListener { finish() }
        binding.tvTitle.text = data?.name
        getHelpList()
    }

    private fun initAdapter() {
        binding.recyclerView.adapter = object :
            AbsRecyclerViewAdapter<HelpCenterDetaListBean.DataBean>(dataSources, R.layout.layout_help_center_list_item) {
            override fun onBindData(holder: CommonViewHolder, position: Int) {
                // The extras set below use the same keys HelpCenterDetailActivity reads in onInit.
                val item = dataSources[position]
                holder.setText(R.id.tvTitle, dataSources[position].problem)
                holder.itemView.setOnClickListener {
                    val intent = Intent(this@HelpCenterListActivity, HelpCenterDetailActivity::class.java)
                    intent.putExtra("subTitle", data?.name)
                    intent.putExtra("subDetailTitle", item.problem)
                    intent.putExtra("htmlCode", item.answer)
                    startActivity(intent)
                }
            }
        }
    }


}
