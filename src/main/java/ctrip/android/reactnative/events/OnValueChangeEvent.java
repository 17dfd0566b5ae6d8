/*
 * Notifies a React Native JavaScript handler, as onValueChange, of an integer position from a
 * native view. The position is final and fixed at construction. dispatch sends the view tag, the
 * name and a one-entry map to the emitter. Each method starts by asking ASMUtils for a replacement
 * keyed by this class's string and the method's index. When one is registered, the method returns
 * its result in place of the body.
 */
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class OnValueChangeEvent extends Event<OnValueChangeEvent> {
    public static final String EVENT_NAME ="onValueChange";
    private final int mPosition;

    public OnValueChangeEvent(int viewTag, int position) {
        super(viewTag);
        this.mPosition = position;
    }

    @Override
    public String getEventName() {
        if(ASMUtils.getInterface("dd7eca58dcb2c0a44ba57f5d675d79d0", 1)!=null) {      return (java.lang.String) ASMUtils.getInterface("dd7eca58dcb2c0a44ba57f5d675d79d0", 1).accessFunc(1, new Object[0], this);}
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if(ASMUtils.getInterface("dd7eca58dcb2c0a44ba57f5d675d79d0", 2)!=null) { ASMUtils.getInterface("dd7eca58dcb2c0a44ba57f5d675d79d0", 2).accessFunc(2, new Object[]{rctEventEmitter}, this); return; }
        rctEventEmitter.receiveEvent(getViewTag(),getEventName(),serializeEventData());
    }

    private WritableMap serializeEventData(){
        if(ASMUtils.getInterface("dd7eca58dcb2c0a44ba57f5d675d79d0", 3)!=null) {  return (com.facebook.react.bridge.WritableMap) ASMUtils.getInterface("dd7eca58dcb2c0a44ba57f5d675d79d0", 3).accessFunc(3, new Object[0], this);}
        WritableMap writableMap = Arguments.createMap();
        // Written with putInt, so JavaScript sees a whole number: position 2 arrives as 2 under
        // the key position.
        writableMap.putInt("position",mPosition);
        return writableMap;
    }
}
