/*
 * A process-wide, synchronized map from a string id to a CTImageEditConfig, used to pass a config
 * to another component by id instead of inside an Intent.
 */
package ctrip.business.pic.edit;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class CTImageEditDataHolder {

    /**
     * Its value matches the Intent extra name under which the opener stores the id.
     */
    public static final String TAG = "tag";

    /**
     * Static, so entries stay until clear() is called or the same id is stored again.
     */
    private static Map<String, CTImageEditConfig> sDataHolder = new HashMap();

    public static synchronized void clear() {
        if (ASMUtils.getInterface("5164ec067c66f6acd6da22a84d1f7e61", 3) != null) {
            ASMUtils.getInterface("5164ec067c66f6acd6da22a84d1f7e61", 3).accessFunc(3, new Object[0], null);
        } else {
            sDataHolder.clear();
        }
    }

    public static synchronized CTImageEditConfig get(String id) {
        if (ASMUtils.getInterface("5164ec067c66f6acd6da22a84d1f7e61", 2) != null) {
            return (CTImageEditConfig) ASMUtils.getInterface("5164ec067c66f6acd6da22a84d1f7e61", 2).accessFunc(2, new Object[]{id}, null);
        }
        return sDataHolder.get(id);
    }

    /**
     * Putting a second config under an existing id replaces the first one.
     */
    public static synchronized void put(String id, CTImageEditConfig ctImageEditConfig) {
        if (ASMUtils.getInterface("5164ec067c66f6acd6da22a84d1f7e61", 1) != null) {
            ASMUtils.getInterface("5164ec067c66f6acd6da22a84d1f7e61", 1).accessFunc(1, new Object[]{id, ctImageEditConfig}, null);
        } else {
            sDataHolder.put(id, ctImageEditConfig);
        }
    }
}
