/*
 * Drives IntentUriHandlerActivity with ACTION_VIEW intents under Robolectric and checks which
 * intent each finished activity started next. The helper open builds and creates the activity and
 * asserts it is already finishing, so every case checks both the route and the close. The CRN case
 * needs the bus initialised first. The h5 case needs a context and a registered schema handler,
 * and it removes that handler from the static list afterwards so later tests don't see it.
 */
package ctrip.business.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.ctrip.ct.corpfoundation.crn.CommonSchemaHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.android.view.h5.view.H5Container;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.schema.CtripSchemaUtil;

/**
 * The outside-link job: a CRN link opens the React Native container through the bus, an h5 link
 * opens its page in the H5 container through the app's schema handler, a link of another app is
 * handed to whatever handles ACTION_VIEW, and the handler activity closes either way.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentUriHandlerActivityTest {

    /**
     * Only create() runs, so the routing has to happen in onCreate; the finishing assertion
     * applies to every link passed in here.
     */
    private IntentUriHandlerActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        IntentUriHandlerActivity activity = Robolectric.buildActivity(IntentUriHandlerActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void crnLinkOpensTheRnContainerOtherLinksGoToTheSystem() {
        // The bus is set up before the link is opened, because the CRN route is expected to reach
        // the container through it.
        BusManager.init(new BusInit());
        String crn = "ctrip://wireless/rn_train/main.js?CRNModuleName=TrainCRN&CRNType=1";
        Intent started = shadowOf(open(crn)).getNextStartedActivity();
        // The whole CRN link, query included, must arrive unchanged in the CRNURL_KEY extra.
        assertEquals(crn, started.getStringExtra(RNUtils.CRNURL_KEY));

        // A geo link is no app link, so it falls through to a plain ACTION_VIEW carrying the same
        // data string.
        started = shadowOf(open("geo:31.2,121.5?q=hotel")).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("geo:31.2,121.5?q=hotel", started.getDataString());
    }

    @Test
    public void h5LinkOpensItsPageOrTheInstalledPackagesPageInTheH5Container() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        CommonSchemaHandler schema = new CommonSchemaHandler();  // the start-up's (BaseLibsInit.initFoundation)
        // Registration adds to a static list that all tests share; the finally block removes
        // exactly this instance.
        CtripSchemaUtil.addSchemaHandler(schema);
        try {
            String page = "https://127.0.0.1:9/webapp/help/index.html?from=mapping";
            // The page URL is Base64-encoded without line wraps into the url parameter, and the H5
            // container must receive it decoded and unchanged.
            String link = "ctrip://wireless/h5?url=" + Base64.encodeToString(page.getBytes(), Base64.NO_WRAP) + "&type=5";
            Intent started = shadowOf(open(link)).getNextStartedActivity();
            assertEquals(H5Container.class.getName(), started.getComponent().getClassName());
            assertEquals(page, started.getStringExtra(H5Container.URL_LOAD));

            // With page and path instead of url, the target is the hybrid module URL of path "car"
            // followed by the page; as the expected value shows, "&oid=7" stays after the
            // "#detail" fragment while path is dropped.
            started = shadowOf(open("ctrip://wireless/h5?page=index.html#detail&path=car&oid=7")).getNextStartedActivity();
            assertEquals(H5Container.class.getName(), started.getComponent().getClassName());
            assertEquals(PackageUtil.getHybridModuleURL("car") + "index.html#detail&oid=7", started.getStringExtra(H5Container.URL_LOAD));
        } finally {
            // Reflection reaches the private static handlers list, and doing this in finally keeps
            // the handler out of later tests even when an assertion fails.
            ReflectionHelpers.<List<?>>getStaticField(CtripSchemaUtil.class, "handlers").remove(schema);
        }
    }
}
