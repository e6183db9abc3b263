// Stand-in for the ZEGO IM cloud (the server behind the ZIM SDK) and its server API
// (zim-api.zego.im: QueryConversationList, QueryPeerMsg, QueryUserInfos, UserRegister,
// ModifyUserInfo), neither of which can be had here. A plain JDK HTTP server that keeps users,
// peer and group conversations, groups, messages and per-user event queues in memory.
// Client requests: POST /zim/<op> with a JSON body. Server API: POST /?Action=<name>&AppId=...
// signed as the app signs it. Start: ZIMStandInServer.start(port), or main (port from the first
// argument, default 18090); clients find it through ZIMStandInSettings.
package im.zego.zim.internal.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import im.zego.zim.internal.generated.ZIMGenConversation;
import im.zego.zim.internal.generated.ZIMGenConversationChangeInfo;
import im.zego.zim.internal.generated.ZIMGenErrorUserInfo;
import im.zego.zim.internal.generated.ZIMGenFullGroupInfo;
import im.zego.zim.internal.generated.ZIMGenFullUserInfo;
import im.zego.zim.internal.generated.ZIMGenGroup;
import im.zego.zim.internal.generated.ZIMGenGroupMemberInfo;
import im.zego.zim.internal.generated.ZIMGenMessage;
import im.zego.zim.internal.generated.ZIMGenUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ZIMStandInServer {

    /** Conversation types as the SDK numbers them (ZIMConversationType). */
    static final int PEER = 0;
    static final int GROUP = 2;
    static final int SEND = 0;
    static final int RECEIVE = 1;
    static final int SENT_SUCCESS = 1;
    static final int ROLE_OWNER = 1;
    static final int ROLE_MEMBER = 3;
    /** ZIMConversationEvent values. */
    static final int CONV_ADDED = 0;
    static final int CONV_UPDATED = 1;
    static final int CONV_DELETED = 3;
    /** Error codes (ZIMErrorCode values). */
    static final int ERR_FAILED = 1;
    static final int ERR_PARAM = 4;
    static final int ERR_USER = 5;
    static final int ERR_GROUP = 6;
    static final int ERR_NOT_MEMBER = 7;

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, ZIMGenUserInfo> users = new HashMap<>();
    /** userID -> (conversation key "type:id") -> that user's view of the conversation. */
    private final Map<String, Map<String, ZIMGenConversation>> conversations = new HashMap<>();
    /** Shared message store: peer "0:a|b" (ids sorted) or group "2:groupID". */
    private final Map<String, List<ZIMGenMessage>> messages = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, List<Event>> events = new HashMap<>();
    private long lastMessageID;
    private long lastEventSeq;
    private long lastOrderKey;

    private static final class Group {
        String groupID;
        String groupName = "";
        String groupAvatarUrl = "";
        String groupNotice = "";
        final Map<String, Integer> members = new LinkedHashMap<>();
    }

    /** One entry of a user's event queue, fetched by the client's poll. */
    static final class Event {
        long seq;
        String kind;            // "message", "conversation" or "unread"
        int conversationType;
        String fromID;          // peer: the sender's id; group: the group id
        List<ZIMGenMessage> messages;
        List<ZIMGenConversationChangeInfo> conversations;
        int totalUnread;
    }

    private ZIMStandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "zim-standin-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0: any free port). */
    public static ZIMStandInServer start(int port) throws IOException {
        return new ZIMStandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : ZIMStandInSettings.DEFAULT_PORT;
        ZIMStandInServer server = start(port);
        System.out.println("ZIM stand-in server on http://127.0.0.1:" + server.port());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        Object out;
        try {
            JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            if (path.startsWith("/zim/")) {
                synchronized (this) {
                    out = clientOp(path.substring(5), req);
                }
            } else {
                Map<String, String> query = query(ex.getRequestURI().getRawQuery());
                synchronized (this) {
                    out = serverApi(query, req);
                }
            }
        } catch (RuntimeException e) {
            out = error(ERR_PARAM, String.valueOf(e.getMessage()));
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toString(StandardCharsets.UTF_8.name());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("message", "");
        return m;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        }
        return out;
    }

    // ---------------------------------------------------------------- client operations

    private Object clientOp(String op, JsonObject req) {
        String userID = str(req, "userID");
        if (!"login".equals(op) && !"groupInfo".equals(op) && !"groupMembers".equals(op)
                && (userID == null || !users.containsKey(userID))) {
            return error(ERR_USER, "user not logged in: " + userID);
        }
        String convID = str(req, "conversationID");
        int convType = num(req, "type", PEER);
        Map<String, Object> out = ok();
        switch (op) {
            case "login": {
                // The token is sent to this stub but never checked, unlike the ZEGO cloud, which
                // refuses a login whose token does not verify.
                if (userID == null || userID.isEmpty()) return error(ERR_PARAM, "empty user id");
                ZIMGenUserInfo u = user(userID);
                if (str(req, "userName") != null && !str(req, "userName").isEmpty()) u.userName = str(req, "userName");
                if (str(req, "userAvatarUrl") != null && !str(req, "userAvatarUrl").isEmpty()) u.userAvatarUrl = str(req, "userAvatarUrl");
                List<Event> queue = events.computeIfAbsent(userID, k -> new ArrayList<>());
                out.put("user", full(u));
                // The client polls from here; what came before it reads from the lists.
                out.put("eventCursor", queue.isEmpty() ? 0 : queue.get(queue.size() - 1).seq);
                return out;
            }
            case "events": {
                long after = req.has("after") ? req.get("after").getAsLong() : 0;
                List<Event> list = new ArrayList<>();
                for (Event e : events.getOrDefault(userID, new ArrayList<>())) {
                    if (e.seq > after) list.add(e);
                }
                out.put("events", list);
                return out;
            }
            case "users": {
                List<ZIMGenFullUserInfo> found = new ArrayList<>();
                List<ZIMGenErrorUserInfo> missing = new ArrayList<>();
                for (String id : strings(req, "userIDs")) {
                    ZIMGenUserInfo u = users.get(id);
                    if (u == null) missing.add(new ZIMGenErrorUserInfo(id, ERR_USER));
                    else found.add(full(u));
                }
                out.put("users", found);
                out.put("errorUsers", missing);
                return out;
            }
            case "updateUser": {
                ZIMGenUserInfo u = users.get(userID);
                if (str(req, "userName") != null) u.userName = str(req, "userName");
                if (str(req, "userAvatarUrl") != null) u.userAvatarUrl = str(req, "userAvatarUrl");
                out.put("user", full(u));
                return out;
            }
            case "conversations": {
                List<ZIMGenConversation> list = new ArrayList<>(convs(userID).values());
                list.sort(Comparator.comparing((ZIMGenConversation c) -> !c.isPinned)
                        .thenComparing(c -> -c.orderKey));
                long next = req.has("nextOrderKey") ? req.get("nextOrderKey").getAsLong() : 0;
                int count = num(req, "count", 100);
                List<ZIMGenConversation> page = new ArrayList<>();
                for (ZIMGenConversation c : list) {
                    if (next > 0 && c.orderKey >= next) continue;
                    if (page.size() >= count) break;
                    page.add(c);
                }
                out.put("conversations", page);
                return out;
            }
            case "conversation": {
                ZIMGenConversation c = convs(userID).get(key(convType, convID));
                if (c == null) c = newConversation(userID, convID, convType);
                out.put("conversation", c);
                return out;
            }
            case "totalUnread":
                out.put("count", totalUnread(userID));
                return out;
            case "clearUnread": {
                ZIMGenConversation c = convs(userID).get(key(convType, convID));
                if (c != null && c.unreadMessageCount != 0) {
                    c.unreadMessageCount = 0;
                    conversationChanged(userID, c, CONV_UPDATED);
                }
                return out;
            }
            case "deleteConversation": {
                ZIMGenConversation c = convs(userID).remove(key(convType, convID));
                if (c != null) conversationChanged(userID, c, CONV_DELETED);
                return out;
            }
            case "pin": {
                ZIMGenConversation c = viewOf(userID, convID, convType);
                c.isPinned = req.has("isPinned") && req.get("isPinned").getAsBoolean();
                conversationChanged(userID, c, CONV_UPDATED);
                return out;
            }
            case "notification": {
                ZIMGenConversation c = viewOf(userID, convID, convType);
                c.notificationStatus = num(req, "status", 1);
                conversationChanged(userID, c, CONV_UPDATED);
                return out;
            }
            case "send":
                return send(userID, GSON.fromJson(req.get("message"), ZIMGenMessage.class), out);
            case "history": {
                List<ZIMGenMessage> all = messages.getOrDefault(storeKey(userID, convID, convType), new ArrayList<>());
                long nextSeq = req.has("nextMessageSeq") ? req.get("nextMessageSeq").getAsLong() : 0;
                int count = num(req, "count", 30);
                // Newest first before nextMessageSeq, handed back oldest first.
                List<ZIMGenMessage> page = new ArrayList<>();
                for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
                    ZIMGenMessage m = all.get(i);
                    if (nextSeq > 0 && m.messageSeq >= nextSeq) continue;
                    page.add(0, viewFor(userID, m));
                }
                out.put("messages", page);
                return out;
            }
            case "createGroup":
                return createGroup(userID, req, out);
            case "joinGroup": {
                Group g = groups.get(str(req, "groupID"));
                if (g == null) return error(ERR_GROUP, "no such group");
                if (!g.members.containsKey(userID)) {
                    g.members.put(userID, ROLE_MEMBER);
                    ZIMGenConversation c = viewOf(userID, g.groupID, GROUP);
                    conversationChanged(userID, c, CONV_ADDED);
                }
                out.put("group", groupInfo(g, userID));
                return out;
            }
            case "leaveGroup": {
                Group g = groups.get(str(req, "groupID"));
                if (g == null) return error(ERR_GROUP, "no such group");
                g.members.remove(userID);
                ZIMGenConversation c = convs(userID).remove(key(GROUP, g.groupID));
                if (c != null) conversationChanged(userID, c, CONV_DELETED);
                out.put("groupID", g.groupID);
                return out;
            }
            case "groupInfo": {
                Group g = groups.get(str(req, "groupID"));
                if (g == null) return error(ERR_GROUP, "no such group");
                out.put("group", groupInfo(g, userID));
                return out;
            }
            case "groupMembers": {
                Group g = groups.get(str(req, "groupID"));
                if (g == null) return error(ERR_GROUP, "no such group");
                int next = num(req, "nextFlag", 0);
                int count = num(req, "count", 100);
                List<ZIMGenGroupMemberInfo> page = new ArrayList<>();
                int i = 0;
                for (Map.Entry<String, Integer> e : g.members.entrySet()) {
                    if (i++ < next) continue;
                    if (page.size() >= count) break;
                    page.add(member(e.getKey(), e.getValue()));
                }
                out.put("groupID", g.groupID);
                out.put("members", page);
                out.put("nextFlag", next + page.size() < g.members.size() ? next + page.size() : 0);
                return out;
            }
            default:
                return error(ERR_PARAM, "unknown operation " + op);
        }
    }

    private Object send(String userID, ZIMGenMessage m, Map<String, Object> out) {
        if (m == null || m.conversationID == null || m.conversationID.isEmpty()) {
            return error(ERR_PARAM, "no message or conversation");
        }
        List<String> receivers = new ArrayList<>();
        if (m.conversationType == GROUP) {
            Group g = groups.get(m.conversationID);
            if (g == null) return error(ERR_GROUP, "no such group");
            if (!g.members.containsKey(userID)) return error(ERR_NOT_MEMBER, "not a member of the group");
            receivers.addAll(g.members.keySet());
        } else if (m.conversationType == PEER) {
            if (!users.containsKey(m.conversationID)) return error(ERR_USER, "no such user");
            receivers.add(userID);
            if (!receivers.contains(m.conversationID)) receivers.add(m.conversationID);
        } else {
            return error(ERR_PARAM, "unsupported conversation type");
        }
        long now = System.currentTimeMillis();
        m.messageID = ++lastMessageID;
        m.senderUserID = userID;
        m.timestamp = now;
        m.sentStatus = SENT_SUCCESS;
        List<ZIMGenMessage> store = messages.computeIfAbsent(storeKey(userID, m.conversationID, m.conversationType), k -> new ArrayList<>());
        m.messageSeq = store.size() + 1;
        store.add(m);
        for (String r : receivers) {
            ZIMGenMessage view = viewFor(r, m);
            String convID = view.conversationID;
            ZIMGenConversation c = convs(r).get(key(m.conversationType, convID));
            int event = c == null ? CONV_ADDED : CONV_UPDATED;
            if (c == null) c = viewOf(r, convID, m.conversationType);
            c.lastMessage = view;
            c.orderKey = nextOrderKey();
            if (!r.equals(userID)) {
                c.unreadMessageCount++;
                Event e = event(r, "message");
                e.conversationType = m.conversationType;
                e.fromID = m.conversationType == GROUP ? m.conversationID : userID;
                e.messages = new ArrayList<>();
                e.messages.add(view);
            }
            conversationChanged(r, c, event);
        }
        out.put("message", viewFor(userID, m));
        return out;
    }

    private Object createGroup(String userID, JsonObject req, Map<String, Object> out) {
        String groupID = str(req, "groupID");
        if (groupID == null || groupID.isEmpty()) {
            do {
                groupID = "group" + (groups.size() + 1) + "-" + (System.nanoTime() % 100000);
            } while (groups.containsKey(groupID));
        } else if (groups.containsKey(groupID)) {
            return error(ERR_GROUP, "group exists");
        }
        Group g = new Group();
        g.groupID = groupID;
        g.groupName = str(req, "groupName") == null ? "" : str(req, "groupName");
        g.groupAvatarUrl = str(req, "groupAvatarUrl") == null ? "" : str(req, "groupAvatarUrl");
        g.members.put(userID, ROLE_OWNER);
        List<ZIMGenErrorUserInfo> missing = new ArrayList<>();
        for (String id : strings(req, "userIDs")) {
            if (users.containsKey(id)) g.members.putIfAbsent(id, ROLE_MEMBER);
            else missing.add(new ZIMGenErrorUserInfo(id, ERR_USER));
        }
        groups.put(groupID, g);
        List<ZIMGenGroupMemberInfo> members = new ArrayList<>();
        for (Map.Entry<String, Integer> e : g.members.entrySet()) {
            members.add(member(e.getKey(), e.getValue()));
            ZIMGenConversation c = viewOf(e.getKey(), groupID, GROUP);
            c.orderKey = nextOrderKey();
            conversationChanged(e.getKey(), c, CONV_ADDED);
        }
        out.put("group", groupInfo(g, userID));
        out.put("members", members);
        out.put("errorUsers", missing);
        return out;
    }

    // ---------------------------------------------------------------- state helpers

    private ZIMGenUserInfo user(String id) {
        ZIMGenUserInfo u = users.get(id);
        if (u == null) {
            u = new ZIMGenUserInfo();
            u.userID = id;
            u.userName = id;
            users.put(id, u);
        }
        return u;
    }

    private static ZIMGenFullUserInfo full(ZIMGenUserInfo u) {
        ZIMGenFullUserInfo f = new ZIMGenFullUserInfo();
        f.baseInfo = u;
        return f;
    }

    private ZIMGenGroupMemberInfo member(String id, int role) {
        ZIMGenUserInfo u = user(id);
        ZIMGenGroupMemberInfo m = new ZIMGenGroupMemberInfo();
        m.userID = id;
        m.userName = u.userName;
        m.userAvatarUrl = u.userAvatarUrl;
        m.memberRole = role;
        return m;
    }

    private ZIMGenFullGroupInfo groupInfo(Group g, String userID) {
        ZIMGenFullGroupInfo i = new ZIMGenFullGroupInfo();
        i.groupID = g.groupID;
        i.groupName = g.groupName;
        i.groupAvatarUrl = g.groupAvatarUrl;
        i.groupNotice = g.groupNotice;
        ZIMGenConversation c = userID == null ? null : convs(userID).get(key(GROUP, g.groupID));
        i.notificationStatus = c == null ? 1 : c.notificationStatus;
        return i;
    }

    private Map<String, ZIMGenConversation> convs(String userID) {
        return conversations.computeIfAbsent(userID, k -> new LinkedHashMap<>());
    }

    private static String key(int type, String id) {
        return type + ":" + id;
    }

    private static String storeKey(String userID, String convID, int type) {
        if (type == GROUP) return key(GROUP, convID);
        return userID.compareTo(convID) <= 0 ? key(PEER, userID + "|" + convID) : key(PEER, convID + "|" + userID);
    }

    /** The user's conversation, made (not yet announced) when it does not exist. */
    private ZIMGenConversation viewOf(String userID, String convID, int type) {
        String k = key(type, convID);
        ZIMGenConversation c = convs(userID).get(k);
        if (c == null) {
            c = newConversation(userID, convID, type);
            convs(userID).put(k, c);
        }
        return c;
    }

    private ZIMGenConversation newConversation(String userID, String convID, int type) {
        ZIMGenConversation c = new ZIMGenConversation();
        c.conversationID = convID;
        c.type = type;
        if (type == GROUP) {
            Group g = groups.get(convID);
            c.conversationName = g == null ? convID : g.groupName;
            c.conversationAvatarUrl = g == null ? "" : g.groupAvatarUrl;
        } else {
            ZIMGenUserInfo other = users.get(convID);
            c.conversationName = other == null ? convID : other.userName;
            c.conversationAvatarUrl = other == null ? "" : other.userAvatarUrl;
        }
        return c;
    }

    /** The stored message as the given user sees it: its conversation id and direction. */
    private ZIMGenMessage viewFor(String userID, ZIMGenMessage m) {
        ZIMGenMessage v = GSON.fromJson(GSON.toJson(m), ZIMGenMessage.class);
        if (m.conversationType == PEER && !userID.equals(m.senderUserID)) {
            v.conversationID = m.senderUserID;
        }
        v.direction = userID.equals(m.senderUserID) ? SEND : RECEIVE;
        return v;
    }

    private long nextOrderKey() {
        lastOrderKey = Math.max(lastOrderKey + 1, System.currentTimeMillis());
        return lastOrderKey;
    }

    private int totalUnread(String userID) {
        int total = 0;
        for (ZIMGenConversation c : convs(userID).values()) total += c.unreadMessageCount;
        return total;
    }

    private Event event(String userID, String kind) {
        Event e = new Event();
        e.seq = ++lastEventSeq;
        e.kind = kind;
        events.computeIfAbsent(userID, k -> new ArrayList<>()).add(e);
        return e;
    }

    /** Refreshes the conversation's name and queues the change and the new unread total. */
    private void conversationChanged(String userID, ZIMGenConversation c, int event) {
        ZIMGenConversation fresh = newConversation(userID, c.conversationID, c.type);
        c.conversationName = fresh.conversationName;
        c.conversationAvatarUrl = fresh.conversationAvatarUrl;
        Event e = event(userID, "conversation");
        e.conversations = new ArrayList<>();
        e.conversations.add(new ZIMGenConversationChangeInfo(event, c));
        event(userID, "unread").totalUnread = totalUnread(userID);
    }

    // ---------------------------------------------------------------- server API (zim-api)

    private Object serverApi(Map<String, String> q, JsonObject req) {
        Map<String, Object> out = new LinkedHashMap<>();
        String action = q.getOrDefault("Action", "");
        String expected = md5(q.getOrDefault("AppId", "") + q.getOrDefault("SignatureNonce", "")
                + ZIMStandInSettings.serverSecret() + q.getOrDefault("Timestamp", ""));
        if (!expected.equals(q.get("Signature"))) {
            out.put("Code", 100000004);
            out.put("Message", "signature mismatch");
            return out;
        }
        out.put("Code", 0);
        out.put("Message", "success");
        switch (action) {
            case "UserRegister":
            case "ModifyUserInfo": {
                JsonElement list = req.get("UserInfo");
                if (list != null && list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        String id = str(o, "UserId");
                        if (id == null || id.isEmpty()) continue;
                        if ("ModifyUserInfo".equals(action) && !users.containsKey(id)) continue;
                        ZIMGenUserInfo u = user(id);
                        if (str(o, "UserName") != null) u.userName = str(o, "UserName");
                        if (str(o, "UserAvatar") != null) u.userAvatarUrl = str(o, "UserAvatar");
                    }
                }
                return out;
            }
            case "QueryUserInfos": {
                List<Map<String, Object>> result = new ArrayList<>();
                for (String id : strings(req, "UserIds")) {
                    ZIMGenUserInfo u = users.get(id);
                    if (u == null) continue;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("UserId", u.userID);
                    item.put("UserName", u.userName);
                    item.put("UserAvatar", u.userAvatarUrl);
                    item.put("Extra", "");
                    result.add(item);
                }
                out.put("Result", result);
                return out;
            }
            case "QueryConversationList": {
                String from = q.getOrDefault("FromUserId", str(req, "FromUserId"));
                int next = Integer.parseInt(q.getOrDefault("Next", String.valueOf(num(req, "Next", 0))));
                int limit = Integer.parseInt(q.getOrDefault("Limit", String.valueOf(num(req, "Limit", 100))));
                List<ZIMGenConversation> all = new ArrayList<>(convs(from).values());
                all.sort(Comparator.comparing((ZIMGenConversation c) -> -c.orderKey));
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = next; i < all.size() && list.size() < limit; i++) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("UpdateTime", all.get(i).orderKey / 1000);
                    item.put("ConvId", all.get(i).conversationID);
                    item.put("ConvType", all.get(i).type);
                    list.add(item);
                }
                out.put("TotalCount", all.size());
                out.put("List", list);
                return out;
            }
            case "QueryPeerMsg": {
                String from = str(req, "FromUserId");
                String to = str(req, "ToUserId");
                if (from == null || to == null) {
                    out.put("Code", ERR_PARAM);
                    out.put("Message", "FromUserId and ToUserId are needed");
                    return out;
                }
                int next = num(req, "Next", 0);
                int limit = num(req, "Limit", 100);
                List<ZIMGenMessage> all = messages.getOrDefault(storeKey(from, to, PEER), new ArrayList<>());
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = next; i < all.size() && list.size() < limit; i++) {
                    ZIMGenMessage m = all.get(i);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("MsgTime", m.timestamp / 1000);
                    item.put("Sender", m.senderUserID);
                    item.put("MsgType", String.valueOf(m.type));
                    item.put("MsgBody", m.message == null ? "" : m.message);
                    item.put("MsgSeq", m.messageSeq);
                    item.put("Payload", m.extendedData == null ? "" : m.extendedData);
                    item.put("IsEempy", m.message == null || m.message.isEmpty() ? 1 : 0);
                    list.add(item);
                }
                out.put("TotalCount", all.size());
                out.put("List", list);
                return out;
            }
            default:
                out.put("Code", ERR_PARAM);
                out.put("Message", "unknown Action " + action);
                return out;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
