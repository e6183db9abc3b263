/*
 * Lists a user's stock groups and, in edit mode, lets rows be renamed, deleted or dragged into a
 * new order. Which controls a row shows depends on its position, its name and the mode set by
 * setEditing. Delete and rename open a dialog, call the view model, then watch its LiveData for
 * the reply. A drag swaps entries in mDatas and sends the whole id order to the view model.
 * mContext must be a LifecycleOwner for these observers, and drags need attachItemTouchHelper to
 * bind the helper to a RecyclerView first.
 */
package com.norvafen.roro.ui.adapter.market;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.ui.market.StockItemTouchHelperCallback;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean;
import com.torteren.lib_api.entity.bean.group.UpGroupBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class StockGroupAdapter extends CommonAdapter<StockAllGroupBean.DataBean> {

    private StockOptionalViewModel viewModel;
    private boolean isEditing = false;
    private boolean issort = false;
    private ItemTouchHelper itemTouchHelper;

    public StockGroupAdapter(Context context, int layoutId, List<StockAllGroupBean.DataBean> datas, StockOptionalViewModel viewModel) {
        super(context, layoutId, datas);
        this.viewModel = viewModel;
        // The helper's callback is given this adapter. The helper only acts once
        // attachItemTouchHelper has bound it to a list.
        itemTouchHelper = new ItemTouchHelper(new StockItemTouchHelperCallback(this));
    }

    @Override
    protected void convert(ViewHolder holder, StockAllGroupBean.DataBean dataBean, int position) {
        holder.setText(R.id.group_name, dataBean.getName());
        ImageView group_delete = holder.getView(R.id.group_delete);
        ImageView group_update = holder.getView(R.id.group_update);
        ImageView group_sort = holder.getView(R.id.group_sort);

        // Row 0 never shows a control. Rows with either of the two fixed names can only be
        // reordered, and only in edit mode. Every other row shows all three controls in edit mode
        // and none otherwise.
        if (position == 0) {
            group_delete.setVisibility(View.GONE);
            group_update.setVisibility(View.GONE);
            group_sort.setVisibility(View.GONE);
        } else if (dataBean.getName().equals("美股") || dataBean.getName().equals("港股")) {
            group_delete.setVisibility(View.GONE);
            group_update.setVisibility(View.GONE);
            group_sort.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        } else {
            if (isEditing) {
                group_delete.setVisibility(View.VISIBLE);
                group_update.setVisibility(View.VISIBLE);
                group_sort.setVisibility(View.VISIBLE);
            } else {
                group_delete.setVisibility(View.GONE);
                group_update.setVisibility(View.GONE);
                group_sort.setVisibility(View.GONE);
            }
        }

        group_delete.setOnClickListener(v -> {
            // The row's context is cast to Activity for the dialog, so the list must be hosted in
            // an Activity.
            BaseDialog CreateDialog = new BaseDialog(((Activity) holder.getConvertView().getContext()), R.layout.group_delete_dialog, true);
            CreateDialog.showDialog();
            CreateDialog.setGravity(Gravity.CENTER);
            ShapeButton gender_cancel = CreateDialog.getView(R.id.gender_cancel);
            ShapeButton gender_confirm = CreateDialog.getView(R.id.gender_confirm);
            gender_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CreateDialog.dismissDialog();
                }
            });
            gender_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value held before the request is captured because LiveData replays its
                    // current value to a newly added observer while the owner is active. Comparing
                    // by reference skips that replay, so only the fresh reply is handled.
                    UpGroupBean staleDelete = viewModel.getDeleteBeanMutableLiveData().getValue();
                    viewModel.GroupDelete(dataBean.getId());
                    viewModel.getDeleteBeanMutableLiveData().observe((LifecycleOwner) mContext, new Observer<UpGroupBean>() {
                        @Override
                        public void onChanged(UpGroupBean upGroupBean) {
                            if (upGroupBean == staleDelete) {
                                return;
                            }
                            // The observer removes itself after the first fresh reply, so each
                            // confirm handles one response. On a non-zero code the dialog stays
                            // open and the list is unchanged.
                            viewModel.getDeleteBeanMutableLiveData().removeObserver(this);
                            if (upGroupBean.getCode() == 0) {
                                CreateDialog.dismissDialog();
                                // Uses the holder's current position rather than the bound one,
                                // since rows may have moved. removeItem ignores NO_POSITION (-1)
                                // and any index past the end.
                                removeItem(holder.getAdapterPosition());
                                notifyDataSetChanged();
                                viewModel.StockGroup1();
                            }
                        }
                    });
                }
            });
        });

        group_update.setOnClickListener(v -> {
            BaseDialog CreateDialog = new BaseDialog(((Activity) holder.getConvertView().getContext()), R.layout.create_group_dialog, true);
            CreateDialog.showDialog();
            CreateDialog.setGravity(Gravity.CENTER);
            ShapeButton group_cancel = CreateDialog.getView(R.id.group_cancel);
            TextView capture_photo = CreateDialog.getView(R.id.capture_photo);
            capture_photo.setText(mContext.getResources().getText(R.string.edit_group));
            group_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CreateDialog.dismissDialog();
                }
            });
            ShapeButton group_confirm = CreateDialog.getView(R.id.group_confirm);
            EditText create_name = CreateDialog.getView(R.id.create_name);
            group_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = create_name.getText().toString();
                    // An empty name sends nothing and leaves the dialog open. Example: id 7 with
                    // name "Tech" builds the payload {id=7, name=Tech}.
                    if (!TextUtils.isEmpty(name)) {
                        HashMap<String, Object> UpGroup = new HashMap<>();
                        UpGroup.put("id", dataBean.getId());
                        UpGroup.put("name", name);
                        // Same stale-value guard as in the delete flow.
                        UpGroupBean staleUpdate = viewModel.getUpGroupBeanMutableLiveData().getValue();
                        viewModel.UpGroup(UpGroup);
                        viewModel.getUpGroupBeanMutableLiveData().observe((LifecycleOwner) mContext, new Observer<UpGroupBean>() {
                            @Override
                            public void onChanged(UpGroupBean upGroupBean) {
                                if (upGroupBean == staleUpdate) {
                                    return;
                                }
                                viewModel.getUpGroupBeanMutableLiveData().removeObserver(this);
                                // On success, reloads through both StockGroup and StockGroup1 and
                                // then closes the dialog. On failure, the dialog stays open and
                                // the reply's data is shown as a toast.
                                if (upGroupBean.getCode() == 0) {
                                    viewModel.StockGroup();
                                    viewModel.StockGroup1();
                                    CreateDialog.dismissDialog();
                                } else {
                                    Toast.makeText(holder.getConvertView().getContext(), upGroupBean.getData() + " ", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            });
        });

        group_sort.setOnLongClickListener(v -> {
            // A long press on the sort handle starts a drag through the helper, and returning true
            // consumes the press.
            itemTouchHelper.startDrag(holder);
            return true;
        });
    }

    public void setEditing(boolean editing) {
        this.isEditing = editing;
        // Rebinds every row so that convert applies the visibility rules for the new mode.
        notifyDataSetChanged();
    }

    /**
     * Only changes the data. Callers must notify the adapter themselves, as the delete flow does
     * with notifyDataSetChanged.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
        }
    }

    /**
     * Swaps the two entries, moves the row on screen, then sends the full new order. Example: ids
     * [1, 2, 3] moved from 1 to 2 become [1, 3, 2].
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(mDatas, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        updateGroupOrder();
        return true; // 确保 onItemMove 方法总是返回一个值
    }


    /**
     * Collects every group id in the current list order and sends them under the key "groups", so
     * each move uploads the whole order. Each call adds a one-shot observer that removes itself on
     * its first change.
     */
    private void updateGroupOrder() {
        List<Integer> groupIds = new ArrayList<>();
        for (StockAllGroupBean.DataBean group : mDatas) {
            groupIds.add(group.getId());
        }

        HashMap<String, Object> groupOrder = new HashMap<>();
        groupOrder.put("groups", groupIds);
        viewModel.GroupIorder(groupOrder);

        viewModel.getGroupIorderBeanMutableLiveData().observe((LifecycleOwner) mContext, new Observer<UpGroupBean>() {
            @Override
            public void onChanged(UpGroupBean upGroupBean) {
                viewModel.getGroupIorderBeanMutableLiveData().removeObserver(this);
                upGroupBean.getCode();
            }
        });
    }

    public void attachItemTouchHelper(RecyclerView recyclerView) {
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }


}
