package ctrip.business.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.reactnative.utils.RNUtils;

/**
 * The outside-link job: a CRN link opens the React Native container through the bus, a link of
 * another app is handed to whatever handles ACTION_VIEW, and the handler activity closes either way.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentUriHandlerActivityTest {

    private IntentUriHandlerActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        IntentUriHandlerActivity activity = Robolectric.buildActivity(IntentUriHandlerActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void crnLinkOpensTheRnContainerOtherLinksGoToTheSystem() {
        BusManager.init(new BusInit());
        String crn = "ctrip://wireless/rn_train/main.js?CRNModuleName=TrainCRN&CRNType=1";
        Intent started = shadowOf(open(crn)).getNextStartedActivity();
        assertEquals(crn, started.getStringExtra(RNUtils.CRNURL_KEY));

        started = shadowOf(open("geo:31.2,121.5?q=hotel")).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("geo:31.2,121.5?q=hotel", started.getDataString());
    }
}
