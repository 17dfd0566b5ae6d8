/*
 * Shows a draggable overlay window that opens LogActivity when tapped. One shared instance comes
 * from getFloatView; its constructor fills the window parameters, inflates the layout into itself
 * and attaches a touch listener that moves the window while dragging. On a release close to where
 * the press began, the listener navigates to LogActivity and takes the overlay down. isShowing
 * follows the attach and detach callbacks, letting addDialView and removeDialView skip repeated
 * adds and removes. Each method defers to a handler from ASMUtils.getInterface when one exists.
 */
package com.ctrip.ct.debug;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.util.DialogUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.DeviceUtil;

public class LogFloatView extends RelativeLayout {

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowManagerParams;
    /**
     * x and y hold the window position, and mStartX and mStartY the raw screen point, both
     * captured at ACTION_DOWN; each move adds the finger's travel to the saved window position.
     */
    private float x;
    private float y;
    private float mStartX;
    private float mStartY;
    /**
     * Distance in pixels between the press point and the latest move point; ACTION_UP compares it
     * with 3dp to tell a tap from a drag.
     */
    private int offset = 0;
    private boolean isShowing = false;
    private View view;
    private TextView bg;
    /**
     * The instance handed out by getFloatView; addDialView and removeDialView act on it rather
     * than on this, so they only make sense through that instance.
     */
    private static LogFloatView floatView;


    public LogFloatView(Context context) {
        super(context);
        windowManagerParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        setUpWindowParams();
    }

    public static LogFloatView getFloatView() {
        if (ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 6) != null) {
            return (LogFloatView) ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 6)
                    .accessFunc(6, new Object[0], null);
        }

        if (floatView == null) {
            floatView = new LogFloatView(CorpConfig.appContext);
        }
        return floatView;
    }

    public void addDialView() {
        if (ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 2) != null) {
            ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // Does nothing while the view is attached, so repeated calls do not add the same view
        // twice.
        if (!isShowing) {
            DialogUtils.addView(floatView, windowManagerParams);
        }
    }

    public boolean isShowing() {
        if (ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 7) != null) {
            return (Boolean) ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 7)
                    .accessFunc(7, new Object[0], this);
        }
        return isShowing;
    }

    @Override
    public void onAttachedToWindow() {
        if (ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 4) != null) {
            ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 4).accessFunc(4, new Object[0], this);
            return;
        }

        super.onAttachedToWindow();
        isShowing = true;
    }

    @Override
    public void onDetachedFromWindow() {
        if (ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 5) != null) {
            ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 5).accessFunc(5, new Object[0], this);
            return;
        }

        super.onDetachedFromWindow();
        isShowing = false;
    }

    public void removeDialView() {
        if (ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 3) != null) {
            ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 3).accessFunc(3, new Object[0], this);
            return;
        }

        if (isShowing) {
            DialogUtils.removeView(floatView);
        }
    }

    public void setUpWindowParams() {
        if (ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 1) != null) {
            ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 1).accessFunc(1, new Object[0], this);
            return;
        }

        // Set the window type
        if (Build.VERSION.SDK_INT >= 26) {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        } else if (Build.VERSION.SDK_INT >= 25) {
            // API 26 and up uses TYPE_APPLICATION_OVERLAY, 25 TYPE_PHONE, 19 to 24 TYPE_TOAST,
            // and anything older TYPE_PHONE again; for example API 23 gets TYPE_TOAST.
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;

        } else if (Build.VERSION.SDK_INT >= 19) { // 19 android4.4
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;

        } else {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // Set the pixel format of the window
        windowManagerParams.format = PixelFormat.RGBA_8888;

        // Set the behavior of the window
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // With the flags set just above, the overlay never takes key focus and touches outside it
        // reach the windows behind; LEFT|TOP gravity makes x and y offsets from the top-left
        // corner.
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP; // Anchored at the top left corner of the screen

        // Set the original position
        windowManagerParams.x = DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), 50f);
        // Together with x above, this places the overlay 50dp from the left and top edges at
        // first.
        windowManagerParams.y = DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), 50f);

        // set width and height (root view: Relative Layout)
        windowManagerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Inflating with this as root attaches the layout to this view and returns this, so view
        // is the overlay's own root and the object passed to updateViewLayout.
        view = inflate(getContext(), R.layout.float_view, this);
        bg = (TextView) view.findViewById(R.id.view_bg);

        // Set onTouch
        view.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("8b2250949f2a2f7b058bfdf9bc6bed6e", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("8b2250949f2a2f7b058bfdf9bc6bed6e", 1)
                            .accessFunc(1, new Object[]{v, event}, this);
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are relative to the screen, so moving the window under
                        // the finger does not skew the measured travel.
                        mStartX = event.getRawX();
                        mStartY = event.getRawY();
                        x = windowManagerParams.x;
                        y = windowManagerParams.y;
                        offset = 0;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float changeX = event.getRawX() - mStartX;
                        float changeY = event.getRawY() - mStartY;
                        // Straight-line length of the drag; 3px right and 4px down gives 5.
                        offset = (int) Math.sqrt(Math.pow(Math.abs(changeY), 2) + Math.pow(Math.abs(changeX), 2));
                        windowManagerParams.x = (int) (x + changeX);
                        windowManagerParams.y = (int) (y + changeY);

                        windowManager.updateViewLayout(view, windowManagerParams);
                        break;

                    case MotionEvent.ACTION_UP:
                        // A release within 3dp counts as a tap: at density 2 the limit is 6px, so
                        // a 5px wiggle still opens LogActivity and removes the overlay.
                        if (offset < DeviceUtil.getPixelFromDip(3f)) {
                            ActNavigationModel model = new ActNavigationModel(LogActivity.class, NavigationType.push);
                            CorpActivityNavigator.getInstance().dispatchNavigation(model);
                            removeDialView();
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        offset = 0;
                        break;
                    default:
                        break;

                }

                // Consuming every event, ACTION_DOWN included, keeps the later MOVE and UP events
                // coming to this listener.
                return true;
            }
        });
    }
}
