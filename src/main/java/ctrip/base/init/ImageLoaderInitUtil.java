/*
 * Prepares the app's image loading: one method makes sure the shared file folder exists and holds
 * a ".nomedia" marker, and another builds default display options and a loader config whose HTTPS
 * mode comes from a stored switch, then passes it to the loader singleton. The two methods share
 * no state.
 */
package ctrip.base.init;

import android.content.Context;

import ctrip.android.pay.extra.R;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.CtripImageLoaderConfig;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 描述: 初始化ImageLoader帮助类
 */

public class ImageLoaderInitUtil {

    /**
     * Both steps act only when the item is missing, so repeated calls change nothing; the mkdirs
     * result is not checked.
     */
    public static void createNomediaFile() {
        File file = new File(FileUtil.FOLDER);
        if (!file.exists()) {
            file.mkdirs();
        }

        // The empty ".nomedia" file tells Android's media scanner to skip this folder, keeping its
        // files out of gallery apps.
        File nomediaFile = new File(FileUtil.FOLDER, ".nomedia");
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.createNewFile();
            } catch (IOException e) {
                // The failure is only printed, so callers never learn that the marker is missing.
                e.printStackTrace();
            }
        }
    }

    public static void checkAndInitImageLoader() {

    }

    /**
     * init CtripImageLoaderConfig.
     */
    public static void initCtripImageLoader(Context context) {
        // init ImageLoader Options
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_pic_loading_s)
                .showImageOnFail(R.drawable.common_pic_loading_s)
                .showImageForEmptyUri(R.drawable.common_pic_loading_s)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setWebpEnable(true)
                .setFadeDuration(200).build();
        // Defaults to true when the switch was never stored.
        boolean httpsMode = SharedPreferenceUtil.getBoolean("imageloader_https_switch", true);
        LogUtil.d("initCtripImageLoader", "httpsMode=" + httpsMode);
        CtripImageLoaderConfig config = new CtripImageLoaderConfig.Builder(context)
                .userAgent("FrescoImageLoader")
                .httpsMode(httpsMode)
                .defaultDisplayImageOptions(options)
                .build();
        // Hands the finished config to the shared loader instance through lazyInit.
        CtripImageLoader.getInstance().lazyInit(config);
    }


}
