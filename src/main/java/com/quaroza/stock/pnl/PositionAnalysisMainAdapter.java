/*
 * Shows a PositionRisk as a fixed seven-row list: a risk-level banner, a title, the high-risk
 * holdings grid, a second title and three distribution grids. setData stores the risk, resolves
 * its level to a label and themed image in calRiskLevel, then refreshes; with no risk stored there
 * are zero rows. getItemViewType maps each fixed position to one of four holder types. The grid
 * holders build a new nested PositionAnalysisAdapter on a three-column GridLayoutManager on every
 * bind. The category and distribution rows span the full width of the staggered grid supplied by
 * the activity.
 */
package com.quaroza.stock.pnl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.quote.PositionRisk;

import java.util.ArrayList;

public class PositionAnalysisMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * UNKNOWN is only returned for positions past 6, which getItemCount never reaches.
     */
    private static final int RISK_TYPE = 0;
    private static final int TITLE = 1;
    private static final int POSITION_CATEGORY = 2;
    private static final int DISTRI_TYPE = 3;
    private static final int UNKNOWN = 4;
    private Context context;
    private PositionRisk positionRisk;
    /**
     * Filled by calRiskLevel; both keep their earlier values, null at first, when the level falls
     * outside 0–5.
     */
    private String riskLevelText;
    private Drawable riskLevelImage;

    PositionAnalysisMainAdapter(Context context) {
        this.context = context;
    }

    /**
     * calRiskLevel runs before the refresh so that the rebound banner reads the new text and
     * image.
     */
    public void setData(PositionRisk positionRisk) {
        this.positionRisk = positionRisk;
        calRiskLevel();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null return belongs to UNKNOWN, which no row within getItemCount maps to.
        switch (viewType) {
            case RISK_TYPE:
                return new RiskViewHolder(ViewUtil.newInstance(parent, R.layout.layout_position_risk));
            case TITLE:
                return new TitleViewHolder(ViewUtil.newInstance(parent, R.layout.layout_position_title));
            case POSITION_CATEGORY:
                View positionView = ViewUtil.newInstance(parent, R.layout.layout_position_category);
                // The cast depends on the parent list using a StaggeredGridLayoutManager; full
                // span makes the row cross every span.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) positionView.getLayoutParams();
                layoutParams.setFullSpan(true);
                positionView.setLayoutParams(layoutParams);
                return new CategoryViewHolder(positionView);
            case DISTRI_TYPE:
                View distributionView = ViewUtil.newInstance(parent, R.layout.layout_position_distribution);
                StaggeredGridLayoutManager.LayoutParams layoutParams2 = (StaggeredGridLayoutManager.LayoutParams) distributionView.getLayoutParams();
                layoutParams2.setFullSpan(true);
                distributionView.setLayoutParams(layoutParams2);
                return new DistriViewHolder(distributionView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching on getItemViewType keeps the cast in step with the holder that
        // onCreateViewHolder made for that type.
        switch (getItemViewType(position)) {
            case RISK_TYPE:
                ((RiskViewHolder) holder).bind();
                break;
            case TITLE:
                ((TitleViewHolder) holder).bind(position);
                break;
            case POSITION_CATEGORY:
                ((CategoryViewHolder) holder).bind();
                break;
            case DISTRI_TYPE:
                ((DistriViewHolder) holder).bind(position);
                break;

        }
    }

    @Override
    public int getItemCount() {
        // The row count is always seven when data is present; distribution rows with no entries
        // hide themselves instead of being removed.
        return positionRisk == null ? 0 : 7;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the banner, 1 and 3 are titles, 2 is the high-risk grid, and 4 to 6 are the
        // distribution grids.
        if (position == 0) {
            return RISK_TYPE;
        } else if (position == 1) {
            return TITLE;
        } else if (position == 2) {
            return POSITION_CATEGORY;
        } else if (position == 3) {
            return TITLE;
        } else if (position == 4 || position == 5 || position == 6) {
            return DISTRI_TYPE;
        } else {
            return UNKNOWN;
        }

    }

    private void calRiskLevel() {
        if (positionRisk != null) {
            // Levels 0 to 5 run from very healthy to extremely high risk, each with its own themed
            // image.
            switch (positionRisk.getRisk()) {
                case 0:
                    riskLevelText = ResourceUtil.getString(R.string.common_very_healthy);
                    riskLevelImage = ResourceUtil.getDrawableFromTheme(context, R.attr.imagePositionExtraHealthy);
                    break;
                case 1:
                    riskLevelText = ResourceUtil.getString(R.string.common_healthy);
                    riskLevelImage = ResourceUtil.getDrawableFromTheme(context, R.attr.imagePositionHealthy);
                    break;
                case 2:
                    riskLevelText = ResourceUtil.getString(R.string.common_low_risk);
                    riskLevelImage = ResourceUtil.getDrawableFromTheme(context, R.attr.imagePositionRiskLow);
                    break;
                case 3:
                    riskLevelText = ResourceUtil.getString(R.string.common_moderate_risk_1);
                    riskLevelImage = ResourceUtil.getDrawableFromTheme(context, R.attr.imagePositionRiskMedium);
                    break;
                case 4:
                    riskLevelText = ResourceUtil.getString(R.string.common_high_risk_3);
                    riskLevelImage = ResourceUtil.getDrawableFromTheme(context, R.attr.imagePositionRiskHigh);
                    break;
                case 5:
                    riskLevelText = ResourceUtil.getString(R.string.common_extremely_high_risk_1);
                    riskLevelImage = ResourceUtil.getDrawableFromTheme(context, R.attr.imagePositionRiskExtraHigh);
                    break;
            }
        }
    }

    private String getRiskLevelText() {
        return riskLevelText;
    }

    class RiskViewHolder extends RecyclerView.ViewHolder {
        TextView textRiskLevel;

        RiskViewHolder(View itemView) {
            super(itemView);
            textRiskLevel = itemView.findViewById(R.id.text_risk_level);
        }

        public void bind() {
            textRiskLevel.setText(getRiskLevelText());
            // The cached level image goes in the second drawable slot, next to the level text.
            ViewUtil.setTextViewDrawables(textRiskLevel, null, riskLevelImage, null, null);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        TitleViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.title);
        }

        public void bind(int position) {
            // Position 1 is the position-type title; any other position, in practice 3, gets the
            // distribution title.
            if (position == 1) {
                textView.setText(R.string.common_position_type);
            } else {
                textView.setText(R.string.common_position_distribution);
            }
        }
    }

    class DistriViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView title;
        RecyclerView rv;

        DistriViewHolder(View itemView) {
            super(itemView);
            // This shadows the inherited itemView with the same view, so the visibility change in
            // bind affects the whole row.
            this.itemView = itemView;
            title = itemView.findViewById(R.id.title);
            rv = itemView.findViewById(R.id.recyclerView);
        }

        public void bind(int position) {
            // A new layout manager and nested adapter are built on every bind, so nothing from a
            // recycled holder carries over.
            rv.setLayoutManager(new GridLayoutManager(context, 3));
            final PositionAnalysisAdapter adapter = new PositionAnalysisAdapter(context);
            // Positions 4, 5 and 6 read the US, HK and UK maps; each entry set is copied into a
            // list, which the nested adapter then sorts and may fold.
            if (position == 4) {
                title.setText(R.string.common_us_stock_industry);
                adapter.setData(new ArrayList<>(positionRisk.getUs().entrySet()), false);
            } else if (position == 5) {
                title.setText(R.string.common_hk_stock_position_by);
                adapter.setData(new ArrayList<>(positionRisk.getHk().entrySet()), false);
            } else if (position == 6) {
                title.setText(R.string.common_british_stocks_concept);
                adapter.setData(new ArrayList<>(positionRisk.getUk().entrySet()), false);
            }

            rv.setAdapter(adapter);
            // A market with no entries hides its whole row, title included.
            ViewUtil.setVisibleOrGone(itemView, adapter.getItemCount() != 0);
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RecyclerView rv;
        TextView riskDesc;

        CategoryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rv = itemView.findViewById(R.id.recyclerView);
            riskDesc = itemView.findViewById(R.id.text_risk_desc);
        }

        public void bind() {
            rv.setLayoutManager(new GridLayoutManager(context, 3));
            final PositionAnalysisAdapter adapter = new PositionAnalysisAdapter(context);
            // Kind mode shows every high-risk entry without folding.
            adapter.setData(new ArrayList<>(positionRisk.getHighRisk().entrySet()), true);
            // Passing the overall level lets cells at level 4 or above, with a share of at least
            // 0.5, show the warning.
            adapter.setRiskLevel(positionRisk.getRisk());
            rv.setAdapter(adapter);
            // At level 0 the grid is hidden and the healthy message is shown; any other level
            // shows the grid and the caution text.
            ViewUtil.setVisibleOrGone(rv, positionRisk.getRisk() != 0);
            if (positionRisk.getRisk() == 0) {
                riskDesc.setText(ResourceUtil.getString(R.string.common_your_positions_are_very_healthy));
            } else {
                riskDesc.setText(R.string.common_please_be_aware_of_the_1);
            }
        }
    }
}
