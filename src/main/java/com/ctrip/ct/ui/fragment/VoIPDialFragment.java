/*
 * Offers up to two ways to place a call, taken from a parcelable call object passed in the
 * fragment arguments: a regular phone dial and a network voice call. onActivityCreated reads the
 * arguments into shared fields, and initView shows only the panels whose data exists. onClick then
 * routes the button taps. The voice path runs initAccount on the UI thread and then requests the
 * overlay-window permission. Only when that permission is granted does it hand the credentials to
 * CorpVoipManager and close the dialog, and on any network other than Wi-Fi a confirm dialog must
 * be accepted before the path starts.
 */
package com.ctrip.ct.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseDialogFragment;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.dto.Account;
import com.ctrip.ct.model.dto.NativeCall;
import com.ctrip.ct.model.dto.VoIPCall;
import com.ctrip.ct.model.dto.VoIPCallObject;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.util.CorpVoipManager;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ibu.localization.Shark;

import ctrip.android.basebusiness.utils.CommonUtil;

import java.util.List;

public class VoIPDialFragment extends BaseDialogFragment implements View.OnClickListener {

    private final String TAG = VoIPDialFragment.class.getSimpleName();

    /**
     * Set in onAttach to the context the fragment is attached to.
     */
    private Context mContext;
    private NativeCall mNativeCall;
    private VoIPCall mVoIPCall;

    /**
     * Built by initAccount from the voice call's user name, password, domain, proxy and extra
     * data.
     */
    private Account account;

    /**
     * Argument key under which callers must store the VoIPCallObject parcelable, or the dialog
     * closes itself at once.
     */
    public static final String KEY_CALL_OBJECT = "KEY_CALL_OBJECT";

    /**
     * Cached by initView so that onClick can log and dial without reading the call objects again.
     */
    private String nativeCallNumber;
    private String voIPCallNumber;
    private RelativeLayout voIPRl;
    private RelativeLayout callRl;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_voip_dial, container, false);

        // A transparent window background lets only the inflated layout show, and a tap outside it
        // cancels the dialog.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getDialog().setCanceledOnTouchOutside(true);

        // initView only ever sets these panels visible, one per call kind that has usable data.
        voIPRl = (RelativeLayout) rootView.findViewById(R.id.rl_voip);
        callRl = (RelativeLayout) rootView.findViewById(R.id.rl_call);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Three guards close the dialog before any view setup: no arguments, no call object, or an
        // object holding neither call kind. Past them, at least one of mNativeCall and mVoIPCall
        // is non-null.
        Bundle bundle = getArguments();
        if (bundle == null) {
            dismiss();
            return;
        }

        VoIPCallObject callObject = bundle.getParcelable(KEY_CALL_OBJECT);

        if (callObject == null) {
            dismiss();
            return;
        }

        mNativeCall = callObject.getNativeCall();
        mVoIPCall = callObject.getVoipCall();

        if (mNativeCall == null && mVoIPCall == null) {
            dismiss();
            return;
        }

        initView();

        CtripActionLogUtil.logDevTrace("o_voip_dial_dialog_display", callObject);

    }

    private void initView() {

        // Each panel is handled on its own, so the dialog can show both, either or neither. A
        // VoIPCall with an empty number shows no voice panel, so with no native call as well the
        // dialog stays open but empty.
        if (mNativeCall != null) {
            String type = mNativeCall.getTypeName();
            nativeCallNumber = mNativeCall.getNumber();

            callRl.setVisibility(View.VISIBLE);
            TextView callTypeTv = (TextView) callRl.findViewById(R.id.tv_call_type);
            TextView nativeCallNumberTv = (TextView) callRl.findViewById(R.id.tv_number);
            callTypeTv.setText(type);
            nativeCallNumberTv.setText(nativeCallNumber);

            callRl.findViewById(R.id.btn_call_native).setOnClickListener(this);
        }

        if (mVoIPCall != null) {
            voIPCallNumber = mVoIPCall.getVoipNumber();

            if (!TextUtils.isEmpty(voIPCallNumber)) {
                voIPRl.setVisibility(View.VISIBLE);
                voIPRl.findViewById(R.id.btn_call_voip).setOnClickListener(this);
            }
        }

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.btn_call_native:
                // Dial failures are caught and printed so that the dialog is still dismissed
                // afterwards.
                try {
                    CtripActionLogUtil.logDevTrace("o_voip_component_call_native", nativeCallNumber);
                    DeviceUtils.dial(getActivity(), nativeCallNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dismiss();
                break;

            case R.id.btn_call_voip:

                // Any network type string other than exactly "WIFI" brings up the mobile-data
                // confirmation first.
                String netType = DeviceUtils.getNetWorkType();
                if (!netType.equals("WIFI")) {

                    Dialog dialog = new IOSConfirm.Builder(getActivity()).setMessage(
                            getResources().getString(R.string.voip_call_voip_dialog_hint))
                            .setPositiveButton(Shark.getString(
                                    "key.corp.base.continue"), new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {

                                    // Continuing starts the same path as the Wi-Fi branch, but the
                                    // online-call trace is not logged on this route.
                                    startVoipCallAfterPermission(v.getContext());

                                    //埋点
                                    CtripActionLogUtil.logDevTrace("c_corp_voip_mobile_network_alert_continue", null);

                                }

                            }).setNegativeButton(Shark.getString(
                                    "key.corp.base.cancel"), new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {

                                    dialog.dismiss();
                                    //埋点
                                    CtripActionLogUtil.logDevTrace("c_corp_voip_mobile_network_alert_cancel", null);

                                }

                            }).createConfirm();

                    // Because the confirm cannot be cancelled, the user must choose. Cancel closes
                    // only the confirm and leaves this dialog open for another choice.
                    dialog.setCancelable(false);
                    dialog.show();

                    //埋点
                    CtripActionLogUtil.logDevTrace("o_corp_voip_mobile_network_alert", null);


                } else {
                    CtripActionLogUtil.logDevTrace("c_voip_component_call_online", voIPCallNumber);

                    startVoipCallAfterPermission(v.getContext());
                }

                break;

            default:
                break;

        }
    }

    /**
     * Posts initAccount to the UI thread, so building the account and requesting the permission
     * always run there.
     */
    private void startVoipCallAfterPermission(Context context) {
        ThreadUtils.runOnUIThread(this::initAccount);
    }

    private void requestAlertWindowPermission() {

        // Returns early when the host is finishing or detached, because getResources on a detached
        // fragment throws.
        if (isFinishing() || getActivity() == null)
            return;

        PermissionUtil.requestOverlayWindowPermission((allGranted, permissions) -> handlePermissionResult(allGranted, permissions), getResources().getString(R.string.request_permission_tips));

    }

    /**
     * The permission callback can arrive after the user has left, so both outcomes first check
     * isAdded and !isFinishing. When granted, the call starts with an empty first argument plus
     * the number, user name, password and proxy. dismissAllowingStateLoss is then used because the
     * state may already be saved. When denied, a toast is shown and the dialog stays open.
     */
    private void handlePermissionResult(boolean allGranted, List<String> permissions) {
        if (allGranted) {
            if (isAdded() && !isFinishing()) {
                CorpVoipManager.doVoipCall(getActivity(), "", mVoIPCall.getVoipNumber(), mVoIPCall.getVoipUserName(),
                        mVoIPCall.getVoipPassword(), mVoIPCall.getVoipProxy());
                dismissAllowingStateLoss();
            }
        } else {
            if (isAdded() && !isFinishing()) {
                CommonUtil.showToast(getResources().getString(R.string.popup_window_permission_tips));
            }
        }
    }

    /**
     * mVoIPCall is non-null here, because the voice button that leads to this method is only wired
     * when mVoIPCall exists.
     */
    private void initAccount() {

        account = new Account();
        account.setAccount(mVoIPCall.getVoipUserName());
        account.setPassword(mVoIPCall.getVoipPassword());
        account.setDomain(mVoIPCall.getVoipDomain());
        account.setProxy(mVoIPCall.getVoipProxy());
        account.setDescription(mVoIPCall.getVoipExtraData());

        if (!isFinishing()) {
            requestAlertWindowPermission();
        }
    }


}
