package ctrip.business.pic.edit;

/**
 * Supplied by the caller that turns on the editor's location label: asked for a place when the
 * label is tapped, it answers with JSON whose "lbsTitle" is shown on the image.
 */
public interface CTImageEditLBSHandler {

    interface Callback {
        void onResult(String result);
    }

    void requestLBSInfo(Callback callback);
}
