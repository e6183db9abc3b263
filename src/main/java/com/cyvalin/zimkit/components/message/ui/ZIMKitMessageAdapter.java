/*
 * Binds ZIMKitMessageModel rows to data-binding layouts. getItemViewType picks a layout by message
 * type and direction and returns the layout resource id itself, so onCreateViewHolder can inflate
 * viewType directly. onBindViewHolder then pushes the same set of variables into whichever binding
 * was created. submitList replaces the list as a whole.
 */
package com.cyvalin.zimkit.components.message.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.zimkit.BR;
import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel;
import com.cyvalin.zimkit.components.message.model.ZIMKitMessageUIModel;

import java.util.ArrayList;
import java.util.List;

import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.enums.ZIMMessageDirection;

/**
 * The rows of a chat: each message in the layout of its kind, sent ones on one side and received
 * ones on the other.
 */
public class ZIMKitMessageAdapter extends RecyclerView.Adapter<ZIMKitMessageAdapter.Holder> {
    private final List<ZIMKitMessageModel> items = new ArrayList<>();
    /**
     * This one instance is passed to every row as the uiModel variable.
     */
    private final ZIMKitMessageUIModel uiModel = new ZIMKitMessageUIModel();

    /**
     * Copies the given list and redraws every row; there is no diffing, so each call rebinds all
     * visible rows.
     */
    public void submitList(List<ZIMKitMessageModel> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        ZIMMessage m = items.get(position).getMessage();
        boolean send = m.getDirection() == ZIMMessageDirection.SEND;
        // Image, video, audio, file and combine messages each have a sent and a received layout.
        // Custom, revoke, system and tips use one layout for both directions. Text and any other
        // type fall to the default text layouts.
        switch (m.getType()) {
            case IMAGE: return send ? R.layout.zimkit_item_message_send_photo : R.layout.zimkit_item_message_receive_photo;
            case VIDEO: return send ? R.layout.zimkit_item_message_send_video : R.layout.zimkit_item_message_receive_video;
            case AUDIO: return send ? R.layout.zimkit_item_message_send_audio : R.layout.zimkit_item_message_receive_audio;
            case FILE: return send ? R.layout.zimkit_item_message_send_file : R.layout.zimkit_item_message_receive_file;
            case COMBINE: return send ? R.layout.zimkit_item_message_send_combine : R.layout.zimkit_item_message_receive_combine;
            case CUSTOM: return R.layout.zimkit_item_message_custom;
            case REVOKE: return R.layout.zimkit_item_message_revoke;
            case SYSTEM: return R.layout.zimkit_item_message_system;
            case TIPS: return R.layout.zimkit_item_message_tips;
            default: return send ? R.layout.zimkit_item_message_send_text : R.layout.zimkit_item_message_receive_text;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout id from getItemViewType, not an index.
        return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ZIMKitMessageModel model = items.get(position);
        ZIMMessage message = model.getMessage();
        ViewDataBinding b = holder.binding;
        // Each layout takes the variables it declares and ignores the others.
        b.setVariable(BR.model, model);
        b.setVariable(BR.uiModel, uiModel);
        b.setVariable(BR.sentStatus, model.getSentStatus());
        b.setVariable(BR.repliedInfo, message.getRepliedInfo());
        b.setVariable(BR.zimImage, message);
        // Applies the bindings now instead of on the next frame, so a recycled row does not
        // briefly show the previous message.
        b.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the generic binding, so one holder class serves every layout.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
