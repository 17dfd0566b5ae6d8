/*
 * Pairs a url string with an untyped data object. Each accessor and toString first offers the call
 * to the handler that ASMUtils.getInterface returns for a fixed key and the method's index (getUrl
 * 1, getData 2, setData 3, setUrl 4, toString 5), and touches the fields only when none is
 * returned.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class ProgressFetchBean {
    private String url;

    private Object data;

    public Object getData() {
        if (ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 2) != null) {
            // No cast is needed here, since both the handler's result and the field are Object.
            return ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 2).accessFunc(2, new Object[0], this);
        }
        return data;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 1) != null) {
            return (String) ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 1).accessFunc(1, new Object[0], this);
        }
        return url;
    }

    public void setData(Object data) {
        if (ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 3) != null) {
            ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 3).accessFunc(3, new Object[]{data}, this);
            // The early return leaves data unchanged whenever the handler takes the call.
            return;
        }
        this.data = data;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 4) != null) {
            ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 4).accessFunc(4, new Object[]{url}, this);
            return;
        }
        this.url = url;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 5) != null) {
            return (String) ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 5).accessFunc(5, new Object[0], this);
        }
        // data is concatenated through its own toString, or shown as null when unset, and unlike
        // url it is not wrapped in quotes.
        return "ProgressFetchBean{" +
                "url='" + url + '\'' +
                ", data=" + data +
                '}';
    }
}
