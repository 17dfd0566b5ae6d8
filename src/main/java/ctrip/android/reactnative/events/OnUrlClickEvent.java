/*
 * Passes a clicked URL string from a native view to its React Native JavaScript handler as
 * onUrlClick. The URL is captured in the constructor and read only when serializeEventData builds
 * the payload. dispatch then hands the view tag, the name and that map to the emitter. Each method
 * first checks ASMUtils for a replacement registered for this class's key and its own index. If
 * one is registered, the method returns that result instead of running locally.
 */
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class OnUrlClickEvent extends Event<OnUrlClickEvent> {
    public static final String EVENT_NAME = "onUrlClick";
    private String url;
    public OnUrlClickEvent(int viewTag, String url) {
        super(viewTag);
        this.url = url;
    }

    @Override
    public String getEventName() {
        if(ASMUtils.getInterface("e80bf04d5396eface400e0ea73f41424", 1)!=null) {       return (java.lang.String) ASMUtils.getInterface("e80bf04d5396eface400e0ea73f41424", 1).accessFunc(1, new Object[0], this);}

        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if(ASMUtils.getInterface("e80bf04d5396eface400e0ea73f41424", 2)!=null) { ASMUtils.getInterface("e80bf04d5396eface400e0ea73f41424", 2).accessFunc(2, new Object[]{rctEventEmitter}, this); return;}

        rctEventEmitter.receiveEvent(getViewTag(),getEventName(),serializeEventData());
    }

    private WritableMap serializeEventData(){
        if(ASMUtils.getInterface("e80bf04d5396eface400e0ea73f41424", 3)!=null) {  return (com.facebook.react.bridge.WritableMap) ASMUtils.getInterface("e80bf04d5396eface400e0ea73f41424", 3).accessFunc(3, new Object[0], this);}

        WritableMap eventData = Arguments.createMap();
        // The string is stored as given, with no trimming or checking before it reaches
        // JavaScript.
        eventData.putString("url", url);
        return eventData;
    }
}
