/*
 * Checks three URL helpers under Robolectric, which supplies the Android Uri class. isCRNURL
 * accepts a URL only when it carries both a module name and a type equal to 1, with the parameter
 * names matched whether written in mixed or lower case. getValueMap turns a deep link's query into
 * a map. addFromFlagForURL adds the from-native-page flag only to URLs on one host.
 */
package ctrip.foundation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CtripURLUtilTest {

    @Test
    public void crnUrlNeedsModuleNameAndTypeOne() {
        assertTrue(CtripURLUtil.isCRNURL("/rn_train/main.js?CRNModuleName=TrainCRN&CRNType=1"));
        assertTrue(CtripURLUtil.isCRNURL("http://127.0.0.1:5389/index.android.bundle?crnmodulename=corp&crntype=1"));
        assertFalse(CtripURLUtil.isCRNURL("/rn_train/main.js?CRNModuleName=TrainCRN&CRNType=0"));
        // A type of 1 alone is not enough: without a module name the URL is refused.
        assertFalse(CtripURLUtil.isCRNURL("https://m.ctrip.com/webapp/hotel/?CRNType=1"));
    }

    @Test
    public void deepLinkQueryBecomesMap() {
        HashMap<String, String> params = CtripURLUtil.getValueMap(Uri.parse("ctrip://wireless/h5?uatype=WeChat&needguid=1&url=a%26b"));
        assertEquals("WeChat", params.get("uatype"));
        assertEquals("1", params.get("needguid"));
        // %26 is decoded to an ampersand inside the value, so the url parameter is not split at
        // it.
        assertEquals("a&b", params.get("url"));
    }

    @Test
    public void fromFlagGoesBeforeFragmentOfGroupUrlsOnly() {
        // The flag is appended to the query and placed before the fragment, so the fragment stays
        // last.
        assertEquals("https://m.ctrip.com/webapp/x/index.html?a=1&from_native_page=1#/list",
                CtripURLUtil.addFromFlagForURL("https://m.ctrip.com/webapp/x/index.html?a=1#/list"));
        assertEquals("https://m.ctrip.com/p?from_native_page=1",
                CtripURLUtil.addFromFlagForURL("https://m.ctrip.com/p?from_native_page=1"));
        // A URL on another host comes back unchanged.
        assertEquals("https://example.org/p", CtripURLUtil.addFromFlagForURL("https://example.org/p"));
    }
}
