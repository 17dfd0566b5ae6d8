package ctrip.business.share;

import java.io.Serializable;

/**
 * The share panel's top-right entry (tip-off), parsed from the JSON given to
 * CTShare.setTopRightClickListener; the entry shows only when needShow is 1.
 */
public class CTTopRightModel implements Serializable {
    public int needShow;
}
