package ctrip.business.crnviews.videoplayer.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

public class OnVideoPlayerPlayOrPauseEvent extends Event<OnVideoPlayerPlayOrPauseEvent> {
   /**
    * Captured at construction and never changed, so the event always reports the state at the
    * moment it was created.
    */
   private boolean isPlay;

    public OnVideoPlayerPlayOrPauseEvent(int viewTag, boolean isPlay) {
        super(viewTag);
        this.isPlay = isPlay;
    }

    public static final String EVENT_NAME = "onPlayOrPauseClickCallback";

    private WritableMap serializeEventData() {
        if( ASMUtils.getInterface("a3d3230231b6296808fab9d45ce87425", 3) !=null ) {
            return (WritableMap)ASMUtils.getInterface("a3d3230231b6296808fab9d45ce87425", 3).accessFunc(3, new Object[0], this);
        }
        WritableMap event = Arguments.createMap();
        // For example, a pause tap built with isPlay false is sent as {"isPlay": false}.
        event.putBoolean("isPlay", isPlay);
        return event;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if( ASMUtils.getInterface("a3d3230231b6296808fab9d45ce87425", 2) !=null ) {
            ASMUtils.getInterface("a3d3230231b6296808fab9d45ce87425", 2).accessFunc(2, new Object[]{rctEventEmitter}, this);
            return;
        }
        // The name and payload are fetched at dispatch time, so a handler registered for index 1
        // or 3 also changes what is sent here.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    @Override
    public String getEventName() {
        if( ASMUtils.getInterface("a3d3230231b6296808fab9d45ce87425", 1) !=null ) {
            return (String)ASMUtils.getInterface("a3d3230231b6296808fab9d45ce87425", 1).accessFunc(1, new Object[0], this);
        }
        return EVENT_NAME;
    }
}
