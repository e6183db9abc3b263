/*
 * Builds the screen from four parts: a description with a tappable community link, a budget-fit
 * checkbox, risk tips, and a tabbed pager of StrikeSaveListFragment pages. onCreate registers a
 * fragment callback before super.onCreate, wires the static views, then starts the view model load
 * and observes its bargainHuntings list. The observer turns each item with a known tab code and a
 * non-null id into one list page, and it hooks the checkbox so that a change refreshes those
 * pages. The pages never keep the checkbox state themselves; they read it through a lambda each
 * time. onCreateTimeMillis, set in onCreate, gives onDestroy the stay duration.
 */
package com.quaroza.stockdetail.ui.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.lazyFind
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.StatusBarUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.FakeActionBar
import base.stock.widget.PagerSlidingTabStrip
import base.stock.widget.TabViewPagerImpl2
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.BargainHuntingsItem
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.StrikeSaveListFragment
import com.quaroza.stockdetail.ui.viewmodel.StrikeSaveViewModel

class StrikeSaveActivity : BaseStockActivity() {

  /**
   * Only items whose code equals one of the two tab codes become tabs, and TRACK_PAGE_NAME labels
   * every tracking event sent from this screen.
   */
  companion object {
    const val TAB_CODE_0DTE = "0DTE"
    const val TAB_CODE_YML = "yml"
    const val TRACK_PAGE_NAME = "期权易上手全市场标的列表页"
  }

  private val viewModel by viewModels<StrikeSaveViewModel>()
  private val actionBar by lazyFind<FakeActionBar>(R.id.action_bar)
  private val budgetFitCheckBox by lazyFind<CheckBox>(R.id.budget_fit_checkbox)
  private val vp by lazyFind<ViewPager2>(R.id.vp)
  private val vpTab by lazyFind<PagerSlidingTabStrip>(R.id.vp_tab)
  /**
   * A value of zero means onCreate never got past setContentView, and onDestroy then skips the
   * leave-page event.
   */
  private var onCreateTimeMillis = 0L

  override fun onCreate(savedInstanceState: Bundle?) {
    ThemeManager.disableActionBar(this)
    enableTranslucentStatusAndNotPadding()
    // After a recreation the pager reuses the list fragments restored by super.onCreate instead of
    // calling createFragment. Each list fragment gets the selector before its onCreate hands it to
    // the view model.
    supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
      // The callback is registered before super.onCreate, because restored fragments are created
      // inside that call. The lambda reads isChecked each time it runs, so a page always sees the
      // current state. The false argument leaves child fragment managers unobserved.
      override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        (f as? StrikeSaveListFragment)?.setIsBudgetFitSelected { budgetFitCheckBox.isChecked }
      }
    }, false)
    super.onCreate(savedInstanceState)
    TrackPageUtils.setPagePosition(this, { TRACK_PAGE_NAME }, true)
    setContentView(R.layout.activity_strike_save)
    onCreateTimeMillis = System.currentTimeMillis()
    // title
    actionBar.setTitle(ResourceUtil.getString(R.string.mobile_comm_common_strike_save))
    StatusBarUtil.setStatusBarDarkTheme(this, ThemeManager.isLightMode(context))
    // desc
    val desc = findViewById<TextView>(R.id.desc)
    if (LanguageUtil.isNonChinese()) {
      // Keeps the existing extra spacing and applies a 1.2 multiplier, only for non-Chinese
      // languages.
      desc.setLineSpacing(desc.lineSpacingExtra, 1.2f)
    }
    val content = ResourceUtil.getString(R.string.mobile_comm_common_sell_put_desc) +
        ResourceUtil.getString(R.string.mobile_comm_common_sell_put_community)
    val linkContent = ResourceUtil.getString(R.string.mobile_comm_common_sell_put_community)
    if (content.contains(linkContent)) {
      // linkContent is appended to the end of content, so the check normally passes. indexOf
      // returns the first match, which lands inside the description part if that text happens to
      // contain the same words.
      val start = content.indexOf(linkContent)
      val ssb = SpannableStringBuilder(
        ViewUtil.addLink(
          content,
          linkContent,
          ResourceUtil.getColorRes(desc.context, android.R.attr.textColorPrimary),
          true
        ) { widget: View, url: String ->
          if (KernelPrefs.isCHNRegion()) {
            // The tap target depends on region: CHN users get the in-app theme detail screen, and
            // all others get the community URL opened in a browser. A click event is tracked
            // either way.
            ICommunityNavigations.startThemeGeneralDetailActivity(
              this,
              "8a564c5658c24268b1d3b173c5ddfacd",
              ""
            )
          } else {
            Navigations.handleInnerUrlLoading(
              "https://community.example/subject/theme/f2fd73a9444d440bbc83d379ae394747/?topicSource=Post",
              desc.context,
              Navigations.InnerUrlLoadingExtra.openInBrowser()
            )
          }
          TrackUtils.onActionClick(
            TRACK_PAGE_NAME, "社区跳转", mapOf(
              "requirement_id" to 149,
              "track_sign" to "ahome.b15911.c15912.behavior.action"
            )
          )
        }
      )
      // Bolds exactly the link text. For example, a 10-character link starting at index 30 is
      // styled over the range 30 to 40. Text typed at the start of the span would extend it, but
      // text typed at its end would not.
      ssb.setSpan(StyleSpan(Typeface.BOLD), start, start + linkContent.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
      desc.text = ssb
      // Without a link movement method, the clickable span draws but does not receive taps.
      TextViewUtil.setLinkMovementMethod(desc)
    } else {
      desc.text = content
    }
    // budget-fit
    findViewById<View>(R.id.budget_fit_explain).setOnClickListener {
      commonBottomSheet {
        setContent(ResourceUtil.getString(R.string.mobile_comm_common_budget_fit_desc))
        setPositiveButton(ResourceUtil.getString(R.string.common_done))
      }.show(context)
      TrackUtils.onActionClick(
        TRACK_PAGE_NAME, "说明icon", mapOf(
          "requirement_id" to 149,
          "track_sign" to "ahome.b15911.c15929.behavior.action"
        )
      )
    }
    // risk-tips
    val riskTips = findViewById<TextView>(R.id.risk_tips)
    // The disclosure words inside the combined risk text are tinted with the theme's link color.
    riskTips.text = StringUtil.getColorTextSpannable(
      ResourceUtil.getString(R.string.mobile_comm_common_ss_not_financial_advice) +
          ResourceUtil.getString(R.string.mobile_comm_common_ss_hyperlink_terms_disclosure),
      ResourceUtil.getColorFromTheme(riskTips.context, android.R.attr.textColorLink),
      false,
      ResourceUtil.getString(R.string.mobile_comm_common_terms_hyperlink_disclosure)
    )
    // A tap anywhere on the tips opens one bottom sheet that lists every term explanation and the
    // disclaimer, one per line.
    riskTips.setOnClickListener {
      commonBottomSheet {
        setContent(
          ResourceUtil.getString(R.string.mobile_comm_common_terms_expln) + "\n" +
              ResourceUtil.getString(R.string.mobile_comm_common_terms_zerodte) + "\n" +
              ResourceUtil.getString(R.string.mobile_comm_common_terms_estapy) + "\n" +
              ResourceUtil.getString(R.string.mobile_comm_common_terms_assigned_prob) + "\n" +
              ResourceUtil.getString(R.string.mobile_comm_common_terms_notassigned_prob) + "\n" +
              ResourceUtil.getString(R.string.mobile_comm_common_ss_disclaimer_title) + "\n" +
              ResourceUtil.getString(R.string.mobile_comm_common_ss_disclaimer_content)
        )
        setPositiveButton(ResourceUtil.getString(R.string.common_done))
      }.show(riskTips.context)
    }
    // Posted so that the tips already have a measured height. The pager's bottom margin is that
    // height minus 25dp. For example, at a density of 3, 100px of tips gives a margin of 100 - 75
    // = 25px.
    riskTips.post {
      ViewUtil.setMarginBottomPixel(
        vp,
        riskTips.height - DensityUtil.dp2px(25f)
      )
    }
    viewModel.loadBargainHuntings()
    observeBargainHuntings()
    TrackUtils.onPageView(
      TRACK_PAGE_NAME,
      TrackPageUtils.getSourcePagePosition(this),
      mapOf(
        "requirement_id" to 149,
        "track_sign" to "ahome.b15911.pageview.page_view"
      )
    )
  }

  override fun onDestroy() {
    super.onDestroy()
    if (onCreateTimeMillis != 0L) {
      // The stay duration is sent in milliseconds, measured from onCreate.
      TrackUtils.onLeavePage(
        TRACK_PAGE_NAME, null, mapOf(
          "requirement_id" to 149,
          "track_sign" to "ahome.b15911.behavior.action",
          "stay_duration" to (System.currentTimeMillis() - onCreateTimeMillis)
        )
      )
    }
  }

  private fun observeBargainHuntings() {
    // The observer rebuilds the pages, the adapter and the listeners each time a new list arrives.
    viewModel.bargainHuntings.observe(this) { bargainHuntings: List<BargainHuntingsItem>? ->
      val tabList = bargainHuntings?.filter {
        // Drops items with any other code or a null id, so the !! on the next step cannot throw.
        if ((it.code != TAB_CODE_YML && it.code != TAB_CODE_0DTE) || it.id == null) {
          return@filter false
        }
        true
      }?.map {
        it.code!! to it.id!!
      }
      // When the list is null or empty, no adapter is set, and the checkbox gets no listener.
      if (!tabList.isNullOrEmpty()) {
        // ViewPager 逻辑
        val fragments = tabList.map {
          StrikeSaveListFragment().apply {
            // Each page receives its item id under the key tab_id.
            arguments = bundleOf("tab_id" to it.second)
          }
        }
        fragments.forEach {
          // Fresh instances need the selector set here, because the pre-create callback covers
          // only fragments restored by the manager.
          it.setIsBudgetFitSelected { budgetFitCheckBox.isChecked }
        }
        budgetFitCheckBox.setOnCheckedChangeListener { _, _ ->
          (fragments + supportFragmentManager.fragments.filterIsInstance<StrikeSaveListFragment>()).distinct().forEach {
            it.refreshIfAdded()
          }
          TrackUtils.onActionClick(
            TRACK_PAGE_NAME, "勾选budget-fit", mapOf(
              "requirement_id" to 149,
              "track_sign" to "ahome.b15911.c15915.behavior.action"
            )
          )
        }
        // createFragment hands back the prebuilt instance for each position, so the pages and
        // tabList share the same indices.
        vp.adapter = object : FragmentStateAdapter(this) {
          override fun getItemCount(): Int {
            return fragments.size
          }

          override fun createFragment(position: Int): StrikeSaveListFragment {
            return fragments[position]
          }
        }
        vpTab.setViewPager(object : TabViewPagerImpl2(vp) {
          override fun getPageTitle(position: Int): CharSequence {
            // The empty title is a fallback only, since the filter already limits codes to these
            // two.
            return tabList[position].first.let {
              when (it) {
                TAB_CODE_YML -> ResourceUtil.getString(R.string.mobile_comm_common_you_may_like)
                TAB_CODE_0DTE -> ResourceUtil.getString(R.string.mobile_comm_common_zerodte)
                else -> ""
              }
            }
          }
        })
        vpTab.setOnTabClickListener {
          // The clicked index is mapped to its code to choose which tab click gets tracked.
          val code = tabList[it].first
          when (code) {
            TAB_CODE_YML -> TrackUtils.onActionClick(
              TRACK_PAGE_NAME, "you may like", mapOf(
                "requirement_id" to 149,
                "track_sign" to "ahome.b15911.c15914.behavior.action"
              )
            )
            TAB_CODE_0DTE -> TrackUtils.onActionClick(
              TRACK_PAGE_NAME, "0DTE", mapOf(
                "requirement_id" to 149,
                "track_sign" to "ahome.b15911.c15913.behavior.action"
              )
            )
          }
        }
      }
    }
  }

}
