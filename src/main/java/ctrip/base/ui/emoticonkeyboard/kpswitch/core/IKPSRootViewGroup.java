package ctrip.base.ui.emoticonkeyboard.kpswitch.core;

/**
 * The input panel's root view: the height it was last measured with, to tell a keyboard resize
 * from other layout changes.
 */
public interface IKPSRootViewGroup {
    int getLatestHeightMeasureSpec();
}
