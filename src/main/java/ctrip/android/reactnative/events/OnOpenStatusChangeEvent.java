/*
 * Tells a React Native JavaScript handler, under onOpenStatusChange, whether a native view is
 * open. The flag is fixed at construction. dispatch hands the view tag, the name and a map holding
 * that flag to the emitter. Every method begins by asking ASMUtils for a replacement bound to this
 * class's key and its own index. When one is found, its result is used in place of the local body.
 */
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class OnOpenStatusChangeEvent extends Event<OnOpenStatusChangeEvent> {
    public static final String EVENT_NAME = "onOpenStatusChange";
    private boolean isOpen;
    public OnOpenStatusChangeEvent(int viewTag, boolean isOpen) {
        super(viewTag);
        this.isOpen = isOpen;
    }

    @Override
    public String getEventName() {
        if(ASMUtils.getInterface("ad97aa108fb736c704aec96de1b713e0", 1)!=null) {       return (java.lang.String) ASMUtils.getInterface("ad97aa108fb736c704aec96de1b713e0", 1).accessFunc(1, new Object[0], this);}

        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if(ASMUtils.getInterface("ad97aa108fb736c704aec96de1b713e0", 2)!=null) { ASMUtils.getInterface("ad97aa108fb736c704aec96de1b713e0", 2).accessFunc(2, new Object[]{rctEventEmitter}, this); return;}

        rctEventEmitter.receiveEvent(getViewTag(),getEventName(),serializeEventData());
    }

    private WritableMap serializeEventData(){
        if(ASMUtils.getInterface("ad97aa108fb736c704aec96de1b713e0", 3)!=null) {  return (com.facebook.react.bridge.WritableMap) ASMUtils.getInterface("ad97aa108fb736c704aec96de1b713e0", 3).accessFunc(3, new Object[0], this);}

        WritableMap eventData = Arguments.createMap();
        // Sent as a JavaScript boolean under isOpen, true or false exactly as passed to the
        // constructor.
        eventData.putBoolean("isOpen", isOpen);
        return eventData;
    }
}
