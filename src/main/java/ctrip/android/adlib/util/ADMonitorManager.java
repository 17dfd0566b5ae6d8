/*
 * Sends ad tracking events. The trackingLink overloads fill in defaults and all lead to the
 * five-argument form, which logs the event and queues the work on the ADThreadUtils pool. One
 * lazily created ADMonitorTask is shared by every call: it picks the URLs, fills their
 * placeholders and sends the requests. filterLinkUrl reuses the same task only for
 * touch-coordinate substitution. Each method first asks ASMUtils.getInterface for a handler under
 * its own index; when one exists, the arguments go to accessFunc and the method's own body is
 * skipped.
 */
package ctrip.android.adlib.util;

import com.hotfix.patchdispatcher.ASMUtils;

public class ADMonitorManager{

    /**
     * Created on first use by filterLinkUrl or by the queued runnable, then reused. ADMonitorTask
     * has only constant fields, so one instance can serve every event.
     */
    private ADMonitorTask task = null;

    private ADMonitorManager(){};

    private static ADMonitorManager INSTANCE;

    /**
     * Creates the instance on the first call and returns that same object afterwards, unless an
     * ASMUtils handler supplies the result.
     */
    public static ADMonitorManager getInstance() {
        if (ASMUtils.getInterface("9917a261cc3065ed05883c9c6956788c", 1) != null) {
            return (ADMonitorManager) ASMUtils.getInterface("9917a261cc3065ed05883c9c6956788c", 1).accessFunc(1, new Object[0], null);
        }
        if(INSTANCE==null){
            INSTANCE = new ADMonitorManager();
        }
        return INSTANCE;
    }

    public void trackingLink(Object views,String butype,String event) {
        if (ASMUtils.getInterface("9917a261cc3065ed05883c9c6956788c", 2) != null) {
            ASMUtils.getInterface("9917a261cc3065ed05883c9c6956788c", 2).accessFunc(2, new Object[]{views, butype, event}, this);
            return;
        }
        // Show time 0 makes replaceUrl skip the show-time placeholders, and the tracking id
        // defaults to an empty string.
        trackingLink(views,butype,event,0,"");
    }

    public void trackingLink(Object views,String butype,String event,String trackingId){
        if (ASMUtils.getInterface("9917a261cc3065ed05883c9c6956788c", 3) != null) {
            ASMUtils.getInterface("9917a261cc3065ed05883c9c6956788c", 3).accessFunc(3, new Object[]{views, butype, event, trackingId}, this);
            return;
        }
        // A show time of 0 means a splash URL gets no show-time value; the exposure-type branch
        // can still run.
        trackingLink(views,butype,event,0,trackingId);
    }

    public void trackingLink(Object views,String butype,String event,double stay){
        if (ASMUtils.getInterface("9917a261cc3065ed05883c9c6956788c", 4) != null) {
            ASMUtils.getInterface("9917a261cc3065ed05883c9c6956788c", 4).accessFunc(4, new Object[]{views, butype, event, new Double(stay)}, this);
            return;
        }
        // The empty tracking id only survives for String or List input, because monitorAction
        // replaces it with the material model's trackingId.
        trackingLink(views,butype,event,stay,"");
    }
    /**
     * Fills __DOWN_X__, __DOWN_Y__, __UP_X__ and __UP_Y__ with x, y, x2 and y2. For example,
     * "p?dx=__DOWN_X__" with x=12 becomes "p?dx=12". Unlike trackingLink, this runs on the calling
     * thread and returns the result.
     */
    public String filterLinkUrl(String url,int x,int y,int x2,int y2){
        if (ASMUtils.getInterface("9917a261cc3065ed05883c9c6956788c", 6) != null) {
            return (String) ASMUtils.getInterface("9917a261cc3065ed05883c9c6956788c", 6).accessFunc(6, new Object[]{url, new Integer(x), new Integer(y), new Integer(x2), new Integer(y2)}, this);
        }
        if (task == null) {
            task = new ADMonitorTask();
        }
        return task.replaceClickUrl(url, x, y, x2, y2);
    }
    public static final String DETAIL = "detail";
    public static final String SHOW = "show";
    /**
     * The click event travels as the string "background", and ADMonitorTask compares it
     * case-insensitively.
     */
    public static final String CLICK = "background";
    public static final String SKIP = "pass";
    public static final String INSERT_CLOSE = "close";
    public static final String SPLASH = "splash";

    public static final String SCHEME_START = "awakenStart";
    public static final String SCHEME_FAILED = "awakenFailure";
    public static final String SCHEME_SUCCESS = "awakenSuccess";

    public static final String INSTALL_NO = "uninstalled";
    public static final String INSTALL_YES = "installed";
    public static final String INSTALL_COMPLETE = "installComplete";
    public static final String DOWNLOAD_OVER = "downloadEnd";
    public static final String DOWNLOAD_START = "downloadStart";



    public static final String AD_PV_AD = "102842";
    public static final String AD_PV_SUMA = "102839";
    public static final String AD_PV_CLICK = "102840";


    /**
     * 数据统计
     * @param event  show(展示),background(点击),pass(跳过),close(关闭)
     *               detail(点击查看详情)awakenStart(唤醒开始)awakenSuccess(唤醒成功)
     *               awakenFailure(唤醒失败)installComplete(安装完毕)installed(已安装)
     *               uninstalled(未安装)downloadEnd(下载完毕)downloadStart(下载开始)
     * @param showTime 浏览多少秒
     */
    public void trackingLink(final Object views, final String butype, final String event, final double showTime, final String trackingId){
        if (ASMUtils.getInterface("9917a261cc3065ed05883c9c6956788c", 5) != null) {
            ASMUtils.getInterface("9917a261cc3065ed05883c9c6956788c", 5).accessFunc(5, new Object[]{views, butype, event, new Double(showTime), trackingId}, this);
            return;
        }
        // Logged on the caller's thread before queuing. For example, butype "splash" with event
        // "show" logs "splashshow".
        AdLogUtil.d("ADMonitorManager",butype+event);
        // JSON parsing and network calls run on the pool, so this method returns at once and the
        // caller sees no result or error.
        ADThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("1236cbc9361afd6adfc9c90f9bce9f1c", 1) != null) {
                    ASMUtils.getInterface("1236cbc9361afd6adfc9c90f9bce9f1c", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // This null check runs on a pool thread, while filterLinkUrl makes the same check
                // on the caller's thread.
                if(task==null){
                    task = new ADMonitorTask();
                }
                task.monitorAction(views,butype,event,showTime,trackingId);
            }
        });
    }
}
