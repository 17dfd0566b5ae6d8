/*
 * A mutable holder that processData fills with one bridge request: the handler name, the
 * interaction mode, the converted payload and the raw source map. callNativeMethod then reads it
 * back to build the native dispatch and its log. Every accessor first checks for an ASMUtils
 * dispatcher and delegates to it when one is present.
 */
package com.ctrip.ct.model.crn;

import com.facebook.react.bridge.ReadableMap;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

public class RNInterActionBean {

    /**
     * Routed through LeomaHandlerGenerator to choose the native handler, and also checked for
     * "NativeStorage" to decide whether a sync call is logged.
     */
    private String handler;

    /**
     * Holds 1 when the source map has no "InterAction" key.
     */
    private int interAction;

    /**
     * Holds a String, an ArrayList, a Boolean, a Double, or null when the payload was missing,
     * unsupported or failed to parse.
     */
    private Object data;

    /**
     * The untouched request map, serialized later as the log's raw data.
     */
    private ReadableMap source;

    public String getHandler() {
        IChangeDispatcher redirector = ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd",3);
        if(null != redirector){
            return (String) redirector.accessFunc(3, new Object[]{}, this);
        }
        return handler;
    }

    public void setHandler(String handler) {
        IChangeDispatcher redirector = ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd",4);
        if(null != redirector){
            redirector.accessFunc(4, new Object[]{handler}, this);
            return;
        }
        this.handler = handler;
    }

    public int getInterAction() {
        IChangeDispatcher redirector = ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd",1);
        if(null != redirector){
            // The cast unboxes the dispatcher's result, so a null result would throw
            // NullPointerException.
            return (int) redirector.accessFunc(1, new Object[]{}, this);
        }
        return interAction;
    }

    public void setInterAction(int interAction) {
        IChangeDispatcher redirector = ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd",2);
        if(null != redirector){
            // The int is boxed into an Integer so it fits the Object array passed to the
            // dispatcher.
            redirector.accessFunc(2, new Object[]{interAction}, this);
            return;
        }
        this.interAction = interAction;
    }

    public Object getData() {
        IChangeDispatcher redirector = ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd",5);
        if(null != redirector){
            return redirector.accessFunc(5, new Object[]{}, this);
        }
        return data;
    }

    public void setData(Object data) {
        IChangeDispatcher redirector = ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd",6);
        if(null != redirector){
            redirector.accessFunc(6, new Object[]{data}, this);
            return;
        }
        this.data = data;
    }

    public ReadableMap getSource() {
        IChangeDispatcher redirector = ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd",7);
        if(null != redirector){
            return (ReadableMap) redirector.accessFunc(7, new Object[]{}, this);
        }
        return source;
    }

    public void setSource(ReadableMap source) {
        IChangeDispatcher redirector = ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd",8);
        if(null != redirector){
            redirector.accessFunc(8, new Object[]{source}, this);
            // The map reference is stored rather than copied, so the bean reads whatever that map
            // holds.
            return;
        }this.source = source;
    }
}
