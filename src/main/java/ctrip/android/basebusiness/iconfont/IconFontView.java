/*
 * TextView that shows an icon glyph: its text is the glyph's code string and its typeface comes
 * from a raw font resource loaded through CtripIconFont. The one-argument constructor uses fixed
 * defaults (black, centered, 15dp, raw font iconfont_ctrip_common). The XML constructors read the
 * code, font name, color and size from the IconFontView styleable in init. setFamily goes through
 * the shared CtripIconFont cache, so views that use the same font reuse one Typeface.
 */
package ctrip.android.basebusiness.iconfont;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.R;

/**
 * 字体库中使用的View
 * 读取字体图标的编码、字体、颜色和大小
 *
 */
public class IconFontView extends TextView {
	
	public IconFontView(Context context) {
		super(context);
		setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // getIdentifier returns 0 if no raw resource of that name exists; setFamily then catches
        // the resulting exception and the default typeface stays.
        setFamily(getResources().getIdentifier("iconfont_ctrip_common", "raw", getContext().getPackageName()));
	}

	public IconFontView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public IconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		if (ASMUtils.getInterface("fc393ce70abd527efc45243485e6f954", 1) != null) {
			ASMUtils.getInterface("fc393ce70abd527efc45243485e6f954", 1).accessFunc(1, new Object[]{attrs}, this);
			return;
		}

		// The attributes must be read before recycle, which is why all four values are copied into
		// locals first.
		TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.IconFontView);
		String code = attributes.getString(R.styleable.IconFontView_icon_code);
		String family = attributes.getString(R.styleable.IconFontView_icon_fontFamily);
		ColorStateList color = attributes.getColorStateList(R.styleable.IconFontView_icon_color);
		// The size is a dimension already converted to pixels, so it is applied with
		// COMPLEX_UNIT_PX; the fallback 15 means 15 pixels here, not 15dp as in the one-argument
		// constructor.
		int size = attributes.getDimensionPixelSize(R.styleable.IconFontView_icon_size, 15);
		attributes.recycle();

		setGravity(Gravity.CENTER);
		if (color != null) {
			setTextColor(color);
		}
		setCode(code);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		// The fontFamily attribute holds the raw resource's name rather than an id, so it is
		// looked up by name in the app's own package.
		if (family != null) {
			setFamily(getResources().getIdentifier(family, "raw",getContext().getPackageName()));
		}
	}

	public void setCode(String code) {
		if (ASMUtils.getInterface("fc393ce70abd527efc45243485e6f954", 2) != null) {
			ASMUtils.getInterface("fc393ce70abd527efc45243485e6f954", 2).accessFunc(2, new Object[]{code}, this);
			return;
		}

		setText(code);
	}

	public void setFamily(int family) {
		if (ASMUtils.getInterface("fc393ce70abd527efc45243485e6f954", 3) != null) {
			ASMUtils.getInterface("fc393ce70abd527efc45243485e6f954", 3).accessFunc(3, new Object[]{new Integer(family)}, this);
			return;
		}
		// Any exception from loading, including the IllegalArgumentException for id 0, is printed
		// and the current typeface is kept; a null typeface is also skipped.
		try {
			Typeface typeface = CtripIconFont.instance().parseIconFont(getContext(),family);
			if (typeface != null) {
				setTypeface(typeface);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
