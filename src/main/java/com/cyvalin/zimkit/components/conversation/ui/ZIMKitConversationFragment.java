/*
 * Shows the conversation list: once the view exists it gets the view model, wires a list adapter
 * to the view model's conversations LiveData, and starts a load. A tap on a row opens the message
 * page for that conversation, passing its ID, kind, name and avatar. Pull-to-refresh and the
 * reload button both call loadConversationList. The binding is set to null in onDestroyView, so
 * the fragment keeps no reference to a destroyed view.
 */
package com.cyvalin.zimkit.components.conversation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvalin.zimkit.common.enums.ZIMKitConversationType;
import com.cyvalin.zimkit.components.conversation.viewmodel.ZIMKitConversationVM;
import com.cyvalin.zimkit.components.message.ui.ZIMKitMessageActivity;
import com.cyvalin.zimkit.databinding.ZimkitFragmentConversationBinding;

import im.zego.zim.entity.ZIMConversation;

/**
 * The conversation list of the connected user. A tap opens the chat; pulling down or the reload
 * button loads the list again.
 */
public class ZIMKitConversationFragment extends Fragment {
    private ZimkitFragmentConversationBinding binding;
    private ZIMKitConversationVM vm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ZimkitFragmentConversationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the view model to the fragment, so it survives view
        // recreation and keeps its list and its ZIM event handler.
        vm = new ViewModelProvider(this).get(ZIMKitConversationVM.class);
        binding.setVm(vm);
        // The view lifecycle owner lets LiveData used in the layout bindings update the views and
        // stop when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        ZIMKitConversationListAdapter adapter = new ZIMKitConversationListAdapter(model -> {
            ZIMConversation c = model.getConversation();
            ZIMKitMessageActivity.start(requireContext(), c.conversationID,
                    ZIMKitConversationType.from(c.type), model.getName(), model.getAvatar());
        });
        binding.rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvList.setAdapter(adapter);
        // Observing with the view lifecycle owner stops delivery when the view is destroyed, so a
        // stale adapter receives no lists.
        vm.conversations.observe(getViewLifecycleOwner(), adapter::submitList);
        binding.refreshLayout.setOnRefreshListener(layout -> {
            vm.loadConversationList();
            // finishRefresh runs right after the query is started, not when its result arrives, so
            // the refresh indicator can stop before the new list is shown.
            layout.finishRefresh();
        });
        binding.btnReload.setOnClickListener(v -> vm.loadConversationList());
        // This runs on every onViewCreated, so the list is queried again each time the view is
        // recreated.
        vm.loadConversationList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
