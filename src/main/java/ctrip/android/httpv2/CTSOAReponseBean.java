/*
 * Models the status envelope of a SOA service response: the Ack result, error entries, key/value
 * extensions and a timestamp. isSOASuccess reads Ack. getSAuth looks up one extension by its Id.
 * toString serializes the two lists with fastjson so they can be logged.
 */
package ctrip.android.httpv2;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;

@ProguardKeep
public class CTSOAReponseBean<T> {
    public String Ack;
    public List<SOAReponseErrors> Errors;
    public List<SOAReponseExtension> Extension;
    public String Timestamp;

    @ProguardKeep
    public static class SOAReponseErrors {
        public String ErrorClassification;
        public String ErrorCode;
        public String Message;
        public String SeverityCode;
    }

    @ProguardKeep
    public static class SOAReponseExtension {
        public String Id;
        public String Value;
    }

    /**
     * Scans Extension in order and returns the Value of the first entry whose Id equals "sauth".
     * Returns null when the list is null or when no entry matches.
     */
    public String getSAuth() {
        if (ASMUtils.getInterface("62f1407568b9b4c966c6a9b7159fec82", 2) != null) {
            return (String) ASMUtils.getInterface("62f1407568b9b4c966c6a9b7159fec82", 2).accessFunc(2, new Object[0], this);
        } else if (this.Extension == null) {
            return null;
        } else {
            for (SOAReponseExtension ext : this.Extension) {
                if (StringUtil.equals(ext.Id, "sauth")) {
                    return ext.Value;
                }
            }
            return null;
        }
    }

    public boolean isSOASuccess() {
        if (ASMUtils.getInterface("62f1407568b9b4c966c6a9b7159fec82", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("62f1407568b9b4c966c6a9b7159fec82", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }
        // Anything other than "failure", in any letter case, counts as success. For example,
        // "Failure" gives false, while "Success" or "Warning" gives true.
        return !StringUtil.equalsIgnoreCase(this.Ack, "failure");
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("62f1407568b9b4c966c6a9b7159fec82", 3) != null) {
            return (String) ASMUtils.getInterface("62f1407568b9b4c966c6a9b7159fec82", 3).accessFunc(3, new Object[0], this);
        }
        // Both strings start empty, so a serialization failure still yields a complete string. If
        // the first call throws, the extensions part also stays empty.
        String errorsJson = "";
        String extensionsJson = "";
        try {
            errorsJson = JSON.toJSONString(this.Errors);
            extensionsJson = JSON.toJSONString(this.Extension);
        } catch (Exception e) {
            LogUtil.e("error when toString SOAResponseBean");
        }
        return "CTSOAReponseBean{Timestamp='" + this.Timestamp + '\'' + ", Ack='" + this.Ack + '\'' + ", Errors=" + errorsJson + ", Extension=" + extensionsJson + '}';
    }
}
