/*
 * Checks what clicking a push does when no home page is open yet. PushDispatchActivity is built
 * from the click intent, and the test inspects the activity it records as started. For a
 * server-channel corp push, that is BusinessActivity, carrying the push's action flag and address.
 * A payload that is not JSON still leads to BusinessActivity.
 */
package com.ctrip.ct.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.corpfoundation.base.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push click: a corp push from the server channel opens the launcher with the push's page (no home page open yet). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PushClickJobTest {

    /**
     * PushDispatchActivity and the pages it starts may stay on the shared ActivityStack, so each
     * is popped to keep later tests independent.
     */
    @After
    public void forgetPages() {
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void corpPushOpensItsPageThroughTheLauncher() {
        // "fromServerChannel" marks the click as coming from the server channel, and "uri" is the
        // page the push points to.
        Intent click = new Intent(RuntimeEnvironment.getApplication(), PushDispatchActivity.class)
                .putExtra("fromServerChannel", true).putExtra("uri", "https://ct.example/m/Order/Detail?id=7");
        Activity push = Robolectric.buildActivity(PushDispatchActivity.class, click).setup().get();

        Intent next = shadowOf(push).getNextStartedActivity();
        assertEquals(BusinessActivity.class.getName(), next.getComponent().getClassName());
        // The launcher gets the push inside a "NAVIGATION_DATA" bundle: "action" tells it this is
        // a push, and "uri" is passed on unchanged.
        Bundle data = next.getBundleExtra("NAVIGATION_DATA");
        assertEquals("PUSH_INTENT_CHANNEL_FLAG", data.getString("action"));
        assertEquals("https://ct.example/m/Order/Detail?id=7", data.getString("uri"));
    }

    /** A push whose payload is no JSON still takes the user on: the launcher opens, as for a push without one. */
    @Test
    public void pushWithoutAJsonPayloadOpensTheLauncher() {
        // The push_payload_key value "hello" cannot be parsed as JSON.
        Intent click = new Intent(Intent.ACTION_VIEW, Uri.parse("ctripcorp://push?push_payload_key=hello"),
                RuntimeEnvironment.getApplication(), PushDispatchActivity.class);
        Activity push = Robolectric.buildActivity(PushDispatchActivity.class, click).setup().get();

        Intent next = shadowOf(push).getNextStartedActivity();
        assertEquals(BusinessActivity.class.getName(), next.getComponent().getClassName());
    }
}
