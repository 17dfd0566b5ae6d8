/*
 * Holds the settings for the VoIP call kit: credentials, SIP account, timeouts, environment,
 * logging, jitter buffer, HTTP and image-loading hooks. Instances can only be made through the
 * nested Builder. Its setters write straight into one ManagerConfig, and build() checks the four
 * required strings before handing that same object out. The getters then expose each value
 * unchanged.
 */
package ctrip.voip.callkit.config;

import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.model.JetterBufferConfig;

import ctrip.voip.callkit.bean.CallEnvironment;
import ctrip.voip.callkit.http.IHttpRequest;
import ctrip.voip.uikit.imageloader.IVoipImageLoader;

/**
 * Unset int fields stay 0 and unset object fields stay null; nothing in the getters supplies
 * defaults.
 */
public class ManagerConfig {
    private String appKey;
    private String appSecret;
    private int audioStreamTimeout;
    private int commentDuration;
    private CallEnvironment callEnvironment;
    private BasePhoneLogWriter writer;
    private JetterBufferConfig jbConfig;
    private String sipId;
    private String domain;
    private String password;
    private IHttpRequest iHttpRequest;
    private IVoipImageLoader iVoipImageLoader;
    private String proxy;
    private String displayName;

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public int getAudioStreamTimeout() {
        return audioStreamTimeout;
    }

    public int getCommentDuration() {
        return commentDuration;
    }

    public CallEnvironment getCallEnvironment() {
        return callEnvironment;
    }

    public BasePhoneLogWriter getWriter() {
        return writer;
    }

    public JetterBufferConfig getJbConfig() {
        return jbConfig;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSipId() {
        return sipId;
    }

    public String getPassword() {
        return password;
    }

    public String getDomain() {
        return domain;
    }

    public IHttpRequest getHttpRequest() {
        return iHttpRequest;
    }

    public IVoipImageLoader getVoipImageLoader() {
        return iVoipImageLoader;
    }

    public String getProxy() {
        return proxy;
    }

    /**
     * Private, so the only way to obtain an instance is Builder.build().
     */
    private ManagerConfig() {
    }

    public static class Builder {
        /**
         * One instance per Builder. build() returns this same object each time, so setters called
         * after build() still change a config already handed out.
         */
        private ManagerConfig config;

        public Builder() {
            config = new ManagerConfig();
        }

        public ManagerConfig build() {
            // TextUtils.isEmpty rejects both null and "". Password, proxy, displayName and the
            // remaining fields are optional and are not checked here.
            if (TextUtils.isEmpty(config.appKey) || TextUtils.isEmpty(config.appSecret)
                    || TextUtils.isEmpty(config.sipId) || TextUtils.isEmpty(config.domain)) {
                throw new IllegalArgumentException("VoipManagerConfig build Error. appKey/appSecret/sipId/domain can't be Null!");
            }
            return config;
        }

        /**
         * Setters store values as given and return the Builder for chaining. Validation happens
         * only in build().
         */
        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder setDisplayName(String name) {
            config.displayName = name;
            return this;
        }

        public Builder setSipId(String sipId) {
            config.sipId = sipId;
            return this;
        }

        public Builder setDomain(String domain) {
            config.domain = domain;
            return this;
        }

        public Builder setPassword(String password) {
            config.password = password;
            return this;
        }

        public Builder setHttpRequest(IHttpRequest request) {
            config.iHttpRequest = request;
            return this;
        }

        public Builder setVoipImageLoader(IVoipImageLoader loader) {
            config.iVoipImageLoader = loader;
            return this;
        }

        public Builder setProxy(String proxy) {
            config.proxy = proxy;
            return this;
        }

        public Builder setAudioStreamTimeout(int audioStreamTimeout) {
            config.audioStreamTimeout = audioStreamTimeout;
            return this;
        }

        public Builder setCommentDuration(int commentDuration) {
            config.commentDuration = commentDuration;
            return this;
        }

        public Builder setCallEnvironment(CallEnvironment callEnvironment) {
            config.callEnvironment = callEnvironment;
            return this;
        }

        public Builder setBasePhoneLogWriter(BasePhoneLogWriter writer) {
            config.writer = writer;
            return this;
        }

        public Builder setJetterBufferConfig(JetterBufferConfig jbConfig) {
            config.jbConfig = jbConfig;
            return this;
        }
    }
}
