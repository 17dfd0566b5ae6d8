package ctrip.business.pic.album.ui.base;

/**
 * A fragment that may take the back key before its activity does.
 */
public interface OnBackFragmentListener {

    /**
     * True when the fragment consumed the back key.
     */
    boolean onBack();
}
