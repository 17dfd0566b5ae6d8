/*
 * Sets up the SOTP and HTTP networking stacks at startup and offers a global switch to hold and
 * release requests. init runs initSOTP and then initHTTP. The SOTP half fills defaults into a
 * SOTPConfigOption, pushes each piece into the CommConfig singleton, wraps the response callback
 * and server-IP provider, and schedules a background server-IP fetch. The HTTP half reads the
 * switch provider that the SOTP half stored to pick a sender, wraps the response observer and can
 * add certificate pinning before calling HttpConfig.init. DefaultSOTPSwitchProvider loads its
 * switches from a private SharedPreferences file and rewrites that file when remote
 * CommunicationConfig arrives, while every method first asks ASMUtils.getInterface for a handler
 * and runs its own body only when none is returned.
 */
package ctrip.android.network;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.HttpConfig;
import ctrip.android.http.SSLPinningFactory;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPRequestBlockQueue;
import ctrip.android.httpv2.params.ISOAGatewayConfig;
import ctrip.android.network.monitors.NetworkPerformanceMonitor;
import ctrip.android.network.serverip.ServerIPConfigManager;
import ctrip.android.network.serverip.TimeZoneIP;
import ctrip.android.network.sslpinning.TrustKit;
import ctrip.android.network.sslpinning.pinning.OkHttp3Helper;
import ctrip.android.network.sslpinning.pinning.OnPinningResultCallback;
import ctrip.android.network.sslpinning.pinning.PinningTrustManager;
import ctrip.android.network.tcphttp.CTHTTPSOTPForPBSender;
import ctrip.android.network.tcphttp.CTHTTPSOTPSender;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.cache.CachePolicy;
import ctrip.business.cache.DefaultMemCachePolicy;
import ctrip.business.comm.CommConfig;
import ctrip.business.comm.Executors;
import ctrip.business.comm.SOTPClient;
import ctrip.business.comm.SOTPRequestBlockQueue;
import ctrip.business.comm.Task;
import ctrip.business.ipstrategyv2.AkamaiManager;
import ctrip.business.ipstrategyv2.IPListManager;
import ctrip.business.ipstrategyv2.IPListProviderCallback;
import ctrip.business.proxy.HttpServiceProxyClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton with no fields of its own, so all state it sets up lives in CommConfig, HttpConfig,
 * the two block queues and the other singletons it calls; calling init twice reapplies every
 * setting to those shared objects.
 */
public class NetworkConfigManager {
    /**
     * Hands the caller's client-id provider straight to CommConfig; a null provider is passed
     * through unchanged and no default is substituted.
     */
    private void configClientId(SOTPConfigOption sotpOptions) {
        // The lookup uses a fixed key per class and an index per method, and it runs twice, once
        // to test and once to dispatch; arguments are boxed into an Object array, with booleans
        // sent as Byte 1 or 0 and primitives wrapped, and when a handler exists the local body is
        // skipped.
        if (ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 9) != null) {
            ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 9).accessFunc(9, new Object[]{sotpOptions}, this);
        } else {
            CommConfig.getInstance().setClientIDProvider(sotpOptions.clientIDProvider);
        }
    }

    /**
     * Guarantees CommConfig always holds a non-null test config, substituting
     * CommConfig.DefaultSOTPTestConfig when none was supplied; the default gateway config built in
     * initHTTP reads its sub-environment from this object.
     */
    private void configDevTools(SOTPConfigOption sotpOptions) {
        if (ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 10) != null) {
            ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 10).accessFunc(10, new Object[]{sotpOptions}, this);
        } else if (sotpOptions.devTestConfig == null) {
            CommConfig.getInstance().setSotpTestConfig(new CommConfig.DefaultSOTPTestConfig());
        } else {
            CommConfig.getInstance().setSotpTestConfig(sotpOptions.devTestConfig);
        }
    }

    /**
     * Replaces the global SOTP response callback with a wrapper that reports each outcome to
     * NetworkPerformanceMonitor and then forwards it to the caller's own callback, if there is
     * one.
     */
    private void configResponseCallback(SOTPConfigOption sotpOptions) {
        if (ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 11) != null) {
            ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 11).accessFunc(11, new Object[]{sotpOptions}, this);
            return;
        }
        // Captured before the global callback is replaced, so the wrapper forwards to the caller's
        // callback rather than to itself; a null result means that only monitoring runs.
        final Executors.SOTPResponseCallback originalCallback = sotpOptions.getSotpResponseCallback();
        Executors.setSOTPResponseCallback(new Executors.SOTPResponseCallback() {
            @Override
            public void onResponse(Task task, boolean success) {
                if (ASMUtils.getInterface("4ea0f2e0fcac6436de0ee09f94400a3f", 1) != null) {
                    ASMUtils.getInterface("4ea0f2e0fcac6436de0ee09f94400a3f", 1).accessFunc(1, new Object[]{task, new Byte(success ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Reporting comes before forwarding, so a caller callback that throws cannot
                // prevent the success or failure from being counted.
                NetworkPerformanceMonitor.getInstance().reportSOTP(success);
                if (originalCallback != null) {
                    originalCallback.onResponse(task, success);
                }
            }
        });
    }

    /**
     * Makes one ServerIPProviderImpl serve two consumers, the location lookup of
     * ServerIPConfigManager and the server-IP provider of CommConfig, so both see the same
     * overrides; the default IP and IP list are then stored exactly as given.
     */
    private void configServerIP(SOTPConfigOption sotpOptions) {
        if (ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 12) != null) {
            ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 12).accessFunc(12, new Object[]{sotpOptions}, this);
            return;
        }
        ServerIPProviderImpl serverIpProviderImpl = sotpOptions.serverIPProvider;
        // With no provider supplied, an empty anonymous subclass is used, so every method falls
        // back to the base-class defaults: location not oversea, the fixed boot lists, needEnc
        // false, and IP updates taken from ServerIPConfigManager.
        if (serverIpProviderImpl == null) {
            serverIpProviderImpl = new ServerIPProviderImpl() {
            };
        }
        // A final copy is needed because the anonymous data provider below captures it; it holds
        // the same object that is later given to CommConfig.
        final ServerIPProviderImpl finalServerIPProvider = serverIpProviderImpl;
        ServerIPConfigManager.setServerIpDataProvider(new ServerIPConfigManager.ServerIpDataProvider() {
            @Override
            public ServerIPConfigManager.ServerIpLocationDataModel getServerIpLocationData() {
                if (ASMUtils.getInterface("11004cd1b165d007abcacff7d5814ecc", 1) != null) {
                    return (ServerIPConfigManager.ServerIpLocationDataModel) ASMUtils.getInterface("11004cd1b165d007abcacff7d5814ecc", 1).accessFunc(1, new Object[0], this);
                }
                return finalServerIPProvider.getServerIpLocationData();
            }
        });
        CommConfig.getInstance().setServerIPProvider(serverIpProviderImpl);
        // defaultIP and defaultIPList are stored even when null; no fallback is applied here.
        CommConfig.getInstance().setDefaultServerIP(sotpOptions.defaultIP);
        CommConfig.getInstance().setDefaultServerList(sotpOptions.defaultIPList);
    }

    /**
     * Turns a JSON array of service names into a list of trimmed strings, skipping entries that
     * StringUtil reports as empty; for example [" svcA ", "", "svcB"] gives ["svcA", "svcB"]. A
     * null or empty array gives an empty list, never null, and the order of the array is kept.
     */
    private List<String> formatSingList(JSONArray singList) {
        if (ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 14) != null) {
            return (List) ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 14).accessFunc(14, new Object[]{singList}, this);
        }
        List<String> soaList = new ArrayList<>();
        if (singList != null && singList.length() >= 1) {
            for (int i = 0; i < singList.length(); i++) {
                String soaName = singList.optString(i);
                if (StringUtil.isNotEmpty(soaName)) {
                    soaList.add(soaName.trim());
                }
            }
        }
        return soaList;
    }

    /**
     * Holder idiom: instance is created when this class is first initialised, which the JVM does
     * lazily and under its own lock, so the manager is built once without explicit
     * synchronisation.
     */
    public static class InstanceHolder {
        public static final NetworkConfigManager instance = new NetworkConfigManager();

        private InstanceHolder() {
        }
    }

    /**
     * Private so that the holder's field stays the only instance.
     */
    private NetworkConfigManager() {
    }

    public static NetworkConfigManager getInstance() {
        if (ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 1) != null) {
            return (NetworkConfigManager) ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 1).accessFunc(1, new Object[0], null);
        }
        return InstanceHolder.instance;
    }

    /**
     * Order matters: initSOTP stores the SOTP switch provider in CommConfig, and initHTTP reads
     * that provider to choose its sender, so HTTP must be configured second. Neither options
     * object may be null, because both halves read their fields without a null check.
     */
    public void init(SOTPConfigOption sotpOptions, HttpConfig.HttpConfigOptions httpOptions) {
        if (ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 2) != null) {
            ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 2).accessFunc(2, new Object[]{sotpOptions, httpOptions}, this);
            return;
        }
        initSOTP(sotpOptions);
        initHTTP(httpOptions);
    }

    /**
     * Fills unset HttpConfigOptions fields with defaults, wraps the response observer with
     * performance reporting, can add certificate pinning, and finally passes the options to
     * HttpConfig.init, so any further change has to come before that last call.
     */
    private void initHTTP(HttpConfig.HttpConfigOptions httpOptions) {
        if (ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 3) != null) {
            ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 3).accessFunc(3, new Object[]{httpOptions}, this);
            return;
        }
        // A sender supplied by the caller is kept. Otherwise the switch provider decides:
        // useSOTPSenderV2 true selects CTHTTPSOTPForPBSender, while false, or no provider at all,
        // selects CTHTTPSOTPSender.
        if (httpOptions.getSotpSender() == null) {
            if (CommConfig.getInstance().getSOTPSwitchProvider() == null || !CommConfig.getInstance().getSOTPSwitchProvider().useSOTPSenderV2()) {
                httpOptions.setSotpSender(new CTHTTPSOTPSender());
            } else {
                httpOptions.setSotpSender(new CTHTTPSOTPForPBSender());
            }
        }
        // getDebugMode returns a boxed value, so null means unset; only in that case does the
        // test-environment flag decide, and an explicit false from the caller is kept.
        if (httpOptions.getDebugMode() == null) {
            httpOptions.setDebugMode(Env.isTestEnv());
        }
        // Read before the observer is replaced below, so the wrapper can forward to the caller's
        // observer instead of to itself.
        final CtripHTTPClientV2.HttpResponseObserver previousObserver = httpOptions.getHttpResponseObserver();
        if (httpOptions.getSoaGatewayConfig() == null) {
            // The default gateway config reads the sub-environment from CommConfig's test config
            // on every call rather than once, so a later change to that config is picked up; when
            // no test config exists it returns an empty string.
            httpOptions.setSoaGatewayConfig(new ISOAGatewayConfig() {
                @Override
                public String getSubEnv() {
                    if (ASMUtils.getInterface("3f3b80830521406308c2a4f2b277c688", 1) != null) {
                        return (String) ASMUtils.getInterface("3f3b80830521406308c2a4f2b277c688", 1).accessFunc(1, new Object[0], this);
                    } else if (CommConfig.getInstance().getSotpTestConfig() != null) {
                        return CommConfig.getInstance().getSotpTestConfig().getSubEnv();
                    } else {
                        return "";
                    }
                }
            });
        }
        // Always installs a wrapper, whether or not the caller gave an observer; it reports false
        // on failure and true on success to NetworkPerformanceMonitor, then forwards the same
        // traceID to the previous observer if one existed.
        httpOptions.setHttpResponseObserver(new CtripHTTPClientV2.HttpResponseObserver() {
            @Override
            public void onFailed(String traceID, Exception error) {
                if (ASMUtils.getInterface("e39174abb8d22fa0216d6f5b06b86557", 1) != null) {
                    ASMUtils.getInterface("e39174abb8d22fa0216d6f5b06b86557", 1).accessFunc(1, new Object[]{traceID, error}, this);
                    return;
                }
                NetworkPerformanceMonitor.getInstance().reportHTTP(false);
                if (previousObserver != null) {
                    previousObserver.onFailed(traceID, error);
                }
            }

            @Override
            public void onSuccess(String traceID) {
                if (ASMUtils.getInterface("e39174abb8d22fa0216d6f5b06b86557", 2) != null) {
                    ASMUtils.getInterface("e39174abb8d22fa0216d6f5b06b86557", 2).accessFunc(2, new Object[]{traceID}, this);
                    return;
                }
                NetworkPerformanceMonitor.getInstance().reportHTTP(true);
                if (previousObserver != null) {
                    previousObserver.onSuccess(traceID);
                }
            }
        });
        // Pinning is opt-in; when it is off, no SSL factory is set and TrustKit is never
        // initialised.
        if (httpOptions.isSslPinningEnable()) {
            // Each provider method calls OkHttp3Helper when the HTTP client asks for it, so the
            // socket factory, trust manager and interceptor are fetched at that point, not while
            // init runs.
            httpOptions.setSslPinningFactory(new SSLPinningFactory() {
                @Override
                public SSLSocketFactory provideSSLSocketFactory() {
                    if (ASMUtils.getInterface("5eae0112ab32f9fa856aa972e78bb04c", 1) != null) {
                        return (SSLSocketFactory) ASMUtils.getInterface("5eae0112ab32f9fa856aa972e78bb04c", 1).accessFunc(1, new Object[0], this);
                    }
                    return OkHttp3Helper.getSSLSocketFactory();
                }

                @Override
                public X509TrustManager provideTrustManager() {
                    if (ASMUtils.getInterface("5eae0112ab32f9fa856aa972e78bb04c", 2) != null) {
                        return (X509TrustManager) ASMUtils.getInterface("5eae0112ab32f9fa856aa972e78bb04c", 2).accessFunc(2, new Object[0], this);
                    }
                    return OkHttp3Helper.getTrustManager();
                }

                @Override
                public Interceptor provideInterceptor() {
                    if (ASMUtils.getInterface("5eae0112ab32f9fa856aa972e78bb04c", 3) != null) {
                        return (Interceptor) ASMUtils.getInterface("5eae0112ab32f9fa856aa972e78bb04c", 3).accessFunc(3, new Object[0], this);
                    }
                    return OkHttp3Helper.getPinningInterceptor();
                }
            });
            // TrustKit is set up from the app's network security configuration. The methods of the
            // result callback act only when ASMUtils supplies a handler; their local bodies do
            // nothing, so pinning results are not reported from here.
            TrustKit.initializeWithNetworkSecurityConfiguration(FoundationContextHolder.getContext(), new OnPinningResultCallback() {
                @Override
                public void onPinningSuccess(String serverName, List<X509Certificate> trustChain, List<X509Certificate> pinnedChain) {
                    if (ASMUtils.getInterface("a2345c0344f7e3702301e26c0ea60acf", 1) != null) {
                        ASMUtils.getInterface("a2345c0344f7e3702301e26c0ea60acf", 1).accessFunc(1, new Object[]{serverName, trustChain, pinnedChain}, this);
                    }
                }

                @Override
                public void onPinningFailed(String serverName, List<X509Certificate> errorChain, List<X509Certificate> configuredPins, PinningTrustManager.PinningValidationResult result) {
                    if (ASMUtils.getInterface("a2345c0344f7e3702301e26c0ea60acf", 2) != null) {
                        ASMUtils.getInterface("a2345c0344f7e3702301e26c0ea60acf", 2).accessFunc(2, new Object[]{serverName, errorChain, configuredPins, result}, this);
                    }
                }
            });
        }
        // Called last, so HttpConfig receives the filled-in defaults, the wrapped observer and,
        // when enabled, the pinning factory.
        HttpConfig.init(httpOptions);
    }

    /**
     * Configures SOTP in a fixed order: switch provider, policy and parameter providers, server
     * IPs, client id, dev tools and response callback, then the cache policy and CommConfig.init.
     * Client-id refresh and a delayed server-IP fetch follow after that.
     */
    private void initSOTP(SOTPConfigOption sotpOptions) {
        if (ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 4) != null) {
            ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 4).accessFunc(4, new Object[]{sotpOptions}, this);
            return;
        }
        // Runs first, so CommConfig holds a switch provider before any later step, including
        // initHTTP, reads it.
        loadConfig(sotpOptions);
        CommConfig.getInstance().setServerCodeActionPolicy(sotpOptions.serverCodeActionPolicy);
        CommConfig.getInstance().setSotpParamsProvider(sotpOptions.statisticsParamsProvider);
        configServerIP(sotpOptions);
        configClientId(sotpOptions);
        configDevTools(sotpOptions);
        configResponseCallback(sotpOptions);
        // The default cache policy is written back into the options object, so the caller's
        // SOTPConfigOption afterwards shows the policy in use; the DefaultMemCachePolicy is built
        // with the argument 20.
        if (sotpOptions.cachePolicy == null) {
            sotpOptions.cachePolicy = new DefaultMemCachePolicy(20);
        }
        CommConfig.getInstance().setCachePolicy(sotpOptions.cachePolicy);
        // Runs only after every CommConfig setter above, so init sees the complete configuration.
        CommConfig.getInstance().init();
        // Applied after CommConfig.init, with the caller's refreshClientId flag, which is false
        // unless set.
        SOTPClient.getInstance().enableRefreshClientId(sotpOptions.refreshClientId);
        // Runs on a background thread after a 200 delay, so startup is not held up. Only the main
        // process fetches the server-IP config and sends the time-zone request, so the other
        // processes of the app skip these two network calls.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("6d91895cf0e48bddb25a3ba4796519a1", 1) != null) {
                    ASMUtils.getInterface("6d91895cf0e48bddb25a3ba4796519a1", 1).accessFunc(1, new Object[0], this);
                } else if (AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
                    ServerIPConfigManager.getInstance().fetchSeverIPConfigFromServer();
                    TimeZoneIP.sendTimeZoneRequest();
                }
            }
        }, 200L);
    }

    /**
     * Guarantees a non-null switch provider. When none was given it creates
     * DefaultSOTPSwitchProvider, which reads SharedPreferences and registers for remote config,
     * and it stores the provider both in the options and in CommConfig.
     */
    private void loadConfig(SOTPConfigOption sotpOptions) {
        if (ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 6) != null) {
            ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 6).accessFunc(6, new Object[]{sotpOptions}, this);
            return;
        }
        if (sotpOptions.sotpSwitchProvider == null) {
            sotpOptions.sotpSwitchProvider = new DefaultSOTPSwitchProvider();
        }
        CommConfig.getInstance().setSOTPSwitchProvider(sotpOptions.sotpSwitchProvider);
    }

    /**
     * Reads the Network_HTTP3 remote config category at once rather than waiting for it; if the
     * model or its JSON is missing, both values stay at their defaults and the options are left
     * untouched.
     */
    private void loadHTTP3Config(HttpConfig.HttpConfigOptions httpOptions) {
        if (ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 13) != null) {
            ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 13).accessFunc(13, new Object[]{httpOptions}, this);
            return;
        }
        boolean enableHttp3 = false;
        JSONArray soaList = null;
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("Network_HTTP3");
        if (configModel != null) {
            JSONObject configJson = configModel.configJSON();
            if (configJson != null) {
                // When the keys are absent, ENABLE_HTTP3 falls back to false and SOA_LIST to null.
                enableHttp3 = configJson.optBoolean("ENABLE_HTTP3", false);
                soaList = configJson.optJSONArray("SOA_LIST");
            }
        }
        // Only services listed in the remote config are switched to HTTP/3
        if (enableHttp3 && httpOptions != null && soaList != null && soaList.length() > 0) {
            // For example, {"ENABLE_HTTP3": true, "SOA_LIST": [" svcA "]} passes ["svcA"] to
            // setSoa_http3; an enabled flag with an empty or missing list sets nothing.
            httpOptions.setSoa_http3(formatSingList(soaList));
        }
    }

    /**
     * Sets the block flag on both the HTTP and the SOTP request queue; swipeAllBlockedNetwork
     * clears the flags again.
     */
    public void blockAllNetwork() {
        if (ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 7) != null) {
            ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 7).accessFunc(7, new Object[0], this);
            return;
        }
        CTHTTPRequestBlockQueue.getInstance().setNeedBlock(true);
        SOTPRequestBlockQueue.getInstance().setNeedBlock(true);
    }

    /**
     * Delegates to IPListManager, so the answer follows that manager's current state rather than
     * anything set up in this class.
     */
    public boolean isNetworkOversea() {
        if (ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 5).accessFunc(5, new Object[0], this)).booleanValue();
        }
        return IPListManager.getInstance().isNetworkOversea();
    }

    /**
     * Both flags are cleared before either queue's swipeBlockQueue runs, so neither queue is still
     * in blocking mode while it is drained; the SOTP queue is drained before the HTTP queue.
     */
    public void swipeAllBlockedNetwork() {
        if (ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 8) != null) {
            ASMUtils.getInterface("661b1e35c926cd21faa107cd68ab9dc3", 8).accessFunc(8, new Object[0], this);
            return;
        }
        CTHTTPRequestBlockQueue.getInstance().setNeedBlock(false);
        SOTPRequestBlockQueue.getInstance().setNeedBlock(false);
        SOTPRequestBlockQueue.getInstance().swipeBlockQueue();
        CTHTTPRequestBlockQueue.getInstance().swipeBlockQueue();
    }

    /**
     * Mutable holder of SOTP settings that initSOTP reads. Fields are public and also have
     * setters, and unset fields stay null or false, except cachePolicy and sotpSwitchProvider,
     * which initSOTP fills with defaults and writes back.
     */
    public static class SOTPConfigOption {
        public CachePolicy cachePolicy;
        public CommConfig.SOTPClientIDProvider clientIDProvider;
        public CommConfig.SOTPServerCodeActionPolcy serverCodeActionPolicy;
        public String defaultIP;
        public List<String> defaultIPList;
        public CommConfig.SOTPTestConfig devTestConfig;
        /**
         * Passed to SOTPClient.enableRefreshClientId after CommConfig.init; false unless set.
         */
        public boolean refreshClientId;
        public CommConfig.SOTPParamsProvider statisticsParamsProvider;
        public ServerIPProviderImpl serverIPProvider;
        /**
         * The caller's own callback; configResponseCallback wraps it rather than replacing it, so
         * it still receives every response.
         */
        public Executors.SOTPResponseCallback sotpResponseCallback;
        public CommConfig.SOTPSwitchProvider sotpSwitchProvider;

        /**
         * Each setter below assigns one field unless ASMUtils supplies a handler; assigning the
         * public field directly has the same local effect.
         */
        public void setServerCodeActionPolcy(CommConfig.SOTPServerCodeActionPolcy serverCodeActionPolicy2) {
            if (ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 1) != null) {
                ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 1).accessFunc(1, new Object[]{serverCodeActionPolicy2}, this);
            } else {
                this.serverCodeActionPolicy = serverCodeActionPolicy2;
            }
        }

        public void setStatisticsParamsProvider(CommConfig.SOTPParamsProvider statisticsParamsProvider2) {
            if (ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 2) != null) {
                ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 2).accessFunc(2, new Object[]{statisticsParamsProvider2}, this);
            } else {
                this.statisticsParamsProvider = statisticsParamsProvider2;
            }
        }

        public void setDevTestConfig(CommConfig.SOTPTestConfig devTestConfig2) {
            if (ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 3) != null) {
                ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 3).accessFunc(3, new Object[]{devTestConfig2}, this);
            } else {
                this.devTestConfig = devTestConfig2;
            }
        }

        public void setClientIDProvider(CommConfig.SOTPClientIDProvider clientIDProvider2) {
            if (ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 4) != null) {
                ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 4).accessFunc(4, new Object[]{clientIDProvider2}, this);
            } else {
                this.clientIDProvider = clientIDProvider2;
            }
        }

        public void setServerIPProvider(ServerIPProviderImpl serverIPProvider2) {
            if (ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 5) != null) {
                ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 5).accessFunc(5, new Object[]{serverIPProvider2}, this);
            } else {
                this.serverIPProvider = serverIPProvider2;
            }
        }

        public void setSotpResponseCallback(Executors.SOTPResponseCallback sotpResponseCallback2) {
            if (ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 6) != null) {
                ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 6).accessFunc(6, new Object[]{sotpResponseCallback2}, this);
            } else {
                this.sotpResponseCallback = sotpResponseCallback2;
            }
        }

        public void setDefaultIP(String defaultIP2) {
            if (ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 7) != null) {
                ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 7).accessFunc(7, new Object[]{defaultIP2}, this);
            } else {
                this.defaultIP = defaultIP2;
            }
        }

        public void setDefaultIPList(List<String> defaultIPList2) {
            if (ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 8) != null) {
                ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 8).accessFunc(8, new Object[]{defaultIPList2}, this);
            } else {
                this.defaultIPList = defaultIPList2;
            }
        }

        public void setCachePolicy(CachePolicy cachePolicy2) {
            if (ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 9) != null) {
                ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 9).accessFunc(9, new Object[]{cachePolicy2}, this);
            } else {
                this.cachePolicy = cachePolicy2;
            }
        }

        public void setSotpSwitchProvider(CommConfig.SOTPSwitchProvider sotpSwitchProvider2) {
            if (ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 10) != null) {
                ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 10).accessFunc(10, new Object[]{sotpSwitchProvider2}, this);
            } else {
                this.sotpSwitchProvider = sotpSwitchProvider2;
            }
        }

        public void setRefreshClientId(boolean refreshClientId2) {
            if (ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 11) != null) {
                ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 11).accessFunc(11, new Object[]{new Byte(refreshClientId2 ? (byte) 1 : (byte) 0)}, this);
            } else {
                this.refreshClientId = refreshClientId2;
            }
        }

        /**
         * Read by configResponseCallback when it builds the wrapper; a null result means the
         * wrapper only reports to the monitor.
         */
        public Executors.SOTPResponseCallback getSotpResponseCallback() {
            if (ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 12) != null) {
                return (Executors.SOTPResponseCallback) ASMUtils.getInterface("26dc37f3b5cd8a7b45f24505c8e6852c", 12).accessFunc(12, new Object[0], this);
            }
            return this.sotpResponseCallback;
        }
    }

    /**
     * Abstract base that gives every IPListManager.ServerIPProvider method a default: server-IP
     * updates come from ServerIPConfigManager, the boot lists are fixed, the location is not
     * oversea and no URL needs encryption. Subclasses override only what differs.
     */
    public static abstract class ServerIPProviderImpl implements IPListManager.ServerIPProvider {
        @Override
        public void addServerIPSuccessCallback(final IPListProviderCallback callback) {
            if (ASMUtils.getInterface("81c0c9e6b2118d6804c4682c00c48f03", 2) != null) {
                ASMUtils.getInterface("81c0c9e6b2118d6804c4682c00c48f03", 2).accessFunc(2, new Object[]{callback}, this);
                return;
            }
            ServerIPConfigManager.getInstance().addServerIPConfigCallback(new ServerIPConfigManager.ServerIPConfigCallBack() {
                @Override
                public void onSeveripConfigSuccess(int overseaFlag, Map<String, List<ServerIPConfigManager.SeverIPDetailModel>> severIpConfig, List<ServerIPConfigManager.ServerIPDefaultModel> defaultIps) {
                    if (ASMUtils.getInterface("82e09ed45cf208d4f6936d401ff14568", 1) != null) {
                        ASMUtils.getInterface("82e09ed45cf208d4f6936d401ff14568", 1).accessFunc(1, new Object[]{new Integer(overseaFlag), severIpConfig, defaultIps}, this);
                    } else if (severIpConfig != null && callback != null) {
                        List<String> globalBkList = new ArrayList<>();
                        List<String> overseaBkList = new ArrayList<>();
                        // Only the "common" group of the map is read; any other keys are ignored,
                        // and a missing group leaves both backup lists empty.
                        List<ServerIPConfigManager.SeverIPDetailModel> serverIPModelList = severIpConfig.get("common");
                        if (serverIPModelList != null) {
                            for (ServerIPConfigManager.SeverIPDetailModel severIPDetailModel : serverIPModelList) {
                                // Entries with a null model or an empty ip or ipType are skipped.
                                // ipType "global", in any letter case, goes to the global list,
                                // and every other non-empty type goes to the oversea list.
                                if (!(severIPDetailModel == null || TextUtils.isEmpty(severIPDetailModel.ip) || TextUtils.isEmpty(severIPDetailModel.ipType))) {
                                    if (severIPDetailModel.ipType.equalsIgnoreCase("global")) {
                                        globalBkList.add(severIPDetailModel.ip);
                                    } else {
                                        overseaBkList.add(severIPDetailModel.ip);
                                    }
                                }
                            }
                        }
                        List<String> globalDefList = new ArrayList<>();
                        List<String> overseaDefList = new ArrayList<>();
                        if (defaultIps != null) {
                            // Default entries are split only by their oversea flag, with no
                            // further filtering of the ip values.
                            for (ServerIPConfigManager.ServerIPDefaultModel ipModel : defaultIps) {
                                if (ipModel.oversea) {
                                    overseaDefList.add(ipModel.ip);
                                } else {
                                    globalDefList.add(ipModel.ip);
                                }
                            }
                        }
                        // The monitor log shows only the lists for the active region: overseaFlag
                        // 2 logs the oversea lists and any other value logs the global ones. For
                        // example, flag 1 with global backup IPs a and b logs recommend as "a, b".
                        Map<String, Object> extra = new HashMap<>();
                        extra.put("overseaFlag", "" + overseaFlag);
                        extra.put("recommend", overseaFlag == 2 ? TextUtils.join(", ", overseaBkList) : TextUtils.join(", ", globalBkList));
                        extra.put("default", overseaFlag == 2 ? TextUtils.join(", ", overseaDefList) : TextUtils.join(", ", globalDefList));
                        UBTLogPrivateUtil.logMonitor("o_serverip_list", 0, extra);
                        // All four lists go to the callback whatever the flag, including lists
                        // that are empty.
                        callback.onCallback(overseaFlag, globalBkList, overseaBkList, globalDefList, overseaDefList);
                    }
                }
            });
        }

        /**
         * Fixed fallback list, returned as a fixed-size Arrays.asList view, so callers cannot add
         * or remove entries.
         */
        @Override
        public List<String> getDefaultGlobalIPList() {
            if (ASMUtils.getInterface("81c0c9e6b2118d6804c4682c00c48f03", 3) != null) {
                return (List) ASMUtils.getInterface("81c0c9e6b2118d6804c4682c00c48f03", 3).accessFunc(3, new Object[0], this);
            }
            return Arrays.asList("203.0.113.1", "203.0.113.2", "203.0.113.3", "203.0.113.4", "203.0.113.5", "203.0.113.6");
        }

        /**
         * Fixed fallback list for oversea use, returned as a fixed-size Arrays.asList view in the
         * same way.
         */
        @Override
        public List<String> getDefaultOverseaIPList() {
            if (ASMUtils.getInterface("81c0c9e6b2118d6804c4682c00c48f03", 4) != null) {
                return (List) ASMUtils.getInterface("81c0c9e6b2118d6804c4682c00c48f03", 4).accessFunc(4, new Object[0], this);
            }
            return Arrays.asList("203.0.113.7", "203.0.113.8", "203.0.113.9");
        }

        /**
         * Returns a new model with isOversea false on every call; configServerIP routes
         * ServerIPConfigManager's location lookup to this method.
         */
        public ServerIPConfigManager.ServerIpLocationDataModel getServerIpLocationData() {
            if (ASMUtils.getInterface("81c0c9e6b2118d6804c4682c00c48f03", 1) != null) {
                return (ServerIPConfigManager.ServerIpLocationDataModel) ASMUtils.getInterface("81c0c9e6b2118d6804c4682c00c48f03", 1).accessFunc(1, new Object[0], this);
            }
            ServerIPConfigManager.ServerIpLocationDataModel serverIpLocationDataModel = new ServerIPConfigManager.ServerIpLocationDataModel();
            serverIpLocationDataModel.isOversea = false;
            return serverIpLocationDataModel;
        }

        /**
         * Default: no URL is marked as needing encryption.
         */
        @Override
        public boolean needEnc(String url) {
            if (ASMUtils.getInterface("81c0c9e6b2118d6804c4682c00c48f03", 5) != null) {
                return ((Boolean) ASMUtils.getInterface("81c0c9e6b2118d6804c4682c00c48f03", 5).accessFunc(5, new Object[]{url}, this)).booleanValue();
            }
            return false;
        }
    }

    /**
     * Switch provider backed by the SOTPStorageManager preferences file. The constructor loads
     * each switch with a default, then registers for the CommunicationConfig remote category and,
     * when it arrives, writes the new values back to the file. Most switches change in memory only
     * on the next construction; the callback updates in memory only sotpv3, useSOTPSenderV2, the
     * address host and port, acceleInfo, preferIPv6, sotpMixEncode and
     * CTHTTPClient.defaultBadNetworkConfig.
     */
    public static class DefaultSOTPSwitchProvider implements CommConfig.SOTPSwitchProvider {
        /**
         * The static fields are shared by every instance and are rewritten by each constructor
         * call and each remote callback, so the last writer wins across instances.
         */
        private static String akamaiHost;
        private static int akamaiPort;
        private static boolean akamaiEnable;
        private static boolean sotpv3;
        private static boolean resetConnectionWhenTimeOut = true;
        /**
         * These starting values are overwritten in the constructor by the stored preferences,
         * which mostly use the same defaults.
         */
        private int maxAsyncCount = 1;
        private boolean heatbeatEnable = false;
        private boolean networkReporterOn = false;
        private long heartbeatInterval = -1;
        private boolean useSOTPSenderV2 = true;
        private boolean useBootServerIpV2 = true;
        private boolean useOverseaIpWeightV2 = false;
        private boolean autoConnectEnable;
        /**
         * Built-in backup set, used as the default when reading the stored backupIpList; a stored
         * set replaces it entirely rather than being merged.
         */
        private Set<String> backupIpList = new HashSet<>(Arrays.asList("overseamobileap.example", "203.0.113.1", "203.0.113.3", "203.0.113.5", "203.0.113.7", "203.0.113.8", "203.0.113.9"));
        /**
         * Opened in private mode (0) during field initialisation, so FoundationContextHolder must
         * already hold a context before any instance is created, or construction fails.
         */
        private SharedPreferences sotpConfigSP = FoundationContextHolder.getContext().getSharedPreferences("SOTPStorageManager", 0);
        private int maxValidIdleTime = 20;
        private boolean forceUpdateV6;
        private boolean preferIPv6 = false;
        private boolean sotpMixEncode = false;
        private Map<String, String> acceleInfo;

        public DefaultSOTPSwitchProvider() {
            this.maxAsyncCount = this.sotpConfigSP.getInt("maxAsyncConnectionCount", 1);
            this.heatbeatEnable = this.sotpConfigSP.getBoolean("heartbeatEnable", false);
            this.heartbeatInterval = this.sotpConfigSP.getLong("heartbeatInterval", -1);
            // The stored default here is true, although the field itself starts out false.
            this.forceUpdateV6 = this.sotpConfigSP.getBoolean("forceUpdateV6", true);
            this.autoConnectEnable = this.sotpConfigSP.getBoolean("autoConnectEnable", true);
            this.maxValidIdleTime = this.sotpConfigSP.getInt("maxValidIdleTime", 20);
            this.networkReporterOn = this.sotpConfigSP.getBoolean("networkReporterOn", false);
            this.useSOTPSenderV2 = this.sotpConfigSP.getBoolean("useSOTPSenderV2", true);
            akamaiEnable = this.sotpConfigSP.getBoolean("akamaiEnable", false);
            akamaiHost = this.sotpConfigSP.getString("akamaiHost", "");
            akamaiPort = this.sotpConfigSP.getInt("akamaiPort", 443);
            sotpv3 = this.sotpConfigSP.getBoolean("SOTPv3", true);
            resetConnectionWhenTimeOut = this.sotpConfigSP.getBoolean("resetConnectionWhenTimeout", true);
            this.useBootServerIpV2 = this.sotpConfigSP.getBoolean("useBootServerIpV2", true);
            this.useOverseaIpWeightV2 = this.sotpConfigSP.getBoolean("useOverseaIpWeightV2", false);
            this.backupIpList = this.sotpConfigSP.getStringSet("backupIpList", this.backupIpList);
            // Writes a static flag on CTHTTPClient, so simply constructing a provider also changes
            // HTTP behaviour; it defaults to true.
            CTHTTPClient.defaultBadNetworkConfig = this.sotpConfigSP.getBoolean("defaultBadNetworkConfig", true);
            this.acceleInfo = JsonUtils.toSimpleMap(this.sotpConfigSP.getString("acceleInfo", ""));
            this.preferIPv6 = this.sotpConfigSP.getBoolean("preferIPv6", false);
            this.sotpMixEncode = this.sotpConfigSP.getBoolean("sotpMixEncode", false);
            // Registers for the CommunicationConfig category. The callback may run after the
            // constructor has returned, so the fields it updates can change while the provider is
            // already in use.
            CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CommunicationConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
                @Override
                public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel configModel) {
                    if (ASMUtils.getInterface("f9a161f03da4a136f7991449f77fc9e1", 1) != null) {
                        ASMUtils.getInterface("f9a161f03da4a136f7991449f77fc9e1", 1).accessFunc(1, new Object[]{configModel}, this);
                    } else if (configModel != null && configModel.configJSON() != null) {
                        JSONObject configJson = configModel.configJSON();
                        // All writes go through one editor that is applied once at the end, so the
                        // file is updated in a single asynchronous batch.
                        SharedPreferences.Editor edit = DefaultSOTPSwitchProvider.this.sotpConfigSP.edit();
                        // Unlike the other keys, an absent backupIpList key, or an array that
                        // gives no entries, keeps the stored set instead of removing it.
                        if (configJson.has("backupIpList")) {
                            JSONArray backupIps = configJson.optJSONArray("backupIpList");
                            Set<String> newIps = new HashSet<>();
                            if (backupIps != null) {
                                for (int i = 0; i < backupIps.length(); i++) {
                                    newIps.add(backupIps.optString(i, ""));
                                }
                            }
                            if (!newIps.isEmpty()) {
                                edit.putStringSet("backupIpList", newIps);
                            }
                        }
                        if (configJson.has("EnableConfigV2")) {
                            // Stored under the name useIPtrategyV2; nothing happens when the key
                            // is absent.
                            edit.putBoolean("useIPtrategyV2", configJson.optBoolean("EnableConfigV2", false));
                        }
                        // Remote and stored names differ here: maxConnectionCount is stored as
                        // maxAsyncConnectionCount. For most keys below, an absent remote key
                        // removes the stored value, so the next constructor falls back to its
                        // default.
                        if (configJson.has("maxConnectionCount")) {
                            edit.putInt("maxAsyncConnectionCount", configJson.optInt("maxConnectionCount", 1));
                        } else {
                            edit.remove("maxAsyncConnectionCount");
                        }
                        if (configJson.has("useSOTPClient")) {
                            edit.putBoolean("useSOTPClient", configJson.optBoolean("useSOTPClient", false));
                        } else {
                            edit.remove("useSOTPClient");
                        }
                        if (configJson.has("HeartbeatEnable")) {
                            edit.putBoolean("heartbeatEnable", configJson.optBoolean("HeartbeatEnable", false));
                        } else {
                            edit.remove("heartbeatEnable");
                        }
                        if (configJson.has("HeartbeatInterval")) {
                            edit.putLong("heartbeatInterval", configJson.optLong("HeartbeatInterval", -1));
                        } else {
                            edit.remove("heartbeatInterval");
                        }
                        if (configJson.has("NetworkReporterOn")) {
                            edit.putBoolean("networkReporterOn", configJson.optBoolean("NetworkReporterOn", false));
                        } else {
                            edit.remove("networkReporterOn");
                        }
                        if (configJson.has("ResetConnectionWhenTimeout")) {
                            edit.putBoolean("resetConnectionWhenTimeout", configJson.optBoolean("ResetConnectionWhenTimeout", true));
                        } else {
                            edit.remove("resetConnectionWhenTimeout");
                        }
                        // useSOTPPipeV2 is stored as useSOTPSenderV2 and also applied in memory,
                        // so later useSOTPSenderV2 calls see it at once. When the key is absent,
                        // the stored value is removed but the field keeps its current value.
                        if (configJson.has("useSOTPPipeV2")) {
                            DefaultSOTPSwitchProvider.this.useSOTPSenderV2 = configJson.optBoolean("useSOTPPipeV2", true);
                            edit.putBoolean("useSOTPSenderV2", DefaultSOTPSwitchProvider.this.useSOTPSenderV2);
                        } else {
                            edit.remove("useSOTPSenderV2");
                        }
                        if (configJson.has("AkamaiEnable")) {
                            edit.putBoolean("akamaiEnable", configJson.optBoolean("AkamaiEnable", false));
                        } else {
                            edit.remove("akamaiEnable");
                        }
                        if (configJson.has("autoConnectEnable")) {
                            edit.putBoolean("autoConnectEnable", configJson.optBoolean("autoConnectEnable", true));
                        } else {
                            edit.remove("autoConnectEnable");
                        }
                        if (configJson.has("maxValidIdleTime")) {
                            edit.putInt("maxValidIdleTime", configJson.optInt("maxValidIdleTime", 20));
                        } else {
                            edit.remove("maxValidIdleTime");
                        }
                        // Applied in memory as well; when absent it is reset to true both in
                        // memory and, because the stored value is removed, on the next load.
                        if (configJson.has("SOTPv3")) {
                            DefaultSOTPSwitchProvider.sotpv3 = configJson.optBoolean("SOTPv3", true);
                            edit.putBoolean("SOTPv3", DefaultSOTPSwitchProvider.sotpv3);
                        } else {
                            edit.remove("SOTPv3");
                            DefaultSOTPSwitchProvider.sotpv3 = true;
                        }
                        if (configJson.has("useBootServerIpV2")) {
                            edit.putBoolean("useBootServerIpV2", configJson.optBoolean("useBootServerIpV2", false));
                        } else {
                            edit.remove("useBootServerIpV2");
                        }
                        if (configJson.has("useOverseaIpWeightV2")) {
                            edit.putBoolean("useOverseaIpWeightV2", configJson.optBoolean("useOverseaIpWeightV2", false));
                        } else {
                            edit.remove("useOverseaIpWeightV2");
                        }
                        if (configJson.has("forceUpdateV6")) {
                            edit.putBoolean("forceUpdateV6", configJson.optBoolean("forceUpdateV6", true));
                        } else {
                            edit.remove("forceUpdateV6");
                        }
                        // Applied straight to the static CTHTTPClient flag; when absent, both the
                        // stored value and the flag return to true.
                        if (configJson.has("defaultBadNetworkConfig")) {
                            CTHTTPClient.defaultBadNetworkConfig = configJson.optBoolean("defaultBadNetworkConfig", true);
                            edit.putBoolean("defaultBadNetworkConfig", CTHTTPClient.defaultBadNetworkConfig);
                        } else {
                            edit.remove("defaultBadNetworkConfig");
                            CTHTTPClient.defaultBadNetworkConfig = true;
                        }
                        // The proxy switches are applied to HttpServiceProxyClient right away and
                        // never persisted; an absent key turns the matching switch off.
                        if (configJson.has("getResourceByProxyEnable")) {
                            HttpServiceProxyClient.getInstance().enableResourceByProxy(configJson.optBoolean("getResourceByProxyEnable", false));
                        } else {
                            HttpServiceProxyClient.getInstance().enableResourceByProxy(false);
                        }
                        if (configJson.has("sendRequestByProxyInWebviewEnable")) {
                            HttpServiceProxyClient.getInstance().enableSendRequestByProxyInWebview(configJson.optBoolean("sendRequestByProxyInWebviewEnable", false));
                        } else {
                            HttpServiceProxyClient.getInstance().enableSendRequestByProxyInWebview(false);
                        }
                        if (configJson.has("AkamaiAddress")) {
                            String akamaiStr = configJson.optString("AkamaiAddress", "").trim();
                            // A key that is present but blank after trim changes nothing, so the
                            // stored host and port stay as they were.
                            if (!TextUtils.isEmpty(akamaiStr)) {
                                // Address has the form "host:port"; malformed values are ignored
                                try {
                                    // Splits on the last colon. "edge.example:8443" gives host
                                    // "edge.example" and port 8443. With no colon, n is -1 and
                                    // substring throws; a non-numeric port throws in parseInt. In
                                    // either case neither memory nor the preferences change.
                                    int n = akamaiStr.lastIndexOf(":");
                                    String host = akamaiStr.substring(0, n);
                                    int port = Integer.parseInt(akamaiStr.substring(n + 1, akamaiStr.length()));
                                    DefaultSOTPSwitchProvider.akamaiHost = host;
                                    DefaultSOTPSwitchProvider.akamaiPort = port;
                                    edit.putString("akamaiHost", DefaultSOTPSwitchProvider.akamaiHost);
                                    edit.putInt("akamaiPort", DefaultSOTPSwitchProvider.akamaiPort);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            // When the key is absent, only the stored host and port are removed;
                            // the static in-memory values keep their last setting until the next
                            // constructor reads the defaults.
                            edit.remove("akamaiHost");
                            edit.remove("akamaiPort");
                        }
                        // The raw string is stored and parsed again by the next constructor, while
                        // the in-memory map is replaced now with the parsed result.
                        if (configJson.has("acceleration")) {
                            String map = configJson.optString("acceleration");
                            DefaultSOTPSwitchProvider.this.acceleInfo = JsonUtils.toSimpleMap(map);
                            edit.putString("acceleInfo", map);
                        } else {
                            edit.remove("acceleInfo");
                        }
                        // preferIPv6 is applied both to storage and to memory; when absent it
                        // becomes false in both places.
                        if (configJson.has("preferIPv6")) {
                            edit.putBoolean("preferIPv6", configJson.optBoolean("preferIPv6", false));
                            DefaultSOTPSwitchProvider.this.preferIPv6 = configJson.optBoolean("preferIPv6", false);
                        } else {
                            edit.remove("preferIPv6");
                            DefaultSOTPSwitchProvider.this.preferIPv6 = false;
                        }
                        // Read once and reused for storage and the field; when absent it becomes
                        // false in both places.
                        if (configJson.has("sotpMixEncode")) {
                            boolean mixEncode = configJson.optBoolean("sotpMixEncode", false);
                            edit.putBoolean("sotpMixEncode", mixEncode);
                            DefaultSOTPSwitchProvider.this.sotpMixEncode = mixEncode;
                        } else {
                            edit.remove("sotpMixEncode");
                            DefaultSOTPSwitchProvider.this.sotpMixEncode = false;
                        }
                        edit.apply();
                    }
                }
            }, true);
        }

        @Override
        public int getAsyncConnectionCount() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 2) != null) {
                return ((Integer) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 2).accessFunc(2, new Object[0], this)).intValue();
            }
            // The stored connection count as loaded at construction; the remote callback only
            // changes it for the next instance.
            return this.maxAsyncCount;
        }

        @Override
        public boolean useSOTPV3() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 3) != null) {
                return ((Boolean) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 3).accessFunc(3, new Object[0], this)).booleanValue();
            }
            // Reads the static sotpv3, so a remote change shows up at once, across instances.
            return sotpv3;
        }

        @Override
        public boolean isNetworkReporterOn() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 4) != null) {
                return ((Boolean) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 4).accessFunc(4, new Object[0], this)).booleanValue();
            }
            return this.networkReporterOn;
        }

        @Override
        public boolean isHeatBeatOpen() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 5) != null) {
                return ((Boolean) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 5).accessFunc(5, new Object[0], this)).booleanValue();
            }
            return this.heatbeatEnable;
        }

        @Override
        public boolean useSOTPSenderV2() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 6) != null) {
                return ((Boolean) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 6).accessFunc(6, new Object[0], this)).booleanValue();
            }
            // Also read by initHTTP to choose the HTTP sender; changes made later only affect
            // callers that ask again.
            return this.useSOTPSenderV2;
        }

        @Override
        public long heatBeatInteval() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 7) != null) {
                return ((Long) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 7).accessFunc(7, new Object[0], this)).longValue();
            }
            // -1 when no interval is stored; remote updates reach this value only on the next
            // construction.
            return this.heartbeatInterval;
        }

        @Override
        public boolean resetConnectionWhenTimeOut() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 8) != null) {
                return ((Boolean) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 8).accessFunc(8, new Object[0], this)).booleanValue();
            }
            return resetConnectionWhenTimeOut;
        }

        @Override
        public Map<String, String> getAcceletationInfo() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 9) != null) {
                return (Map) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 9).accessFunc(9, new Object[0], this);
            }
            return this.acceleInfo;
        }

        @Override
        public AkamaiManager.AkamaiConfig akamaiConfig() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 10) != null) {
                return (AkamaiManager.AkamaiConfig) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 10).accessFunc(10, new Object[0], this);
            }
            // Builds a fresh config on every call from the static host and enable flag, so callers
            // never share or change the provider's own state.
            AkamaiManager.AkamaiConfig config = new AkamaiManager.AkamaiConfig();
            config.akamaiHost = akamaiHost;
            config.enable = akamaiEnable;
            return config;
        }

        @Override
        public boolean useDefaultIPListV2() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 11) != null) {
                return ((Boolean) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 11).accessFunc(11, new Object[0], this)).booleanValue();
            }
            return this.useBootServerIpV2;
        }

        @Override
        public boolean useOverseaIPV2() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 12) != null) {
                return ((Boolean) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 12).accessFunc(12, new Object[0], this)).booleanValue();
            }
            return this.useOverseaIpWeightV2;
        }

        @Override
        public long getTimeZoneUpdateTime() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 14) != null) {
                return ((Long) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 14).accessFunc(14, new Object[0], this)).longValue();
            }
            // Unlike the other switches, this value is read straight from the preferences file on
            // every call, with no in-memory copy; -1 when it was never written.
            return this.sotpConfigSP.getLong("timeZoneLastUpdateTime", -1);
        }

        @Override
        public void setTimeZoneUpdateTime(long time) {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 13) != null) {
                ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 13).accessFunc(13, new Object[]{new Long(time)}, this);
            } else {
                // Written with apply, so the write is asynchronous, but a following read through
                // the same preferences object already sees the new value.
                this.sotpConfigSP.edit().putLong("timeZoneLastUpdateTime", time).apply();
            }
        }

        @Override
        public boolean useHeadV6() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 15) != null) {
                return ((Boolean) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 15).accessFunc(15, new Object[0], this)).booleanValue();
            }
            return this.forceUpdateV6;
        }

        @Override
        public boolean isTcpHeadV6Enable() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 1) != null) {
                return ((Boolean) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 1).accessFunc(1, new Object[0], this)).booleanValue();
            }
            // Always true locally; no stored switch affects it.
            return true;
        }

        @Override
        public boolean autoConnectEnable() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 16) != null) {
                return ((Boolean) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 16).accessFunc(16, new Object[0], this)).booleanValue();
            }
            return this.autoConnectEnable;
        }

        @Override
        public Set<String> backupIpList() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 17) != null) {
                return (Set) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 17).accessFunc(17, new Object[0], this);
            }
            // Returns the set loaded at construction; a remote backupIpList reaches it only on the
            // next construction.
            return this.backupIpList;
        }

        @Override
        public boolean isPreferIPv6() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 18) != null) {
                return ((Boolean) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 18).accessFunc(18, new Object[0], this)).booleanValue();
            }
            return this.preferIPv6;
        }

        @Override
        public boolean isSotpMixEncode() {
            if (ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 19) != null) {
                return ((Boolean) ASMUtils.getInterface("96bc2c20a8b6f7c6de44f7aee20db14a", 19).accessFunc(19, new Object[0], this)).booleanValue();
            }
            return this.sotpMixEncode;
        }
    }
}
