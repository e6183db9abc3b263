/*
 * Builds the option exercise screen as a tab strip over a ViewPager2, with one
 * OptionExerciseFragment page for each exercise type that its preference flag turns on. Each type
 * key goes to its fragment in the "type" argument, and the type's display string becomes the tab
 * title. Page index, fragment and title all come from the same insertion-ordered map, so they stay
 * aligned. Tab clicks are sent to tracking with a label chosen from the clicked type.
 */
package base.stock.trade.ui.optionexercise

import android.os.Bundle

import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R
import base.stock.trade.utils.Prefs
import base.stock.widget.PagerSlidingTabStrip
import base.stock.widget.TabViewPagerImpl2

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity

/**
 * 期权行权界面
 */
class OptionExerciseActivity : BaseStockActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ResourceUtil.getString(R.string.mobile_comm_common_option_exercise)
        setBackEnabled(true)

        setActionBarBackgroundColor(
            ResourceUtil.getColorFromTheme(this, R.attr.colorA1))

        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_option_exercise)
        // mutableMapOf keeps insertion order, so with both flags on "Expire" is tab 0 and
        // "Exercise" is tab 1, and with only the second flag on "Exercise" is tab 0.
        val typeAnName = mutableMapOf<String, String>()
        if (Prefs.isDisplayOptionLapse()) typeAnName["Expire"] =
            ResourceUtil.getString(R.string.mobile_comm_common_do_not_exercise)
        if (Prefs.isDisplayEarlyExercise()) typeAnName["Exercise"] =
            ResourceUtil.getString(R.string.mobile_comm_common_early_exercise)
        val fragments = typeAnName.keys.map { type ->
            OptionExerciseFragment().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                }
            }
        }
        val vp = findViewById<ViewPager2>(R.id.vp).apply {
            adapter = object : FragmentStateAdapter(this@OptionExerciseActivity) {
                override fun getItemCount() = fragments.size
                // Returns the prebuilt instance for that index rather than creating a new
                // fragment.
                override fun createFragment(position: Int) = fragments[position]
            }
        }
        findViewById<PagerSlidingTabStrip>(R.id.vp_tab).apply {
            setViewPager(object : TabViewPagerImpl2(vp) {
                override fun getPageTitle(position: Int) =
                    typeAnName.values.toList().let {
                        // An index outside the map yields an empty title.
                        if (position in 0..it.lastIndex) it[position]
                        else ""
                    }
            })
            setOnTabClickListener {
                TrackUtils.onActionClick(
                    "期权行权",
                    if (typeAnName.keys.elementAtOrNull(it) == "Expire") "option_do_not_exercise" else "option_early_exercise"
                )
            }
        }
    }
}
