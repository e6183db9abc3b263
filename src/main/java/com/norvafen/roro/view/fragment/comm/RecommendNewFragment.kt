/*
 * Loads topic entries from CommunityViewModel and shows them in a RecyclerView. onCreate inflates
 * the binding, requests topics and starts observing the LiveData. Each emitted list is appended to
 * dataSources, which the adapter reads directly. The first non-null result creates the adapter;
 * later results only notify it of inserted rows.
 */
package com.norvafen.roro.view.fragment.comm

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.FragmentRecommendNewBinding
import com.norvafen.roro.viewmodel.CommunityViewModel
import com.torteren.lib_api.entity.bean.community.TopicsBean

class RecommendNewFragment : Fragment() {
    /**
     * Inflated in onCreate, so onCreateView can return its root; init must run before the view is
     * requested.
     */
    private lateinit var binding: FragmentRecommendNewBinding

    private val viewModel: CommunityViewModel by viewModels()
    /**
     * The adapter holds this same list, so rows appear only after the matching notify call.
     */
    private val dataSources: MutableList<TopicsBean.DataBean.ListBean> = mutableListOf()
    private var adapter: AbsRecyclerViewAdapter<TopicsBean.DataBean.ListBean>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        getRecommendInfo()
    }


    private fun init() {
        binding = FragmentRecommendNewBinding.inflate(layoutInflater)
    }

    private fun getRecommendInfo(){
        viewModel.Topics(1,5)
        // Tied to the fragment's lifecycle rather than the view's, and every emission appends
        // rather than replaces.
        viewModel.topicsBeanMutableLiveData.observe(this, Observer {

            val size = it?.data?.list?.size
            Log.d("RecommendNewFragment","size:${size}")

            initAdapter(it?.data?.list)
        })


    }
    private fun initAdapter(result: List<TopicsBean.DataBean.ListBean>?, isClear: Boolean = false) {
        if (result == null) return

        if (isClear) {
            // For example, with 5 rows held, removal of 0 to 5 is notified, and start then becomes
            // 0.
            val oldSize = dataSources.size
            dataSources.clear()

            binding.recyclerView.adapter?.notifyItemRangeRemoved(0,oldSize)
        }

        // For example, with 5 rows held and 5 new ones, insertion is notified at 5 with count 5.
        val start = dataSources.size
        dataSources.addAll(result)

        if (adapter == null) {
            adapter = object: AbsRecyclerViewAdapter<TopicsBean.DataBean.ListBean>(dataSources, R.layout.fans_follow_list){
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    val item = dataSources[position]
                    Glide.with(this@RecommendNewFragment).load(item.pictures)
                }
            }
            binding.recyclerView.adapter = adapter
        } else {
            binding.recyclerView.adapter?.notifyItemRangeInserted(start, result.size)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Returns the view built in onCreate rather than inflating with the given container.
        return binding.root
    }


}
