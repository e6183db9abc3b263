/*
 * Lists stock search results and lets the user add a stock to one or more watch groups. Tapping a
 * row's image checks the symbol against optionalStockList, then opens a bottom dialog, loads the
 * user's groups through StockOptionalViewModel and fills the dialog with a GroupAddAdapter that
 * reports picked groups back to onGroupAdd. The confirm button sends the symbol, region and the
 * collected group ids with StockOptionalAdd. A zero result code marks the row image, calls the
 * OnAddStockClickListener, closes the dialog and calls StockGroup1. Each observer is kept in a
 * field and removed before a new one is registered.
 */
package com.norvafen.roro.ui.adapter.search;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.ui.adapter.market.GroupAddAdapter;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean;
import com.torteren.lib_api.entity.bean.optional.OptionalAllBean;
import com.torteren.lib_api.entity.bean.optional.StockOptionalAddBean;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.stock.navigation.IQuoteNavigations;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class SearchStockAdapter extends CommonAdapter<IBContract> implements GroupAddAdapter.OnGroupAddListener {

    /**
     * Groups for the open dialog; cleared and refilled on each group response and handed to
     * GroupAddAdapter as its data.
     */
    private final ArrayList<StockAllGroupBean.DataBean> mGroupList = new ArrayList<>();
    /**
     * Stocks already in the watch list, matched to results by symbol only; filled through
     * setOptionalStockList.
     */
    private final ArrayList<OptionalAllBean.DataBean> optionalStockList = new ArrayList<>();
    private Context contexts;
    private List<IBContract> stockList;
    /**
     * The last dialog opened; the add response dismisses whichever dialog this refers to when it
     * arrives.
     */
    private BaseDialog Dialog;
    private StockOptionalViewModel viewModel;
    /**
     * Group ids picked in the open dialog, collected without duplicates by onGroupAdd and cleared
     * when a new dialog opens.
     */
    private List<Integer> mStockId = new ArrayList<>();
    /**
     * Kept so a repeat click can detach the previous group observer before adding a new one,
     * leaving one active at a time.
     */
    private Observer<StockAllGroupBean> mGroupObserver;
    private Observer<StockOptionalAddBean> mAddObserver;

    public SearchStockAdapter(Context context, int layoutId, List<IBContract> datas, StockOptionalViewModel viewModel) {
        super(context, layoutId, datas);
        contexts = context;
        stockList = datas;
        this.viewModel = viewModel;
    }

    @Override
    protected void convert(ViewHolder holder, IBContract contract, int position) {

        holder.setText(R.id.search_stock_name, contract.getNameCN());
        holder.setText(R.id.search_stock_market, (contract.getRegion() + " "));
        holder.setText(R.id.search_stock_symbol, contract.getSymbol());

        LinearLayout view = holder.getView(R.id.stock_optional_details);
        ImageView stock_image = holder.getView(R.id.search_stock_image);
        // A matching symbol sets the add_search image, marking rows already in the watch list.
        OptionalAllBean.DataBean data = optionalStockList.stream()
                .filter(s -> Objects.equals(s.getSymbol(), contract.getSymbol()))
                .findFirst()
                .orElse(null);
        if (data != null) {
            stock_image.setImageResource(R.drawable.add_search);
        }

        stock_image.setOnClickListener(v -> {
            // 检查股票是否已经在自选列表中
            boolean isInOptionalList = optionalStockList.stream()
                    .anyMatch(s -> Objects.equals(s.getSymbol(), contract.getSymbol()));

            // A stock already listed stops here with a toast, so no dialog is shown and no group
            // request is made.
            if (isInOptionalList) {
                // 如果已经在自选列表中，显示提示并返回
                Toast.makeText(mContext, "该股票已在自选列表中!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Cleared before the new dialog so ids picked for an earlier stock are not sent with
            // this one.
            mStockId.clear();
            viewModel.StockGroup();
            Dialog = new BaseDialog((Activity) holder.getConvertView().getContext(), R.layout.optional_add_dialog, true);
            Dialog.showDialog();
            Dialog.setGravity(Gravity.BOTTOM);
            RecyclerView group_rec = (RecyclerView) Dialog.getView(R.id.group_rec);
            ShapeButton center = (ShapeButton) Dialog.getView(R.id.center);
            ShapeButton mStockVerify = (ShapeButton) Dialog.getView(R.id.edit_group);
            center.setOnClickListener(v1 -> {
                Dialog.dismissDialog();
            });
            if (mGroupObserver != null) {
                viewModel.getStockGroupBeanMutableLiveData().removeObserver(mGroupObserver);
            }
            mGroupObserver = new Observer<StockAllGroupBean>() {
                @Override
                public void onChanged(StockAllGroupBean stockGroupBean) {
                    if (stockGroupBean.getData() != null) {
                        mGroupList.clear();
                        mGroupList.addAll(stockGroupBean.getData());
                        GroupAddAdapter stockGroupAdapter = new GroupAddAdapter(holder.getConvertView().getContext(),
                                R.layout.stock_group_add_list,
                                mGroupList, viewModel, contract.getSymbol(), contract.getNameCN(),
                                (contract.getRegion() + " "));
                        // The adapter itself is the listener, so group picks land in onGroupAdd
                        // and fill mStockId.
                        stockGroupAdapter.setOnGroupAddListener(SearchStockAdapter.this);
                        if (group_rec != null) {
                            group_rec.setLayoutManager(new LinearLayoutManager(holder.getConvertView().getContext(), LinearLayoutManager.VERTICAL, false));// 默认
                            group_rec.setAdapter(stockGroupAdapter);
                        }
                    }
                }
            };
            viewModel.getStockGroupBeanMutableLiveData().observe((LifecycleOwner) mContext, mGroupObserver);


            mStockVerify.setOnClickListener(v1 -> {
                HashMap<String, Object> UpGroup = new HashMap<>();
                UpGroup.put("code", contract.getSymbol());
                // Both "code" and "name" carry the symbol, and "groups" is the mStockId list
                // itself.
                UpGroup.put("name", contract.getSymbol());
                UpGroup.put("market", contract.getRegion());
                UpGroup.put("groups", mStockId);
                // Value held before the request, so the observer can skip the copy LiveData
                // replays on observe and act only on the new response.
                StockOptionalAddBean staleAdd = viewModel.getStockOptionalAddBeanMutableLiveData().getValue();
                viewModel.StockOptionalAdd(UpGroup);
                if (mAddObserver != null) {
                    viewModel.getStockOptionalAddBeanMutableLiveData().removeObserver(mAddObserver);
                }
                mAddObserver = new Observer<StockOptionalAddBean>() {
                    @Override
                    public void onChanged(StockOptionalAddBean stockOptionalAddBean) {
                        if (stockOptionalAddBean == staleAdd) {
                            return;
                        }
                        // Detaches after the first fresh response, so a later add from another row
                        // does not update this row.
                        viewModel.getStockOptionalAddBeanMutableLiveData().removeObserver(this);
                        if (stockOptionalAddBean.getCode() == 0) {
                            stock_image.setImageResource(R.drawable.add_search);
                            if (clickListener != null) {
                                clickListener.onAddStockClick();
                            }
                            Dialog.dismissDialog();
                            // After a successful add the dialog closes and StockGroup1 is called
                            // on the view model.
                            viewModel.StockGroup1();
                        }
                    }
                };
                viewModel.getStockOptionalAddBeanMutableLiveData().observe((LifecycleOwner) mContext, mAddObserver);

            });
        });


        // Tapping the row itself opens the stock detail screen for this contract through
        // IQuoteNavigations, separate from the add flow on the image.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入股票详情页面
                IQuoteNavigations.Companion.startStockDetail(mContext, contract, false, true, "", null, false, null, null, null);
            }
        });

    }

    /**
     * Appends to the existing entries without clearing them, so a second call keeps the first list
     * and any repeated symbols.
     */
    public void setOptionalStockList(List<OptionalAllBean.DataBean> list) {
        optionalStockList.addAll(list);
    }

    @Override
    public void onGroupAdd(String symbol, String name, String region, List<Integer> groupIds) {

        // 遍历列表中的每个 Integer
        for (Integer groupId : groupIds) {
            // 如果 mStockId 不包含该 groupId，则添加
            if (!mStockId.contains(groupId)) {
                // Merges new ids in order and skips ones already held; mStockId [1, 3] with
                // groupIds [3, 4] becomes [1, 3, 4].
                mStockId.add(groupId);
            }
        }

        Log.d("StockSearchAdapter", "Symbol: " + symbol + ", Name: " + name + ", Region: " + region + ", Group IDs: " + groupIds);
    }

    /**
     * Optional callback; while null, a successful add notifies no one.
     */
    private OnAddStockClickListener clickListener;

    public void setOnAddStockClickListener(OnAddStockClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Lets the hosting screen react after a stock has been added to its groups.
     */
    public interface OnAddStockClickListener {
        void onAddStockClick();
    }


}
