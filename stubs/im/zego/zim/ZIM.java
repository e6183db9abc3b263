// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): the public entry point of the IM client. One instance
// per app (create / getInstance); the work is done by ZIMImpl through the stand-in native layer
// (ZIMGenMethod), which talks to the stand-in server (ZIMStandInServer).
package im.zego.zim;

import android.app.Application;

import im.zego.zim.callback.*;
import im.zego.zim.entity.ZIMAppConfig;
import im.zego.zim.entity.ZIMConversationQueryConfig;
import im.zego.zim.entity.ZIMGroupInfo;
import im.zego.zim.entity.ZIMGroupMemberQueryConfig;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMMessageQueryConfig;
import im.zego.zim.entity.ZIMUserInfo;
import im.zego.zim.enums.ZIMConversationNotificationStatus;
import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.internal.ZIMImpl;

import java.util.List;

/**
 * Keeps one process-wide ZIM in a static field under the class lock. create builds a ZIMImpl only
 * while the field is empty and otherwise returns the held object, ignoring the new config. destroy
 * empties the field only when called on the held object. Every request method is abstract and
 * reports its result through the callback it takes.
 */
public abstract class ZIM {

    private static ZIM instance;

    /** The app's instance, made on the first call; later calls return it. */
    public static synchronized ZIM create(ZIMAppConfig config, Application application) {
        if (instance == null) {
            instance = new ZIMImpl(config, application);
        }
        return instance;
    }

    /** The instance, or null before create (or after destroy). */
    public static synchronized ZIM getInstance() {
        return instance;
    }

    public void destroy() {
        synchronized (ZIM.class) {
            if (instance == this) instance = null;
        }
    }

    public abstract void setEventHandler(ZIMEventHandler handler);

    public abstract void login(ZIMUserInfo userInfo, String token, ZIMLoggedInCallback callback);

    public abstract void logout();

    public abstract void updateUserName(String userName, ZIMUserNameUpdatedCallback callback);

    public abstract void updateUserAvatarUrl(String userAvatarUrl, ZIMUserAvatarUrlUpdatedCallback callback);

    public abstract void queryUsersInfo(List<String> userIDs, ZIMUsersInfoQueriedCallback callback);

    public abstract void queryConversationList(ZIMConversationQueryConfig config, ZIMConversationListQueriedCallback callback);

    public abstract void queryConversation(String conversationID, ZIMConversationType type, ZIMConversationQueriedCallback callback);

    public abstract void queryConversationTotalUnreadMessageCount(ZIMConversationTotalUnreadMessageCountQueriedCallback callback);

    public abstract void clearConversationUnreadMessageCount(String conversationID, ZIMConversationType type, ZIMConversationUnreadMessageCountClearedCallback callback);

    public abstract void deleteConversation(String conversationID, ZIMConversationType type, ZIMConversationDeletedCallback callback);

    public abstract void updateConversationPinnedState(boolean isPinned, String conversationID, ZIMConversationType type, ZIMConversationPinnedStateUpdatedCallback callback);

    public abstract void setConversationNotificationStatus(ZIMConversationNotificationStatus status, String conversationID, ZIMConversationType type, ZIMConversationNotificationStatusSetCallback callback);

    public abstract void sendMessage(ZIMMessage message, String toConversationID, ZIMConversationType type, ZIMMessageSentCallback callback);

    public abstract void queryHistoryMessage(String conversationID, ZIMConversationType type, ZIMMessageQueryConfig config, ZIMMessageQueriedCallback callback);

    public abstract void createGroup(ZIMGroupInfo groupInfo, List<String> userIDs, ZIMGroupCreatedCallback callback);

    public abstract void joinGroup(String groupID, ZIMGroupJoinedCallback callback);

    public abstract void leaveGroup(String groupID, ZIMGroupLeftCallback callback);

    public abstract void queryGroupInfo(String groupID, ZIMGroupInfoQueriedCallback callback);

    public abstract void queryGroupMemberList(String groupID, ZIMGroupMemberQueryConfig config, ZIMGroupMemberListQueriedCallback callback);
}
