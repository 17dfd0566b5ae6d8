/*
 * Click listener for the action sheet's root view: a tap there dismisses the sheet and answers the
 * fragment's pending upload callback with an empty Uri array, the same outcome as cancelling.
 */
package ctrip.android.view.h5.view;

import android.net.Uri;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.ActionSheet;

public class H5FragmentUploadSheetRootClickListener implements View.OnClickListener {
    public final H5FragmentVideoChromeClient chromeClient;
    public final ActionSheet sheet;
    
    public H5FragmentUploadSheetRootClickListener(H5FragmentVideoChromeClient chromeClient, ActionSheet sheet) {
        this.chromeClient = chromeClient;
        this.sheet = sheet;
    }
    
    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("846d904a0ca90168788b4a9618d7c3c7", 1) != null) {
            ASMUtils.getInterface("846d904a0ca90168788b4a9618d7c3c7", 1).accessFunc(1, new Object[]{view},  this);
            return;
        }
        // Closes the sheet even when no upload callback is pending on the fragment.
        sheet.dismiss();
        if (chromeClient.fragment.uploadMessageAboveL != null) {
            chromeClient.fragment.uploadMessageAboveL.onReceiveValue(new Uri[0]);
        }
    }
}
