package ctrip.business.crnviews.videoplayer.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

public class OnVideoPlayerProgressEvent extends Event<OnVideoPlayerProgressEvent> {

   /**
    * Stored exactly as given. Nothing checks that currentTime is at most totalTime, or that
    * totalTime is positive, so the receiver must handle a zero or inconsistent total.
    */
   private double currentTime, totalTime;

    public OnVideoPlayerProgressEvent(int viewTag, double currentTime, double totalTime) {
        super(viewTag);
        this.currentTime = currentTime;
        this.totalTime = totalTime;
    }

    public static final String EVENT_NAME = "onPlayProgressClickCallback";

    private WritableMap serializeEventData() {
        if( ASMUtils.getInterface("8a1c14b9ac4e57e81bb7e2a12e6f2739", 3) !=null ) {
            return (WritableMap)ASMUtils.getInterface("8a1c14b9ac4e57e81bb7e2a12e6f2739", 3).accessFunc(3, new Object[0], this);
        }
        WritableMap event = Arguments.createMap();
        // No rounding or unit conversion happens here: 12.5 and 60.0 arrive as {"currentTime":
        // 12.5, "totalTime": 60.0}.
        event.putDouble("currentTime", currentTime);
        event.putDouble("totalTime", totalTime);
        return event;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if( ASMUtils.getInterface("8a1c14b9ac4e57e81bb7e2a12e6f2739", 2) !=null ) {
            ASMUtils.getInterface("8a1c14b9ac4e57e81bb7e2a12e6f2739", 2).accessFunc(2, new Object[]{rctEventEmitter}, this);
            return;
        }
        // One event is emitted per instance, so each progress report needs a new object.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    @Override
    public String getEventName() {
        if( ASMUtils.getInterface("8a1c14b9ac4e57e81bb7e2a12e6f2739", 1) !=null ) {
            return (String)ASMUtils.getInterface("8a1c14b9ac4e57e81bb7e2a12e6f2739", 1).accessFunc(1, new Object[0], this);
        }
        return EVENT_NAME;
    }
}
