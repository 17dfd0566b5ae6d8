/*
 * Handles the choice made on the upload action sheet shown by the enclosing chrome client's
 * onShowFileChooser. The tapped item is matched by label against the camera and file labels
 * captured at construction. A match dismisses the sheet and passes the enclosing fragment the
 * video flag from checkIsVideo, plus the multiple flag for files. Cancelling answers the
 * fragment's pending upload callback with no files.
 */
package ctrip.android.view.h5.view;

import android.net.Uri;
import android.webkit.WebChromeClient;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.ActionSheet;

public class H5FragmentUploadSheetListener implements ActionSheet.MenuListener {
    public final H5FragmentVideoChromeClient chromeClient;
    public final String cameraLabel;
    public final ActionSheet sheet;
    public final WebChromeClient.FileChooserParams params;
    public final String fileLabel;
    public final boolean multiple;

    public H5FragmentUploadSheetListener(H5FragmentVideoChromeClient chromeClient, String cameraLabel, ActionSheet sheet,
            WebChromeClient.FileChooserParams params, String fileLabel, boolean multiple) {
        this.chromeClient = chromeClient;
        this.cameraLabel = cameraLabel;
        this.sheet = sheet;
        this.params = params;
        this.fileLabel = fileLabel;
        this.multiple = multiple;
    }
    
    @Override
    public void onItemSelected( int position,  String itemName) {
        if (ASMUtils.getInterface("587e7261ba9eb8523abd480b040b509e", 1) != null) {
            ASMUtils.getInterface("587e7261ba9eb8523abd480b040b509e", 1).accessFunc(1, new Object[]{position, itemName},  this);
            return;
        }
        if (cameraLabel.equalsIgnoreCase(itemName)) {
            sheet.dismiss();
            H5Fragment.forwardOpenCameraChooser(chromeClient.fragment, H5FragmentVideoChromeClient.checkIsVideo(chromeClient, params));
        }
        else if (fileLabel.equalsIgnoreCase(itemName)) {
            sheet.dismiss();
            H5Fragment.forwardOpenFileChooser(chromeClient.fragment, H5FragmentVideoChromeClient.checkIsVideo(chromeClient, params), multiple);
        }
    }
    
    @Override
    public void onCancel() {
        if (ASMUtils.getInterface("587e7261ba9eb8523abd480b040b509e", 2) != null) {
            ASMUtils.getInterface("587e7261ba9eb8523abd480b040b509e", 2).accessFunc(2, new Object[0],  this);
            return;
        }
        if (chromeClient.fragment.uploadMessageAboveL != null) {
            chromeClient.fragment.uploadMessageAboveL.onReceiveValue(new Uri[0]);
        }
    }
}
