/*
 * Holds the process-wide state of one VoIP call: a static status and end reason, an incoming flag
 * and a list of observers. finishCall marks the call FINISHED at once and hands ThreadUtils a
 * runnable that, unless a new call has started meanwhile, stops the ring, stops the per-second
 * count and cancels any pending timeout, then notifies the observers registered when finishCall
 * ran and removes them from the list. onTime receives VoipTimer ticks and passes each
 * duration to all observers on the UI thread. showDialingFloatView shows a floating view whose
 * click reopens the receive screen for an unanswered incoming call and the dialing screen in every
 * other case.
 */
package ctrip.voip.uikit.plugin;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.core.view.ViewCompat;

import ctrip.voip.uikit.floatview.VoIPDialingFloatView;
import ctrip.voip.uikit.floatview.VoIPFloatViewManager;
import ctrip.voip.uikit.plugin.VoipCallStatus.CallEndReason;
import ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus;
import ctrip.voip.uikit.ui.VoipDialingActivity;
import ctrip.voip.uikit.ui.VoipReceiveActivity;
import ctrip.voip.uikit.util.ThreadUtils;

import java.util.Vector;

/**
 * Implements VoipTimer.OnTimeCallback so the engine itself can be the tick target of VoipTimer.
 */
public class VoipCallEngine implements VoipTimer.OnTimeCallback{

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * engine.
     */
    private static volatile VoipCallEngine instance;
    private static final Object lock = new Object();

    /**
     * Static and volatile, so status is shared across threads and does not depend on which engine
     * reference a caller holds.
     */
    private static volatile VoipCallStatus.CallStatus callStatus = VoipCallStatus.CallStatus.NONE;
    private static volatile VoipCallStatus.CallEndReason callEndReason = VoipCallStatus.CallEndReason.NORMAL;
    /**
     * Observers live only until the next finishCall, which clears this list, so each new call has
     * to register its observers again.
     */
    private Vector<VoipActionObserver> observers = new Vector<>();

    private static final String TAG = VoipCallEngine.class.getSimpleName();


    /**
     * Only setIsComing writes this flag, and it is only meaningful together with the COMMING
     * status.
     */
    private boolean isInComing = false;

    private void clearTimeout() {
        try {
            VoipTimer.instance().clearTimeout();
        } catch (Exception e) {
            Log.e(TAG, "clear time out error", e);
        }
    }

    public static VoipCallEngine getInstance(){
        if(instance == null) {
            synchronized (lock) {
                if(instance == null) {
                    instance = new VoipCallEngine();
                }
            }
        }
        return instance;
    }

    private VoipCallEngine() {

    }

    public static CallEndReason getCallEndReason() {
        return callEndReason;
    }

    public static CallStatus getCallStatus() {
        return callStatus;
    }


    public static void setCallStatus(CallStatus callStatus) {
        VoipCallEngine.callStatus = callStatus;
    }

    public static void showDialingFloatView(final Context context, final String sipId, final String name, final String avatar, final String extra) {

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the view is already attached, only its click listener is replaced below and
                // the view is not added again.
                final VoIPDialingFloatView floatView = VoIPDialingFloatView.getFloatView(context);
                floatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        VoIPFloatViewManager.getInstance().remove();

                        Intent intent;
                        // Both conditions must hold: a call that was incoming but has since been
                        // answered reopens the dialing screen instead.
                        if (VoipCallEngine.getInstance().isInComing() &&
                        VoipCallEngine.getCallStatus() == VoipCallStatus.CallStatus.COMMING) {
                            intent = VoipReceiveActivity.getIntent(context, sipId, avatar, name, extra);
                        } else {
                            intent = VoipDialingActivity.getIntent(context, sipId, avatar, name, extra);
                        }

                        // The screen is launched through a PendingIntent built on
                        // FoundationContextHolder.context with request code 0, updated to this
                        // call's extras and immutable, and a cancelled intent is only printed.
                        PendingIntent pendingIntent = PendingIntent.getActivity(FoundationContextHolder.context, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        try {
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }

                    }
                });


                if (ViewCompat.isAttachedToWindow(floatView)) {
                    return;
                }

                VoIPFloatViewManager.getInstance().add(floatView);
            }
        });
    }


    public void addObserver(VoipActionObserver observer) {
        if(observers == null || observer == null) {
            return ;
        }if(observer != null) {
            observers.add(observer);
        }
    }

    /**
     * Status and reason are set synchronously below, while the teardown and the observer
     * notification go through ThreadUtils with 500.
     */
    public void finishCall(final CallEndReason reason) {
        final Vector<VoipActionObserver> ended = new Vector<>(observers);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callStatus == CallStatus.FINISHED) {
                    VoipRing.instance().stopRing();
                    VoipTimer.instance().endCount();
                    clearTimeout();
                }
                // Observers of the ended call receive FINISHED together with the given reason.
                for(VoipActionObserver o : ended ) {
                    if(o != null) {
                        o.notifyCallState(CallStatus.FINISHED, reason);
                    }
                }
                // Observers are dropped after a single end notification, so none of them carries
                // over into the next call.
                observers.removeAll(ended);

            }
        }, 500);



        callStatus = CallStatus.FINISHED;
        callEndReason = reason;

    }

    public int getCallDuration() {
       return VoipTimer.instance().getDuration();
    }

    public long getCallDurationMillis() {
        return VoipTimer.instance().getDurationMillis();
    }

    /**
     * Returns the live Vector, so changes made by a caller affect which observers are notified.
     */
    public Vector<VoipActionObserver> getObservers() {
        return observers;
    }

    /**
     * True for CALLING, CONNECTING, COMMING and TALKING; false only before a call starts and after
     * it ends.
     */
    public boolean isCalling() {
        return callStatus != CallStatus.FINISHED && callStatus != CallStatus.NONE;
    }

    public boolean isInComing() {
        return isInComing;
    }

    @Override
    public void onTime(final int duration) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for(VoipActionObserver ob : observers) {
                    ob.notifyCallTimeAction(duration);
                }
            }
        });
    }






    public void removeObserver(VoipActionObserver observer) {
        if(observers == null || observer == null) {
            return ;
        }
        if(observer != null) {
            observers.remove(observer);
        }
    }



    /**
     * Only sets the status; it does not start the ring or the timer.
     */
    public void setCallStatusCalling() {
        callStatus = CallStatus.CALLING;
    }


    public void setIsComing(boolean isComing) {
        this.isInComing = isComing;
    }
}
