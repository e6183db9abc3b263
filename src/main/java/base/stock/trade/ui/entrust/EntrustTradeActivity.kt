/*
 * Shows an account's total asset and its holdings in a pull-to-refresh list with a summary header,
 * a pinned row and an empty-state footer. doLoad sends an asset request and a position request
 * through EntrustModel; the answers come back as broadcast events registered in
 * onCreateEventHandler. Those receivers end the pull-to-refresh, parse the JSON message and either
 * refresh the header text or replace the adapter contents. Whether the total figure is shown is
 * kept in TradePrefs, applied again on every resume and flipped by the expand/collapse icon.
 */
package base.stock.trade.ui.entrust

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import base.stock.consts.Event
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.entrust.EntrustAsset
import base.stock.tiger.trade.data.entrust.EntrustHolding
import base.stock.tiger.trade.model.EntrustModel
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.ui.entrust.adapter.EntrustHoldingAdapter
import com.quaroza.stock.ui.BaseStockActivity
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class EntrustTradeActivity : BaseStockActivity(), View.OnClickListener {
    private lateinit var ptrClassicFrameLayout: PtrClassicFrameLayout
    private lateinit var listView: ListView

    private lateinit var totalAsset: TextView
    private lateinit var totalAssetTitle: TextView
    private lateinit var expandable: ImageView
    /**
     * Found in the inflated footer, so it is reached through safe calls when the holdings result
     * decides whether to show it.
     */
    private var holdingEmpty: View? = null
    private lateinit var adapter: EntrustHoldingAdapter

    /**
     * Last asset that parsed successfully; stays null until the first good response and is not
     * cleared by a failed one.
     */
    private var asset: EntrustAsset? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_entrust_asset_holding)
        setBackEnabled(true)
        setTitle(R.string.common_nan_208)

        setIconRight(ResourceUtil.getDrawableResId(this, R.attr.refreshIcon))
        setIconRight2(ResourceUtil.getDrawableResId(this, R.attr.fundTransferRecords))

        ptrClassicFrameLayout = findViewById(R.id.layout_ptr)
        listView = findViewById(R.id.ptr_entrust_recycler)

        val inflater = LayoutInflater.from(this)
        // Inflated with listView as parent only to resolve layout params; attachToRoot is false
        // because the views are attached as list headers and a footer below.
        val header: View = inflater.inflate(R.layout.layout_entrust_asset_holding_header, listView, false)
        val pinned: View = inflater.inflate(R.layout.layout_entrust_holding_pinned, listView, false)
        val footer: View = inflater.inflate(R.layout.layout_entrust_footer_holding_empty, listView, false)

        totalAsset = header.findViewById(R.id.text_entrust_total_asset)
        totalAssetTitle = header.findViewById(R.id.text_asset_key_total)
        expandable = header.findViewById(R.id.image_asset_expand_collapse)
        holdingEmpty = footer.findViewById(R.id.layout_holding_empty)

        expandable.setOnClickListener(this@EntrustTradeActivity)

        // Headers are added in this order so the asset summary sits above the pinned row, and all
        // are in place before the adapter is set.
        listView.addHeaderView(header)
        listView.addHeaderView(pinned)
        listView.addFooterView(footer)
        listView.divider = null
        adapter = EntrustHoldingAdapter(this)
        listView.adapter = adapter

        ptrClassicFrameLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(ptrFrameLayout: PtrFrameLayout, content: View, header: View): Boolean {
                // Checks listView instead of the content argument, so a pull starts a refresh only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView, header)
            }

            override fun onRefreshBegin(ptrFrameLayout: PtrFrameLayout) {
                // Only starts the requests; the spinner is stopped by the event receivers when
                // responses arrive.
                doLoad()
            }
        })
    }

    override fun onClickIconRight() {
        doLoad()
    }

    override fun onClickIconRight2() {
        val intent = Intent(this, FundTransferRecordsActivity::class.java)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the preference each time the screen comes back, so a toggle made elsewhere is
        // reflected.
        updateToggleState(TradePrefs.getTradeAssetVisible())
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        doLoad()
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ADVISOR_ACCOUNT_ASSET, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Called before the success check so the pull-to-refresh also stops on a failed
                // response; both receivers do this, and the first response to arrive ends it.
                ptrClassicFrameLayout.refreshComplete()
                if (IntentUtil.isSuccess(intent)) {
                    val newAsset = EntrustAsset.fromJson(IntentUtil.extractMsg(intent))
                    // A response that does not parse leaves the previous asset and views
                    // unchanged.
                    if (newAsset != null) {
                        asset = newAsset
                        updateAssetViews()
                    }
                }
            }
        })

        registerEvent(Event.ADVISOR_ACCOUNT_POSITION, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Pairs with the show-refresh broadcast in doLoad; only the position response
                // sends the hide.
                BroadcastUtil.sendBroadcast(
                        IntentUtil.makeIntent(Event.TAB_TRADE_HIDE_REFRESH)
                )
                ptrClassicFrameLayout.refreshComplete()
                if (IntentUtil.isSuccess(intent)) {
                    onLoadHoldingCompleted(intent)
                }
            }
        })
    }

    override fun onClick(v: View) {
        if (v.id == R.id.image_asset_expand_collapse) {
            onClickToggleExpandState()
        }
    }

    private fun onClickToggleExpandState() {
        TradePrefs.toggleTradeAssetVisible()
        updateToggleState(TradePrefs.getTradeAssetVisible())
    }

    private fun updateToggleState(selected: Boolean) {
        expandable.isSelected = selected
        // Only the amount is hidden; the title with its currency stays visible.
        totalAsset.visibleOrGone(selected)
    }

    private fun doLoad() {
        // The two requests are independent, so their responses may arrive in either order.
        EntrustModel.getAdvisorAccountAsset()
        EntrustModel.getAdvisorAccountPosition()
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_SHOW_REFRESH))
    }

    private fun onLoadHoldingCompleted(intent: Intent) {
        val newHoldings = EntrustHolding.listFromJson(IntentUtil.extractMsg(intent))
        // A null or empty list clears any old rows and shows the empty footer; otherwise the
        // adapter's contents are replaced, not appended to.
        if (CollectionUtil.isEmpty(newHoldings)) {
            adapter.clear()
            holdingEmpty?.visibleOrGone(true)
        } else {
            adapter.addAllAfterClear(newHoldings)
            holdingEmpty?.visibleOrGone(false)
        }
    }

    private fun updateAssetViews() {
        val common_nan_210 = R.string.common_nan_210
        // Falls back to an empty currency so the title can still be formatted before any asset is
        // loaded.
        val currency = asset?.currency ?: ""
        totalAssetTitle.text = ResourceUtil.getString(common_nan_210, currency)
        totalAsset.text = asset?.assetText
    }
}
