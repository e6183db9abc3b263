/*
 * Shows a refreshable list of strategy cards, plus a notes banner, both fetched through the
 * repository. initView wires the back button and swipe refresh, builds the adapter over the shared
 * strategies list, then starts the first non-forced load. Each load runs two independent
 * subscriptions that deliver on the main thread: one replaces the list contents and notifies the
 * adapter, the other fills or hides the banner. Tapping a card opens the detail screen with that
 * strategy attached. All subscriptions live in one CompositeDisposable that is cleared on destroy.
 */
package com.norvafen.roro.view.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityStrategyOpportunityBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.strategy.StrategyOpportunityDisplayRules
import com.norvafen.roro.strategy.StrategyOpportunityRepository
import com.norvafen.roro.strategy.StrategyOpportunityStrategy
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.torteren.lib_api.config.API
import com.torteren.lib_common.util.SPUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class StrategyOpportunityActivity : AppBaseActivity<ActivityStrategyOpportunityBinding>(
    ActivityStrategyOpportunityBinding::inflate
) {

    private val repository = StrategyOpportunityRepository()
    private val disposables = CompositeDisposable()
    private var adapter: AbsRecyclerViewAdapter<StrategyOpportunityStrategy>? = null
    /**
     * The list is filled in place by loadData, and onBindData reads it directly, so it must not be
     * reassigned.
     */
    private val strategies = mutableListOf<StrategyOpportunityStrategy>()

    /**
     * This is read on every call, so each bind and each notes fetch uses the currently stored
     * language.
     */
    private fun getLanguage(): String = SPUtils.getInstance().getString("language")

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
    }

    override fun initView() {
        binding.imgBack.setOnClickListener { finish() }
        // With no item animator, the remove-then-insert pair in loadData redraws the list without
        // animating.
        binding.recyclerStrategies.itemAnimator = null
        // A pull forces a refresh, while the initial load below passes false.
        binding.swipeRefresh.setOnRefreshListener { loadData(forceRefresh = true) }
        initAdapter()
        loadData(forceRefresh = false)
    }

    private fun loadData(forceRefresh: Boolean) {
        disposables.add(
            repository.fetchStrategies(forceRefresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { rows ->
                        binding.swipeRefresh.isRefreshing = false
                        // The old size is captured before clearing so the removal notice covers
                        // every previous row. For example, with 5 old rows and 3 new ones, this
                        // removes range 0..5 and then inserts range 0..3. The guard skips the
                        // removal notice on the first load, when the list is still empty.
                        val old = strategies.size
                        strategies.clear()
                        if (old > 0) adapter?.notifyItemRangeRemoved(0, old)
                        strategies.addAll(rows)
                        adapter?.notifyItemRangeInserted(0, strategies.size)
                    },
                    { throwable ->
                        binding.swipeRefresh.isRefreshing = false
                        // If the error has no message, a localized fallback text is shown.
                        showTips(this, throwable.message ?: getString(R.string.strategy_opportunity_loading_failed))
                    }
                )
        )
        disposables.add(
            repository.fetchStrategyFundNotes(getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { notes ->
                        binding.tvNotes.text = notes
                        // Blank notes, including whitespace only, hide the banner instead of
                        // showing an empty box.
                        binding.tvNotes.visibility = if (notes.isBlank()) View.GONE else View.VISIBLE
                    },
                    {
                        // A failed notes fetch hides the banner without showing a tip.
                        binding.tvNotes.visibility = View.GONE
                    }
                )
        )
    }

    private fun initAdapter() {
        adapter = object : AbsRecyclerViewAdapter<StrategyOpportunityStrategy>(
            strategies,
            R.layout.item_strategy_opportunity_card
        ) {
            override fun onBindData(holder: CommonViewHolder, position: Int) {
                // The item is taken from the activity's list by adapter position.
                val item = strategies[position]
                holder.setText(R.id.tvStrategyName, item.displayName(getLanguage()))
                holder.setText(R.id.tvStrategyDescription, item.displayDescription(getLanguage()))
                // The best return is always colored green, whatever its value.
                holder.setText(R.id.tvBestReturn, StrategyOpportunityDisplayRules.percentDisplay(item.performance?.bestReturn))
                (holder.getView(R.id.tvBestReturn) as TextView)
                    .setTextColor(getColor(R.color.strategy_opportunity_metric_green))
                // The placeholder shows while the icon loads, and the app logo replaces it if the
                // load fails.
                Glide.with(holder.itemView.context)
                    .load(API.buildStaticResourceUrl(item.icon))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.strategy_opportunity_robot)
                    .error(R.mipmap.app_logo_round)
                    .into(holder.getView(R.id.imgStrategyIcon) as ImageView)
                // The listener is set again on every bind, so a recycled view opens the item it
                // currently shows.
                holder.itemView.setOnClickListener {
                    val intent = Intent(this@StrategyOpportunityActivity, StrategyOpportunityDetailActivity::class.java)
                    intent.putExtra("extra_strategy", item)
                    startActivity(intent)
                }
            }
        }
        binding.recyclerStrategies.adapter = adapter as RecyclerView.Adapter<*>
    }

    override fun onDestroy() {
        // Clearing before super disposes any pending fetches, so their callbacks cannot touch the
        // binding after destruction.
        disposables.clear()
        super.onDestroy()
    }
}
