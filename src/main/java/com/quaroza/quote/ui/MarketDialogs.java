/*
 * Builds and shows a bottom-sheet dialog where the user picks stock conditions in a three-column
 * grid, with one tile for each key of the caller's map. Selections are written straight into that
 * shared map, and each tap rewrites the map and then redraws every tile from it. The all item
 * excludes the others: choosing it clears every other key, and tapping any other tile clears it.
 * The negative button resets the map, and the positive button only dismisses the dialog.
 */
package com.quaroza.quote.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.SimpleViewHolder;
import base.stock.widget.dialog.CommonDialogButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quaroza.kernel.data.discovery.ActiveStockConditionItem;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter;
import com.quaroza.stock.ui.dialogs.BottomSheetDialogBuilder;
import com.quaroza.stock.ui.divider.GridMarginDecoration;

import java.util.Map;

public class MarketDialogs {

    /**
     * The returned dialog is already shown. Tiles follow the map's key iteration order, and all
     * appears as a tile only if it is one of the keys.
     */
    public static BottomSheetDialog showActiveStockDialog(Activity activity,
                                                          ActiveStockConditionItem all,
                                                          Map<ActiveStockConditionItem, Boolean> conditions) {
        View contentView = ViewUtil.newInstance(activity, R.layout.layout_dialog_active_stock);
        BottomSheetDialog dialog = BottomSheetDialogBuilder.newBottomSheet(activity, contentView);
        final CommonDialogButton dialogButton = contentView.findViewById(R.id.dialog_button);
        final RecyclerView recyclerView = contentView.findViewById(R.id.recycler_signals);
        recyclerView.addItemDecoration(new GridMarginDecoration(3, R.dimen.dp_10, R.dimen.dp_10));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        RecyclerArrayAdapter<ActiveStockConditionItem, SimpleViewHolder> adapter = new RecyclerArrayAdapter<ActiveStockConditionItem, SimpleViewHolder>() {
            @Override
            public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SimpleViewHolder(ViewUtil.newInstance(parent.getContext(), R.layout.layout_dialog_signals));
            }

            @Override
            public void onBindViewHolder(SimpleViewHolder holder, int position) {
                ActiveStockConditionItem data = get(position);
                // A key mapped to null counts as unselected, so a map filled with null values
                // still binds without error.
                Boolean select = conditions.get(data);
                if (select == null) {
                    select = false;
                }
                TextView tvFilterName = holder.itemView.findViewById(R.id.filter_name);
                ImageView ivSelected = holder.itemView.findViewById(R.id.selected);
                tvFilterName.setText(data.getName());
                tvFilterName.setSelected(select);
                ViewUtil.setVisibleOrGone(ivSelected, select);
                holder.itemView.setSelected(select);
                // The state is captured at bind time. It stays current because every tap ends in
                // notifyDataSetChanged, which rebinds this row with the new value.
                final boolean filterSelected = select;
                holder.itemView.setOnClickListener(v -> {
                    conditions.put(data, !filterSelected);
                    // Example: with all unselected, tapping it stores all=true and sets every
                    // other key to false. Tapping any other tile, or tapping all while it is
                    // selected, stores all=false.
                    if (data == all && !filterSelected) {
                        for (ActiveStockConditionItem stockConditionItem : conditions.keySet()) {
                            if (stockConditionItem != all)
                                conditions.put(stockConditionItem, false);
                        }
                    } else {
                        conditions.put(all, false);
                    }
                    // Other tiles may have changed as well, so the whole grid is rebound rather
                    // than just this row.
                    notifyDataSetChanged();
                });
            }
        };
        recyclerView.setAdapter(adapter);
        dialogButton.getNegativeButton().setTextColor(ResourceUtil.getColorFromTheme(activity, android.R.attr.textColorPrimary));
        // Confirm only closes the sheet and records a tracking event, because the selections are
        // already in the map.
        dialogButton.getPositiveButton().setOnClickListener(v -> {
            dialog.dismiss();
            TrackUtils.onAppBehavior("热门Tab", "盘中异动-确定");
        });
        dialogButton.getNegativeButton().setOnClickListener(v -> {
            // Reset sets true only for keys whose type is a non-null empty string. Every other key
            // is set false, including keys with a null type.
            for (ActiveStockConditionItem stockConditionItem : conditions.keySet()) {
                if (stockConditionItem.getType() != null && stockConditionItem.getType().isEmpty()) {
                    conditions.put(stockConditionItem, true);
                } else {
                    conditions.put(stockConditionItem, false);
                }
            }
            adapter.notifyDataSetChanged();
        });
        // Rows are filled last, after all listeners are wired, from the map's current keys.
        adapter.addAll(conditions.keySet());
        ViewUtil.showDialog(activity, dialog);
        return dialog;
    }

}
