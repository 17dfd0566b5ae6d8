/*
 * The help icon of an input row: its colour, the size of its touch area and whether it shows two
 * icons.
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;

public class IconHelpViewModel extends ViewModel {
    public int color = 0;
    public int hotspotSize = 0;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getHotspotSize() {
        return hotspotSize;
    }

    public void setHotspotSize(int hotspotSize) {
        this.hotspotSize = hotspotSize;
    }
    private boolean doubleIcon = false;

    public boolean getDoubleIcon() {
        return doubleIcon;
    }

    public boolean isDoubleIcon() {
        return doubleIcon;
    }

    public void setDoubleIcon(boolean doubleIcon) {
        this.doubleIcon = doubleIcon;
    }
}
