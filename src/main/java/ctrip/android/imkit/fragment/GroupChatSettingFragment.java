/*
 * Settings page of a group chat: the group's name and members, the mute and pin switches,
 * changing the own nickname in the group and leaving the group. GroupChatSettingPresenter does the
 * work; this page shows its results.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.GroupChatSettingContract;
import ctrip.android.imkit.presenter.GroupChatSettingPresenter;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.GroupChatSettingModel;
import ctrip.android.imlib.sdk.model.IMGroupInfo;

/**
 * Passive view of GroupChatSettingContract: user actions go to the presenter, and the presenter
 * calls showGroupInfo, showGroupMembers, setBlockChecked and the other view methods back.
 */
public class GroupChatSettingFragment extends BaseFragment implements GroupChatSettingContract.View {

    private GroupChatSettingPresenter presenter;
    private TextView nameView;
    private LinearLayout membersView;
    private Switch blockSwitch;
    private Switch topSwitch;
    /**
     * True while the code itself sets the switches, so their listeners do not report those changes
     * to the presenter as user actions.
     */
    private boolean binding;

    private static final String ARG_GROUP_ID = "groupId";

    /**
     * Builds the presenter right away with the group id and also stores the id in the arguments.
     * The arguments are what onCreateView uses when the framework re-creates the fragment without
     * this method.
     */
    public static GroupChatSettingFragment newInstance(String groupId) {
        GroupChatSettingFragment fragment = new GroupChatSettingFragment();
        fragment.presenter = new GroupChatSettingPresenter(fragment);
        fragment.presenter.setGroupId(groupId);
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is null after a framework re-creation; it is rebuilt here from the saved
        // group id.
        if (presenter == null) {
            presenter = new GroupChatSettingPresenter(this);
            if (getArguments() != null) {
                presenter.setGroupId(getArguments().getString(ARG_GROUP_ID));
            }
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
                presenter.back(v);
            }
        });
        root.addView(back);
        nameView = new TextView(inflater.getContext());
        root.addView(nameView);
        membersView = new LinearLayout(inflater.getContext());
        membersView.setOrientation(LinearLayout.VERTICAL);
        root.addView(membersView);
        blockSwitch = new Switch(inflater.getContext());
        blockSwitch.setText(R.string.imkit_group_setting_block);
        // The block listener passes only the button, so the presenter reads the state from it. The
        // top listener passes the new state as well.
        blockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!binding) {
                    presenter.messageBlockChanged(buttonView);
                }
            }
        });
        root.addView(blockSwitch);
        topSwitch = new Switch(inflater.getContext());
        topSwitch.setText(R.string.imkit_group_setting_top);
        topSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!binding) {
                    presenter.topBlockChanged(buttonView, isChecked);
                }
            }
        });
        root.addView(topSwitch);
        TextView quit = new TextView(inflater.getContext());
        quit.setText(R.string.imkit_group_setting_quit);
        quit.setPadding(0, padding, 0, padding);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.exitGroup(v);
            }
        });
        root.addView(quit);
        return root;
    }

    /**
     * Loading starts here, after onCreateView has created nameView, membersView and both switches.
     * Results that arrive later therefore find the views in place.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.loadGroupInfo();
    }

    @Override
    public void back() {
        dismissSelf();
    }

    @Override
    public void showGroupInfo(GroupChatSettingModel model, IMGroupInfo groupInfo) {
        // A null model leaves whatever was shown before.
        if (model == null) {
            return;
        }
        // Shown as the name followed by the member count, e.g. "Trip group (12)".
        nameView.setText(model.getGroupName() + " (" + model.getGroupMemberCount() + ")");
        // Setting the switches to the loaded state must not look like a user toggle, so the
        // listeners are muted until both are set.
        binding = true;
        blockSwitch.setChecked(model.isMessageBlock());
        topSwitch.setChecked(model.isTop());
        binding = false;
    }

    @Override
    public void showGroupMembers(GroupChatSettingModel model) {
        // Cleared before the null check, so a null model or member list leaves the list empty
        // rather than stale.
        membersView.removeAllViews();
        if (model == null || model.getGroupMembers() == null) {
            return;
        }
        for (final ChatSettingViewModel member : model.getGroupMembers()) {
            TextView item = new TextView(getContext());
            // A null nickname falls back to the user id; an empty nickname is shown as it is.
            item.setText(member.getUserNickName() != null ? member.getUserNickName() : member.getUserId());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.memberAvatarClick(member);
                }
            });
            membersView.addView(item);
        }
    }

    @Override
    public void setBlockChecked(boolean checked) {
        // Same muting as in showGroupInfo: the presenter sets the state, and no change event goes
        // back to it.
        binding = true;
        blockSwitch.setChecked(checked);
        binding = false;
    }

    @Override
    public void refreshDialog(boolean show) {
        refreshLoadingDialog(show);
    }

    @Override
    public void jumpChangeNickPage(String groupId, String groupName) {
    }

    /**
     * Opens the member's page with "groupSetting" as its open source; a null model is ignored.
     */
    @Override
    public void memberAvatarClick(ChatSettingViewModel model) {
        if (model != null) {
            gotoPersonDetailPage(model.getUserId(), model.getUserAvatar(), "groupSetting");
        }
    }
}
