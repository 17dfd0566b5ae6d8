/*
 * Reads the pay parameters that the payment server hands over as a small XML document, e.g.
 * <xml><AppId>..</AppId><PrepayId>..</PrepayId>...</xml>, into a map of element name to text.
 */
package ctrip.android.pay.view;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;

public class PullCtripXML {

    /**
     * Puts the text of every element of {@code xml} into {@code map} under the element's name and
     * returns the map; null when the text is empty or is not XML.
     */
    public static HashMap<String, String> getValueMapl(String xml, HashMap<String, String> map) {
        if (TextUtils.isEmpty(xml) || map == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if (name != null && !TextUtils.isEmpty(parser.getText().trim())) {
                        map.put(name, parser.getText().trim());
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            return null;
        }
        return map;
    }

    /** The QQ wallet's signature document, read the same way. */
    public static HashMap<String, String> getValueMaplToQQWallet(String signature, HashMap<String, String> map) {
        return getValueMapl(signature, map);
    }
}
