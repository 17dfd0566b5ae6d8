/*
 * Implements a vertical number picker with increment and decrement buttons around a text view that
 * shows the current value. Every change from a tap, a long-press repeat or a setter flows through
 * currentValue and then updateText, which renders it through the optional string array, the
 * Formatter or plain decimal. Only setClampedValue keeps the value inside minValue..maxValue,
 * records previousValue and notifies the listener. Each method first asks ASMUtils.getInterface
 * for an object under its key and index; if one is returned, the call goes to its accessFunc and
 * the body below is skipped.
 */
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

/**
 * The view is its own click and long-click listener for both buttons, and it implements
 * IWheelPicker so the buttons can stop auto-repeat through cancelIncrement and cancelDecrement.
 */
public class CtripSimpleNumberPicker extends LinearLayout
        implements View.OnClickListener, View.OnLongClickListener, IWheelPicker {

    private CtripNumberPickerButton mIncrementButton;

    private CtripNumberPickerButton mDecrementButton;

    /**
     * This is read and written directly by the buttons' handlers and by the public setters;
     * setCurrent and setRange can leave it outside minValue..maxValue.
     */
    public int currentValue;

    public int minValue;

    public int maxValue;

    private OnChangedListener mListener;

    private Formatter mFormatter;

    private String[] mDisplayedValues;

    /**
     * This holds the value before the last change made by setClampedValue, and it is passed as
     * oldVal to the listener.
     */
    public int previousValue;

    public final TextView inputText;

    /**
     * Delay in milliseconds between repeated steps while a button is held.
     */
    private long mSpeed = 300;

    /**
     * While this or mDecrement is true, mRunnable keeps stepping and re-posting itself; clearing
     * both lets the loop stop on its next run.
     */
    private boolean mIncrement;

    private boolean mDecrement;

    private String mAddinfo = "";

    private final Handler mHandler;

    /**
     * One step per run: with mIncrement set, a value of 4 at a 300 ms speed becomes 5, then 6
     * after another 300 ms, and so on. Because clamping stops at maxValue, the loop still runs at
     * the limit but no longer changes or notifies.
     */
    private final Runnable mRunnable = new Runnable() {
        public void run() {
            if (ASMUtils.getInterface("ffba24046f75914b87ede2c93e970d58", 1) != null) {
                ASMUtils.getInterface("ffba24046f75914b87ede2c93e970d58", 1).accessFunc(1, new Object[0], this);
                return;
            }

            if (mIncrement) {
                setClampedValue(currentValue + 1);
                mHandler.postDelayed(this, mSpeed);
            } else if (mDecrement) {
                setClampedValue(currentValue - 1);
                mHandler.postDelayed(this, mSpeed);
            }
        }
    };

    public CtripSimpleNumberPicker(Context context) {
        this(context, null);
    }

    public CtripSimpleNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtripSimpleNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout must contain increment, decrement and timepicker_input views,
        // because the lookups below cast them and use them without null checks.
        inflater.inflate(R.layout.common_simple_number_picker, this, true);

        mHandler = new Handler();

        mIncrementButton = (CtripNumberPickerButton) findViewById(R.id.increment);
        mIncrementButton.setOnClickListener(this);
        mIncrementButton.setOnLongClickListener(this);
        // Gives each button a reference back to this picker so it can call the cancel methods.
        mIncrementButton.setNumberPicker(this);

        mDecrementButton = (CtripNumberPickerButton) findViewById(R.id.decrement);
        mDecrementButton.setOnClickListener(this);
        mDecrementButton.setOnLongClickListener(this);
        mDecrementButton.setNumberPicker(this);

        inputText = (TextView) findViewById(R.id.timepicker_input);

        // Pushes a disabled state given at construction down to the buttons and text view through
        // the overridden setEnabled.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    private String formatNumber(int value) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 11) != null) {
            return (String) ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 11).accessFunc(11, new Object[]{new Integer(value)}, this);
        }
        // The Formatter, when set, takes precedence; otherwise 7 is shown as "7".
        return (mFormatter != null) ? mFormatter.toString(value) : String.valueOf(value);
    }

    /**
     * An out-of-range current wraps to the opposite end, not the nearest one: with range 1..10, a
     * current of 12 gives 1 and a current of 0 gives 10. The value that was kept is returned, and
     * the listener is not called.
     */
    public int setRange(int start, int end, int current) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 6) != null) {
            return (int) ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 6).accessFunc(6, new Object[]{new Integer(start), new Integer(end), new Integer(current)}, this);
        }
        minValue = start;
        maxValue = end;
        if (current > end) {
            currentValue = start;
        } else if (current < start) {
            currentValue = end;
        } else {
            currentValue = current;
        }
        updateText();
        return currentValue;
    }

    @Override
    public void cancelDecrement() {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 17) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 17).accessFunc(17, new Object[0], this);
            return;
        }
        mDecrement = false;
    }

    @Override
    public void cancelIncrement() {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 16) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 16).accessFunc(16, new Object[0], this);
            return;
        }
        mIncrement = false;
    }

    public void setClampedValue(int value) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 12) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 12).accessFunc(12, new Object[]{new Integer(value)}, this);
            return;
        }
        // Example with range 0..9: 10 becomes 9 and -1 becomes 0. If the clamped value equals the
        // current one, nothing happens, so a held button at a limit neither notifies nor redraws.
        final int newValue = (value > maxValue) ? maxValue : ((value < minValue) ? minValue : value);
        if (currentValue != newValue) {
            previousValue = currentValue;
            currentValue = newValue;
            // The listener runs before the text is refreshed, so inside onChanged the field
            // already holds the new value but the view still shows the old one.
            notifyListener();
            updateText();
        }
    }

    public interface OnChangedListener {
        void onChanged(CtripSimpleNumberPicker picker, int oldVal, int newVal);
    }

    public void notifyListener() {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 13) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 13).accessFunc(13, new Object[0], this);
            return;
        }
        if (mListener != null) {
            mListener.onChanged(this, previousValue, currentValue);
        }
    }

    public static interface Formatter {
        String toString(int value);
    }

    public void updateText() {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 14) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 14).accessFunc(14, new Object[0], this);
            return;
        }
        if (mDisplayedValues == null) {
            inputText.setText(formatNumber(currentValue));
        } else {
            // The array is indexed by the offset from minValue, so with range 1..5 a value of 3
            // shows mDisplayedValues[2]; values at or below minValue show the first entry.
            if (currentValue - minValue <= 0) {
                inputText.setText(mDisplayedValues[0]);
            } else {
                inputText.setText(mDisplayedValues[currentValue - minValue]);
            }
        }
    }

    public int getCurrent() {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 18) != null) {
            return (int) ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 18).accessFunc(18, new Object[0], this);
        }
        return currentValue;
    }


    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 10) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 10).accessFunc(10, new Object[]{v}, this);
            return;
        }
        // A single tap moves by one through the clamped path, so limits and notification apply.
        if (v.getId() == R.id.increment) {
            setClampedValue(currentValue + 1);
        } else if (v.getId() == R.id.decrement) {
            setClampedValue(currentValue - 1);
        } else if (v.getId() == R.id.timepicker_input) {
            if (!inputText.hasFocus()) {
                inputText.requestFocus();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 15) != null) {
            return (boolean) ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 15).accessFunc(15, new Object[]{v}, this);
        }
        // Clearing focus first leaves the text view unfocused while the value auto-steps.
        inputText.clearFocus();
        if (R.id.increment == v.getId()) {
            mIncrement = true;
            mHandler.post(mRunnable);
        } else if (R.id.decrement == v.getId()) {
            mDecrement = true;
            mHandler.post(mRunnable);
        }
        // Returning true consumes the long press, so Android does not also deliver a click and add
        // an extra step.
        return true;
    }

    public void setAddinfo(String addinfo) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 2) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 2).accessFunc(2, new Object[]{addinfo}, this);
            return;
        }
        mAddinfo = addinfo;
    }

    public void setCurrent(int current) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 8) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 8).accessFunc(8, new Object[]{new Integer(current)}, this);
            return;
        }
        // Sets the value as given, with no clamping, no previousValue update and no listener call;
        // only the text is refreshed.
        this.currentValue = current;
        updateText();
    }


    @Override
    public void setEnabled(boolean enabled) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 1) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 1).accessFunc(1, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The children are enabled or disabled together with the container so that both buttons
        // and the text stay in step.
        super.setEnabled(enabled);
        mIncrementButton.setEnabled(enabled);
        mDecrementButton.setEnabled(enabled);
        inputText.setEnabled(enabled);
    }

    public void setFormatter(Formatter formatter) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 4) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 4).accessFunc(4, new Object[]{formatter}, this);
            return;
        }
        // This takes effect at the next updateText and is ignored while displayed values are set.
        mFormatter = formatter;
    }

    public void setOnChangeListener(OnChangedListener listener) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 3) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 3).accessFunc(3, new Object[]{listener}, this);
            return;
        }
        mListener = listener;
    }

    public void setRange(int start, int end) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 5) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 5).accessFunc(5, new Object[]{new Integer(start), new Integer(end)}, this);
            return;
        }
        minValue = start;
        maxValue = end;
        // The value is reset to start and redrawn without notifying the listener; earlier
        // displayed values stay in use.
        currentValue = start;
        updateText();
    }

    public void setRange(int start, int end, String[] displayedValues) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 7) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 7).accessFunc(7, new Object[]{new Integer(start), new Integer(end), displayedValues}, this);
            return;
        }
        // The array replaces any previous one and stays in use for later range and value changes.
        mDisplayedValues = displayedValues;
        minValue = start;
        maxValue = end;
        currentValue = start;
        updateText();
    }

    public void setSpeed(long speed) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 9) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 9).accessFunc(9, new Object[]{new Long(speed)}, this);
            return;
        }
        mSpeed = speed;
    }

    public static final Formatter TWO_DIGIT_FORMATTER =
            new Formatter() {
                // The builder, formatter and argument array are created once and reused, and the
                // builder is emptied before each call so only the latest result is returned.
                final StringBuilder builder = new StringBuilder();

                final java.util.Formatter formatter = new java.util.Formatter(builder);

                final Object[] argArray = new Object[1];

                public String toString(int value) {
                    if (ASMUtils.getInterface("4bd39d6562d93532f239f4cc1e6497bd", 1) != null) {
                        return (String) ASMUtils.getInterface("4bd39d6562d93532f239f4cc1e6497bd", 1).accessFunc(1, new Object[]{new Integer(value)}, this);
                    }
                    argArray[0] = value;
                    builder.delete(0, builder.length());
                    // "%02d" pads to at least two digits, so 5 gives "05" and 123 stays "123".
                    formatter.format("%02d", argArray);
                    return formatter.toString();
                }
            };
}
