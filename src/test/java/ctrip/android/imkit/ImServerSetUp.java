package ctrip.android.imkit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import ctrip.android.chat.helper.event.ChatEventManager;
import ctrip.android.http.HttpConfig;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.manager.CTIMCustomerServiceManager;
import ctrip.android.imkit.widget.chat.ChatUserQAMessageHolder;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.foundation.FoundationSetUp;
import server.StandInServer;

/**
 * The set-up the IM chat tests share: the app's libraries started, the stand-in server with its
 * services (a test adds its own routes before connect), the app's HTTP and the IM SDK on it, and
 * an account signed in at it.
 */
public final class ImServerSetUp {

    private ImServerSetUp() {
    }

    /** Starts the app's libraries and a stand-in server with its services, knowing accounts (account to password). */
    public static StandInServer start(Map<String, String> accounts) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8888", "00000000000000000000");
        return StandInServer.startWithServices(0, accounts);
    }

    /** start, connect and signIn in one: the server knowing only account, which is signed in at it. */
    public static StandInServer signedIn(String account, String password) throws IOException {
        StandInServer server = start(java.util.Collections.singletonMap(account, password));
        connect(server);
        signIn(server, account, password);
        return server;
    }

    /** Points the app's HTTP at server: SOA paths by its url policy (the hosts the code names reach it through the hosts file). */
    public static void gatewayTo(StandInServer server) {
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
    }

    /** Points the app's HTTP at server and starts the IM SDK. */
    public static void connect(StandInServer server) {
        gatewayTo(server);
        IMSDK.init(RuntimeEnvironment.getApplication(), new IMSDKOptions(), "5112", null);
    }

    /** Signs account in at the server's AccountInfo/Login and gives its token to the IM login, as a restored session. */
    public static void signIn(StandInServer server, String account, String password) throws IOException {
        IMLoginManager.instance().restore(new IMLoginInfo(account, token(server, account, password)));
    }

    /** The sign-in token the server's AccountInfo/Login gives account. */
    public static String token(StandInServer server, String account, String password) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/AccountInfo/Login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"Account\":\"" + account + "\",\"Password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return com.alibaba.fastjson.JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("Response").getString("token");
    }

    /** Opens the chat of gid (business type bizType, 0 for a plain chat) as ChatActivity. */
    public static ActivityController<ChatActivity> openChat(String gid, int bizType, ConversationType type) {
        return Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.BuildIntent(RuntimeEnvironment.getApplication(), gid, bizType, type)).setup();
    }

    /**
     * A host page starts the service chat of bizType (CTIMCustomerServiceManager.startCustomerService);
     * gives the ChatActivity intent it starts, once the start is answered.
     */
    public static Intent serviceChatIntent(String bizType) throws InterruptedException {
        return serviceChatIntent(bizType, null);
    }

    /** serviceChatIntent for the chat group groupId the host page names (the stand-in keeps it as the group). */
    public static Intent serviceChatIntent(String bizType, String groupId) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CTIMCustomerServiceManager.RequestModel model = new CTIMCustomerServiceManager.RequestModel();
        model.bizType = bizType;
        model.groupId = groupId;
        AtomicReference<Object> started = new AtomicReference<>();
        CTIMCustomerServiceManager.startCustomerService(host, model, (code, options, e) -> started.set(code));
        waitFor(() -> started.get() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Opens the service chat of bizType as a host page starts it (serviceChatIntent). */
    public static ActivityController<ChatActivity> openServiceChat(String bizType) throws InterruptedException {
        return Robolectric.buildActivity(ChatActivity.class, serviceChatIntent(bizType)).setup();
    }

    /** The chat page ChatActivity shows. */
    @SuppressWarnings("unchecked")
    public static <F> F page(ActivityController<ChatActivity> chat) {
        return (F) chat.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Hands the IM a text sender sent now in the chat of gid (as a received message, id messageId). */
    public static void receiveText(String gid, ConversationType type, String messageId, String sender, String text) {
        receive(gid, type, messageId, sender, ctrip.android.imlib.sdk.model.IMTextMessage.obtain(text), false);
    }

    /** Hands the IM a message sender sent now in the chat of gid, stored first (as the IM's receive path does) when stored. */
    public static void receive(String gid, ConversationType type, String messageId, String sender,
                               ctrip.android.imlib.sdk.model.IMMessageContent content, boolean stored) {
        ctrip.android.imlib.sdk.model.IMMessage received = ctrip.android.imlib.sdk.model.IMMessage.obtain(gid, type, content);
        received.setMessageId(messageId);
        received.setSenderJId(sender);
        received.setMessageDirection(ctrip.android.imlib.sdk.constant.MessageDirection.RECEIVE);
        received.setSentTime(System.currentTimeMillis());
        if (stored) {
            ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore.instance().insertMessage(received);
        }
        ctrip.android.imlib.sdk.manager.MessageCenter.notifyMessage(RuntimeEnvironment.getApplication(), 1, false, false, received);
    }

    /**
     * The robot chat's set-up on a started server (its IM+ service keeps a chat that a host page
     * started with the robot, see serviceChatIntent): the app's HTTP and the robot's production gateway go to it,
     * alice (pw-a) is signed in, and the host's event helper (CTIMInit.initHelpers) carries the cards'
     * taps to the page. Undo with closeRobotChat.
     */
    public static void robotChat(StandInServer server) throws IOException {
        connect(server);
        signIn(server, "alice", "pw-a");
        CTIMHelperHolder.setEventHelper(new ChatEventManager());
    }

    /** Undoes robotChat and closes the chat and the server; the answer cards' cache is emptied. */
    public static void closeRobotChat(ActivityController<ChatActivity> chat, StandInServer server) {
        close(chat, server);
        CTIMHelperHolder.setEventHelper(null);
        ChatUserQAMessageHolder.clearCacheModels();
    }

    /** Runs the main looper until done holds (at most ~30 s: the server answers on its own threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Lays list out at once (the test's paused looper may hold the list's layout frame back); true for use in waitFor. */
    public static boolean layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return true;
    }

    /** The first text view under view showing text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Closes the chat (its polling stops with it), signs out and stops the server. */
    public static void close(ActivityController<ChatActivity> chat, StandInServer server) {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        IMLoginManager.instance().reset();
        server.close();
    }

    /**
     * Serves the IM mobile config category (JSON content) from the server, fetches the app's mobile
     * configs and gives the IM its host config helper (undo with CTIMHelperHolder.setMobileConfigHelper(null)).
     */
    public static void mobileConfig(StandInServer server, String category, String content) throws InterruptedException {
        server.<server.soa.MobileConfigService>service("18088/json/getMobileConfigs").put("Android", category, content);
        java.util.concurrent.atomic.AtomicReference<Boolean> configs = new java.util.concurrent.atomic.AtomicReference<>();
        ctrip.android.service.mobileconfig.CtripMobileConfigManager.sendGetMobileConfigs(configs::set);
        waitFor(() -> configs.get() != null);
        ctrip.android.imbridge.CTIMHelperHolder.setMobileConfigHelper(new ctrip.android.chat.helper.mobileconfig.ChatMobileConfigManager());
    }
}
