/*
 * Fires onSelect from a native view to its React Native JavaScript handler with an empty payload,
 * so the handler learns only which view raised it, through the tag. dispatch combines the tag, the
 * name and the map from serializeEventData in one emitter call. A registered ASMUtils entry for
 * this class's key and a method's index replaces that method's body and supplies its result.
 */
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class OnSelectEvent extends Event<OnSelectEvent>{

    public static final String EVENT_NAME = "onSelect";
    public OnSelectEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        if(ASMUtils.getInterface("5ee8427ecdfe83a77b69e95d92364869", 1)!=null) {       return (java.lang.String) ASMUtils.getInterface("5ee8427ecdfe83a77b69e95d92364869", 1).accessFunc(1, new Object[0], this);}
       return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if(ASMUtils.getInterface("5ee8427ecdfe83a77b69e95d92364869", 2)!=null) { ASMUtils.getInterface("5ee8427ecdfe83a77b69e95d92364869", 2).accessFunc(2, new Object[]{rctEventEmitter}, this); return;}
        rctEventEmitter.receiveEvent(getViewTag(),getEventName(),serializeEventData());
    }

    private WritableMap serializeEventData(){
        if(ASMUtils.getInterface("5ee8427ecdfe83a77b69e95d92364869", 3)!=null) {  return (com.facebook.react.bridge.WritableMap) ASMUtils.getInterface("5ee8427ecdfe83a77b69e95d92364869", 3).accessFunc(3, new Object[0], this);}
        // The map stays empty, so the event carries nothing beyond its name and target tag.
        WritableMap writableMap = Arguments.createMap();
        return writableMap;
    }
}
