/*
 * Both constructors end in the seven-argument one, and every field is final and read only through
 * getters. A ConfigInfo therefore cannot be reassigned after it is built and handed to login,
 * though the objects it refers to may still change on their own.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;

/**
 * How PhoneClient.login sets the SDK up: the SIP proxy and domain (registrar), the jitter buffer,
 * the host's log writer, where traces go, the server environment and after how many seconds
 * without audio a call counts as dropped (0 = never).
 */
public class ConfigInfo {
    /**
     * None of these references is null-checked here; a null passes straight through to whoever
     * reads the getter.
     */
    private final String proxy;
    private final String domain;
    private final JetterBufferConfig jetterBufferConfig;
    private final BasePhoneLogWriter logWriter;
    private final UBTModeType ubtModeType;
    private final ClientEnvironment clientEnvironment;
    /**
     * In seconds; no validation is done, so a negative value is stored as given and its effect
     * depends on the code that reads it.
     */
    private final int audioStreamTimeout;

    public ConfigInfo(String proxy, String domain, JetterBufferConfig jetterBufferConfig, BasePhoneLogWriter logWriter,
                      UBTModeType ubtModeType, ClientEnvironment clientEnvironment) {
        // Form for callers that want no audio watchdog: it passes 0, which the class comment
        // defines as never treating a call as dropped.
        this(proxy, domain, jetterBufferConfig, logWriter, ubtModeType, clientEnvironment, 0);
    }

    public ConfigInfo(String proxy, String domain, JetterBufferConfig jetterBufferConfig, BasePhoneLogWriter logWriter,
                      UBTModeType ubtModeType, ClientEnvironment clientEnvironment, int audioStreamTimeout) {
        this.proxy = proxy;
        this.domain = domain;
        this.jetterBufferConfig = jetterBufferConfig;
        this.logWriter = logWriter;
        this.ubtModeType = ubtModeType;
        this.clientEnvironment = clientEnvironment;
        this.audioStreamTimeout = audioStreamTimeout;
    }

    public String getProxy() { return proxy; }
    public String getDomain() { return domain; }
    public JetterBufferConfig getJetterBufferConfig() { return jetterBufferConfig; }
    public BasePhoneLogWriter getLogWriter() { return logWriter; }
    public UBTModeType getUbtModeType() { return ubtModeType; }
    public ClientEnvironment getClientEnvironment() { return clientEnvironment; }
    public int getAudioStreamTimeout() { return audioStreamTimeout; }
}
