/*
 * Holds the immutable settings the push SDK starts with, assembled through Builder. Each setter
 * returns the builder for chaining, and build hands it to a private constructor that validates
 * context and clientId and copies every field once. getPushIp and getPushPort turn pushEnv and
 * appId into the server address that PushSDK.startPush sends to the service. As in PushSDK, every
 * method first checks ASMUtils for a handler under its index and, if one exists, returns that
 * handler's result instead.
 */
package ctrip.android.pushsdk;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Objects;

public class PushSDKConfig {

    /**
     * Selects the server: FAT and UAT use fixed test hosts on TEST_PORT, and PRO uses a production
     * host on PRO_PROT.
     */
    public enum PushEnv {
        FAT, UAT, PRO,
    }

    private static final String UAT_HOST = "10.5.119.117";    //UAT环境IP
    private static final String FAT_HOST = "10.2.62.35";    //FAT环境IP
    private static final String PRO_HOST = "push-gateway.example";    //生产环境Host

    /**
     * Chosen instead of PRO_HOST when appId equals "1002" and pushEnv is neither FAT nor UAT.
     */
    private static final String PRO_TRIP_HOST = "push-gateway-intl.example";    //生产环境Host


    private static final int PRO_PROT = 80;
    private static final int TEST_PORT = 8080;

    public final PushEnv pushEnv;    //Push Sdk所用环境
    public final boolean isDebugable;    //是否允许日志打印
    public final Context context;    //上下文
    public final String clientId;    //客户端Id
    public final String appId;    //应用Id
    public final boolean xmEnable;    //是否开启小米推送
    public final boolean hwEnable;    //是否开启华为推送
    public final boolean vivoEnable;    //是否开启VIVO推送
    public final boolean oppoEnable;    //是否开启OPPO推送
    public final boolean meizuEnable;    //是否开启MEIZU推送
    /**
     * Passed to NotificationUtils.createDefaultChannel by PushSDK.init when oppoEnable is true.
     */
    public final String channelName;    //channel name

    //为true且已有token时不启动携程Push服务
    public final boolean disableCtrip;

    public static Builder builder() {
        return ASMUtils.getInterface("00fc3a4c494d6bd7f814efc9d6561571", 3) != null ? (Builder) ASMUtils.getInterface("00fc3a4c494d6bd7f814efc9d6561571", 3).accessFunc(3, new Object[0], null) : new Builder();
    }

    /**
     * Checks the environment before appId, so appId "1002" only matters outside FAT and UAT.
     * Examples: FAT returns FAT_HOST for any appId; PRO with "1002" returns PRO_TRIP_HOST; PRO
     * with the default "1" or a null appId returns PRO_HOST, since equals called on the literal
     * accepts null.
     */
    public String getPushIp() {
        if (ASMUtils.getInterface("00fc3a4c494d6bd7f814efc9d6561571", 1) != null) {
            return (String) ASMUtils.getInterface("00fc3a4c494d6bd7f814efc9d6561571", 1).accessFunc(1, new Object[0], this);
        }

        if (pushEnv == PushEnv.FAT) {
            return FAT_HOST;
        }
        if (pushEnv == PushEnv.UAT) {
            return UAT_HOST;
        }

        if ("1002".equals(appId)) {
            return PRO_TRIP_HOST;
        }

        return PRO_HOST;
    }

    /**
     * Only PRO gets PRO_PROT (80); every other value gets TEST_PORT (8080), including a null
     * pushEnv set through setPushEnv(null). A null pushEnv therefore pairs PRO_HOST from getPushIp
     * with port 8080.
     */
    public int getPushPort() {
        if (ASMUtils.getInterface("00fc3a4c494d6bd7f814efc9d6561571", 2) != null) {
            return ((Integer) ASMUtils.getInterface("00fc3a4c494d6bd7f814efc9d6561571", 2).accessFunc(2, new Object[0], this)).intValue();
        }
        if (pushEnv == PushEnv.PRO) {
            return PRO_PROT;
        }
        return TEST_PORT;
    }

    /**
     * Private, so build is the only way in. Context must be non-null and clientId non-empty, and
     * both failures throw NullPointerException, even for an empty clientId. appId, channelName and
     * pushEnv are copied unchecked and may be null.
     */
    private PushSDKConfig(Builder builder) {
        Objects.requireNonNull(builder.context, "context is null");
        if (builder.clientId == null || builder.clientId.length() == 0)
            throw new NullPointerException("clientid is null");

        this.pushEnv = builder.pushEnv;
        this.isDebugable = builder.isDebugable;
        this.context = builder.context;
        this.clientId = builder.clientId;
        this.appId = builder.appId;
        this.hwEnable = builder.hwEnable;
        this.meizuEnable = builder.meizuEnable;
        this.vivoEnable = builder.vivoEnable;
        this.oppoEnable = builder.oppoEnable;
        this.xmEnable = builder.xmEnable;

        this.disableCtrip = builder.disableCtrip;

        this.channelName = builder.channelName;
    }


    /**
     * Defaults: PRO environment, logging off, all five vendor flags on, disableCtrip off, appId
     * "1" and a default channel name. Context and clientId have no default, so build throws until
     * both are set.
     */
    public final static class Builder {
        private PushEnv pushEnv = PushEnv.PRO;
        private boolean isDebugable = false;
        private boolean xmEnable = true;
        private boolean hwEnable = true;
        private boolean vivoEnable = true;
        private boolean oppoEnable = true;
        private boolean meizuEnable = true;
        private boolean disableCtrip = false;
        private Context context;
        private String clientId;
        private String appId = "1";
        private String channelName = "预订及服务消息";

        private Builder() {
        }

        /**
         * Each call builds a new PushSDKConfig from the current builder values; later setter calls
         * do not change configs already built.
         */
        public PushSDKConfig build() {
            return ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 13) != null ? (PushSDKConfig) ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 13).accessFunc(13, new Object[0], this) : new PushSDKConfig(this);
        }

        /**
         * appId also selects the production host in getPushIp and is sent to UBTHelper and to the
         * service's registerApp.
         */
        public Builder setAppId(String appId) {
            if (ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 5) != null) {
                return (Builder) ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 5).accessFunc(5, new Object[]{appId}, this);
            }
            this.appId = appId;
            return this;
        }

        public Builder setChannelName(String cName) {
            if (ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 11) != null) {
                return (Builder) ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 11).accessFunc(11, new Object[]{cName}, this);
            }
            this.channelName = cName;
            return this;
        }

        public Builder setClientId(String clientId) {
            if (ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 4) != null) {
                return (Builder) ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 4).accessFunc(4, new Object[]{clientId}, this);
            }
            this.clientId = clientId;
            return this;
        }

        public Builder setContext(Context ctx) {
            if (ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 3) != null) {
                return (Builder) ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 3).accessFunc(3, new Object[]{ctx}, this);
            }
            this.context = ctx;
            return this;
        }

        /**
         * PushSDK.startPush forwards this flag to the service as its log switch.
         */
        public Builder setDebugable(boolean debugable) {
            if (ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 2) != null) {
                return (Builder) ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 2).accessFunc(2, new Object[]{new Byte(debugable ? (byte) 1 : (byte) 0)}, this);
            }
            isDebugable = debugable;
            return this;
        }

        /**
         * Sets disableCtrip, which PushSDK checks together with stored tokens in both init and
         * startPush.
         */
        public Builder setDisableCtripForCondition(boolean disAb) {
            if (ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 12) != null) {
                return (Builder) ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 12).accessFunc(12, new Object[]{new Byte(disAb ? (byte) 1 : (byte) 0)}, this);
            }
            this.disableCtrip = disAb;
            return this;
        }

        public Builder setHWEnable(boolean enable) {
            if (ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 6) != null) {
                return (Builder) ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 6).accessFunc(6, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            }
            this.hwEnable = enable;
            return this;
        }

        public Builder setMEIZUEnable(boolean enable) {
            if (ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 10) != null) {
                return (Builder) ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 10).accessFunc(10, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            }
            this.meizuEnable = enable;
            return this;
        }

        public Builder setOPPOEnable(boolean enable) {
            if (ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 9) != null) {
                return (Builder) ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 9).accessFunc(9, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            }
            this.oppoEnable = enable;
            return this;
        }

        public Builder setPushEnv(PushEnv pushEnv) {
            if (ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 1) != null) {
                return (Builder) ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 1).accessFunc(1, new Object[]{pushEnv}, this);
            }
            this.pushEnv = pushEnv;
            return this;
        }

        public Builder setVIVOEnable(boolean enable) {
            if (ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 8) != null) {
                return (Builder) ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 8).accessFunc(8, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            }
            this.vivoEnable = enable;
            return this;
        }

        public Builder setXMEnable(boolean enable) {
            if (ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 7) != null) {
                return (Builder) ASMUtils.getInterface("48ea1c62dcf57727f4d20c1424067e00", 7).accessFunc(7, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            }
            this.xmEnable = enable;
            return this;
        }
    }

}
