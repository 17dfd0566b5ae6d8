/*
 * Holds three strings for one caller: an app id, a secret key and a cipher text. Each getter and
 * setter first asks ASMUtils.getInterface for a handler under the class key and its own index.
 * When a handler is returned, the call goes through accessFunc with the arguments and this, and
 * the field is neither read nor written. Getters use the odd indexes 1, 3 and 5, and setters use
 * the even ones 2, 4 and 6, paired as appId, secretKey and cipherTxt.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class ValidateInfo {
    private String appId;
    private String secretKey;
    private String cipherTxt;

    public String getAppId() {
        // A non-null handler replaces the whole getter, and its result is cast to String.
        if (ASMUtils.getInterface("871369d6a17e2ebbf3da8daa3e03483e",1) != null){
           return (String)ASMUtils.getInterface("871369d6a17e2ebbf3da8daa3e03483e",1).accessFunc(1,new Object[0],this);
        }
        return appId;
    }

    public String getCipherTxt() {
        if (ASMUtils.getInterface("871369d6a17e2ebbf3da8daa3e03483e",5) != null){
           return (String)ASMUtils.getInterface("871369d6a17e2ebbf3da8daa3e03483e",5).accessFunc(5,new Object[0],this);
        }
        return cipherTxt;
    }

    public String getSecretKey() {
        if (ASMUtils.getInterface("871369d6a17e2ebbf3da8daa3e03483e",3) != null){
           return (String)ASMUtils.getInterface("871369d6a17e2ebbf3da8daa3e03483e",3).accessFunc(3,new Object[0],this);
        }
        return secretKey;
    }

    public void setAppId(String appId) {
        if (ASMUtils.getInterface("871369d6a17e2ebbf3da8daa3e03483e",2) != null){
            // Because of the return that follows, a forwarded call leaves the field at its
            // previous value.
            ASMUtils.getInterface("871369d6a17e2ebbf3da8daa3e03483e",2).accessFunc(2,new Object[]{appId},this);
            return;
        }
        this.appId = appId;
    }

    public void setCipherTxt(String cipherTxt) {
        if (ASMUtils.getInterface("871369d6a17e2ebbf3da8daa3e03483e",6) != null){
            ASMUtils.getInterface("871369d6a17e2ebbf3da8daa3e03483e",6).accessFunc(6,new Object[]{cipherTxt},this);
            return;
        }
        this.cipherTxt = cipherTxt;
    }

    public void setSecretKey(String secretKey) {
        if (ASMUtils.getInterface("871369d6a17e2ebbf3da8daa3e03483e",4) != null){
            ASMUtils.getInterface("871369d6a17e2ebbf3da8daa3e03483e",4).accessFunc(4,new Object[]{secretKey},this);
            return;
        }
        this.secretKey = secretKey;
    }
}
