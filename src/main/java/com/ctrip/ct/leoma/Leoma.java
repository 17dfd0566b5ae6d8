/*
 * Routes requests from web pages and React Native to native message handlers, and builds the
 * JavaScript that is injected into pages. At construction, each line of the LeomaAPI.js asset
 * gives a handler name and a right entry: the handler object is fetched by reflection into
 * messageHandlers, and the right goes into the rights JSON that getInjectJs splices into
 * LeomaInject.js. Requests arrive as LeomaInteractionBean through the two public dispatchers, and
 * both end in the synchronized dispatch, which looks up the handler, initializes it with the web
 * view delegate or callback, and executes it. generateSiteInjectJs must run for each page before
 * getCurrentSiteInjectJs and getCurrentSiteEnvironmentJs return that page's values. Every method
 * first asks ASMUtils.getInterface for a replacement keyed by a fixed string and index; when one
 * is returned, the call goes through its accessFunc and the local body is skipped.
 */
package com.ctrip.ct.leoma;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.AppInfoUtil;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Leoma {

    /**
     * Handler names in Type.method form, matching the names read from LeomaAPI.js, so a bean whose
     * handler is one of these finds its entry in messageHandlers.
     */
    public static final String INIT_FRAME = "AppNavigator.init_frame",
            SHARE = "NativeComponent.share",
            PLATFORM_SHARE = "Business.platform_share",
            CONVERSATION_START = "CorpConversation.conversation_start",
            PHOTO_GALLERY = "NativeScene.photo_gallery",
            REMITTANCE_INFO = "NativeScene.remittance_info",
            MAP = "NativeScene.map",
            EASY_RIDE_MAP = "NativeScene.easyride_map",
            LOGIN = "NativeScene.login",
            IMAGE_PICKER = "NativeScene.image_picker",
            PICKUP_LOCATION = "NativeScene.pickup_location",
            CHOOSE_FILE = "NativeComponent.choose_file",
            ALI_PAY_DEAL = "Business.alipay_deal",
            VOIP_CALL = "Business.voip_call",
            SYSTEM_CONTACTS = "Business.system_contacts";

    /**
     * Registered only when isCorpTravel returns true; see registerHandlers.
     */
    private static final String CTRIP_PAY = "Business.ctrip_pay";

    private static Leoma instance;

    /**
     * Raw LeomaInject.js template, read once in the constructor; getInjectJs fills its two markers
     * on every call without changing this field.
     */
    private String leomaInjectJS;

    private String injectFunction;

    private String currentSiteEnvironmentJs;

    private String currentSiteInjectJs;

    /**
     * Handler name to handler instance, filled only during construction by registerHandler and
     * read by dispatch.
     */
    private HashMap<String, MessageHandler> messageHandlers = new HashMap<String, MessageHandler>();

    /**
     * Maps each right key to a boolean, built by generateRights. Its body without braces is
     * spliced into the inject script, so every value placed here ends up in page JavaScript.
     */
    private JSONObject rights = new JSONObject();

    /**
     * Created only in debug builds, so the getter returns null otherwise; record appends to it,
     * and it is also only called in debug.
     */
    private List<String> initFrameParamsList;

    private List<String> idempotencyFunction;

    /**
     * Site of the last forward INIT_FRAME request seen by hasOpenWebView, reset to empty after 10
     * seconds or when a handler fails with UnsupportedEncodingException.
     */
    private String recordWebView;

    /**
     * Names of idempotent handlers called within the last 10 seconds; the value is always the same
     * string as the key.
     */
    private HashMap<String, String> nativeMap;


    private Leoma() {
        // Handlers and rights are built first; the rights object is already set by its field
        // initializer, so generateRights can write to it here.
        registerHandlers();
        // cache inject method js.
        injectFunction = generateInjectFunctionJs();
        //cache leoma inject js.
        leomaInjectJS = IOUtils.readStringFromAssets(CorpContextHolder.getContext(), "LeomaInject.js");
        // Only debug builds get the list, which matches dispatch calling record only when
        // Env.isDebug is set.
        if (Env.isDebug) {
            initFrameParamsList = new ArrayList<String>();
        }
        nativeMap = new HashMap<String, String>();
        //配置接口是否需要防止重复调用，默认是不需要。如有需求再在此处配置，需保证接口调用幂等。
        idempotencyFunction = Arrays.asList(ALI_PAY_DEAL, VOIP_CALL, SYSTEM_CONTACTS, EASY_RIDE_MAP,
                MAP, IMAGE_PICKER, REMITTANCE_INFO, PICKUP_LOCATION, LOGIN, PHOTO_GALLERY,
                SHARE, PLATFORM_SHARE, CONVERSATION_START, CHOOSE_FILE);

    }


    /**
     * Lazily creates one shared instance on first call and returns it afterwards; construction
     * reads several assets, so the first call costs the most.
     */
    public static Leoma getInstance() {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 1) != null) {
            return (Leoma)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 1).accessFunc(1, new Object[0], null);
        } else {
            if (instance == null) {
                instance = new Leoma();
            }
            return instance;
        }

    }

    /**
     * Entry for web view requests: the delegate becomes the target, so dispatch picks the
     * WebViewOperationDelegate overload of initMessageHandler.
     */
    public Object LeomaInterActionDispatcher(LeomaInteractionBean bean, WebViewOperationDelegate delegate) {
        return ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 15) != null ? ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 15).accessFunc(15, new Object[]{bean, delegate}, this) : this.dispatch(bean, delegate);
    }

    /**
     * Entry for React Native requests: the Callback target selects the Callback overload of
     * initMessageHandler in dispatch.
     */
    public Object CRNLeomaInterActionDispatcher(LeomaInteractionBean bean, Callback callback) {
        return ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 16) != null ? ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 16).accessFunc(16, new Object[]{bean, callback}, this) : this.dispatch(bean, callback);
    }

    /**
     * Builds an INIT_FRAME request with interaction 1, the given navi, now set to true and the
     * fragment attached; it is only built here, not dispatched.
     */
    public LeomaInteractionBean generateNativeNavigatorRequest(Fragment fragment, int navi) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 21) != null) {
            return (LeomaInteractionBean)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 21).accessFunc(21, new Object[]{fragment, new Integer(navi)}, this);
        } else {
            LeomaInteractionBean lb = new LeomaInteractionBean();
            lb.setHandler(INIT_FRAME);
            lb.setInterAction(1);
            InitFrame initFrame = new InitFrame();
            initFrame.setNavi(navi);
            initFrame.setNow(true);
            initFrame.setFragment(fragment);
            lb.setData(initFrame);
            return lb;
        }
    }

    /**
     * This method will generate site load inject js for each new page.
     */
    public void generateSiteInjectJs(String version, String site, boolean remote, String host, String scheme, int frameIndex, String data) {
        // Arguments are boxed into an Object array for the replacement, with remote passed as byte
        // 1 or 0.
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 8) != null) {
            ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 8).accessFunc(8, new Object[]{version, site, new Byte((byte)(remote ? 1 : 0)), host, scheme, new Integer(frameIndex), data}, this);
        } else {
            JSONObject enDto = new JSONObject();
            try {
                enDto.put("site", site);
                enDto.put("version", version);
                enDto.put("remote", remote);
                enDto.put("host", host);
                enDto.put("scheme", scheme);
                enDto.put("frameIndex", frameIndex);
                enDto.put("nativeLogin", Config.NATIVELOGIN);
                enDto.put("channel", AppInfoUtil.getMarketChannel());
                // data must be JSON object text; if parsing fails, the JSONException is caught and
                // enDto keeps every field except data.
                if (!TextUtils.isEmpty(data)) {
                    enDto.put("data", new JSONObject(data));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The full JSON, braces included, is kept as the environment string; the inject script
            // gets only its body.
            currentSiteEnvironmentJs = enDto.toString();
            String[] inject = IOUtils.readStringFromAssets(CorpContextHolder.getContext(), "SiteInject.js").split("/\\*\\*/");
            StringBuilder sb = new StringBuilder();
            // Removing the first and last characters strips the outer braces, e.g.
            // {"site":"a","remote":true} becomes "site":"a","remote":true, so the fields merge
            // into an object literal already open in the template.
            sb.append(inject[0]).append(enDto.toString().substring(1, enDto.toString().length() - 1)).append(inject[1]);
            currentSiteInjectJs = sb.toString();
        }
    }

    public void Log(String log) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 14) != null) {
            ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 14).accessFunc(14, new Object[]{log}, this);
        } else {
            CorpLog.i("Leoma", log);
        }
    }

    public JSONObject getRights() {
        return ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 5) != null ? (JSONObject)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 5).accessFunc(5, new Object[0], this) : this.rights;
    }

    public String getInjectJs() {

        // Rebuilt on every call from the cached template, so it always reflects the current rights
        // and Config values.
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 7) != null) {
            return (String)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 7).accessFunc(7, new Object[0], this);
        } else {
            StringBuilder inject = new StringBuilder();
            String[] temp = leomaInjectJS.split("/\\*\\$1\\*/");
            // Platform, core and sync/async info is written as object fields with a trailing comma
            // so that it sits before the rest of the template's fields.
            String info = "Platform:" + Config.Platform + ", Core:4" + ", Async:" + Config.Async + ", Sync:" + Config.Sync + ",";
            String leomaInject = inject.append(temp[0]).append(info).append(temp[1]).toString();

            String[] temp2 = leomaInject.split("/\\*\\$2\\*/");
            String handlerInfo = rights.toString().substring(1, rights.toString().length() - 1);
            StringBuilder sb = new StringBuilder();
            sb.append(temp2[0]).append(handlerInfo).append(temp2[1]);
            return sb.toString();
        }
    }

    public void resetRecordWebView() {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 28) != null) {
            ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 28).accessFunc(28, new Object[0], this);
        } else {
            recordWebView = "";
        }

    }

    public void removeHandlerFromMap(String handlerName) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 26) != null) {
            ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 26).accessFunc(26, new Object[]{handlerName}, this);
        } else {
            // Removing the name lets hasOpen accept that handler again at once, instead of after
            // its 10 second delay.
            if (nativeMap != null) {
                nativeMap.remove(handlerName);
            }
        }

    }

    public List<String> getInitFrameParamsList() {
        return ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 23) != null ? (List)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 23).accessFunc(23, new Object[0], this) : this.initFrameParamsList;
    }

    public String getInjectFunction() {
        return ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 20) != null ? (String)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 20).accessFunc(20, new Object[0], this) : this.injectFunction;
    }

    public String getCurrentSiteInjectJs() {
        return ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 9) != null ? (String)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 9).accessFunc(9, new Object[0], this) : currentSiteInjectJs;
    }

    public String getCurrentSiteEnvironmentJs() {
        return ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 11) != null ? (String)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 11).accessFunc(11, new Object[0], this) : currentSiteEnvironmentJs;
    }

    public void setCurrentSiteEnvironmentJs(String currentSiteEnvironmentJs) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 12) != null) {
            ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 12).accessFunc(12, new Object[]{currentSiteEnvironmentJs}, this);
        } else {
            this.currentSiteEnvironmentJs = currentSiteEnvironmentJs;
        }

    }

    public void setCurrentSiteInjectJs(String currentSiteInjectJs) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 10) != null) {
            ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 10).accessFunc(10, new Object[]{currentSiteInjectJs}, this);
        } else {
            this.currentSiteInjectJs = currentSiteInjectJs;
        }

    }

    /**
     * rightInfo has the form Key:value, e.g. DeviceInfo:true puts DeviceInfo → true into rights;
     * any value other than the text false counts as true.
     */
    private void generateRights(String rightInfo, String handlerName) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 4) != null) {
            ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 4).accessFunc(4, new Object[]{rightInfo, handlerName}, this);
        } else {
            try {
                String[] temp = rightInfo.split(":");
                String key = temp[0];
                String enabled = temp[1];
                // A key that is already present keeps its first boolean; the handler name is added
                // only if rights also has a Handlers array.
                if (this.rights.has(key)) {
                    if (this.rights.has("Handlers")) {
                        this.rights.getJSONArray("Handlers").put(handlerName);
                    }
                } else {
                    // tmp collects key, platform, version and handler list, but only the key →
                    // boolean pair is written into rights.
                    JSONObject tmp = new JSONObject();
                    tmp.put("Key", key);
                    tmp.put("Platform", "Android");
                    tmp.put("FromVersion", "6.0");
                    JSONArray handlersAry = new JSONArray();
                    handlersAry.put(handlerName);
                    tmp.put("Handlers", handlersAry);
                    this.rights.put(key, "false".equals(enabled) ? false : true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A later registration under the same name replaces the earlier handler.
     */
    private void registerHandler(String handlerName, MessageHandler messageHandler) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 13) != null) {
            ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 13).accessFunc(13, new Object[]{handlerName, messageHandler}, this);
        } else {
            this.messageHandlers.put(handlerName, messageHandler);
        }

    }

    private void registerHandler(String handlerName) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 6) != null) {
            ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 6).accessFunc(6, new Object[]{handlerName}, this);
        } else {
            try {
                // The name must split on the dot into exactly two parts, e.g.
                // DeviceApp.device_info gives class DeviceApp and method device_info.
                String[] temp = handlerName.split("\\.");
                if (temp.length != 2) {
                    this.Log("Error:Handler Name Must be like <XX.XX>,such as app.login");
                } else {
                    String handlerType = temp[0];
                    if (TextUtils.isEmpty(handlerType)) {
                        this.Log("no such HandlerType");
                    } else {
                        // handler instances come from a static factory method on com.ctrip.ct.model.handler.<Type>
                        MessageHandler handler = (MessageHandler) Class.forName("com.ctrip.ct.model.handler." + handlerType).getMethod(temp[1]).invoke(null);
                        this.registerHandler(handlerName, handler);
                    }
                }
            } catch (Exception e) {

                // A failed lookup only logs, so that name is absent from messageHandlers and
                // dispatch later returns null for it.
                this.Log("error occurred " + handlerName);
            }
        }

    }

    private void registerHandlers() {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 2) != null) {
            ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 2).accessFunc(2, new Object[0], this);
        } else {
            // Splits on any line ending (LF, CRLF or CR), so the asset parses the same whatever
            // line endings it was saved with.
            String[] lines = IOUtils.readStringFromAssets(CorpContextHolder.getContext(), "LeomaAPI.js").split("\n|\r\n|\r");
            int count = lines.length;
            for (int index = 0; index < count; ++index) {
                String handler = lines[index];
                this.Log(handler);
                // Each line must be Name#Right, e.g. DeviceApp.device_info#DeviceInfo:true; a
                // blank line or a line with a trailing # yields one part and is logged as an
                // error.
                String[] temp = handler.split("#");

                if (temp.length != 2) {
                    this.Log("Error:API Must be like xx#xx,such as DeviceApp.device_info#DeviceInfo:true");
                } else {
                    String handlerName = temp[0];
                    // Every name other than CTRIP_PAY passes; CTRIP_PAY is registered and given a
                    // right only when isCorpTravel is true.
                    if (!CTRIP_PAY.equals(handlerName) || isCorpTravel()) {
                        registerHandler(handlerName);
                        generateRights(temp[1], handlerName);
                    }
                }
            }

            this.Log(this.rights.toString());
        }

    }

    private boolean isCorpTravel() {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 3) != null) {
            return (Boolean)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 3).accessFunc(3, new Object[0], this);
        } else {
            // Returns false only when the app's package name matches one of the five listed names.
            String pkgName = CorpContextHolder.getContext().getPackageName();
            return !"com.ctrip.ct.huaruntrip".equals(pkgName) && !"com.ctrip.ct.sanxiatrip".equals(pkgName) && !"com.ctrip.ct.fareasthorizon".equals(pkgName) && !"com.ctrip.ct.sanofi".equals(pkgName) && !"com.ctrip.ct.weichaitrip".equals(pkgName);
        }

    }

    /**
     * Synchronized on the shared instance, so web and React Native requests never run handler init
     * and execute at the same time.
     */
    private synchronized Object dispatch(final LeomaInteractionBean msg, Object target) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 17) != null) {
            return ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 17).accessFunc(17, new Object[]{msg, target}, this);
        } else if (msg == null) {
            return null;
        } else {

            // Debug builds keep a trace of INIT_FRAME parameters before the handler runs.
            if (Env.isDebug) {
                record(msg);
            }

            String handlerName = msg.getHandler();
            // Tracing starts only when the bean carries log info and runs on a background thread,
            // so it never delays the handler.
            if (msg.getLogInfo() != null) {
                logHandler(handlerName, msg);
            }

            // Unknown names are only logged (the message says the handler does not exist or is not
            // registered), and the caller gets null.
            MessageHandler handler = messageHandlers.get(handlerName);
            if (handler == null) {
                Log(String.format("%s不存在或未注册", handlerName));
                return null;
            } else {
                if (hasOpen(handlerName) || hasOpenWebView(msg)) {
                    return null;
                }
                // The target type chooses the init overload; a target that is neither a delegate
                // nor a Callback leaves the handler uninitialized before execute runs.
                if (target == null) {
                    handler.initMessageHandler(msg);
                } else if (target instanceof WebViewOperationDelegate) {
                    handler.initMessageHandler((WebViewOperationDelegate) target, msg);
                } else if (target instanceof Callback) {
                    handler.initMessageHandler((Callback) target, msg);
                }
                try {
                    return handler.execute();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // On an encoding failure, the handler's repeat guard and the recorded web view
                    // are cleared so that the same request can be retried at once.
                    Leoma.getInstance().removeHandlerFromMap(handlerName);
                    Leoma.getInstance().resetRecordWebView();
                    return null;
                }
            }
        }
    }

    private void logHandler(final String handlerName, final LeomaInteractionBean msg) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 18) != null) {
            ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 18).accessFunc(18, new Object[]{handlerName, msg}, this);
        } else {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("400d79f0b6067485acc4e9f602f9df59", 1) != null) {
                        ASMUtils.getInterface("400d79f0b6067485acc4e9f602f9df59", 1).accessFunc(1, new Object[0], this);
                    } else {
                        // The trace is sent even without log info, in which case the map is empty.
                        Map<String, String> map = new HashMap<String, String>();
                        final LeomaInteractionBean.LogInfo logInfo = msg.getLogInfo();
                        if (logInfo != null) {
                            try {
                                map.put("callFrom", logInfo.getFrom());
                                map.put("callID", String.valueOf(logInfo.getUUID()));
                                map.put("callFunc", msg.getHandler());
                                if (logInfo.getRawData() != null) {
                                    final Gson gson = new Gson();
                                    // Raw data is parsed into a plain map; its Data entry is
                                    // serialized back to JSON as CallKey, and a missing entry
                                    // gives an empty string.
                                    final Map<String, Object> retMap = gson.fromJson(logInfo.getRawData(), map.getClass());
                                    Object data = retMap.get("Data");
                                    map.put("CallKey", data == null ? "" : JsonUtils.toJson(data));
                                }

                            } catch (Exception e) {
                                // A parse failure keeps the fields already added, so the trace
                                // still goes out with callFrom, callID and callFunc.
                                e.printStackTrace();
                            }
                        }
                        CtripActionLogUtil.logDevTrace("o_leoma_interface_start", map);
                    }
                }
            });
        }
    }

    private String generateInjectFunctionJs() {
        return ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 19) != null ? (String)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 19).accessFunc(19, new Object[0], this) : IOUtils.readStringFromAssets(CorpContextHolder.getContext(), "injectFunction.js");
    }

    private void record(LeomaInteractionBean leomaInteractionBean) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 22) != null) {
            ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 22).accessFunc(22, new Object[]{leomaInteractionBean}, this);
        } else {
            Object params = leomaInteractionBean.getData();
            String funName = leomaInteractionBean.getHandler();
            // Only INIT_FRAME requests with data are recorded, each as its Gson JSON in call
            // order.
            if (!TextUtils.isEmpty(funName) && funName.equals(INIT_FRAME) && params != null) {
                Gson gson = new Gson();
                String paramsJson = gson.toJson(params);
                initFrameParamsList.add(paramsJson);
            }
        }
    }

    /**
     * Defaults to true; only an INIT_FRAME bean with data can give false, and optBoolean returns
     * false when backward is missing, e.g. data {"frame":{...}} gives false.
     */
    private boolean getBackward(LeomaInteractionBean bean) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 30) != null) {
            return (Boolean)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 30).accessFunc(30, new Object[]{bean}, this);
        } else {
            String handler = bean.getHandler();
            boolean bools = true;
            if (!TextUtils.isEmpty(handler) && handler.equals(INIT_FRAME)) {
                Object params = bean.getData();
                if (params != null) {
                    try {
                        JSONObject ret = new JSONObject(JsonUtils.toJson(params));
                        bools = ret.optBoolean("backward");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bools;
        }
    }

    /**
     * Reads data.frame.site after converting the data to JSON; returns null when there is no data,
     * no frame object, or the JSON fails to parse.
     */
    private String getFrameSite(LeomaInteractionBean bean) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 29) != null) {
            return (String)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 29).accessFunc(29, new Object[]{bean}, this);
        } else {
            Object params = bean.getData();
            String site = null;
            if (params != null) {
                try {
                    JSONObject ret = new JSONObject(JsonUtils.toJson(params));
                    JSONObject frame = ret.optJSONObject("frame");
                    if (frame != null) {
                        site = frame.optString("site");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return site;
        }

    }

    private boolean hasOpen(String handlerName){
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 24) != null) {
            return (Boolean)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 24).accessFunc(24, new Object[]{handlerName}, this);
        } else {
            // Only names listed in idempotencyFunction are guarded; all others return false and
            // leave nativeMap untouched.
            if (needPreventRepeat(handlerName)) {
                if (nativeMap == null) {
                    nativeMap = new HashMap<String, String>();
                }
                // A second call within 10 seconds is reported as already open; e.g. MAP at 0s
                // returns false, MAP at 4s returns true, and MAP at 11s returns false again.
                if (nativeMap.get(handlerName) != null) {
                    return true;
                }
                nativeMap.put(handlerName, handlerName);
                // The name is dropped after 10000 ms on a background thread, or sooner through
                // removeHandlerFromMap.
                ThreadUtils.runOnBackgroundThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("c30510ceeffa5f624a7c11b3799748bb", 1) != null) {
                            ASMUtils.getInterface("c30510ceeffa5f624a7c11b3799748bb", 1).accessFunc(1, new Object[0], this);
                        } else {
                            CorpLog.e("Leoma", "remove has open handler: " + handlerName);
                            nativeMap.remove(handlerName);
                        }
                    }
                }, 10000L);
            }
            return false;
        }
    }

    private boolean hasOpenWebView(LeomaInteractionBean bean) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 27) != null) {
            return (Boolean)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 27).accessFunc(27, new Object[]{bean}, this);
        } else {
            if (recordWebView == null) {
                recordWebView = "";
            }
            // Only forward INIT_FRAME requests with a non-empty site are checked; backward
            // navigation always returns false.
            if (!TextUtils.isEmpty(bean.getHandler()) && INIT_FRAME.equals(bean.getHandler())) {
                String site = getFrameSite(bean);
                if (!TextUtils.isEmpty(site)) {
                    if (getBackward(bean)) {
                        return false;
                    } else {
                        // The same site as the last recorded one within the window counts as
                        // already open; a different site replaces the record.
                        if (site.equals(recordWebView)) {
                            return true;
                        }
                        recordWebView = site;
                        ThreadUtils.runOnBackgroundThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("705d46a37f3d5945123f1fb0b1a7db60", 1) != null) {
                                    ASMUtils.getInterface("705d46a37f3d5945123f1fb0b1a7db60", 1).accessFunc(1, new Object[0], this);
                                } else {
                                    CorpLog.e("Leoma", "remove has open webView: " + recordWebView);
                                    // The delayed task clears whatever site is recorded when it
                                    // runs, which may be a later site than the one that scheduled
                                    // it.
                                    resetRecordWebView();
                                }
                            }
                        }, 10000L);
                    }
                }
            }
            return false;
        }
    }

    /**
     * 由于存在幂等方法，所以需要判断是否要拦截
     *
     * @param handlerName 接口名称
     */
    private boolean needPreventRepeat(String handlerName) {
        if (ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 25) != null) {
            return (Boolean)ASMUtils.getInterface("f6b07c1c9789c893be97ca0b5c01e76e", 25).accessFunc(25, new Object[]{handlerName}, this);
        } else {
            // True only for a non-empty name found in idempotencyFunction, the list set in the
            // constructor.
            if (TextUtils.isEmpty(handlerName)) {
                return false;
            }
            if (idempotencyFunction == null || idempotencyFunction.size() == 0 || !idempotencyFunction.contains(handlerName)) {
                return false;
            }
            return true;
        }
    }

}
