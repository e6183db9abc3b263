/*
 * Builds and shows a bottom sheet where the user picks active-stock conditions in a three-column
 * grid. The conditions map passed in is both the data source and the result: each tap writes the
 * new selection into it. Because the same instance is modified, the caller's map reflects the
 * choices after the sheet closes. The item `all` excludes the others. The negative button restores
 * a default selection, and the positive button just dismisses.
 */
package base.stock.trade.ui.dialogs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.trade.ui.R;
import base.stock.widget.SimpleViewHolder;
import base.stock.widget.dialog.CommonDialogButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quaroza.kernel.data.discovery.ActiveStockConditionItem;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter;
import com.quaroza.stock.ui.dialogs.BottomSheetDialogBuilder;
import com.quaroza.stock.ui.divider.GridMarginDecoration;

import java.util.Map;

public class MarketDialogs {
    public static BottomSheetDialog showActiveStockDialog(Activity activity,
                                                          ActiveStockConditionItem all,
                                                          Map<ActiveStockConditionItem, Boolean> conditions) {
        View contentView = ViewUtil.newInstance(activity, R.layout.layout_dialog_active_stock);
        BottomSheetDialog dialog = BottomSheetDialogBuilder.newBottomSheet(activity, contentView);
        CommonDialogButton dialogButton = contentView.findViewById(R.id.dialog_button);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_signals);
        // The spacing decoration and the layout manager both assume three columns, so change them
        // together.
        recyclerView.addItemDecoration(new GridMarginDecoration(3, R.dimen.dp_10, R.dimen.dp_10));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        RecyclerArrayAdapter<ActiveStockConditionItem, SimpleViewHolder> adapter =
                new RecyclerArrayAdapter<ActiveStockConditionItem, SimpleViewHolder>() {
                    @Override
                    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new SimpleViewHolder(ViewUtil.newInstance(parent.getContext(), R.layout.layout_dialog_signals));
                    }

                    @Override
                    public void onBindViewHolder(SimpleViewHolder holder, int position) {
                        ActiveStockConditionItem item = get(position);
                        Boolean isSelected = conditions.get(item);
                        // Keys that are missing from the map or mapped to null show as unselected.
                        boolean select = isSelected != null ? isSelected : false;
                        TextView name = holder.itemView.findViewById(R.id.filter_name);
                        ImageView selectedIcon = holder.itemView.findViewById(R.id.selected);

                        name.setText(item.getName());
                        name.setSelected(select);
                        ViewUtil.setVisibleOrGone(selectedIcon, select);
                        holder.itemView.setSelected(select);
                        // `select` is captured at bind time. notifyDataSetChanged rebinds every
                        // row after the tap, so each listener sees the updated value on the next
                        // tap.
                        holder.itemView.setOnClickListener(v -> {
                            conditions.put(item, !select);
                            // Selecting `all` clears every other key. Any other tap, including
                            // deselecting `all`, sets `all` to false. Example: with `all`
                            // selected, tapping item A sets A true and `all` false.
                            if (item == all && !select) {
                                for (ActiveStockConditionItem key : conditions.keySet()) {
                                    if (key != all) {
                                        conditions.put(key, false);
                                    }
                                }
                            } else {
                                conditions.put(all, false);
                            }
                            notifyDataSetChanged();
                        });
                    }
                };

        recyclerView.setAdapter(adapter);
        dialogButton.getNegativeButton().setTextColor(ResourceUtil.getColorFromTheme(activity, android.R.attr.textColorPrimary));
        // Selections are already written to the map, so confirming only closes the sheet and
        // records a tracking event.
        dialogButton.getPositiveButton().setOnClickListener(view -> {
            dialog.dismiss();
            TrackUtils.onAppBehavior("热门Tab", "盘中异动-确定");
        });
        dialogButton.getNegativeButton().setOnClickListener(view -> {
            // Restores the default: keys whose type is non-null and empty become selected, and
            // every other key, including those with a null type, is cleared.
            for (ActiveStockConditionItem key : conditions.keySet()) {
                if (key.getType() != null && key.getType().isEmpty()) {
                    conditions.put(key, true);
                } else {
                    conditions.put(key, false);
                }
            }
            adapter.notifyDataSetChanged();
        });
        // Rows follow the map's key iteration order. The adapter holds the same key objects that
        // onBindViewHolder uses for lookups.
        adapter.addAll(conditions.keySet());
        ViewUtil.showDialog(activity, dialog);
        return dialog;
    }
}
