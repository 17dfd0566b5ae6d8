/*
 * Holds one process-wide set of HTTP options and pushes it into the CtripHTTPClientV2 and
 * CTHTTPClient layers. A caller fills a HttpConfigOptions, through its public fields or its
 * setters, and passes it once to init. init fills in default policies, forwards the values to the
 * clients, and builds an SOTP-backed interceptor. The static getters then read back from the
 * stored options, so init must run before any of them. Every method first asks ASMUtils for a
 * replacement implementation and, when one exists, returns its result instead of running the body
 * below.
 */
package ctrip.android.http;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPEventManager;
import ctrip.android.httpv2.ICTInterceptor;
import ctrip.android.httpv2.ICTSOTPSender;
import ctrip.android.httpv2.InnerHttpCallback;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.httpv2.cache.DefaultCTHTTPCachePolicy;
import ctrip.android.httpv2.cache.ICTHTTPCachePolicy;
import ctrip.android.httpv2.converter.DefaultCTHTTPConvertProvider;
import ctrip.android.httpv2.converter.ICTHTTPConvertProvider;
import ctrip.android.httpv2.params.DefaultCTHTTPParamsPolicy;
import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;
import ctrip.android.httpv2.params.ICTHTTPParamsPolicy;
import ctrip.android.httpv2.params.ICTHTTPUrlPolicy;
import ctrip.android.httpv2.params.ISOAGatewayConfig;

import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class HttpConfig {

    /**
     * Set only by init and never cleared. Every static getter dereferences it, so calling a getter
     * before init throws a NullPointerException.
     */
    private static HttpConfigOptions httpConfig;

    /**
     * Callback pair: one method receives the server time as text, the other reports that obtaining
     * it failed.
     */
    public interface OnServerTimeObtainedListener {
        void onServerTimeObtained(String serverTimeText);

        void onFailed();
    }

    /**
     * Mutable bag of options whose fields are public, so a direct field write and the matching
     * setter have the same effect when no replacement is dispatched. init also writes defaults
     * back into this same object.
     */
    public static class HttpConfigOptions {

        /**
         * SSL pinning工厂
         */
        public SSLPinningFactory sslPinningFactory;

        /**
         * 公共header
         */
        public Map<String, String> customerHeader;

        /**
         * 默认的参数加签策略
         */
        public ICTHTTPParamsPolicy httpParamsPolicy;

        /**
         * 默认的url合成策略
         */
        public ICTHTTPUrlPolicy urlPolicy;

        /**
         * 接口调用拦截器
         */
        public ICTHTTPInterceptor httpInterceptor;

        /**
         * Handed to CTHTTPClient.setInterceptor during init. It is separate from httpInterceptor,
         * which init rebuilds itself when sotpSender is present.
         */
        public ICTInterceptor interceptor;

        /**
         * 默认的本地结果cache策略
         */
        public ICTHTTPCachePolicy httpCachePolicy;

        /**
         * 默认的缓存配置
         */
        public CTHTTPClient.CacheConfig cacheConfig;

        /**
         * Registered with CTHTTPClient.addEventListener in init, even when it is null.
         */
        public CTHTTPEventManager.CTHTTPEventListener httpEventListener;

        /**
         * 接口请求结果type转换策略
         */
        public ICTHTTPConvertProvider httpConvertProvider;

        /**
         * Forwarded to CTHTTPClient.setSOAGatewayConfig during init, whether or not it is null.
         */
        public ISOAGatewayConfig soaGatewayConfig;

        /**
         * Passed to CTHTTPClient in init; receives the server time text through
         * ServerTimeHandler.handleServerTime.
         */
        public ServerTimeHandler serverTimeHandler;

        /**
         * When non-null at init time, this sender becomes the target of the generated
         * httpInterceptor. It decides which requests it handles, sends them, and cancels them by
         * id.
         */
        public ICTSOTPSender sotpSender;

        public CtripHTTPClientV2.HttpResponseObserver httpResponseObserver;
        /**
         * Primitive, so it is false unless set, and init always forwards it to
         * CtripHTTPClientV2.setAutoSetCookie.
         */
        public boolean autoSetCookie;
        /**
         * Boxed Boolean, so unlike the other flags it stays null until setDebugMode or a direct
         * write. init copies it into CtripHTTPClientV2.debugMode as is.
         */
        public Boolean debugMode;
        /**
         * Read lazily by the anti-bot callback built in init, so a policy assigned to this same
         * object after init still takes effect.
         */
        public IHttpAntiBotPolicy antiBotPolicy;

        public ICronetRequestInfo iCronetRequestInfo;

        //请求拦截器
        public List<Interceptor> preInterceptorList;

        /**
         * Forwarded only when non-null, so CTHTTPClient keeps whatever default it already has when
         * this is left unset.
         */
        public BadNetworkConfig defaultCustomerBadNetworkConfig;


        /**
         * Not used by init; it is exposed only through getSOAHttp3List.
         */
        public List<String> soa_http3;

        /**
         * Defaults to true. init never reads it, so it matters only to code that calls
         * isSslPinningEnable.
         */
        public boolean sslPinningEnable = true;

        public ISOAGatewayConfig getSoaGatewayConfig() {
            // Dispatch pattern shared by every method here: a non-null ASMUtils.getInterface
            // result for this key and index takes over the call through accessFunc, with the
            // arguments packed in an Object array and this as the receiver. Its result is cast to
            // the declared return type.
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 3) != null) {
                return (ISOAGatewayConfig) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 3).accessFunc(3, new Object[0], this);
            }
            return soaGatewayConfig;
        }

        public ICTSOTPSender getSotpSender() {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 16) != null) {
                return (ICTSOTPSender) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 16).accessFunc(16, new Object[0], this);
            }
            return sotpSender;
        }

        /**
         * Setters that return this can be chained, e.g. new
         * HttpConfigOptions().setInterceptor(i).setDebugMode(true).
         */
        public HttpConfigOptions setInterceptor(ICTInterceptor interceptor) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 8) != null) {
                return (HttpConfigOptions) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 8).accessFunc(8, new Object[]{interceptor}, this);
            }
            this.interceptor = interceptor;
            return this;
        }

        public HttpConfigOptions setAutoSetCookie(boolean autoSetCookie) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 11) != null) {
                // The boolean crosses accessFunc as a Byte: 1 for true, 0 for false. Any
                // replacement must decode it the same way.
                return (HttpConfigOptions) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 11).accessFunc(11, new Object[]{new Byte(autoSetCookie ? (byte) 1 : (byte) 0)}, this);
            }
            this.autoSetCookie = autoSetCookie;
            return this;
        }

        public HttpConfigOptions setDebugMode(boolean mode) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 12) != null) {
                return (HttpConfigOptions) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 12).accessFunc(12, new Object[]{new Byte(mode ? (byte) 1 : (byte) 0)}, this);
            }
            this.debugMode = mode;
            return this;
        }

        /**
         * May return null when debug mode was never set, so callers that unbox it must check
         * first.
         */
        public Boolean getDebugMode() {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 17) != null) {
                return (Boolean) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 17).accessFunc(17, new Object[0], this);
            }
            return debugMode;
        }

        public HttpConfigOptions setAntiBotPolicy(IHttpAntiBotPolicy policy) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 9) != null) {
                return (HttpConfigOptions) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 9).accessFunc(9, new Object[]{policy}, this);
            }
            this.antiBotPolicy = policy;
            return this;
        }

        public HttpConfigOptions setHttpResponseObserver(CtripHTTPClientV2.HttpResponseObserver httpResponseObserver) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 10) != null) {
                return (HttpConfigOptions) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 10).accessFunc(10, new Object[]{httpResponseObserver}, this);
            }
            this.httpResponseObserver = httpResponseObserver;
            return this;
        }

        public CtripHTTPClientV2.HttpResponseObserver getHttpResponseObserver() {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 19) != null) {
                return (CtripHTTPClientV2.HttpResponseObserver) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 19).accessFunc(19, new Object[0], this);
            }
            return httpResponseObserver;
        }

        /**
         * Nulls are accepted; init later swaps a null url policy for a DefaultCTHTTPUrlPolicy.
         */
        public HttpConfigOptions setUrlPolicy(ICTHTTPUrlPolicy urlPolicy) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 7) != null) {
                return (HttpConfigOptions) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 7).accessFunc(7, new Object[]{urlPolicy}, this);
            }
            this.urlPolicy = urlPolicy;
            return this;
        }

        /**
         * A null policy set here is replaced by DefaultCTHTTPParamsPolicy when init runs.
         */
        public HttpConfigOptions setHttpParamsPolicy(ICTHTTPParamsPolicy httpParamsPolicy) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 2) != null) {
                return (HttpConfigOptions) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 2).accessFunc(2, new Object[]{httpParamsPolicy}, this);
            }
            this.httpParamsPolicy = httpParamsPolicy;
            return this;
        }

        /**
         * A null provider is replaced by DefaultCTHTTPConvertProvider in init before it is handed
         * to CTHTTPClient.init.
         */
        public HttpConfigOptions setHttpConvertProvider(ICTHTTPConvertProvider httpConvertProvider) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 5) != null) {
                return (HttpConfigOptions) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 5).accessFunc(5, new Object[]{httpConvertProvider}, this);
            }
            this.httpConvertProvider = httpConvertProvider;
            return this;
        }

        /**
         * A null cache policy is replaced by DefaultCTHTTPCachePolicy in init.
         */
        public HttpConfigOptions setHttpCachePolicy(ICTHTTPCachePolicy httpCachePolicy) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 6) != null) {
                return (HttpConfigOptions) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 6).accessFunc(6, new Object[]{httpCachePolicy}, this);
            }
            this.httpCachePolicy = httpCachePolicy;
            return this;
        }

        /**
         * The map is stored by reference and later returned as is by getCustomerHttpHeader.
         * Changes made to it after this call are therefore visible to readers.
         */
        public HttpConfigOptions setCustomerHeader(Map<String, String> customerHeader) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 1) != null) {
                return (HttpConfigOptions) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 1).accessFunc(1, new Object[]{customerHeader}, this);
            }
            this.customerHeader = customerHeader;
            return this;
        }

        /**
         * A null value here is replaced in init by new CTHTTPClient.CacheConfig(false).
         */
        public HttpConfigOptions setCacheConfig(CTHTTPClient.CacheConfig cacheConfig) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 13) != null) {
                return (HttpConfigOptions) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 13).accessFunc(13, new Object[]{cacheConfig}, this);
            }
            this.cacheConfig = cacheConfig;
            return this;
        }


        /**
         * This and the other void setters cannot be chained, so they are called as separate
         * statements.
         */
        public void setSoaGatewayConfig(ISOAGatewayConfig soaGatewayConfig) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 4) != null) {
                ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 4).accessFunc(4, new Object[]{soaGatewayConfig}, this);
                return;
            }
            this.soaGatewayConfig = soaGatewayConfig;
        }

        public void setServerTimeHandler(ServerTimeHandler serverTimeHandler) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 18) != null) {
                ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 18).accessFunc(18, new Object[]{serverTimeHandler}, this);
                return;
            }
            this.serverTimeHandler = serverTimeHandler;
        }

        public void setHttpEventListener(CTHTTPEventManager.CTHTTPEventListener httpEventListener) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 15) != null) {
                ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 15).accessFunc(15, new Object[]{httpEventListener}, this);
                return;
            }
            this.httpEventListener = httpEventListener;
        }

        public HttpConfigOptions setSotpSender(ICTSOTPSender sotpSender) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 14) != null) {
                return (HttpConfigOptions) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 14).accessFunc(14, new Object[]{sotpSender}, this);
            }
            this.sotpSender = sotpSender;
            return this;
        }

        /**
         * Stored only; the value is read back through the static getSOAHttp3List.
         */
        public void setSoa_http3(List<String> soa_http3) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 22) != null) {
                ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 22).accessFunc(22, new Object[]{soa_http3}, this);
                return;
            }
            this.soa_http3 = soa_http3;
        }

        /**
         * Only a non-null factory reaches CtripHTTPClientV2.setSSLPinningFactory in init.
         */
        public void setSslPinningFactory(SSLPinningFactory sslPinningFactory) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 21) != null) {
                ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 21).accessFunc(21, new Object[]{sslPinningFactory}, this);
                return;
            }
            this.sslPinningFactory = sslPinningFactory;
        }

        public SSLPinningFactory getSslPinningFactory() {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 20) != null) {
                return (SSLPinningFactory) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 20).accessFunc(20, new Object[0], this);
            }
            return sslPinningFactory;
        }

        /**
         * cronet 请求详情
         *
         * @param iCronetRequestInfo
         */
        public void setiCronetRequestInfo(ICronetRequestInfo iCronetRequestInfo) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 24) != null) {
                ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 24).accessFunc(24, new Object[]{iCronetRequestInfo}, this);
                return;
            }
            this.iCronetRequestInfo = iCronetRequestInfo;
        }

        public void setPreInterceptorList(List<Interceptor> preInterceptorList) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 23) != null) {
                ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 23).accessFunc(23, new Object[]{preInterceptorList}, this);
                return;
            }
            this.preInterceptorList = preInterceptorList;
        }

        /**
         * Leaving this null makes init skip the CTHTTPClient call entirely, rather than pass null
         * through.
         */
        public void setDefaultCustomerBadNetworkConfig(BadNetworkConfig defaultCustomerBadNetworkConfig) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 25) != null) {
                ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 25).accessFunc(25, new Object[]{defaultCustomerBadNetworkConfig}, this);
                return;
            }
            this.defaultCustomerBadNetworkConfig = defaultCustomerBadNetworkConfig;
        }

        public boolean isSslPinningEnable() {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 26) != null) {
                // The replacement result is cast to Boolean and then unboxed to match the
                // primitive return type.
                return (Boolean) ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 26).accessFunc(26, new Object[0], this);
            }
            return sslPinningEnable;
        }

        public void setSslPinningEnable(boolean sslPinningEnable) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 27) != null) {
                // Same Byte 1/0 encoding of the boolean as in setAutoSetCookie.
                ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 27).accessFunc(27, new Object[]{new Byte(sslPinningEnable ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            this.sslPinningEnable = sslPinningEnable;
        }


    }

    public interface ServerTimeHandler {
        void handleServerTime(String serverTimeText);

    }

    /**
     * Must be called once, before any static getter, with a non-null options object; a null
     * argument fails on its first field read. It mutates the argument by filling defaults and
     * possibly httpInterceptor, then configures both client layers from it.
     */
    public static void init(HttpConfigOptions httpConfig) {
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 1) != null) {
            ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 1).accessFunc(1, new Object[]{httpConfig}, null);
            return;
        }
        // Stored before anything else, so code reached from the calls below can already use the
        // static getters.
        HttpConfig.httpConfig = httpConfig;
        CtripHTTPClientV2.debugMode = httpConfig.debugMode;
        CtripHTTPClientV2.setAutoSetCookie(httpConfig.autoSetCookie);
        // Defaults are written into the caller's own object, not into a copy, so after init these
        // five fields are never null when read through it.
        if (httpConfig.httpParamsPolicy == null) {
            httpConfig.httpParamsPolicy = new DefaultCTHTTPParamsPolicy();
        }
        if (httpConfig.httpConvertProvider == null) {
            httpConfig.httpConvertProvider = new DefaultCTHTTPConvertProvider();
        }
        if (httpConfig.httpCachePolicy == null) {
            httpConfig.httpCachePolicy = new DefaultCTHTTPCachePolicy();
        }
        if (httpConfig.cacheConfig == null) {
            httpConfig.cacheConfig = new CTHTTPClient.CacheConfig(false);
        }
        if (httpConfig.urlPolicy == null) {
            httpConfig.urlPolicy = new DefaultCTHTTPUrlPolicy();
        }
        // Forwarded even when null, which clears any observer CtripHTTPClientV2 held before.
        CtripHTTPClientV2.setHttpResponseObserver(httpConfig.httpResponseObserver);
        // The wrapper is always installed and looks up antiBotPolicy on each call. With no policy
        // set, antiBot(url) does nothing.
        CtripHTTPClientV2.setCtripHttpAntiBotPolicy(new CtripHTTPClientV2.CtripHttpAntiBotPolicy() {
            @Override
            public void antiBot(String url) {
                if (ASMUtils.getInterface("4a407b1a538b7d037cbc4f0d7441db0f", 1) != null) {
                    ASMUtils.getInterface("4a407b1a538b7d037cbc4f0d7441db0f", 1).accessFunc(1, new Object[]{url}, this);
                    return;
                }
                if (httpConfig.antiBotPolicy != null) {
                    httpConfig.antiBotPolicy.antiBot(url);
                }
            }
        });

        // Receives the params policy and convert provider after defaults are applied, so
        // CTHTTPClient.init never gets null for either.
        CTHTTPClient.getInstance().init(httpConfig.httpParamsPolicy, httpConfig.httpConvertProvider);
        CTHTTPClient.getInstance().setDefaultCachePolicy(httpConfig.httpCachePolicy);
        CTHTTPClient.getInstance();
        // Static setter, unlike the instance calls around it; a null interceptor is passed through
        // unchanged.
        CTHTTPClient.setInterceptor(httpConfig.interceptor);
        CTHTTPClient.getInstance().setDefaultCacheConfig(httpConfig.cacheConfig);
        // Each init call registers the listener again.
        CTHTTPClient.getInstance().addEventListener(httpConfig.httpEventListener);
        CTHTTPClient.getInstance().setServerTimeHandler(httpConfig.serverTimeHandler);
        CTHTTPClient.getInstance().setDefaultSOTPSender(httpConfig.sotpSender);
        CTHTTPClient.getInstance().setSOAGatewayConfig(httpConfig.soaGatewayConfig);
        if (httpConfig.defaultCustomerBadNetworkConfig != null) {
            CTHTTPClient.getInstance().setDefaultCustomerBadNetworkConfig(httpConfig.defaultCustomerBadNetworkConfig);
        }
        // The SOTP interceptor is created only when a sender exists, and it overwrites any
        // httpInterceptor the caller assigned directly. Without a sender, httpInterceptor keeps
        // the caller's value, which may be null.
        if (httpConfig.sotpSender != null) {
            httpConfig.httpInterceptor = new ICTHTTPInterceptor() {
                @Override
                public boolean needIntercept(String url, byte[] bodyBytes) {
                    if (ASMUtils.getInterface("9d3c70158beda1e5603a655ffed036ae", 1) != null) {
                        return (Boolean) ASMUtils.getInterface("9d3c70158beda1e5603a655ffed036ae", 1).accessFunc(1, new Object[]{url, bodyBytes}, this);
                    }
                    // Only url and body are filled in; checkSupported sees no other request
                    // fields. For example, a url with a null body yields a detail whose bodyBytes
                    // is null.
                    CTHTTPClient.RequestDetail detail = new CTHTTPClient.RequestDetail();
                    detail.url = url;
                    detail.bodyBytes = bodyBytes;
                    return httpConfig.sotpSender.checkSupported(detail);
                }

                @Override
                public String interceptSendRequest(CTHTTPClient.RequestDetail requestDetail, InnerHttpCallback callback) {
                    if (ASMUtils.getInterface("9d3c70158beda1e5603a655ffed036ae", 2) != null) {
                        return (String) ASMUtils.getInterface("9d3c70158beda1e5603a655ffed036ae", 2).accessFunc(2, new Object[]{requestDetail, callback}, this);
                    }
                    // Returns whatever the sender returns for this request; the same value is what
                    // a later interceptCancelRequest would pass back as sotpId.
                    return httpConfig.sotpSender.send(requestDetail, callback);
                }

                @Override
                public void interceptCancelRequest(String sotpId) {
                    if (ASMUtils.getInterface("9d3c70158beda1e5603a655ffed036ae", 3) != null) {
                        ASMUtils.getInterface("9d3c70158beda1e5603a655ffed036ae", 3).accessFunc(3, new Object[]{sotpId}, this);
                        return;
                    }
                    // Cancellation goes straight to the sender captured at init; the interceptor
                    // keeps no record of sent requests.
                    httpConfig.sotpSender.cancel(sotpId);
                }
            };
        }
        // Unlike the response observer, a null factory is not forwarded, so any factory
        // CtripHTTPClientV2 already has is kept.
        if (httpConfig.sslPinningFactory != null) {
            CtripHTTPClientV2.setSSLPinningFactory(httpConfig.sslPinningFactory);
        }


    }


    /**
     * Returns the live field, so a policy assigned to the options after init is returned here too.
     */
    public static IHttpAntiBotPolicy getAntiBotPolicy() {
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 5) != null) {
            return (IHttpAntiBotPolicy) ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 5).accessFunc(5, new Object[0], null);
        }
        return httpConfig.antiBotPolicy;
    }

    /**
     * Returns the caller's map itself, or null if no header map was set.
     */
    public static Map<String, String> getCustomerHttpHeader() {
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 6) != null) {
            return (Map<String, String>) ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 6).accessFunc(6, new Object[0], null);
        }
        return httpConfig.customerHeader;
    }

    /**
     * Returns the interceptor built in init when a sotpSender was present; otherwise the caller's
     * own value, possibly null.
     */
    public static ICTHTTPInterceptor getHTTPInterceptor() {
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 2) != null) {
            return (ICTHTTPInterceptor) ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 2).accessFunc(2, new Object[0], null);
        }
        return httpConfig.httpInterceptor;
    }

    /**
     * Never null after init, because init substitutes DefaultCTHTTPParamsPolicy for a missing
     * policy.
     */
    public static ICTHTTPParamsPolicy getHttpParamsPolicy() {
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 3) != null) {
            return (ICTHTTPParamsPolicy) ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 3).accessFunc(3, new Object[0], null);
        }
        return httpConfig.httpParamsPolicy;
    }

    /**
     * Likewise non-null after init, because of the DefaultCTHTTPUrlPolicy fallback.
     */
    public static ICTHTTPUrlPolicy getUrlPolicy() {
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 4) != null) {
            return (ICTHTTPUrlPolicy) ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 4).accessFunc(4, new Object[0], null);
        }
        return httpConfig.urlPolicy;
    }

    /**
     * May be null; it reflects the field directly and not isSslPinningEnable.
     */
    public static SSLPinningFactory getSSLPinningFactory() {
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 7) != null) {
            return (SSLPinningFactory) ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 7).accessFunc(7, new Object[0], null);
        }
        return httpConfig.sslPinningFactory;
    }

    /**
     * Returns the stored list reference or null; init neither reads nor defaults it.
     */
    public static List<String> getSOAHttp3List() {
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 8) != null) {
            return (List<String>) ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 8).accessFunc(8, new Object[0], null);
        }
        return httpConfig.soa_http3;
    }

    /**
     * Returns the stored list as given, possibly null; init does not register these interceptors
     * anywhere itself.
     */
    public static List<Interceptor> getPreInterceptorList() {
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 9) != null) {
            return (List<Interceptor>) ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 9).accessFunc(9, new Object[0], null);
        }
        return httpConfig.preInterceptorList;
    }

    /**
     * Returns the value set through setiCronetRequestInfo or a direct field write, or null when
     * neither happened.
     */
    public static ICronetRequestInfo getICronetRequestInfo() {
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 10) != null) {
            return (ICronetRequestInfo) ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 10).accessFunc(10, new Object[0], null);
        }
        return httpConfig.iCronetRequestInfo;
    }
}
