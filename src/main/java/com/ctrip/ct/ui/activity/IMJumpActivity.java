/*
 * Turns a tap on an IM task card into a web page. onCreate reads the url, chat id, type and
 * optional session data from the "NAVIGATION_DATA" bundle, writes that data to session storage
 * through Leoma, and then routes through ARouter to the web view with an InitFrame built from the
 * url and chat id. The activity finishes itself once the route is found. While it is alive,
 * onNewIntent handles push deliveries, relaying a wrapped IM Intent after a one-second delay or
 * dispatching a push url as an "AppNavigator.init_frame" Leoma call. The back key reads and clears
 * the shared CorpConfig.isFromPush flag.
 */
package com.ctrip.ct.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.util.WVLoadMonitor;
import com.google.gson.JsonParser;

import ctrip.android.imkit.ChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理IM任务卡片的跳转
 */
@Route(path = "/Business/IMJumpActivity")
public class IMJumpActivity extends BaseCorpActivity {
    /**
     * Filled from the navigation bundle in onCreate; initFrame strips one leading slash from url.
     */
    private String url;
    private String jumpData;
    private String chatId;
    /**
     * Stays 0 when the bundle or the KEY_TYPE entry is missing, because the int field defaults to
     * 0 and Bundle.getInt also returns 0.
     */
    private int type;

    public static int TYPE_ORDER = 0;
    public static int TYPE_OTHER = 1;
    /**
     * Keys looked up inside the "NAVIGATION_DATA" bundle extra, not among the Intent's top-level
     * extras.
     */
    public static String KEY_CHAT_ID = "KEY_CHAT_ID";
    public static String KEY_DATA = "KEY_DATA";
    public static String KEY_URL = "KEY_URL";
    public static String KEY_TYPE = "KEY_TYPE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finishSelf();
            return;
        }
        Bundle bundle = intent.getBundleExtra("NAVIGATION_DATA");
        if (bundle != null) {
            url = bundle.getString(KEY_URL);
            chatId = bundle.getString(KEY_CHAT_ID);
            jumpData = bundle.getString(KEY_DATA);
            type = bundle.getInt(KEY_TYPE);
        }
        // A missing type reads as 0, so it counts as TYPE_ORDER. For example, an empty bundle
        // leaves url null and closes the activity here. A null url closes it for any type; other
        // types skip the empty url and chatId check.
        if (url == null) {
            finishSelf();
            return;
        }
        if (type == TYPE_ORDER) {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(chatId)) {
                finishSelf();
                return;
            }
        }
        // The session write is dispatched before the web view route is built, so it is issued
        // ahead of the page.
        if (!TextUtils.isEmpty(jumpData)) {
            setSessionData();
        }
        // onFound finishes this screen, so it does not stay beneath the web view. The other
        // callbacks are empty, so a lost or interrupted route leaves this activity open.
        ARouter.getInstance().build("/Business/WebViewActivity").withSerializable("pageData", initFrame()).navigation(this, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {
                finish();
            }

            @Override
            public void onLost(Postcard postcard) {
            }

            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Postcard postcard) {
            }
        });
        // Reads url after initFrame has run, so it gets the value with the leading slash already
        // stripped.
        WVLoadMonitor.containerStart(url);
    }

    /**
     * 接收到新的跳转消息
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.animator.frame_anim_from_right, R.animator.frame_anim_to_left);
        // Keeps getIntent() returning the newest delivery rather than the one this activity was
        // created with.
        setIntent(intent);
        if (intent != null) {
            try {
                // Only Intents that carry extras are handled. Notifications are cleared after any
                // such Intent, even one whose action matches none of the flags.
                if (intent.getExtras() != null && intent.getExtras().size() > 0) {
                    // Push data comes in two forms: the action on the Intent itself, or an
                    // "action" string inside the NAVIGATION_DATA bundle. A local push is
                    // dispatched and then also checked against the bundle.
                    if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_IM_FLAG")) {
                        Intent pushIntent = intent.getParcelableExtra("intent");
                        dispatchIMPush(pushIntent);
                    } else {
                        if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_LOCAL_FLAG")) {
                            String pushUrl = HttpApis.replaceProtocolToHttps(intent.getStringExtra("uri"));
                            dispatchPushUrl(pushUrl);
                        }

                        Bundle bundle = intent.getExtras().getBundle("NAVIGATION_DATA");
                        if (bundle != null) {
                            if (TextUtils.equals(bundle.getString("action"), "PUSH_INTENT_CHANNEL_FLAG")) {
                                String pushUrl = HttpApis.replaceProtocolToHttps(
                                        intent.getBundleExtra("NAVIGATION_DATA").getString("uri"));
                                dispatchPushUrl(pushUrl);
                            } else if (TextUtils.equals(bundle.getString("action"), "PUSH_INTENT_IM_FLAG")) {
                                Intent pushIntent = intent.getBundleExtra("NAVIGATION_DATA").getParcelable("intent");
                                dispatchIMPush(pushIntent);
                            }
                        }
                    }
                    cancelAllNotifications();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 处理IM跳转
     */
    private void dispatchIMPush(Intent intent) {
        // A null Intent is ignored. A non-null one is relayed on the UI thread after a 1000 ms
        // delay.
        if (intent != null) {
            ThreadUtils.runOnUIThreadDelay(() -> {
                startIntentActivity(intent);
            }, 1000);
        }
    }

    /**
     * 处理local_push_in 或者channel跳转
     */
    private void dispatchPushUrl(String pushUrl) {
        try {
            // An empty url does nothing. Otherwise the url becomes the frame site with navi 0 and
            // now set to true.
            if (!TextUtils.isEmpty(pushUrl)) {
                InitFrame initFrameModel = new InitFrame();
                FrameInfo frameInfoModel = new FrameInfo();
                frameInfoModel.setSite(pushUrl);
                initFrameModel.setNavi(0);
                initFrameModel.setNow(true);
                initFrameModel.setFrame(frameInfoModel);
                LeomaInteractionBean bean = LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", initFrameModel);
                Leoma.getInstance().LeomaInterActionDispatcher(bean, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishSelf() {
        CorpActivityNavigator.getInstance().finishActivity(this);
    }

    /**
     * Example: url "/im/task" becomes site "im/task", and chatId "u1" is injected as
     * {"partnerJid":"u1"}. With org.json, putting a null chatId removes the key, so the injected
     * data is "{}".
     */
    private InitFrame initFrame() {
        InitFrame initFrameModel = new InitFrame();
        FrameInfo frameInfo = new FrameInfo();

        if (this.url.startsWith("/")) {
            this.url = this.url.substring(1, this.url.length());
        }

        JSONObject siteData = new JSONObject();
        try {
            siteData.put("partnerJid", chatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        frameInfo.setSite(this.url);
        frameInfo.setInjectSiteData(siteData.toString());
        initFrameModel.setFrame(frameInfo);
        initFrameModel.setNow(true);
        return initFrameModel;
    }

    private void setSessionData() {
        // Gson parses jumpData and writes it back out, so session_set receives normalized JSON
        // text instead of the raw string.
        LeomaInteractionBean bean = LeomaHandlerGenerator.getInstance().generateLeomaHandler("NativeStorage.session_set", new JsonParser().parse(jumpData).toString());
        Leoma.getInstance().LeomaInterActionDispatcher(bean, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The bad-network view is hidden with a 350 delay before the back press is handled
        // further.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideBadNetworkView(350);
            // After a push, the first back press brings the chat screen forward with a reorder,
            // unless the current activity is a web activity. The flag is cleared here, so this
            // happens only once per push.
            if (CorpConfig.isFromPush) {
                ActNavigationModel actNavigationModel = new ActNavigationModel(ChatActivity.class, NavigationType.pushBack);
                actNavigationModel.setNeedActivityReorder(true);
                if (!(CorpActivityNavigator.getInstance().currentActivity() instanceof BaseCorpWebActivity)) {
                    CorpActivityNavigator.getInstance().dispatchNavigation(actNavigationModel);
                }
                CorpConfig.isFromPush = false;
            }
            // If the navigator consumes the back press, the default back handling is skipped.
            if (CorpActivityNavigator.getInstance().onBackPressed()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startIntentActivity(Intent intent) {
        // The Intent is launched only if it resolves to an activity in this app's own package.
        // Otherwise it is dropped.
        ComponentName component = intent.resolveActivity(getPackageManager());
        if (component == null || !TextUtils.equals(component.getPackageName(), getPackageName())) {
            return;
        }
        intent.setComponent(component);
        // Pins the resolved component and clears the four URI-grant flags, so the relayed Intent
        // starts without granting URI permissions.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        startActivity(intent);
    }
}
