/*
 * Shows the position-risk screen. On create it builds a one-column list backed by
 * PositionAnalysisMainAdapter, asks PnlModel for position risk tagged with Event.POSITION_RISK,
 * and registers a receiver for that same event. When a successful reply arrives, its message is
 * parsed from JSON into a PositionRisk, handed to the adapter, and used to choose between the list
 * and the short-position layout. The right title icon opens PositionExplainActivity.
 */
package com.quaroza.stock.pnl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import base.stock.consts.Event;
import base.stock.tiger.trade.model.PnlModel;
import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.quote.PositionRisk;
import com.quaroza.stock.ui.BaseStockActivity;

/**
 * Description : 仓位分析
 */
public class PositionAnalysisActivity extends BaseStockActivity {
    /**
     * Shown in place of the list when the parsed risk reports a position of zero.
     */
    LinearLayout shortPositionLayout;
    private PositionAnalysisMainAdapter adapter2;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.common_position_analysis));
        setBackEnabled(true);
        setContentView(R.layout.activity_position_analysis);
        setIconRight(ResourceUtil.getDrawableResId(getContext(), R.attr.icPositionAnalysisDesc));
        shortPositionLayout = findViewById(R.id.layout_short_position);
        recyclerView = findViewById(R.id.analysis_rv);
        adapter2 = new PositionAnalysisMainAdapter(getContext());
        recyclerView.setAdapter(adapter2);
        // A staggered manager is needed here even with one span, because the main adapter casts
        // its row layout params to StaggeredGridLayoutManager.LayoutParams to mark rows full-span.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    public void onClickIconRight() {
        super.onClickIconRight();
        Intent intent = new Intent(this, PositionExplainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // The reply comes back as a broadcast on the same event key that onCreateEventHandler
        // registers, which routes it to onLoadRiskComplete.
        PnlModel.requestPositionRisk(Event.POSITION_RISK);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.POSITION_RISK, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadRiskComplete(intent);
            }
        });
    }

    private void onLoadRiskComplete(Intent intent) {
        // Failed replies are ignored, so the list and layouts keep whatever they showed before.
        if (IntentUtil.isSuccess(intent)) {
            String msg = IntentUtil.extractMsg(intent);
            PositionRisk positionRisk = GsonHelper.fromJson(msg, PositionRisk.class);
            // The adapter gets the parsed value even when it is null, in which case it drops to
            // zero rows.
            adapter2.setData(positionRisk);
            initView(positionRisk);
        }
    }

    private void initView(PositionRisk positionRisk) {
        // A null risk leaves both views' visibility unchanged.
        if (positionRisk != null) {
            // For example, a position of 0 hides the list and shows the short-position layout; any
            // other value does the reverse.
            if (positionRisk.getPosition() == 0) {
                ViewUtil.setVisibleOrGone(recyclerView, false);
                ViewUtil.setVisibleOrGone(shortPositionLayout, true);
            } else {
                ViewUtil.setVisibleOrGone(recyclerView, true);
                ViewUtil.setVisibleOrGone(shortPositionLayout, false);
            }
        }
    }
}
