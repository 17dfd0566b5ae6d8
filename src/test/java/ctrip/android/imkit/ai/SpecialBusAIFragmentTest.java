/*
 * Opens a ChatActivity for a special-bus service chat (bizType 1302) whose options carry a trip as
 * JSON in aiOrderStr, then checks the page built from that trip. setUp starts a server with no
 * accounts and connects the SDK to it, and tearDown closes the activity and the server through
 * ImServerSetUp.close. The test finds the fragment in android.R.id.content, compares three text
 * views with fields of the JSON, and clicks the call icon to check the dial intent it starts.
 */
package ctrip.android.imkit.ai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.R;
import server.StandInServer;

/**
 * Job "special-bus trip card, call the driver": a special-bus service chat opened with its trip
 * shows the trip's title, start and end, and the call button dials the driver.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialBusAIFragmentTest {
    private StandInServer server;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        // An empty account map is enough because this test never signs in.
        server = ImServerSetUp.start(Collections.<String, String>emptyMap());
        ImServerSetUp.connect(server);
    }

    @After
    public void tearDown() {
        // the page's status polling stops with it
        ImServerSetUp.close(chat, server);
    }

    @Test
    public void tripCardShowsTheRouteAndCallsTheDriver() {
        ChatActivity.Options options = new ChatActivity.Options();
        options.chatId = "bus-group-1";
        options.bizType = 1302;
        // Fields the page is checked against: title goes to tv_order_title, ext.departaddress to
        // tv_order_start, ext.arriveaddress to tv_order_end, and ext.drivermobile becomes the
        // number in the dial intent.
        options.aiOrderStr = "{\"title\":\"Airport transfer\",\"cid\":\"7001\",\"ctype\":\"ORD\","
                + "\"ext\":{\"departaddress\":\"Hotel Lobby\",\"arriveaddress\":\"Terminal 2\",\"drivermobile\":\"13800000000\"}}";
        chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.BuildIntent(RuntimeEnvironment.getApplication(), options)).setup();
        ChatActivity activity = chat.get();
        // Lets the work the fragment posts while starting up finish before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        View page = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals("Airport transfer", ((TextView) page.findViewById(R.id.tv_order_title)).getText().toString());
        assertEquals("Hotel Lobby", ((TextView) page.findViewById(R.id.tv_order_start)).getText().toString());
        assertEquals("Terminal 2", ((TextView) page.findViewById(R.id.tv_order_end)).getText().toString());
        View call = page.findViewById(R.id.img_call);
        assertEquals(View.VISIBLE, call.getVisibility());

        call.performClick();
        // The click starts its activity from the application, so the intent is read from the
        // application's shadow; its data is the tel: URI built from drivermobile.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }
}
