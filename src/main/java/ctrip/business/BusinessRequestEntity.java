/*
 * Holds the settings for one business request: the request bean, the class the response maps into,
 * the encoding type, transport flags such as short connection, retry, encryption, Protocol Buffer
 * or JSON, and also timeout, trace IDs, cache config and HTTP service code and operation. The
 * constructor is private, so instances come only from the two static getInstance factories;
 * callers then fill fields through the setters, and other code reads them back through the
 * getters. Every method first asks ASMUtils.getInterface for an object under one fixed class key
 * and its own index, from 1 to 47 with each index used once. When an object comes back, the call
 * and its arguments go to its accessFunc and the field code below never runs. Only when
 * getInterface returns null does the plain field read or write happen.
 */
package ctrip.business;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.cache.CacheConfig;
import ctrip.business.util.CommEncodingType;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;

/**
 * Defaults on a fresh instance: UTF-8 is on, every other boolean flag is off, the timeout is 15000
 * ms, the encoding is None, traceID is empty and the queue time is 0. Reference fields such as
 * token, requestBean, responseClass, cacheConfig, logExtInfo and the two HTTP strings start as
 * null.
 */
@ProguardKeep
public class BusinessRequestEntity {
    /** 业务类型标记 */
    private int businessID;

    /** 请求报文Bean */
    private CtripBusinessBean requestBean;

    /** 访问Token */
    private String token;

    /** 是否为短连接 */
    private boolean isShortConn = false;

    /** 请求失败时是否重试 */
    private boolean needRetry = false;

    /** 是否需要对网络数据进行加密解密处理 */
    private boolean needEncrypted = false;

    /** 是否Utf8编码 */
    private boolean isUTF8Encoded = true;

    /** 是否使用Protocol Buffer，默认为false */
    private boolean isProtocolBuffer = false;

    /** 是否使用JSON格式 */
    private boolean isJsonFormat = false;

    /** 是否需要记录TraceID */
    private boolean needLoggingTraceID = false;

    /** 跟踪编号，默认为空 */
    private String traceID = "";

    /** 请求超时时长（单位ms） */
    private int timeoutInterval = 15 * 1000;

    /** 服务请求数据Seriousable/DeSerious编码类型；默认为None */
    private CommEncodingType commEncodingType = CommEncodingType.None;

    /** 请求在队列中的耗时，单位ms */
    private long inQueueTimeMills = 0L;

    /** 是否支持HTTP请求对象的扩展 */
    private boolean supportExtention = false;

    /** 是否进行Market标记 */
    private boolean marketTrack = false;

    // 日志扩展信息
    private HashMap<String, String> logExtInfo;

    /** 响应数据映射的实体类 */
    private Class<?> responseClass;

    /** 第二版跟踪编号，创建对象时生成 */
    private String traceIDV2 = "";

    // 缓存配置
    private CacheConfig cacheConfig;

    /**
     * Read through index 45 and written through index 46; it stays null until setHttpServiceCode
     * is called.
     */
    private String httpServiceCode;
    /**
     * Read through index 44 and written through index 43; it stays null until setHttpOperation is
     * called.
     */
    private String httpOperation;

    /**
     * Public and covered by no accessor, so reads and writes reach the field directly with no
     * getInterface check. It defaults to false.
     */
    public boolean isPreLoad;

    /** 默认的构造器（当前类外无法使用类名直接创建对象） */
    private BusinessRequestEntity() {
        // Every new instance, from either factory, gets its own value here from
        // LogUtil.generateTraceID in place of the empty initializer. traceID, by contrast, keeps
        // its empty default until setTraceID is called.
        traceIDV2 = LogUtil.generateTraceID();
    }

    // 默认要在主线程上进行回调
    public boolean callbackToMainThread = true;

    /** 创建请求基本参数对象 */
    public static BusinessRequestEntity getInstance() {
        // The method is static, so accessFunc receives null as its receiver. Index 1 is this
        // no-argument overload and index 2 is the three-argument one.
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 1) != null) {
            return (BusinessRequestEntity) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 1).accessFunc(1, new Object[] {}, null);
        }
        // Returns an instance with nothing set beyond the field defaults, so the request bean,
        // response class and any other settings must come from setters afterwards.
        BusinessRequestEntity requestEntity = new BusinessRequestEntity();
        return requestEntity;
    }

    /**
     * 获取当前的请求的业务ID
     * @return 当前请求业务ID
     */
    public int getBusinessID() {
        // getInterface is called twice, once to test and once to dispatch. The cast to Integer is
        // unboxed to int, so a dispatched call has to return a non-null Integer; the Boolean and
        // Long getters below have the same rule.
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 3) != null) {
            return (Integer) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 3).accessFunc(3, new Object[] {}, this);
        }
        return businessID;
    }

    /**
     * 获取缓存配置
     * @return 缓存配置
     */
    public CacheConfig getCacheConfig() {

        // This is null until setCacheConfig stores a value, whether through a setter or nowhere
        // else, since neither factory assigns it.
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 47) != null) {
            return (CacheConfig) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 47).accessFunc(47, new Object[] {}, this);
        }

        return cacheConfig;
    }

    /**
     * 获取当前网络数据编码/解码类型
     * @return 网络数据编码/解码类型，默认为None
     */
    public CommEncodingType getCommEncodingType() {
        // This is None for the no-argument factory and whatever the caller passed for the
        // three-argument one, including null.
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 30) != null) {
            return (CommEncodingType) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 30).accessFunc(30, new Object[] {}, this);
        }
        return commEncodingType;
    }

    public String getHttpOperation() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 44) != null) {
            return (String) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 44).accessFunc(44, new Object[] {}, this);
        }
        return httpOperation;
    }

    public String getHttpServiceCode() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 45) != null) {
            return (String) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 45).accessFunc(45, new Object[] {}, this);
        }

        return httpServiceCode;
    }

    /**
     * 请求在队列中的耗时，单位ms
     * @return 队列耗时ms;
     */
    public long getInQueueTimeMills() {
        // Returns 0 until setInQueueTimeMills stores a value; this class never measures the time
        // itself.
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 39) != null) {
            return (Long) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 39).accessFunc(39, new Object[] {}, this);
        }
        return inQueueTimeMills;
    }

    /**
     * Returns the same map reference that setLogExtInfo stored, so changes made through it are
     * seen by every later reader. It is null if nothing was set.
     */
    public HashMap<String, String> getLogExtInfo() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 35) != null) {
            return (HashMap<String, String>) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 35).accessFunc(35, new Object[] {}, this);
        }
        return logExtInfo;
    }

    /**
     * Set either by the three-argument getInstance or by setRequestBean.
     */
    public CtripBusinessBean getRequestBean() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 6) != null) {
            return (CtripBusinessBean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 6).accessFunc(6, new Object[] {}, this);
        }

        return requestBean;
    }

    /**
     * 获取当前的响应解析类
     * @return 当前响应解析类
     */
    public Class<?> getResponseClass() {
        // Set either by the three-argument getInstance or by setResponseClass. It is null after
        // the no-argument factory until set.
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 37) != null) {
            return (Class<?>) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 37).accessFunc(37, new Object[] {}, this);
        }
        return responseClass;
    }

    /**
     * 获取当前请求超时时长（单位：ms）
     * @return 超时时长
     */
    public int getTimeoutInterval() {
        // Gives 15000 unless a positive value was stored, because setTimeoutInterval drops zero
        // and negative values.
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 27) != null) {
            return (Integer) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 27).accessFunc(27, new Object[] {}, this);
        }
        return timeoutInterval;
    }

    public String getToken() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 7) != null) {
            return (String) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 7).accessFunc(7, new Object[] {}, this);
        }
        return token;
    }

    /**
     * Returns the empty string by default. This value is separate from traceIDV2, and nothing here
     * links the two.
     */
    public String getTraceID() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 23) != null) {
            return (String) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 23).accessFunc(23, new Object[] {}, this);
        }
        return traceID;
    }

    /**
     * Returns the ID generated in the constructor unless setTraceIDV2 has replaced it.
     */
    public String getTraceIDV2() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 24) != null) {
            return (String) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 24).accessFunc(24, new Object[] {}, this);
        }
        return traceIDV2;
    }

    /**
     * 获取当前是否进行Json编码解码
     * @return true 进行Json编码解码 fasle 不进行Json编码解码
     */
    public boolean isJsonFormatEncode() {

        // The JSON flag and the Protocol Buffer flag are stored independently, and nothing in this
        // class stops both from being true.
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 19) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 19).accessFunc(19, new Object[] {}, this);
        }
        return isJsonFormat;
    }

    /**
     * 获取当前是否进行Market标记；
     * @return true 需要做记录 fasle 不记录该信息；
     */
    public boolean isMarketTrack() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 33) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 33).accessFunc(33, new Object[] {}, this);
        }
        return marketTrack;
    }

    /**
     * 获取当前是否进行网络数据加密解密
     * @return true 进行加密解密 fasle 不进行加密解密;
     */
    public boolean isNeedEncrypted() {
        // Defaults to false. This only reports the flag; no encryption happens in this class.
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 13) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 13).accessFunc(13, new Object[] {}, this);
        }
        return needEncrypted;
    }

    /**
     * 获取当前请求是否需要记录Log的TraceID
     * @return true 需要记录Log的TraceID fasle 不需要记录Log的TraceID
     */
    public boolean isNeedLoggingTraceID() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 21) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 21).accessFunc(21, new Object[] {}, this);
        }
        return needLoggingTraceID;
    }

    /**
     * 获取当前请求是否需要重试
     * @return true 允许重试 fasle 不允许重试
     */
    public boolean isNeedRetry() {
        // Defaults to false, so a request is not retried unless setNeedRetry(true) was called.
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 11) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 11).accessFunc(11, new Object[] {}, this);
        }
        return needRetry;
    }

    /**
     * 获取当前请求是否使用Protocol Buffer
     * @return 当前请求是否使用Protocol Buffer
     */
    public boolean isProtocolBuffer() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 17) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 17).accessFunc(17, new Object[] {}, this);
        }
        return isProtocolBuffer;
    }

    /**
     * 获取当前请求是否为短链接
     * @return true 短链接请求 fasle 长链接请求
     */
    public boolean isShortConn() {
        // Defaults to false.
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 9) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 9).accessFunc(9, new Object[] {}, this);
        }
        return isShortConn;
    }

    /**
     * 获取是否支持HTTP请求对象扩展
     * @return 是否支持HTTP请求对象扩展
     */
    public boolean isSupportExtention() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 31) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 31).accessFunc(31, new Object[] {}, this);
        }
        return supportExtention;
    }

    /**
     * 获取是否使用UTF8编码
     * @return true 使用UTF8编码 fasle 不使用UTF8编码
     */
    public boolean isUTF8Encoded() {
        // This is the only boolean flag that defaults to true; setUTF8Encoded(false) turns it off.
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 15) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 15).accessFunc(15, new Object[] {}, this);
        }
        return isUTF8Encoded;
    }

    /**
     * 设置当前的请求业务类型
     * @param businessID 当前请求的业务ID
     */
    public void setBusinessID(int businessID) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 4) != null) {
            // The int is boxed into an Integer so it fits the Object[] argument list passed to
            // accessFunc.
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 4).accessFunc(4, new Object[] { new Integer(businessID) }, this);
            return;
        }
        this.businessID = businessID;
    }

    /**
     * 设置缓存信息
     */
    public void setCacheConfig(CacheConfig config) {

        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 42) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 42).accessFunc(42, new Object[] { config }, this);
            return;
        }

        this.cacheConfig = config;
    }

    /**
     * 是否需要在主线程上进行回调
     */
    public void setCallbackToMainThread(boolean callbackToMainThread) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 41) != null) {
            // Booleans go to accessFunc as a Byte, 1 for true and 0 for false, rather than as a
            // Boolean. Every boolean setter in this class uses the same encoding.
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 41)
                    .accessFunc(41, new Object[] { new Byte(callbackToMainThread ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        // The field is also public, so code can assign it directly and skip this setter and its
        // dispatch check.
        this.callbackToMainThread = callbackToMainThread;
    }

    /**
     * 服务请求数据Seriousable/DeSerious编码类型；默认为None
     * @param commEncodingType 当前服务请求数据Seriousable/DeSerious编码类型
     */
    public void setCommEncodingType(CommEncodingType commEncodingType) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 29) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 29).accessFunc(29, new Object[] { commEncodingType }, this);
            return;
        }
        // A null argument is stored as-is and replaces the None default.
        this.commEncodingType = commEncodingType;
    }

    public void setHttpOperation(String httpOperation) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 43) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 43).accessFunc(43, new Object[] { httpOperation }, this);
            return;
        }
        this.httpOperation = httpOperation;
    }

    public void setHttpServiceCode(String httpServiceCode) {

        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 46) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 46).accessFunc(46, new Object[] { httpServiceCode }, this);
            return;
        }

        this.httpServiceCode = httpServiceCode;
    }

    /**
     * 请求在队列中的耗时，单位ms
     * @param inQueueTimeMills 队列耗时ms;
     */
    public void setInQueueTimeMills(long inQueueTimeMills) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 40) != null) {
            // The long is boxed into a Long for the argument array.
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 40).accessFunc(40, new Object[] { new Long(inQueueTimeMills) }, this);
            return;
        }
        this.inQueueTimeMills = inQueueTimeMills;
    }

    // 设置是否进行Json序列化处理
    public void setJsonFormat(boolean isJsonFormat) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 20) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 20).accessFunc(20, new Object[] { new Byte(isJsonFormat ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        this.isJsonFormat = isJsonFormat;
    }

    public void setLogExtInfo(HashMap<String, String> logExtInfo) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 36) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 36).accessFunc(36, new Object[] { logExtInfo }, this);
            return;
        }
        // Stores the caller's map reference, not a copy, so later changes to that map show up
        // through getLogExtInfo.
        this.logExtInfo = logExtInfo;
    }

    // 设置是否进行Market标记
    public void setMarketTrack(boolean marketTrack) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 34) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 34).accessFunc(34, new Object[] { new Byte(marketTrack ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        this.marketTrack = marketTrack;
    }

    // 设置当前是否需要进行网络数据加密处理
    public void setNeedEncrypted(boolean needEncrypted) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 14) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 14).accessFunc(14, new Object[] { new Byte(needEncrypted ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        this.needEncrypted = needEncrypted;
    }

    // 设置当前是否需要记录TraceID
    public void setNeedLoggingTraceID(boolean needLoggingTraceID) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 22) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 22).accessFunc(22, new Object[] { new Byte(needLoggingTraceID ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        this.needLoggingTraceID = needLoggingTraceID;
    }

    // 设置当前请求是否需要重试
    public void setNeedRetry(boolean needRetry) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 12) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 12).accessFunc(12, new Object[] { new Byte(needRetry ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        this.needRetry = needRetry;
    }

    // 设置请求是否使用Protocol Buffer
    public void setProtocolBuffer(boolean isProtocolBuffer) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 18) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 18).accessFunc(18, new Object[] { new Byte(isProtocolBuffer ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        this.isProtocolBuffer = isProtocolBuffer;
    }

    public void setRequestBean(CtripBusinessBean requestBean) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 5) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 5).accessFunc(5, new Object[] { requestBean }, this);
            return;
        }
        // A null bean is stored as-is; nothing here checks it.
        this.requestBean = requestBean;
    }

    // 为请求设置需要返回的对象Class
    public void setResponseClass(Class<?> responseClass) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 38) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 38).accessFunc(38, new Object[] { responseClass }, this);
            return;
        }
        this.responseClass = responseClass;
    }

    // 设置请求是否需要短连接
    public void setShortConn(boolean isShortConn) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 10) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 10).accessFunc(10, new Object[] { new Byte(isShortConn ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        this.isShortConn = isShortConn;
    }

    // 设置当前请求是否支持HTTP请求对象扩展
    public void setSupportExtention(boolean supportExtention) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 32) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 32).accessFunc(32, new Object[] { new Byte(supportExtention ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        this.supportExtention = supportExtention;
    }

    /**
     * 设置当前请求超时时长（单位：ms），非正值忽略
     * @param timeoutInterval 超时时长
     */
    public void setTimeoutInterval(int timeoutInterval) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 28) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 28).accessFunc(28, new Object[] { new Integer(timeoutInterval) }, this);
            return;
        }
        // Non-positive values are ignored. For example, setTimeoutInterval(0) or
        // setTimeoutInterval(-1) keeps the previous value, such as the default 15000, while
        // setTimeoutInterval(30000) stores 30000. On the dispatched path this check never runs.
        if (timeoutInterval > 0) {
            this.timeoutInterval = timeoutInterval;
        }
    }

    public void setToken(String token) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 8) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 8).accessFunc(8, new Object[] { token }, this);
            return;
        }
        this.token = token;
    }

    public void setTraceID(String traceID) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 26) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 26).accessFunc(26, new Object[] { traceID }, this);
            return;
        }
        this.traceID = traceID;
    }

    public void setTraceIDV2(String traceIDV2) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 25) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 25).accessFunc(25, new Object[] { traceIDV2 }, this);
            return;
        }
        // Overwrites the ID generated by the constructor. Passing null stores null.
        this.traceIDV2 = traceIDV2;
    }

    /**
     * 设置是否使用UTF8解析数据
     * @param isUTF8Encoded true 使用UTF8解析数据 false 不使用UTF8解析数据
     */
    public void setUTF8Encoded(boolean isUTF8Encoded) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 16) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 16).accessFunc(16, new Object[] { new Byte(isUTF8Encoded ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        this.isUTF8Encoded = isUTF8Encoded;
    }

    /**
     * 获取单一的请求参数对象
     * @param requestBody 请求报文Bean
     * @param encodingCode 请求数据编码类型
     * @param responseClass 返回报文映射实体
     * @return 请求参数对象
     */
    public static BusinessRequestEntity getInstance(CtripBusinessBean requestBody, CommEncodingType encodingCode, Class responseClass) {

        // 获取新的实例，并设置关联属性关系
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 2) != null) {
            // The three arguments go in declared order as an Object array, and the receiver is
            // null because the method is static.
            return (BusinessRequestEntity) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 2).accessFunc(2, new Object[] { requestBody, encodingCode, responseClass }, null);
        }
        // Fields are assigned directly rather than through setRequestBean, setResponseClass and
        // setCommEncodingType, so those setters' getInterface checks are not consulted for these
        // values.
        BusinessRequestEntity requestEntity = new BusinessRequestEntity();
        requestEntity.responseClass = responseClass;
        requestEntity.requestBean = requestBody;
        // A null encodingCode replaces the None default, so getCommEncodingType then returns null.
        requestEntity.commEncodingType = encodingCode;

        // All fields not assigned above keep their defaults, including the trace ID generated by
        // the constructor.
        return requestEntity;
    }

}
