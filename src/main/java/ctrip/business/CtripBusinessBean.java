/*
 * Serializable, cloneable bean that carries a service code, charset name, json body, raw byte
 * body, cache key and processing time, with getters and setters over those fields. Every field
 * except pk, cacheKey and cachedSerializedSize is marked @NO_PERSISTENCE. Each method first looks
 * up a handler through ASMUtils under the class key and its own index; when one exists, it gets
 * the call and arguments, and its result replaces the local body. Without a handler, clean does
 * nothing and isValidate returns true.
 */
package ctrip.business;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class CtripBusinessBean implements Serializable, Cloneable {

    @NO_PERSISTENCE
    private static final long serialVersionUID = 1L;
    @NO_PERSISTENCE
    public String realServiceCode = "";
    @NO_PERSISTENCE
    public String charsetName = "";
    @NO_PERSISTENCE
    public String jsonBody = "";
    /**
     * Starts at -1, and nothing in this class changes it.
     */
    public int cachedSerializedSize = -1;
    public int pk;
    /**
     * Private and read through cacheKey() rather than a get-prefixed getter; toString leaves it
     * out.
     */
    private String cacheKey;
    @NO_PERSISTENCE
    public byte[] dataBody;
    @NO_PERSISTENCE
    private long processingDataBodyTime;

    public String cacheKey() {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 15) != null) {
            return (String) ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 15).accessFunc(15, new Object[0], this);
        }
        return cacheKey;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 3) != null) {
            return ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 3).accessFunc(3, new Object[0], this);
        }
        // Object.clone makes a shallow copy, so the original and the copy share the same dataBody
        // array.
        return (CtripBusinessBean) super.clone();
    }

    public String getCharsetName() {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 6) != null) {
            return (String) ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 6).accessFunc(6, new Object[0], this);
        }
        return charsetName;
    }

    public byte[] getDataBody() {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 11) != null) {
            return (byte[]) ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 11).accessFunc(11, new Object[0], this);
        }
        return dataBody;
    }

    public String getJsonBody() {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 8) != null) {
            return (String) ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 8).accessFunc(8, new Object[0], this);
        }
        return jsonBody;
    }

    public long getProcessingDataBodyTime() {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 12) != null) {
            // The handler's result comes back as a boxed Long and is unboxed here.
            return ((Long) ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 12).accessFunc(12, new Object[0], this)).longValue();
        }
        return processingDataBodyTime;
    }

    public String getRealServiceCode() {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 4) != null) {
            return (String) ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 4).accessFunc(4, new Object[0], this);
        }
        return realServiceCode;
    }

    public void setCacheKey(String cacheKey) {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 16) != null) {
            ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 16).accessFunc(16, new Object[]{cacheKey}, this);
        } else {
            this.cacheKey = cacheKey;
        }
    }

    public void setCharsetName(String charsetName) {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 7) != null) {
            ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 7).accessFunc(7, new Object[]{charsetName}, this);
        } else {
            this.charsetName = charsetName;
        }
    }

    public void setDataBody(byte[] dataBody) {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 10) != null) {
            ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 10).accessFunc(10, new Object[]{dataBody}, this);
        } else {
            this.dataBody = dataBody;
        }
    }

    public void setJsonBody(String jsonBody) {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 9) != null) {
            ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 9).accessFunc(9, new Object[]{jsonBody}, this);
        } else {
            this.jsonBody = jsonBody;
        }
    }

    public void setProcessingDataBodyTime(long processingDataBodyTime) {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 13) != null) {
            // The long is boxed so it can travel in the Object array passed to the handler.
            ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 13).accessFunc(13, new Object[]{new Long(processingDataBodyTime)}, this);
        } else {
            this.processingDataBodyTime = processingDataBodyTime;
        }
    }

    public void setRealServiceCode(String realServiceCode) {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 5) != null) {
            ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 5).accessFunc(5, new Object[]{realServiceCode}, this);
        } else {
            this.realServiceCode = realServiceCode;
        }
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 14) != null) {
            return (String) ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 14).accessFunc(14, new Object[0], this);
        }
        // Prints service code, charset, json body, cached size and pk; dataBody, cacheKey and
        // processing time are not included.
        StringBuilder append = new StringBuilder().append("CtripBusinessBean{").append("realServiceCode='").append(this.realServiceCode).append('\'').append(", charsetName='").append(this.charsetName).append('\'').append(", jsonBody='").append(this.jsonBody).append('\'').append(", cachedSerializedSize=").append(this.cachedSerializedSize).append(", pk=").append(this.pk).append('}');
        return append.toString();
    }


    /**
     * With no handler the method does nothing, leaving subclasses to supply any cleanup by
     * overriding it.
     */
    public void clean() {
        if (ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 1) != null) {
            ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 1).accessFunc(1, new Object[0], this);
        }
    }

    public boolean isValidate() {
        // True unless a handler is present, in which case its Boolean result is unboxed and
        // returned.
        return ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 2) != null ? ((Boolean) ASMUtils.getInterface("fa0f60822123128843a6436ae35c20b4", 2).accessFunc(2, new Object[0], this)).booleanValue() : true;
    }
}
