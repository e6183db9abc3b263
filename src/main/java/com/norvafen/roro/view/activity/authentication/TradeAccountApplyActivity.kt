/*
 * Hosts a five-step account-opening form as a swipe-disabled ViewPager2 whose pages are the
 * fragments held in a list, with a row of five circles and lines showing progress. The current
 * step lives in OpenAccountViewModel. loadStep sets it to 1, and each value emitted by
 * onStepChangeLiveData moves the pager to page step minus one and repaints the indicator. Back
 * navigation comes from the toolbar icon, the system back callback or onBackPressed, and all three
 * go through one confirmation dialog. Confirming stores step 1 under "openAccount_step" in the
 * user MMKV and then hands control to the view model's onBackClick.
 */
package com.norvafen.roro.view.activity.authentication

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityOpenAccountApplyBinding
import com.norvafen.roro.ext.getUserMMKV
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog
import com.norvafen.roro.view.fragment.openaccount.AccountDetailFragment
import com.norvafen.roro.view.fragment.openaccount.BeneficiaryFragment
import com.norvafen.roro.view.fragment.openaccount.DataUploadFragment
import com.norvafen.roro.view.fragment.openaccount.IndividualFragment
import com.norvafen.roro.view.fragment.openaccount.TaxDeclarationFragment
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel
import com.norvafen.roro.viewmodel.authentication.OpenAccountViewModel

class TradeAccountApplyActivity: AppBaseActivity<ActivityOpenAccountApplyBinding>(ActivityOpenAccountApplyBinding::inflate) {

    /**
     * Page list backing the pager adapter, which reads it on each getItemCount and createFragment
     * call. It must therefore hold all five fragments before the pager lays out its pages, and its
     * order fixes which fragment each step shows.
     */
    private val fragments = mutableListOf<Fragment>()
    /**
     * Created lazily on first access and kept for this activity's lifetime. It owns the current
     * step that drives both the pager position and the indicator.
     */
    private val openAccountViewModel by viewModels<OpenAccountViewModel>()
    private val viewModel by viewModels<AuthenticationViewModel>()

    /**
     * Enabled from creation, so every system back gesture opens the confirmation dialog instead of
     * leaving the screen directly.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBack()
        }
    }

    /**
     * Fills the page list and registers the back callback with this activity as lifecycle owner,
     * so the dispatcher drops the callback when the activity is destroyed.
     */
    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
        initFragments()
        onBackPressedDispatcher.addCallback(this@TradeAccountApplyActivity, onBackPressedCallback)
    }

    private fun initFragments() {
        fragments.add(IndividualFragment())
        fragments.add(AccountDetailFragment())
        fragments.add(BeneficiaryFragment())
        fragments.add(TaxDeclarationFragment())
        fragments.add(DataUploadFragment())
    }

    /**
     * Sets up the pager and the step observer before setting the first step. The observer then
     * moves the pager and repaints the indicator for every step value, including that first one.
     */
    override fun initView() {
        initViewPager2()
        initViewClick()
        initObserve()
        loadStep()
    }

    private fun initViewClick() {
        binding.imgBack.setOnClickListener {
            onBack()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        onBack()
    }

    /**
     * Only the confirm action gets a callback here. It resets the stored step to 1 before
     * onBackClick runs, so the saved progress is cleared whenever the user chooses to exit.
     */
    private fun onBack() {
        val dialog = ConfirmCancelTipsDialog()
        dialog.setTitle(getString(R.string.data_no_post_tips_title))
        dialog.setTips(getString(R.string.data_no_post_tips))
        dialog.setConfirmText(getString(R.string.exit))
        dialog.setCancelText(getString(R.string.user_reconsider))
        dialog.setConfirmCallback {
            getUserMMKV().putInt("openAccount_step", 1).commit()
            openAccountViewModel.onBackClick()
        }
        dialog.show(supportFragmentManager)
    }

    /**
     * Starts the flow at step 1, which the observer turns into page 0 with only the first circle
     * and first line active.
     */
    private fun loadStep() {
        openAccountViewModel.apply {
            setStep(1)
        }
    }

    private fun initObserve() {
        openAccountViewModel.apply {
            // Steps 1 to 5 map to pages 0 to 4, and any other value leaves the current page
            // unchanged.
            onStepChangeLiveData.observe(this@TradeAccountApplyActivity) {
                // 设置ViewPager显示内容和圈圈的状态
                when(it) {
                    1 -> {
                        binding.viewPager2.setCurrentItem(0)
                    }
                    2 -> {
                        binding.viewPager2.setCurrentItem(1)
                    }
                    3 -> {
                        binding.viewPager2.setCurrentItem(2)
                    }
                    4 -> {
                        binding.viewPager2.setCurrentItem(3)
                    }
                    5 -> {
                        binding.viewPager2.setCurrentItem(4)
                    }
                }
                // The non-null assertion throws if the LiveData ever emits null. Out-of-range
                // values still reach resetStepState, which then leaves every circle and line in
                // the normal style.
                resetStepState(it!!)
            }
        }
    }

    private fun resetStepState(position: Int) {
        binding.apply {
            tvCircle1.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_normal_bg)
            tvCircle2.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_normal_bg)
            tvCircle3.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_normal_bg)
            tvCircle4.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_normal_bg)
            tvCircle5.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_normal_bg)
            viewLine1.setBackgroundColor(getColor(R.color.verification_code))
            viewLine2.setBackgroundColor(getColor(R.color.verification_code))
            viewLine3.setBackgroundColor(getColor(R.color.verification_code))
            viewLine4.setBackgroundColor(getColor(R.color.verification_code))
            viewLine5.setBackgroundColor(getColor(R.color.verification_code))

            when(position) {
                1 -> {
                    tvCircle1.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    viewLine1.setBackgroundColor(getColor(R.color.purple_500))
                }
                2 -> {
                    tvCircle1.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    tvCircle2.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    viewLine1.setBackgroundColor(getColor(R.color.purple_500))
                    viewLine2.setBackgroundColor(getColor(R.color.purple_500))
                }
                3 -> {
                    tvCircle1.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    tvCircle2.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    tvCircle3.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    viewLine1.setBackgroundColor(getColor(R.color.purple_500))
                    viewLine2.setBackgroundColor(getColor(R.color.purple_500))
                    viewLine3.setBackgroundColor(getColor(R.color.purple_500))
                }
                4 -> {
                    tvCircle1.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    tvCircle2.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    tvCircle3.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    tvCircle4.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    viewLine1.setBackgroundColor(getColor(R.color.purple_500))
                    viewLine2.setBackgroundColor(getColor(R.color.purple_500))
                    viewLine3.setBackgroundColor(getColor(R.color.purple_500))
                    viewLine4.setBackgroundColor(getColor(R.color.purple_500))
                }
                5 -> {
                    tvCircle1.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    tvCircle2.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    tvCircle3.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    tvCircle4.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    tvCircle5.background = AppCompatResources.getDrawable(this@TradeAccountApplyActivity, R.drawable.drawable_round_active_bg)
                    viewLine1.setBackgroundColor(getColor(R.color.purple_500))
                    viewLine2.setBackgroundColor(getColor(R.color.purple_500))
                    viewLine3.setBackgroundColor(getColor(R.color.purple_500))
                    viewLine4.setBackgroundColor(getColor(R.color.purple_500))
                    viewLine5.setBackgroundColor(getColor(R.color.purple_500))
                }
            }
        }
    }

    /**
     * An offscreenPageLimit of 5 covers all five pages, so none is detached while the user moves
     * between steps. With user input disabled, page changes come only from the step observer,
     * never from swiping.
     */
    private fun initViewPager2() {
        binding.viewPager2.apply {
            offscreenPageLimit = 5
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int = fragments.size

                // Returns the instance created in initFragments rather than building a new
                // fragment, so each position maps to the same object held in the list.
                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }
            }
        }
    }
}
