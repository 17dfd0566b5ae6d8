package ctrip.android.basebusiness;

/** A pre-rendered view told that its host page is gone, so it can release itself. */
public interface OnPreRenderViewDetach {
    void onPreRenderViewDetach();
}
