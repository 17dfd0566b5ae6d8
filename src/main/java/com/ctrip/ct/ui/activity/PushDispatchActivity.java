/*
 * Turns a tapped offline push notification into navigation, then closes itself. onCreate clears
 * the badge and calls handleIntent, which pulls a JSON payload out of the launching Intent by one
 * of three routes, parses it into mPushExtra and picks a branch. Corporate or unparseable payloads
 * go to dispatchNavigationWithExtraData. Chat payloads go to dispatchIMNavigationWithExtraData,
 * which builds a chat Intent through createIMPushObject and jsonToChatMessage and hands it to a
 * home, web view or business screen. Each method first asks ASMUtils for a replacement under a
 * fixed key and index; when one exists, the call is forwarded to it and the method's own body is
 * skipped.
 */
package com.ctrip.ct.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationData;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.dto.PushExtra;
import com.ctrip.ct.model.log.IMLogger;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.util.BadgeUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.view.h5.CtripH5Manager;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/Business/PushDispatchActivity")
public class PushDispatchActivity extends BaseCorpActivity {

    private static final String TAG = PushDispatchActivity.class.getSimpleName();
    /**
     * Set in handleIntent, and null when the payload is missing or does not parse as PushExtra.
     * The chat path reads it without a null check, which holds only because handleIntent sends a
     * null value down the other branch.
     */
    private PushExtra mPushExtra;

    /**
     * Returns null when no message could be built or when any step throws, for example
     * Integer.parseInt on a biztype of "abc" or null, so callers must accept a null Intent.
     */
    private Intent createIMPushObject() {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 6) != null) {
            return (Intent) ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 6).accessFunc(6, new Object[0], this);
        }
        try {
            IMConnectionService service = IMSDK.getService(IMConnectionService.class);
            service.connect(true, null);
            IMMessage message = jsonToChatMessage();
            if (message == null) {
                return null;
            }
            IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.RECEIVE_OFFLINE_PUSH, message);
            // The partner JId comes from the payload's to field, and the biz type must be a
            // decimal number; the chat always opens as a group chat, matching jsonToChatMessage.
            return ChatActivity.BuildIntent(this, message.getPartnerJId(), Integer.parseInt(message.getBizType()),
                    ConversationType.GROUP_CHAT);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 弹出首页（首页不存在则弹出工作台），并携带IM推送的intent
     */
    private void dispatchIMNavigationWithExtraData() {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 5) != null) {
            ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // The Intent may be null and is still stored under "intent"; the "action" entry marks the
        // bundle as an IM push.
        Intent intent = createIMPushObject();
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent", intent);
        bundle.putString("action", "PUSH_INTENT_IM_FLAG");
        bundle.putString("uri", mPushExtra.getUri());
        CorpLog.e(TAG, "dispatchIMNavigationWithExtraData");
        CtripActionLogUtil.logTrace("c_app_push_url", mPushExtra.getUri());
        ActNavigationModel data;
        // If either home screen is alive, the live web view activity's class is reused when there
        // is one, else HomeActivity; with neither alive, BusinessActivity is the target. Example:
        // home alive and no web view activity gives HomeActivity.
        if (CorpActivityNavigator.getInstance().getHomeActivity() != null
                || CorpActivityNavigator.getInstance().getHomeWebViewActivity() != null) {
            Class<? extends BaseCorpActivity> actionClass;
            if (CorpActivityNavigator.getInstance().getWebViewActivity() != null) {
                actionClass = CorpActivityNavigator.getInstance().getWebViewActivity().getClass();
            } else {
                actionClass = HomeActivity.class;
            }
            data = new ActNavigationModel(actionClass, bundle, NavigationType.tab);
        } else {
            data = new ActNavigationModel(BusinessActivity.class, bundle, NavigationType.tab);
        }
        data.setNeedActivityReorder(true);
        data.setFinishSelf(true);
        CorpActivityNavigator.getInstance().dispatchNavigation(data);
    }

    /**
     * 处理包含extra参数的推送
     */
    private void dispatchNavigationWithExtraData(String extraData) {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 4) != null) {
            ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 4).accessFunc(4, new Object[]{extraData}, this);
            return;
        }

        if (extraData == null) {
            int nStackSize = CorpActivityNavigator.getInstance().getActivityStackSize();
            if (nStackSize == 1) {
                CorpLog.e(TAG, "dispatchNavigationWithExtraData: success");
                // finish() waits for onArrival, so this screen closes only after ARouter has
                // reached BusinessActivity.
                ARouter.getInstance().build("/Business/BusinessActivity").withTransition(R.anim.frame_anime_stay, R.anim.frame_anime_stay).navigation(PushDispatchActivity.this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        if (ASMUtils.getInterface("50822d77fc39556492dd567d0c9b7f40", 1) != null) {
                            ASMUtils.getInterface("50822d77fc39556492dd567d0c9b7f40", 1).accessFunc(1, new Object[]{postcard}, this);
                            return;
                        }
                        finish();
                    }
                });
            } else {
                finish();
            }
        } else {
            Bundle bundle = new Bundle();
            try {
                JSONObject object = new JSONObject(extraData);
                // A payload without uri yields an empty string, which is still logged and
                // dispatched.
                String uri = object.optString("uri", "");
                String lowUri = uri.toLowerCase();
                CtripActionLogUtil.logTrace("c_app_push_url", uri);
                //如果当前HomeActivity存在，通过CtripH5Manager.openUrl直接跳转
                if (CorpActivityNavigator.getInstance().getHomeActivity() != null) {
                    NavigationData data = new NavigationData();
                    data.setUrl(uri);
                    // The nav bar stays hidden unless the lowercased uri contains
                    // isshownavbar=true; e.g. ...?isShowNavBar=true gives hideNavBar false, while
                    // isShowNavBar=1 or no flag gives true.
                    data.setHideNavBar(!lowUri.contains("isshownavbar=true"));
                    CtripH5Manager.openUrl(PushDispatchActivity.this, data);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            //延迟1s再退出
                            finish();
                        }
                    };
                    ThreadUtils.runOnUIThreadDelay(runnable, 1000);
                } else {
                    // With no live HomeActivity, the uri goes to BusinessActivity in a bundle
                    // marked "PUSH_INTENT_CHANNEL_FLAG".
                    bundle.putString("uri", uri);
                    bundle.putString("action", "PUSH_INTENT_CHANNEL_FLAG");
                    ActNavigationModel data = new ActNavigationModel(BusinessActivity.class, bundle, NavigationType.tab);
                    data.setNeedActivityReorder(true);
                    data.setFinishSelf(true);
                    CorpActivityNavigator.getInstance().dispatchNavigation(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Malformed JSON, or any failure while dispatching, falls back to the null-payload
                // path, so the screen still finishes or opens BusinessActivity.
                dispatchNavigationWithExtraData(null);
            }
        }

    }

    /**
     * Returns the push payload as a string, or null when none is found. Server-channel pushes
     * carry a fromServerChannel flag and a bare uri extra, which is wrapped as {"uri": ...} so
     * every route yields the same JSON shape.
     */
    private String getExtraData(Intent intent) {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 3) != null) {
            return (String) ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 3).accessFunc(3, new Object[]{intent}, this);
        }
        String extraData = null;
        if (intent.getExtras() != null && intent.getExtras().getBoolean("fromServerChannel", false)) {
            JSONObject object = new JSONObject();
            try {
                // If the uri extra is absent, JSONObject.put with a null value leaves the key out,
                // giving "{}", which later resolves to an empty uri.
                object.put("uri", intent.getExtras().get("uri"));
                extraData = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // On devices whose brand lowercases to one specific value, the payload is a string
            // extra; on all others it is the push_payload_key query parameter of the Intent's data
            // URI.
            if (TextUtils.equals("meizu", Build.BRAND.toLowerCase())) {
                if (intent.getExtras() != null && intent.getExtras().size() > 0) {
                    extraData = intent.getStringExtra("push_payload_key");
                }
            } else {
                if (intent.getData() != null) {
                    String payload = intent.getData().getQueryParameter("push_payload_key");
                    CorpLog.e(TAG, payload);
                    extraData = payload;
                }
            }
        }
        return extraData;
    }

    /**
     * Called from onCreate. Parse errors are swallowed, so mPushExtra stays null and the URL path
     * receives the raw string, which may itself be null.
     */
    private void handleIntent() {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 2) != null) {
            ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 2).accessFunc(2, new Object[0], this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // 获取intent中的payload
            String extraData = getExtraData(intent);
            CorpLog.i(TAG, "receive data " + extraData);

            try {
                mPushExtra = JsonUtils.fromJson(extraData, PushExtra.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null or corporate pushes take the URL path; only a parsed, non-corporate payload
            // takes the chat path.
            if (mPushExtra == null || mPushExtra.isCorpPush()) {
                dispatchNavigationWithExtraData(extraData);
            } else {
                dispatchIMNavigationWithExtraData();
            }
        }
    }

    /**
     * Copies mPushExtra into a new IMMessage: content becomes a text body, from the sender, to the
     * partner, mid the message id, plus biz type and thread id, with the conversation fixed to
     * group chat. If a step throws, the message built so far is still returned, so null comes back
     * only when the constructor throws.
     */
    private IMMessage jsonToChatMessage() {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 7) != null) {
            return (IMMessage) ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 7).accessFunc(7, new Object[0], this);
        }
        IMMessage imMessage = null;
        try {
            imMessage = new IMMessage();
            IMTextMessage content = IMTextMessage.obtain(mPushExtra.getContent());
            ConversationType conversationType = ConversationType.GROUP_CHAT;
            imMessage.setContent(content);
            imMessage.setSenderJId(mPushExtra.getFrom());
            imMessage.setPartnerJId(mPushExtra.getTo());
            imMessage.setMessageId(mPushExtra.getMid());
            imMessage.setConversationType(conversationType);
            imMessage.setBizType(mPushExtra.getBiztype());
            imMessage.setThreadId(mPushExtra.getThreadid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imMessage;
    }

    /**
     * Shows the splash layout and resets the badge count to 0 through setHWBadge before reading
     * the Intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 1) != null) {
            ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        CorpLog.i(TAG, "receive offline push from rom channel");
        setContentView(R.layout.activity_splash);
        BadgeUtils.setHWBadge(0);
        handleIntent();
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 8) != null) {
            ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 8).accessFunc(8, new Object[0], this);
            return;
        }
        super.onDestroy();
        CorpLog.e(TAG, "onDestroy");
    }

    @Override
    public String generatePageCode() {
        // Returns a fixed page code for this screen.
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 9) != null) {
            return (String) ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 9).accessFunc(9, new Object[0], this);
        }
        return "10650066520";
    }
}
