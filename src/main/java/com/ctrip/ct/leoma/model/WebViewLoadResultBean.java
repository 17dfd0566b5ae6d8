/*
 * Records whether a page load succeeded, along with its URL, as a plain holder with getters and
 * setters. Each accessor first defers to an ASMUtils.getInterface handler under the class key and
 * its index, 1 to 4, when one is present. In that case the field is neither read nor written.
 */
package com.ctrip.ct.leoma.model;

public class WebViewLoadResultBean {

    /**
     * Defaults to false, so a bean on which setSuccess was never called reports failure.
     */
    private boolean isSuccess;
    private String url;

    public boolean isSuccess() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 1) != null) {
            return ((Boolean) com.hotfix.patchdispatcher.ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 2) != null) {
            // The boolean reaches the handler as a Byte, 1 for true and 0 for false.
            com.hotfix.patchdispatcher.ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 2).accessFunc(2, new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isSuccess = success;
    }

    public String getUrl() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 3) != null) {
            return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 3).accessFunc(3, new Object[0], this);
        }
        return url;
    }

    public void setUrl(String url) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 4) != null) {
            // A null url is passed on as is.
            com.hotfix.patchdispatcher.ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 4).accessFunc(4, new Object[]{url}, this);
            return;
        }
        this.url = url;
    }

}
