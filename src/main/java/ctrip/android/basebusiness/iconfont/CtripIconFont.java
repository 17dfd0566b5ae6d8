/*
 * Loads font Typefaces from raw resources and caches them per resource id behind a lazily created
 * singleton. parseIconFont rejects id 0 and passes the call to findTypeFace. findTypeFace checks
 * the static map and, on a miss, calls fileStreamTypeface. That method copies the resource into a
 * private temporary file, builds the Typeface from that file and deletes the file. Each method
 * first asks ASMUtils for a dispatcher under its own index; if one exists, the method returns the
 * dispatcher's accessFunc result and the local body does not run.
 */
package ctrip.android.basebusiness.iconfont;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.ArrayMap;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 单例类，单例获取
 * 获取字体
 */
public class CtripIconFont {
    /**记录字体信息**/
    private static ArrayMap<Integer, Typeface> fontProviderArrayMap;

    /**
     * Each construction assigns a fresh map to the static field, so the cache lasts only as long
     * as instance() keeps returning the same object.
     */
    public CtripIconFont() {
        fontProviderArrayMap = new ArrayMap<>();
    }

    /**
     * Inchoate Typeface By Typeface Stream
     */
    private Typeface fileStreamTypeface(Context ctx, int res) {
        if (ASMUtils.getInterface("5b75b08a311037e7a8c8bf829a9b1486", 4) != null)
            return (Typeface) ASMUtils.getInterface("5b75b08a311037e7a8c8bf829a9b1486", 4)
                    .accessFunc(4, new Object[]{ctx, new Integer(res)}, this);

        // Typeface is built from a file path here, so the raw resource is first streamed out to
        // disk; the copy loop stops when read returns 0 or -1.
        InputStream inputStream = ctx.getResources().openRawResource(res);
        //创建临时目录
        String fileDir = ctx.getDir("ctrip_icon_tmp", Context.MODE_PRIVATE).getPath();
        File file = new File(fileDir);
        // Returns null when the private directory is missing and cannot be created; findTypeFace
        // then stores that null.
        if (!file.exists() && !file.mkdirs()) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        // The resource id is part of the name, so id 2131623940 gives icon_font_tmp_2131623940.raw
        // and different fonts never share one temp file.
        String tmpFile = fileDir + "/icon_font_tmp_" + res + ".raw";

        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] data = new byte[2 * 1024];
            int len;
            fileOutputStream = new FileOutputStream(tmpFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            while ((len = inputStream.read(data)) > 0) {
                bufferedOutputStream.write(data, 0, len);
            }
            // Flushing before createFromFile makes sure every buffered byte is on disk when the
            // font is parsed; the 2 KB buffer only sets the size of each copy step.
            bufferedOutputStream.flush();
            Typeface typeface = Typeface.createFromFile(tmpFile);
            //于此处删除文件
            new File(tmpFile).delete();
            return typeface;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static CtripIconFont instance;

    public static CtripIconFont instance() {
        if (ASMUtils.getInterface("5b75b08a311037e7a8c8bf829a9b1486", 1) != null)
            return (CtripIconFont) ASMUtils.getInterface("5b75b08a311037e7a8c8bf829a9b1486", 1)
                    .accessFunc(1, new Object[]{}, null);

        if (instance == null) {
            instance = new CtripIconFont();
        }
        return instance;
    }

    /**
     * 根据资源id查找字体
     *
     */
    public Typeface findTypeFace(Context ctx, int res) {
        if (ASMUtils.getInterface("5b75b08a311037e7a8c8bf829a9b1486", 3) != null)
            return (Typeface) ASMUtils.getInterface("5b75b08a311037e7a8c8bf829a9b1486", 3)
                    .accessFunc(3, new Object[]{ctx, new Integer(res)}, this);

        // A cache hit returns the stored Typeface without opening the resource. A null load result
        // is stored too, but get returns null for it as well, so the next call loads again.
        Typeface provider = fontProviderArrayMap.get(res);
        if (provider == null) {
            provider = fileStreamTypeface(ctx, res);
            fontProviderArrayMap.put(res, provider);
        }
        return provider;
    }

    /**
     * 获取字体的 Typeface
     *
     */
    public Typeface parseIconFont(Context ctx, int res) {
        if (ASMUtils.getInterface("5b75b08a311037e7a8c8bf829a9b1486", 2) != null)
            return (Typeface) ASMUtils.getInterface("5b75b08a311037e7a8c8bf829a9b1486", 2)
                    .accessFunc(2, new Object[]{ctx, new Integer(res)}, this);

        // Id 0 never names a resource, so it is rejected here; IconFontView catches this when
        // getIdentifier finds no raw resource of the given name and returns 0.
        if (res == 0) {
            throw new IllegalArgumentException("res is null");
        }
        return findTypeFace(ctx, res);
    }
}
