/*
 * Holds a target width and height for resizing, plus a maxBitmapSize limit that is 1024 unless the
 * three-argument constructor sets it. Width and height are fixed once the object is built, while
 * maxBitmapSize stays publicly writable. Each getter returns the handler's value instead when
 * ASMUtils supplies a handler for its index.
 */
package ctrip.business.imageloader;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * resize options for image
 */
public class ImageResizeOptions {

    public final int width;
    public final int height;
    public float maxBitmapSize = 1024;

    public ImageResizeOptions( int width , int height  ){
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        if (ASMUtils.getInterface("350c139b594c1896ff0f01d6c03ead45", 2) != null) {
            return (int) ASMUtils.getInterface("350c139b594c1896ff0f01d6c03ead45", 2).accessFunc(2, new Object[0], this);
        }
        return height;
    }

    public float getMaxBitmapSize() {
        if (ASMUtils.getInterface("350c139b594c1896ff0f01d6c03ead45", 3) != null) {
            return (float) ASMUtils.getInterface("350c139b594c1896ff0f01d6c03ead45", 3).accessFunc(3, new Object[0], this);
        }
        return maxBitmapSize;
    }

    public int getWidth() {
        if (ASMUtils.getInterface("350c139b594c1896ff0f01d6c03ead45", 1) != null) {
            return (int) ASMUtils.getInterface("350c139b594c1896ff0f01d6c03ead45", 1).accessFunc(1, new Object[0], this);
        }
        return width;
    }

    /**
     * No range check happens here, so zero or negative sizes are stored as given.
     */
    public ImageResizeOptions(int width, int height , float maxBitmapSize ){
        this.width = width;
        this.height = height;
        this.maxBitmapSize = maxBitmapSize;
    }
}
