/*
 * Drives the AI customer-service chat end to end under Robolectric against a local StandInServer
 * and an XmppServer. setUp starts the server, routes the robot-message path to a RobotService that
 * knows one question and its answer, points the gateway and the IM navigation config at the two
 * servers, binds IMService and starts the IM connection. Each test signs alice in through signIn,
 * opens a service chat with bizType "1300", waits until the page reports robot mode, then acts on
 * the page and checks either the chat list or the requests the server recorded. Replies arrive on
 * other threads, so every wait idles the main looper and sleeps between checks.
 */
package ctrip.android.imkit.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.chat.helper.map.ChatMapHelper;
import ctrip.android.chat.helper.map.LocChooseActivity;
import ctrip.android.chat.helper.map.LocationChoiceJobTest;
import ctrip.android.chat.helper.map.POIListAdapter;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.manager.CTIMCustomerServiceManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.IMService;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMCoreConfigManager;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.location.LocatingTestState;
import server.StandInServer;
import server.im.ImPlusService;
import server.im.RobotService;
import server.im.XmppServer;

/**
 * Jobs "robot message request" and "AI customer-service chat (robot answers first)": in the AI
 * service chat, a typed question goes to the IM+ robot (the production gateway, at its own host, which
 * the hosts file points at the stand-in); the robot's answer comes back over the IM
 * connection (XMPP) as the group's message and is shown in the chat; the chat stays in the session
 * the IM+ service holds. A location the user sends there goes to the robot too.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotAnswerJobTest {
    /**
     * Records every request it receives; the tests read those records back through awaitRequest,
     * received and service.
     */
    private StandInServer server;
    /**
     * Port 0 lets the XMPP server take any free port; the chosen port is read back through getPort
     * and written into the navigation config below.
     */
    private XmppServer xmpp;
    private ActivityController<ChatActivity> chat;
    /**
     * Only the location test opens the chooser, so tearDown checks it for null.
     */
    private ActivityController<LocChooseActivity> chooser;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // alice with password pw-a is the only account the server knows; signIn must use the same
        // pair to get a token.
        server = ImServerSetUp.start(Collections.singletonMap("alice", "pw-a"));
        xmpp = new XmppServer(server, 0);
        // RobotService is given the XMPP server so that it can push its answer over the IM
        // connection; teach pairs the exact question text with its answer, and the first test
        // types exactly that question.
        server.route(RobotService.SEND_ROBOT_MESSAGE, new RobotService(xmpp).teach("When is check-in?", "Check-in is from 14:00."));
        // Sends the app's gateway requests to this server, which is why the first test can read
        // the host header that the app used.
        ImServerSetUp.gatewayTo(server);
        // the IM navigation config points at the XMPP stand-in
        ImServerSetUp.mobileConfig(server, "IMCoreConfig",
                "{\"navi\":{\"host\":\"127.0.0.1\",\"port\":" + xmpp.getPort() + ",\"domain\":\"127.0.0.1\"}}");
        // Robolectric binds no real services by itself; registering the binder from a set-up
        // IMService under its ComponentName lets the SDK's bindService call connect to it
        // in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                Robolectric.setupService(IMService.class).onBind(null));
        IMSDK.init(app, new IMSDKOptions(), "5112", null);
        IMConnectManager.instance().setContext(app);
        IMConnectManager.instance().startIMService();
        // Runs the main-looper tasks queued by startIMService, such as the service connection
        // callbacks, before any test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // The chooser is closed first because it was opened on top of the chat.
        if (chooser != null) {
            chooser.pause().stop().destroy();
        }
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        // Map helper, location state, login and mobile-config helper are process-wide, so each is
        // cleared here or it would carry into the next test.
        CTIMHelperHolder.setMapHelper(null);
        LocatingTestState.reset();
        IMSDK.getService(IMLoginService.class).logout(null);
        CTIMHelperHolder.setMobileConfigHelper(null);
        // the navigation config (this test's XMPP port) isn't kept for the next test
        IMCoreConfigManager.instance().reset();
        // The XMPP server is closed before the server it was created on.
        xmpp.close();
        server.close();
    }

    /**
     * Polls up to 600 rounds of 50 ms, about 30 seconds, idling the main looper each round so
     * callbacks posted there can run. It fails with "no answer" if the reference is still null,
     * and otherwise returns the value; for example, a callback that fires during the third round
     * returns after about 150 ms.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 600 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    /**
     * Depth-first search for the first TextView whose text is exactly "Send"; contentEquals
     * compares the characters of any CharSequence, spanned or not. It returns null when there is
     * none, and callers click the result directly, so a missing button shows up as a
     * NullPointerException.
     */
    private static TextView sendButton(View view) {
        if (view instanceof TextView && "Send".contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = sendButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The login callback may run off the main thread, so its code is passed back through an
     * AtomicReference and read with await.
     */
    private void signIn() throws Exception {
        AtomicReference<IMResultCallBack.ErrorCode> login = new AtomicReference<>();
        IMSDK.getService(IMLoginService.class).login(new IMLoginInfo("alice", ImServerSetUp.token(server, "alice", "pw-a")),
                (code, result, e) -> login.set(code));
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, await(login));
    }

    @Test
    public void typedQuestionIsAnsweredByTheRobotInTheChat() throws Exception {
        signIn();

        // the service chat as a web page starts it (conversation_start)
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        CTIMCustomerServiceManager.RequestModel model = new CTIMCustomerServiceManager.RequestModel();
        model.bizType = "1300";
        AtomicReference<IMResultCallBack.ErrorCode> started = new AtomicReference<>();
        // The start must report SUCCESS before the started intent is read below; otherwise there
        // is no chat intent to build the activity from.
        CTIMCustomerServiceManager.startCustomerService(web, model, (code, opened, e) -> started.set(code));
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, await(started));
        chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(web).getNextStartedActivity()).setup();
        AIGroupChatFragment page = ImServerSetUp.page(chat);
        // Robot mode is switched on asynchronously once the session is set up, so the test waits
        // for it before typing.
        ImServerSetUp.waitFor(() -> page.isChatRobotMode);
        assertTrue(page.isChatRobotMode);

        page.chatMessageInputBar.setInputText("When is check-in?");
        sendButton(page.chatMessageInputBar).performClick();

        AtomicReference<ImkitChatMessage> answer = new AtomicReference<>();
        // Same bounds as await, but the answer is a row in the list and not a callback value, so
        // the adapter is scanned in every round; if several rows match, the last one wins.
        for (int i = 0; i < 600 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (ImkitChatMessage row : page.chatRecyclerAdapter.getMessages()) {
                if ("Check-in is from 14:00.".equals(ChatRecyclerAdapter.displayText(row))) {
                    answer.set(row);
                }
            }
        }
        assertNotNull(answer.get());
        assertEquals(MessageDirection.RECEIVE, answer.get().getMessageDirection());
        assertEquals("robot-1300", answer.get().getSenderJId());
        // awaitRequest with index 0 reads the first recorded sendRobotMessage request, and its
        // host header shows which host the app addressed.
        assertEquals("m.example", server.awaitRequest("sendRobotMessage", 0).header("host"));  // the production gateway
        // the question is sent (the robot's reply came) in the chat's session
        ImServerSetUp.waitFor(() -> page.chatRecyclerAdapter.getMessages().stream().anyMatch(row -> "When is check-in?".equals(
                ChatRecyclerAdapter.displayText(row)) && row.getSendStatus() == ctrip.android.imlib.sdk.constant.MessageSendStatus.SENT));
        // The session id kept by the page must equal the current session that the IM+ service
        // holds for this chat id.
        assertEquals(server.<ImPlusService>service(ImPlusService.START_CHAT).currentSid(page.chatId), page.customAI_sessionId);
    }

    @Test
    public void aLocationSentInTheRobotChatReachesTheRobot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh location manager, granted location permissions and a device fix at fixed
        // coordinates give the chooser a position to search near.
        LocatingTestState.freshManager(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocatingTestState.deviceFixAt(app, 31.2304, 121.4737);
        // tearDown clears this map helper again.
        CTIMHelperHolder.setMapHelper(new ChatMapHelper(app));  // as CTIMInit gives it
        signIn();
        chat = ImServerSetUp.openServiceChat("1300");
        AIGroupChatFragment page = ImServerSetUp.page(chat);
        ImServerSetUp.waitFor(() -> page.isChatRobotMode);

        // '+', Location: the chooser sends the place it picked near the device
        chooser = LocationChoiceJobTest.choose(chat, page);
        androidx.recyclerview.widget.RecyclerView places = chooser.get().findViewById(com.ctrip.ct.R.id.location_pois);
        // The list fills asynchronously; the test waits until an adapter exists and has a selected
        // place, then keeps that place's title.
        LocationChoiceJobTest.await(() -> places.getAdapter() != null && ((POIListAdapter) places.getAdapter()).currentSelected != null);
        String place = ((POIListAdapter) places.getAdapter()).currentSelected.title;
        // Clicking right_text confirms the chosen place, which sends it into the chat.
        chooser.get().findViewById(com.ctrip.ct.R.id.right_text).performClick();

        // the robot is asked with the place the chat sent
        java.util.function.Predicate<StandInServer.Received> located = r -> r.path.endsWith("sendRobotMessage")
                && "LOCATION".equals(r.json().getJSONObject("robotItem").getString("robotCommand"))
                && r.json().getJSONObject("robotItem").getString("userMessage").contains(place);
        ImServerSetUp.waitFor(() -> server.received().stream().anyMatch(located));
        assertTrue(server.received().stream().anyMatch(located));
    }

    @Test
    public void resentQuestionCardIsMarkedSentWhenTheRobotTakesIt() throws Exception {
        signIn();
        chat = ImServerSetUp.openServiceChat("1300");
        AIGroupChatFragment page = ImServerSetUp.page(chat);
        ImServerSetUp.waitFor(() -> page.isChatRobotMode);

        // a question card that failed to go out; the user resends it
        IMMessage card = IMMessage.obtain(page.chatId, ConversationType.GROUP_CHAT,
                IMCustomMessage.obtain("{\"title\":\"When is check-in?\",\"action\":\"CBZ06\",\"ext\":{}}"));
        // These fields make the card look like one the current account sent that failed: direction
        // SEND and status ERROR.
        card.setLocalId("card-1");
        card.setSenderJId(IMSDK.getService(IMLoginService.class).currentAccount());
        card.setMessageDirection(MessageDirection.SEND);
        card.setSendStatus(MessageSendStatus.ERROR);
        page.reSendChatMessage(card, false);

        // The resend updates the status on this same object, so the test can poll card directly
        // instead of the list.
        ImServerSetUp.waitFor(() -> card.getSendStatus() == MessageSendStatus.SENT);
        assertEquals(MessageSendStatus.SENT, card.getSendStatus());
    }
}
