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

public class H5Fragment$11$1 implements ActionSheet.MenuListener {
    public final H5Fragment$11 this$1;
    public final String val$cameraLabel;
    public final ActionSheet val$sheet;
    public final WebChromeClient.FileChooserParams val$params;
    public final String val$fileLabel;
    public final boolean val$multiple;

    public H5Fragment$11$1(H5Fragment$11 chromeClient, String cameraLabel, ActionSheet sheet,
            WebChromeClient.FileChooserParams params, String fileLabel, boolean multiple) {
        this.this$1 = chromeClient;
        this.val$cameraLabel = cameraLabel;
        this.val$sheet = sheet;
        this.val$params = params;
        this.val$fileLabel = fileLabel;
        this.val$multiple = multiple;
    }
    
    @Override
    public void onItemSelected( int position,  String itemName) {
        if (ASMUtils.getInterface("587e7261ba9eb8523abd480b040b509e", 1) != null) {
            ASMUtils.getInterface("587e7261ba9eb8523abd480b040b509e", 1).accessFunc(1, new Object[]{position, itemName},  this);
            return;
        }
        if (val$cameraLabel.equalsIgnoreCase(itemName)) {
            val$sheet.dismiss();
            H5Fragment.forwardOpenCameraChooser(this$1.this$0, H5Fragment$11.checkIsVideo(this$1, val$params));
        }
        else if (val$fileLabel.equalsIgnoreCase(itemName)) {
            val$sheet.dismiss();
            H5Fragment.forwardOpenFileChooser(this$1.this$0, H5Fragment$11.checkIsVideo(this$1, val$params), val$multiple);
        }
    }
    
    @Override
    public void onCancel() {
        if (ASMUtils.getInterface("587e7261ba9eb8523abd480b040b509e", 2) != null) {
            ASMUtils.getInterface("587e7261ba9eb8523abd480b040b509e", 2).accessFunc(2, new Object[0],  this);
            return;
        }
        if (this$1.this$0.uploadMessageAboveL != null) {
            this$1.this$0.uploadMessageAboveL.onReceiveValue(new Uri[0]);
        }
    }
}
