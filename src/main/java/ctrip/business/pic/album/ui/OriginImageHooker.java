/*
 * Binds the bottom bar of an item view to an original-image toggle and a preview button. The
 * constructor takes an OriginImageParams built by chained setters and looks up the bar's views
 * once; the bar is shown only when showOriginImageAction was set true by then. Tapping the toggle
 * layout flips the checkbox through setOriginSelected, which keeps the icon glyph and colour in
 * step; tapping preview calls the listener from the params. notifySelectCountChange updates the
 * preview label, and isChooseOriginImage reads the checkbox. Each method first hands its call to
 * an ASMUtils handler when one exists.
 */
package ctrip.business.pic.album.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.commoncomponent.R;

public class OriginImageHooker {
    private OriginImageParams originImageParams;
    private LinearLayout mChooseOriginLayout;
    private CheckBox mChoosedBox;
    private IconFontView mChooseIconView;
    private TextView mPreViewTextView;

    /**
     * The params that initView reads directly, the item view and the show flag, must be set before
     * this runs; the select colour and preview listener are read later, on each toggle and click.
     */
    public OriginImageHooker(OriginImageParams originImageParams) {
        this.originImageParams = originImageParams;
        initView();
    }

    private void initView() {
        if (ASMUtils.getInterface("1707da2f650203d82d8294d77c778dfa", 1) != null) {
            ASMUtils.getInterface("1707da2f650203d82d8294d77c778dfa", 1).accessFunc(1, new Object[0], this);
            return;
        }
        View itemView = originImageParams.getItemView();
        // Without an item view every view field stays null; isChooseOriginImage and
        // setOriginSelected then do nothing, but notifySelectCountChange needs the preview view to
        // exist.
        if (itemView == null)
            return;
        View bottom_bar = itemView.findViewById(R.id.pic_select_bottom_bar);
        mChooseIconView = itemView.findViewById(R.id.pic_select_origin_image_choose);
        mChoosedBox = itemView.findViewById(R.id.pic_select_origin_image);
        // The checkbox ignores taps itself so that the whole layout handles them, and every change
        // goes through setOriginSelected to update the icon as well.
        mChoosedBox.setClickable(false);
        mChooseOriginLayout = itemView
                .findViewById(R.id.pic_select_origin_image_layout);
        mPreViewTextView = itemView.findViewById(R.id.pic_select_preview);
        mChooseOriginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("936385286be8bee00ec22e3768df2e45", 1) != null) {
                    ASMUtils.getInterface("936385286be8bee00ec22e3768df2e45", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                boolean isChecked = mChoosedBox.isChecked();
                setOriginSelected(!isChecked);
            }
        });
        mPreViewTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("ba21a4aa6e5190c25dbb9661ff296001", 1) != null) {
                    ASMUtils.getInterface("ba21a4aa6e5190c25dbb9661ff296001", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The listener is fetched at click time, so one set on the params after
                // construction is still used.
                if (originImageParams.getOnPreViewClickedListener() != null) {
                    originImageParams.getOnPreViewClickedListener().onClick(v);
                }
            }
        });

        // Read only once here; changing the flag on the params later neither shows nor hides the
        // bar.
        if (originImageParams.showOriginImageAction) {
            bottom_bar.setVisibility(View.VISIBLE);
        } else {
            bottom_bar.setVisibility(View.GONE);
        }
    }

    public boolean isChooseOriginImage() {
        if (ASMUtils.getInterface("1707da2f650203d82d8294d77c778dfa", 3) != null) {
            return (boolean) ASMUtils.getInterface("1707da2f650203d82d8294d77c778dfa", 3).accessFunc(3, new Object[0], this);
        }
        // Returns false when no item view was bound.
        if (mChoosedBox == null)
            return false;
        return mChoosedBox.isChecked();
    }

    public void notifySelectCountChange(int selectCount) {
        if (ASMUtils.getInterface("1707da2f650203d82d8294d77c778dfa", 4) != null) {
            ASMUtils.getInterface("1707da2f650203d82d8294d77c778dfa", 4).accessFunc(4, new Object[]{selectCount}, this);
            return;
        }
        // A positive count enables the button and shows the count in brackets, e.g. 3 gives the
        // label with (3) in dark grey; zero or a negative count disables it with the plain label
        // in light grey.
        if (selectCount > 0) {
            mPreViewTextView.setText("预览(" + selectCount + ")");
            mPreViewTextView.setEnabled(true);
            mPreViewTextView.setTextColor(Color.parseColor("#333333"));
        } else {
            mPreViewTextView.setEnabled(false);
            mPreViewTextView.setText("预览");
            mPreViewTextView.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    public void setOriginSelected(boolean originSelected) {
        if (ASMUtils.getInterface("1707da2f650203d82d8294d77c778dfa", 2) != null) {
            // The boolean is passed to the handler as a Byte of 1 or 0.
            ASMUtils.getInterface("1707da2f650203d82d8294d77c778dfa", 2).accessFunc(2, new Object[]{new Byte(originSelected ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mChoosedBox == null)
            return;
        // Skipping an unchanged state means the icon is only rewritten on a real change; calling
        // with the current value does nothing.
        if (originSelected == mChoosedBox.isChecked())
            return;

        mChoosedBox.setChecked(originSelected);

        if (originSelected) {
            mChooseIconView.setCode("\ued1e");
            // The selected colour comes from the params on every call, while the unselected colour
            // is fixed.
            mChooseIconView
                    .setTextColor(originImageParams.getSelectColor());
        } else {
            mChooseIconView.setCode("\uee35");
            mChooseIconView.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Holds the hooker's inputs; each setter returns this so the values can be chained.
     */
    public static class OriginImageParams {
        private boolean showOriginImageAction = false;
        private int selectColor;
        private View itemView;
        private View.OnClickListener onPreViewClickedListener;

        public OriginImageParams setShowOriginImageAction(boolean showOriginImageAction) {
            if (ASMUtils.getInterface("b404670da1941b5eea76d26ca32c1737", 7) != null) {
                return (OriginImageParams) ASMUtils.getInterface("b404670da1941b5eea76d26ca32c1737", 7).accessFunc(7, new Object[]{new Byte(showOriginImageAction ? (byte) 1 : (byte) 0)}, this);
            }
            this.showOriginImageAction = showOriginImageAction;
            return this;
        }

        public int getSelectColor() {
            if (ASMUtils.getInterface("b404670da1941b5eea76d26ca32c1737", 3) != null) {
                return (int) ASMUtils.getInterface("b404670da1941b5eea76d26ca32c1737", 3).accessFunc(3, new Object[0], this);
            }
            return selectColor;
        }

        public OriginImageParams setSelectColor(int selectColor) {
            if (ASMUtils.getInterface("b404670da1941b5eea76d26ca32c1737", 4) != null) {
                return (OriginImageParams) ASMUtils.getInterface("b404670da1941b5eea76d26ca32c1737", 4).accessFunc(4, new Object[]{selectColor}, this);
            }
            this.selectColor = selectColor;
            return this;
        }

        public View getItemView() {
            if (ASMUtils.getInterface("b404670da1941b5eea76d26ca32c1737", 1) != null) {
                return (View) ASMUtils.getInterface("b404670da1941b5eea76d26ca32c1737", 1).accessFunc(1, new Object[0], this);
            }
            return itemView;
        }

        public OriginImageParams setItemView(View v) {
            if (ASMUtils.getInterface("b404670da1941b5eea76d26ca32c1737", 2) != null) {
                return (OriginImageParams) ASMUtils.getInterface("b404670da1941b5eea76d26ca32c1737", 2).accessFunc(2, new Object[]{v}, this);
            }
            itemView = v;
            return this;
        }

        public View.OnClickListener getOnPreViewClickedListener() {
            if (ASMUtils.getInterface("b404670da1941b5eea76d26ca32c1737", 5) != null) {
                return (View.OnClickListener) ASMUtils.getInterface("b404670da1941b5eea76d26ca32c1737", 5).accessFunc(5, new Object[0], this);
            }
            return onPreViewClickedListener;
        }

        public OriginImageParams setOnPreViewClickedListener(View.OnClickListener onPreViewClickedListener) {
            if (ASMUtils.getInterface("b404670da1941b5eea76d26ca32c1737", 6) != null) {
                return (OriginImageParams) ASMUtils.getInterface("b404670da1941b5eea76d26ca32c1737", 6).accessFunc(6, new Object[]{onPreViewClickedListener}, this);
            }
            this.onPreViewClickedListener = onPreViewClickedListener;
            return this;
        }
    }
}
