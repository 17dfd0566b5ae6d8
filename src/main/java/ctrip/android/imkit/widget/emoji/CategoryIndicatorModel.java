/*
 * The tab of one emotion category in the emoji panel: its icon and name.
 */
package ctrip.android.imkit.widget.emoji;

public class CategoryIndicatorModel {
    public int icon;
    public String flag;
}
