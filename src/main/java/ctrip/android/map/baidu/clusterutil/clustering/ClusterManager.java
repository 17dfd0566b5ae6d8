/*
 * Keeps a list of items with no duplicates and rebuilds every marker from scratch on each
 * cluster() call. Old markers are removed, items are bucketed by screen cell under the current
 * projection, and each cell becomes either an item marker or a count marker. Count markers are
 * mapped to their StaticCluster so isClusterMarker and getCluster can resolve a tapped marker.
 * Item markers are tracked only so they can be removed. Item changes show only after the next
 * cluster() call.
 */
package ctrip.android.map.baidu.clusterutil.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.map.CtripMapMarkerModel;

/**
 * Groups the items of one cluster type by screen distance at the current zoom: items whose screen
 * points fall in the same GRID_SIZE-pixel cell become one cluster marker showing the count; an
 * item alone in its cell is drawn with its own icon and reported to the added-listener. cluster()
 * redraws everything for the current camera.
 */
public class ClusterManager<T extends ClusterItem> {
    private static final int GRID_SIZE = 100;

    private final Context mContext;
    private final BaiduMap mBaiduMap;
    private final CtripMapMarkerModel.ClusterType mClusterType;
    private final List<T> mItems = new ArrayList<>();
    private final Map<Marker, StaticCluster<T>> mClusterMarkers = new HashMap<>();
    private final List<Marker> mItemMarkers = new ArrayList<>();
    private OnClusterMarkerAddedListener<T> mAddedListener;

    public ClusterManager(Context context, BaiduMap baiduMap, CtripMapMarkerModel.ClusterType clusterType) {
        mContext = context;
        mBaiduMap = baiduMap;
        mClusterType = clusterType;
    }

    public CtripMapMarkerModel.ClusterType getClusterType() {
        return mClusterType;
    }

    public void setOnClusterMarkerAddedLister(OnClusterMarkerAddedListener<T> listener) {
        mAddedListener = listener;
    }

    public synchronized void addItem(T item) {
        // Null items are ignored, and so are items equal to one already in the list, so adding the
        // same item twice draws it once.
        if (item != null && !mItems.contains(item)) {
            mItems.add(item);
        }
    }

    public synchronized void addItems(Collection<T> items) {
        if (items != null) {
            for (T item : items) {
                addItem(item);
            }
        }
    }

    public synchronized void removeItem(T item) {
        mItems.remove(item);
    }

    public synchronized void clearItems() {
        mItems.clear();
    }

    public boolean isClusterMarker(Marker marker) {
        return marker != null && mClusterMarkers.containsKey(marker);
    }

    public Cluster<T> getCluster(Marker marker) {
        return mClusterMarkers.get(marker);
    }

    public synchronized void cluster() {
        // Old markers are removed first; without this each call would stack a new set on top of
        // the previous one.
        for (Marker m : mClusterMarkers.keySet()) {
            m.remove();
        }
        mClusterMarkers.clear();
        for (Marker m : mItemMarkers) {
            m.remove();
        }
        mItemMarkers.clear();
        // With no map the old markers are still cleared, but nothing new is drawn.
        if (mBaiduMap == null) {
            return;
        }
        // LinkedHashMap keeps cells in the order their first item appears, so markers are added in
        // item order.
        Map<Long, StaticCluster<T>> cells = new LinkedHashMap<>();
        for (T item : mItems) {
            LatLng position = item.getPosition();
            if (position == null) {
                continue;
            }
            // Screen points depend on the current camera, so the same items group differently
            // after a zoom or pan.
            Point p = mBaiduMap.getProjection().toScreenLocation(position);
            // Packs the cell column into the high 32 bits and the row, masked against sign
            // extension, into the low 32. floorDiv puts negative pixels in negative cells: the
            // point (250, -30) gets column 2 and row -1, whereas -30/100 would give row 0.
            long key = ((long) Math.floorDiv(p.x, GRID_SIZE) << 32) ^ (Math.floorDiv(p.y, GRID_SIZE) & 0xffffffffL);
            StaticCluster<T> cell = cells.get(key);
            if (cell == null) {
                cell = new StaticCluster<>();
                cells.put(key, cell);
            }
            cell.items.add(item);
        }
        for (StaticCluster<T> cell : cells.values()) {
            // Only lone items get their own icon and trigger the added-listener; items folded into
            // a cluster are never reported.
            if (cell.getSize() == 1) {
                T item = cell.items.get(0);
                Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(item.getPosition()).icon(item.getBitmapDescriptor()));
                mItemMarkers.add(marker);
                if (mAddedListener != null) {
                    mAddedListener.onClusterMarkerAdded(item);
                }
            } else {
                // The count marker sits at the mean position of its items and is anchored at its
                // centre.
                Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(cell.getPosition())
                        .icon(countIcon(cell.getSize())).anchor(0.5f, 0.5f));
                mClusterMarkers.put(marker, cell);
            }
        }
    }

    /**
     * Draws a 64-pixel filled circle with the count in white; placing the baseline 10 pixels below
     * centre roughly centres the 28-pixel text.
     */
    private BitmapDescriptor countIcon(int count) {
        int size = 64;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x00, 0x86, 0xF6));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(28);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(count), size / 2f, size / 2f + 10, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        final List<T> items = new ArrayList<>();

        @Override
        public LatLng getPosition() {
            // Takes the plain arithmetic mean of latitudes and longitudes; items at (30, 120) and
            // (32, 122) give (31, 121).
            double lat = 0, lon = 0;
            for (T item : items) {
                lat += item.getPosition().latitude;
                lon += item.getPosition().longitude;
            }
            return new LatLng(lat / items.size(), lon / items.size());
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
