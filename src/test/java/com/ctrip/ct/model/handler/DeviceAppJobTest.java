package com.ctrip.ct.model.handler;

import android.content.ClipboardManager;
import android.content.Context;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Device services that pages reach through the Leoma bridge: copy to clipboard, clear the app cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DeviceAppJobTest {

    private static Object call(String handler, Object data) {
        return Leoma.getInstance().LeomaInterActionDispatcher(
                LeomaHandlerGenerator.getInstance().generateLeomaHandler(handler, data), null);
    }

    @Test
    public void pageTextGoesToTheClipboard() {
        call("DeviceApp.copy_to_paste_board", "ORDER-42");
        ClipboardManager clipboard = (ClipboardManager) CorpConfig.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ORDER-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clearingTheCacheDropsThePageSession() {
        call("NativeStorage.session_set", Collections.singletonMap("draft", "D-1"));
        assertTrue(String.valueOf(call("NativeStorage.session_get", "draft")).contains("D-1"));

        call("DeviceApp.app_clear_cache", null);

        assertFalse(String.valueOf(call("NativeStorage.session_get", "draft")).contains("D-1"));
    }
}
