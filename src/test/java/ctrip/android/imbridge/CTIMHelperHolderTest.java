/*
 * Checks that CTIMHelperHolder's UBT helper slot returns the very instance registered, and the
 * default helper whenever nothing is registered or null is set.
 */
package ctrip.android.imbridge;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.chat.helper.ubt.ChatUBTUtil;

/**
 * The helper registry: a registered helper is handed out, and without one the default helper.
 */
@RunWith(RobolectricTestRunner.class)
public class CTIMHelperHolderTest {

    @Test
    public void registeredHelperWinsAndClearingFallsBackToTheDefault() {
        // Clearing first keeps the opening check from depending on what an earlier test left in
        // the static holder.
        CTIMHelperHolder.setUbtHelper(null);
        assertTrue(CTIMHelperHolder.getUbtHelper() instanceof CTIMDefaultHelper.DefaultUBTUtil);

        ChatUBTUtil host = new ChatUBTUtil();
        CTIMHelperHolder.setUbtHelper(host);
        assertSame(host, CTIMHelperHolder.getUbtHelper());

        CTIMHelperHolder.setUbtHelper(null);
        assertTrue(CTIMHelperHolder.getUbtHelper() instanceof CTIMDefaultHelper.DefaultUBTUtil);
    }
}
