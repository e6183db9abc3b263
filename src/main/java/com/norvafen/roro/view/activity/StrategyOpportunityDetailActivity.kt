/*
 * Shows the detail screen for one strategy received through the launching intent: its name,
 * description, header image, performance metrics and a list of signals. onInit reads the strategy,
 * and initView binds the header, builds the adapter over the shared signals list and starts
 * loading. Loading starts one repository request for signals and one for performance, observes
 * both results on the main thread and keeps both subscriptions in one CompositeDisposable that
 * onDestroy clears. Pull-to-refresh repeats the load with force set to true, while the first load
 * passes false.
 */
package com.norvafen.roro.view.activity

import android.os.Build
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityStrategyOpportunityDetailBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.strategy.StrategyOpportunityDisplayRules
import com.norvafen.roro.strategy.StrategyOpportunityNavigator
import com.norvafen.roro.strategy.StrategyOpportunityPerformance
import com.norvafen.roro.strategy.StrategyOpportunityRepository
import com.norvafen.roro.strategy.StrategyOpportunitySignal
import com.norvafen.roro.strategy.StrategyOpportunityStrategy
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.StrategyDescriptionDialog
import com.torteren.lib_api.config.API
import com.torteren.lib_common.util.SPUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class StrategyOpportunityDetailActivity : AppBaseActivity<ActivityStrategyOpportunityDetailBinding>(
    ActivityStrategyOpportunityDetailBinding::inflate
) {

    companion object {
        /**
         * Key of the Serializable extra that onInit reads into strategy.
         */
        const val EXTRA_STRATEGY = "extra_strategy"
    }

    private val repository = StrategyOpportunityRepository()
    private val disposables = CompositeDisposable()
    /**
     * Read by bindStrategy, both loaders and the adapter, so onInit must assign it before any of
     * them runs.
     */
    private lateinit var strategy: StrategyOpportunityStrategy
    /**
     * Backing list handed to the adapter in initSignalAdapter; bindSignals changes it in place, so
     * the adapter and the activity always share the same instance.
     */
    private val signals = mutableListOf<StrategyOpportunitySignal>()
    private var signalAdapter: AbsRecyclerViewAdapter<StrategyOpportunitySignal>? = null

    private fun getLanguage(): String {
        return SPUtils.getInstance().getString("language")
    }

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)

        // On API 33 and later the typed overload is used; older versions use the deprecated call
        // with a safe cast. A missing or wrongly typed extra falls back to a default-constructed
        // strategy, so the screen still binds.
        strategy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_STRATEGY, StrategyOpportunityStrategy::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_STRATEGY) as? StrategyOpportunityStrategy
        } ?: StrategyOpportunityStrategy()
    }

    override fun initView() {
        binding.imgBack.setOnClickListener { finish() }
        binding.swipeRefresh.setOnRefreshListener { loadDetail(force = true) }
        binding.recyclerSignals.itemAnimator = null

        // bindStrategy first shows the performance embedded in the strategy, which loadPerformance
        // may later replace. The adapter is created before loading so that bindSignals has
        // something to notify.
        bindStrategy()
        initSignalAdapter()
        loadDetail(force = false)
    }

    private fun bindStrategy() {
        val displayName = strategy.displayName(getLanguage())
        val displayDescription = strategy.displayDescription(getLanguage())
        binding.tvTitle.text = displayName
        binding.tvHeaderName.text = displayName
        binding.tvDescription.text = displayDescription
        binding.imgHelp.setOnClickListener {
            StrategyDescriptionDialog(displayName, displayDescription)
                .show(supportFragmentManager)
        }

        Glide.with(this)
            .load(API.buildStaticResourceUrl(strategy.backgroundImage))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.strategy_opportunity_banner)
            .error(R.drawable.strategy_opportunity_banner)
            .into(binding.imgHeader)

        bindPerformance(strategy.performance)
    }

    private fun loadDetail(force: Boolean) {
        // The overlay is shown only when the user is not pulling to refresh, so a refresh shows
        // just the swipe spinner.
        if (!binding.swipeRefresh.isRefreshing) {
            showStrategyLoading()
        }
        loadSignals(force = force)
        loadPerformance(force = force)
    }

    private fun loadSignals(force: Boolean) {
        disposables.add(
            repository.fetchSignalResult(strategy.signalUrl, force)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        hideStrategyLoading()
                        // Only the signal request hides the overlay and stops the spinner; the
                        // performance request leaves both alone.
                        binding.swipeRefresh.isRefreshing = false
                        bindSignals(result.signals, result.note)
                    },
                    { throwable ->
                        hideStrategyLoading()
                        binding.swipeRefresh.isRefreshing = false
                        // Falls back to a string resource when the error has no message. The empty
                        // list then shows the default no-signal text, because note keeps its empty
                        // default.
                        showTips(this, throwable.message ?: getString(R.string.strategy_opportunity_loading_failed))
                        bindSignals(emptyList())
                    }
                )
        )
    }

    private fun loadPerformance(force: Boolean) {
        // When the normalized performance URL is blank, no request is made and the metrics bound
        // by bindStrategy stay on screen.
        if (StrategyOpportunityDisplayRules.normalizeEndpoint(strategy.performanceUrl).isBlank()) return
        disposables.add(
            repository.fetchPerformance(strategy.performanceUrl, force)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { performance -> bindPerformance(performance ?: strategy.performance) },
                    { bindPerformance(strategy.performance) }
                )
        )
    }

    private fun showStrategyLoading() {
        binding.clStrategyLoadingOverlay.visibility = View.VISIBLE
    }

    private fun hideStrategyLoading() {
        binding.clStrategyLoadingOverlay.visibility = View.GONE
    }

    private fun bindPerformance(performance: StrategyOpportunityPerformance?) {
        binding.tvBestReturn.text = StrategyOpportunityDisplayRules.percentDisplay(performance?.bestReturn)
        binding.tvMonthlyReturn.text = StrategyOpportunityDisplayRules.percentDisplay(performance?.monthlyReturnRate)
        binding.tvRiskRewardRatio.text = StrategyOpportunityDisplayRules.riskRewardDisplay(performance)
        // Both return values are coloured green whatever their sign.
        binding.tvBestReturn.setTextColor(getColor(R.color.strategy_opportunity_metric_green))
        binding.tvMonthlyReturn.setTextColor(getColor(R.color.strategy_opportunity_metric_green))
    }

    private fun bindSignals(result: List<StrategyOpportunitySignal>, note: String = "") {
        val displaySignals = StrategyOpportunityDisplayRules.presentableSignals(result)
        // The old range is removed before the new range is inserted. For example, 3 old and 5 new
        // signals give notifyItemRangeRemoved(0, 3), then notifyItemRangeInserted(0, 5). The size
        // check skips a removal notice when the list was already empty.
        val previousSize = signals.size
        signals.clear()
        if (previousSize > 0) {
            signalAdapter?.notifyItemRangeRemoved(0, previousSize)
        }
        signals.addAll(displaySignals)
        signalAdapter?.notifyItemRangeInserted(0, signals.size)
        val isEmpty = signals.isEmpty()
        binding.recyclerSignals.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.tvNoSignal.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) {
            // A non-blank note from the result replaces the default no-signal text.
            binding.tvNoSignal.text = note.ifBlank { getString(R.string.strategy_opportunity_no_signal) }
        }
    }

    private fun initSignalAdapter() {
        signalAdapter = object : AbsRecyclerViewAdapter<StrategyOpportunitySignal>(
            signals,
            R.layout.item_strategy_signal
        ) {
            override fun onBindData(holder: CommonViewHolder, position: Int) {
                // Reads from the shared signals list, which bindSignals keeps in step with the
                // notifications it sends.
                val signal = signals[position]
                val row = StrategyOpportunityDisplayRules.toDetailRow(strategy, signal, getLanguage())
                holder.setText(R.id.tvSignalName, row.title)
                holder.getView<TextView>(R.id.tvMarket).apply {
                    text = row.market
                    // INVISIBLE rather than GONE keeps the market label's space in the row when
                    // its text is blank.
                    visibility = if (row.market.isBlank()) View.INVISIBLE else View.VISIBLE
                }
                holder.setText(R.id.tvSubtitle, row.subtitle)
                holder.setText(R.id.tvTime, row.time)
                holder.setText(R.id.tvEntry, row.entry)
                holder.setText(R.id.tvTarget, row.target)
                holder.setText(R.id.tvStopLoss, row.stopLoss)
                holder.setText(R.id.tvRiskRatio, row.riskRatio)
                // The listener captures this row's signal, so rebinding a recycled holder replaces
                // it.
                holder.itemView.setOnClickListener {
                    StrategyOpportunityNavigator.openSignal(this@StrategyOpportunityDetailActivity, signal)
                }
            }
        }
        binding.recyclerSignals.adapter = signalAdapter
    }

    override fun onDestroy() {
        // Clearing disposes of any pending request, so its callbacks no longer touch the binding
        // after the activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
