package com.cyvalin.zimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.zimkit.common.enums.ZIMKitConversationType;
import com.cyvalin.zimkit.components.conversation.model.ZIMKitConversationModel;
import com.cyvalin.zimkit.components.conversation.viewmodel.ZIMKitConversationVM;
import com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel;
import com.cyvalin.zimkit.components.message.ui.ZIMKitMessageActivity;
import com.cyvalin.zimkit.components.message.ui.ZIMKitPrivateChatSettingActivity;
import com.cyvalin.zimkit.components.message.viewmodel.ZIMKitMessageVM;
import com.cyvalin.zimkit.services.ZIMKit;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.view.activity.my.message.ChatActivity;
import com.norvafen.roro.view.activity.my.message.ConversationActivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import im.zego.zim.ZIM;
import im.zego.zim.entity.ZIMAppConfig;
import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMGroupInfo;
import im.zego.zim.entity.ZIMTextMessage;
import im.zego.zim.entity.ZIMUserInfo;
import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.enums.ZIMErrorCode;
import im.zego.zim.enums.ZIMMessageDirection;
import im.zego.zim.enums.ZIMMessageSentStatus;
import im.zego.zim.internal.ZIMImpl;
import im.zego.zim.internal.standin.ZIMStandInServer;

import org.junit.After;
import com.torteren.lib_common.util.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Chat (IM): two users, one sends a text, the other's conversation list and chat show it, through
 * the ZIMKit classes the app calls (ZIMKit.connectUser, the conversation and message view models)
 * and the ZIM client, against the stand-in IM server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatTest {
    /**
     * Shared by every test in the class: started in startServer before any test runs and stopped
     * in stopServer after the last one.
     */
    private static ZIMStandInServer server;
    /**
     * Static so it keeps counting across tests; ids appends its next value, e.g. "alice" then
     * "bob" give "alice1" and "bob2", so users and groups never clash on the server, which keeps
     * its state between tests.
     */
    private static final AtomicInteger RUN = new AtomicInteger();
    /**
     * Holds the view models made by vm(); a class asked for twice yields the same instance until
     * the store is cleared.
     */
    private final ViewModelStore store = new ViewModelStore();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port; server.port() then reports the one it got.
        server = ZIMStandInServer.start(0);
        // Set in BeforeClass, before any test creates its client, so the client is pointed at this
        // server and polls it every 50 ms.
        System.setProperty("zego.im.server", "http://127.0.0.1:" + server.port());
        System.setProperty("zego.im.pollMillis", "50");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void tearDown() {
        // Clears the view models before disconnecting, so onCleared runs while the user they were
        // made for is still signed in.
        store.clear();
        ZIMKit.disconnectUser();
    }

    /**
     * Polls the condition until it holds or 60 s of wall time pass, then fails with an
     * AssertionError naming what it waited for.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            // Answers from network threads are posted to the paused main looper; without idling it
            // here, LiveData values and callbacks would never reach the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Gives the background threads time to progress between checks.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Both members known to the server, the first signed in and its message to the second sent. */
    private void sendOne(String me, String myName, String peer, String peerName) throws InterruptedException {
        ZIMKit.initWith(RuntimeEnvironment.getApplication(), 1L, "");
        connect(peer, peerName);
        ZIMKit.disconnectUser();
        connect(me, myName);
        ZIMKitMessageVM chat = vm(ZIMKitMessageVM.class);
        chat.init(peer, ZIMKitConversationType.ZIMKitConversationTypePeer, peerName);
        chat.sendTextMessage("hi " + peerName);
        // Waits for exactly one message with SUCCESS status; a message still sending or FAILED
        // keeps it waiting until the timeout.
        await("the send", () -> chat.messages.getValue().size() == 1
                && chat.messages.getValue().get(0).getSentStatus() == ZIMMessageSentStatus.SUCCESS);
    }

    /**
     * The callback stores the ZIMError; null means no answer yet, so the wait is on non-null, and
     * only then are the code and local user checked.
     */
    private static void connect(String userID, String name) throws InterruptedException {
        AtomicReference<ZIMError> result = new AtomicReference<>();
        ZIMKit.connectUser(userID, name, "", result::set);
        await("login of " + userID, () -> result.get() != null);
        assertEquals(ZIMErrorCode.SUCCESS, result.get().code);
        assertEquals(userID, ZIMKit.getLocalUser().getId());
    }

    /**
     * NewInstanceFactory builds the view model with its no-argument constructor.
     */
    private <T extends ViewModel> T vm(Class<T> type) {
        return new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory()).get(type);
    }

    private static String ids(String base) {
        return base + RUN.incrementAndGet();
    }

    @Test
    public void sentTextReachesTheOtherUsersConversationListAndChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZIMKit.initWith(app, 1L, "");
        String alice = ids("alice"), bob = ids("bob");
        connect(bob, "Bob");
        ZIMKit.disconnectUser();

        connect(alice, "Alice");
        ZIMKitMessageVM chat = vm(ZIMKitMessageVM.class);
        chat.init(bob, ZIMKitConversationType.ZIMKitConversationTypePeer, "Bob");
        chat.sendTextMessage("hello bob");
        await("the send", () -> {
            List<ZIMKitMessageModel> list = chat.messages.getValue();
            return list.size() == 1 && list.get(0).getSentStatus() == ZIMMessageSentStatus.SUCCESS;
        });
        // Without this clear, vm(ZIMKitMessageVM.class) below would hand back Alice's chat instead
        // of a new one for Bob.
        store.clear();
        ZIMKit.disconnectUser();

        connect(bob, "Bob");
        ZIMKitConversationVM conversations = vm(ZIMKitConversationVM.class);
        conversations.loadConversationList();
        // Exactly one row: Bob has had no conversation other than Alice's.
        await("bob's conversation list", () -> conversations.conversations.getValue().size() == 1);
        ZIMKitConversationModel row = conversations.conversations.getValue().get(0);
        assertEquals(alice, row.getConversation().conversationID);
        assertEquals("Alice", row.getName());
        assertEquals("hello bob", row.getLastMsgContent());
        // One message arrived and Bob has not yet opened the chat.
        assertEquals(Integer.valueOf(1), row.getUnReadCount());
        assertEquals(Boolean.FALSE, conversations.isListEmpty().get());

        // Opening the chat is what marks the conversation read, which the wait after the message
        // checks depends on.
        ZIMKitMessageVM bobsChat = vm(ZIMKitMessageVM.class);
        bobsChat.init(alice, ZIMKitConversationType.ZIMKitConversationTypePeer, row.getName());
        await("bob's chat with alice", () -> bobsChat.messages.getValue().size() == 1);
        ZIMKitMessageModel message = bobsChat.messages.getValue().get(0);
        assertEquals("hello bob", ((ZIMTextMessage) message.getMessage()).message);
        assertEquals(ZIMMessageDirection.RECEIVE, message.getMessage().getDirection());
        assertEquals("Alice", message.getNickName());

        // Opening the chat marks it read: the unread total the app shows drops to 0.
        await("the chat marked read", () -> conversations.conversations.getValue().get(0).getUnReadCount() == 0);
        // A count is never negative, so -1 means the callback has not run yet; its error is not
        // examined.
        AtomicInteger total = new AtomicInteger(-1);
        ZIM.getInstance().queryConversationTotalUnreadMessageCount((count, errorInfo) -> total.set(count));
        await("the unread total", () -> total.get() >= 0);
        assertEquals(0, total.get());
    }

    /** The chat list screen holds the conversation list, which shows the conversation as a row. */
    @Test
    public void theChatListScreenShowsTheConversation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String erin = ids("erin"), frank = ids("frank");
        // Frank is registered first by sendOne, and Erin's message to him is sent before Frank
        // signs in.
        sendOne(erin, "Erin", frank, "Frank");
        store.clear();
        ZIMKit.disconnectUser();

        connect(frank, "Frank");
        // Must come before the activity is built, because the screen reads its settings through
        // SPUtils.
        SPUtils.init(app, "logininfo"); // as the app's BaseApplication does; its screens read their settings there
        Activity screen = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        await("the conversation row", () -> list.getChildCount() == 1);
        assertEquals("Erin", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // A positive height shows the row was laid out, not only bound.
        assertTrue(list.getChildAt(0).getHeight() > 0);
    }

    /** A tap on a group in the chat list opens the group's chat, which shows its messages as rows with their text. */
    @Test
    public void aGroupOpensFromTheChatListWithItsMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZIMKit.initWith(app, 1L, "");
        String gina = ids("gina"), hal = ids("hal");
        connect(hal, "Hal");
        ZIMKit.disconnectUser();
        connect(gina, "Gina");
        ZIMGroupInfo group = new ZIMGroupInfo();
        group.groupID = ids("club");
        group.groupName = "Earnings club";
        AtomicReference<ZIMError> done = new AtomicReference<>();
        // Hal was signed in once above, so the server can add him as a member; the callback keeps
        // only the error.
        ZIM.getInstance().createGroup(group, Collections.singletonList(hal), (info, members, failed, e) -> done.set(e));
        await("the group", () -> done.get() != null);
        // Reset so the next wait is on the send's answer, not the group's.
        done.set(null);
        ZIM.getInstance().sendMessage(new ZIMTextMessage("welcome"), group.groupID, ZIMConversationType.GROUP, (m, e) -> done.set(e));
        await("the send", () -> done.get() != null);
        ZIMKit.disconnectUser();

        connect(hal, "Hal");
        SPUtils.init(app, "logininfo");
        Activity screen = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        await("the group row", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The row's click starts the chat through the application; the shadow records that intent,
        // and building the activity with it gives the chat the group's extras.
        Intent chat = shadowOf(app).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ZIMKitMessageActivity.class, chat).setup().get();
        RecyclerView messages = page.findViewById(R.id.rv_message);
        await("the group's message", () -> messages.getChildCount() == 1);
        TextView text = messages.getChildAt(0).findViewById(R.id.itemContentText);
        assertEquals("welcome", text.getText().toString());
        assertTrue(text.isShown() && text.getHeight() > 0);
    }

    @Test
    public void aMessageArrivingWhileOpenShowsAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZIMKit.initWith(app, 1L, "");
        String carol = ids("carol"), dave = ids("dave");
        // Carol's own client (another device) sends; Dave has the app open.
        ZIMImpl carolsDevice = new ZIMImpl(new ZIMAppConfig(), app);
        ZIMUserInfo info = new ZIMUserInfo();
        info.userID = carol;
        info.userName = "Carol";
        AtomicReference<ZIMError> login = new AtomicReference<>();
        carolsDevice.login(info, "", login::set);
        await("carol's login", () -> login.get() != null);

        connect(dave, "Dave");
        ZIMKitConversationVM conversations = vm(ZIMKitConversationVM.class);
        conversations.loadConversationList();
        // Waiting for the empty list first means the conversation can only appear later through a
        // live update, not through this initial load.
        await("dave's empty list", () -> Boolean.TRUE.equals(conversations.isListEmpty().get()));
        ZIMKitMessageVM chat = vm(ZIMKitMessageVM.class);
        // The chat is open before Carol sends, so the message must be pushed into it.
        chat.init(carol, ZIMKitConversationType.ZIMKitConversationTypePeer, "Carol");

        AtomicReference<ZIMError> sent = new AtomicReference<>();
        carolsDevice.sendMessage(new ZIMTextMessage("are you there?"), dave, ZIMConversationType.PEER, (m, e) -> sent.set(e));
        await("the message in dave's chat", () -> chat.messages.getValue().size() == 1);
        assertEquals(ZIMErrorCode.SUCCESS, sent.get().code);
        assertEquals("are you there?", ((ZIMTextMessage) chat.messages.getValue().get(0).getMessage()).message);
        // The conversation list is updated by the same arrival, with the text as its last message
        // and a time set.
        await("the conversation in dave's list", () -> conversations.conversations.getValue().size() == 1);
        assertEquals("are you there?", conversations.conversations.getValue().get(0).getLastMsgContent());
        assertNotNull(conversations.conversations.getValue().get(0).getTime());
        carolsDevice.destroy();
    }

    /** A chat opened from a member's page (toMessageActivity, which sends no title) names the member on its settings page, as its title does. */
    @Test
    public void chatSettingsNameTheMember() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String ivy = ids("ivy"), jack = ids("jack");
        // Leaves Ivy signed in with a chat to Jack, whose name the server has from his sign-in.
        sendOne(ivy, "Ivy", jack, "Jack");

        SPUtils.init(app, "logininfo");
        // A bare activity stands in for the member's page that toMessageActivity is called from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ExtendKt.toMessageActivity(this, home, jack, ZIMKitConversationType.ZIMKitConversationTypePeer);
        // The intent toMessageActivity started from home carries no title; the page must work out
        // Jack's name itself.
        ChatActivity page = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Scoped to the page, so this is the same view model instance the chat page uses.
        ZIMKitMessageVM shown = new ViewModelProvider(page).get(ZIMKitMessageVM.class);
        await("the chat's name", () -> "Jack".equals(shown.title.getValue()));
        page.findViewById(R.id.im_right).performClick();
        // The tap on im_right starts the settings page from the chat page; the shadow hands over
        // that intent.
        Activity settings = Robolectric.buildActivity(ZIMKitPrivateChatSettingActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("Jack", ((TextView) settings.findViewById(R.id.contact_name)).getText().toString());
    }

    @Test
    public void sendingToAnUnknownUserFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZIMKit.initWith(app, 1L, "");
        // A fresh id from the counter, so this Erin is not the user of the chat list test.
        connect(ids("erin"), "Erin");
        ZIMKitMessageVM chat = vm(ZIMKitMessageVM.class);
        // This id was never signed in, so the server has no such user.
        chat.init(ids("nobody"), ZIMKitConversationType.ZIMKitConversationTypePeer, "");
        chat.sendTextMessage("hi");
        await("the failed send", () -> chat.error.getValue() != null);
        assertEquals(ZIMErrorCode.USER_NOT_EXIST, chat.error.getValue().code);
        // The failed message stays in the list, marked FAILED, rather than being removed.
        assertTrue(chat.messages.getValue().get(0).getSentStatus() == ZIMMessageSentStatus.FAILED);
    }
}
