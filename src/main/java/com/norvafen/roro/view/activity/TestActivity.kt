/*
 * Sets up a test screen where tapping one view calls the community view model's NewsIndex with 1
 * and 20.
 */
package com.norvafen.roro.view.activity

import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityTestBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.fragment.HomeFragment
import com.norvafen.roro.viewmodel.CommunityViewModel

class TestActivity : AppBaseActivity<ActivityTestBinding>(ActivityTestBinding::inflate) {
    private val list = mutableListOf<Fragment>()
    /**
     * The viewModels delegate creates the model lazily on first access and keeps it across
     * configuration changes for this activity.
     */
    private val viewModel by viewModels<CommunityViewModel>()
    override fun onInit() {
    }

    override fun initView() {
        list.add(HomeFragment())
        // The layout must contain R.id.tv, or this lookup returns null and the call fails at
        // runtime.
        findViewById<View>(R.id.tv).setOnClickListener {
            viewModel.NewsIndex(1, 20)
        }
    }
}
