/*
 * Draws the clip menu bar: close, confirm and reset buttons plus one icon per clip ratio option,
 * and turns taps on them into ClipMenuListener calls. initView inflates the fixed buttons once,
 * and setData rebuilds the option row. setSelected and setColorState keep exactly one icon fully
 * opaque and record it in currSelectedScaleType, which is the value confirm reports. A tap on the
 * option already selected is ignored, so onClipOptionClick fires only on a change. Each method
 * first hands its call to the ASMUtils interface for its index when one is returned, skipping its
 * own body.
 */
package ctrip.business.pic.edit.clip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.clip.CTImageClipScaleType;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;

/**
 * 裁剪功能的菜单栏
 */
public class CTImageClipMenuView extends FrameLayout implements View.OnClickListener {

    /**
     * Receives every menu event; while it is null, option taps still update the selection but
     * nothing is reported.
     */
    private ClipMenuListener mListener;
    private LinearLayout optionsContainer;
    private View closeBtn, resetBtn;
    private IconFontView confirmBtn;
    /**
     * The option last marked by setColorState; it stays null until some option is marked, and
     * until then confirm reports null.
     */
    private CTImageClipScaleType currSelectedScaleType;

    public CTImageClipMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CTImageClipMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CTImageClipMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        if (ASMUtils.getInterface("69f8ad6feba011a2f4fa8a009947ec40", 1) != null) {
            ASMUtils.getInterface("69f8ad6feba011a2f4fa8a009947ec40", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Because the view attaches to this with true, the returned root is this view itself, so
        // the lookups below search the inflated children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_multiple_edit_images_clip_menu_view, this, true);
        optionsContainer = rootView.findViewById(R.id.mult_images_clip_options_container);
        closeBtn = rootView.findViewById(R.id.mult_images_clip_close);
        confirmBtn = rootView.findViewById(R.id.mult_images_clip_confirm);
        resetBtn = rootView.findViewById(R.id.mult_images_clip_reset_btn);
        closeBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
    }

    /**
     * 设置数据
     */
    public void setData(ArrayList<CTImageClipScaleType> scaleTypes, CTImageClipScaleType currSelectedOption) {
        if (ASMUtils.getInterface("69f8ad6feba011a2f4fa8a009947ec40", 2) != null) {
            ASMUtils.getInterface("69f8ad6feba011a2f4fa8a009947ec40", 2).accessFunc(2, new Object[]{scaleTypes, currSelectedOption}, this);
            return;
        }

        // Clearing first keeps the row at exactly one wrapper per option, which setSelected relies
        // on when it walks the children.
        optionsContainer.removeAllViews();
        for (CTImageClipScaleType scaleType : scaleTypes) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(scaleType.getIconRes());
            // Options are matched by identity; if currSelectedOption is not among scaleTypes, no
            // icon is marked and currSelectedScaleType keeps its earlier value.
            if (currSelectedOption != null && currSelectedOption == scaleType) {
                setColorState(imageView, scaleType);
            } else {
                setColorState(imageView, null);
            }
            // The tag carries the option, so onClick and setSelected can recover it from the icon.
            imageView.setTag(scaleType);
            imageView.setOnClickListener(this);
            // The icon is a 32dp square centred in its wrapper, and every wrapper has weight 1, so
            // with four options each takes a quarter of the row width.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtil.getPixelFromDip(32), DeviceUtil.getPixelFromDip(32));
            params.gravity = Gravity.CENTER;
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.addView(imageView, params);
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameParams.weight = 1;
            optionsContainer.addView(frameLayout, frameParams);
        }
    }

    /**
     * 设置选项图标的透明度，选中项不透明并记为当前选中
     */
    private void setColorState(ImageView icon, CTImageClipScaleType type) {
        if (ASMUtils.getInterface("69f8ad6feba011a2f4fa8a009947ec40", 4) != null) {
            ASMUtils.getInterface("69f8ad6feba011a2f4fa8a009947ec40", 4).accessFunc(4, new Object[]{icon, type}, this);
            return;
        }

        // This is the only place currSelectedScaleType changes, so the reported selection always
        // matches the opaque icon.
        if (type != null) {
            this.currSelectedScaleType = type;
            icon.setAlpha(1);
        } else {
            icon.setAlpha(0.5f);
        }
    }

    /**
     * 设置选中的item
     */
    private void setSelected(CTImageClipScaleType selectedOption) {
        if (ASMUtils.getInterface("69f8ad6feba011a2f4fa8a009947ec40", 3) != null) {
            ASMUtils.getInterface("69f8ad6feba011a2f4fa8a009947ec40", 3).accessFunc(3, new Object[]{selectedOption}, this);
            return;
        }

        // Assumes each child is a FrameLayout whose first child is the option ImageView, the shape
        // setData builds; every icon is reset, so only the matching one ends up opaque.
        for (int i = 0; i < optionsContainer.getChildCount(); i++) {
            ImageView tempIcon = (ImageView) ((FrameLayout) optionsContainer.getChildAt(i)).getChildAt(0);
            CTImageClipScaleType type = (CTImageClipScaleType) tempIcon.getTag();
            if (type != null && type == selectedOption) {
                setColorState(tempIcon, type);
            } else {
                setColorState(tempIcon, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("69f8ad6feba011a2f4fa8a009947ec40", 5) != null) {
            ASMUtils.getInterface("69f8ad6feba011a2f4fa8a009947ec40", 5).accessFunc(5, new Object[]{v}, this);
            return;
        }

        if (v == closeBtn) {
            //关闭事件
            if (mListener != null) {
                mListener.onCloseClick();
            }
        } else if (v == confirmBtn) {
            //确认事件
            if (mListener != null) {
                mListener.onConfirmClick(currSelectedScaleType);
            }
        } else if (v == resetBtn) {
            if (mListener != null) {
                mListener.onRestClick();
            }
        } else if (v instanceof ImageView && v.getTag() instanceof CTImageClipScaleType) {
            CTImageClipScaleType selectedOption = (CTImageClipScaleType) v.getTag();
            // Tapping the current option does nothing, so listeners never see a repeated
            // selection.
            if (selectedOption != null && selectedOption != currSelectedScaleType) {
                setSelected(selectedOption);
                if (mListener != null) {
                    mListener.onClipOptionClick(selectedOption);
                }
            }
        }
    }

    public void setClipMenuListener(ClipMenuListener listener) {
        if (ASMUtils.getInterface("69f8ad6feba011a2f4fa8a009947ec40", 6) != null) {
            ASMUtils.getInterface("69f8ad6feba011a2f4fa8a009947ec40", 6).accessFunc(6, new Object[]{listener}, this);
            return;
        }

        this.mListener = listener;
    }

    public interface ClipMenuListener {
        void onCloseClick();

        void onConfirmClick(CTImageClipScaleType currSelectedScaleType);

        void onClipOptionClick(CTImageClipScaleType clickedScaleType);

        void onRestClick();
    }
}
