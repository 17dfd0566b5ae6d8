/*
 * Shows a bottom sheet of contact choices: an online-service entry plus phone rows for the CN, HK,
 * TWMO and OTHER regions. onActivityCreated parses the JSON stored under KEY_CALL_INFO into a
 * VoIPCallInfo and calls initView. initView reveals the rows that have data and remembers each
 * region's VoIPCallObject in its own field. onClick then opens the online service through Leoma,
 * or passes the chosen region to clickToCall, which either asks for a permission and opens
 * VoIPDialFragment or dials the native number. Analytics events are sent on background threads.
 * The row fields are bound in onCreateView, so they exist before onActivityCreated uses them.
 * Handles are released in onDestroy.
 */
package com.ctrip.ct.ui.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseDialogFragment;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.model.dto.NativeCall;
import com.ctrip.ct.model.dto.VoIPCallInfo;
import com.ctrip.ct.model.dto.VoIPCallObject;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ibu.localization.Shark;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class VoIPCallDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Callers put a JSON string under this key. A missing, empty or unparsable value makes the
     * dialog dismiss itself.
     */
    public static final String KEY_CALL_INFO = "KEY_CALL_INFO";

    /**
     * Bound in onCreateView. initView only ever sets these rows to VISIBLE and never hides one.
     */
    private RelativeLayout imRl;
    private RelativeLayout cnRl;
    private RelativeLayout hkRl;
    private RelativeLayout twRl;
    private RelativeLayout otherRl;

    private VoIPCallInfo mVoIPCallInfo;
    /**
     * The online-service path with any single leading slash removed. It is used as the frame site
     * on click and sent in the service log.
     */
    private String onlineServiceInfo;
    /**
     * Each field stays null until initView meets an entry of that region type. clickToCall
     * dereferences it, and initView sets it in the same step that shows the row.
     */
    private VoIPCallObject voIPCallCN;
    private VoIPCallObject voIPCallHK;
    private VoIPCallObject voIPCallTW;
    private VoIPCallObject voIPCallOTHER;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 1) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 1)
                    .accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        // setStyle must be called here, before the dialog is created, for the VoIPCallDialogStyle
        // theme to take effect.
        setStyle(STYLE_NORMAL, R.style.VoIPCallDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 2) != null) {
            return (View) ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 2)
                    .accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }

        // attachToRoot is false, because DialogFragment places the returned view in the dialog
        // itself.
        View view = inflater.inflate(R.layout.fragment_voip_call, container, false);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window width is set to the display width and its gravity to bottom, so the
            // dialog sits as a full-width sheet at the foot of the screen. Touching outside it
            // cancels it.
            lp.width = DeviceUtils.getDisplayWidth();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            getDialog().setCanceledOnTouchOutside(true);
        }

        imRl = view.findViewById(R.id.rl_im);
        cnRl = view.findViewById(R.id.rl_cn);
        hkRl = view.findViewById(R.id.rl_hk);
        twRl = view.findViewById(R.id.rl_tw);
        otherRl = view.findViewById(R.id.rl_other);

        imRl.setOnClickListener(this);
        cnRl.setOnClickListener(this);
        hkRl.setOnClickListener(this);
        twRl.setOnClickListener(this);
        otherRl.setOnClickListener(this);
        // The cancel button shares the same onClick dispatch as the rows.
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 3) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 3)
                    .accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The JSON is read here rather than in onCreate, because initView needs the row views that
        // onCreateView has already bound.
        String callInfo = bundle.getString(KEY_CALL_INFO);
        // There are three dismiss paths: an empty string, a parse that yields null, and any
        // exception thrown while parsing or filling the views.
        if (!TextUtils.isEmpty(callInfo)) {
            try {
                mVoIPCallInfo = JsonUtils.fromJson(callInfo, VoIPCallInfo.class);
                if (mVoIPCallInfo == null) {
                    dismiss();
                    return;
                }
                initView();
                CtripActionLogUtil.logDevTrace("o_voip_call_dialog_display", mVoIPCallInfo);
            } catch (Exception e) {
                e.printStackTrace();
                dismiss();
            }

        } else {
            dismiss();
        }

    }

    private void initView() {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 4) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 4)
                    .accessFunc(4, new Object[0], this);
            return;
        }

        // A non-empty value shows the online-service row. For example, "/chat/home" becomes
        // "chat/home" before it is stored.
        onlineServiceInfo = mVoIPCallInfo.getOnlineServiceInfo();
        if (!TextUtils.isEmpty(onlineServiceInfo)) {
            if (onlineServiceInfo.startsWith("/")) {
                onlineServiceInfo = onlineServiceInfo.substring(1, onlineServiceInfo.length());
            }
            imRl.setVisibility(View.VISIBLE);
        }

        VoIPCallObject[] callInfoObjects = mVoIPCallInfo.getCallType();
        // With no call types, the dialog stays open only if the online-service row is there to
        // show; otherwise nothing is shown and it closes.
        if (callInfoObjects == null || callInfoObjects.length <= 0) {
            // nothing to show at all
            if (TextUtils.isEmpty(onlineServiceInfo)) {
                dismiss();
            }
            return;
        }

        for (VoIPCallObject callObject : callInfoObjects) {
            NativeCall nativeCall = callObject.getNativeCall();
            // Entries with no NativeCall, or with an empty number or type, are skipped. This
            // guarantees that any stored VoIPCallObject has a non-null NativeCall with a number.
            if (nativeCall == null || TextUtils.isEmpty(nativeCall.getNumber()) || TextUtils.isEmpty(nativeCall.getType())) {
                continue;
            }

            String type = nativeCall.getType();
            String number = nativeCall.getNumber();
            String remarks = nativeCall.getRemark();
            String city_hk, city_cn, city_tw, city_other;

            // Types other than the four known ones are ignored. If two entries share a type, the
            // later one overwrites the texts and the stored object, so the last one wins.
            switch (type) {
                case "CN":
                    cnRl.setVisibility(View.VISIBLE);
                    // The title is a localized Shark string. The number and the optional remark
                    // come from the data, and the remark view is shown only when the remark is
                    // non-empty.
                    city_cn = Shark.getString("key.contactus.chinamainland");
                    ((TextView) cnRl.findViewById(R.id.tv_cn_title)).setText(city_cn);
                    ((TextView) cnRl.findViewById(R.id.tv_cn_number)).setText(number);
                    if (!TextUtils.isEmpty(remarks)) {
                        TextView remarksTv = cnRl.findViewById(R.id.tv_cn_remark);
                        remarksTv.setVisibility(View.VISIBLE);
                        remarksTv.setText(remarks);
                    }
                    // Writes the localized title back into the NativeCall, so the stored object
                    // carries it into VoIPDialFragment through the parcel.
                    nativeCall.setTypeName(city_cn);
                    voIPCallCN = callObject;
                    break;
                case "HK":
                    hkRl.setVisibility(View.VISIBLE);
                    city_hk = Shark.getString("key.contactus.hongkongcn");
                    ((TextView) hkRl.findViewById(R.id.tv_hk_title)).setText(city_hk);
                    ((TextView) hkRl.findViewById(R.id.tv_hk_number)).setText(number);
                    if (!TextUtils.isEmpty(remarks)) {
                        TextView remarksTv = hkRl.findViewById(R.id.tv_hk_remark);
                        remarksTv.setVisibility(View.VISIBLE);
                        remarksTv.setText(remarks);
                    }
                    nativeCall.setTypeName(city_hk);
                    voIPCallHK = callObject;
                    break;
                case "TWMO":
                    twRl.setVisibility(View.VISIBLE);
                    city_tw = Shark.getString("key.contactus.taiwanmacau");
                    ((TextView) twRl.findViewById(R.id.tv_tw_title)).setText(city_tw);
                    ((TextView) twRl.findViewById(R.id.tv_tw_number)).setText(number);
                    if (!TextUtils.isEmpty(remarks)) {
                        TextView remarksTv = twRl.findViewById(R.id.tv_tw_remark);
                        remarksTv.setVisibility(View.VISIBLE);
                        remarksTv.setText(remarks);
                    }
                    nativeCall.setTypeName(city_tw);
                    voIPCallTW = callObject;
                    break;
                case "OTHER":
                    otherRl.setVisibility(View.VISIBLE);
                    city_other = Shark.getString("key.contactus.offshore");
                    ((TextView) otherRl.findViewById(R.id.tv_other_title)).setText(city_other);
                    ((TextView) otherRl.findViewById(R.id.tv_other_number)).setText(number);
                    if (!TextUtils.isEmpty(remarks)) {
                        TextView remarksTv = otherRl.findViewById(R.id.tv_other_remark);
                        remarksTv.setVisibility(View.VISIBLE);
                        remarksTv.setText(remarks);
                    }
                    nativeCall.setTypeName(city_other);
                    voIPCallOTHER = callObject;
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 5) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 5)
                    .accessFunc(5, new Object[]{v}, this);
            return;
        }

        switch (v.getId()) {
            case R.id.rl_im:
                // Builds an InitFrame whose site is onlineServiceInfo, flagged with setNow(true).
                // It is dispatched through Leoma under the handler name AppNavigator.init_frame
                // with no callback, and then the dialog closes.
                InitFrame initFrame = new InitFrame();
                FrameInfo frameInfo = new FrameInfo();
                frameInfo.setSite(onlineServiceInfo);
                initFrame.setFrame(frameInfo);
                initFrame.setNow(true);
                Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance()
                        .generateLeomaHandler("AppNavigator.init_frame", initFrame), null);
                dismiss();
                logService();
                break;
            case R.id.rl_cn:
                // Each region row logs a fixed area label before calling. The label is a log value
                // and is not localized.
                logArea("国内");
                clickToCall(voIPCallCN);
                break;
            case R.id.rl_hk:
                logArea("香港");
                clickToCall(voIPCallHK);
                break;
            case R.id.rl_tw:
                logArea("台湾、澳门");
                clickToCall(voIPCallTW);
                break;
            case R.id.rl_other:
                logArea("境外");
                clickToCall(voIPCallOTHER);
                break;
            // Cancel closes the dialog and then records the cancel event.
            case R.id.btn_cancel:
                this.dismiss();
                CtripActionLogUtil.logDevTrace("c_voip_component_cancel", null);
                break;
            default:
                break;
        }
    }


    /**
     * VoIP is used only when it is enabled and the object carries VoIP call data; otherwise the
     * native number is dialed. showVoIPDialog runs before dismiss, so getActivity() is still
     * available when the permission request is made.
     */
    private void clickToCall(VoIPCallObject voIPCallObject) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 6) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 6)
                    .accessFunc(6, new Object[]{voIPCallObject}, this);
            return;
        }

        if (voIPCallObject.isEnableVoIP() && voIPCallObject.getVoipCall() != null) {
            showVoIPDialog(voIPCallObject);
        } else {
            // The NativeCall cannot be null here, because initView stores only objects whose
            // NativeCall has a number.
            dialCall(voIPCallObject.getNativeCall().getNumber());
        }
        dismiss();
    }

    /**
     * Logs the number first, then dials. Any exception from dialing is caught and printed, so a
     * failed dial leaves the app running.
     */
    private void dialCall(String number) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 7) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 7)
                    .accessFunc(7, new Object[]{number}, this);
            return;
        }

        try {
            logDial(number);
            DeviceUtils.dial(getContext(), number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVoIPDialog(final VoIPCallObject voIPCallObject) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 8) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 8)
                    .accessFunc(8, new Object[]{voIPCallObject}, this);
            return;
        }

        // When the permission is granted, VoIPDialFragment is shown from the current activity's
        // fragment manager rather than through this fragment, which has already been dismissed by
        // then. A refusal shows a localized toast instead.
        PermissionUtil.requestPermissions(getActivity(), 32, Integer.valueOf(16),
                (isGranted, permissions) -> {

                    if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 16) != null) {
                        ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 16)
                                .accessFunc(16, new Object[]{voIPCallObject, new Byte(isGranted ? (byte) 1 : (byte) 0), permissions}, null);
                        return;
                    }

                    if (isGranted) {
                        VoIPDialFragment voIPDialFragment = new VoIPDialFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("KEY_CALL_OBJECT", voIPCallObject);
                        voIPDialFragment.setArguments(bundle);
                        Activity activity = CorpEngine.currentActivity();
                        // If the current activity is not a FragmentActivity, or is null, the dial
                        // screen is not shown and only a warning is logged.
                        if (activity instanceof FragmentActivity) {
                            voIPDialFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "VoIPDialFragment");
                        } else {
                            CorpLog.w(TAG, "current activity is null");
                        }
                    } else {
                        Resources resources = MyContextWrapper.wrap(CorpContextHolder.getContext(), Config.CURRENT_LANGUAGE).getResources();
                        CommonUtil.showToast(resources.getString(R.string.call_record_video_permission_died));
                    }
                });
    }

    private void logDial(final String number) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 11) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 11)
                    .accessFunc(11, new Object[]{number}, this);
            return;
        }

        // Builds the trace payload and sends it off the calling thread.
        ThreadUtils.runOnBackgroundThread(() -> {

            if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 13) != null) {
                ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 13)
                        .accessFunc(13, new Object[]{number}, null);
                return;
            }

            Map<String, Object> data = new HashMap<>();
            data.put("call_number", number);
            CtripActionLogUtil.logDevTrace("o_voip_native_call", data);
        });
    }

    private void logService() {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 10) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 10)
                    .accessFunc(10, new Object[0], this);
            return;
        }

        // Runs after dismiss in the online-service branch and reads the onlineServiceInfo field
        // from a background thread.
        ThreadUtils.runOnBackgroundThread(this::logOnlineService);
    }

    private void logOnlineService() {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 14) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 14)
                    .accessFunc(14, new Object[0], this);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("service_info", onlineServiceInfo);
        CtripActionLogUtil.logDevTrace("o_voip_service", map);
    }


    private void logArea(final String name) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 9) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 9)
                    .accessFunc(9, new Object[]{name}, this);
            return;
        }

        ThreadUtils.runOnBackgroundThread(() -> {

            if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 15) != null) {
                ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 15)
                        .accessFunc(15, new Object[]{name}, null);
                return;
            }

            Map<String, Object> data = new HashMap<>();
            data.put("area", name);

            CtripActionLogUtil.logDevTrace("c_voip_component_item_click", data);
        });
    }

    /**
     * Tag for the warning logged when no FragmentActivity is available to host VoIPDialFragment.
     */
    private static final String TAG = VoIPCallDialogFragment.class.getSimpleName();

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 12) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 12)
                    .accessFunc(12, new Object[0], this);
            return;
        }

        super.onDestroy();
        // Removes the Business.voip_call entry from Leoma's handler map whenever this dialog is
        // destroyed, whichever action closed it.
        Leoma.getInstance().removeHandlerFromMap("Business.voip_call");
    }
}
