/*
 * A chat member's page, opened from an avatar in the chat: the member's picture and name (from the
 * IM user store).
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;

/**
 * Member page built in code: a back arrow, a 72dp avatar and the name, plus one action log each
 * time the view is created.
 */
public class PersonDetailFragment extends BaseFragment {

    private String uid;
    private String headURL;
    private String openSource;

    /**
     * Keeps the values both in fields and in the arguments Bundle, whose keys onCreateView reads
     * back after a re-creation.
     */
    public static PersonDetailFragment newInstance(String uid, String headURL, String openSource) {
        PersonDetailFragment fragment = new PersonDetailFragment();
        fragment.uid = uid;
        fragment.headURL = headURL;
        fragment.openSource = openSource;
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("headURL", headURL);
        args.putString("openSource", openSource);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            uid = args.getString("uid");
            headURL = args.getString("headURL");
            openSource = args.getString("openSource");
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true);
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
        ImageView avatar = new ImageView(inflater.getContext());
        int size = DensityUtils.dp2px(inflater.getContext(), 72);
        root.addView(avatar, new LinearLayout.LayoutParams(size, size));
        // Looks the user up in the IM user service. The result may be null, and each use below
        // checks for that.
        IMUserInfo info = IMSDK.getService(IMUserService.class).userInfo(uid);
        // The passed headURL wins. The stored portrait is used only when headURL is empty, and
        // with neither the avatar stays blank.
        String picture = !TextUtils.isEmpty(headURL) ? headURL : (info != null ? info.getPortraitUrl() : null);
        if (!TextUtils.isEmpty(picture)) {
            IMImageLoaderUtil.displayCommonImg(picture, avatar);
        }
        TextView name = new TextView(inflater.getContext());
        // Falls back to the uid when there is no stored user or the nickname is empty.
        name.setText(info != null && !TextUtils.isEmpty(info.getNick()) ? info.getNick() : uid);
        root.addView(name);
        // Logged on every view creation, with uid and the open source, e.g. "groupSetting" when
        // opened from the group settings page.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("source", openSource);
        IMActionLogUtil.logCode("o_im_person_detail", map);
        return root;
    }
}
