/*
 * Connects the app to a test SDK and its socket server. initSDK starts CTestSDKClient and attaches
 * observers to HTTP and SOTP traffic; each observer turns every finished request into an
 * HttpHookEntity for the SDK. startServer accepts test clients and pushes the client ID to them
 * through sendMessage2All, which wraps a key and a JSON string in a CtripTextMessage for every
 * connected client. Shared static state is the client-connect listener, told "1" on connect and
 * "0" on disconnect, and the polling runnable that waits for a valid client ID. Every method first
 * checks ASMUtils.getInterface for a handler under its key; if one exists, the arguments go to
 * accessFunc and the method's own body is skipped.
 */
package ctrip.android.tester;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchCallback;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.testsdk.CTestSDKClient;
import com.ctrip.testsdk.CTestSDKConfig;
import com.ctrip.testsdk.capture.ScreenCaptureService;
import com.ctrip.testsdk.entity.HttpHookEntity;
import com.ctrip.testsdk.envset.CTestSetEnvListener;
import com.ctrip.testsdk.socket.server.CTestSocketServer;
import com.ctrip.testsdk.socket.server.OnClientConnectListener;
import com.ctrip.testsdk.socket.server.bean.CtripTextMessage;
import com.google.gson.Gson;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPEventManager;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.Executors;
import ctrip.business.comm.SOTPClient;
import ctrip.business.comm.SOTPEventManager;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CTTester {

    /**
     * Only static members exist, and the private constructor blocks instances.
     */
    private CTTester(){}
    private static final String TAG = "CTTester";
    private static final int LOOP_GET_CID_INTERVAL = 1000;
    /**
     * Set by setOnClientConnectListener; startServer's callbacks read it on each connect and
     * disconnect and skip it while it is null.
     */
    private static BusObject.AsyncCallResultListener sOnClientConnectListener;


    /**
     * Polls until a valid client ID is available, then sends it to all connected clients.
     * */
    private static final Runnable getCIDRunnable = new Runnable() {
        // Each pass reads the client ID afresh and reposts this same runnable after 1000 ms while
        // the ID is invalid, so one start can run many times but sends only once.
        @Override
        public void run() {
            if(ASMUtils.getInterface("2b889592fa56624fc28bcedd23a9900b", 1) != null) {
                ASMUtils.getInterface("2b889592fa56624fc28bcedd23a9900b", 1).accessFunc(1, new Object[0], this);
            } else {
                String sendCID = ClientID.getClientID();
                LogUtil.d("CTTester", "loop>" + sendCID);
                if(!ClientID.isClientIDValid(sendCID)) {
                    // Several starts, for example from several client connects, each keep their
                    // own retry chain going until the ID becomes valid.
                    ThreadUtils.runOnBackgroundThread(CTTester.getCIDRunnable(), 1000L);
                } else {
                    // The message is a JSON object with the single field cid, sent under the key
                    // "info".
                    JSONObject cid = new JSONObject();

                    try {
                        cid.put("cid", sendCID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    CTTester.sendMessage2All(new Object[]{"info", cid.toString()});
                }
            }

        }
    };

    /**
     * The runnable uses this accessor to schedule itself again.
     */
    public static Runnable getCIDRunnable() {
        return getCIDRunnable;
    }


    /**
     * Turns each finished HTTP request into an HttpHookEntity and hands it to
     * CTestSDKClient.fireHttpInterceptor; events without a RequestDetail are ignored.
     */
    private static void addHttpListener() {
        if (ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 5) != null) {
            ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 5).accessFunc(5, new Object[0], null);
            return;
        }
        CTHTTPClient.getInstance().addEventListener(new CTHTTPEventManager.CTHTTPEventListener() {
            @Override
            public void performRequestFinish(CTHTTPClient.RequestDetail requestDetail, boolean isSuccess, int failStatusCode, CTHTTPResponse response, CTHTTPError error, Map<String, String> retries) {
                if (ASMUtils.getInterface("56ec1faa70084634a44fb1b9a4958f12", 1) != null) {
                    ASMUtils.getInterface("56ec1faa70084634a44fb1b9a4958f12", 1).accessFunc(1, new Object[]{requestDetail, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), Integer.valueOf(failStatusCode), response, error, retries}, this);
                    return;
                }
                if (requestDetail == null) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    final HttpHookEntity httpHookEntity = new HttpHookEntity();
                    // Elapsed milliseconds from the request's startTime to now, narrowed to int;
                    // for example, a startTime of 1000 and a current time of 1350 gives 350.
                    httpHookEntity.excuteTime = (int) (System.currentTimeMillis() - requestDetail.startTime);
                    httpHookEntity.method = requestDetail.method.toString();
                    httpHookEntity.url = requestDetail.url;
                    httpHookEntity.requestHeader = gson.toJson(requestDetail.httpHeaders);
                    httpHookEntity.requestSize = requestDetail.bodyBytes.length;
                    // The body bytes are decoded with the platform default charset, while
                    // requestSize holds the byte count rather than the character count.
                    httpHookEntity.requestBody = new String(requestDetail.bodyBytes);
                    // On success the response supplies status, headers and raw body. On failure
                    // only the error's status code and message are kept, with "unknow error" when
                    // no exception is attached.
                    if (isSuccess) {
                        httpHookEntity.statusCode = response.statusCode;
                        httpHookEntity.responseHeader = gson.toJson(response.headers);
                        httpHookEntity.responseSize = response.originData.length;
                        httpHookEntity.responseBody = new String(response.originData);
                    } else {
                        httpHookEntity.statusCode = error.statusCode;
                        httpHookEntity.errorMessage = error.exception == null ? "unknow error" : error.exception.getMessage();
                    }
                    CTestSDKClient.Instance.fireHttpInterceptor(httpHookEntity);
                } catch (Exception e) {
                    LogUtil.e(TAG, "fireHttpInterceptor error", e);
                }
            }
        });
    }

    /**
     * Reports finished SOTP business requests to the SDK in the same HttpHookEntity form, with
     * method "TCP" and the real service code used as the url.
     */
    private static void addTCPListener() {
        if (ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 4) != null) {
            ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 4).accessFunc(4, new Object[0], null);
            return;
        }
        SOTPEventManager.INSTANCE().addSOTPEventListener(new SOTPEventManager.SOTPEventListener() {
            @Override
            public void performRequestFinish(BusinessRequestEntity businessRequestEntity, BusinessResponseEntity businessResponseEntity, SOTPClient.SOTPError error) {
                if (ASMUtils.getInterface("4e7c74919c5078dda7c308e322aaeb68", 3) != null) {
                    ASMUtils.getInterface("4e7c74919c5078dda7c308e322aaeb68", 3).accessFunc(3, new Object[]{businessRequestEntity, businessResponseEntity, error}, this);
                    return;
                }
                try {
                    // Requests without a request bean are dropped, and so are the two service
                    // codes checked next.
                    if (businessRequestEntity == null || businessRequestEntity.getRequestBean() == null) {
                        return;
                    }
                    if ("95000001".equals(businessRequestEntity.getRequestBean().getRealServiceCode())) {
                        return;
                    }
                    if ("95000000".equals(businessRequestEntity.getRequestBean().getRealServiceCode())) {
                        return;
                    }
                    Gson gson = new Gson();
                    final HttpHookEntity httpHookEntity = new HttpHookEntity();
                    httpHookEntity.method = "TCP";
                    // Elapsed time is measured from getInQueueTimeMills() rather than from when
                    // execution started.
                    httpHookEntity.excuteTime = (int) (System.currentTimeMillis() - businessRequestEntity.getInQueueTimeMills());
                    httpHookEntity.url = businessRequestEntity.getRequestBean().getRealServiceCode();
                    // JSON-encoded requests already carry their body as a string; all others are
                    // serialized with Gson, so every record holds a text body.
                    if (businessRequestEntity.isJsonFormatEncode()) {
                        httpHookEntity.requestBody = businessRequestEntity.getRequestBean().getJsonBody();
                    } else {
                        httpHookEntity.requestBody = gson.toJson(businessRequestEntity.getRequestBean());
                    }

                    // requestSize is the byte length of the body string in the default charset.
                    httpHookEntity.requestSize = httpHookEntity.requestBody.getBytes().length;
                    // A null error is treated as success and recorded as status 200; otherwise the
                    // SOTP error code and its toString() text are used.
                    if (error == null) {
                        httpHookEntity.statusCode = 200;
                        httpHookEntity.responseBody = gson.toJson(businessResponseEntity.getResponseBean());
                        httpHookEntity.responseSize = (int) businessResponseEntity.getResponseLength();
                    } else {
                        httpHookEntity.statusCode = error.errorCode;
                        httpHookEntity.errorMessage = error.toString();
                    }

                    CTestSDKClient.Instance.fireHttpInterceptor(httpHookEntity);
                } catch (Exception e) {
                    LogUtil.e(TAG, "fireHttpInterceptor error", e);
                }
            }

            // Both start callbacks have nothing beyond the handler check, so without a handler
            // they report nothing.
            @Override
            public void performRequestStart(BusinessRequestEntity businessRequestEntity) {
                if (ASMUtils.getInterface("4e7c74919c5078dda7c308e322aaeb68", 1) != null) {
                    ASMUtils.getInterface("4e7c74919c5078dda7c308e322aaeb68", 1).accessFunc(1, new Object[]{businessRequestEntity}, this);
                }
            }

            @Override
            public void performRequestStartExecute(BusinessRequestEntity businessRequestEntity) {
                if (ASMUtils.getInterface("4e7c74919c5078dda7c308e322aaeb68", 2) != null) {
                    ASMUtils.getInterface("4e7c74919c5078dda7c308e322aaeb68", 2).accessFunc(2, new Object[]{businessRequestEntity}, this);
                }
            }
        });
    }

    /**
     * Registers a UI watch callback whose two methods only forward to a handler when one exists;
     * without one they do nothing.
     */
    private static void addUIWatchListener() {
        if (ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 3) != null) {
            ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 3).accessFunc(3, new Object[0], null);
            return;
        }
        CTUIWatch.getInstance().addOutWatchCallback(new WatchCallback() {
            @Override
            public void callback(WatchEntry watchEntry) {
                if (ASMUtils.getInterface("4dee698e65c1522c5d7c8ac8002e5b57", 2) != null) {
                    ASMUtils.getInterface("4dee698e65c1522c5d7c8ac8002e5b57", 2).accessFunc(2, new Object[]{watchEntry}, this);
                }
            }

            @Override
            public void startCheck() {
                if (ASMUtils.getInterface("4dee698e65c1522c5d7c8ac8002e5b57", 1) != null) {
                    ASMUtils.getInterface("4dee698e65c1522c5d7c8ac8002e5b57", 1).accessFunc(1, new Object[0], this);
                }
            }
        });
    }


    /**
     * Public entry to sendCID2All, called from the client-connect callback in startServer.
     */
    public static void sendCIDToAll() {
        sendCID2All();
    }

    public static BusObject.AsyncCallResultListener getOnClientConnectListener() {
        return sOnClientConnectListener;
    }

    public static void configCTestEnv(final Intent intent) {
        if (ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 9) != null) {
            ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 9).accessFunc(9, new Object[]{intent}, null);
            return;
        }
        CTestSDKClient.Instance.setcTestEnvListener(new CTestSetEnvListener() {
            @Override
            public void setClientId(String clientId) {
                if (ASMUtils.getInterface("d5f968d1e642fcb805beed862e4deadb", 1) != null) {
                    ASMUtils.getInterface("d5f968d1e642fcb805beed862e4deadb", 1).accessFunc(1, new Object[]{clientId}, this);
                    return;
                }
                // The client ID supplied by the SDK replaces the one ClientID reports, through its
                // auto-test setter.
                ClientID.setClientIdForAutoTest(clientId);
            }

            @Override
            public void setLocation(long latitude, long longitude) {
                if (ASMUtils.getInterface("d5f968d1e642fcb805beed862e4deadb", 2) != null) {
                    ASMUtils.getInterface("d5f968d1e642fcb805beed862e4deadb", 2).accessFunc(2, new Object[]{Long.valueOf(latitude), Long.valueOf(longitude)}, this);
                } else {
                    // The two values become a mock coordinate for CTLocationUtil, with longitude
                    // passed first and then latitude.
                    CTLocationUtil.setMockCoordinate(new CTCoordinate2D(longitude, latitude));
                }
            }

            @Override
            public void setLoginInfo(String userName, String password) {
                // Login info gets no handling apart from the handler check.
                if (ASMUtils.getInterface("d5f968d1e642fcb805beed862e4deadb", 3) != null) {
                    ASMUtils.getInterface("d5f968d1e642fcb805beed862e4deadb", 3).accessFunc(3, new Object[]{userName, password}, this);
                }
            }

            @Override
            public void setAppEnv(String env) {
                if (ASMUtils.getInterface("d5f968d1e642fcb805beed862e4deadb", 4) != null) {
                    ASMUtils.getInterface("d5f968d1e642fcb805beed862e4deadb", 4).accessFunc(4, new Object[]{env}, this);
                } else {
                    // Matching ignores case, so "fat" selects FAT, and "PRO" maps to PRD; an
                    // unrecognized name leaves the saved environment unchanged.
                    if (env.equalsIgnoreCase("FAT")) {
                        Env.saveNetworkEnv(Env.eNetworkEnvType.FAT);
                    } else if (env.equalsIgnoreCase("UAT")) {
                        Env.saveNetworkEnv(Env.eNetworkEnvType.UAT);
                    } else if (env.equalsIgnoreCase("PRO")) {
                        Env.saveNetworkEnv(Env.eNetworkEnvType.PRD);
                    } else if (env.equalsIgnoreCase("BAOLEI")) {
                        Env.saveNetworkEnv(Env.eNetworkEnvType.BAOLEI);
                    }
                    // Connections are reset after every call, even when no environment name
                    // matched.
                    Executors.resetConnections();
                }
            }
        });
        // The intent reaches the SDK only after the listener above is installed, and is then
        // forwarded unchanged to the "hotel/env_mock" bus target.
        CTestSDKClient.Instance.setCTestEnvInfo(intent);
        Bus.callData(null, "hotel/env_mock", intent);
    }


    /**
     * @return true if at least one test client is connected, otherwise false.
     * */
    public static boolean hasClientConnect() {
        if (ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 14) != null) {
            return (Boolean) ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 14).accessFunc(14, new Object[0], (Object) null);
        } else {
            // Counts clients on the shared CTestSocketServer; zero means sendMessage2All has no
            // one to reach.
            return CTestSocketServer.getInstance().getClientSize() > 0;
        }
    }

    /**
     * CTTester initial entry: starts the test SDK and registers the HTTP, TCP and UI watch listeners.
     */
    public static void initSDK(Context context, String appId) {

        if(ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 1) != null) {
            ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 1).accessFunc(1, new Object[]{context, appId}, (Object)null);
        } else{
            // The SDK is started before the listeners are attached; if initTesterSDK throws, none
            // of the three listeners is registered and the error is only logged.
            try {
                initTesterSDK(context, appId);
                addHttpListener();
                addTCPListener();
                addUIWatchListener();
            } catch (Exception e) {
                LogUtil.e("CTTester-initSDK", e);
            }
        }

    }

    /**
     * Uses the stored ctest IP and port with the FAT environment when both are set, otherwise the default config.
     */
    private static void initTesterSDK(Context context, String appId) {
        if(ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 2) != null) {
            ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 2).accessFunc(2, new Object[]{context, appId}, (Object)null);
        } else {
            // Both settings are read on every init; the defaults, an empty IP and port 0, fail the
            // check below and select the default configuration.
            String ip = SharedPreferenceUtil.getString("ctest_for_ip", "");
            // The port is stored as a long and narrowed to int.
            int port = (int)SharedPreferenceUtil.getLong("ctest_for_port", 0L);
            Object config;
            // For example, a non-empty ip with port 8080 builds a FAT config for that host, while
            // an ip with port 0 falls back to the default config.
            if(ip.length() > 0 && port > 0) {
                config = CTestSDKConfig.builder().setAppId(appId).setContext(context).setSdkEnv(CTestSDKConfig.SDKEnv.FAT).setIp(ip).setPort(port).build();
            } else {
                config = CTestSDKConfig.builder().setAppId(appId).setContext(context).build();
            }

            // initSDK returns the client, which is started immediately.
            CTestSDKClient.Instance.initSDK((CTestSDKConfig)config).start();
        }

    }

    public static void scanQR(String tag) {
        if(ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 6) != null) {
            ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 6).accessFunc(6, new Object[]{tag}, (Object)null);
        } else {
            // The tag is parsed as a URI and only its qrcode query parameter is passed on, so
            // "...?qrcode=abc" yields "abc"; a tag without that parameter passes null.
            String qrCode = Uri.parse(tag).getQueryParameter("qrcode");
            CTestSDKClient.Instance.scanQR(qrCode);
        }
    }

    private static void sendCID2All() {
        if(ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 12) != null) {
            ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 12).accessFunc(12, new Object[0], (Object)null);
        } else {
            // Starts the polling runnable on a background thread, so the cid goes out only once
            // the client ID is valid.
            ThreadUtils.runOnBackgroundThread(getCIDRunnable);
        }
    }

    public static void sendMessage2All(Object... message) {

        if(ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 13) != null) {
            ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 13).accessFunc(13, new Object[]{message}, (Object)null);
            return;
        }
        // Needs at least two elements: the first is the key and the second the JSON text, both
        // cast to String. Extra elements are ignored, and null or shorter input sends nothing.
        if(message != null && message.length >= 2) {
            String key = (String)message[0];
            String json = (String)message[1];
            CtripTextMessage backMessage = new CtripTextMessage(key, json);
            CTestSocketServer.getInstance().sendMessage2All(backMessage);
        }

    }

    public static void setOnClientConnectListener(BusObject.AsyncCallResultListener listener) {
        if(ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 11) != null) {
            ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 11).accessFunc(11, new Object[]{listener}, (Object)null);
        } else {
            // Replaces any earlier listener; storing null turns connect and disconnect
            // notifications off.
            sOnClientConnectListener = listener;
        }

    }

    public static void startScreen(Context context, Intent data) {
        if(ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 7) != null) {
            ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 7).accessFunc(7, new Object[]{context, data}, (Object)null);
        } else {
            ScreenCaptureService.startScreenCaptureService(context, data);
        }

    }

    public static void startServer() {

        if(ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 10) != null) {
            ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 10).accessFunc(10, new Object[0], (Object)null);
        } else {
            // Every new connection starts a fresh client-ID broadcast, so earlier clients receive
            // the cid again as well.
            CTestSocketServer.getInstance().startServer(new OnClientConnectListener() {
                public void onClientConnected(String clientId) {
                    if(ASMUtils.getInterface("b08d724357ef59b5ceba44b55deae0df", 1) != null) {
                        ASMUtils.getInterface("b08d724357ef59b5ceba44b55deae0df", 1).accessFunc(1, new Object[]{clientId}, this);
                    } else {
                        CTTester.sendCIDToAll();
                        if(CTTester.getOnClientConnectListener() != null) {
                            // "1" marks a connect and "0" a disconnect, with the client's ID as
                            // the second value.
                            CTTester.getOnClientConnectListener().asyncCallResult("1", clientId);
                        }
                    }

                }

                public void onClientDisConnected(String clientId) {
                    if(ASMUtils.getInterface("b08d724357ef59b5ceba44b55deae0df", 2) != null) {
                        ASMUtils.getInterface("b08d724357ef59b5ceba44b55deae0df", 2).accessFunc(2, new Object[]{clientId}, this);
                    } else {
                        if(CTTester.getOnClientConnectListener() != null) {
                            CTTester.getOnClientConnectListener().asyncCallResult("0", clientId);
                        }

                    }

                }
            });
        }

    }

    public static void stopScreen(Context context) {
        if(ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 8) != null) {
            ASMUtils.getInterface("a5e29b3d34505880242f7cf337a88cdb", 8).accessFunc(8, new Object[]{context}, (Object)null);
        } else {
            // Stopping passes an empty Intent instead of capture data.
            ScreenCaptureService.stopScreenCaptureService(context, new Intent());
        }

    }
}
