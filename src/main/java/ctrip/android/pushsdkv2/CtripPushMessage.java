/*
 * Holds one received push message's display fields and its extra key-value data, exposing them
 * through getters. All fields except the deep link are fixed at construction; getDeepLink may fill
 * the link in later from the data map. Each getter first defers to an ASMUtils replacement when
 * one is registered.
 */
package ctrip.android.pushsdkv2;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Map;

public class CtripPushMessage {

    private final String title;
    private final String body;
    /**
     * Not final because getDeepLink overwrites it with the fallback taken from data.
     */
    private String jurl;
    private final String color;
    private final String icon;
    private final String sound;
    /**
     * Stored as the reference passed to the constructor and returned as-is by getData, so changes
     * made through either side are visible to both.
     */
    private final Map<String,String> data;

    public CtripPushMessage(String title, String body, String deepLink, String color, String icon, String sound, Map<String, String> data) {
        this.title = title;
        this.body = body;
        this.jurl = deepLink;
        this.color = color;
        this.icon = icon;
        this.sound = sound;
        this.data = data;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("c8153e0e4ba71c36c7113e78bd786fac", 1) != null) {
            return (String) ASMUtils.getInterface("c8153e0e4ba71c36c7113e78bd786fac", 1).accessFunc(1, new Object[0], this);
        }
        return this.title;
    }

    public String getBody() {
        if (ASMUtils.getInterface("c8153e0e4ba71c36c7113e78bd786fac", 2) != null) {
            return (String) ASMUtils.getInterface("c8153e0e4ba71c36c7113e78bd786fac", 2).accessFunc(2, new Object[0], this);
        }
        return this.body;
    }

    public String getDeepLink() {
        if (ASMUtils.getInterface("c8153e0e4ba71c36c7113e78bd786fac", 3) != null) {
            return (String) ASMUtils.getInterface("c8153e0e4ba71c36c7113e78bd786fac", 3).accessFunc(3, new Object[0], this);
        }
        // A null or empty link falls back to the "jurl" entry in data and caches it. With jurl ""
        // and data holding jurl "x", the first call stores and returns "x", and later calls return
        // it directly. If data lacks the key, jurl becomes null and the lookup repeats on the next
        // call.
        if(this.jurl == null || this.jurl.length() == 0){
            if(this.data != null){
                this.jurl = this.data.get("jurl");
            }
        }
        return this.jurl;
    }

    public String getColor() {
        if (ASMUtils.getInterface("c8153e0e4ba71c36c7113e78bd786fac", 4) != null) {
            return (String) ASMUtils.getInterface("c8153e0e4ba71c36c7113e78bd786fac", 4).accessFunc(4, new Object[0], this);
        }
        return this.color;
    }

    public String getIcon() {
        if (ASMUtils.getInterface("c8153e0e4ba71c36c7113e78bd786fac", 5) != null) {
            return (String) ASMUtils.getInterface("c8153e0e4ba71c36c7113e78bd786fac", 5).accessFunc(5, new Object[0], this);
        }
        return this.icon;
    }

    public String getSound() {
        if (ASMUtils.getInterface("c8153e0e4ba71c36c7113e78bd786fac", 6) != null) {
            return (String) ASMUtils.getInterface("c8153e0e4ba71c36c7113e78bd786fac", 6).accessFunc(6, new Object[0], this);
        }
        return this.sound;
    }

    public Map<String, String> getData() {
        if (ASMUtils.getInterface("c8153e0e4ba71c36c7113e78bd786fac", 7) != null) {
            return (Map<String, String>) ASMUtils.getInterface("c8153e0e4ba71c36c7113e78bd786fac", 7).accessFunc(7, new Object[0], this);
        }
        return this.data;
    }
}
