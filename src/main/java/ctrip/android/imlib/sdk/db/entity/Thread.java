/*
 * Holds one thread record: a Long id, a thread ID string, a subject, three link strings and an
 * extend string. The full constructor fills all fields at once, and each setter fills one. Every
 * getter and setter first asks ASMUtils.getInterface for a handler under one fixed class key and
 * the method's own index. When a handler exists, the call goes to its accessFunc with that same
 * index, the arguments in an Object[] and this, and the field is neither read nor written here.
 * Only when the lookup returns null does the method use the field directly.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.hotfix.patchdispatcher.ASMUtils;

public class Thread {
    /**
     * Boxed Long, so it stays null after the no-arg constructor until setId or the full
     * constructor gives it a value.
     */
    private Long   id;

    private String threadID;

    private String subject;

    private String nativeLink;

    private String hybirdLink;

    private String h5Link;

    private String extend;

    /**
     * Assigns all seven fields directly rather than through the setters, so building an object
     * never consults ASMUtils; each argument, null included, is stored as given.
     */
    public Thread(Long id, String threadID, String subject, String nativeLink, String hybirdLink,
                  String h5Link, String extend) {
        this.id = id;
        this.threadID = threadID;
        this.subject = subject;
        this.nativeLink = nativeLink;
        this.hybirdLink = hybirdLink;
        this.h5Link = h5Link;
        this.extend = extend;
    }

    /**
     * Leaves every field null; callers fill them one at a time through the setters.
     */
    public Thread() {
    }

    public String getExtend() {
        // getInterface runs twice, once for the null test and once for the call, so the handler is
        // looked up again before use. The same index is passed to getInterface and to accessFunc,
        // and each method of this class has its own index from 1 through 14.
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 1) != null) {
            // The handler's result is cast to String; a non-null result of any other type throws
            // ClassCastException here.
            return (String) ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 1).accessFunc(1, new Object[0], this);
        }
        return this.extend;
    }

    public void setExtend(String extend) {
        // When a handler exists, the value is only passed on inside the Object[]; the else branch
        // is the only place the field is stored.
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 2) != null) {
            ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 2).accessFunc(2, new Object[]{extend}, this);
        } else {
            this.extend = extend;
        }
    }

    public String getH5Link() {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 3) != null) {
            return (String) ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 3).accessFunc(3, new Object[0], this);
        }
        return this.h5Link;
    }

    public void setH5Link(String h5Link) {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 4) != null) {
            ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 4).accessFunc(4, new Object[]{h5Link}, this);
        } else {
            this.h5Link = h5Link;
        }
    }

    public String getHybirdLink() {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 5) != null) {
            return (String) ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 5).accessFunc(5, new Object[0], this);
        }
        return this.hybirdLink;
    }

    public void setHybirdLink(String hybirdLink) {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 6) != null) {
            ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 6).accessFunc(6, new Object[]{hybirdLink}, this);
        } else {
            this.hybirdLink = hybirdLink;
        }
    }

    public Long getId() {
        // Indices do not follow file order: getId uses 9 and setId 10, while the nativeLink pair
        // below uses 7 and 8. Each index appears in exactly one method.
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 9) != null) {
            // Cast to Long; a null result from the handler is returned as null, the same as an
            // unset id.
            return (Long) ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 9).accessFunc(9, new Object[0], this);
        }
        return this.id;
    }

    public String getNativeLink() {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 7) != null) {
            return (String) ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 7).accessFunc(7, new Object[0], this);
        }
        return this.nativeLink;
    }

    public void setNativeLink(String nativeLink) {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 8) != null) {
            ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 8).accessFunc(8, new Object[]{nativeLink}, this);
        } else {
            this.nativeLink = nativeLink;
        }
    }

    public String getSubject() {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 11) != null) {
            return (String) ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 11).accessFunc(11, new Object[0], this);
        }
        return this.subject;
    }

    public void setSubject(String subject) {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 12) != null) {
            ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 12).accessFunc(12, new Object[]{subject}, this);
        } else {
            this.subject = subject;
        }
    }

    public String getThreadID() {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 13) != null) {
            return (String) ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 13).accessFunc(13, new Object[0], this);
        }
        return this.threadID;
    }

    public void setThreadID(String threadID) {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 14) != null) {
            ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 14).accessFunc(14, new Object[]{threadID}, this);
        } else {
            this.threadID = threadID;
        }
    }

    public void setId(Long id) {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 10) != null) {
            ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 10).accessFunc(10, new Object[]{id}, this);
        } else {
            this.id = id;
        }
    }
}
