package ctrip.android.reactnative.views.richtext;

/**
 * Told when a link in CRN rich text is tapped; true means the tap was handled, false lets the
 * link open as usual.
 */
public interface OnURLClickListener {
    boolean urlClicked(String url);
}
