/*
 * Reports a tapped image's URL from a native view to its React Native JavaScript handler as
 * onImgClick. dispatch sends the view tag, the name from getEventName and the map built by
 * serializeEventData to the emitter. In every method, a non-null ASMUtils entry for this class's
 * key and the method's index takes over the call and supplies its result. The code below runs only
 * when no such entry is registered.
 */
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class OnImageClickEvent extends Event<OnImageClickEvent> {
    public static final String EVENT_NAME = "onImgClick";
    private String imgeUrl;
    public OnImageClickEvent(int viewTag,String imgeUrl) {
        super(viewTag);
        this.imgeUrl = imgeUrl;
    }

    @Override
    public String getEventName() {
        if(ASMUtils.getInterface("cedbd6dafacec418b6c8d134e2fc182e", 1)!=null) {       return (java.lang.String) ASMUtils.getInterface("cedbd6dafacec418b6c8d134e2fc182e", 1).accessFunc(1, new Object[0], this);}

        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if(ASMUtils.getInterface("cedbd6dafacec418b6c8d134e2fc182e", 2)!=null) { ASMUtils.getInterface("cedbd6dafacec418b6c8d134e2fc182e", 2).accessFunc(2, new Object[]{rctEventEmitter}, this); return;}

        rctEventEmitter.receiveEvent(getViewTag(),getEventName(),serializeEventData());
    }

    private WritableMap serializeEventData(){
        if(ASMUtils.getInterface("cedbd6dafacec418b6c8d134e2fc182e", 3)!=null) {  return (com.facebook.react.bridge.WritableMap) ASMUtils.getInterface("cedbd6dafacec418b6c8d134e2fc182e", 3).accessFunc(3, new Object[0], this);}

        WritableMap eventData = Arguments.createMap();
        // JavaScript reads this under the key imageUrl, not under the field's spelling imgeUrl.
        eventData.putString("imageUrl", imgeUrl);
        return eventData;
    }
}
