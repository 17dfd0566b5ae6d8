/*
 * Describes one contact with an id, name, phone number, sort key and email. Two contacts are equal
 * when their numbers match, whatever their other fields hold. Several methods turn null strings
 * into "", so callers and toString see empty text rather than null. Each method first asks
 * ASMUtils.getInterface for an object under this class's key and the method's index, and sends the
 * call to its accessFunc when one exists.
 */
package com.ctrip.ct.leoma.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

public class ContactBean {

    private String id;
    private String name;
    private String number;
    /**
     * Starts as "", but setSortKey stores whatever it receives, null included.
     */
    private String sortKey = "";
    private String email;

    @Override
    public boolean equals(Object object) {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",12) != null) {
            return (boolean) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",12).accessFunc(12,new Object[]{object},this);
        }
        // TextUtils.equals treats two nulls as equal, so two contacts whose numbers were never set
        // count as equal. The other side's number is read through getNumber(), which may be
        // forwarded, while this side reads the field directly. Any object that is not a
        // ContactBean, null included, gives false.
        return !(object instanceof ContactBean) ? false :
                TextUtils.equals(((ContactBean) object).getNumber(), this.number);
    }

    public String getEmail() {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",7) != null) {
            return (String) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",7).accessFunc(7,new Object[]{},this);
        }
        // Stores "" in place of null, so after the first call the field itself is never null.
        // Unlike setName and setNumber, setEmail does not convert null.
        if (email == null) {
            email = "";
        }
        return email;
    }

    public String getId() {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",9) != null) {
            return (String) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",9).accessFunc(9,new Object[]{},this);
        }
        return id;
    }

    public String getName() {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",1) != null) {
            return (String) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",1).accessFunc(1,new Object[]{},this);
        }
        return name;
    }

    public String getNumber() {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",3) != null) {
            return (String) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",3).accessFunc(3,new Object[]{},this);
        }
        return number;
    }

    public String getSortKey() {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",5) != null) {
            return (String) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",5).accessFunc(5,new Object[]{},this);
        }
        return sortKey;
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",11) != null) {
            return (int) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",11).accessFunc(11,new Object[]{},this);
        }
        // Depends only on the number, matching equals.
        return number == null ? 0 : number.hashCode();
    }

    public void setEmail(String email) {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",8) != null) {
            ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",8).accessFunc(8,new Object[]{email},this);
            return;
        }
        this.email = email;
    }

    public void setId(String id) {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",10) != null) {
            ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",10).accessFunc(10,new Object[]{id},this);
            return;
        }
        this.id = id;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",2) != null) {
            ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",2).accessFunc(2,new Object[]{name},this);
            return;
        }
        // null becomes "" here, so getName returns null only if setName was never called and
        // toString has not run.
        this.name = (name == null) ? "" : name;
    }

    public void setNumber(String number) {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",4) != null) {
            ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",4).accessFunc(4,new Object[]{number},this);
            return;
        }
        this.number = (number == null) ? "" : number;
    }

    public void setSortKey(String sortKey) {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",6) != null) {
            ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",6).accessFunc(6,new Object[]{sortKey},this);
            return;
        }
        this.sortKey = sortKey;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",13) != null) {
            return (String) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf",13).accessFunc(13,new Object[]{},this);
        }
        StringBuilder builder = new StringBuilder();
        // toString also writes "" back into null fields, so calling it changes what getName and
        // getNumber return afterwards. For example, name "A", number "100" and email null give
        // "A♀100♀" and leave email set to "".
        if (name == null)
            name = "";
        if (number == null)
            number = "";
        if (email == null)
            email = "";
        return builder
                .append(name + "♀")
                .append(number + "♀")
                .append(email)
                .toString();
    }
}
