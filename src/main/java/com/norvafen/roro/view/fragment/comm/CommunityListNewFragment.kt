/*
 * Switches between three child fragments stacked in one container, showing one and hiding the
 * other two as tabs are selected. The children go into the activity's fragment manager under the
 * tags "follow", "recommend" and "handPick", so the lazy properties can find existing instances.
 * Each time the view is created, initFragment adds the children if they are not there yet, and
 * initView attaches the tab listener. All later switching only changes visibility, so each child
 * keeps its state.
 */
package com.norvafen.roro.view.fragment.comm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsOnTabSelectedListener
import com.norvafen.roro.databinding.FragmentCommunityListNewBinding

class CommunityListNewFragment : Fragment() {

    /**
     * Inflated once in onCreate, so onCreateView returns this same root each time the view is
     * recreated.
     */
    private lateinit var binding : FragmentCommunityListNewBinding
    // After the activity is recreated, the children its fragment manager restored are found by
    // their tags and used again instead of new ones.
    private val followFragment by lazy { activity?.supportFragmentManager?.findFragmentByTag("follow") ?: FollowFragment() }
    /**
     * Each lazy value is fixed on its first read in initFragment, and with no activity at that
     * point it stays a new, unattached instance.
     */
    private val recommendFragment by lazy { activity?.supportFragmentManager?.findFragmentByTag("recommend") ?: RecommendFragment() }
    private val handPickFragment by lazy { activity?.supportFragmentManager?.findFragmentByTag("handPick") ?: HandPickFragment() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentCommunityListNewBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
        initView()
    }

    private fun initFragment(){
        // Children already added (this view is created again after a back-stack return, or they
        // were restored with the activity) keep their pages and shown states.
        if (followFragment.isAdded) return
        // Each add is its own commit, and commits run in the order they are queued, so the
        // show/hide commit below acts on fragments that are already added.
        activity?.supportFragmentManager?.beginTransaction()?.setReorderingAllowed(true)
            ?.add(R.id.fragment_container_view, followFragment, "follow")?.commit()
        activity?.supportFragmentManager?.beginTransaction()?.setReorderingAllowed(true)
            ?.add(R.id.fragment_container_view, recommendFragment, "recommend")?.commit()
        activity?.supportFragmentManager?.beginTransaction()?.setReorderingAllowed(true)
            ?.add(R.id.fragment_container_view, handPickFragment, "handPick")?.commit()
        // Leaves only the follow child visible at start, because all three share one container.
        activity?.supportFragmentManager?.beginTransaction()?.show(followFragment)
            ?.hide(recommendFragment)
            ?.hide(handPickFragment)
            ?.commit()
    }
    private fun initView(){
        binding.tvTab.addOnTabSelectedListener(object : AbsOnTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when {
                    // Position 0 shows follow, 1 shows recommend, and anything else goes to the
                    // else branch, including a null tab, where tab?.position is null.
                    tab?.position == 0 -> {
                        activity?.supportFragmentManager?.beginTransaction()?.show(followFragment)
                            ?.hide(recommendFragment)
                            ?.hide(handPickFragment)
                            ?.commit()
                    }
                    tab?.position == 1 -> {
                        activity?.supportFragmentManager?.beginTransaction()
                            ?.show(recommendFragment)
                            ?.hide(followFragment)
                            ?.hide(handPickFragment)
                            ?.commit()
                    }
                    else -> {
                        // Handles every position other than 0 and 1, so a tab added later would
                        // also show handPick.
                        activity?.supportFragmentManager?.beginTransaction()
                            ?.show(handPickFragment)
                            ?.hide(followFragment)
                            ?.hide(recommendFragment)
                            ?.commit()
                    }
                }
            }
        })
    }
}
