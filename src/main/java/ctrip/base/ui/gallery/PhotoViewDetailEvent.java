package ctrip.base.ui.gallery;

/**
 * Told when the full-screen gallery page closes.
 */
public interface PhotoViewDetailEvent {
    void onClose();
}
