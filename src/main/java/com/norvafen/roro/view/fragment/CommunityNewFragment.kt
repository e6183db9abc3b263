/*
 * Hosts a tab bar that swaps the activity's fragment_container between a community list and a news
 * list. The binding is inflated once in onCreate and its root is returned as the view.
 * onViewCreated shows the community list first, then a tab listener replaces the container on each
 * selection.
 */
package com.norvafen.roro.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsOnTabSelectedListener
import com.norvafen.roro.databinding.FragmentCommunityNewBinding

class CommunityNewFragment : Fragment() {

    private lateinit var binding: FragmentCommunityNewBinding

    private val newsListFragment = NewsListFragment()

    private val communityFragment = CommunityListFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentCommunityNewBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The transaction uses the activity's supportFragmentManager, so the container id is
        // resolved through the activity rather than this fragment.
        activity?.run {
            supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container,
                CommunityListFragment(),
                CommunityListFragment::class.simpleName
            ).commit()
        }

        // Clearing first stops a recreated view from adding a second listener to the same reused
        // tab bar.
        binding.communityTab.clearOnTabSelectedListeners()
        binding.communityTab.addOnTabSelectedListener(object : AbsOnTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 shows the community list; any other position, including a null tab,
                // shows the news list. Each selection creates a new fragment instance, so list
                // state is not kept between switches.
                if (tab?.position == 0) {
                    activity?.run {
                        supportFragmentManager.beginTransaction().replace(
                            R.id.fragment_container,
                            CommunityListFragment(),
                            CommunityListFragment::class.simpleName
                        ).commit()
                    }
                } else {
                    activity?.run {
                        supportFragmentManager.beginTransaction().replace(
                            R.id.fragment_container,
                            NewsListFragment(),
                            NewsListFragment::class.simpleName
                        ).commit()
                    }
                }
            }
        })
    }
}
