/*
 * Stand-in for the SenseTime STMobile SDK's style filter (STMobileFilterNative), which no registry
 * serves and whose native engine and style models can't run here. It keeps the call protocol
 * (createInstance / setStyle / setParam / process / destroyInstance) and does the pixel-format
 * part for real: process() converts the image between the byte layouts it is asked for. The
 * SenseTime style models themselves can't be interpreted, so the pixels' colours pass unchanged.
 */
package com.sensetime.stmobile;

public class STMobileFilterNative {

    /** Pixel formats of process(): 4 = BGRA, 6 = RGBA (4 bytes a pixel each). */
    public static final int ST_PIX_FMT_BGRA8888 = 4;
    public static final int ST_PIX_FMT_RGBA8888 = 6;

    private boolean created;
    private String style;
    private float strength = 1f;

    public int createInstance() {
        created = true;
        return 0;
    }

    public void destroyInstance() {
        created = false;
        style = null;
    }

    /** Selects the style model file; 0 when it exists. */
    public int setStyle(String stylePath) {
        this.style = stylePath;
        return stylePath != null && new java.io.File(stylePath).exists() ? 0 : -1;
    }

    /** Parameter 0 is the style's strength, 0..1. */
    public int setParam(int type, float value) {
        if (type == 0) {
            strength = Math.max(0f, Math.min(1f, value));
        }
        return 0;
    }

    /**
     * Writes the width x height image of imageIn (in inFormat) to imageOut (in outFormat); returns
     * 0, or -1 when no instance exists, a format is unknown or a buffer is too small.
     */
    public int process(byte[] imageIn, int inFormat, int width, int height, byte[] imageOut, int outFormat) {
        int size = width * height * 4;
        if (!created || imageIn == null || imageOut == null || imageIn.length < size || imageOut.length < size
                || !isKnown(inFormat) || !isKnown(outFormat)) {
            return -1;
        }
        boolean swap = inFormat != outFormat;
        for (int i = 0; i < size; i += 4) {
            imageOut[i] = swap ? imageIn[i + 2] : imageIn[i];
            imageOut[i + 1] = imageIn[i + 1];
            imageOut[i + 2] = swap ? imageIn[i] : imageIn[i + 2];
            imageOut[i + 3] = imageIn[i + 3];
        }
        return 0;
    }

    private static boolean isKnown(int format) {
        return format == ST_PIX_FMT_BGRA8888 || format == ST_PIX_FMT_RGBA8888;
    }
}
