/*
 * Opens SimpleWebViewActivity on a help page, sends it a Business.voip_call message listing two
 * hotlines with VoIP turned off, and checks the call sheet that appears. The sheet must show the
 * CN and OTHER rows, hide the HK row, show the CN number, and a tap on the CN row must start a
 * dial intent for that number. forgetPages empties ActivityStack after each test so no page
 * carries over.
 */
package com.ctrip.ct.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Customer hotline: a page's call sheet (Leoma Business.voip_call) lists the region hotlines; tapping one dials it (no VoIP for it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class HotlineJobTest {

    @After
    public void forgetPages() {
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void hotlineIsDialed() {
        // The url extra names the page; setup() brings the activity to resumed so its fragment
        // manager can host the dialog.
        FragmentActivity page = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Help")).setup().get();

        // Two call types, CN and OTHER, both with enableVoIP false; no HK entry is sent, which is
        // why rl_hk must stay GONE below.
        Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler("Business.voip_call",
                "{\"callType\":[{\"enableVoIP\":false,\"nativeCall\":{\"type\":\"CN\",\"number\":\"95010\",\"remark\":\"24h\"}},"
                        + "{\"enableVoIP\":false,\"nativeCall\":{\"type\":\"OTHER\",\"number\":\"+86 21 0000 0000\"}}]}"), null);
        // Runs the posted work so the sheet is attached under the tag VoIPCallDialogFragment
        // before it is looked up.
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("VoIPCallDialogFragment");
        View view = sheet.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_cn).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_other).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rl_hk).getVisibility());
        assertEquals("95010", ((TextView) view.findViewById(R.id.tv_cn_number)).getText().toString());
        // The tap gives ACTION_DIAL with tel:95010: the number goes to the phone dialler, and the
        // remark does not reach the URI.
        view.findViewById(R.id.rl_cn).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95010", dial.getDataString());
    }
}
