/*
 * Turns a mute-button click in a native video player view into a React Native event. The
 * constructor stores the view tag and the mute flag. When the event system calls dispatch, it
 * sends the event under the name from getEventName, with a map built by serializeEventData that
 * holds one boolean. Each method first asks ASMUtils for a handler registered under this class key
 * and its own method index; if one exists, that handler's result is used and the method's own body
 * is skipped.
 */
package ctrip.business.crnviews.videoplayer.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.hotfix.patchdispatcher.ASMUtils;

public class OnVideoPlayerMuteButtonClickEvent extends Event<OnVideoPlayerMuteButtonClickEvent> {
   /**
    * Set once in the constructor and only read when the payload is built.
    */
   private boolean isMute;

    public OnVideoPlayerMuteButtonClickEvent(int viewTag, boolean isMute) {
        super(viewTag);
        this.isMute = isMute;
    }

    public static final String EVENT_NAME = "onMuteButtonClickCallback";

    private WritableMap serializeEventData() {
        // Index 3 is this method's slot, so a non-null lookup here replaces the whole payload, the
        // "muted" key included.
        if( ASMUtils.getInterface("d6113328f006aa2b15253c7ac6350120", 3) !=null ) {
            return (WritableMap)ASMUtils.getInterface("d6113328f006aa2b15253c7ac6350120", 3).accessFunc(3, new Object[0], this);
        }
        WritableMap event = Arguments.createMap();
        // A true flag reaches the receiver as {"muted": true}.
        event.putBoolean("muted", isMute);
        return event;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if( ASMUtils.getInterface("d6113328f006aa2b15253c7ac6350120", 2) !=null ) {
            ASMUtils.getInterface("d6113328f006aa2b15253c7ac6350120", 2).accessFunc(2, new Object[]{rctEventEmitter}, this);
            return;
        }
        // Passing the constructor's view tag sends the event to the component that raised it, not
        // to some other player instance.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    @Override
    public String getEventName() {
        if( ASMUtils.getInterface("d6113328f006aa2b15253c7ac6350120", 1) !=null ) {
            return (String)ASMUtils.getInterface("d6113328f006aa2b15253c7ac6350120", 1).accessFunc(1, new Object[0], this);
        }
        return EVENT_NAME;
    }
}
