// Stand-in for the ZEGO ZIM SDK's native layer (the JNI methods behind ZIMImpl, absent here): a
// plain HTTP client of the stand-in IM server (ZIMStandInServer, found through
// ZIMStandInSettings). Each instance (handle) is a session with one worker thread: requests run
// there in order and report to the registered ZIMGenCallbacks (ZIMBridge); while logged in, the
// same thread polls the server for the user's events (received messages, conversation changes,
// unread totals) and reports those too.
package im.zego.zim.internal.generated;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import im.zego.zim.internal.standin.ZIMStandInSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class ZIMGenMethod {

    /** Codes of errors this layer makes itself (ZIMErrorCode values). */
    private static final int NOT_LOGGED_IN = 2;
    private static final int NETWORK_ERROR = 3;
    /** ZIMConnectionState / ZIMConnectionEvent values. */
    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 2;
    private static final int RECONNECTING = 3;
    private static final int EVENT_SUCCESS = 0;
    private static final int EVENT_INTERRUPTED = 3;
    private static final int GROUP = 2;

    private static final Gson GSON = new Gson();
    private static final Type MESSAGES = new TypeToken<ArrayList<ZIMGenMessage>>() { }.getType();
    private static final Type CONVERSATIONS = new TypeToken<ArrayList<ZIMGenConversation>>() { }.getType();
    private static final Type CHANGES = new TypeToken<ArrayList<ZIMGenConversationChangeInfo>>() { }.getType();
    private static final Type FULL_USERS = new TypeToken<ArrayList<ZIMGenFullUserInfo>>() { }.getType();
    private static final Type ERROR_USERS = new TypeToken<ArrayList<ZIMGenErrorUserInfo>>() { }.getType();
    private static final Type MEMBERS = new TypeToken<ArrayList<ZIMGenGroupMemberInfo>>() { }.getType();

    private static volatile ZIMGenCallbacks callbacks;
    private static final ConcurrentHashMap<Long, Session> sessions = new ConcurrentHashMap<>();
    private static final AtomicLong lastHandle = new AtomicLong();

    private static final class Session {
        final long handle;
        final long appID;
        final ScheduledExecutorService worker;
        volatile String userID;
        long eventCursor;
        ScheduledFuture<?> poll;
        boolean connected;

        Session(long handle, long appID) {
            this.handle = handle;
            this.appID = appID;
            this.worker = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "zim-native-" + handle);
                t.setDaemon(true);
                return t;
            });
        }
    }

    /** A failed request: the error the callback gets. */
    private static final class Failure extends Exception {
        final ZIMGenError error;

        Failure(int code, String message) {
            super(message);
            error = new ZIMGenError(code, message);
        }
    }

    private interface Work {
        void run(Session s) throws Failure;
    }

    private interface Fail {
        void report(ZIMGenError error);
    }

    private ZIMGenMethod() {
    }

    public static void setCallbacks(ZIMGenCallbacks c) {
        callbacks = c;
    }

    public static long create(long appID) {
        long handle = lastHandle.incrementAndGet();
        sessions.put(handle, new Session(handle, appID));
        return handle;
    }

    public static void destroy(long handle) {
        Session s = sessions.remove(handle);
        if (s != null) s.worker.shutdownNow();
    }

    // ---------------------------------------------------------------- transport

    private static JsonObject call(Session s, String op, JsonObject body) throws Failure {
        if (!"login".equals(op) && s.userID == null) throw new Failure(NOT_LOGGED_IN, "not logged in");
        body.addProperty("appID", s.appID);
        if (!body.has("userID") && s.userID != null) body.addProperty("userID", s.userID);
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(ZIMStandInSettings.imServer() + "/zim/" + op).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            JsonObject out;
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
                out = JsonParser.parseString(bos.toString(StandardCharsets.UTF_8.name())).getAsJsonObject();
            }
            int code = out.has("code") ? out.get("code").getAsInt() : 0;
            if (code != 0) throw new Failure(code, out.has("message") ? out.get("message").getAsString() : "");
            return out;
        } catch (IOException | RuntimeException e) {
            throw new Failure(NETWORK_ERROR, "IM server not reachable: " + e.getMessage());
        } finally {
            if (c != null) c.disconnect();
        }
    }

    private static void run(long handle, Work work, Fail fail) {
        Session s = sessions.get(handle);
        if (s == null) return;
        s.worker.execute(() -> {
            try {
                work.run(s);
            } catch (Failure f) {
                if (fail != null) fail.report(f.error);
            }
        });
    }

    private static ZIMGenError ok() {
        return new ZIMGenError(0, "");
    }

    private static JsonObject body(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static <T> T get(JsonObject o, String key, Type type) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : GSON.fromJson(e, type);
    }

    // ---------------------------------------------------------------- user

    public static void login(long handle, String userID, String userName, String userAvatarUrl, String token, int seq) {
        run(handle, s -> {
            JsonObject req = body("userID", userID, "userName", userName, "userAvatarUrl", userAvatarUrl, "token", token);
            JsonObject out = call(s, "login", req);
            stopPolling(s);
            s.userID = userID;
            s.eventCursor = out.get("eventCursor").getAsLong();
            s.connected = true;
            // The session goes straight to the connected state here, while the ZIM SDK reports a
            // connecting state first during a login.
            callbacks.onConnectionStateChanged(handle, CONNECTED, EVENT_SUCCESS, "{}");
            callbacks.onLoggedIn(handle, ok(), seq);
            long every = ZIMStandInSettings.pollMillis();
            s.poll = s.worker.scheduleWithFixedDelay(() -> poll(s), every, every, TimeUnit.MILLISECONDS);
        }, e -> callbacks.onLoggedIn(handle, e, seq));
    }

    public static void logout(long handle) {
        run(handle, s -> {
            stopPolling(s);
            boolean was = s.userID != null;
            s.userID = null;
            s.connected = false;
            if (was) callbacks.onConnectionStateChanged(handle, DISCONNECTED, EVENT_SUCCESS, "{}");
        }, null);
    }

    private static void stopPolling(Session s) {
        if (s.poll != null) s.poll.cancel(false);
        s.poll = null;
    }

    /** Fetches the user's events after the cursor and reports them in order. */
    private static void poll(Session s) {
        if (s.userID == null) return;
        JsonObject out;
        try {
            JsonObject req = new JsonObject();
            req.addProperty("after", s.eventCursor);
            out = call(s, "events", req);
        } catch (Failure f) {
            if (s.connected) {
                s.connected = false;
                callbacks.onConnectionStateChanged(s.handle, RECONNECTING, EVENT_INTERRUPTED, "{}");
            }
            return;
        }
        if (!s.connected) {
            s.connected = true;
            callbacks.onConnectionStateChanged(s.handle, CONNECTED, EVENT_SUCCESS, "{}");
        }
        JsonArray events = out.getAsJsonArray("events");
        for (JsonElement el : events) {
            JsonObject e = el.getAsJsonObject();
            s.eventCursor = Math.max(s.eventCursor, e.get("seq").getAsLong());
            switch (e.get("kind").getAsString()) {
                case "message": {
                    ArrayList<ZIMGenMessage> list = get(e, "messages", MESSAGES);
                    // isOfflineMessage is always false in this stub: the cursor set at login skips
                    // every event queued before it, so messages that arrived while the user was
                    // away are never reported here. The ZIM SDK uses this flag to mark such
                    // messages when it delivers them after a login.
                    ZIMGenMessageReceivedInfo info = new ZIMGenMessageReceivedInfo();
                    String from = e.get("fromID").getAsString();
                    if (e.get("conversationType").getAsInt() == GROUP) {
                        callbacks.onGroupMessageReceived(s.handle, list, info, from);
                    } else {
                        callbacks.onPeerMessageReceived(s.handle, list, info, from);
                    }
                    break;
                }
                case "conversation":
                    callbacks.onConversationChanged(s.handle, get(e, "conversations", CHANGES));
                    break;
                case "unread":
                    callbacks.onConversationTotalUnreadMessageCountUpdated(s.handle, e.get("totalUnread").getAsInt());
                    break;
                default:
                    break;
            }
        }
    }

    public static void updateUser(long handle, String userName, String userAvatarUrl, int seq) {
        Fail fail = e -> {
            if (userName != null) callbacks.onUserNameUpdated(handle, userName, e, seq);
            else callbacks.onUserAvatarUpdated(handle, userAvatarUrl, e, seq);
        };
        run(handle, s -> {
            call(s, "updateUser", body("userName", userName, "userAvatarUrl", userAvatarUrl));
            fail.report(ok());
        }, fail);
    }

    public static void queryUsersInfo(long handle, ArrayList<String> userIDs, int seq) {
        run(handle, s -> {
            JsonObject req = new JsonObject();
            req.add("userIDs", GSON.toJsonTree(userIDs));
            JsonObject out = call(s, "users", req);
            callbacks.onUsersInfoQueried(handle, get(out, "users", FULL_USERS), get(out, "errorUsers", ERROR_USERS), ok(), seq);
        }, e -> callbacks.onUsersInfoQueried(handle, new ArrayList<>(), new ArrayList<>(), e, seq));
    }

    // ---------------------------------------------------------------- conversations

    public static void queryConversationList(long handle, long nextOrderKey, int count, int seq) {
        run(handle, s -> {
            JsonObject req = new JsonObject();
            req.addProperty("nextOrderKey", nextOrderKey);
            req.addProperty("count", count);
            JsonObject out = call(s, "conversations", req);
            callbacks.onConversationListQueried(handle, get(out, "conversations", CONVERSATIONS), ok(), seq);
        }, e -> callbacks.onConversationListQueried(handle, new ArrayList<>(), e, seq));
    }

    public static void queryConversation(long handle, String conversationID, int type, int seq) {
        run(handle, s -> {
            JsonObject req = body("conversationID", conversationID);
            req.addProperty("type", type);
            JsonObject out = call(s, "conversation", req);
            callbacks.onConversationQueried(handle, get(out, "conversation", ZIMGenConversation.class), ok(), seq);
        }, e -> callbacks.onConversationQueried(handle, null, e, seq));
    }

    public static void queryTotalUnread(long handle, int seq) {
        run(handle, s -> {
            JsonObject out = call(s, "totalUnread", new JsonObject());
            callbacks.onConversationTotalUnreadCountQueried(handle, out.get("count").getAsInt(), ok(), seq);
        }, e -> callbacks.onConversationTotalUnreadCountQueried(handle, 0, e, seq));
    }

    /**
     * clearUnread, deleteConversation, pin (value: Boolean) and notification (value: Integer
     * status): each answers with the conversation id and type.
     */
    public static void conversationOp(long handle, String op, String conversationID, int type, Object value, int seq) {
        Fail fail = e -> {
            switch (op) {
                case "clearUnread":
                    callbacks.onConversationUnreadMessageCountCleared(handle, conversationID, type, e, seq);
                    break;
                case "deleteConversation":
                    callbacks.onConversationDeleted(handle, conversationID, type, e, seq);
                    break;
                case "pin":
                    callbacks.onConversationPinnedStateUpdate(handle, conversationID, type, e, seq);
                    break;
                default:
                    callbacks.onConversationNotificationStatusSet(handle, conversationID, type, e, seq);
                    break;
            }
        };
        run(handle, s -> {
            JsonObject req = body("conversationID", conversationID);
            req.addProperty("type", type);
            if (value instanceof Boolean) req.addProperty("isPinned", (Boolean) value);
            if (value instanceof Integer) req.addProperty("status", (Integer) value);
            call(s, op, req);
            fail.report(ok());
        }, fail);
    }

    // ---------------------------------------------------------------- messages

    public static void sendMessage(long handle, ZIMGenMessage message, int seq) {
        Session session = sessions.get(handle);
        if (session != null && callbacks != null) {
            // Attached: the message is in the local list while it is on its way.
            callbacks.onMessageAttach(handle, message, seq);
        }
        run(handle, s -> {
            JsonObject req = new JsonObject();
            req.add("message", GSON.toJsonTree(message));
            JsonObject out = call(s, "send", req);
            callbacks.onMessageSent(handle, ok(), get(out, "message", ZIMGenMessage.class), seq);
        }, e -> {
            message.sentStatus = 2;
            callbacks.onMessageSent(handle, e, message, seq);
        });
    }

    public static void queryHistory(long handle, String conversationID, int type, long nextMessageSeq, int count, int seq) {
        run(handle, s -> {
            JsonObject req = body("conversationID", conversationID);
            req.addProperty("type", type);
            req.addProperty("nextMessageSeq", nextMessageSeq);
            req.addProperty("count", count);
            JsonObject out = call(s, "history", req);
            callbacks.onMessageQueried(handle, conversationID, type, get(out, "messages", MESSAGES), ok(), seq);
        }, e -> callbacks.onMessageQueried(handle, conversationID, type, new ArrayList<>(), e, seq));
    }

    // ---------------------------------------------------------------- groups

    public static void createGroup(long handle, String groupID, String groupName, String groupAvatarUrl, ArrayList<String> userIDs, int seq) {
        run(handle, s -> {
            JsonObject req = body("groupID", groupID, "groupName", groupName, "groupAvatarUrl", groupAvatarUrl);
            req.add("userIDs", GSON.toJsonTree(userIDs));
            JsonObject out = call(s, "createGroup", req);
            callbacks.onGroupCreated(handle, get(out, "group", ZIMGenFullGroupInfo.class), get(out, "members", MEMBERS),
                    get(out, "errorUsers", ERROR_USERS), ok(), seq);
        }, e -> callbacks.onGroupCreated(handle, null, new ArrayList<>(), new ArrayList<>(), e, seq));
    }

    /** joinGroup, leaveGroup, groupInfo and groupMembers (count and nextFlag page the members). */
    public static void groupOp(long handle, String op, String groupID, int count, int nextFlag, int seq) {
        Fail fail = e -> {
            switch (op) {
                case "joinGroup":
                    callbacks.onGroupJoined(handle, null, e, seq);
                    break;
                case "leaveGroup":
                    callbacks.onGroupLeft(handle, groupID, e, seq);
                    break;
                case "groupInfo":
                    callbacks.onGroupInfoQueried(handle, null, e, seq);
                    break;
                default:
                    callbacks.onGroupMemberListQueried(handle, groupID, new ArrayList<>(), 0, e, seq);
                    break;
            }
        };
        run(handle, s -> {
            JsonObject req = body("groupID", groupID);
            req.addProperty("count", count);
            req.addProperty("nextFlag", nextFlag);
            JsonObject out = call(s, op, req);
            switch (op) {
                case "joinGroup":
                    callbacks.onGroupJoined(handle, get(out, "group", ZIMGenFullGroupInfo.class), ok(), seq);
                    break;
                case "leaveGroup":
                    callbacks.onGroupLeft(handle, groupID, ok(), seq);
                    break;
                case "groupInfo":
                    callbacks.onGroupInfoQueried(handle, get(out, "group", ZIMGenFullGroupInfo.class), ok(), seq);
                    break;
                default:
                    callbacks.onGroupMemberListQueried(handle, groupID, get(out, "members", MEMBERS),
                            out.get("nextFlag").getAsInt(), ok(), seq);
                    break;
            }
        }, fail);
    }
}
