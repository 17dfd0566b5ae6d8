/*
 * Wraps a single android.hardware.Camera so callers can open a camera by id, choose its preview
 * size and flash mode, tap to focus, and run preview and capture. openCamera is the entry point:
 * it releases any earlier camera, opens the new one, fills the shared CameraInfo and applies
 * default parameters, picking a preview size from the map built by getUserAbleSize for the aspect
 * key passed in. Most other methods read or change the open camera's parameters and quietly do
 * nothing when mCamera is null, while a few assume it is open. Every method first asks
 * ASMUtils.getInterface for an object under its own index; when one is returned the call goes to
 * its accessFunc and the local body is skipped.
 */
package ctrip.business.pic.album.filter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraProxy {
    private static final String TAG = "CameraProxy";

    /**
     * Exact picture size preferred by getSuitablePictureSize, together with the height below; it
     * is returned only when the camera lists exactly 4608x3456.
     */
    private static final int PICTURE_SIZE_MAX_WIDTH = 4608;

    private static final int PICTURE_SIZE_MAX_HEIGHT = 3456;

    /**
     * Exact preview size preferred by getSuitablePreviewSize, together with the height below.
     */
    private static final int PREVIEW_SIZE_MAX_WIDTH = 1920;

    private static final int PREVIEW_SIZE_MAX_HEIGHT = 1080;

    /**
     * Camera id treated as the front camera by isFrontCamera, needMirror and
     * getDisplayOrientation; it is compared with the id, not with CameraInfo.facing.
     */
    private static final int CAMERA_POSITION_FRONT = 1;

    private Context mContext;

    private boolean isDebug = true;

    private boolean isCameraOpen = false;

    /**
     * Set by a failed openCamera and cleared by a successful one; releaseCamera leaves it
     * unchanged.
     */
    private boolean mCameraOpenFailed = false;

    private int mCameraId;

    private Camera mCamera;

    /**
     * Created once in the constructor and refilled by openCamera through Camera.getCameraInfo, so
     * the orientation and facing read later describe the most recently opened id.
     */
    private Camera.CameraInfo mCameraInfo;

    private int mCameraDirection;

    private SurfaceTexture mSurfaceTexture;

    /**
     * Aspect key given to openCamera and read by setDefaultParameters to choose a size from
     * getUserAbleSize.
     */
    private String mCurrentPreview = null;

    /**
     * Keys of the map returned by getUserAbleSize; callers pass one of them to openCamera to pick
     * the preview aspect.
     */
    public final static String PREVIEW_3_4 = "PREVIEW_3_4";
    public final static String PREVIEW_9_16 = "PREVIEW_9_16";
    public final static String PREVIEW_FULL = "PREVIEW_FULL";

    /**
     * Called during openCamera with true when the camera reports any supported flash modes and
     * false when that list is null.
     */
    public interface SwitchCameraCallback {
        public void callback(boolean isFlashMode);
    }

    public enum FlashMode {
        ON,
        OFF,
        AUTO
    }

    /**
     * Last mode passed to setFlashMode; it is stored even when the camera supports no matching
     * value, so it can differ from the camera's real setting.
     */
    private FlashMode mFlashMode = FlashMode.OFF;

    public CameraProxy(Context context) {
        this.mContext = context;
        mCameraInfo = new Camera.CameraInfo();
    }

    /**
     * Returns the first desired value, in argument order, that appears in supportedValues, or null
     * when supportedValues is null or holds none of them; setFlashMode relies on the order, so
     * FlashMode.ON tries torch before on.
     */
    private String findSettableValue(final Collection<String> supportedValues, final String... desiredValues) {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",33)!=null){
            return (String)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",33).accessFunc(33,new Object[]{ supportedValues,desiredValues},this);
        }
        String result = null;
        if (supportedValues != null) {
            for (final String desiredValue : desiredValues) {
                if (supportedValues.contains(desiredValue)) {
                    result = desiredValue;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Picks a size for a target aspect: first an exact match with width and height swapped,
     * otherwise the size whose width/height ratio is nearest targetHeight/targetWidth. For (9, 16)
     * the target ratio is 16/9 ≈ 1.778, so 1920x1080 (difference 0) beats 1280x960 (1.333).
     * Because the test is strict, the earliest of equally close sizes wins; an empty list returns
     * null.
     */
    private Camera.Size getCloselyPreSize(final int targetWidth, final int targetHeight, final List<Camera.Size> sizes) {
    if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",25)!=null){
            return (Camera.Size)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",25).accessFunc(25,new Object[]{ targetWidth, targetHeight, sizes},this);
        }
        for (Camera.Size size : sizes) {
            if (size.width == targetHeight && size.height == targetWidth) {
                return size;
            }
        }

        float targetRatio = (float) targetHeight / targetWidth;

        Camera.Size optimalSize = null;
        float minDiff = Float.MAX_VALUE;

        for (Camera.Size size : sizes) {
            float ratio = (float) size.width / size.height;
            if (Math.abs(ratio - targetRatio) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(ratio - targetRatio);
            }
        }

        return optimalSize;
    }

    /**
     * Uses the screen size from FoundationContextHolder.context as the target. With a 1080x2340
     * screen it first looks for a 2340x1080 size, then for the ratio nearest 2340/1080 ≈ 2.17.
     */
    private Camera.Size getFullCameraSize(final List<Camera.Size> sizes) {
    if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",27)!=null){
            return (Camera.Size)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",27).accessFunc(27,new Object[]{ sizes},this);
        }
        return getCloselyPreSize(getScreenWidth(FoundationContextHolder.context), getScreenHeight(FoundationContextHolder.context), sizes);
    }

    /**
     * Sorts the caller's list in place by width and returns the first size whose height equals the
     * screen width and whose width is at least the screen height; on a 1080x1920 screen, 1920x1080
     * qualifies. When nothing does, the widest size, last after sorting, is returned. An empty
     * list makes cur -1, and list.get throws.
     */
    private Camera.Size getPropPreviewSize(final List<Camera.Size> list) {
    if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",24)!=null){
            return (Camera.Size)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",24).accessFunc(24,new Object[]{ list},this);
        }
        final int minWidth = getScreenWidth(FoundationContextHolder.context);
        final int minHeight = getScreenHeight(FoundationContextHolder.context);
        int cur = 0;
        Collections.sort(list, new CameraSizeComparator());
        String msg = "PreviewSize : minWidth = " + minWidth;
        for (Camera.Size s : list) {
            msg = "PreviewSize : width = " + s.width + "height = " + s.height;
            if (s.height == minWidth && s.width >= minHeight) {
                msg = "PreviewSize : w = " + s.width + "h = " + s.height;
                break;
            }
            cur++;
        }
        if (cur == list.size()) {
            cur = list.size() -1;
        }
        return list.get(cur);
    }

    /**
     * Static helper that reads the default display's metrics through the given context; its
     * dispatch passes null as the receiver because there is no instance.
     */
    public static int getScreenHeight(final Context context) {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",36)!=null){
            return (int)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",36).accessFunc(36,new Object[]{ context},null);
        }
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(final Context context) {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",35)!=null){
            return (int)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",35).accessFunc(35,new Object[]{ context},null);
        }
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Returns 4608x3456 when the camera lists exactly that size, otherwise the widest listed size,
     * keeping the first one seen at that width; for example, 4000x3000 and 1920x1080 give
     * 4000x3000. Returns null when no camera is open.
     */
    private Point getSuitablePictureSize() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",23)!=null){
            return (Point)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",23).accessFunc(23,new Object[0],this);
        }
        Point bestSize = new Point(PICTURE_SIZE_MAX_WIDTH, PICTURE_SIZE_MAX_HEIGHT);
        if (mCamera != null) {
            Point largest = new Point(0, 0);
            final Camera.Parameters params = mCamera.getParameters();
            for (Camera.Size s : params.getSupportedPictureSizes()) {
                if (s.width == bestSize.x && s.height == bestSize.y) {
                    return bestSize;
                } else if (largest.x < s.width) {
                    largest.x = s.width;
                    largest.y = s.height;
                }
            }
            return largest;
        } else return null;

    }

    /**
     * Returns 1920x1080 when the camera lists exactly that preview size and 640x480 otherwise; the
     * fallback is not checked against the camera's list. Returns null when no camera is open.
     */
    private Point getSuitablePreviewSize() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",21)!=null){
            return (Point)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",21).accessFunc(21,new Object[0],this);
        }
        Point bestSize = new Point(PREVIEW_SIZE_MAX_WIDTH, PREVIEW_SIZE_MAX_HEIGHT);
        if (mCamera != null) {
            final Camera.Parameters params = mCamera.getParameters();
            for (Camera.Size s : params.getSupportedPreviewSizes()) {
                if (s.width == bestSize.x && s.height == bestSize.y) {
                    return bestSize;
                }
            }
            return new Point(640, 480);
        } else return null;

    }

    /**
     * Runs inside openCamera after mCamera and mCurrentPreview are set, since it reads both; all
     * changes go to one Parameters object applied by the single setParameters call at the end.
     */
    private void setDefaultParameters(SwitchCameraCallback callback) {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",18)!=null){
            ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",18).accessFunc(18,new Object[]{ callback},this);
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        // The callback runs before any flash mode is set, and only reports whether a flash-mode
        // list exists, not whether it contains off.
        if (callback != null) {
            callback.callback(flashModes != null);
        }
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        // The requested aspect key is tried first and PREVIEW_FULL second; when neither yields a
        // size the current preview size stays and a dev trace is logged, with -1 for a missing
        // size and -2 for a missing map.
        Map<String, Camera.Size> supportedPreviewSizes = getUserAbleSize();
        if (supportedPreviewSizes != null) {
            Camera.Size cameraSize = supportedPreviewSizes.get(mCurrentPreview);
            if (cameraSize == null) {
                cameraSize = supportedPreviewSizes.get(PREVIEW_FULL);
            }
            if (cameraSize != null) {
                parameters.setPreviewSize(cameraSize.width,cameraSize.height);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("erro", -1);
                UBTLogUtil.logDevTrace("e_supported_p_sizes_empty", map);
            }

        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("erro", -2);
            UBTLogUtil.logDevTrace("e_supported_p_sizes_empty", map);

        }

        mCamera.setParameters(parameters);
    }

    /**
     * Requires an open camera: mCamera is used without a null check.
     */
    public void addPreviewCallbackBuffer(byte[] b) {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",9)!=null){
            ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",9).accessFunc(9,new Object[]{ b},this);
            return;
        }
        mCamera.addCallbackBuffer(b);
    }

    public boolean cameraOpenFailed() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",29)!=null){
            return (boolean)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",29).accessFunc(29,new Object[0],this);
        }
        return mCameraOpenFailed;
    }

    public Camera getCamera() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",1)!=null){
            return (Camera)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",1).accessFunc(1,new Object[0],this);
        }
        return mCamera;
    }

    public int getCameraId() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",12)!=null){
            return (int)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",12).accessFunc(12,new Object[0],this);
        }
        return mCameraId;
    }

    /**
     * For the front camera the value's bit 1 is flipped, swapping 0 with 2 and 1 with 3, when the
     * sensor orientation is 270 and the value is odd or when it is 90 and the value is even. For
     * example, 1 with orientation 270 gives 3, while the back camera returns the value unchanged.
     */
    public int getDisplayOrientation(int degrees) {
    if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",16)!=null){
            return (int)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",16).accessFunc(16,new Object[]{ degrees},this);
        }
        if (isFrontCamera()) {
            if ((mCameraInfo.orientation == 270 && (degrees & 1) == 1) || (mCameraInfo.orientation == 90 && (degrees & 1) == 0)) {
                degrees = degrees ^ 2;
            }
        }
        return degrees;
    }

    public FlashMode getFlashMode() {
    if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",31)!=null){
            return (FlashMode)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",31).accessFunc(31,new Object[0],this);
        }
        return mFlashMode;
    }

    public int getNumberOfCameras() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",28)!=null){
            return (int)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",28).accessFunc(28,new Object[0],this);
        }
        return Camera.getNumberOfCameras();
    }

    public int getOrientation() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",10)!=null){
            return (int)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",10).accessFunc(10,new Object[0],this);
        }
        // mCameraInfo is never null after construction, so before the first open this returns the
        // orientation field of the new, unfilled CameraInfo.
        if (mCameraInfo == null) return 0;
        return mCameraInfo.orientation;
    }

    /**
     * Requires an open camera; each call returns a fresh Parameters copy that affects the camera
     * only after setParameters.
     */
    public Camera.Parameters getParameters() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",19)!=null){
            return (Camera.Parameters)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",19).accessFunc(19,new Object[0],this);
        }
        return mCamera.getParameters();
    }

    public Camera.Size getPreviewSize() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",7)!=null){
            return (Camera.Size)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",7).accessFunc(7,new Object[0],this);
        }
        if (mCamera != null) {
            return mCamera.getParameters().getPreviewSize();
        }
        return null;
    }

    /**
     * Each entry must look like "1280x720": the text before the first 'x' is the width and the
     * rest is the height. Entries without an 'x' are skipped, non-numeric parts make
     * Integer.parseInt throw NumberFormatException, and matches are returned in input order. The
     * list is empty when no camera is open.
     */
    public ArrayList<String> getSupportedPreviewSize(String[] previewSize) {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",22)!=null){
            return (ArrayList<String>)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",22).accessFunc(22,new Object[]{ previewSize},this);
        }
        ArrayList<String> supportedList = new ArrayList<>();
        if (mCamera != null) {
            List<Camera.Size> supportedPreviewSizes = mCamera.getParameters().getSupportedPreviewSizes();
            for (String sizes : previewSize) {
                int x = sizes.indexOf('x');
                if (x != -1) {
                    int w = Integer.parseInt(sizes.substring(0, x));
                    int h = Integer.parseInt(sizes.substring(x + 1));
                    for (Camera.Size size : supportedPreviewSizes) {
                        if (size.width == w && size.height == h) {
                            supportedList.add(sizes);
                        }
                    }
                }
            }
        }
        return supportedList;
    }

    /**
     * Maps each aspect key to a preview size chosen by getCloselyPreSize. The 9:16 and 3:4 entries
     * are added only for a non-null size with positive height, while PREVIEW_FULL is always put,
     * even as null when the camera lists no sizes; with no camera the map is empty.
     */
    public Map<String, Camera.Size> getUserAbleSize() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",26)!=null){
            return (Map<String, Camera.Size>)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",26).accessFunc(26,new Object[0],this);
        }
        Map<String, Camera.Size> supportedPreviewSizes = new HashMap<>();
        if (mCamera != null) {
            List<Camera.Size> tmp = mCamera.getParameters().getSupportedPreviewSizes();
            Camera.Size cameraSize = getCloselyPreSize(9, 16, tmp);

            if (cameraSize != null && cameraSize.height > 0) {
                supportedPreviewSizes.put(PREVIEW_9_16, cameraSize);
            }
            cameraSize = getCloselyPreSize(3, 4, tmp);
            if (cameraSize != null && cameraSize.height > 0) {
                supportedPreviewSizes.put(PREVIEW_3_4, cameraSize);
            }
            cameraSize = getFullCameraSize(tmp);
            supportedPreviewSizes.put(PREVIEW_FULL, cameraSize);

        }

        return supportedPreviewSizes;

    }

    public boolean isCameraOpen() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",30)!=null){
            return (boolean)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",30).accessFunc(30,new Object[0],this);
        }
        return isCameraOpen;
    }

    /**
     * Uses the facing reported in CameraInfo, while isFrontCamera compares the id with 1, so on
     * devices where id 1 is not front-facing the two can disagree.
     */
    public boolean isFlipHorizontal() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",11)!=null){
            return (boolean)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",11).accessFunc(11,new Object[0],this);
        }
        if (mCameraInfo == null) return false;
        return mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isFrontCamera() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",13)!=null){
            return (boolean)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",13).accessFunc(13,new Object[0],this);
        }
        return mCameraId == CAMERA_POSITION_FRONT;
    }

    public boolean needMirror() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",17)!=null){
            return (boolean)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",17).accessFunc(17,new Object[0],this);
        }
        if (isFrontCamera()) {
            return true;
        }
        return false;
    }




    /**
     * Focuses and meters on a square around point, which must already be in the camera's
     * -1000..1000 area space because no conversion is done here. Nothing happens unless the camera
     * is flagged open and mCamera is set.
     */
    public void onFocus(Point point, Camera.AutoFocusCallback autoFocusCallback) {
    if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",34)!=null){
            ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",34).accessFunc(34,new Object[]{ point, autoFocusCallback},this);
            return;
        }

        LogUtil.d(TAG, "onFocus = ");
        if (!isCameraOpen || mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) {
            return;
        }

        int maxNumFocusAreas = parameters.getMaxNumFocusAreas();
        // Cameras that accept no focus areas get a plain autoFocus on their own area, and the
        // method returns early.
        if (maxNumFocusAreas <= 0) {
            try {
                mCamera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        List<Camera.Area> areas = new ArrayList<>();
        final int pieceWidth = 300;//聚焦区域的边长
        final int pieceHeight = 300;//聚焦区域的边长
        // The box extends 300 on each side of the point and is clamped to the valid range. For
        // example, point (900, -800) gives left 600, top -1100 clamped to -1000, right 1200
        // clamped to 1000, bottom -500.
        int left = point.x - pieceWidth;
        int top = point.y - pieceHeight;
        int right = point.x + pieceWidth;
        int bottom = point.y + pieceHeight;
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        areas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));//新建Area，坐标范围-1000到1000，权重1-100
        parameters.setFocusAreas(areas);
        parameters.setMeteringAreas(areas);
        // A failed setParameters is only printed, so autoFocus still runs with whatever areas the
        // camera already had.
        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mCamera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only if opening, reading CameraInfo and applying defaults all succeed. Any
     * exception, including one from setDefaultParameters, marks the open as failed, releases and
     * drops the reference and returns false without rethrowing.
     */
    public boolean openCamera(int id, String preview, final SwitchCameraCallback callback) {
    if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",2)!=null){
            return (boolean)ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",2).accessFunc(2,new Object[]{ id, preview, callback},this);
        }

        mCurrentPreview = preview;
        try {
            // The earlier camera must be released before Camera.open, because the framework
            // refuses to open a camera that is still held.
            releaseCamera();
            mCamera = Camera.open(id);
            Camera.Parameters p = mCamera.getParameters();
            mCameraId = id;
            Camera.getCameraInfo(mCameraId, mCameraInfo);
            setDefaultParameters(callback);
            isCameraOpen = true;
            mCameraOpenFailed = false;
            return true;
        } catch (Exception e) {
            mCameraOpenFailed = true;
            isCameraOpen = false;
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            String excetpionMsg = "openCamera fail msg=" + e.getMessage();
            return false;
        }

    }

    /**
     * Turns the flash off before stopping preview and releasing, which also resets mFlashMode to
     * OFF. mCamera is cleared and isCameraOpen is set to false.
     */
    public void releaseCamera() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",3)!=null){
            ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",3).accessFunc(3,new Object[0],this);
            return;
        }
        if (mCamera != null) {
            setFlashMode(FlashMode.OFF);
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        isCameraOpen = false;
    }

    /**
     * Maps the enum to a framework value with findSettableValue: ON prefers torch and then on,
     * while OFF and AUTO need their exact value. When nothing matches, the flash setting is left
     * alone, but mFlashMode is still updated and setParameters still runs. It does nothing when no
     * camera is open.
     */
    public void setFlashMode(FlashMode mode) {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",32)!=null){
            ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",32).accessFunc(32,new Object[]{ mode},this);
            return;
        }
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        String flashMode = "";
        mFlashMode = mode;
        if (mode == FlashMode.ON) {
            flashMode = findSettableValue(parameters.getSupportedFlashModes(),
                    Camera.Parameters.FLASH_MODE_TORCH,
                    Camera.Parameters.FLASH_MODE_ON);
        } else if (mode == FlashMode.OFF) {
            flashMode = findSettableValue(parameters.getSupportedFlashModes(),
                    Camera.Parameters.FLASH_MODE_OFF);

        } else if (mode == FlashMode.AUTO) {
            flashMode = findSettableValue(parameters.getSupportedFlashModes(),
                    Camera.Parameters.FLASH_MODE_AUTO);
        }
        if (flashMode != null) {
            parameters.setFlashMode(flashMode);
        }
        mCamera.setParameters(parameters);

    }

    /**
     * Requires an open camera; the callback receives only the next preview frame.
     */
    public void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
    if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",8)!=null){
            ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",8).accessFunc(8,new Object[]{ callback},this);
            return;
        }
        mCamera.setOneShotPreviewCallback(callback);
    }

    /**
     * The size is applied without being checked against the camera's supported list.
     */
    public void setPreviewSize(int width, int height) {
    if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",20)!=null){
            ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",20).accessFunc(20,new Object[]{ width, height},this);
            return;
        }
        if (mCamera == null) {
            return;
        }
        Camera.Parameters p = mCamera.getParameters();
        p.setPreviewSize(width, height);
        if (mCamera == null) {
            return;
        }
        mCamera.setParameters(p);
    }

    /**
     * Sets Camera.Parameters rotation, which affects captured pictures rather than the preview
     * display; it is ignored when no camera is open.
     */
    public void setRotation(int rotation) {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",14)!=null){
            ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",14).accessFunc(14,new Object[]{ rotation},this);
            return;
        }
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            params.setRotation(rotation);
            mCamera.setParameters(params);
        }
    }

    /**
     * The texture must be attached before startPreview. An IOException from setPreviewTexture is
     * printed and preview is not started. A null callback leaves any previously set preview
     * callback in place.
     */
    public void startPreview(SurfaceTexture surfaceTexture, Camera.PreviewCallback callback) {
    if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",4)!=null){
            ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",4).accessFunc(4,new Object[]{ surfaceTexture, callback},this);
            return;
        }
        try {
            if (mCamera == null) {
                return;
            }
            // 摄像头画面显示在Surface上
            mCamera.setPreviewTexture(surfaceTexture);
            if (callback != null && mCamera != null) {
                mCamera.setPreviewCallback(callback);
            }

            mCamera.startPreview();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public void stopPreview() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",6)!=null){
            ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",6).accessFunc(6,new Object[0],this);
            return;
        }
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * Ignored when no camera is open; the callbacks are passed to Camera.takePicture unchanged.
     */
    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",15)!=null){
            ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",15).accessFunc(15,new Object[]{ shutter, raw, jpeg},this);
            return;
        }
        if (mCamera != null) {
            mCamera.takePicture(shutter, raw, jpeg);
        }
    }

    /**
     * Restarts preview on the texture and callback set earlier; ignored when no camera is open.
     */
    public void startPreview() {
        if (ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",5)!=null){
            ASMUtils.getInterface("7a9250a6a34e9a0eb8c2fc44dded645d",5).accessFunc(5,new Object[0],this);
            return;
        }
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }


    /**
     * Orders sizes by width alone, ascending. Sizes of equal width compare as 0, so the stable
     * Collections.sort in getPropPreviewSize keeps their original relative order whatever their
     * heights.
     */
    public class CameraSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
    if (ASMUtils.getInterface("c77e47819c3096ac804e0e5346b28b0b",1)!=null){
                return (int)ASMUtils.getInterface("c77e47819c3096ac804e0e5346b28b0b",1).accessFunc(1,new Object[]{ lhs, rhs},this);
            }
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
