/*
 * Base activity for the IM screens. Creating a screen finishes the shared loading dialog, the
 * screen listens on EventBusManager for its whole life so a logout event closes it, and a
 * file-chooser result becomes an ActionFileChooseEvent. Each method first asks ASMUtils for an
 * interface at its own index. If one exists, the call and its arguments go to that interface's
 * accessFunc and the method's own body is skipped. Registration in onCreate and removal in
 * onDestroy must stay paired.
 */
package ctrip.android.imkit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.fragment.BaseFragment;
import ctrip.android.imkit.manager.FragmentExChangeManager;
import ctrip.android.imkit.viewmodel.events.ActionAPPLogout;
import ctrip.android.imkit.viewmodel.events.ActionFileChooseEvent;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.kit.utils.IMDialogUtil;
import ctrip.android.kit.utils.IMTextUtil;

import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends FragmentActivity {

    /**
     * Static, so one reference is shared by every activity; clearLoading is the only code here
     * that empties it.
     */
    public static LoadingDialogActivity loadingInstance;

    public static void clearLoading() {
        if (ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 4) != null) {
            ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 4).accessFunc(4, new Object[0], null);
            return;
        }
        // The dialog is copied to a local and the field is then set to null, so a second call
        // finds null and does nothing.
        LoadingDialogActivity dialog = loadingInstance;
        if (dialog != null) {
            dialog.finishLoading();
            loadingInstance = null;
        }
    }

    /**
     * The cast is unchecked: T is inferred where the method is called, so a wrong view type fails
     * there with a ClassCastException. An id that is not found gives null.
     */
    @SuppressWarnings({"unused", "unchecked"})
    public <T extends View> T $(View view, @IdRes  int resId) {
        if (ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 1) != null) {
            return (T)ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 1).accessFunc(1, new Object[]{view, resId}, this);
        }
        return (T) view.findViewById(resId);
    }

    @SuppressWarnings({"unused", "unchecked"})
    public <T extends View> T $(Activity activity, @IdRes  int resId) {
        if (ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 2) != null) {
            return (T)ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 2).accessFunc(2, new Object[]{activity, resId}, this);
        }
        return (T) activity.findViewById(resId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 3) != null) {
            ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        // This runs before super.onCreate, so a loading dialog left open by the previous screen
        // closes as soon as this one starts.
        clearLoading();
        super.onCreate(savedInstanceState);
        // A subclass that overrides onCreate or onDestroy without calling super leaves this
        // activity registered or never registered, and the logout and file events then go astray.
        EventBusManager.register(this);
    }

    public void addFragment(BaseFragment fragment) {
        if (ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 5) != null) {
            ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 5).accessFunc(5, new Object[]{fragment}, this);
            return;
        }
        FragmentExChangeManager.addFragment(getSupportFragmentManager(), fragment, false);
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 6) != null) {
            ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 6).accessFunc(6, new Object[0], this);
            return;
        }
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ActionAPPLogout event) {
        if (ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 7) != null) {
            ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 7).accessFunc(7, new Object[]{event}, this);
            return;
        }
        // Every open BaseActivity receives the same logout event, so all of these screens finish
        // together.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 8) != null) {
            ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 8).accessFunc(8, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        // The superclass gets every result first, whatever the request code. Only a successful 104
        // result that carries data is handled below.
        super.onActivityResult(requestCode, resultCode, data);
        // 104: file chooser request
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == 104) {
            Uri uri = data.getData();
            String path = FileUtil.getPathFromContentUri(this, uri);
            int fileType = FileUtil.getFileType(path);
            // For an unsupported type the user is shown a notice and no event is posted, so
            // subscribers only ever receive sendable files.
            if (!FileUtil.canSendFile(fileType)) {
                IMDialogUtil.showNotifyDialog(this, IMTextUtil.getString(this, R.string.key_im_servicechat_filenotsupport), null);
                return;
            }
            ActionFileChooseEvent actionFileChooseEvent = new ActionFileChooseEvent(path);
            EventBusManager.post(actionFileChooseEvent);
        }
    }

    /**
     * Subclasses override this; without an ASMUtils interface the base version returns an empty
     * string.
     */
    public String generatePageCode() {
        if (ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 9) != null) {
            return (String)ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 9).accessFunc(9, new Object[0], this);
        }
        return "";
    }
}
