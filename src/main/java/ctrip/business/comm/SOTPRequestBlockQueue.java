/*
 * Holds SOTP requests back while a process-wide block flag is set, then sends them later through
 * SOTPClient. needBlock decides whether a request is held, putIntoBlockQueue parks it with its
 * callback, and swipeBlockQueue sends every parked request with the callback it was queued with
 * and then empties the list. The single instance comes from getInstance. Every public method first
 * asks ASMUtils for a dispatcher registered under this class key and method index; when one
 * exists, the call goes to its accessFunc and the body here is skipped.
 */
package ctrip.business.comm;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.BusinessRequestEntity;
import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SOTPRequestBlockQueue {
    /**
     * Copy-on-write list, so swipeBlockQueue iterates a snapshot while other threads may still add
     * items; entries keep insertion order and are sent in that order.
     */
    private List<RequestBlockItem> requestBlockItems = new CopyOnWriteArrayList();
    /**
     * Global switch read by needBlock; false by default, so nothing is parked until
     * setNeedBlock(true) is called.
     */
    private boolean needBlock = false;
    /**
     * Separate flag that is only stored and returned here; it does not affect needBlock or the
     * queue.
     */
    private boolean needBlockCid = false;

    /**
     * Lazy holder: the instance is created when InstanceHolder is first touched, and class
     * initialisation makes that happen once even under concurrent getInstance calls.
     */
    public static class InstanceHolder {
        public static final SOTPRequestBlockQueue instance = new SOTPRequestBlockQueue();

        private InstanceHolder() {
        }
    }

    public static SOTPRequestBlockQueue getInstance() {
        if (ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 1) != null) {
            return (SOTPRequestBlockQueue) ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 1).accessFunc(1, new Object[0], null);
        }
        return InstanceHolder.instance;
    }

    public void setNeedBlock(boolean needBlock) {
        if (ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 2) != null) {
            // The flag is passed to the dispatcher as a boxed Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 2).accessFunc(2, new Object[]{new Byte(needBlock ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.needBlock = needBlock;
        }
    }

    @ProguardKeep
    public static class RequestBlockItem {
        public final BusinessRequestEntity requestEntity;
        public final SOTPClient.SOTPCallback sotpCallback;

        public RequestBlockItem(BusinessRequestEntity businessRequestEntity, SOTPClient.SOTPCallback sotpCallback) {
            this.requestEntity = businessRequestEntity;
            this.sotpCallback = sotpCallback;
        }
    }

    /**
     * Returns the needBlock flag for every request except one whose HTTP service code equals
     * "18088" (compared ignoring case), which is never blocked. A null entity or empty code falls
     * through to the flag, so with the flag on a request with code "18090" returns true while
     * "18088" returns false.
     */
    public boolean needBlock(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 3).accessFunc(3, new Object[]{businessRequestEntity}, this)).booleanValue();
        } else if (businessRequestEntity == null || TextUtils.isEmpty(businessRequestEntity.getHttpServiceCode()) || !"18088".equalsIgnoreCase(businessRequestEntity.getHttpServiceCode())) {
            return this.needBlock;
        } else {
            return false;
        }
    }

    public boolean isNeedBlockCid() {
        if (ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 4).accessFunc(4, new Object[0], this)).booleanValue();
        }
        return this.needBlockCid;
    }

    public void setNeedBlockCid(boolean needBlockCid) {
        if (ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 5) != null) {
            ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 5).accessFunc(5, new Object[]{new Byte(needBlockCid ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.needBlockCid = needBlockCid;
        }
    }

    public void putIntoBlockQueue(BusinessRequestEntity businessRequestEntity, SOTPClient.SOTPCallback callback) {
        if (ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 6) != null) {
            ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 6).accessFunc(6, new Object[]{businessRequestEntity, callback}, this);
        } else if (needBlock(businessRequestEntity)) {
            this.requestBlockItems.add(new RequestBlockItem(businessRequestEntity, callback));
        }
    }

    public void swipeBlockQueue() {
        if (ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 7) != null) {
            ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Each parked request is sent through SOTPClient together with the callback captured when
        // it was queued.
        List<RequestBlockItem> sentItems = new ArrayList<>(this.requestBlockItems);
        for (RequestBlockItem requestBlockItem : sentItems) {
            SOTPClient.getInstance().sendSOTPRequest(requestBlockItem.requestEntity, requestBlockItem.sotpCallback);
        }
        // Only the sent items are removed, so a request parked meanwhile stays for the next swipe.
        this.requestBlockItems.removeAll(sentItems);
    }
}
