/*
 * Checks that tapping an IM order card opens its page. IMJumpActivity reads the card's bundle,
 * starts WebViewActivity with an InitFrame, stores the card's data in the page session through
 * Leoma and finishes. The session key and the activity stack are shared across tests, so tearDown
 * clears both.
 */
package com.ctrip.ct.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.InitFrame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM card -> web page: a tapped order card opens its page in the web container, with the card's data in the page session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class IMCardJobTest {

    /**
     * Pops every page still on the stack and deletes the "orderId" session entry this test writes,
     * so later tests start empty.
     */
    @After
    public void tearDown() {
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
        // Runs the same NativeStorage dispatcher the test reads through, with a session_delete
        // handler for that key.
        Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance()
                .generateLeomaHandler("NativeStorage.session_delete", new ArrayList<>(Collections.singletonList("orderId"))), null);
    }

    @Test
    public void orderCardOpensItsPage() {
        Bundle card = new Bundle();
        // The leading slash is dropped in the frame's site: "/Order/Detail?id=7" becomes
        // "Order/Detail?id=7".
        card.putString(IMJumpActivity.KEY_URL, "/Order/Detail?id=7");
        card.putString(IMJumpActivity.KEY_CHAT_ID, "group-9");
        card.putString(IMJumpActivity.KEY_DATA, "{\"orderId\":\"7\"}");
        card.putInt(IMJumpActivity.KEY_TYPE, IMJumpActivity.TYPE_ORDER);
        // The card goes in under "NAVIGATION_DATA", the extra IMJumpActivity reads.
        Activity jump = Robolectric.buildActivity(IMJumpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IMJumpActivity.class).putExtra("NAVIGATION_DATA", card)).setup().get();

        Intent next = shadowOf(jump).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        InitFrame frame = (InitFrame) next.getSerializableExtra("pageData");
        assertEquals("Order/Detail?id=7", frame.getFrame().getSite());
        // The chat id is expected in the data injected into the page.
        assertTrue(frame.getFrame().getInjectSiteData().contains("group-9"));
        Object session = Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance()
                .generateLeomaHandler("NativeStorage.session_get", "orderId"), null);
        // The card data {"orderId":"7"} is expected to be stored under "orderId" as a session
        // value holding "data":"7".
        assertTrue(String.valueOf(session).contains("\"data\":\"7\""));
        assertTrue(jump.isFinishing());
    }
}
