/*
 * Exercises MessageCenterManagerV3 against a local server whose message-centre service holds a
 * service card and two categories, Orders and Promotions. mainList() calls sendGetMainList and
 * collects every callback answer, idling the main looper until the expected count arrives; with
 * the kept flag set, the list saved on the device answers before the service does. The single test
 * reads a fresh list, takes the service down to see the kept list still answer, then deletes
 * Orders and checks that the kept list loses it.
 */
package ctrip.android.imkit.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.messagecenter.v3.MessageCenterManagerV3;
import ctrip.android.imkit.messagecenter.v3.model.NotifyInfo;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import server.StandInServer;
import server.im.MessageCenterService;

/**
 * Job "message centre": the main list comes from the message-centre service with each category's
 * unread count (number or dot) summed onto the service card; the last good list is kept on the
 * device and answers first the next time (also when the service fails); a deleted category
 * leaves that kept list.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterV3JobTest {
    private StandInServer server;
    /**
     * Handle on the server's message-centre service, used to take it down during the test.
     */
    private MessageCenterService messageCenter;

    @Before
    public void setUp() throws Exception {
        BaseContextUtil.setContext(RuntimeEnvironment.getApplication());
        server = ImServerSetUp.start(Collections.<String, String>emptyMap());
        // The message-centre service (10612) holds a service card and two categories.
        messageCenter = server.<MessageCenterService>service(MessageCenterService.MAIN_MSG_LIST)
                .service(1, "Service", 0, false).category(11, "Orders", 3, true).category(12, "Promotions", 2, false);
        ImServerSetUp.connect(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Up to 1200 rounds of 25 ms, about 30 s, idling the looper so callbacks posted to the
        // main thread run; the assert fails if nothing arrived.
        for (int i = 0; i < 1200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull(result.get());
        return result.get();
    }

    /** The answers of one main-list call, in arrival order (the kept list first, then the service's). */
    private List<Object[]> mainList(boolean withKept, int answers) throws InterruptedException {
        // A concurrent list, since the callback may add answers while the loop below reads the
        // size.
        List<Object[]> got = new CopyOnWriteArrayList<>();
        MessageCenterManagerV3.sendGetMainList(withKept, (code, info, e) -> got.add(new Object[]{code, info}));
        for (int i = 0; i < 1200 && got.size() < answers; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Exactly the expected number of answers must have arrived; a timeout fails here.
        assertEquals(answers, got.size());
        return got;
    }

    @Test
    public void mainListIsSummedKeptAndLosesADeletedCategory() throws Exception {
        // Without the kept list, only the service answers, once.
        NotifyInfo fresh = (NotifyInfo) mainList(false, 1).get(0)[1];
        assertEquals(2, fresh.nonServiceList.size());
        assertEquals("Orders", fresh.nonServiceList.get(0).getTitle());
        // Summed onto the service card: Orders' 3 goes to the number total and Promotions' 2 to
        // the dot total.
        assertEquals(3, fresh.serviceMessage.otherUnreadNumCount);
        assertEquals(2, fresh.serviceMessage.otherUnreadDotCount);

        // With the service down, the kept list answers first with SUCCESS and the service call
        // then answers FAILED, so two answers are awaited.
        messageCenter.down(true);
        List<Object[]> offline = mainList(true, 2);
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, offline.get(0)[0]);
        assertEquals(2, ((NotifyInfo) offline.get(0)[1]).nonServiceList.size());
        assertEquals(IMResultCallBack.ErrorCode.FAILED, offline.get(1)[0]);

        AtomicReference<IMResultCallBack.ErrorCode> deleted = new AtomicReference<>();
        // Deletes category 11; the request sent to the server must carry TypeID 11.
        MessageCenterManagerV3.deleteMessageCenterInfoV3(11, "Orders", (code, o, e) -> deleted.set(code));
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, await(deleted));
        assertEquals(11, server.received().stream().filter(r -> r.path.endsWith("DeleteAppMessages"))
                .findFirst().get().json().getIntValue("TypeID"));
        // The first of the two answers is the kept copy, which now holds only Promotions.
        NotifyInfo kept = (NotifyInfo) mainList(true, 2).get(0)[1];
        assertEquals(1, kept.nonServiceList.size());
        assertEquals("Promotions", kept.nonServiceList.get(0).getTitle());
    }
}
