/*
 * Renders the activity-scoped ZIMKitMessageVM. Its messages go to a ZIMKitMessageAdapter and its
 * errors to toasts; pull-to-refresh asks for older history, and the input sends text.
 */
package com.cyvalin.zimkit.components.message.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyvalin.zimkit.components.message.viewmodel.ZIMKitMessageVM;
import com.cyvalin.zimkit.databinding.ZimkitFragmentMessageBinding;

/**
 * The messages of one chat and the input under them; pulling down loads older messages. The chat
 * is the activity's ZIMKitMessageVM.
 */
public class ZIMKitMessageFragment extends Fragment {
    private ZimkitFragmentMessageBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ZimkitFragmentMessageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so this is the same VM that ZIMKitMessageActivity initialised.
        ZIMKitMessageVM vm = new ViewModelProvider(requireActivity()).get(ZIMKitMessageVM.class);
        binding.setVm(vm);
        binding.multiSelectOperate.setVisibility(View.GONE);
        ZIMKitMessageAdapter adapter = new ZIMKitMessageAdapter();
        binding.rvMessage.setAdapter(adapter);
        vm.messages.observe(getViewLifecycleOwner(), list -> {
            // Read before the new list is applied, so the list follows new messages only if the
            // user was already at the bottom, and keeps its place while they read older ones.
            boolean atEnd = binding.rvMessage.isAtEnd();
            adapter.submitList(list);
            if (atEnd) binding.rvMessage.scrollToEnd();
        });
        vm.error.observe(getViewLifecycleOwner(), error -> {
            if (error != null) Toast.makeText(requireContext(), error.message, Toast.LENGTH_SHORT).show();
        });
        binding.refreshLayout.setOnRefreshListener(layout -> {
            vm.loadHistory();
            // The spinner stops at once; the loaded page arrives later through the messages
            // observer.
            layout.finishRefresh();
        });
        binding.inputViewLayout.setOnSendText(text -> {
            vm.sendTextMessage(text);
            binding.rvMessage.scrollToEnd();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here.
        binding = null;
    }
}
