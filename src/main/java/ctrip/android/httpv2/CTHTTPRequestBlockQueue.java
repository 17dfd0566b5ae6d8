/*
 * Holds back HTTP requests while a shared flag is on and later replays them through CTHTTPClient.
 * Callers turn the flag on with setNeedBlock. Each request then goes to putIntoBlockQueue, which
 * stores it with its callback only when needBlock says so. swipeBlockQueue later sends every
 * stored item and removes the sent ones from the list. Every method first asks ASMUtils for a
 * registered replacement; when one exists, the call is delegated to it and the body below is
 * skipped.
 */
package ctrip.android.httpv2;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CTHTTPRequestBlockQueue {
    /**
     * A copy-on-write list lets swipeBlockQueue iterate over a snapshot while other threads keep
     * adding items.
     */
    private List<RequestBlockItem> requestBlockItems = new CopyOnWriteArrayList<>();
    /**
     * Defaults to false, so nothing is held until setNeedBlock(true) is called.
     */
    private boolean needBlock = false;

    /**
     * Returns a new list on every call. needBlock matches against it with List.contains, so a
     * request URL must equal an entry exactly to bypass blocking.
     */
    private List<String> getDefaultBlockWhiteList() {
        if (ASMUtils.getInterface("6be6ad103e2b35f818f8b31f73ee42e1", 2) != null) {
            return (List) ASMUtils.getInterface("6be6ad103e2b35f818f8b31f73ee42e1", 2).accessFunc(2, new Object[0], this);
        }
        List<String> list = new ArrayList<>();
        list.add("18088/GetAppConfig.json");
        return list;
    }

    public static class InstanceHolder {
        public static final CTHTTPRequestBlockQueue instance = new CTHTTPRequestBlockQueue();

        private InstanceHolder() {
        }
    }

    public static CTHTTPRequestBlockQueue getInstance() {
        if (ASMUtils.getInterface("6be6ad103e2b35f818f8b31f73ee42e1", 1) != null) {
            return (CTHTTPRequestBlockQueue) ASMUtils.getInterface("6be6ad103e2b35f818f8b31f73ee42e1", 1).accessFunc(1, new Object[0], null);
        }
        return InstanceHolder.instance;
    }

    public boolean needBlock(CTHTTPRequest request) {
        if (ASMUtils.getInterface("6be6ad103e2b35f818f8b31f73ee42e1", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("6be6ad103e2b35f818f8b31f73ee42e1", 4).accessFunc(4, new Object[]{request}, this)).booleanValue();
        }
        // A null request or an empty URL can't be checked against the whitelist, so it simply
        // follows the global flag.
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            return needBlock;
        }
        List<String> defaultWhiteList = getDefaultBlockWhiteList();
        // A whitelisted URL is never held, even while blocking is on.
        if (defaultWhiteList != null && defaultWhiteList.size() > 0 && defaultWhiteList.contains(request.getUrl())) {
            return false;
        }
        return needBlock;
    }

    public void putIntoBlockQueue(CTHTTPRequest request, CTHTTPCallback callback) {
        if (ASMUtils.getInterface("6be6ad103e2b35f818f8b31f73ee42e1", 5) != null) {
            ASMUtils.getInterface("6be6ad103e2b35f818f8b31f73ee42e1", 5).accessFunc(5, new Object[]{request, callback}, this);
            return;
        }
        // When needBlock is false, nothing is stored and nothing is sent here.
        if (needBlock(request)) {
            requestBlockItems.add(new RequestBlockItem(request, callback));
        }
    }

    public void setNeedBlock(boolean needBlock) {
        if (ASMUtils.getInterface("6be6ad103e2b35f818f8b31f73ee42e1", 3) != null) {
            ASMUtils.getInterface("6be6ad103e2b35f818f8b31f73ee42e1", 3).accessFunc(3, new Object[]{new Byte(needBlock ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.needBlock = needBlock;
    }

    /**
     * Sends the held items in insertion order, then removes them from the list. It does not reset needBlock,
     * so turning blocking off is a separate setNeedBlock(false) call.
     */
    public void swipeBlockQueue() {
        if (ASMUtils.getInterface("6be6ad103e2b35f818f8b31f73ee42e1", 6) != null) {
            ASMUtils.getInterface("6be6ad103e2b35f818f8b31f73ee42e1", 6).accessFunc(6, new Object[0], this);
            return;
        }
        List<RequestBlockItem> sentItems = new ArrayList<>(requestBlockItems);
        for (RequestBlockItem blockItem : sentItems) {
            CTHTTPClient.getInstance().sendRequest(blockItem.request, blockItem.callback);
        }
        requestBlockItems.removeAll(sentItems);
    }

    /**
     * Pairs a held request with the callback that will receive its eventual result.
     */
    @ProguardKeep
    public static class RequestBlockItem {
        public CTHTTPCallback callback;
        public CTHTTPRequest request;

        public RequestBlockItem(CTHTTPRequest request, CTHTTPCallback callback) {
            this.request = request;
            this.callback = callback;
        }
    }
}
