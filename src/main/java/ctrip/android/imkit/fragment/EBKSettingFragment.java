/*
 * Settings page of a hotel-merchant (EBK) chat: the hotel's name and picture, a link to its
 * detail page, and the switch for its coupon and promotion pushes.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.CouponAPIManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

/**
 * Settings page for one hotel chat, built in code as a vertical stack: a back arrow, the avatar,
 * the title, an optional detail link and the push switch.
 */
public class EBKSettingFragment extends BaseFragment {

    /**
     * Filled twice: directly by newInstance, and again from the arguments Bundle in onCreateView.
     * Only the Bundle copy survives when the framework re-creates the fragment through its
     * no-argument constructor.
     */
    private String chatId;
    private String detailUrl;
    private String title;
    private String avatar;
    private int bizType;
    private String supplierId;
    private ChatDetailContact.IPresenter presenter;

    /**
     * Both assigns the fields and packs the same six values under the keys that onCreateView reads
     * back. A key renamed in one place must be renamed in the other.
     */
    public static EBKSettingFragment newInstance(String chatId, String detailUrl, String title, String avatar, int bizType, String supplierId) {
        EBKSettingFragment fragment = new EBKSettingFragment();
        fragment.chatId = chatId;
        fragment.detailUrl = detailUrl;
        fragment.title = title;
        fragment.avatar = avatar;
        fragment.bizType = bizType;
        fragment.supplierId = supplierId;
        Bundle args = new Bundle();
        args.putString("chatId", chatId);
        args.putString("detailUrl", detailUrl);
        args.putString("title", title);
        args.putString("avatar", avatar);
        args.putInt("bizType", bizType);
        args.putString("supplierId", supplierId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPresenter(ChatDetailContact.IPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Switches the hotel's pushes for the user; with showToast a failure is told to the user.
     */
    public static void setPushState(int bizType, String chatId, String supplierId, boolean open, final boolean showToast,
                                    final IMResultCallBack<CouponAPIManager.SetCouponPushResponse> callBack) {
        // Sends the open/close request, then moves the reply onto the UI thread. The toast and the
        // caller's callback therefore both run where views may be touched.
        CouponAPIManager.setCouponPush(bizType, chatId, supplierId, open, new IMResultCallBack<CouponAPIManager.SetCouponPushResponse>() {
            @Override
            public void onResult(final ErrorCode code, final CouponAPIManager.SetCouponPushResponse result, final Exception e) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs all four checks. For example, code SUCCESS with
                        // result.status null still counts as a failure. The caller always gets the
                        // raw code, result and exception, whether or not the request succeeded.
                        boolean ok = code == ErrorCode.SUCCESS && result != null && result.status != null && result.status.code == 0;
                        if (!ok && showToast) {
                            ChatCommonUtil.showCommonErrorToast();
                        }
                        if (callBack != null) {
                            callBack.onResult(code, result, e);
                        }
                    }
                });
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments take precedence over the fields, so a page restored by the framework shows the
        // same hotel as the one first built by newInstance.
        Bundle args = getArguments();
        if (args != null) {
            chatId = args.getString("chatId");
            detailUrl = args.getString("detailUrl");
            title = args.getString("title");
            avatar = args.getString("avatar");
            bizType = args.getInt("bizType");
            supplierId = args.getString("supplierId");
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // A clickable root consumes touches, so taps on blank areas do not reach the views
        // underneath this page.
        root.setClickable(true);
        // 16dp converted to pixels; the same value also pads the detail row vertically.
        int padding = DensityUtils.dp2px(inflater.getContext(), 16);
        root.setPadding(padding, padding, padding, padding);

        TextView back = new TextView(inflater.getContext());
        back.setText("<");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });
        root.addView(back);

        ImageView avatarView = new ImageView(inflater.getContext());
        int size = DensityUtils.dp2px(inflater.getContext(), 56);
        root.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        // An empty avatar leaves a blank 56dp square rather than removing the view.
        if (!TextUtils.isEmpty(avatar)) {
            IMImageLoaderUtil.displayCommonImg(avatar, avatarView);
        }
        TextView titleView = new TextView(inflater.getContext());
        titleView.setText(title);
        root.addView(titleView);

        // The detail row is added only when there is a URL to open. Otherwise the switch follows
        // the title directly.
        if (!TextUtils.isEmpty(detailUrl)) {
            TextView detail = new TextView(inflater.getContext());
            detail.setText(R.string.imkit_chat_prod_detail);
            detail.setPadding(0, padding, 0, padding);
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatH5Util.openUrl(getContext(), detailUrl);
                }
            });
            root.addView(detail);
        }

        Switch pushSwitch = new Switch(inflater.getContext());
        pushSwitch.setText(R.string.imkit_ebk_push_switch);
        // Checked before the listener is attached, so this initial state sends no request.
        pushSwitch.setChecked(true);
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Keeps a reference to this listener so it can be re-attached after the silent
                // rollback below.
                final CompoundButton.OnCheckedChangeListener listener = this;
                setPushState(bizType, chatId, supplierId, isChecked, true, new IMResultCallBack<CouponAPIManager.SetCouponPushResponse>() {
                    @Override
                    public void onResult(ErrorCode code, CouponAPIManager.SetCouponPushResponse result, Exception e) {
                        boolean ok = code == ErrorCode.SUCCESS && result != null && result.status != null && result.status.code == 0;
                        // Rolls back only when the request failed and the switch still shows the
                        // requested state. The listener is detached around setChecked so the
                        // rollback sends no second request. Example: the user turns pushes off and
                        // the request fails while the switch is still off; it flips back on
                        // quietly. If the user has already flipped it again, it is left alone.
                        if (!ok && buttonView.isChecked() == isChecked) {
                            buttonView.setOnCheckedChangeListener(null);
                            buttonView.setChecked(!isChecked);
                            buttonView.setOnCheckedChangeListener(listener);
                        }
                    }
                });
            }
        });
        root.addView(pushSwitch);
        return root;
    }
}
