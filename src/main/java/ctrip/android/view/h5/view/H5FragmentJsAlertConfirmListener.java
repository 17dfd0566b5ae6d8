/*
 * Neutral-button listener for the alert dialog built in onJsAlert: it confirms the page's JsResult
 * so the script waiting on alert() resumes, then clears the alert result stored on the fragment.
 */
package ctrip.android.view.h5.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.hotfix.patchdispatcher.ASMUtils;

public class H5FragmentJsAlertConfirmListener implements DialogInterface.OnClickListener {
    public final H5FragmentVideoChromeClient chromeClient;
    public final JsResult result;
    
    public H5FragmentJsAlertConfirmListener(H5FragmentVideoChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ASMUtils.getInterface("868141140936ffc714b39386a5f842fb", 1) != null) {
            ASMUtils.getInterface("868141140936ffc714b39386a5f842fb", 1).accessFunc(1, new Object[]{dialog, which},  this);
            return;
        }
        result.confirm();
        // Clearing it records that no alert is waiting any more.
        H5Fragment.setJsAlertResult(chromeClient.fragment, null);
    }
}
