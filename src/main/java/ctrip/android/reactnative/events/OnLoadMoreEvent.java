/*
 * Signals onLoadMore from a native view to its React Native JavaScript handler without any data.
 * dispatch passes the view's tag, the name and an empty map to the emitter, because receiveEvent
 * takes a payload argument. Each method first checks ASMUtils for a replacement registered under
 * this class's key and the method's index. When one is present, the method returns that result
 * instead.
 */
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class OnLoadMoreEvent extends Event<OnLoadMoreEvent> {

    public static final String EVENT_NAME = "onLoadMore";

    public OnLoadMoreEvent(int viewTag) {
        super(viewTag);
    }


    @Override
    public String getEventName() {
        if(ASMUtils.getInterface("547d23ba81ff0ddbb1eaee28bb9b289b", 1)!=null) {      return (java.lang.String) ASMUtils.getInterface("547d23ba81ff0ddbb1eaee28bb9b289b", 1).accessFunc(1, new Object[0], this);}
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if(ASMUtils.getInterface("547d23ba81ff0ddbb1eaee28bb9b289b", 2)!=null) { ASMUtils.getInterface("547d23ba81ff0ddbb1eaee28bb9b289b", 2).accessFunc(2, new Object[]{rctEventEmitter}, this); return; }
        rctEventEmitter.receiveEvent(getViewTag(),getEventName(),serializeEventData());
    }

    private WritableMap serializeEventData(){
        if(ASMUtils.getInterface("547d23ba81ff0ddbb1eaee28bb9b289b", 3)!=null) {  return (com.facebook.react.bridge.WritableMap) ASMUtils.getInterface("547d23ba81ff0ddbb1eaee28bb9b289b", 3).accessFunc(3, new Object[0], this);}
        // A new map is built on every call, so each dispatch sends its own empty object.
        WritableMap writableMap = Arguments.createMap();
        return writableMap;
    }
}
