/*
 * Builds a dropdown picker shown inside a dialog fragment: a title row, a divider line, a
 * scrolling list of options and an optional footer text, stacked vertically. setDatas fills the
 * shared datas list, and ListAdapter draws each entry as a checkable row, marking the chosen row
 * by position or, when no position is set, by matching the text of selectedObject. A click on a
 * listed row updates the selection and reports it to the item-click listener; detaching from the
 * window without such a report fires the cancel listener. The list height follows the number of
 * rows, capped at five and a half so a half-visible row shows there is more.
 */
package ctrip.base.ui.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.extra.R;
import ctrip.base.component.dialog.CtripBaseDialogFragment;
import ctrip.base.component.dialog.ViewInDialogFragment;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CtripDropdownListView extends LinearLayout implements ViewInDialogFragment {
	public static final int DEFAULT_PADDING = 20;
	public static final int DEFAULT_MARGIN = 20;

	public interface OnDropdownViewCancelListener {
		public void onDropdownViewCanceled();
	}

	public interface OnDropdownItemClickListener {
		public void onDropdownItemClick(int dropdownListId, Object object);
	}

	private CtripTextView mTitleText;
	private View mTitleLine;
	public ListView listView;
	private CtripTextView mBottomText;
	private OnDropdownViewCancelListener mDropDownViewCalceledListener;
	private OnDropdownItemClickListener mDropdownItemClickListener;
	private CtripBaseDialogFragment mBaseDialogFragment;
	/**
	 * Index of the chosen row; -1 means none, and then selectedObject decides which row is
	 * checked.
	 */
	public int selectedPosition = -1;
	public Object selectedObject;
	public boolean showCheck = true;
	private float nLines = 5.5f; // 默认加载几条，超过五条以半条显示
	/**
	 * Despite the name, rows at these positions are disabled: clicks on them are ignored and they
	 * are drawn unchecked and unselectable.
	 */
	public int[] enabledItemPositions = {};// 这些位置的item不可用
	public boolean listHighLight = true;
	public int highLightColor = R.color.common_bg_dropdown_list_item_selector;// 高亮颜色
	public int textSize;// 文字大小(dip)
	/**
	 * Set only when a click is delivered to the item-click listener, and never cleared, so later
	 * detaches after a pick do not report a cancel.
	 */
	private boolean bIsItemSelected = false;
	/**
	 * Row height in pixels for 44dip; it is also the base of the list height.
	 */
	public int itemHeight = DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 44);// 每项的高度
	public ArrayList<Object> datas;
	public ListAdapter adapter;

	public CtripDropdownListView(Context context) {
		super(context);
		setItemTextSize(15);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.pay_common_bg_alert);
		mTitleText = new CtripTextView(context);
		mTitleText.setGravity(Gravity.CENTER_VERTICAL);
		mTitleText.setCompoundDrawablePadding(DeviceInfoUtil
				.getPixelFromDip(getResources().getDisplayMetrics(), 10));
		mTitleText.setVisibility(View.VISIBLE);

		mTitleText.setTextAppearance(getContext(), R.style.text_18_1490c5);
		mTitleText.setPadding(DeviceInfoUtil.getPixelFromDip(getResources()
				.getDisplayMetrics(), 25), 0, 0, 0);
		
		addView(mTitleText, new LayoutParams(LayoutParams.MATCH_PARENT,
				DeviceInfoUtil.getPixelFromDip(getResources()
						.getDisplayMetrics(), 50)));
		
		mTitleLine = new View(context);
		mTitleLine.setBackgroundResource(R.color.text_dialog_title);
		addView(mTitleLine, new LayoutParams(LayoutParams.MATCH_PARENT,
				DeviceInfoUtil.getPixelFromDip(getResources()
						.getDisplayMetrics(), 2)));
				
		listView = new ListView(context);
		Drawable d = getResources().getDrawable(R.color.bg_sort_bar_line);
		listView.setDivider(d);
		listView.setDividerHeight(2);
		listView.setSelector(R.drawable.common_home_myctrip_info_selector);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks on a listed disabled position are dropped before the selection changes.
				if (enabledItemPositions != null
						&& enabledItemPositions.length > 0) {
					boolean enabled = true;
					for (int i = 0; i < enabledItemPositions.length; i++) {
						if (position == enabledItemPositions[i]) {
							enabled = false;
							break;
						}
					}
					if (!enabled) {
						return;
					}
				}
				selectedPosition = position;
				adapter.notifyDataSetChanged();
				if (mDropdownItemClickListener != null) {
					bIsItemSelected = true;
					// The selection position is reported both as the list id and as the index into
					// datas.
					mDropdownItemClickListener.onDropdownItemClick(position,
							datas.get(position));
				}
			}
		});
		listView.setFocusable(true);
		// List height is rows times row height plus the row count, e.g. 5.5 rows of 132px gives
		// 726 + 5.5 = 731.5, cut to 731px.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (itemHeight * nLines + nLines)));
		datas = new ArrayList<Object>();
		adapter = new ListAdapter();
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		
		mBottomText = new CtripTextView(context);
		mBottomText.setGravity(Gravity.CENTER);
		int padding = DeviceInfoUtil.getPixelFromDip(getResources()
				.getDisplayMetrics(), 10);
		mBottomText.setPadding(padding, padding, padding, padding);
		mBottomText.setTextAppearance(context, R.style.text_12_656565);
		mBottomText.setVisibility(View.GONE);
		addView(mBottomText);		
	}

	public void isShowCheck(boolean b) {
		if (showCheck != b) {
			showCheck = b;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAttachedToWindow() {
		// Only a FrameLayout parent gets the 20dip side margins; other parents keep their own
		// layout params.
		if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
			int margin = DeviceInfoUtil.getPixelFromDip(getResources()
					.getDisplayMetrics(), DEFAULT_MARGIN);
			lp.leftMargin = lp.rightMargin = margin;
			setLayoutParams(lp);
		}
		if (listView != null) {
			// Focus goes to the list when shown so key navigation starts in it.
			listView.requestFocus();
		}
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// Treats leaving the window without a delivered pick as a cancel.
		if (!bIsItemSelected && mDropDownViewCalceledListener != null) {
			mDropDownViewCalceledListener.onDropdownViewCanceled();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void removeFragment() {
		if (mBaseDialogFragment != null) {
			mBaseDialogFragment.dismiss();
		}

	}

	@Override
	public void setBaseDialogFragment(CtripBaseDialogFragment dialogFragment) {
		this.mBaseDialogFragment = dialogFragment;
	}

	public class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckedTextView item;
			// Size, gravity and text color are applied only when a row is inflated; recycled rows
			// keep those values, so later setItemTextSize or setListHighLight calls reach only
			// newly created rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.common_list_item_drop_down_layout, null,
						false);
				item = ((CheckedTextView) convertView);
				item.setHeight(itemHeight);
				item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
				item.setGravity(Gravity.CENTER_VERTICAL);
				if (listHighLight && highLightColor != 0) {
					try {
						item.setTextColor(getResources().getColorStateList(
								highLightColor));
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}

			} else {
				item = (CheckedTextView) convertView;
			}

			Object o = datas.get(position);
			// Non-text items are shown through their toString.
			if(o instanceof CharSequence){
				item.setText((CharSequence)o);
			}else{
				item.setText(o.toString()); 
			}
			
			if(showCheck){
				boolean checked = false;
				// A non-negative position wins; otherwise rows are matched to selectedObject by
				// comparing toString values.
				if(selectedPosition>= 0){
					checked = selectedPosition==position;
				}else if(selectedObject!=null){
					checked = selectedObject.toString().equals(o.toString());
				}
				item.setChecked(checked);
			}else{
				item.setChecked(false);
			}
			
			if (enabledItemPositions != null && enabledItemPositions.length > 0) {
				item.setBackgroundResource(R.drawable.common_home_myctrip_info_selector);
				boolean enabled = true;
				for (int i = 0; i < enabledItemPositions.length; i++) {
					if (position == enabledItemPositions[i]) {
						enabled = false;
						// A disabled row is forced unchecked and given a transparent background
						// even if it matches the selection.
						item.setChecked(false);
						item.setBackgroundResource(R.drawable.common_bg_transparent);
						break;
					}
				}
				item.setEnabled(enabled);
			} else {
				item.setEnabled(true);
			}
			
			return convertView;
		}
	}

	public void setOnDropdownViewCanceledListener(
			OnDropdownViewCancelListener listener) {
		mDropDownViewCalceledListener = listener;
	}

	public void setOnDropdownItemClickListener(
			OnDropdownItemClickListener listener) {
		mDropdownItemClickListener = listener;
	}

	public void setTitleText(int textResId) {
		if (textResId != 0) {
			setTitleText(getResources().getString(textResId));
		} else {
			setTitleText(null);
		}
	}    
	
    public void setTitleText(String text) {
    	if (StringUtil.emptyOrNull(text)) {
    		mTitleText.setVisibility(View.GONE);
    	} else {
			mTitleText.setVisibility(View.VISIBLE);    		
    		mTitleText.setText(text);
    	}
    }
    
    public void setTitleIcon(Drawable d){
    	if(d==null){
    		mTitleText.setCompoundDrawables(null, null, null, null);
    	}else{
    		mTitleText.setCompoundDrawable(d,0,0,0);
    	}
    }

	public void setTitleIcon(int drawableId) {
		if (drawableId != 0) {
			setTitleIcon(getResources()
					.getDrawable(drawableId));
		} else {
			setTitleIcon(null);
		}
	}
	
	public void setShowLines(float lines) {
		// Zero or negative counts and the current value are ignored; anything from 5.5 up is
		// clamped to 5.5, e.g. 3 rows give 3 × itemHeight + 3 pixels and 10 rows give the 5.5-row
		// height.
		if (lines != nLines && lines > 0f) {
			if(lines >= 5.5f){
				nLines = 5.5f;
			}else{
				nLines = lines;
			}
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView
					.getLayoutParams();
			lp.height = (int) (itemHeight * nLines + nLines);
			listView.setLayoutParams(lp);
		}
	}

	public void setDatas(Object[] datas) {
		if (datas != null) {
			setDatas(Arrays.asList(datas));
		}
	}

	public void setDatas(List<?> list) {
		if(list != null){
			// The list is resized to the new row count before the data is swapped; an empty list
			// leaves the previous height.
			setShowLines(list.size());
			this.datas.clear();
			this.datas.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	public void setSelected(int position){
		if(selectedPosition!=position){
			selectedPosition = position;
			adapter.notifyDataSetChanged();
		}
	}
	
	public void setSelected(Object object){
		// Compared by reference; selectedPosition is cleared so the object match is used when rows
		// are drawn.
		if(selectedObject!=object){
			selectedObject = object;
			selectedPosition=-1;
			adapter.notifyDataSetChanged();
		}
	}
	
	public void setEnabledItemPos(int[] pos) {
		enabledItemPositions = pos;
	}

	public void setListDividerHeight(int height) {
		listView.setDividerHeight(height);
	}

	public void setListViewSelector(int drawable) {
		// Only positive resource ids replace the selector; 0 keeps the current one.
		if (drawable > 0) {
			listView.setSelector(drawable);
		}
	}

	public void setListHighLight(boolean listHighLight, int color) {
		this.listHighLight = listHighLight;
		this.highLightColor = color;
	}

	public void setItemTextSize(int dip) {
		this.textSize = dip;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
    public void setBottomText(String text) {
    	if (StringUtil.emptyOrNull(text)) {
    		mBottomText.setVisibility(View.GONE);
    	} else {
    		mBottomText.setVisibility(View.VISIBLE);
    		mBottomText.setText(text);
    	}
    }

    public void setBottomText(CharSequence text) {
    	if (text == null) {
    		mBottomText.setVisibility(View.GONE);
    	} else {
    		// Link movement is set so spans such as links in the footer can be clicked.
    		mBottomText.setMovementMethod(LinkMovementMethod.getInstance());
    		mBottomText.setVisibility(View.VISIBLE);    		
    		mBottomText.setText(text);
    	}
    }

	public void setBottomText(int textResId) {
		if (textResId != 0) {
			setBottomText(getResources().getString(textResId));
		} else {
			// A null literal binds to the String overload, which hides the footer.
			setBottomText(null);
		}
	}    
    
}
