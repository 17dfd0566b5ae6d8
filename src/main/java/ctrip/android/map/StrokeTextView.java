/*
 * Text view that draws its glyphs as outlines: each draw switches the text paint to stroke style
 * with a one-dip width before the normal text drawing runs.
 */
package ctrip.android.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.DeviceUtil;

public class StrokeTextView extends AppCompatTextView {
  public StrokeTextView(Context context) {
    super(context);
  }

  @Override
  public void onDraw(Canvas c) {
    // When a patch dispatcher is registered for this method id, the call is handed to it and the
    // outline setup below is skipped.
    if (ASMUtils.getInterface("c86d4ece2cff6824a5027b0d85e580db", 1) != null) {
      ASMUtils.getInterface("c86d4ece2cff6824a5027b0d85e580db", 1).accessFunc(1, new Object[]{c}, this);
      return;
    }
    TextPaint paint = getPaint();
    paint.setStyle(Paint.Style.STROKE);
    // The 1 dip width is converted to pixels for the device, so the outline has the same visual
    // thickness at any screen density.
    paint.setStrokeWidth(DeviceUtil.getPixelFromDip(1.0f));
    super.onDraw(c);
  }


  public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public StrokeTextView(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Only this constructor sets white text; views built with the other two keep the color the
    // base view resolves.
    setTextColor(Color.WHITE);
  }
}
