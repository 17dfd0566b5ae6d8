/*
 * Wraps one Baidu Marker so map code can move, restyle, retitle and remove it using CTIMLatLng
 * positions. The wrapped marker is set once in the constructor and never replaced. Every method
 * guards against it being null: setters then do nothing, and getters return null, false or -1.
 * Positions cross the wrapper through CtripBaiduMapUtil: setPosition converts in with
 * convertAmapToBaidu and getPosition converts back with convertBaiduToAmap, so both sides treat
 * the caller's coordinates as GCJ-02. Each method first checks ASMUtils.getInterface for a handler
 * under its own index; when one exists, it passes its arguments and this to accessFunc and skips
 * its own body.
 */
package ctrip.android.chat.helper.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.model.map.CTIMLatLng;

public class CtripMarker {
    /**
     * May be null when the wrapper is built without a marker; only the constructor assigns it.
     */
    private Marker marker;

    public CtripMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * The Baidu marker is removed from the map but the reference is kept, so later calls on this
     * wrapper still reach the removed marker.
     */
    public void removeMarker() {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 3) != null) {
            ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 3).accessFunc(3, new Object[0], this);
            return;
        }
        Marker marker = this.marker;
        if (marker != null) {
            marker.remove();
        }
    }

    public void setPosition(CTIMLatLng latLng) {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 1) != null) {
            ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 1).accessFunc(1, new Object[]{latLng}, this);
            return;
        }
        // The conversion runs before the null check and always uses the COMMON source type,
        // whatever mLatLngType the point carries.
        LatLng baiduLatLng = CtripBaiduMapUtil.convertAmapToBaidu(latLng);
        Marker marker = this.marker;
        if (marker != null) {
            marker.setPosition(baiduLatLng);
        }
    }

    public CTIMLatLng getPosition() {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 2) != null) {
            return (CTIMLatLng) ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 2).accessFunc(2, new Object[0], this);
        }
        Marker marker = this.marker;
        if (marker != null) {
            // Reads the Baidu position and converts it back with the local formula in
            // convertBaiduToAmap.
            return CtripBaiduMapUtil.convertBaiduToAmap(marker.getPosition());
        }
        return null;
    }

    public void setAnchor(float anchorX, float anchorY) {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 6) != null) {
            ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 6).accessFunc(6, new Object[]{new Float(anchorX), new Float(anchorY)}, this);
            return;
        }
        Marker marker = this.marker;
        if (marker != null) {
            marker.setAnchor(anchorX, anchorY);
        }
    }

    public float getAnchorX() {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 7) != null) {
            return ((Float) ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 7).accessFunc(7, new Object[0], this)).floatValue();
        }
        Marker marker = this.marker;
        if (marker != null) {
            return marker.getAnchorX();
        }
        // Returns -1 when no marker is wrapped; getAnchorY does the same.
        return -1.0f;
    }

    public float getAnchorY() {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 8) != null) {
            return ((Float) ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 8).accessFunc(8, new Object[0], this)).floatValue();
        }
        Marker marker = this.marker;
        if (marker != null) {
            return marker.getAnchorY();
        }
        return -1.0f;
    }

    public void setExtraInfo(Bundle extraInfo) {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 4) != null) {
            ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 4).accessFunc(4, new Object[]{extraInfo}, this);
            return;
        }
        Marker marker = this.marker;
        if (marker != null) {
            marker.setExtraInfo(extraInfo);
        }
    }

    public Bundle getExtraInfo() {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 5) != null) {
            return (Bundle) ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 5).accessFunc(5, new Object[0], this);
        }
        Marker marker = this.marker;
        if (marker != null) {
            return marker.getExtraInfo();
        }
        return null;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 10) != null) {
            return (String) ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 10).accessFunc(10, new Object[0], this);
        }
        Marker marker = this.marker;
        if (marker != null) {
            return marker.getTitle();
        }
        return null;
    }

    public void setIcon(int resId) {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 11) != null) {
            ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 11).accessFunc(11, new Object[]{new Integer(resId)}, this);
        } else if (this.marker != null) {
            // The resource id is turned into a bitmap descriptor through
            // BitmapDescriptorFactory.fromResource before it reaches the marker.
            this.marker.setIcon(BitmapDescriptorFactory.fromResource(resId));
        }
    }

    public void setIcon(View view) {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 13) != null) {
            ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 13).accessFunc(13, new Object[]{view}, this);
        } else if (this.marker != null) {
            // Builds the icon from the view through BitmapDescriptorFactory.fromView, the
            // counterpart of the resource-id overload above.
            this.marker.setIcon(BitmapDescriptorFactory.fromView(view));
        }
    }

    public void setTitle(String markerTitle) {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 9) != null) {
            ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 9).accessFunc(9, new Object[]{markerTitle}, this);
            return;
        }
        Marker marker = this.marker;
        if (marker != null) {
            marker.setTitle(markerTitle);
        }
    }

    public void setToTop() {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 12) != null) {
            ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 12).accessFunc(12, new Object[0], this);
            return;
        }
        Marker marker = this.marker;
        if (marker != null) {
            marker.setToTop();
        }
    }

    /**
     * Compares the wrapped Baidu markers with Marker.equals, not the wrappers themselves. Returns
     * false when this wrapper holds no marker, even if another also holds none. When this one does
     * hold a marker, another must be non-null, because its field is read directly.
     */
    public boolean innerMarkerEquals(CtripMarker another) {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 14) != null) {
            return ((Boolean) ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 14).accessFunc(14, new Object[]{another}, this)).booleanValue();
        }
        Marker marker = this.marker;
        if (marker != null) {
            return marker.equals(another.marker);
        }
        return false;
    }

    /**
     * The value is passed straight to Marker.setZIndex with no range check.
     */
    public void setZIndex(int zidex) {
        if (ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 15) != null) {
            ASMUtils.getInterface("81ca3c50da81b59c923a6755bda05677", 15).accessFunc(15, new Object[]{new Integer(zidex)}, this);
            return;
        }
        Marker marker = this.marker;
        if (marker != null) {
            marker.setZIndex(zidex);
        }
    }
}
