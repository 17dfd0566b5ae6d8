/*
 * Decodes, encodes and turns upright the picture files the app takes or picks. getBitmap decodes a
 * file at reduced size, bmpToByteArray turns a bitmap into JPEG bytes, and rotatePhoto reads the
 * EXIF orientation and rewrites the file upright.
 */
package com.ctrip.ct.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * Bitmap helpers for taken and picked pictures.
 */
public class ImageUtils {

    /** The picture decoded at 1/sampleSize of its size. */
    public static Bitmap getBitmap(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 become 1 (full size); the decoder uses powers of two, so 4 turns
        // 4000x3000 into 1000x750.
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    /** JPEG bytes of the bitmap (quality 100), recycling it when asked. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        if (needRecycle) {
            // Recycling after compress is fine because the bytes are already in the stream.
            bmp.recycle();
        }
        return out.toByteArray();
    }

    /** Turns a camera picture upright as its EXIF orientation says, rewriting the file. */
    public static void rotatePhoto(String path) {
        int degree;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                // Normal, missing and mirrored orientations leave the file untouched.
                default:
                    return;
            }
        } catch (Exception e) {
            // An unreadable file or EXIF header also leaves the file as it is.
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A 90 or 270 turn swaps the sides, so 4000x3000 becomes 3000x4000; filtering smooths the
        // result.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The file is overwritten in place at quality 90, and the written JPEG holds only
            // pixels, without the old EXIF tags.
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
