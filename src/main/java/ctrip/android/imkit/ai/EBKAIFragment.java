/*
 * Extends the EBK base chat fragment with a product-detail entrance and a settings entrance.
 * setupSubClassChatOptions stores options.shopUrl as the common detail path. The action-menu
 * callback copies that path into prodDetailRootPath, and that field then drives
 * needProdDetailEntrance, generateDetailUrl and the detail view's visibility. onActivityCreated
 * makes the detail view open that URL in an H5 page. For hotel EBK outside the IBU app, it also
 * shows a settings button that pushes EBKSettingFragment.
 */
package ctrip.android.imkit.ai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.callback.CTIMPlusSelfHelpCallback;
import ctrip.android.imbridge.model.ErrorCode;
import ctrip.android.imbridge.model.selfmenu.MenuDescModel;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.fragment.EBKSettingFragment;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.utils.APPUtil;

public class EBKAIFragment extends EBKBaseFragment {
    /**
     * Starts empty and is replaced by options.shopUrl when options are given, so it can become
     * null if shopUrl is null.
     */
    public String commonDetailRootPath = "";
    /**
     * Null until the action-menu callback copies commonDetailRootPath into it. The detail URL and
     * the entrance check read only this field.
     */
    public String prodDetailRootPath;

    public static EBKAIFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("69fd792abaab052445025e322a2c4f0a", 1) != null) {
            return (EBKAIFragment) ASMUtils.getInterface("69fd792abaab052445025e322a2c4f0a", 1).accessFunc(1, new Object[]{options}, (Object) null);
        }
        EBKAIFragment fragment = new EBKAIFragment();
        fragment.setArguments(options);
        return fragment;
    }

    public void asyncUpdateActionMenu() {
        if (ASMUtils.getInterface("69fd792abaab052445025e322a2c4f0a", 5) != null) {
            ASMUtils.getInterface("69fd792abaab052445025e322a2c4f0a", 5).accessFunc(5, new Object[0], this);
        } else {
            // The menu model is fetched asynchronously, and everything that depends on
            // prodDetailRootPath is set inside this callback.
            getActionMenuDesc(new CTIMPlusSelfHelpCallback<MenuDescModel>() {
                public void onResult(ErrorCode errorCode, MenuDescModel menuDescModel) {
                    if (ASMUtils.getInterface("2272bbaf2014cfc8dde54a6e6b9aca5b", 1) != null) {
                        ASMUtils.getInterface("2272bbaf2014cfc8dde54a6e6b9aca5b", 1).accessFunc(1, new Object[]{errorCode, menuDescModel}, this);
                        return;
                    }
                    // errorCode is never checked and the model is stored as given. For hotel EBK,
                    // a null model hides the action menu and a non-null one rebuilds it with the
                    // current auto-show flag, BU and presenter.
                    EBKAIFragment.this.actionModel = menuDescModel;
                    if (EBKAIFragment.this.isHotelEBK()) {
                        if (EBKAIFragment.this.actionModel != null) {
                            EBKAIFragment.this.chatMessageInputBar.updateActionMenus(EBKAIFragment.this.actionModel, EBKAIFragment.this.checkAutoShowOrderAction, EBKAIFragment.this.customAI_BU, EBKAIFragment.this.mPresenter);
                        } else {
                            EBKAIFragment.this.chatMessageInputBar.hideActionMenu();
                        }
                    }
                    // The path is copied only here, so prodDetailRootPath stays null until this
                    // callback runs. A non-empty path shows the detail view, while an empty one
                    // leaves its visibility as it was.
                    EBKAIFragment.this.prodDetailRootPath = EBKAIFragment.this.commonDetailRootPath;
                    if (!TextUtils.isEmpty(EBKAIFragment.this.prodDetailRootPath)) {
                        EBKAIFragment.this.prodDetail.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public String generateDetailUrl() {
        if (ASMUtils.getInterface("69fd792abaab052445025e322a2c4f0a", 7) != null) {
            return (String) ASMUtils.getInterface("69fd792abaab052445025e322a2c4f0a", 7).accessFunc(7, new Object[0], this);
        }
        // Returns null before the menu callback has run, so both the detail click and the settings
        // page can receive null.
        return this.prodDetailRootPath;
    }

    public boolean needProdDetailEntrance() {
        if (ASMUtils.getInterface("69fd792abaab052445025e322a2c4f0a", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("69fd792abaab052445025e322a2c4f0a", 6).accessFunc(6, new Object[0], this)).booleanValue();
        }
        // null and "" both give false. A value such as a shop URL gives true.
        return !TextUtils.isEmpty(this.prodDetailRootPath);
    }

    public void onActivityCreated(@Nullable Bundle bundle) {
        if (ASMUtils.getInterface("69fd792abaab052445025e322a2c4f0a", 2) != null) {
            ASMUtils.getInterface("69fd792abaab052445025e322a2c4f0a", 2).accessFunc(2, new Object[]{bundle}, this);
            return;
        }
        super.onActivityCreated(bundle);
        // needProdDetailEntrance counts here only if the menu callback has already filled the
        // path. Otherwise the click listener is attached only for hotel EBK or when
        // FakeDataUtil.canGoTestCode() is true.
        if (isHotelEBK() || needProdDetailEntrance() || FakeDataUtil.canGoTestCode()) {
            this.prodDetail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (ASMUtils.getInterface("136b3b217af94b2636fc58cdbb60409b", 1) != null) {
                        ASMUtils.getInterface("136b3b217af94b2636fc58cdbb60409b", 1).accessFunc(1, new Object[]{view}, this);
                    } else {
                        ChatH5Util.openUrl(EBKAIFragment.this.getContext(), EBKAIFragment.this.generateDetailUrl(), (Bundle) null);
                    }
                }
            });
        }
        // The settings button is made visible and wired only when both conditions hold. In every
        // other case its visibility is left untouched.
        if (!APPUtil.isIBUAPP() && isHotelEBK()) {
            this.ebkSetting.setVisibility(View.VISIBLE);
            this.ebkSetting.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (ASMUtils.getInterface("3b4ae6ac6b581d0dbf57fb5166cb6c5d", 1) != null) {
                        ASMUtils.getInterface("3b4ae6ac6b581d0dbf57fb5166cb6c5d", 1).accessFunc(1, new Object[]{view}, this);
                    } else {
                        EBKAIFragment.this.openEBKSettingPage();
                    }
                }
            });
        }
    }

    public void openEBKSettingPage() {
        if (ASMUtils.getInterface("69fd792abaab052445025e322a2c4f0a", 3) != null) {
            ASMUtils.getInterface("69fd792abaab052445025e322a2c4f0a", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // The title is read from the header text at call time. The avatar falls back to an empty
        // string when conversationInfo is null.
        EBKSettingFragment newInstance = EBKSettingFragment.newInstance(this.chatId, generateDetailUrl(), this.tvTitle.getText().toString(), this.conversationInfo != null ? this.conversationInfo.getAvatarUrl() : "", this.bizType, this.customAI_SupplierId);
        // The presenter is handed over before the fragment is added.
        newInstance.setPresenter(this.mPresenter);
        addFragment(newInstance);
    }

    public void setupSubClassChatOptions(ChatActivity.Options options) {
        if (ASMUtils.getInterface("69fd792abaab052445025e322a2c4f0a", 4) != null) {
            ASMUtils.getInterface("69fd792abaab052445025e322a2c4f0a", 4).accessFunc(4, new Object[]{options}, this);
            return;
        }
        super.setupSubClassChatOptions(options);
        if (options != null) {
            // With null options, commonDetailRootPath keeps its previous value.
            this.commonDetailRootPath = options.shopUrl;
        }
        // Set after the super call, so any value the base method assigns is overridden with false.
        this.stayInQOnEntranceStatus = false;
    }
}
