/*
 * Static helpers that read a bundled asset file into a UTF-8 string and report the application's
 * package name. Both methods first try ASMUtils.getInterface with this class key and their own
 * index, passing null as the target, and fall back to "" rather than null when input is missing or
 * reading fails.
 */
package ctrip.android.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static String readAssetsFile(Context context, String file){

        if (ASMUtils.getInterface("92958889adf2f01a9db026549efc0ce7", 1)!=null)
            return (String)ASMUtils.getInterface("92958889adf2f01a9db026549efc0ce7", 1).accessFunc(1, new Object[]{context,file}, null);

        else {
            // A null context or a null or empty file name returns "" without touching the asset
            // manager.
            if (null == context || TextUtils.isEmpty(file)) {
                return "";
            }
            String result = "";
            InputStream inputStream = null;
            try {
                // The buffer is sized by available() on the opened stream and filled by a single
                // read, then decoded as UTF-8.
                inputStream = context.getAssets().open(file);
                //获取输入流的长度
                int length = inputStream.available();
                //创建一个缓冲区buffer字节数组用于读取inputstream输入流数据
                byte[] buffer = new byte[length];
                inputStream.read(buffer);
                result = new String(buffer, "utf8");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("CTLocation-FileUtil", "CTLocation read assets file error.");
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }
    }

    public static String getAppId(Context context){

        if (ASMUtils.getInterface("92958889adf2f01a9db026549efc0ce7", 2)!=null)
            return (String)ASMUtils.getInterface("92958889adf2f01a9db026549efc0ce7", 2).accessFunc(2, new Object[]{context}, null);

        else
            return null!=context ? context.getApplicationInfo().packageName : "";
    }
}
