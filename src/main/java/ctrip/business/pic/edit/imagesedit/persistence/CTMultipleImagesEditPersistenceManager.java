/*
 * Stores EditSaveImageInfo records as fastjson strings through
 * CTMultipleImagesEditPersistenceUtil, keyed by each record's id, and turns them back into objects
 * on read. save serializes and writes, while get and getAll parse what is stored. delete drops the
 * stored entry, then removes the record's two image files on a background thread. Every method
 * first checks ASMUtils.getInterface under one key and delegates to accessFunc when a handler is
 * returned.
 */
package ctrip.business.pic.edit.imagesedit.persistence;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;

@ProguardKeep
public class CTMultipleImagesEditPersistenceManager {

    public static void delete(final String id) {
        if (ASMUtils.getInterface("35d6e10eddf07dee410606e510e02ae9", 3) != null) {
            ASMUtils.getInterface("35d6e10eddf07dee410606e510e02ae9", 3).accessFunc(3, new Object[]{id}, null);
            return;
        }
        // read the entry before removing it so its image files can still be deleted
        final EditSaveImageInfo saved = jsonString2Object(CTMultipleImagesEditPersistenceUtil.get(id));
        CTMultipleImagesEditPersistenceUtil.delete(id);
        // Only the preference entry is removed synchronously. The file deletions run later off the
        // calling thread, using the record captured before removal, so the files may still exist
        // when delete returns.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("c3568dc86d1ee242887ed95849a7c16c", 1) != null) {
                    ASMUtils.getInterface("c3568dc86d1ee242887ed95849a7c16c", 1).accessFunc(1, new Object[0], this);
                } else if (saved != null) {
                    FileUtil.delFile(saved.syntheticImagePath);
                    FileUtil.delFile(saved.imagePath);
                }
            }
        });
    }

    public static EditSaveImageInfo get(String id) {
        if (ASMUtils.getInterface("35d6e10eddf07dee410606e510e02ae9", 2) != null) {
            return (EditSaveImageInfo) ASMUtils.getInterface("35d6e10eddf07dee410606e510e02ae9", 2).accessFunc(2, new Object[]{id}, null);
        }
        return jsonString2Object(CTMultipleImagesEditPersistenceUtil.get(id));
    }

    public static ArrayList<EditSaveImageInfo> getAll() {
        if (ASMUtils.getInterface("35d6e10eddf07dee410606e510e02ae9", 4) != null) {
            return (ArrayList) ASMUtils.getInterface("35d6e10eddf07dee410606e510e02ae9", 4).accessFunc(4, new Object[0], null);
        }
        ArrayList<String> allStrings = CTMultipleImagesEditPersistenceUtil.getAll();
        ArrayList<EditSaveImageInfo> arrayList = new ArrayList<>();
        // One element is added per stored string, so a string that fails to parse becomes a null
        // element rather than being skipped. The list is empty when nothing is stored.
        Iterator<String> it = allStrings.iterator();
        while (it.hasNext()) {
            arrayList.add(jsonString2Object(it.next()));
        }
        return arrayList;
    }

    private static EditSaveImageInfo jsonString2Object(String json) {
        if (ASMUtils.getInterface("35d6e10eddf07dee410606e510e02ae9", 5) != null) {
            return (EditSaveImageInfo) ASMUtils.getInterface("35d6e10eddf07dee410606e510e02ae9", 5).accessFunc(5, new Object[]{json}, null);
        }
        // Any exception thrown while parsing is printed and turned into a null result, so callers
        // of get and getAll must handle null.
        try {
            return JSON.parseObject(json, EditSaveImageInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String object2JsonString(EditSaveImageInfo editSaveImageInfo) {
        if (ASMUtils.getInterface("35d6e10eddf07dee410606e510e02ae9", 6) != null) {
            return (String) ASMUtils.getInterface("35d6e10eddf07dee410606e510e02ae9", 6).accessFunc(6, new Object[]{editSaveImageInfo}, null);
        }
        String json = null;
        try {
            json = JSON.toJSONString(editSaveImageInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(json)) {
        }
        return json;
    }

    public static void save(EditSaveImageInfo editSaveImageInfo) {
        if (ASMUtils.getInterface("35d6e10eddf07dee410606e510e02ae9", 1) != null) {
            ASMUtils.getInterface("35d6e10eddf07dee410606e510e02ae9", 1).accessFunc(1, new Object[]{editSaveImageInfo}, null);
            return;
        }
        // The record's id becomes the preference key, so saving a second record with the same id
        // replaces the first.
        CTMultipleImagesEditPersistenceUtil.save(editSaveImageInfo.id, object2JsonString(editSaveImageInfo));
    }
}
