/*
 * Persists the package map as one JSON string in the package_pkg_sp SharedPreferences file,
 * stamped with the app's inner version code. savePackages writes both keys together on a
 * background thread. loadPackages reads them back only when the stamp matches the running version
 * and wipes the file otherwise, so models saved by another build are never parsed.
 */
package ctrip.android.pkg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pkg.PackageModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

//增量使用SP来存储数据
public class PackageStorageUtil {

    /**
     * Returns null when the version stamp differs, after clearing every key in the file, or when
     * no package JSON is stored. A matching stamp with JSON yields a new map parsed by fastjson.
     */
    public static HashMap<String, PackageModel> loadPackages() {
        if (ASMUtils.getInterface("b45e8bdf281820b53884d40f5fda7a54", 2) != null) {
            return (HashMap<String, PackageModel>) ASMUtils.getInterface("b45e8bdf281820b53884d40f5fda7a54", 2).accessFunc(2, new Object[]{}, null);

        }
        SharedPreferences sp = FoundationContextHolder.getContext().getSharedPreferences("package_pkg_sp", Context.MODE_PRIVATE);
        String cacheVersion = sp.getString("cacheVersion", "");
        //如果非当前版本，清空所有增量（不全都有，默认值也不一定安全）数据
        if (!StringUtil.equalsIgnoreCase(AppInfoConfig.getAppInnerVersionCode(), cacheVersion)) {
            LogUtil.e("version is not right, delete");
            // apply() persists asynchronously but clears the in-memory preferences at once, so a
            // read right after sees no data.
            sp.edit().clear().apply();
            return null;
        }
        String packageJson = sp.getString("cachedPackages", "");
        if (TextUtils.isEmpty(packageJson)) {
            return null;
        }
        return JSON.parseObject(packageJson, new TypeReference<HashMap<String, PackageModel>>() {
        });
    }

    /**
     * Does nothing for a null map. The map is serialized when the background task runs rather than
     * at call time, so callers should not modify it while the write may still be pending.
     */
    public static void savePackages(final Map<String, PackageModel> packages) {
        if (ASMUtils.getInterface("b45e8bdf281820b53884d40f5fda7a54", 1) != null) {
            ASMUtils.getInterface("b45e8bdf281820b53884d40f5fda7a54", 1).accessFunc(1, new Object[]{packages}, null);
            return;
        }
        if (packages == null) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("a8a801c9dd666720f660b5e913382a03", 1) != null) {
                    ASMUtils.getInterface("a8a801c9dd666720f660b5e913382a03", 1).accessFunc(1, new Object[]{}, this);
                } else {
                    try {
                        // Writing the version in the same edit keeps stamp and data together, so
                        // the next loadPackages accepts this JSON; any failure is only printed.
                        FoundationContextHolder.getContext().getSharedPreferences("package_pkg_sp", Context.MODE_PRIVATE).edit()
                                .putString("cachedPackages", JsonUtils.toJson(packages))
                                .putString("cacheVersion", AppInfoConfig.getAppInnerVersionCode())
                                .apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

}
