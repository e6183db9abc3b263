/*
 * Keeps the conversation list for the list page. loadConversationList queries one page from ZIM
 * and replaces the local models; the ZIM event handler registered in the constructor applies each
 * conversation change to the same models. Both paths end in publish, which sorts the models,
 * updates the empty flag and posts a fresh copy to the conversations LiveData. The handler is
 * removed in onCleared, so a view model stops receiving events once it is cleared.
 */
package com.cyvalin.zimkit.components.conversation.viewmodel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyvalin.zimkit.components.conversation.model.ZIMKitConversationModel;
import com.cyvalin.zimkit.services.ZIMKitCore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import im.zego.zim.ZIM;
import im.zego.zim.callback.ZIMEventHandler;
import im.zego.zim.entity.ZIMConversation;
import im.zego.zim.entity.ZIMConversationChangeInfo;
import im.zego.zim.entity.ZIMConversationQueryConfig;
import im.zego.zim.enums.ZIMConversationEvent;
import im.zego.zim.enums.ZIMErrorCode;

/**
 * The conversation list of the connected user: loaded from ZIM, then kept up to date from ZIM's
 * conversation change events. Pinned conversations come first, then the most recent.
 */
public class ZIMKitConversationVM extends ViewModel {
    /**
     * At most this many conversations come from the query; loadConversationList requests no
     * further page.
     */
    private static final int PAGE = 100;

    /** True when the first load failed (the page shows a reload button). */
    public final ObservableField<Boolean> isLoadFirstFail = new ObservableField<>(false);
    private final ObservableField<Boolean> listEmpty = new ObservableField<>(false);
    private final List<ZIMKitConversationModel> models = new ArrayList<>();
    /** The list as shown, after every change. */
    public final MutableLiveData<List<ZIMKitConversationModel>> conversations = new MutableLiveData<>(new ArrayList<>());

    private final ZIMEventHandler listener = new ZIMEventHandler() {
        @Override
        public void onConversationChanged(ZIM zim, ArrayList<ZIMConversationChangeInfo> changes) {
            for (ZIMConversationChangeInfo change : changes) apply(change);
            publish();
        }
    };

    public ZIMKitConversationVM() {
        ZIMKitCore.getInstance().addEventHandler(listener);
    }

    public ObservableField<Boolean> isListEmpty() {
        return listEmpty;
    }

    /** Loads the first page again (first show and reload). */
    public void loadConversationList() {
        ZIM zim = ZIMKitCore.getInstance().zim();
        // A missing ZIM instance counts as a failed load, so the page shows its reload button.
        if (zim == null) {
            isLoadFirstFail.set(true);
            return;
        }
        ZIMConversationQueryConfig config = new ZIMConversationQueryConfig();
        config.count = PAGE;
        zim.queryConversationList(config, (list, errorInfo) -> {
            if (errorInfo.code != ZIMErrorCode.SUCCESS) {
                isLoadFirstFail.set(true);
                return;
            }
            isLoadFirstFail.set(false);
            // A successful load replaces all models, so conversations known only from earlier
            // change events are dropped unless the query returns them.
            models.clear();
            for (ZIMConversation c : list) models.add(new ZIMKitConversationModel(c));
            publish();
        });
    }

    private void apply(ZIMConversationChangeInfo change) {
        ZIMConversation c = change.conversation;
        if (c == null) return;
        ZIMKitConversationModel found = null;
        for (ZIMKitConversationModel m : models) {
            // Both ID and type must match, because a peer conversation and a group conversation
            // can share an ID.
            if (m.getConversation().conversationID.equals(c.conversationID) && m.getConversation().type == c.type) {
                found = m;
                break;
            }
        }
        // DELETED and DISABLED remove the conversation if it is known; any other event updates the
        // known model in place or appends a new one, and publish re-sorts afterwards.
        if (change.event == ZIMConversationEvent.DELETED || change.event == ZIMConversationEvent.DISABLED) {
            if (found != null) models.remove(found);
        } else if (found != null) {
            found.setConversation(c);
        } else {
            models.add(new ZIMKitConversationModel(c));
        }
    }

    private void publish() {
        // Pinned first, because false sorts before true and the key is !isPinned; then by
        // orderKey, highest first through negation. Example: pinned A with orderKey 5, unpinned B
        // with 9 and pinned C with 7 come out as C, A, B.
        models.sort(Comparator.comparing((ZIMKitConversationModel m) -> !m.isPinned())
                .thenComparing(m -> -m.getConversation().orderKey));
        listEmpty.set(models.isEmpty());
        // A new list is posted each time, so observers never hold the models list while it
        // changes; LiveData.setValue must be called on the main thread.
        conversations.setValue(new ArrayList<>(models));
    }

    @Override
    protected void onCleared() {
        ZIMKitCore.getInstance().removeEventHandler(listener);
    }
}
