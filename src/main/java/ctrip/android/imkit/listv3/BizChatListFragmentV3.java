/*
 * Specializes the V3 chat list fragment: it decides whether the message list and the nickname
 * prompt are shown, styles the status bar and sets up the notification banner. onActivityCreated
 * looks up views in mRootView, then may request recommended nicknames asynchronously and inflate
 * the nick guide on the UI thread once they arrive. onResume and onHiddenChanged both call
 * resumeStatusBar, so the tab status bar is reapplied whenever the list becomes visible. Back
 * presses go first to the nick guide, if one was inflated, and only then to the base fragment.
 */
package ctrip.android.imkit.listv3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.service.IMKitServiceManager;
import ctrip.android.imkit.utils.ChatListUtil;
import ctrip.android.imkit.widget.ChatNickSettingLayout;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.utils.IconFontUtil;
import ctrip.android.kit.widget.IMNotificationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BizChatListFragmentV3 extends ChatListFragmentV3 {
    /**
     * These fields stay null until onActivityCreated binds them. mNickGuide is set only after
     * nicknames were fetched and the stub was inflated. imPlusTest is set only outside the PRD
     * environment.
     */
    private ChatNickSettingLayout mNickGuide;
    private IMNotificationView mNotificationView;
    private IMKitFontView imPlusTest;

    private void resumeStatusBar() {
        // Every method here first asks ASMUtils for a handler under this class key and its own
        // index. When one exists, the call is handed to it with the arguments and this, and the
        // local body is skipped, returning the handler's result where the method has one.
        if (ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 8) != null) {
            ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // The tab status bar is reapplied only for the TAB source and only while the fragment is
        // visible. Other sources instead get a fixed white bar once in onActivityCreated.
        if (listSource != ListSource.TAB) return;
        if (isHidden()) return;
        ChatStatusBarUtil.resumeStatusBarForTabList(getActivity(), true, statusBarView);
    }

    @Override
    public boolean needMessageList() {
        if (ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 3) != null) {
            return (boolean) ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 3).accessFunc(3, new Object[0], this);
        }
        // The message list is shown only when IMSDKConfig reports the main app.
        return IMSDKConfig.isMainApp();
    }

    @Override
    public boolean needNickRecommend() {
        if (ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 4) != null) {
            return (boolean) ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 4).accessFunc(4, new Object[0], this);
        }
        // True only when running as the main app and ChatNickSettingLayout.needShow() also agrees;
        // true means the nickname guide should be offered.
        boolean hasShown = IMSDKConfig.isMainApp() && ChatNickSettingLayout.needShow();
        return hasShown;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 2) != null) {
            ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        // The base setup runs before any of the views below are looked up.
        super.onActivityCreated(savedInstanceState);
        if (listSource != ListSource.TAB) {
            ChatStatusBarUtil.resumeStatusBarColor(getActivity(), getContext().getResources().getColor(R.color.chat_color_ffffff), true);
        }

        mNotificationView = (IMNotificationView) $(mRootView, R.id.chat_list_notification_view);
        mNotificationView.setOpenButtonText(IMTextUtil.getString(R.string.imkit_notify_open_title_v3));
        mNotificationView.setTitleText(IMTextUtil.getString(R.string.imkit_notify_open_desc_v3));
        // The banner's page id comes from generatePageCode, tying its actions to this page.
        mNotificationView.setPageId(generatePageCode());

        if (needNickRecommend()) {
            IMActionLogUtil.logCode("get_random_nickname");
            // The result only drives UI and logging. On failure it just logs result=fail and
            // leaves the nick guide uninflated.
            IMKitServiceManager.getRecNickName(30, new IMResultCallBack<ArrayList<String>>() {
                @Override
                public void onResult(ErrorCode code, final ArrayList<String> nickNames, Exception exception) {
                    if (ASMUtils.getInterface("00b53d4b9b2d42471f788c3030925f60", 1) != null) {
                        ASMUtils.getInterface("00b53d4b9b2d42471f788c3030925f60", 1).accessFunc(1, new Object[]{code, nickNames, exception}, this);
                        return;
                    }
                    Map<String, Object> extras = new HashMap<>();
                    if (code == ErrorCode.SUCCESS && nickNames != null && nickNames.size() > 0) {
                        // View work is posted to the UI thread, while result=ok is logged at once,
                        // before the guide is actually shown.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("d9945cb1cd8848488b38fddb153c9c01", 1) != null) {
                                    ASMUtils.getInterface("d9945cb1cd8848488b38fddb153c9c01", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                // The view may be gone by the time the post runs, and the stub may
                                // already have been inflated and removed. Either case returns
                                // without doing anything.
                                if (mRootView == null) return;
                                ViewStub nick_guide = mRootView.findViewById(R.id.chat_list_nick_guide);
                                if (nick_guide == null) return;
                                nick_guide.inflate();
                                // The inflated content is found by nick_guide_shadow, not by the
                                // stub id. If it is absent, mNickGuide stays null and
                                // onBackPressed falls through to the base class.
                                mNickGuide = (ChatNickSettingLayout) $(mRootView, R.id.nick_guide_shadow);
                                if (mNickGuide != null) {
                                    mNickGuide.showNickGuideUI(nickNames);
                                }
                            }
                        });

                        extras.put("result", "ok");
                        IMActionLogUtil.logCode("get_random_nickname_res", extras);
                    } else {
                        extras.put("result", "fail");
                        IMActionLogUtil.logCode("get_random_nickname_res", extras);
                    }
                }
            });
        }
        // Outside PRD, a test icon in the title is shown. Tapping it reconnects the IM connection
        // if needed and then opens the side bar through ChatListUtil.
        if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
            imPlusTest = (IMKitFontView) $(mRootView, R.id.title_test);
            imPlusTest.setCode(IconFontUtil.icon_more);
            if (imPlusTest != null) {
                imPlusTest.setVisibility(View.VISIBLE);
                imPlusTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ASMUtils.getInterface("0d23c9aa86623b0b26956804cef0a371", 1) != null) {
                            ASMUtils.getInterface("0d23c9aa86623b0b26956804cef0a371", 1).accessFunc(1, new Object[]{view}, this);
                            return;
                        }
                        // Connect is requested only when not connected, with false and no
                        // callback, and the side bar opens without waiting for the connection.
                        if (IMSDK.getService(IMConnectionService.class).isConnected() == false) {
                            IMSDK.getService(IMConnectionService.class).connect(false, null);
                        }
                        ChatListUtil.processSideBar(getActivity());
                    }
                });
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 5) != null) {
            return (boolean) ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 5).accessFunc(5, new Object[0], this);
        }
        // The nick guide gets the back press first. The base fragment handles it only when back()
        // returns false or no guide exists.
        if ((mNickGuide != null && mNickGuide.back())) {
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 1) != null) {
            return (View) ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 7) != null) {
            // The boolean is boxed as a Byte, 1 for true and 0 for false, when passed to the
            // handler.
            ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 7).accessFunc(7, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.onHiddenChanged(hidden);
        // Only becoming visible matters here; hiding leaves the status bar unchanged.
        if (!hidden) {
            resumeStatusBar();
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 6) != null) {
            ASMUtils.getInterface("34e12a03a73452cc555bcdf99f013352", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onResume();
        // The resume is forwarded to the notification banner only once it has been bound.
        if (mNotificationView != null) {
            mNotificationView.onResume();
        }
        // Each resume logs a page trace and then reapplies the tab status bar.
        IMActionLogUtil.logTrace("o_im_message_list_new", null);
        resumeStatusBar();
    }
}
