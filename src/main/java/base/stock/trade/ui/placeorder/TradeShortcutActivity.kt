/*
 * Hosts a tabbed editor of commonly used order quantities, with one tab per market or product type
 * the current account may trade. onCreate builds the type list from account and license checks and
 * feeds it to the pager adapter. It then binds the tab strip and preselects the tab derived from
 * the optional contract passed through createIntent. Each page is a TradeShortcutFragment. The
 * save action and the back button both make every known page save, then finish with an OK result.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.lazyFindWithLifeCycle
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.widget.PagerSlidingTabStrip
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.oauth.AccountKernelModel

/**
 *  描述：常用数量设置页
 */
class TradeShortcutActivity : BaseTradeActivity() {

    companion object {
        /**
         * The extra holds a QuantityShortcutType name, or null when no contract is passed.
         */
        private const val INTENT_SEL_SHORTCUT = "shortcut_type"

        /**
         * Only the enum name travels in the intent; onCreate turns it back into a type with
         * QuantityShortcutType.fromString.
         */
        @JvmStatic
        fun createIntent(context: Context, contract: IBContract? = null): Intent {
            val intent = Intent(context, TradeShortcutActivity::class.java)
            intent.putExtra(
                INTENT_SEL_SHORTCUT,
                contract?.let { QuantityShortcutType.fromContract(it).name })
            return intent
        }
    }

    /**
     * These views are looked up lazily on first access, so they must not be touched before
     * setContentView runs.
     */
    private val tabLayout by lazyFindWithLifeCycle<PagerSlidingTabStrip>(R.id.pager_sliding_tab_strip)
    private val viewPager by lazyFindWithLifeCycle<ViewPager2>(R.id.view_pager)
    private val adapter by lazy { TradeShortcutPageAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val selShortcutType = QuantityShortcutType.fromString(intent.getStringExtra(INTENT_SEL_SHORTCUT))
        setTitle(R.string.common_most_used_quantity)
        setBackEnabled(true)
        setActionTextRight(R.string.common_save)
        actionBarView.actionTextRight.setOnClickListener {
            // Returns early when isFastClick reports true, so a quick second tap does not repeat
            // the save and finish.
            if (ViewUtil.isFastClick()) return@setOnClickListener
            adapter.save()
            finishWithResultOK()
        }
        setContentView(R.layout.activity_trade_shortcut)
        // This is the first access to viewPager, so it has to stay after setContentView.
        viewPager.adapter = adapter
        val supportedTypes = getSupportedTypes()
        adapter.update(supportedTypes)
        // The strip is bound after the adapter has its types, so it sees the full tab list.
        tabLayout.setViewPager(viewPager)

        // 默认选中某个 Tab
        val selIndex = supportedTypes.indexOf(selShortcutType)
        // indexOf gives -1 when no contract was passed or its type is not offered here; the first
        // tab then stays selected. Passing false skips the scroll animation.
        if (selIndex >= 0) {
            viewPager.setCurrentItem(selIndex, false)
        }
        // Back behaves like the save action: pages are saved and the activity finishes with an OK
        // result.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                adapter.save()
                finishWithResultOK()
            }
        })
    }

    private fun getSupportedTypes(): List<QuantityShortcutType> {
        // TradeUp builds use their own shorter list, and all other builds follow the ElmeRio
        // rules. List order becomes tab order.
        return when {
            KernelService.getAndroidService().isTradeUp() -> getSupportedTypesTradeUp()
            else -> getSupportedTypesElmeRio()
        }
    }

    private fun getSupportedTypesElmeRio(): List<QuantityShortcutType> {
        val supportedTypes: MutableList<QuantityShortcutType>
        // Exactly one branch assigns supportedTypes. The last branch is a fixed six-type list with
        // no permission checks.
        when {
            ElmeRioModel.isUsingOmnibus() -> {
                supportedTypes = mutableListOf(
                    QuantityShortcutType.US,
                    QuantityShortcutType.HK,
                    QuantityShortcutType.CN
                )
                // Example: an omnibus account with SI trading enabled, NZ trading not permitted
                // and an Australian license gets US, HK, CN, SG, AU. The license check below skips
                // the derivative tabs.
                if (AccountKernelModel.isSiTradeEnable()
                    || AccountKernelModel.isNewZealandLicense()
                    || TigerAccountModel.isTBNZ_AFSL()) {
                    supportedTypes.add(QuantityShortcutType.SG)
                }

                supportedTypes.add(QuantityShortcutType.AU)

                if (AccountKernelModel.isNZStockTradePermitted()) {
                    supportedTypes.add(QuantityShortcutType.NZ)
                }

                // Option/warrant, futures and digital-currency tabs appear only when the account
                // has neither TBNZ_AFSL nor an Australian license.
                if (!TigerAccountModel.isTBNZ_AFSL() && !AccountKernelModel.getInstance().isAusLicense) {
                    if (AccountKernelModel.isOptionTradeEnable() || AccountKernelModel.isWITradeEnable(true)) {
                        supportedTypes.add(QuantityShortcutType.WIOrOption)
                    }
                    if (AccountKernelModel.isFutureTradeEnable()) {
                        supportedTypes.add(QuantityShortcutType.FUTURE)
                    }
                    if (AccountKernelModel.isDigiccyTradeEnable()) {
                        supportedTypes.add(QuantityShortcutType.DIGI)
                    }
                }
            }
            // UK is offered only in this branch.
            ElmeRioModel.isUsingFdOrNd() -> {
                supportedTypes = mutableListOf(
                    QuantityShortcutType.US,
                    QuantityShortcutType.HK,
                    QuantityShortcutType.CN,
                    QuantityShortcutType.UK,
                )
                if (AccountKernelModel.isOptionTradeEnable() || AccountKernelModel.isWITradeEnable(false)) {
                    supportedTypes.add(QuantityShortcutType.WIOrOption)
                }
            }
            else -> supportedTypes = mutableListOf(
                QuantityShortcutType.US,
                QuantityShortcutType.HK,
                QuantityShortcutType.CN,
                QuantityShortcutType.SG,
                QuantityShortcutType.AU,
                QuantityShortcutType.FUTURE,
            )
        }
        return supportedTypes
    }

    private fun getSupportedTypesTradeUp(): List<QuantityShortcutType> {
        val supportedTypes: MutableList<QuantityShortcutType>
        // Virtual accounts get only the US tab, regardless of option or warrant permissions.
        if (AccountKernelModel.isUsingVirtual()) {
            supportedTypes = mutableListOf(QuantityShortcutType.US)
        } else {
            // Marsco accounts lose HK. For example, a non-virtual Marsco account with option
            // trading gets US and WIOrOption.
            supportedTypes = if (!AccountKernelModel.isMarsco()) {
                mutableListOf(QuantityShortcutType.US, QuantityShortcutType.HK)
            } else {
                mutableListOf(QuantityShortcutType.US)
            }
            if (AccountKernelModel.isOptionTradeEnable() || AccountKernelModel.isWITradeEnable(false)) {
                supportedTypes.add(QuantityShortcutType.WIOrOption)
            }
        }
        return supportedTypes
    }

    private inner class TradeShortcutPageAdapter(
        activity: AppCompatActivity
    ) : FragmentStateAdapter(activity), PagerSlidingTabStrip.IconTabProvider2 {

        /**
         * This list, indexed by position, supplies the page count, the titles and the type each
         * created page edits.
         */
        private val quantityTypes = mutableListOf<QuantityShortcutType>()
        /**
         * Holds the pages created since the last update(). The pager can restore pages after
         * recreation without calling createFragment, and those pages are missing here.
         */
        private val fragments = mutableListOf<TradeShortcutFragment>()

        fun update(types: List<QuantityShortcutType>) {
            quantityTypes.clear()
            quantityTypes.addAll(types)
            // Recorded pages are dropped here, but save() still reaches attached pages through the
            // fragment manager.
            fragments.clear()
            notifyDataSetChanged()
        }

        /**
         * Collects pages from both sources; distinct() keeps a page found in both from saving
         * twice.
         */
        fun save() {
            (fragments + supportFragmentManager.fragments.filterIsInstance<TradeShortcutFragment>())
                .distinct()
                .forEach { it.save() }
        }

        override fun getPageTitleResId(position: Int): Int {
            return quantityTypes[position].textRes()
        }

        override fun getItemCount(): Int {
            return quantityTypes.size
        }

        override fun createFragment(position: Int): TradeShortcutFragment {
            // Every call builds a new fragment for that position's type and records it for save().
            val fragment = TradeShortcutFragment.newInstance(quantityTypes[position])
            fragments.add(fragment)
            return fragment
        }
    }
}
