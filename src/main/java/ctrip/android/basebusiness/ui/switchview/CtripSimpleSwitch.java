/*
 * A CompoundButton that draws its on/off state as a left compound drawable and lets a sideways
 * drag set the state as well as a tap. The constructor loads the default drawable with fixed dp
 * bounds. It then builds a GestureDetector around the inner listener and installs a touch listener
 * that feeds every event to it. setSwitchColor can later swap the drawable. Each overridden or
 * public method first asks ASMUtils.getInterface for a handler under its key and index; when one
 * exists, it hands the call to accessFunc and skips its own body.
 */
package ctrip.android.basebusiness.ui.switchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;

public class CtripSimpleSwitch extends CompoundButton{
	/**
	 * Horizontal distance in raw pixels, compared directly against MotionEvent.getX differences,
	 * that a drag must exceed in onScroll before the state changes.
	 */
	private static final int SWIPE_MIN_DISTANCE = 8;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;
    private static final int SWIPE_MAX_OFF_PATH = 240;
    
    private View.OnTouchListener gestureListener;
    private GestureDetector gestureDetector;
    private boolean dragged;
    
    public enum SwitchColor {Green,Blue};
    
    public CtripSimpleSwitch(Context context){
        this(context,null);
    }
    
    public CtripSimpleSwitch(Context context,AttributeSet attr){
        super(context,attr);
        // Passes the inflated state back through the overridden setChecked, so the dispatch check
        // there also runs during construction.
        this.setChecked(this.isChecked());
        this.setEnabled(true);
        this.setClickable(true);
        this.setFocusable(true);
        Drawable switchDrawable = getResources().getDrawable(R.drawable.common_ico_switch_selector);
        if (switchDrawable != null) {
            // setCompoundDrawables uses the drawable's own bounds rather than its intrinsic size,
            // so the bounds are set first, converting 44 by 24 dp to pixels for the current
            // density.
            switchDrawable.setBounds(0, 0, DeviceUtil.getPixelFromDip(44.0f),DeviceUtil.getPixelFromDip(24.0f));
            this.setCompoundDrawables(switchDrawable, null, null, null);
        }
        gestureDetector = new GestureDetector(context,new CtripSimpleSwitchGestureDetector());
        gestureListener = new View.OnTouchListener(){
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            // When this listener returns true, the view's own onTouchEvent is skipped for that
	            // event, so the detector's result decides whether the built-in click toggle also
	            // sees it.
	            if (ASMUtils.getInterface("61f7c90b670c538fa11c45f3fabfe69b", 1) != null) {
	                return (Boolean) ASMUtils.getInterface("61f7c90b670c538fa11c45f3fabfe69b", 1)
	                        .accessFunc(1, new Object[]{v, event}, this);
	            }
	            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
	                dragged = false;
	            }
	            boolean handled = CtripSimpleSwitch.getGestureDetector(CtripSimpleSwitch.this).onTouchEvent(event);
	            // A drag has already set the state, so its closing up event reaches the view as a
	            // cancel and does not toggle it again.
	            if (!handled && dragged && event.getActionMasked() == MotionEvent.ACTION_UP) {
	                event.setAction(MotionEvent.ACTION_CANCEL);
	            }
	            return handled;
	        }
        };
        this.setOnTouchListener(gestureListener);
    }
    
    /**
     * Static accessor that the anonymous touch listener uses to reach the detector of its
     * enclosing switch.
     */
    public static GestureDetector getGestureDetector(CtripSimpleSwitch simpleSwitch){
        return simpleSwitch.gestureDetector;
    }

    @Override
    public void setChecked(boolean checked) {
        // The boolean is boxed as a Byte of 1 or 0 for the dispatcher, and super.setChecked is
        // then not called at all.
        if (ASMUtils.getInterface("f6d73c25937ff1051bd3c4465a625ef8", 2) != null) {
            ASMUtils.getInterface("f6d73c25937ff1051bd3c4465a625ef8", 2)
                    .accessFunc(2, new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.setChecked(checked);
    }
    
    public void setSwitchColor(SwitchColor color){
        if (ASMUtils.getInterface("f6d73c25937ff1051bd3c4465a625ef8", 1) != null) {
            ASMUtils.getInterface("f6d73c25937ff1051bd3c4465a625ef8", 1).accessFunc(1, new Object[]{color}, this);
            return;
        }
        Drawable switchDrawable = null;
        // Only Blue gets the blue selector at 42 by 27 dp; Green and any other value, including
        // null, fall back to the default selector at the constructor's 44 by 24 dp.
        if(color == SwitchColor.Blue){
            switchDrawable = getResources().getDrawable(R.drawable.common_ico_switch_selector_blue);
            if (switchDrawable != null) {
                switchDrawable.setBounds(0, 0, DeviceUtil.getPixelFromDip(42.0f),DeviceUtil.getPixelFromDip(27.0f));
                this.setCompoundDrawables(switchDrawable, null, null, null);
            }
        }else{
            switchDrawable = getResources().getDrawable(R.drawable.common_ico_switch_selector);
            if (switchDrawable != null) {
                switchDrawable.setBounds(0, 0, DeviceUtil.getPixelFromDip(44.0f),DeviceUtil.getPixelFromDip(24.0f));
                this.setCompoundDrawables(switchDrawable, null, null, null);
            }
        }
    }
    
    /**
     * Receives gestures from the detector built in the constructor; as an inner class it calls the
     * enclosing switch's setChecked directly.
     */
    public class CtripSimpleSwitchGestureDetector extends GestureDetector.SimpleOnGestureListener{
        private CtripSimpleSwitchGestureDetector() {}

        @Override
        public boolean onDown(MotionEvent e) {
            if (ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 2) != null) {
                return (Boolean) ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 2)
                        .accessFunc(2, new Object[]{e}, this);
            }
            // The SimpleOnGestureListener default returns false here, so the down event still
            // reaches the view's own touch handling.
            return super.onDown(e);
        }
        
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) {
            if (ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 4) != null) {
                return (Boolean) ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 4)
                        .accessFunc(4, new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this);
            }
            // e1 is the down event and e2 the latest move, so the sign of the x difference picks
            // the direction. A down at x=100 and a move to 90 gives 10 > 8 and unchecks. A move to
            // 112 gives 12 > 8 and checks. A move to 105 changes nothing and returns false.
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) {
                dragged = true;
                setChecked(false);
                return true;
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) {
                dragged = true;
                setChecked(true);
                return true;
            }
            return false;
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 3) != null) {
                return (Boolean) ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 3)
                        .accessFunc(3, new Object[]{e}, this);
            }
            // Returns the default false, leaving a plain tap to CompoundButton's own click
            // handling, which toggles the state.
            return super.onSingleTapUp(e);
        }
        
        @Override 
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {  
            if (ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 1) != null) {
                return (Boolean) ASMUtils.getInterface("91797674c8746a1f656da01cb39674fc", 1)
                        .accessFunc(1, new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this);
            }
            // Consumes every fling whatever its velocity. On the up event that ends a fling the
            // detector then reports true, so the view's click handling does not see that event.
            return true;
        }
    }
}
