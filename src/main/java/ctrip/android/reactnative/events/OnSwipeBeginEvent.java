/*
 * Sends onSwipeBegin from a native view to its React Native JavaScript handler with no data.
 * dispatch gives the emitter the view tag, the name and an empty map built fresh on each call.
 * Before running its own body, every method checks ASMUtils for a replacement keyed by this
 * class's string and the method's index. When one is registered, the method returns that result.
 */
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class OnSwipeBeginEvent extends Event<OnSwipeBeginEvent>{

    public static final String EVENT_NAME = "onSwipeBegin";
    public OnSwipeBeginEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        if(ASMUtils.getInterface("6221bd9501b454d34a2fdf4325e75ed2", 1)!=null) {      return (java.lang.String) ASMUtils.getInterface("6221bd9501b454d34a2fdf4325e75ed2", 1).accessFunc(1, new Object[0], this);}
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // The name passed on comes from getEventName, so a replacement registered for index 1 also
        // changes what dispatch sends.
        if(ASMUtils.getInterface("6221bd9501b454d34a2fdf4325e75ed2", 2)!=null) { ASMUtils.getInterface("6221bd9501b454d34a2fdf4325e75ed2", 2).accessFunc(2, new Object[]{rctEventEmitter}, this); return; }
        rctEventEmitter.receiveEvent(getViewTag(),getEventName(),serializeEventData());
    }

    private WritableMap serializeEventData(){
        if(ASMUtils.getInterface("6221bd9501b454d34a2fdf4325e75ed2", 3)!=null) {  return (com.facebook.react.bridge.WritableMap) ASMUtils.getInterface("6221bd9501b454d34a2fdf4325e75ed2", 3).accessFunc(3, new Object[0], this);}
        WritableMap writableMap = Arguments.createMap();
        return writableMap;
    }
}
