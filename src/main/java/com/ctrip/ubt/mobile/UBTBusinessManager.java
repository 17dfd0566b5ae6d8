/*
 * Acts as a process-wide hub that stores callbacks registered by the host app and forwards UBT
 * events to them. Setters store single listeners, a copy-on-write list holds any number of
 * page-view listeners, and the trigger methods read those fields and call whichever are set. Every
 * method except setPageViewListener first asks ASMUtils.getInterface for a handler keyed by a
 * fixed string and a per-method index. If a handler exists, the call and its arguments go to its
 * accessFunc and the local body is skipped. A trigger whose listener is unset does nothing, so
 * listeners must be registered before the matching trigger runs.
 */
package com.ctrip.ubt.mobile;

import com.ctrip.ubt.mobile.metric.LoadTimeMetric;
import com.ctrip.ubt.mobile.metric.worm.ClientIPModel;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("unused")
public class UBTBusinessManager {
    private static final String tag = "UBTBusinessManager";
    private IUBTExtraDataListener sensorCheckListener;
    private IUBTExtraDataListener clickActionListener;
    private IUBTExtraKeyDataListener pageViewListener;
    /**
     * Listeners sit in a CopyOnWriteArrayList so triggerPageViewAction iterates a snapshot while
     * other threads add or remove entries without ConcurrentModificationException.
     * addPageViewChangeListener never adds null entries.
     */
    private List<IUBTExtraKeyDataListener> iPageViewChangeListenerLists = new CopyOnWriteArrayList<>();
    private IUBTClientIPDataListener clientIPDataListener;
    private IUBTUsageStatisticsCallBack usageStatisticsCallBack;

    public interface IUBTExtraDataListener {
        void onResult(Map<String, String> data);
    }

    public interface IUBTClientIPDataListener {
        void onResult(List<ClientIPModel> data);
    }

    public interface IUBTExtraKeyDataListener {
        void onResult(String key, Map<String, String> data);
    }

    public interface IUBTUsageStatisticsCallBack{
        void pageChangeTrigger(String pageName, Map<String, String> params);

        void appUsageDuration();
    }

    /**
     * INSTANCE is built when the JVM first initialises this holder, which happens on first use in
     * getInstance. Class initialisation is thread-safe, so exactly one instance exists without
     * locking.
     */
    public static class UBTBusinessManagerHolder {
        private final static UBTBusinessManager INSTANCE = new UBTBusinessManager();

        private UBTBusinessManagerHolder() {

        }
    }

    public static UBTBusinessManager getInstance() {
        // The index passed to getInterface and accessFunc is the same within each method, running
        // from 1 here to 12 in triggerClientIPChangeAction. A non-null handler replaces the whole
        // body, including the null checks that follow.
        if (ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 1) != null) {
            return (UBTBusinessManager) ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 1).accessFunc(1, new Object[0], null);
        }

        return UBTBusinessManagerHolder.INSTANCE;
    }


    /**
     * 新增page_view更改listener
     */
    public void addPageViewChangeListener(IUBTExtraKeyDataListener tmpLister) {
        if (ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 4) != null) {
            ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 4).accessFunc(4, new Object[]{tmpLister}, this);
            return;
        }

        // Ignoring null keeps the list free of null entries, though the dispatch loop still checks
        // for them.
        if (tmpLister == null) {
            return;
        }

        // Duplicates are allowed: adding the same listener twice makes it receive each page-view
        // event twice.
        iPageViewChangeListenerLists.add(tmpLister);
    }

    /**
     * Get persist vid
     *
     * @return persist vid
     */
    public String getUBTPersistVid() {
        if (ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 8) != null) {
            return (String) ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 8).accessFunc(8, new Object[0], this);
        }

        // Delegates to the LoadTimeMetric singleton; this class keeps no vid of its own.
        return LoadTimeMetric.getInstance().getPersistVid();
    }


    /**
     * 移除page_view更改listener
     */
    public void removePageViewChangeListener(IUBTExtraKeyDataListener tmpLister) {
        if (ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 5) != null) {
            ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 5).accessFunc(5, new Object[]{tmpLister}, this);
            return;
        }

        if (tmpLister == null) {
            return;
        }

        // remove matches by equals and drops only the first occurrence, so a listener added twice
        // needs two removals before it stops being called.
        iPageViewChangeListenerLists.remove(tmpLister);
    }


    /**
     * 设置点击事件触发的功能
     */
    public void setClickActionListener(IUBTExtraDataListener clickActionListener) {
        if (ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 3) != null) {
            ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 3).accessFunc(3, new Object[]{clickActionListener}, this);
            return;
        }

        // Passing null clears the listener, which turns triggerClickActionData into a no-op.
        this.clickActionListener = clickActionListener;
    }

    /**
     * set clientIPDataListener
     */
    public void setClientIPDataListener(IUBTClientIPDataListener tmpClientIPDataListener) {
        if (ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 6) != null) {
            ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 6).accessFunc(6, new Object[]{tmpClientIPDataListener}, this);
            return;
        }

        this.clientIPDataListener = tmpClientIPDataListener;
    }

    @Deprecated
    public void setPageViewListener(IUBTExtraKeyDataListener pageViewListener) {
        // Unlike the other setters, this one writes the field directly with no getInterface check.
        // triggerPageViewAction still calls the stored listener before the list.
        this.pageViewListener = pageViewListener;
    }


    /**
     * 设置sensorCheck触发的功能
     */
    public void setSensorCheckListener(IUBTExtraDataListener sensorCheckListener) {
        if (ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 2) != null) {
            ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 2).accessFunc(2, new Object[]{sensorCheckListener}, this);
            return;
        }

        this.sensorCheckListener = sensorCheckListener;
    }

    /**
     * 设置usageStatisticsCallBack
     */
    public void setUsageStatisticsCallBack(IUBTUsageStatisticsCallBack usageStatisticsCallBack) {
        if (ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 7) != null) {
            ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 7).accessFunc(7, new Object[]{usageStatisticsCallBack}, this);
            return;
        }

        this.usageStatisticsCallBack = usageStatisticsCallBack;
    }

    public void triggerSensorCheck(Map<String, String> params) {
        if (ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 9) != null) {
            ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 9).accessFunc(9, new Object[]{params}, this);
            return;
        }

        if (sensorCheckListener != null) {
            sensorCheckListener.onResult(params);
        }
    }

    public void triggerClickActionData(Map<String, String> params) {
        if (ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 10) != null) {
            ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 10).accessFunc(10, new Object[]{params}, this);
            return;
        }

        if (clickActionListener != null) {
            clickActionListener.onResult(params);
        }
    }


    /**
     * 触发listener更新page_view
     */
    public void triggerPageViewAction(String pageCode, Map<String, String> params) {
        if (ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 11) != null) {
            ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 11).accessFunc(11, new Object[]{pageCode, params}, this);
            return;
        }


        // Order of dispatch is the single pageViewListener, then every listener in the list, then
        // usageStatisticsCallBack, all receiving the same pageCode and params.
        if (pageViewListener != null) {
            pageViewListener.onResult(pageCode, params);
        }


        if (iPageViewChangeListenerLists != null && !iPageViewChangeListenerLists.isEmpty()) {
            // The try wraps the whole loop. If the second of three listeners throws, the third is
            // skipped for this event and the exception is logged. usageStatisticsCallBack still
            // runs. Exceptions from pageViewListener or usageStatisticsCallBack are not caught
            // here.
            try {
                for (IUBTExtraKeyDataListener iPageViewChangeListenerList : iPageViewChangeListenerLists) {
                    if (iPageViewChangeListenerList != null) {
                        iPageViewChangeListenerList.onResult(pageCode, params);
                    }
                }
            } catch (Exception e) {
                LogCatUtil.e(tag, "iPageViewChangeListenerLists exception", e);
            }

        }

        if (usageStatisticsCallBack != null) {
            // Only pageChangeTrigger is invoked from this class; appUsageDuration is never called
            // here.
            usageStatisticsCallBack.pageChangeTrigger(pageCode, params);

        }

    }

    public void triggerClientIPChangeAction(List<ClientIPModel> clientIPModels) {
        if (ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 12) != null) {
            ASMUtils.getInterface("8cbe4f222fb8a3fb415894ae819f3c46", 12).accessFunc(12, new Object[]{clientIPModels}, this);
            return;
        }

        if (clientIPDataListener != null) {
            // The list is handed over as received, without copying, so the listener sees later
            // changes the caller makes to it.
            clientIPDataListener.onResult(clientIPModels);
        }
    }
}
