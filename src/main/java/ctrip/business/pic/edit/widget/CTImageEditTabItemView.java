/*
 * One tab in the bottom edit bar: an icon view and a title filled from a CTImageEditMode, with the
 * mode kept for getMode to return later. Methods defer to an ASMUtils replacement when one is
 * registered for their index.
 */
package ctrip.business.pic.edit.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.CTImageEditMode;

public class CTImageEditTabItemView extends FrameLayout {

    /**
     * Last mode passed to setView; null until setView has run.
     */
    private CTImageEditMode mMode;
    private View mIconView;
    private TextView mTitleView;


    public CTImageEditTabItemView(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        if (ASMUtils.getInterface("22144d45d01b3a25d230d9f1e3452d35", 1) != null) {
            ASMUtils.getInterface("22144d45d01b3a25d230d9f1e3452d35", 1).accessFunc(1
                    , new Object[]{context}, this);
            return;
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_image_edit_bottom_tab_item_layout, this, true);
        mIconView = rootView.findViewById(R.id.image_edit_icon_view);
        mTitleView = rootView.findViewById(R.id.image_edit_text_tv);
    }


    public void setView(CTImageEditMode mode) {
        if (ASMUtils.getInterface("22144d45d01b3a25d230d9f1e3452d35", 2) != null) {
            ASMUtils.getInterface("22144d45d01b3a25d230d9f1e3452d35", 2).accessFunc(2, new Object[]{mode}, this);
            return;
        }
        mMode = mode;
        // The icon is drawn as the view's background, so it is stretched to the icon view's bounds
        // rather than keeping the drawable's own size.
        mIconView.setBackgroundResource(mode.getIconRes());

        mTitleView.setText(mode.getTitleRes());
    }

    public CTImageEditMode getMode() {
        if (ASMUtils.getInterface("22144d45d01b3a25d230d9f1e3452d35", 3) != null) {
            return (CTImageEditMode) ASMUtils.getInterface("22144d45d01b3a25d230d9f1e3452d35", 3).accessFunc(3, new Object[0], this);
        }
        return mMode;
    }

    /**
     * Dims icon and title to half opacity when disabled and restores full opacity otherwise; only
     * alpha changes, so clicks still reach any listener set on the item.
     */
    public void setEnableState(boolean enabled) {
        if (ASMUtils.getInterface("22144d45d01b3a25d230d9f1e3452d35", 4) != null) {
            // The flag travels to the replacement as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("22144d45d01b3a25d230d9f1e3452d35", 4).accessFunc(4, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mIconView.setAlpha(enabled ? 1f : 0.5f);
        mTitleView.setAlpha(enabled ? 1f : 0.5f);
    }

}
