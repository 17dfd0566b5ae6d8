/*
 * Reports a native view's measured text size to its React Native JavaScript handler as
 * onTextLayout. Width and height arrive as integer pixels and are stored as floats. They are
 * divided by the screen density only when the payload is built, so that step needs the application
 * from FoundationContextHolder. dispatch sends the view tag, the name and that map to the emitter.
 * Each method first yields to an ASMUtils replacement for this class's key and its index.
 */
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class OnTextLayoutEvent extends Event<OnTextLayoutEvent> {
    public static final String EVENT_NAME = "onTextLayout";
    private float width;
    private float height;
    public OnTextLayoutEvent(int viewTag, int width, int height) {
        super(viewTag);
        this.width=width;
        this.height = height;
    }

    @Override
    public String getEventName() {
        if(ASMUtils.getInterface("3b42a10e80b295f9c2b146dd3adf8363", 1)!=null) {       return (java.lang.String) ASMUtils.getInterface("3b42a10e80b295f9c2b146dd3adf8363", 1).accessFunc(1, new Object[0], this);}

        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if(ASMUtils.getInterface("3b42a10e80b295f9c2b146dd3adf8363", 2)!=null) { ASMUtils.getInterface("3b42a10e80b295f9c2b146dd3adf8363", 2).accessFunc(2, new Object[]{rctEventEmitter}, this); return;}

        rctEventEmitter.receiveEvent(getViewTag(),getEventName(),serializeEventData());
    }

    private WritableMap serializeEventData(){
        if(ASMUtils.getInterface("3b42a10e80b295f9c2b146dd3adf8363", 3)!=null) {  return (com.facebook.react.bridge.WritableMap) ASMUtils.getInterface("3b42a10e80b295f9c2b146dd3adf8363", 3).accessFunc(3, new Object[0], this);}
        WritableMap eventData = Arguments.createMap();
        // pixel sizes are reported to JS in density-independent units
        float density = FoundationContextHolder.getApplication().getResources().getDisplayMetrics().density;
        // For example, 300 by 150 pixels at density 3.0 gives 100.0 by 50.0, while a density of
        // 2.625 turns 300 into about 114.29.
        eventData.putDouble("width", this.width/density);
        eventData.putDouble("height", this.height/density);
        return eventData;
    }
}
