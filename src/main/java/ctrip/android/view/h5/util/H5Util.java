package ctrip.android.view.h5.util;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers of the v1 web container. The version, network and top-activity answers are the same as
 * the v2 container's (h5v2 H5Util); file2String reads an offline-package file for H5LizardSupport.
 */
public class H5Util {

    public static String getAppVersion(Context context) {
        return ctrip.android.view.h5v2.util.H5Util.getAppVersion(context);
    }

    public static JSONObject getNetworkInfo() {
        return ctrip.android.view.h5v2.util.H5Util.getNetworkInfo();
    }

    public static String getTopActivity(Activity activity) {
        return ctrip.android.view.h5v2.util.H5Util.getTopActivity(activity);
    }

    /**
     * The whole file as UTF-8 text; "" when the file is missing or can't be read.
     */
    public static String file2String(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
