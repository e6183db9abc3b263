/*
 * The landscape variant of the option ranking screen uses a landscape layout and tells the adapter
 * it is not in portrait. It wires a button that broadcasts an OPTION_RANKING_PORTRAIT event. The
 * button is found lazily in the inflated view through a clearable lazy holder, and clearing is
 * registered with addOnDestroyViewListener.
 */
package com.quaroza.option.ui

import android.content.Context
import android.widget.ImageView
import base.stock.consts.Event
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.getDefaultValueByClass
import com.quaroza.market.R

class OptionRankingLandscapeFragment : OptionRankingFragment() {

    override fun getRootLayoutId(): Int = R.layout.fragment_option_ranking_landscape_layout

    private val btnToPortrait: ImageView by run {
        val find = { requireView().findViewById<ImageView>(R.id.button_to_portrait_fragment) }
        // The context comes from the activity, then the current activity, then context, and only
        // the fallback uses it.
        val ctx: Context = activity ?: AndroidUtil.getCurrentActivity() ?: context
        // Fallback: builds an ImageView through its first public constructor
        val fallback = {
            if (!Volatiles.isOnlineVersion()) {
                // When isOnlineVersion is false, the fallback throws instead of building a
                // detached view.
                throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
            }
            val constructor = ImageView::class.java.constructors.first()
            val params = ImageView::class.java.constructors.first().parameterTypes.map {
                // Every constructor parameter that accepts the context's class gets the context,
                // and the others get getDefaultValueByClass.
                if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
            }.toTypedArray()
            constructor.newInstance(*params) as ImageView
        }
        val clearable = ClearableUnsafeLazyImpl<ImageView>(find, fallback)
        addOnDestroyViewListener { clearable.clear() }
        clearable
    }

    /**
     * Run this after the view exists, because the button lookup calls requireView().
     */
    override fun initView() {
        super.initView()
        adapter.setIsPortrait(false)
        btnToPortrait.setOnClickListener {
            val intentFragment = IntentUtil.makeIntent(Event.OPTION_RANKING_PORTRAIT)
            BroadcastUtil.sendBroadcast(intentFragment)
        }
    }
}
