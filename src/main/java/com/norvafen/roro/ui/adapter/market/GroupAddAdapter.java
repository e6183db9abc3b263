/*
 * Shows a list of groups, each with a check image, so that one stock, given by symbol, name and
 * region, can be added to several groups at once. selectedStates keeps a flag for each row by
 * position. groups keeps the chosen group ids in the order they were picked, and the first row
 * always counts as chosen. After each toggle, and each time row 0 is bound, the whole id list goes
 * to the registered OnGroupAddListener.
 */
package com.norvafen.roro.ui.adapter.market;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupAddAdapter extends CommonAdapter<StockAllGroupBean.DataBean> {

    private StockOptionalViewModel viewModel;
    private String mSymbol;
    private String mName;
    private String mRegion;
    /**
     * Ids of the chosen groups. Row 0's id is added at most once, when that row is bound, and the
     * listener is always handed this same list object.
     */
    private List<Integer> groups;
    private OnGroupAddListener onGroupAddListener;

    private List<Boolean> selectedStates;


    public GroupAddAdapter(Context context, int layoutId, List<StockAllGroupBean.DataBean> datas, StockOptionalViewModel viewModel, String Symbol, String NameCN, String Region) {
        super(context, layoutId, datas);
        this.viewModel = viewModel;
        this.mSymbol = Symbol;
        this.mName = NameCN;
        this.mRegion = Region;
        groups = new ArrayList<>();
        // Holds one flag per row and is sized once from datas. A row added to the list later has
        // no flag, so binding it would throw IndexOutOfBoundsException.
        selectedStates = new ArrayList<>(datas.size());

        for (int i = 0; i < datas.size(); i++) {
            selectedStates.add(false); // 初始化时，所有项都未选中
        }
    }

    @Override
    protected void convert(ViewHolder holder, StockAllGroupBean.DataBean dataBean, int position) {
        TextView groupName = holder.getView(R.id.group_name);
        groupName.setText(dataBean.getName());

        ImageView optional_add = holder.getView(R.id.optional_add_img);
        optional_add.setImageResource(selectedStates.get(position) ? R.drawable.select_optionsal_ad : R.drawable.unselect_optionsal_ad);

        // Row 0 cannot be toggled. Its image is forced to the selected state whatever its flag
        // says, and every bind of it reports the selection again.
        if (position == 0) {
            optional_add.setClickable(false);
            optional_add.setImageResource(R.drawable.select_optionsal_ad);
            
            // The first group is always part of the selection
            if (!groups.contains(dataBean.getId())) {
                groups.add(dataBean.getId());
            }
            
            // Report the current selection to the listener
            if (onGroupAddListener != null) {
                onGroupAddListener.onGroupAdd(mSymbol, mName, mRegion, groups);
            }
            
        } else {
            optional_add.setClickable(true);
            optional_add.setOnClickListener(v -> {
                // Flips the flag and redraws only this row, then updates the id list to match the
                // new flag.
                selectedStates.set(position, !selectedStates.get(position));
                notifyItemChanged(position);

                if (selectedStates.get(position)) {
                    groups.add(dataBean.getId());
                } else {
                    // The id is boxed so the call removes by value; with an int, remove would
                    // treat it as an index. Example: groups [5, 9] with id 9 leaves [5].
                    groups.remove(Integer.valueOf(dataBean.getId()));
                }

                if (onGroupAddListener != null) {
                    onGroupAddListener.onGroupAdd(mSymbol, mName, mRegion, groups);
                }
            });
        }
    }

    public interface OnGroupAddListener {
        void onGroupAdd(String symbol, String name, String region, List<Integer> groupIds);
    }

    public void setOnGroupAddListener(OnGroupAddListener listener) {
        this.onGroupAddListener = listener;
    }
}
