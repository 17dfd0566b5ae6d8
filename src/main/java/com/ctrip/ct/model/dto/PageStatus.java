/*
 * Tracks a status per tag in a map: pageStart marks a tag as started, pageError turns a started
 * tag into an error, and pageFinish turns the stored status into a result code and forgets the
 * tag. Each method first hands the call to an ASMUtils dispatcher when one is registered for its
 * index, and then skips its own body.
 */
package com.ctrip.ct.model.dto;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;

public class PageStatus {

    public static final int PAGE_START = 100;
    public static final int PAGE_ERROR = 101;

    /**
     * Holds only tags that were started and not yet finished; values are PAGE_START or PAGE_ERROR.
     */
    private HashMap<String, Integer> pageInfo = new HashMap<>();

    public void pageStart(String tag) {
        if (ASMUtils.getInterface("9aaadc59bb9fc1f703c5b0cb543dbe21", 1) != null) {
            ASMUtils.getInterface("9aaadc59bb9fc1f703c5b0cb543dbe21", 1).accessFunc(1, new Object[]{tag}, this);
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        pageInfo.put(tag, PAGE_START);
    }

    public void pageError(String tag) {
        if (ASMUtils.getInterface("9aaadc59bb9fc1f703c5b0cb543dbe21", 2) != null) {
            ASMUtils.getInterface("9aaadc59bb9fc1f703c5b0cb543dbe21", 2).accessFunc(2, new Object[]{tag}, this);
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // A tag that was never started is ignored, so an error reported before pageStart leaves no
        // trace.
        if (pageInfo.containsKey(tag)) {
            int status = pageInfo.get(tag);
            if (status != PAGE_START) {
                return;
            }
            pageInfo.put(tag, PAGE_ERROR);
        }
    }

    /**
     * For example, pageStart("a"), pageError("a"), pageFinish("a") gives -1, and a second
     * pageFinish("a") gives PAGE_START (100) because the tag is gone.
     */
    public int pageFinish(String tag) {
        if (ASMUtils.getInterface("9aaadc59bb9fc1f703c5b0cb543dbe21", 3) != null) {
            return (int) ASMUtils.getInterface("9aaadc59bb9fc1f703c5b0cb543dbe21", 3).accessFunc(3, new Object[]{tag}, this);
        }
        if (TextUtils.isEmpty(tag)) {
            return PAGE_START;
        }
        int currentStatus = PAGE_START;
        Integer tempStatus = pageInfo.get(tag);
        if(tempStatus ==null){
            return PAGE_START;
        }
        currentStatus = tempStatus;
        int result = PAGE_START;
        switch (currentStatus) {
            case PAGE_START:
                result = 0;
                break;
            case PAGE_ERROR:
                result = -1;
                break;
            default:
                result = PAGE_START;
                break;

        }
        // Removing the tag means each start yields one result only.
        pageInfo.remove(tag);
        return result;
    }

}
