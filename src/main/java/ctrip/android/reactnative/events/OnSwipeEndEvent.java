/*
 * Sends onSwipeEnd from a native view to its React Native JavaScript handler with an empty
 * payload, like OnSwipeBeginEvent. The view tag set in the constructor picks the target, and
 * dispatch pairs it with the name and the map from serializeEventData. Each method defers to an
 * ASMUtils replacement for this class's key and its own index whenever one is registered.
 */
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class OnSwipeEndEvent extends Event<OnSwipeEndEvent> {
    public static final String EVENT_NAME = "onSwipeEnd";
    public OnSwipeEndEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        if(ASMUtils.getInterface("d96e2b43f9cb362386784f3bdf5fbcbc", 1)!=null) {      return (java.lang.String) ASMUtils.getInterface("d96e2b43f9cb362386784f3bdf5fbcbc", 1).accessFunc(1, new Object[0], this);}
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if(ASMUtils.getInterface("d96e2b43f9cb362386784f3bdf5fbcbc", 2)!=null) { ASMUtils.getInterface("d96e2b43f9cb362386784f3bdf5fbcbc", 2).accessFunc(2, new Object[]{rctEventEmitter}, this); return; }
        // serializeEventData goes through its own replacement check, so the payload can be swapped
        // independently of dispatch.
        rctEventEmitter.receiveEvent(getViewTag(),getEventName(),serializeEventData());
    }

    private WritableMap serializeEventData(){
        if(ASMUtils.getInterface("d96e2b43f9cb362386784f3bdf5fbcbc", 3)!=null) {  return (com.facebook.react.bridge.WritableMap) ASMUtils.getInterface("d96e2b43f9cb362386784f3bdf5fbcbc", 3).accessFunc(3, new Object[0], this);}
        WritableMap writableMap = Arguments.createMap();
        return writableMap;
    }
}
