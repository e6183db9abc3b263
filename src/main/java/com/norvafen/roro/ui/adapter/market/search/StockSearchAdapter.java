/*
 * Binds search results, one contract per row, showing its getNameCN value, its region and its
 * symbol. The adapter also acts as the listener for GroupAddAdapter: group ids reported through
 * onGroupAdd are merged into mStockId, with each id kept once.
 */
package com.norvafen.roro.ui.adapter.market.search;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norvafen.roro.R;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.ui.adapter.market.GroupAddAdapter;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean;
import com.quaroza.kernel.data.IBContract;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StockSearchAdapter extends CommonAdapter<IBContract> implements GroupAddAdapter.OnGroupAddListener {

    private Context contexts;
    private List<IBContract> stockList;
    private BaseDialog Dialog;
    private BaseDialog mSearchDialog;
    private final ArrayList<StockAllGroupBean.DataBean> mGroupList = new ArrayList<>();
    /**
     * Union of every group id reported so far. This class only ever adds ids to it.
     */
    private List<Integer> mStockId = new ArrayList<>();
    private StockOptionalViewModel viewModel;

    public StockSearchAdapter(Context context, int layoutId, List<IBContract> datas, StockOptionalViewModel viewModel, BaseDialog SearchDialog) {
        super(context, layoutId, datas);
        this.contexts = context;
        this.stockList = datas;
        this.viewModel = viewModel;
        this.mSearchDialog = SearchDialog;
    }

    @Override
    protected void convert(ViewHolder holder, final IBContract ibContract, int position) {
        holder.setText(R.id.search_stock_name, ibContract.getNameCN());
        holder.setText(R.id.search_stock_market, ibContract.getRegion() + " ");
        holder.setText(R.id.search_stock_symbol, ibContract.getSymbol());

        LinearLayout details = holder.getView(R.id.stock_optional_details);
        final ImageView stock_image = holder.getView(R.id.search_stock_image);
        // Tapping the image only shows a toast. It does not touch mStockId or the view model.
        stock_image.setOnClickListener(v -> {
            Toast.makeText(mContext, "添加股票到自选", Toast.LENGTH_SHORT).show();
        });
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ibContract.getRegion().isHk();
            }
        });
    }

    @Override
    public void onGroupAdd(String symbol, String name, String region, List<Integer> groupIds) {
        // Merges rather than replaces, so an id later deselected in the group list stays here.
        // Example: reports of [1, 4] and then [1] leave mStockId as [1, 4].
        for (Integer groupId : groupIds) {
            if (!mStockId.contains(groupId)) {
                mStockId.add(groupId);
            }
        }
        // Logs the list as reported, not the merged mStockId.
        Log.d("StockSearchAdapter", "Symbol: " + symbol + ", Name: " + name + ", Region: " + region + ", Group IDs: " + groupIds);
    }
}
