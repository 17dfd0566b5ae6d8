/*
 * Carries one long value from a native view to its React Native JavaScript handler as
 * onDateChange. The view creates the event with its React tag. When the dispatcher calls dispatch,
 * the name and a freshly built payload map go to the emitter together. Each method first asks
 * ASMUtils for a replacement keyed by this class's string and the method's index. If one exists,
 * the method returns that result instead of running its own body.
 */
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class OnDateChangeEvent extends Event<OnDateChangeEvent> {
    public static final String EVENT_NAME = "onDateChange";
    private long date;
    public OnDateChangeEvent(int viewTag, long date) {
        super(viewTag);
        this.date = date;
    }

    @Override
    public String getEventName() {
        if(ASMUtils.getInterface("8d9faf77cc24db7e5e0ad20b06a526a9", 1)!=null) {      return (java.lang.String) ASMUtils.getInterface("8d9faf77cc24db7e5e0ad20b06a526a9", 1).accessFunc(1, new Object[0], this);}

        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if(ASMUtils.getInterface("8d9faf77cc24db7e5e0ad20b06a526a9", 2)!=null) { ASMUtils.getInterface("8d9faf77cc24db7e5e0ad20b06a526a9", 2).accessFunc(2, new Object[]{rctEventEmitter}, this); return;}

        rctEventEmitter.receiveEvent(getViewTag(),getEventName(),serializeEventData());
    }

    private WritableMap serializeEventData(){
        if(ASMUtils.getInterface("8d9faf77cc24db7e5e0ad20b06a526a9", 3)!=null) {  return (com.facebook.react.bridge.WritableMap) ASMUtils.getInterface("8d9faf77cc24db7e5e0ad20b06a526a9", 3).accessFunc(3, new Object[0], this);}

        WritableMap eventData = Arguments.createMap();
        // The long reaches JavaScript as a double, which stays exact only while its magnitude is
        // within 2^53.
        eventData.putDouble("date", date);
        return eventData;
    }
}
