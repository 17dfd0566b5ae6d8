/*
 * A SeekBar whose touch handling can be switched off with setCanMove, while progress set from code
 * still applies either way.
 */
package ctrip.base.ui.videoplayer.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * The player's progress bar; while it may not move (setCanMove(false)) touches don't seek.
 */
public class CTVideoPlayerSeekbarView extends SeekBar {

    private boolean canMove = true;

    public CTVideoPlayerSeekbarView(Context context) {
        super(context);
    }

    public CTVideoPlayerSeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When canMove is false, SeekBar never sees the touch, so no drag or tap changes the
        // progress, and false tells the parent the event wasn't consumed.
        return canMove && super.onTouchEvent(event);
    }
}
