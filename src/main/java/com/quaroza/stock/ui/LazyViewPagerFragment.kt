/*
 * Holds one child fragment for a ViewPager page and delays committing it until the page resumes,
 * or 200 ms after it starts. The pending child waits in fragmentInstance until tryCommitFragment
 * replaces the container with it and clears the field, so it is committed at most once.
 * Afterwards, fragmentClass and updateFragmentWhenStarted fall back to the child found in the
 * container.
 */
package com.quaroza.stock.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import base.stock.app.BaseFragment
import base.stock.app.IParentFragmentHolder
import base.stock.tools.L
import com.quaroza.common.ui.R

/**
 * 延迟提交子Fragment的容器，用于ViewPager中
 */
class LazyViewPagerFragment(fragmentInstance: Fragment?) : BaseFragment(), IParentFragmentHolder {

    /**
     * With no instance nothing is ever committed, so fragmentClass relies on a child already
     * present in the container.
     */
    constructor() : this(null)

    companion object {
        val TAG = "LazyFragment"
    }

    var fragmentInstance: Fragment? = fragmentInstance
    private val fragmentId = R.id.fragment_container
    /**
     * Starts from the pending instance. If that is null, the getter caches the class of whatever
     * child the container holds.
     */
    var fragmentClass: Class<out Fragment>? = this.fragmentInstance?.javaClass
        get() {
            if (field == null) {
                field = childFragmentManager.findFragmentById(fragmentId)?.javaClass
            }
            return field
        }
        private set

    /**
     * The isAdded guard stops a late callback from committing into a detached fragment.
     */
    var delayCommitFragment = Runnable {
        if (isAdded) {
            tryCommitFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(requireActivity()).also {
            // This id is the target of the replace transaction and of the child lookups.
            it.id = fragmentId
        }
    }

    override fun onResume() {
        userVisibleHint = true
        super.onResume()
        L.d(TAG, "onResume $fragmentClass")
        // If onStart's delayed post is still queued, tryCommitFragment cancels it, so only one
        // commit happens.
        tryCommitFragment()
    }

    override fun onStart() {
        super.onStart()
        if (fragmentInstance != null) {
            // Commits the child 200 ms after start even if the page never reaches onResume.
            handler.postDelayed(delayCommitFragment, 200)
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here means no commit is attempted while the page is stopped.
        handler.removeCallbacks(delayCommitFragment)
    }

    private fun tryCommitFragment() {
        fragmentInstance?.let { fragment ->
            handler.removeCallbacks(delayCommitFragment)
            L.d(TAG, "tryCreateInstance:$fragmentClass")
            // The flag is set on the child before the transaction adds it.
            BaseFragment.enableFlagBehaviorResumeOnlyCurrentFragment(fragment)
            childFragmentManager.beginTransaction()
                    .replace(fragmentId, fragment, null)
                    .commitAllowingStateLoss()
            // Clearing the field turns later calls into no-ops.
            fragmentInstance = null
        }
    }

    /**
     * Prefers the pending instance over the committed child. If neither exists, block never runs.
     */
    fun updateFragmentWhenStarted(block: (Fragment) -> Unit) {
        (fragmentInstance ?: childFragmentManager.findFragmentById(fragmentId))?.let { fragment ->
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                block(fragment)
            } else {
                // The observer removes itself after the first ON_START, so block runs only once.
                fragment.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event === Lifecycle.Event.ON_START) {
                            block(fragment)
                            source.lifecycle.removeObserver(this)
                        }
                    }
                })
            }
        }
    }
}
