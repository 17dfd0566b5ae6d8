/*
 * Keeps two Baidu map BitmapDescriptor icons, a normal one and a selected one, in static fields,
 * so every caller shares the same instances. Setters only store the reference, and getters return
 * whatever was stored, which is null before any set and after destroy. destroy recycles each
 * descriptor that is present and then clears its field, so a later getter returns null rather than
 * a recycled icon. Setting a new icon does not recycle the one it replaces; only destroy releases
 * them.
 */
package ctrip.android.map;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 持有酒店类型下小图标
 */
public class HotelSmallIconMarkerHolder {

    private static BitmapDescriptor iconBitmapNormal = null;
    private static BitmapDescriptor iconBitmapSelected = null;

    /**
     * 释放图标
     */
    public static void destroy() {
        // Being static, these methods pass null as the target object when handing the call to
        // ASMUtils.
        if (ASMUtils.getInterface("fcf7dd4da1d1c30e5452026dcdd62ef0", 5) != null) {
            ASMUtils.getInterface("fcf7dd4da1d1c30e5452026dcdd62ef0", 5).accessFunc(5, new Object[0], null);
            return;
        }
        if (null != iconBitmapNormal) {
            iconBitmapNormal.recycle();
            iconBitmapNormal = null;
        }

        if (null != iconBitmapSelected) {
            iconBitmapSelected.recycle();
            iconBitmapSelected = null;
        }
    }

    public static BitmapDescriptor getIconBitmapNormal() {
        if (ASMUtils.getInterface("fcf7dd4da1d1c30e5452026dcdd62ef0", 1) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("fcf7dd4da1d1c30e5452026dcdd62ef0", 1).accessFunc(1, new Object[0], null);
        }
        return iconBitmapNormal;
    }

    public static BitmapDescriptor getIconBitmapSelected() {
        if (ASMUtils.getInterface("fcf7dd4da1d1c30e5452026dcdd62ef0", 2) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("fcf7dd4da1d1c30e5452026dcdd62ef0", 2).accessFunc(2, new Object[0], null);
        }
        return iconBitmapSelected;
    }

    public static void setIconBitmapNormal(BitmapDescriptor iconBitmapNormal) {
        if (ASMUtils.getInterface("fcf7dd4da1d1c30e5452026dcdd62ef0", 3) != null) {
            ASMUtils.getInterface("fcf7dd4da1d1c30e5452026dcdd62ef0", 3).accessFunc(3, new Object[]{iconBitmapNormal}, null);
            return;
        }
        HotelSmallIconMarkerHolder.iconBitmapNormal = iconBitmapNormal;
    }

    public static void setIconBitmapSelected(BitmapDescriptor iconBitmapSelected) {
        if (ASMUtils.getInterface("fcf7dd4da1d1c30e5452026dcdd62ef0", 4) != null) {
            ASMUtils.getInterface("fcf7dd4da1d1c30e5452026dcdd62ef0", 4).accessFunc(4, new Object[]{iconBitmapSelected}, null);
            return;
        }
        HotelSmallIconMarkerHolder.iconBitmapSelected = iconBitmapSelected;
    }
}
