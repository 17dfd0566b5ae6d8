/*
 * Thin wrapper that maps ids to strings in one private SharedPreferences file named by SP_NAME.
 * save and delete write with commit, which finishes the write before returning. get reads one
 * value or null, and getAll collects every String value. Each method checks ASMUtils.getInterface
 * under one key first and delegates to accessFunc when a handler is returned.
 */
package ctrip.business.pic.edit.imagesedit.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.Map;

public class CTMultipleImagesEditPersistenceUtil {
    private static final String SP_NAME = "sp_name_images_edit";

    public static void delete(String id) {
        if (ASMUtils.getInterface("592c896dc5758c6d2279acad51e9d38d", 4) != null) {
            ASMUtils.getInterface("592c896dc5758c6d2279acad51e9d38d", 4).accessFunc(4, new Object[]{id}, null);
        } else {
            getSharedPreferences().edit().remove(id).commit();
        }
    }

    public static String get(String id) {
        if (ASMUtils.getInterface("592c896dc5758c6d2279acad51e9d38d", 3) != null) {
            return (String) ASMUtils.getInterface("592c896dc5758c6d2279acad51e9d38d", 3).accessFunc(3, new Object[]{id}, null);
        }
        return getSharedPreferences().getString(id, null);
    }

    public static ArrayList<String> getAll() {
        if (ASMUtils.getInterface("592c896dc5758c6d2279acad51e9d38d", 5) != null) {
            return (ArrayList) ASMUtils.getInterface("592c896dc5758c6d2279acad51e9d38d", 5).accessFunc(5, new Object[0], null);
        }
        ArrayList<String> arrayList = new ArrayList<>();
        Map<String, ?> all = getSharedPreferences().getAll();
        if (all == null || all.size() <= 0) {
            return arrayList;
        }
        // Only entries whose key and value are both Strings are kept. Keys are dropped, so the
        // result holds values alone, in whatever order the map's key set yields.
        for (Object next : all.keySet()) {
            if ((next instanceof String) && (all.get(next) instanceof String)) {
                arrayList.add(String.valueOf(all.get(next)));
            }
        }
        return arrayList;
    }

    private static SharedPreferences getSharedPreferences() {
        if (ASMUtils.getInterface("592c896dc5758c6d2279acad51e9d38d", 1) != null) {
            return (SharedPreferences) ASMUtils.getInterface("592c896dc5758c6d2279acad51e9d38d", 1).accessFunc(1, new Object[0], null);
        }
        // Reads FoundationContextHolder.context on every call, so that context must be set before
        // any method here runs.
        return FoundationContextHolder.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void save(String id, String value) {
        if (ASMUtils.getInterface("592c896dc5758c6d2279acad51e9d38d", 2) != null) {
            ASMUtils.getInterface("592c896dc5758c6d2279acad51e9d38d", 2).accessFunc(2, new Object[]{id, value}, null);
            return;
        }
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(id, value);
        edit.commit();
    }
}
