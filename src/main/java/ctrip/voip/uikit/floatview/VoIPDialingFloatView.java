/*
 * A draggable floating call bubble that shows one line of call status text. A press stores the raw
 * screen point, moves shift the view's translation by the finger's offset from that point, and a
 * release saves the translation so the next drag continues from it. A release that moved less than
 * 3dp counts as a tap and calls the stored click listener. The view consumes every touch event
 * itself, so the listener is only reached through this touch path.
 */
package ctrip.voip.uikit.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.plugin.FoundationContextHolder;
import ctrip.voip.uikit.util.DeviceInfoUtil;
import ctrip.voip.uikit.util.UikitCommonUtils;

public class VoIPDialingFloatView extends RelativeLayout {
    /**
     * Field initializers run after the super constructor and before the constructor body, so this
     * is already set when initView applies the style drawables.
     */
    private Context applicationContext = getContext().getApplicationContext();
    private OnClickListener mClickListener;
    private float mStartX;
    private float mStartY;
    private ImageView im_dialing_float_view;
    private ImageView im_dialing_float_view_answer_icon;
    private TextView mStatusTextView;
    /**
     * Translation at the end of the previous drag; each move adds the current finger offset to
     * these values rather than to the live translation.
     */
    public float lastTranslationX;
    public float lastTranslationY;
    /**
     * Finger distance in pixels from the press point as of the latest move; reset to 0 on press
     * and cancel, so a press with no moves is always a tap.
     */
    private int offset;

    public VoIPDialingFloatView(Context context) {
        super(context);
        initView();
    }

    private static VoIPDialingFloatView floatView;

    /**
     * Creates one shared instance lazily from the application context; later calls return that
     * same view and ignore the context they pass.
     */
    public static VoIPDialingFloatView getFloatView(Context context) {
        if (floatView == null) {
            floatView = new VoIPDialingFloatView(context.getApplicationContext());
        }
        return floatView;
    }

    public VoIPDialingFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflating with this as root attaches the layout's children to this view, so the lookups
     * below search those children.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.uikit_dialing_float_view, this);
        mStatusTextView = view.findViewById(R.id.tv_float_view_call_status);
        im_dialing_float_view = view.findViewById(R.id.im_dialing_float_view);
        im_dialing_float_view_answer_icon = view.findViewById(R.id.im_dialing_float_view_answer_icon);
        adaptTripUiStyle();
    }

    /**
     * Chooses the background and answer icon from the UI style flag; both branches set the same
     * two views, so a restyle must change both.
     */
    private void adaptTripUiStyle() {
        if(UikitCommonUtils.tripUIStyle()){
            im_dialing_float_view.setBackground(applicationContext.getResources().
                    getDrawable(R.drawable.uikit_trip_voip_float_view_background));
            im_dialing_float_view_answer_icon.setImageResource(R.drawable.uikit_trip_voip_float_button_answer);
        }else{
            im_dialing_float_view.setBackground(applicationContext.getResources().
                    getDrawable(R.drawable.uikit_ctrip_voip_float_view_background));
            im_dialing_float_view_answer_icon.setImageResource(R.drawable.uikit_ctrip_voip_float_button_answer);
        }
    }

    public OnClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // Raw coordinates are screen-based, so the view's own translation does not skew the
            // deltas taken on move.
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getRawX();
                mStartY = event.getRawY();
                offset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceY = event.getRawY() - mStartY;
                float distanceX = event.getRawX() - mStartX;
                // Straight-line distance, e.g. dx 3 and dy 4 give 5 pixels.
                double distance =
                        Math.sqrt(Math.pow(Math.abs(distanceY), 2) + Math.pow(Math.abs(distanceX), 2));
                offset = (int) distance;
                int heightMargin = DeviceInfoUtil.getPixelFromDip(
                        FoundationContextHolder.context.getResources().getDisplayMetrics(), 38);
                // Vertical movement applies only while the finger stays between status bar height
                // plus 38dp and the real screen height minus 38dp; outside that band the last
                // applied Y translation stays as it was.
                if ((heightMargin + DeviceInfoUtil.getStatusBarHeight(FoundationContextHolder.context)) < event.getRawY()
                        && event.getRawY() <
                        DeviceInfoUtil.getRealHeight(FoundationContextHolder.context) - heightMargin) {
                    setTranslationY(lastTranslationY + distanceY);
                }
                // Same rule horizontally, using 38dp from both screen edges.
                if (heightMargin < event.getRawX() && event.getRawX() <
                        DeviceInfoUtil.getRealWidth(FoundationContextHolder.context) - heightMargin) {
                    setTranslationX(lastTranslationX + distanceX);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Must be saved on every release, including taps, or the next drag would jump back
                // to an older position.
                lastTranslationX = getTranslationX();
                lastTranslationY = getTranslationY();
                // Tap threshold: for example, a 2-pixel jitter below 3dp still opens the call,
                // while a real drag does not.
                if (offset < DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 3)
                        && mClickListener != null) {
                    mClickListener.onClick(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                lastTranslationX = getTranslationX();
                lastTranslationY = getTranslationY();
                offset = 0;
                break;

        }
        // Returning true for every action, including the press, is what keeps move and release
        // events coming to this view.
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void updateStatusText(String statusText) {
        if (mStatusTextView != null) {
            mStatusTextView.setText(statusText);
        }
    }
}
