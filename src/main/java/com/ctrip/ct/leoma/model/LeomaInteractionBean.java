/*
 * Carries one interaction: an int kind, the View it came from, an arbitrary payload, handler and
 * callback names, and a nested LogInfo with an id, a source and raw text. Every accessor, and
 * toString, first asks ASMUtils.getInterface for an object under a fixed class key and the
 * method's own index. When one comes back, the call goes to its accessFunc with that index, the
 * arguments boxed in an Object array, and this; its result replaces the method body. LogInfo alone
 * also moves through an Android Parcel, written and read in one fixed field order.
 */
package com.ctrip.ct.leoma.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class LeomaInteractionBean implements Serializable {
    /**
     * Interaction kinds with values 1, 2 and 3; nothing in this class checks InterAction against
     * them, so setInterAction stores any int as given.
     */
    public static final int SyncJSCore = 1;
    public static final int AsyncJSCore = 2;
    public static final int AsyncAjax = 3;
    private int InterAction;
    /**
     * Transient, so Java serialization leaves the view out: a bean read back from a stream has
     * webView null until setWebView is called again.
     */
    private transient View webView;
    private Object Data;
    private String Handler;
    private String CallBack;
    //日志相关信息
    private LogInfo logInfo;

    public int getInterAction() {
        // Here and in every accessor below, the same index goes to both getInterface and
        // accessFunc. Indices run 1 to 12 over the getter and setter pairs in field order, and
        // toString takes 13.
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 1) != null)
            return (int) ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 1).accessFunc(1, new Object[0], this);
        return InterAction;
    }

    public void setInterAction(int interAction) {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 2) != null) {
            // A setter forwards its argument in a one-element array and returns early, so the
            // field keeps its old value whenever a dispatch target exists.
            ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 2).accessFunc(2, new Object[]{interAction}, this);
            return;
        }
        InterAction = interAction;
    }

    public View getWebView() {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 3) != null)
            return (View) ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 3).accessFunc(3, new Object[0], this);
        return webView;
    }

    public void setWebView(View webView) {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 4) != null) {
            ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 4).accessFunc(4, new Object[]{webView}, this);
            return;
        }
        this.webView = webView;
    }

    public Object getData() {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 5) != null)
            return ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 5).accessFunc(5, new Object[0], this);
        return Data;
    }

    public void setData(Object data) {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 6) != null) {
            ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 6).accessFunc(6, new Object[]{data}, this);
            return;
        }
        Data = data;
    }

    public String getHandler() {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 7) != null)
            return (String) ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 7).accessFunc(7, new Object[0], this);
        return Handler;
    }

    public void setHandler(String handler) {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 8) != null) {
            ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 8).accessFunc(8, new Object[]{handler}, this);
            return;
        }
        Handler = handler;
    }

    public String getCallBack() {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 9) != null)
            return (String) ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 9).accessFunc(9, new Object[0], this);
        return CallBack;
    }

    public void setCallBack(String callBack) {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 10) != null) {
            ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 10).accessFunc(10, new Object[]{callBack}, this);
            return;
        }
        CallBack = callBack;
    }

    public LogInfo getLogInfo() {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 11) != null)
            return (LogInfo) ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 11).accessFunc(11, new Object[0], this);
        return logInfo;
    }

    public void setLogInfo(LogInfo logInfo) {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 12) != null) {
            ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 12).accessFunc(12, new Object[]{logInfo}, this);
            return;
        }
        this.logInfo = logInfo;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 13) != null)
            return (String) ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 13).accessFunc(13, new Object[0], this);
        // Reads the fields directly rather than through the getters, and leaves logInfo out.
        // Example: with InterAction 2, Handler "h" and everything else null, the result is
        // LeomaInteractionBean{InterAction=2, webView=null, Data='null', Handler='h',
        // CallBack='null'}.
        return "LeomaInteractionBean{" +
                "InterAction=" + InterAction +
                ", webView=" + webView +
                ", Data='" + Data + '\'' +
                ", Handler='" + Handler + '\'' +
                ", CallBack='" + CallBack + '\'' +
                '}';
    }


    /**
     * Implements Parcelable and Serializable. Its accessors dispatch under a second class
     * key with indices 1 to 8, and the CREATOR methods under a third.
     */
    public static class LogInfo implements Parcelable, Serializable {
        private int UUID;
        private String from;
        private String rawData;

        /**
         * Leaves UUID 0 and from and rawData null. This constructor and LogInfo(Parcel) never go
         * through ASMUtils.
         */
        public LogInfo() {
        }

        public String getFrom() {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 1) != null)
                return (String) ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 1).accessFunc(1, new Object[0], this);
            return from;
        }

        public void setFrom(String from) {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 2) != null) {
                ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 2).accessFunc(2, new Object[]{from}, this);
                return;
            }
            this.from = from;
        }

        public String getRawData() {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 3) != null)
                return (String) ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 3).accessFunc(3, new Object[0], this);
            return rawData;
        }

        public void setRawData(String rawData) {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 4) != null) {
                ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 4).accessFunc(4, new Object[]{rawData}, this);
                return;
            }
            this.rawData = rawData;
        }

        public int getUUID() {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 5) != null)
                return (int) ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 5).accessFunc(5, new Object[0], this);
            return UUID;
        }

        public void setUUID(int UUID) {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 6) != null) {
                ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 6).accessFunc(6, new Object[]{UUID}, this);
                return;
            }
            this.UUID = UUID;
        }

        @Override
        public int describeContents() {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 7) != null)
                return (int) ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 7).accessFunc(7, new Object[0], this);
            // 0 declares that the parcelled form holds no special objects such as file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 8) != null) {
                ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 8).accessFunc(8, new Object[]{dest, flags}, this);
                return;
            }
            // Writes UUID, from and rawData in this order. LogInfo(Parcel) reads them back in the
            // same order, so adding or moving a field means changing both together; otherwise
            // later values are read from the wrong slots.
            dest.writeInt(this.UUID);
            dest.writeString(this.from);
            dest.writeString(this.rawData);
        }

        /**
         * Mirrors writeToParcel. Example: UUID 7, from "a" and rawData null are written as int 7,
         * "a", null and read back as the same three values, because writeString and readString
         * both carry null.
         */
        public LogInfo(Parcel in) {
            this.UUID = in.readInt();
            this.from = in.readString();
            this.rawData = in.readString();
        }

        /**
         * Android locates a Parcelable's factory through a public static field named CREATOR. Both
         * of its methods dispatch with the Creator itself passed as this.
         */
        public static final Creator<LogInfo> CREATOR = new Creator<LogInfo>() {
            @Override
            public LogInfo createFromParcel(Parcel source) {
                if (ASMUtils.getInterface("b70d4c750fe7df3ba77427c883d0e63c", 1) != null)
                    return (LogInfo) ASMUtils.getInterface("b70d4c750fe7df3ba77427c883d0e63c", 1).accessFunc(1, new Object[]{source}, this);
                return new LogInfo(source);
            }

            @Override
            public LogInfo[] newArray(int size) {
                if (ASMUtils.getInterface("b70d4c750fe7df3ba77427c883d0e63c", 2) != null)
                    return (LogInfo[]) ASMUtils.getInterface("b70d4c750fe7df3ba77427c883d0e63c", 2).accessFunc(2, new Object[]{size}, this);
                // Returns an array of nulls of the requested length for the framework to fill.
                return new LogInfo[size];
            }
        };
    }
}
