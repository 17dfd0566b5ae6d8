/*
 * Holds nine values as a plain mutable bean: an order number, two int settings and six strings,
 * read and written through paired getters and setters and rendered by toString. Every method first
 * asks ASMUtils.getInterface for a handler keyed by the same fixed string and that method's own
 * index. When one comes back, the call goes to its accessFunc with the arguments packed in an
 * Object array and this as the receiver, and the method's own body is skipped. Indices run in
 * pairs, getter odd and setter even: OrderNumber 1 and 2, MapType 3 and 4, on through cacheVersion
 * 17 and 18, with toString at 19.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class ProgressData {
    private String OrderNumber;

    private int MapType;

    private String CorpPayType;

    private String pu;

    private String language;

    private String GE;

    private int Site;

    private String token;

    private String cacheVersion;

    /**
     * Leaves every String field null and both int fields 0 until a setter runs.
     */
    public ProgressData() {
        super();
    }

    public String getCacheVersion() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 17) != null) {
            // The handler's result is returned as the value, so the field is not read on this
            // path.
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 17).accessFunc(17, new Object[0], this);
        }
        // Reached only when getInterface returns null for index 17.
        return cacheVersion;
    }

    public String getCorpPayType() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 5) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 5).accessFunc(5, new Object[0], this);
        }
        return CorpPayType;
    }

    public String getGE() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 11) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 11).accessFunc(11, new Object[0], this);
        }
        return GE;
    }

    public String getLanguage() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 9) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 9).accessFunc(9, new Object[0], this);
        }
        return language;
    }

    public int getMapType() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 3) != null) {
            // The Integer cast is unboxed to int here, so a handler that returns null makes this
            // getter throw NullPointerException rather than return 0.
            return (Integer) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 3).accessFunc(3, new Object[0], this);
        }
        return MapType;
    }

    public String getOrderNumber() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 1) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 1).accessFunc(1, new Object[0], this);
        }
        return OrderNumber;
    }

    public String getPu() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 7) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 7).accessFunc(7, new Object[0], this);
        }
        return pu;
    }

    public int getSite() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 13) != null) {
            // Same unboxing as getMapType: a null from the handler throws instead of yielding 0.
            return (Integer) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 13).accessFunc(13, new Object[0], this);
        }
        return Site;
    }

    public String getToken() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 15) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 15).accessFunc(15, new Object[0], this);
        }
        return token;
    }

    public void setCacheVersion(String cacheVersion) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 18) != null) {
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 18).accessFunc(18, new Object[]{cacheVersion}, this);
            // Returning here means the field keeps its old value whenever a handler takes the
            // call.
            return;
        }
        this.cacheVersion = cacheVersion;
    }

    public void setCorpPayType(String corpPayType) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 6) != null) {
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 6).accessFunc(6, new Object[]{corpPayType}, this);
            return;
        }
        CorpPayType = corpPayType;
    }

    public void setGE(String ge) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 12) != null) {
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 12).accessFunc(12, new Object[]{ge}, this);
            return;
        }
        GE = ge;
    }

    public void setLanguage(String language) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 10) != null) {
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 10).accessFunc(10, new Object[]{language}, this);
            return;
        }
        // Unlike the capitalized fields, language, pu, token and cacheVersion are assigned through
        // this because the parameter shares the field's name.
        this.language = language;
    }

    public void setMapType(int mapType) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 4) != null) {
            // The int is boxed because accessFunc takes an Object array; index 4 pairs with
            // getMapType's 3.
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 4).accessFunc(4, new Object[]{new Integer(mapType)}, this);
            return;
        }
        MapType = mapType;
    }

    public void setOrderNumber(String orderNumber) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 2) != null) {
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 2).accessFunc(2, new Object[]{orderNumber}, this);
            return;
        }
        OrderNumber = orderNumber;
    }

    public void setPu(String pu) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 8) != null) {
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 8).accessFunc(8, new Object[]{pu}, this);
            return;
        }
        this.pu = pu;
    }

    public void setSite(int site) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 14) != null) {
            // Boxed like setMapType, under index 14 paired with getSite's 13.
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 14).accessFunc(14, new Object[]{new Integer(site)}, this);
            return;
        }
        Site = site;
    }

    public void setToken(String token) {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 16) != null) {
            ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 16).accessFunc(16, new Object[]{token}, this);
            return;
        }
        this.token = token;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 19) != null) {
            return (String) ASMUtils.getInterface("1f2da5c6f022279b198cbd00004f2497", 19).accessFunc(19, new Object[0], this);
        }
        // Built by string concatenation, so a null String field prints as 'null' inside its quotes
        // and the ints print as decimal numbers. For example, OrderNumber "A1" and MapType 2 with
        // nothing else set gives ProgressData{OrderNumber='A1', MapType=2, CorpPayType='null',
        // ..., Site=0, ...}. The token is included like every other field.
        return "ProgressData{" +
                "OrderNumber='" + OrderNumber + '\'' +
                ", MapType=" + MapType +
                ", CorpPayType='" + CorpPayType + '\'' +
                ", pu='" + pu + '\'' +
                ", language='" + language + '\'' +
                ", GE='" + GE + '\'' +
                ", Site=" + Site +
                ", token='" + token + '\'' +
                ", cacheVersion='" + cacheVersion + '\'' +
                '}';
    }
}
