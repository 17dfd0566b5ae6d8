/*
 * Detects a quick tap on a translatable text view and opens the translation dialog for it.
 */
package com.ctrip.ibu.localization.shark.sharkeditor;

import android.view.MotionEvent;
import android.widget.TextView;

import com.ctrip.ibu.localization.shark.util.I18nViewUtil;
import com.ctrip.ibu.localization.shark.widget.II18nView;
import com.hotfix.patchdispatcher.ASMUtils;

public class I18nEditEventProxy {
    /**
     * Position and time of the last ACTION_DOWN, kept between calls so the matching ACTION_UP can
     * measure the gesture.
     */
    private float downX;
    private float downY;
    private long downTime;

    public boolean onTouchEvent(II18nView view, MotionEvent event) {
        if (ASMUtils.getInterface("fa4edf0c49ccfdbbfc7496dded1c7f04",1) != null){
            return (boolean)ASMUtils.getInterface("fa4edf0c49ccfdbbfc7496dded1c7f04",1).
                    accessFunc(1, new Object[]{view, event},this);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                long currentTime = System.currentTimeMillis();
                float curX = Math.abs(event.getX() - downX);
                float curY = Math.abs(event.getY() - downY);
                // A tap means under 300 ms and under 20 px of travel on each axis; e.g. down at
                // (100,100) and up at (110,105) after 200 ms qualifies.
                if (currentTime - downTime < 300 && curX < 20 && curY < 20) {
                    // The cast requires the view to also be a TextView.
                    I18nViewUtil.getInstance().showTranslateDialog(view.getI18nContext(), (TextView) view, view.getI18nText());
                    return false;
                }
                break;
        }
        return true;
    }
}
