/*
 * One-to-one chat settings: the screen shows the user and the mute switch; the presenter loads
 * the user and handles back, mute and pin.
 */
package ctrip.android.imkit.contract;

import ctrip.android.imkit.viewmodel.ChatSettingViewModel;

public interface ChatSettingContract {

    interface View extends BaseView {
        void back();

        void showUserInfo(ChatSettingViewModel model);

        void setBlockChecked(boolean checked);

        void refreshDialog(boolean show);
    }

    interface Presenter {
        void back(android.view.View view);

        String getEncryptUid(String uid);

        void loadUserInfo();

        void messageBlockChanged(android.view.View view);

        void topBlockChanged(android.view.View view, boolean isChecked);
    }
}
