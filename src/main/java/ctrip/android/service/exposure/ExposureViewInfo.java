/*
 * Holds one tracked view's exposure state and reports each change to a listener. Status starts
 * NOT_EXPOSURE; startExposure sets IN_EXPOSURE, and pauseExposure or endExposure set
 * EXPOSURE_PAUSE or EXPOSURE_END. Each change sends a snapshot made by copy(), not this object: a
 * start goes to onViewStartExposed, while a pause or end goes to onViewExposed. Equality and hash
 * use watchId alone, so instances for the same view and id are interchangeable in sets and maps.
 */
package ctrip.android.service.exposure;

import android.util.Pair;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Map;
import java.util.UUID;

public class ExposureViewInfo {

    public final View view;

    public final String watchId;

    private int exposureCount;

    /**
     * After a pause or an end, holds the milliseconds since the most recent startExposure.
     */
    private long exposureTime;

    /**
     * Wall-clock millis of the latest startExposure, reset by every start, including a resume.
     */
    private long startExposureTime;

    /**
     * Random per instance and not carried by copy(), so every snapshot gets its own value.
     */
    public final String uuid = UUID.randomUUID().toString();

    private ViewExposureWeapon.ExpusureStatus expusureStatus = ViewExposureWeapon.ExpusureStatus.NOT_EXPOSURE;

    public final Map<String, String> userData;

    /**
     * Null in snapshots made by copy(), so a snapshot never reports to the listener.
     */
    private ViewExposureWeapon.ViewExposureListener viewExposureListener;

    public String refId;

    public ExposureViewInfo(String watchId, View view, Map<String, String> userData, ViewExposureWeapon.ViewExposureListener viewExposureListener) {
        this.watchId = watchId;
        this.view = view;
        this.userData = userData;
        this.viewExposureListener = viewExposureListener;
    }

    /**
     * The state is updated before copy(), so the snapshot already carries the new start time.
     */
    public void startExposure() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 1) != null) {
            ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 1).accessFunc(1, new Object[0], this);
            return;
        }

        //开始曝光
        startExposureTime = System.currentTimeMillis();
        expusureStatus = ViewExposureWeapon.ExpusureStatus.IN_EXPOSURE;
        exposureCount ++;

        postStartExposureToConsumer(copy());
    }

    public void endExposure() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 2) != null) {
            ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 2).accessFunc(2, new Object[0], this);
            return;
        }

        //结束曝光
        exposureTime =System.currentTimeMillis() - startExposureTime;
        expusureStatus = ViewExposureWeapon.ExpusureStatus.EXPOSURE_END;

        //直接发送此数据
        postToConsumer(copy());
    }

    private void postStartExposureToConsumer(ExposureViewInfo exposureViewInfo) {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 6) != null) {
            ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 6).accessFunc(6, new Object[]{exposureViewInfo}, this);
            return;
        }

        if (viewExposureListener != null) {
            viewExposureListener.onViewStartExposed(exposureViewInfo);
        }
    }

    private void postToConsumer(ExposureViewInfo exposureViewInfo) {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 7) != null) {
            ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 7).accessFunc(7, new Object[]{exposureViewInfo}, this);
            return;
        }

        if (viewExposureListener != null) {
            viewExposureListener.onViewExposed(exposureViewInfo);
        }
    }

    /**
     * Same duration rule as endExposure. Because a later startExposure resets the start time, each
     * pause report holds one segment rather than a running total.
     */
    public void pauseExposure() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 3) != null) {
            ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 3).accessFunc(3, new Object[0], this);
            return;
        }

        //暂停曝光
        exposureTime =System.currentTimeMillis() - startExposureTime;
        expusureStatus = ViewExposureWeapon.ExpusureStatus.EXPOSURE_PAUSE;
        //直接发送此数据
        postToConsumer(copy());
    }

    /**
     * The snapshot keeps watchId, view, userData, count, timing and refId, but gets a null
     * listener, a fresh uuid and the initial NOT_EXPOSURE status.
     */
    public ExposureViewInfo copy() {

        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 10) != null) {
            return (ExposureViewInfo) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 10).accessFunc(10, new Object[0], this);
        }

        ExposureViewInfo exposureViewInfo = new ExposureViewInfo(watchId, view, userData, null);
        exposureViewInfo.exposureCount = exposureCount;
        exposureViewInfo.startExposureTime = startExposureTime;
        exposureViewInfo.exposureTime = exposureTime;
        exposureViewInfo.refId = refId;
        return exposureViewInfo;
    }

    /**
     * Compares watchId only, so the listener, uuid and status take no part in equality.
     */
    @Override
    public boolean equals(Object obj) {

        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 8) != null) {
            return (boolean) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 8).accessFunc(8, new Object[]{obj}, this);
        }

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExposureViewInfo)) {
            return false;
        }
        ExposureViewInfo object = (ExposureViewInfo) obj;
        return watchId.equals(object.watchId);
    }

    @Override
    public int hashCode() {

        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 9) != null) {
            return (int) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 9).accessFunc(9, new Object[0], this);
        }

        return watchId.hashCode();
    }

    /**
     * Splits at the first underscore into (prefix, rest). For ids from generateWatchId the prefix
     * is the view hash. Example: "12345_banner_top" gives ("12345", "banner_top"), while a null id
     * or one without an underscore gives ("-1", watchId).
     */
    public Pair<String, String> parseWatchId() {

        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 11) != null) {
            return (Pair) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 11).accessFunc(11, new Object[0], this);
        }

        if (watchId == null || !watchId.contains("_")) {
            return new Pair<>("-1", watchId);
        }
        String[] result = watchId.split("_", 2);
        if (result == null || result.length != 2) {
            return new Pair<>("-1", watchId);
        }
        return new Pair<>(result[0], result[1]);
    }


    public boolean isInExposure() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 4) != null) {
            return (boolean) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 4).accessFunc(4, new Object[0], this);
        }

        return expusureStatus == ViewExposureWeapon.ExpusureStatus.IN_EXPOSURE;
    }


    public boolean isExposurePaused() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 5) != null) {
            return (boolean) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 5).accessFunc(5, new Object[0], this);
        }

        return expusureStatus == ViewExposureWeapon.ExpusureStatus.EXPOSURE_PAUSE;
    }

    public int getExposureCount() {

        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 15) != null) {
            return (int) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 15).accessFunc(15, new Object[0], this);
        }

        return exposureCount;
    }

    public long getExposureTime() {

        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 14) != null) {
            return (long) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 14).accessFunc(14, new Object[0], this);
        }

        return exposureTime;
    }

    public String getRefId() {

        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 12) != null) {
            return (String) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 12).accessFunc(12, new Object[0], this);
        }

        return refId;
    }

    public void setRefId(String refId) {

        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 13) != null) {
            ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 13).accessFunc(13, new Object[]{refId}, this);
            return;
        }

        this.refId = refId;
    }
}
