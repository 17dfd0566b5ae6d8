package com.ctrip.ct.leoma;

import com.ctrip.ct.leoma.model.LeomaInteractionBean;

/**
 * Builds the bridge requests that native code sends to the Leoma handlers itself (e.g.
 * "AppNavigator.init_frame"), as a page would: handler name, call mode and data.
 */
public class LeomaHandlerGenerator {

    private static LeomaHandlerGenerator instance;

    public static synchronized LeomaHandlerGenerator getInstance() {
        if (instance == null) {
            instance = new LeomaHandlerGenerator();
        }
        return instance;
    }

    public LeomaInteractionBean generateLeomaHandler(String handler) {
        return generateLeomaHandler(handler, null);
    }

    /** A synchronous call, as native requests need no script callback. */
    public LeomaInteractionBean generateLeomaHandler(String handler, Object data) {
        return generateLeomaHandler(handler, LeomaInteractionBean.SyncJSCore, data);
    }

    public LeomaInteractionBean generateLeomaHandler(String handler, int interAction, Object data) {
        LeomaInteractionBean bean = new LeomaInteractionBean();
        bean.setHandler(handler);
        bean.setInterAction(interAction);
        bean.setData(data);
        return bean;
    }
}
