/*
 * Helpers for marker display. One picks a marker label font size from the marker's state and title
 * length. The other assigns text to a TextView and can hide the view when the text is empty. Both
 * defer to an ASMUtils handler when one is registered, passing a boolean as a Byte of 1 or 0.
 */
package ctrip.android.map.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapMarkerModel.CustomNumberColor;

/**
* 地图标记显示相关
*/
public class CTMarkerUtil {

	/**
	 * 微缩地图（用途：标注）内弹层内文字大小
	 */
	public static float getTravelMapIconTextSize(CtripMapMarkerModel markerModel) {
//		hotfix
		if (ASMUtils.getInterface("67832eba855d2904301877626b429032", 1) != null) {
			return (float) ASMUtils.getInterface("67832eba855d2904301877626b429032", 1).accessFunc(1, new Object[]{markerModel}, null);
		}
		
		// Every tier keeps a gap of 7 between the largest and smallest size. Unselected markers
		// pick their tier by customNumberColor, and any other colour keeps 14 and 7.
		float maxTextSize = 14, lessTextSize = 7;
		String text = markerModel.mIconTitleOfCompound;
		if (markerModel.isSelected) {// 底图点选择时标注
			maxTextSize = 19;
			lessTextSize = 12;
		} else { // 默认标注
			CustomNumberColor mNumberColor = markerModel.customNumberColor;
			if (mNumberColor == CustomNumberColor.MIDDLE_GREEN) {
				maxTextSize = 15.45F;
				lessTextSize = 8.45F;
			} else if (mNumberColor == CustomNumberColor.BIG_GREEN) {
				maxTextSize = 16.9F;
				lessTextSize = 9.9F;
			} else if (mNumberColor == CustomNumberColor.BIGGER_GREEN || mNumberColor == CustomNumberColor.INSPIRE) {
				maxTextSize = 18.35F;
				lessTextSize = 11.35F;
			} 
		}
		
		if (TextUtils.isEmpty(text)) {
			return maxTextSize;
		}
		
		// A single character drops a quarter of the gap and longer titles drop three quarters. The
		// unselected default gives 14 - 7/4 = 12.25 or 14 - 21/4 = 8.75; a selected marker gives
		// 17.25 or 13.75.
		int textlenth = text.length();
		if (textlenth > 1) {
			maxTextSize -= (maxTextSize - lessTextSize) * 3 / 4;
		} else {
			maxTextSize -= (maxTextSize - lessTextSize) * 1 / 4;
		}
		return maxTextSize;
	}
	
	/**
	 * 给textview赋值前的空值检测
	 * @param needHide 文本为空时，是否要设置可见性为gone
	 */
	public static boolean setText(TextView textView, String text, boolean needHide) {
//		hotfix
		if (ASMUtils.getInterface("67832eba855d2904301877626b429032", 2) != null) {
			return (boolean) ASMUtils.getInterface("67832eba855d2904301877626b429032", 2).accessFunc(2, new Object[]{textView, text, new Byte(needHide ? (byte) 1 : (byte) 0)}, null);
		}
		
		// Returns true only when the view exists and the text is non-empty. Empty text still
		// overwrites the previous content, and visibility is touched only when needHide is set.
		if (textView == null) {
			return false;
		}
		textView.setText(text);
		if (TextUtils.isEmpty(text)) {
			if (needHide) {
				textView.setVisibility(View.GONE);
			}
			return false;
		} else {
			if (needHide) {
				textView.setVisibility(View.VISIBLE);
			}
			return true;
		}
	}
}
