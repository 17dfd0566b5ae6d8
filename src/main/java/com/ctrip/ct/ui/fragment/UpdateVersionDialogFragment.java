/*
 * Shows an app-update prompt for an UpdateAppVersionBean handed in through the fragment arguments.
 * newInstance stores the bean as a Parcelable, and onCreate reads it back into mAppVersionDto and
 * logs that the prompt was shown. onCreateView fills in the version text, picks the background
 * image and hides the cancel control for forced updates. The update button either asks for a
 * permission and, once it is granted, starts a download through DownloadManagerController, or
 * opens the system settings page of the downloads provider. A forced update keeps the dialog open
 * after every outcome, and a normal update closes it.
 */
package com.ctrip.ct.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseDialogFragment;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.leoma.model.UpdateAppVersionBean;
import com.ctrip.ct.model.http.DownloadManagerController;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.util.AppUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;

import java.util.List;

public class UpdateVersionDialogFragment extends BaseDialogFragment {
    /**
     * Key shared by newInstance (write) and onCreate (read); the two must stay identical or the
     * bean is never found.
     */
    private static final String EXTRA_KEY_DATA = "EXTRA_KEY_DATA";

    /**
     * Set only in onCreate. onCreateView and the click handlers dereference it without a null
     * check, so the fragment must be built through newInstance with a non-null bean.
     */
    private UpdateAppVersionBean mAppVersionDto;


    public static UpdateVersionDialogFragment newInstance(UpdateAppVersionBean appVersionDto) {
        // When ASMUtils returns an interface for this class key and method index, the whole call
        // is delegated to it and the code below does not run. Every method in this class opens
        // with the same check, each with its own index.
        if (ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 1) != null) {
            return (UpdateVersionDialogFragment) ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 1)
                    .accessFunc(1, new Object[]{appVersionDto}, null);
        }

        UpdateVersionDialogFragment fragment = new UpdateVersionDialogFragment();
        Bundle args = new Bundle();
        // The bean goes into the arguments Bundle rather than a field, so Android hands it back
        // when it recreates the fragment.
        args.putParcelable(EXTRA_KEY_DATA, appVersionDto);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android re-instantiates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public UpdateVersionDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 2) != null) {
            ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 2)
                    .accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAppVersionDto = getArguments().getParcelable(EXTRA_KEY_DATA);
        }
        // Runs even when there were no arguments, in which case a null bean is logged.
        CtripActionLogUtil.logDevTrace("o_corp_pub_home_app_update_show", mAppVersionDto);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 3) != null) {
            return (View) ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 3)
                    .accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }

        // make dialog background transparent
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Clears the window's default background so only the inflated layout is drawn.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View view = inflater.inflate(R.layout.fragment_update_version, container);
        ImageView ivUpdateBg = view.findViewById(R.id.iv_bg);
        Button btnUpdate = view.findViewById(R.id.btn_update_immediately);
        TextView tvUpdateVersion = view.findViewById(R.id.tv_update_version);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);

        tvUpdateVersion.setText(mAppVersionDto.getVersion());

        // In the CN environment the layout's own iv_bg image stays; elsewhere it is replaced by
        // the English variant.
        if (!AppUtils.isCNEnvironment()) {
            ivUpdateBg.setImageResource(R.drawable.bg_update_version_en);
        }

        // A forced update removes the cancel control entirely, so the update button is the only
        // control left in the layout.
        if (mAppVersionDto.isForceUpdate()) {
            ivCancel.setVisibility(View.GONE);
        } else {
            ivCancel.setOnClickListener(this::onCancelClick);
        }

        btnUpdate.setOnClickListener(this::onUpdateButtonClick);
        return view;
    }

    private void onCancelClick(View v) {
        if (ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 7) != null) {
            ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 7)
                    .accessFunc(7, new Object[]{v}, this);
            return;
        }

        dismiss();
        CtripActionLogUtil.logDevTrace("c_corp_pub_home_app_update_cancel", null);
    }

    private void onUpdateButtonClick(View v) {
        if (ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 6) != null) {
            ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 6)
                    .accessFunc(6, new Object[]{v}, this);
            return;
        }

        onUpdateClick();
    }

    private void onUpdateClick() {
        if (ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 4) != null) {
            ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 4)
                    .accessFunc(4, new Object[0], this);
            return;
        }

        if (AppUtils.isDownloadManagerAvailable()) {
            // The download itself starts only in onPermissionResult, after the permission outcome
            // arrives.
            PermissionUtil.requestPermissions(1, Integer.valueOf(256), this::onPermissionResult);
        } else {
            // the download manager is disabled, send the user to its settings page
            String packageName = "com.android.providers.downloads";
            // If the details page for the downloads provider cannot be opened, the code falls back
            // to the general application list.
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + packageName);
                intent.setData(uri);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            }
        }
        // Logged on both branches, before the permission outcome is known.
        CtripActionLogUtil.logDevTrace("c_corp_pub_home_app_update_ok", null);
        // A normal update is dismissed right after the permission request is sent, so
        // onPermissionResult may run after dismissal. It only touches mAppVersionDto and
        // singletons.
        if (!mAppVersionDto.isForceUpdate()) {
            dismiss();
        }
    }

    /**
     * On a grant, the download URL and the version string both go to the download task, and a
     * "download in progress" toast is shown. On a refusal, only a normal update is closed; a
     * forced update stays open so the button can be tapped again.
     */
    private void onPermissionResult(boolean granted, List perms) {
        if (ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 5) != null) {
            ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 5)
                    .accessFunc(5, new Object[]{new Byte(granted ? (byte) 1 : (byte) 0), perms}, this);
            return;
        }

        if (granted) {
            DownloadManagerController
                    .getInstance()
                    .executeDownloadTask(mAppVersionDto.getDownloadUrl(), mAppVersionDto.getVersion());
            // The toast text comes from resources wrapped with Config.CURRENT_LANGUAGE, so it
            // follows the app's language setting rather than the device locale.
            Resources resources = MyContextWrapper.wrap(CorpContextHolder.getContext(), Config.CURRENT_LANGUAGE).getResources();
            String text = resources.getString(R.string.download_in_process);
            CommonUtil.showToast(text);
        } else {
            if (!mAppVersionDto.isForceUpdate()) {
                dismiss();
            }
        }
    }
}
