/*
 * Holds one account's name, password and optional display name, which only a constructor sets and
 * the getters read back. Each getter first asks ASMUtils for a handler under this class's key and
 * the getter's own index, and returns that handler's result instead of the field when one exists.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

public class AccountInfo {
    private String accountName;
    private String password;
    private String displayName;
    /**
     * Leaves displayName null; getDisplayName turns that into an empty string.
     */
    public AccountInfo(String accountName, String password) {
        this.accountName = accountName;
        this.password = password;
    }

    public String getAccountName() {
        if (ASMUtils.getInterface("1fb0c4aa52ce2e8ad91080c8b7c0b77a", 1) != null) {return (String) ASMUtils.getInterface("1fb0c4aa52ce2e8ad91080c8b7c0b77a", 1).accessFunc(1, new Object[]{}, this);}
        return accountName;
    }

    public String getDisplayName() {
        if (ASMUtils.getInterface("1fb0c4aa52ce2e8ad91080c8b7c0b77a", 3) != null) {return (String) ASMUtils.getInterface("1fb0c4aa52ce2e8ad91080c8b7c0b77a", 3).accessFunc(3, new Object[]{}, this);}
        // Null and empty both come back as "", so this path never hands a caller null.
        if (TextUtils.isEmpty(displayName)) {
            return "";
        }
        return displayName;
    }

    public String getPassword() {
        if (ASMUtils.getInterface("1fb0c4aa52ce2e8ad91080c8b7c0b77a", 2) != null) {return (String) ASMUtils.getInterface("1fb0c4aa52ce2e8ad91080c8b7c0b77a", 2).accessFunc(2, new Object[]{}, this);}
        return password;
    }

    public AccountInfo(String accountName, String password, String displayName) {
        this.accountName = accountName;
        this.password = password;
        if (TextUtils.isEmpty(displayName)) {
            this.displayName = "";
        } else {
            /**
             * 限制displayName长度，最多20个字符。
             */
            if (displayName.length() > 20) {
                // substring(0, 20) keeps chars 0 to 19, so a 25-char name loses its last 5 and a
                // name of exactly 20 is stored unchanged.
                this.displayName = displayName.substring(0, 20);
            } else {
                this.displayName = displayName;
            }
        }
    }
}
