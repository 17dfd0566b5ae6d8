/*
 * Raises the JavaScript event named onPullDownToRefresh for a native view. The class name and the
 * event name differ, so JavaScript code must listen for the string held in EVENT_NAME. dispatch
 * forwards the view tag, that name and an empty map to the emitter. Each method first looks up an
 * ASMUtils replacement for this class's key and its own index. When one is found, the method
 * returns its result without running the body.
 */
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class OnStartRefreshingEvent extends Event<OnStartRefreshingEvent>{

    public static final String EVENT_NAME="onPullDownToRefresh";
    public OnStartRefreshingEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        if(ASMUtils.getInterface("027f47b9301a88c85fa8d2cf013f163a", 1)!=null) {       return (java.lang.String) ASMUtils.getInterface("027f47b9301a88c85fa8d2cf013f163a", 1).accessFunc(1, new Object[0], this);}
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if(ASMUtils.getInterface("027f47b9301a88c85fa8d2cf013f163a", 2)!=null) { ASMUtils.getInterface("027f47b9301a88c85fa8d2cf013f163a", 2).accessFunc(2, new Object[]{rctEventEmitter}, this); return;}
        rctEventEmitter.receiveEvent(getViewTag(),getEventName(),serializeEventData());
    }

    private WritableMap serializeEventData(){
        if(ASMUtils.getInterface("027f47b9301a88c85fa8d2cf013f163a", 3)!=null) {  return (com.facebook.react.bridge.WritableMap) ASMUtils.getInterface("027f47b9301a88c85fa8d2cf013f163a", 3).accessFunc(3, new Object[0], this);}
        // No fields are added, so the payload reaches JavaScript as an empty object.
        WritableMap writableMap = Arguments.createMap();
        return writableMap;
    }
}
