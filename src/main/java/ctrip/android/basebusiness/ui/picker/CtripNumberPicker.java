/*
 * A vertical number picker with increment and decrement buttons around an editable text field,
 * keeping a current value that wraps between minValue and maxValue. Buttons step the value on
 * click; a long press starts mRunnable, which repeats the step every mSpeed ms until
 * cancelIncrement or cancelDecrement clears the flag. Typed text passes through
 * NumberPickerInputFilter while typing and is parsed by getSelectedPos when focus is lost. Every
 * change goes through changeValue or validateCurrentView, which set previousValue, notify the
 * listener and then refreshText. Each method first asks ASMUtils for a handler under its key; if
 * one exists, the call is forwarded to it and the local body is skipped.
 */
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

public class CtripNumberPicker extends LinearLayout implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnLongClickListener, IWheelPicker {
	private final Handler mHandler;
	private final InputFilter mNumberInputFilter;

	public interface OnChangedListener {
		void onChanged(CtripNumberPicker picker, int oldVal, int newVal);
	}

	public interface Formatter {
		String toString(int value);
	}

	private OnChangedListener mListener;
	private Formatter mFormatter;
	private CtripNumberPickerButton mIncrementButton;
	private CtripNumberPickerButton mDecrementButton;
	private final TextView mText;
	private boolean mIncrement;
	private boolean mDecrement;

	private int nStepValue;
	private boolean mHasStepValue;

	/**
	 * Repeats itself through mHandler every mSpeed ms for as long as mIncrement or mDecrement
	 * stays true, and stops re-posting once both are false. It adds or subtracts nStepValue
	 * directly rather than aligning to a multiple as getIncreaseValue does, and changeValue
	 * handles the wraparound.
	 */
	private final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (ASMUtils.getInterface("e49eb2619ad5bf3c2af0dae686634594", 1) != null) {
				ASMUtils.getInterface("e49eb2619ad5bf3c2af0dae686634594", 1)
						.accessFunc(1, new Object[0], this);
				return;
			}
			if (mIncrement) {
				if (mHasStepValue) {
					changeValue(currentValue + nStepValue);
				} else {
					changeValue(currentValue + 1);
				}
				mHandler.postDelayed(this, mSpeed);
			} else if (mDecrement) {
				if (mHasStepValue) {
					changeValue(currentValue - nStepValue);
				} else {
					changeValue(currentValue - 1);
				}
				mHandler.postDelayed(this, mSpeed);
			}
		}
	};

	/**
	 * Set together by changeValue and validateCurrentView so that the listener receives the old
	 * and new value as a pair.
	 */
	public int previousValue;
	public int currentValue;

	/**
	 * 键盘上的数字
	 */
	private static final char[] DIGIT_CHARACTERS = new char[] { '0', '1', '2',
			'3', '4', '5', '6', '7', '8', '9' };

	/**
	 * When non-null, the text shows labels instead of numbers, typing is matched against the
	 * labels by prefix, and getSelectedPos maps a label back to its index.
	 */
	private String[] mDisplayedValues;
	/**
	 * 最小值
	 */
	public int minValue;
	/**
	 * 最大值
	 */
	public int maxValue;
	/**
	 * Delay in milliseconds between repeats of a long-press step.
	 */
	private long mSpeed = 300;

	private String mAddinfo = "";

	/**
	 * 数字键盘过滤类
	 */
	public class NumberPickerInputFilter implements InputFilter {
		private NumberPickerInputFilter() {
		}

		/**
		 * Handles label mode; with no labels it hands off to NumberRangeKeyListener. It builds the
		 * text as it would look after the edit and keeps the insertion only if some label starts
		 * with it, ignoring case. With labels {"Jan","Feb"}, typing "a" after "j" gives "ja",
		 * which is kept, while "jx" matches nothing and returns "", dropping the keystroke.
		 */
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			if (ASMUtils.getInterface("e16cd11d209f2652b6f1cd7c76d50dbd", 1) != null) {
				return (CharSequence) ASMUtils.getInterface(
						"e16cd11d209f2652b6f1cd7c76d50dbd", 1).accessFunc(1,
						new Object[] { source, start, end, dest, dstart, dend },
						this);
			}

			if (mDisplayedValues == null) {
				return mNumberInputFilter.filter(source, start, end, dest, dstart,
						dend);
			}
			CharSequence filtered = String.valueOf(source.subSequence(start,
					end));
			String result = "" + dest.subSequence(0, dstart) + filtered
					+ dest.subSequence(dend, dest.length());
			String str = String.valueOf(result).toLowerCase();
			for (String val : mDisplayedValues) {
				val = val.toLowerCase();
				if (val.startsWith(str)) {
					return filtered;
				}
			}
			return "";
		}
	}

	/**
	 * 数字键盘输入控件
	 */
	public class NumberRangeKeyListener extends NumberKeyListener {
		private NumberRangeKeyListener() {
		}

		// 强制设置只能输入数字
		@Override
		public int getInputType() {
			if (ASMUtils.getInterface("41ecdf5c0033e65cbdd2f3209dc21047", 1) != null) {
				return (Integer) ASMUtils.getInterface(
						"41ecdf5c0033e65cbdd2f3209dc21047", 1).accessFunc(1,
						new Object[0], this);
			}
			return android.text.InputType.TYPE_CLASS_NUMBER;
		}

		@Override
		public char[] getAcceptedChars() {
			if (ASMUtils.getInterface("41ecdf5c0033e65cbdd2f3209dc21047", 2) != null) {
				return (char[]) ASMUtils.getInterface(
						"41ecdf5c0033e65cbdd2f3209dc21047", 2).accessFunc(2,
						new Object[0], this);
			}
			return CtripNumberPicker.DIGIT_CHARACTERS;
		}

		/**
		 * The superclass strips characters outside DIGIT_CHARACTERS and returns null when nothing
		 * was removed, so null means the source is kept as is. The resulting text is then parsed,
		 * and the edit is rejected if it exceeds maxValue. With maxValue 59, "5" followed by "9"
		 * is accepted, while "6" followed by "0" returns "" because 60 is over the limit. An empty
		 * result is allowed so that the field can be cleared.
		 */
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			if (ASMUtils.getInterface("41ecdf5c0033e65cbdd2f3209dc21047", 3) != null) {
				return (CharSequence) ASMUtils.getInterface(
						"41ecdf5c0033e65cbdd2f3209dc21047", 3).accessFunc(3,
						new Object[] { source, start, end, dest, dstart, dend },
						this);
			}
			CharSequence filtered = super.filter(source, start, end, dest,
					dstart, dend);
			if (filtered == null) {
				filtered = source.subSequence(start, end);
			}
			String result = "" + dest.subSequence(0, dstart) + filtered
					+ dest.subSequence(dend, dest.length());
			if ("".equals(result)) {
				return result;
			}
			int val;
			try {
				val = getSelectedPos(result);
			} catch (NumberFormatException e) {
				return "";
			}
			return val > maxValue ? "" : filtered;
		}
	}

	/**
	 * A single shared instance that reuses one StringBuilder, so every picker using it writes into
	 * the same buffer. It pads to at least two digits: 7 gives "07", while 123 stays "123".
	 */
	public static final Formatter TWO_DIGIT_FORMATTER = new Formatter() {
		public final StringBuilder builder = new StringBuilder();
		public final java.util.Formatter javaFormatter = new java.util.Formatter(
				builder);;

		public final Object[] formatArgs = new Object[1];

		@Override
		public String toString(int value) {
			if (ASMUtils.getInterface("3a4249cb8d09c38ab0fc5d407cb1c7e2", 1) != null) {
				return (String) ASMUtils.getInterface(
						"3a4249cb8d09c38ab0fc5d407cb1c7e2", 1).accessFunc(1,
						new Object[] { value }, this);
			}
			formatArgs[0] = value;
			// Clearing the builder first is required because java.util.Formatter appends, and
			// toString returns the whole buffer.
			builder.delete(0, builder.length());
			javaFormatter.format("%02d", formatArgs);
			return javaFormatter.toString();
		}
	};

	/**
	 * Uses the installed Formatter when one exists, otherwise plain decimal.
	 */
	private String formatNumber(int value) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 11) != null) {
			return (String) ASMUtils.getInterface(
					"ccfefaae195ca050d67c5689e6b03bd7", 11).accessFunc(11,
					new Object[] { value }, this);
		}
		return (mFormatter != null) ? mFormatter.toString(value) : String
				.valueOf(value);
	}

	public CtripNumberPicker(Context context) {
		this(context, null);
	}

	public CtripNumberPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The layout must be inflated into this view before findViewById can locate the buttons and
	 * the text field. Only the NumberPickerInputFilter is installed on the field, and it reaches
	 * mNumberInputFilter indirectly. Stepping starts disabled, with a step of 1.
	 */
	public CtripNumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.common_number_picker, this, true);
		mHandler = new Handler();
		InputFilter inputFilter = new NumberPickerInputFilter();
		mNumberInputFilter = new NumberRangeKeyListener();
		mIncrementButton = (CtripNumberPickerButton) findViewById(R.id.increment);
		mIncrementButton.setOnClickListener(this);
		mIncrementButton.setOnLongClickListener(this);
		mIncrementButton.setNumberPicker(this);
		mDecrementButton = (CtripNumberPickerButton) findViewById(R.id.decrement);
		mDecrementButton.setOnClickListener(this);
		mDecrementButton.setOnLongClickListener(this);
		mDecrementButton.setNumberPicker(this);
		mText = (TextView) findViewById(R.id.timepicker_input);
		mText.setOnFocusChangeListener(this);
		mText.setFilters(new InputFilter[] { inputFilter });
		mText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		mHasStepValue = false;
		nStepValue = 1;
		if (!isEnabled())
			setEnabled(false);
	}

	/**
	 * Propagates the enabled state to both buttons and the text field so they cannot change the
	 * value while the picker is disabled.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 1) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 1)
					.accessFunc(1, new Object[] { (byte) (enabled ? 1 : 0) }, this);
			return;
		}
		super.setEnabled(enabled);
		mIncrementButton.setEnabled(enabled);
		mDecrementButton.setEnabled(enabled);
		mText.setEnabled(enabled);
	}

	public void setAddinfo(String addinfo) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 2) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 2)
					.accessFunc(2, new Object[] { addinfo }, this);
			return;
		}
		mAddinfo = addinfo;
	}

	public void setOnChangeListener(OnChangedListener listener) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 3) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 3)
					.accessFunc(3, new Object[] { listener }, this);
			return;
		}
		mListener = listener;
	}

	public void setFormatter(Formatter formatter) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 4) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 4)
					.accessFunc(4, new Object[] { formatter }, this);
			return;
		}
		mFormatter = formatter;
	}

	/**
	 * Set the range of numbers allowed for the number picker. The current value
	 * will be automatically set to the start.
	 * 
	 * @param start
	 *            the start of the range (inclusive)
	 * @param end
	 *            the end of the range (inclusive)
	 */
	public void setRange(int start, int end) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 5) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 5)
					.accessFunc(5, new Object[] { start, end }, this);
			return;
		}
		minValue = start;
		maxValue = end;
		currentValue = start;
		refreshText();
	}

	/**
	 * Set the range of numbers allowed for the number picker. The current value
	 * will be automatically set to the start. Also provide a mapping for values
	 * used to display to the user.
	 * 
	 * @param start
	 *            the start of the range (inclusive)
	 * @param end
	 *            the end of the range (inclusive)
	 * @param displayedValues
	 *            the values displayed to the user.
	 */
	public void setRange(int start, int end, String[] displayedValues) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 7) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 7)
					.accessFunc(7, new Object[] { start, end, displayedValues },
							this);
			return;
		}
		mDisplayedValues = displayedValues;
		minValue = start;
		maxValue = end;
		currentValue = start;
		refreshText();
	}

	/**
	 * A value outside the range wraps to the opposite end, so with 0..59 a value of 75 becomes 0
	 * and -5 becomes 59. When stepping is on, that choice is replaced by the value moved one step
	 * back toward the range, so 75 becomes 45. It returns the value that was settled on, and the
	 * listener is not notified.
	 */
	public int setRange(int minRange, int maxRange, int iValue) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 6) != null) {
			return (Integer) ASMUtils.getInterface(
					"ccfefaae195ca050d67c5689e6b03bd7", 6).accessFunc(6,
					new Object[] { minRange, maxRange, iValue }, this);
		}
		minValue = minRange;
		maxValue = maxRange;
		if (iValue > maxRange) {
			currentValue = minRange;
		} else if (iValue < minRange) {
			currentValue = maxRange;
		} else {
			currentValue = iValue;
		}

		if (mHasStepValue) {
			if (iValue > maxRange) {
				currentValue = iValue - nStepValue;
			} else if (iValue < minRange) {
				currentValue = iValue + nStepValue;
			} else {
				currentValue = iValue;
			}
		}

		refreshText();

		return currentValue;
	}

	/**
	 * Takes the value without range checking and without notifying the listener.
	 */
	public void setCurrent(int current) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 8) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 8)
					.accessFunc(8, new Object[] { current }, this);
			return;
		}
		currentValue = current;
		refreshText();
	}

	public int getCurrent() {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 21) != null) {
			return (Integer) ASMUtils.getInterface(
					"ccfefaae195ca050d67c5689e6b03bd7", 21).accessFunc(21,
					new Object[0], this);
		}
		return currentValue;
	}

	/**
	 * Wraps values outside the range to the other end: with 0..59, 60 becomes 0 and -1 becomes 59.
	 * Nothing happens when the value is unchanged, which stops duplicate notifications during long
	 * presses at a boundary. The listener runs before refreshText, so it sees the new currentValue
	 * while the field still shows the old text.
	 */
	public void changeValue(int val) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 12) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 12)
					.accessFunc(12, new Object[] { val }, this);
			return;
		}
		if (val > maxValue) {
			val = minValue;
		} else if (val < minValue) {
			val = maxValue;
		}
		if (currentValue != val) {
			previousValue = currentValue;
			currentValue = val;
			notifyChanged();
			refreshText();
		}
	}

	public void setSpeed(long speed) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 9) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 9)
					.accessFunc(9, new Object[] { speed }, this);
			return;
		}
		mSpeed = speed;
	}

	public void notifyChanged() {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 13) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 13)
					.accessFunc(13, new Object[0], this);
			return;
		}
		if (mListener != null) {
			mListener.onChanged(this, previousValue, currentValue);
		}
	}

	/**
	 * In label mode, the text is updated only when minValue is at least 0 and the offset from
	 * minValue is smaller than the number of labels; otherwise the field keeps its previous text.
	 */
	public void refreshText() {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 14) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 14)
					.accessFunc(14, new Object[0], this);
			return;
		}
		if (mDisplayedValues == null) {
			mText.setText(formatNumber(currentValue));
		} else {
			if (minValue >= 0) {
				if (currentValue - minValue < mDisplayedValues.length) {
					if ((currentValue - minValue) <= 0) {
						mText.setText(mDisplayedValues[0]);
					} else {
						mText.setText(mDisplayedValues[currentValue - minValue]);
					}
				}
			}
		}
	}

	/**
	 * 验证当前view
	 */
	private void validateCurrentView(CharSequence str) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 15) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 15)
					.accessFunc(15, new Object[] { str }, this);
			return;
		}
		int val = getSelectedPos(str.toString());
		if ((val >= minValue) && (val <= maxValue)) {
			if (currentValue != val) {
				previousValue = currentValue;
				currentValue = val;
				notifyChanged();
			}
		}
		refreshText();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 16) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 16)
					.accessFunc(16, new Object[] { v, (byte) (hasFocus ? 1 : 0) }, this);
			return;
		}

		// Input is committed only when focus leaves the field, so typing alone never changes
		// currentValue.
		if (!hasFocus) {
			/*
			 * When focus is lost check that the text field has valid values.
			 */
			validateInput(v);
		}
	}

	/**
	 * 验证输入
	 */
	private void validateInput(View v) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 17) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 17)
					.accessFunc(17, new Object[] { v }, this);
			return;
		}
		String text = String.valueOf(((TextView) v).getText());
		if ("".equals(text)) {
			refreshText();
		} else {
			validateCurrentView(text);
		}
	}

	/**
	 * 根据选中时间取位置
	 */
	private int getSelectedPos(String selectedTime) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 23) != null) {
			return (Integer) ASMUtils.getInterface(
					"ccfefaae195ca050d67c5689e6b03bd7", 23).accessFunc(23,
					new Object[] { selectedTime }, this);
		}

		if (mDisplayedValues == null) {
			return Integer.parseInt(selectedTime);
		}
		for (int i = 0; i < mDisplayedValues.length; i++) {
			selectedTime = selectedTime.toLowerCase();
			if (mDisplayedValues[i].toLowerCase().startsWith(selectedTime)) {
				return i + minValue;
			}
		}
		try {
			return Integer.parseInt(selectedTime);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return minValue;
	}

	/**
	 * Committing any typed text first means the step applies to the value the user typed, not to
	 * the older currentValue.
	 */
	@Override
	public void onClick(View v) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 10) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 10)
					.accessFunc(10, new Object[] { v }, this);
			return;
		}
		validateInput(mText);
		if (!mText.hasFocus())
			mText.requestFocus();
		if (R.id.increment == v.getId())
		{
			if (mHasStepValue) {
				changeValue(getIncreaseValue());
			} else {
				changeValue(currentValue + 1);
			}
		} else if (R.id.decrement == v.getId())
		{
			if (mHasStepValue) {
				changeValue(getDecreaseValue());
			} else {
				changeValue(currentValue - 1);
			}
		}
	}

	/**
	 * Clearing focus triggers onFocusChange, which commits any typed text before the repeat
	 * starts. Returning true consumes the long press so that onClick does not also fire.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 18) != null) {
			return (Boolean) ASMUtils.getInterface(
					"ccfefaae195ca050d67c5689e6b03bd7", 18).accessFunc(18,
					new Object[] { v }, this);
		}
		mText.clearFocus();
		if (R.id.increment == v.getId()) {
			mIncrement = true;
			mHandler.post(mRunnable);
		} else if (R.id.decrement == v.getId()) {
			mDecrement = true;
			mHandler.post(mRunnable);
		}
		return true;
	}

	/**
	 * 取消增加
	 */
	@Override
	public void cancelIncrement() {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 19) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 19)
					.accessFunc(19, new Object[0], this);
			return;
		}
		mIncrement = false;
	}

	/**
	 * 取消减少
	 */
	@Override
	public void cancelDecrement() {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 20) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 20)
					.accessFunc(20, new Object[0], this);
			return;
		}
		mDecrement = false;
	}

	/**
	 * Only a step of 30 turns stepping on. Any other value turns it off and resets the step to 1,
	 * so clicks and long presses then move by one.
	 */
	public void setStepValue(int nStep) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 22) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 22)
					.accessFunc(22, new Object[] { nStep }, this);
			return;
		}
		if (30 == nStep) {
			mHasStepValue = true;
			nStepValue = nStep;
		} else {
			mHasStepValue = false;
			nStepValue = 1;
		}
	}

	/**
	 * Moves up to the next multiple of nStepValue and wraps results of 60 or more by subtracting
	 * 60. With a step of 30: 17 gives 30, 30 gives 60 which becomes 0, and 45 also gives 0. If the
	 * result falls outside minValue..maxValue, or maxValue is below the step, currentValue is
	 * returned unchanged, so changeValue sees no change and does nothing.
	 */
	private int getIncreaseValue() {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 24) != null) {
			return (Integer) ASMUtils.getInterface(
					"ccfefaae195ca050d67c5689e6b03bd7", 24).accessFunc(24,
					new Object[0], this);
		}
		int iRet = currentValue;
		int nMod = 0;
		if (maxValue < nStepValue) {
			iRet = currentValue;
		} else {
			nMod = currentValue % nStepValue;
			if (0 != nMod) {
				iRet = currentValue + nStepValue - nMod;
			} else {
				iRet = currentValue + nStepValue;
			}
		}

		if (iRet >= 60) {
			iRet -= 60;
		}

		if (!((iRet < minValue) || (iRet > maxValue))) {
			return iRet;
		} else {
			iRet = currentValue;
		}

		return iRet;
	}

	/**
	 * Moves down to the previous multiple of nStepValue, wrapping negative results by adding 60.
	 * With a step of 30: 17 gives 0, 30 gives 0, and 0 gives -30, which becomes 30. A result of 0
	 * becomes nStepValue when minValue is above 0. A result outside the range leaves currentValue
	 * unchanged.
	 */
	private int getDecreaseValue() {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 25) != null) {
			return (Integer) ASMUtils.getInterface(
					"ccfefaae195ca050d67c5689e6b03bd7", 25).accessFunc(25,
					new Object[0], this);
		}
		int iRet = currentValue;
		int nMod = 0;

		if ((nStepValue) < (minValue)) {
			iRet = currentValue;
		} else {

			nMod = currentValue % nStepValue;
			if (0 != nMod) {
				iRet = currentValue - nMod;
			} else {
				iRet = currentValue - nStepValue;
			}
		}

		if (0 == iRet && iRet < minValue) {
			iRet = nStepValue;
		} else if (iRet < 0) {
			iRet += 60;
		}

		if (!((iRet < minValue) || (iRet > maxValue))) {
			return iRet;
		} else {
			iRet = currentValue;
		}

		return iRet;

	}
}
