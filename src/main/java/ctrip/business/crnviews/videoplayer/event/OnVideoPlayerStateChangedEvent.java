package ctrip.business.crnviews.videoplayer.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

public class OnVideoPlayerStateChangedEvent extends Event<OnVideoPlayerStateChangedEvent> {
   /**
    * Kept exactly as given. No set of allowed codes is enforced in this class, so the receiver
    * must handle any string.
    */
   private String stateCode;

    public OnVideoPlayerStateChangedEvent(int viewTag, String stateCode) {
        super(viewTag);
        this.stateCode = stateCode;
    }

    public static final String EVENT_NAME = "onVideoPlayerStateChangedEvent";

    private WritableMap serializeEventData() {
        if( ASMUtils.getInterface("3dc8232049c5b70e535bf070d102654f", 3) !=null ) {
            return (WritableMap)ASMUtils.getInterface("3dc8232049c5b70e535bf070d102654f", 3).accessFunc(3, new Object[0], this);
        }
        WritableMap event = Arguments.createMap();
        // The code is copied as is, so a code of "playing" arrives as {"videoPlayerState":
        // "playing"}.
        event.putString("videoPlayerState", stateCode);
        return event;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if( ASMUtils.getInterface("3dc8232049c5b70e535bf070d102654f", 2) !=null ) {
            ASMUtils.getInterface("3dc8232049c5b70e535bf070d102654f", 2).accessFunc(2, new Object[]{rctEventEmitter}, this);
            return;
        }
        // The event is sent immediately to the emitter passed in, which the event system supplies
        // when it dispatches queued events.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    @Override
    public String getEventName() {
        if( ASMUtils.getInterface("3dc8232049c5b70e535bf070d102654f", 1) !=null ) {
            return (String)ASMUtils.getInterface("3dc8232049c5b70e535bf070d102654f", 1).accessFunc(1, new Object[0], this);
        }
        return EVENT_NAME;
    }

}
