package ctrip.android.view.h5v2.plugin.interfaces.event;


/**
 * Nav plugin: turns the left button into a close button once the page has history.
 */
public interface H5NavEventListener {
    void setLeftBtnToClose();
}
