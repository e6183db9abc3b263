/*
 * Backs the conversation RecyclerView with a list of row models that submitList replaces as a
 * whole. Each row binds its model through data binding and forwards taps to the OnItemClick given
 * at construction.
 */
package com.cyvalin.zimkit.components.conversation.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.zimkit.components.conversation.model.ZIMKitConversationModel;
import com.cyvalin.zimkit.databinding.ZimkitItemConversationBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the conversation list, each bound to its ZIMKitConversationModel.
 */
public class ZIMKitConversationListAdapter extends RecyclerView.Adapter<ZIMKitConversationListAdapter.Holder> {

    public interface OnItemClick {
        void onClick(ZIMKitConversationModel model);
    }

    private final List<ZIMKitConversationModel> items = new ArrayList<>();
    private final OnItemClick onItemClick;

    public ZIMKitConversationListAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void submitList(List<ZIMKitConversationModel> list) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not reach it; notifyDataSetChanged then redraws every row, with no diffing.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ZimkitItemConversationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ZIMKitConversationModel model = items.get(position);
        holder.binding.setItemModel(model);
        // executePendingBindings applies the binding immediately, so a recycled row does not show
        // its previous model for a frame.
        holder.binding.executePendingBindings();
        // The listener captures the model of this position and is reset on each bind, so a
        // recycled row reports its current model.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick.onClick(model));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ZimkitItemConversationBinding binding;

        Holder(ZimkitItemConversationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
