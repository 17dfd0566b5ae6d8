package ctrip.business.crnviews.videoplayer.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

public class OnVideoPlayerWindowModeChangeEvent extends Event<OnVideoPlayerWindowModeChangeEvent> {
   /**
    * Taken unchanged from the caller. This class does not check it against any list of modes.
    */
   private String modeName;

    public OnVideoPlayerWindowModeChangeEvent(int viewTag, String modeName) {
        super(viewTag);
        this.modeName = modeName;
    }

    public static final String EVENT_NAME = "onWindowModeChangedEvent";

    private WritableMap serializeEventData() {
        if( ASMUtils.getInterface("4b731173a9c5f034d4e69749e70b7d78", 3) !=null ) {
            return (WritableMap)ASMUtils.getInterface("4b731173a9c5f034d4e69749e70b7d78", 3).accessFunc(3, new Object[0], this);
        }
        WritableMap event = Arguments.createMap();
        // The name goes through unchanged, so a mode named "full" is delivered as
        // {"videoPlayerWindowMode": "full"}.
        event.putString("videoPlayerWindowMode", modeName);
        return event;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if( ASMUtils.getInterface("4b731173a9c5f034d4e69749e70b7d78", 2) !=null ) {
            ASMUtils.getInterface("4b731173a9c5f034d4e69749e70b7d78", 2).accessFunc(2, new Object[]{rctEventEmitter}, this);
            return;
        }
        // The payload is rebuilt on each call, so dispatching the same instance twice produces two
        // separate but equal maps.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    @Override
    public String getEventName() {
        if( ASMUtils.getInterface("4b731173a9c5f034d4e69749e70b7d78", 1) !=null ) {
            return (String)ASMUtils.getInterface("4b731173a9c5f034d4e69749e70b7d78", 1).accessFunc(1, new Object[0], this);
        }
        return EVENT_NAME;
    }
}
