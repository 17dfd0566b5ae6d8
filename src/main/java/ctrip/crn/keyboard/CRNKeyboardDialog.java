package ctrip.crn.keyboard;

/**
 * The custom keyboard dialog of a CRNKeyboardEditText; the app builds it (see
 * CRNKeyboardEditText.KeyboardDialogProvider).
 */
public class CRNKeyboardDialog {

    /**
     * Hears the keyboard dialog appear and go.
     */
    public interface OnVisiableListener {
        void onShow();

        void onDismiss();
    }
}
