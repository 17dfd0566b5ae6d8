/*
 * Footer view for the custom scroll view. It takes its size from update rather than from layout
 * specs, works out the release and maximum drag heights from its measured height, and reports
 * state and offset changes to JavaScript as events. Both height getters share one cached measured
 * height with a fallback of 72 pixels. The state and offset callbacks send an event only when the
 * value differs from the last one sent.
 */
package ctrip.android.reactnative.views.scrollview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;
import com.hotfix.patchdispatcher.ASMUtils;

public class ScrollFooter extends ReactViewGroup {
	/**
	 * Set by update and used as the measured size; zero until update is first called.
	 */
	private int mUpdatedWidth;
	private int mUpdatedHeight;
	/**
	 * Cached measured height shared by getReleaseHeight and getMaxDragHeight. It is refreshed
	 * whenever the measured height is 1 or more, so later size changes reach both getters.
	 */
	private int mMeasureHeight;
	/**
	 * Null when the view is built with a plain Context, in which case pushEvent sends nothing.
	 */
	private ReactContext mReactContext;
	/**
	 * Starts at -1 so that the first real state always differs and is sent; mLastBottomOffset
	 * starts the same way.
	 */
	private int mLastScrollState;
	private int mLastBottomOffset;
	private boolean mAllowDrag;
	/**
	 * Fraction of the footer height at which a release takes effect; the setter keeps it strictly
	 * between 0 and 1.
	 */
	private double mTouchOffFactor = 0.75;
	/**
	 * Fraction of the footer height a drag may reach; the setter keeps it within 0 to 1 and not
	 * below mTouchOffFactor.
	 */
	private double mMaxDragFactor = 0.999;
	
	public ScrollFooter(@NonNull Context context) {
		super(context);
		if (context instanceof ReactContext) {
			this.mReactContext = (ReactContext) context;
		}
		this.mLastScrollState = -1;
		this.mLastBottomOffset = -1;
		this.mAllowDrag = true;
	}
	
	public void update(int width, int height) {
		if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 2) != null) {
			ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 2).accessFunc(2, new Object[]{width, height}, this);
			return;
		}
		this.mUpdatedWidth = width;
		this.mUpdatedHeight = height;
		// The new size takes effect only in onMeasure, which requestLayout schedules.
		requestLayout();
	}
	
	public boolean enableDrag() {
		if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 4) != null) {
			return (boolean) ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 4).accessFunc(4, new Object[]{}, this);
		}
		return this.mAllowDrag;
	}
	
	public void setEnableDrag(boolean enableDrag) {
		if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 3) != null) {
			ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 3).accessFunc(3, new Object[]{Byte.valueOf(enableDrag ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.mAllowDrag = enableDrag;
	}
	
	public int getReleaseHeight() {
		if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 6) != null) {
			return (int) ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 6).accessFunc(6, new Object[]{}, this);
		}
		if (getMeasuredHeight() > 0) {
			mMeasureHeight = getMeasuredHeight();
		}
		if (mMeasureHeight < 1) {
			// 兜底
			mMeasureHeight = 72;
		}
		// For example, a height of 100 gives 75 with the default factor, and the fallback height
		// gives 54.
		return (int) (mMeasureHeight * mTouchOffFactor);
	}
	
	public void setTouchOffFactor(double touchOffFactor) {
		if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 5) != null) {
			ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 5).accessFunc(5, new Object[]{touchOffFactor}, this);
			return;
		}
		// Values of 0 or 1, or outside that range, fall back to 0.75 instead of being rejected.
		if (touchOffFactor >= 1 || touchOffFactor <= 0) {
			touchOffFactor = 0.75;
		}
		mTouchOffFactor = touchOffFactor;
	}
	
	public int getMaxDragHeight() {
		if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 8) != null) {
			return (int) ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 8).accessFunc(8, new Object[]{}, this);
		}
		if (getMeasuredHeight() > 0) {
			mMeasureHeight = getMeasuredHeight();
		}
		if (mMeasureHeight < 1) {
			// 兜底
			mMeasureHeight = 72;
		}
		// For example, a height of 100 with the default factor gives 99, since the product is
		// truncated.
		return (int) (mMeasureHeight * mMaxDragFactor);
	}
	
	public void setMaxDragFactor(double maxDragFactor) {
		if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 7) != null) {
			ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 7).accessFunc(7, new Object[]{maxDragFactor}, this);
			return;
		}
		// Checked against the current touch-off factor, so set that factor first; a touch-off of
		// 0.8 with a max drag of 0.5 resets max drag to 0.999. Changing the touch-off factor
		// afterwards is not rechecked.
		if (maxDragFactor > 1 || maxDragFactor < 0 || maxDragFactor < mTouchOffFactor) {
			maxDragFactor = 0.999;
		}
		mMaxDragFactor = maxDragFactor;
		
	}
	
	public void onFooterStateChange(int state) {
		if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 9) != null) {
			ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 9).accessFunc(9, new Object[]{state}, this);
			return;
		}
		if (mLastScrollState != state) {
			mLastScrollState = state;
			WritableNativeMap stateMap = new WritableNativeMap();
			// The state goes out as a string, so 2 becomes "2", while the offset event below sends
			// an int.
			stateMap.putString("state", Integer.toString(mLastScrollState));
			pushEvent(this, "onFooterStateChange", stateMap);
		}
	}
	
	public void onFooterOffsetChange(int offset) {
		if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 10) != null) {
			ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 10).accessFunc(10, new Object[]{offset}, this);
			return;
		}
		if (mLastBottomOffset != offset) {
			mLastBottomOffset = offset;
			WritableNativeMap offsetMap = new WritableNativeMap();
			offsetMap.putInt("offset", mLastBottomOffset);
			pushEvent(this, "onFooterOffsetChange", offsetMap);
		}
	}
	
	public void pushEvent(View view, String eventName, WritableMap data) {
		if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 11) != null) {
			ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 11).accessFunc(11, new Object[]{view, eventName, data}, this);
			return;
		}
		// An event needs both a React context and a view; without either, it is dropped without
		// error.
		if (mReactContext != null && view != null) {
			mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), eventName, data);
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 1) != null) {
			ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 1).accessFunc(1, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
			return;
		}
		// Measure specs from the parent are ignored, so the footer is exactly the size last passed
		// to update.
		setMeasuredDimension(mUpdatedWidth, mUpdatedHeight);
	}
}
