/*
 * Builds and updates a row of page-indicator dots for a banner. setDots creates a horizontal
 * LinearLayout of ImageViews from the sizes, spacing and drawable that a DotsInterface supplies,
 * and changeDotsPosition later moves the highlight from one dot to another. Selection is shown by
 * each dot's enabled flag and, unless isSetDots is on, by swapping dots between the shared
 * selectorParam and normalParam objects. setDots must run first: until then linearLayout is null
 * and position changes are ignored. The flags that setDots saves also decide how
 * changeDotsPosition folds incoming positions.
 */
package ctrip.android.adlib.nativead.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

public class ADBannerDotsLayout extends RelativeLayout {

    /**
     * Holds one ImageView per dot; replaced by a new instance on every setDots call.
     */
    private LinearLayout linearLayout = null;
    /**
     * Shared by every unselected dot: width from dotsWidth, height from dotsHeight, left margin
     * from dotsSpaceMargin.
     */
    private LinearLayout.LayoutParams normalParam;
    private LinearLayout.LayoutParams selectorParam;

    /**
     * When set, the row always has two dots and positions are reduced modulo 2, so a banner with
     * more pages cycles over them.
     */
    private boolean isTwoDots = false;

    private boolean isThreeDots = false;

    /**
     * When true, every dot keeps normalParam and only its enabled state changes on selection.
     */
    private boolean isSetDots = false;

    public ADBannerDotsLayout(Context context) {
        super(context);
    }

    public ADBannerDotsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADBannerDotsLayout(Context context, AttributeSet attrs, int defStyleAttr) { //样式
        super(context, attrs, defStyleAttr);
    }

    /*
     * 设置改变小圆点
     * */
    public void changeDotsPosition(int lastPosition, int position) {
        // hotfix patch takes over when one is installed
        if (ASMUtils.getInterface("1b1d64f184cdc6ed5014ab5067c39b91", 2) != null) {
            ASMUtils.getInterface("1b1d64f184cdc6ed5014ab5067c39b91", 2)
                    .accessFunc(2, new Object[]{lastPosition, position}, this);
            return;
        }

        if (linearLayout == null) {
            return;
        }

        // Example with isTwoDots: a move from page 4 to page 5 becomes 0 to 1. With neither flag,
        // positions are used as given and must index an existing dot.
        if (isTwoDots) {
            lastPosition %= 2;
            position %= 2;
        } else if (isThreeDots) {
            lastPosition %= 3;
            position %= 3;
        }

        // The old dot gets normalParam back before the new one takes selectorParam, so only one
        // dot is drawn at the selected width.
        if (normalParam != null && !isSetDots) {
            linearLayout.getChildAt(lastPosition).setLayoutParams(normalParam);
        }

        linearLayout.getChildAt(lastPosition).setEnabled(false);
        linearLayout.getChildAt(position).setEnabled(true);
        if (selectorParam != null && !isSetDots) {
            linearLayout.getChildAt(position).setLayoutParams(selectorParam);
        }
    }

    /**
     * 创建小圆点
     */
    public void setDots(DotsInterface dotsInterface, boolean isTwoDots, boolean isThreeDots, boolean isSetDots) {
        // hotfix patch takes over when one is installed
        IChangeDispatcher dispatcher = ASMUtils.getInterface("1b1d64f184cdc6ed5014ab5067c39b91", 1);
        if (dispatcher != null) {
            ASMUtils.getInterface("1b1d64f184cdc6ed5014ab5067c39b91", 1)
                    .accessFunc(1, new Object[]{dotsInterface, (byte) (isTwoDots ? 1 : 0),
                            (byte) (isThreeDots ? 1 : 0), (byte) (isSetDots ? 1 : 0)}, this);
            return;
        }

        this.isSetDots = isSetDots;
        this.isTwoDots = isTwoDots;
        this.isThreeDots = isThreeDots;
        // A repeat call discards the old row and every other child of this layout before building
        // a new row.
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            removeAllViews();
            linearLayout = null;
        }
        linearLayout = new LinearLayout(getContext());

        linearLayout.removeAllViews(); //清除所有布局中的圈圈
        int count = dotsInterface.dotsCount();

        // The fixed two- and three-dot modes override dotsCount; if both flags are true, two wins.
        if (isTwoDots) {
            count = 2;
        } else if (isThreeDots) {
            count = 3;
        }

        selectorParam = new LinearLayout.LayoutParams(dotsInterface.dotSelectorWidth(), dotsInterface.dotsHeight()); //前
        normalParam = new LinearLayout.LayoutParams(dotsInterface.dotsWidth(), dotsInterface.dotsHeight()); //后

        // The first dot starts selected (enabled) and the rest start disabled, matching position
        // 0.
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setImageDrawable(dotsInterface.dotsSelector());

            if (i == 0) {
                if (!isSetDots && selectorParam != null) {
                    iv.setLayoutParams(selectorParam);
                }
                iv.setEnabled(true);
            } else {
                iv.setEnabled(false);
                if (normalParam != null){
                    if (!isSetDots){
                        // The margin is written into the shared normalParam, so every dot using
                        // that object gets the same left gap.
                        normalParam.leftMargin = dotsInterface.dotsSpaceMargin();
                        iv.setLayoutParams(normalParam);
                    }else {
                        normalParam.leftMargin = dotsInterface.dotsSpaceMargin();
                    }
                }

            }

            if (isSetDots && normalParam != null){
                iv.setLayoutParams(normalParam);
            }

            linearLayout.addView(iv);
        }

        // This runs after the loop, but the first dot holds this same params object, so the margin
        // still reaches it at layout time. It also reaches whichever dot changeDotsPosition later
        // selects.
        if (!isSetDots && selectorParam != null){
            selectorParam.leftMargin = dotsInterface.dotsSpaceMargin();
        }
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(linearLayout,mParams);
    }

    public interface DotsInterface {

        /*
         * 设置小圆点个数
         * */
        int dotsCount();

        /*
         * 设置小圆点位置
         * */
        int dotsSite();

        /*
         * 设置小圆点左边间隔
         * */
        int dotsLeftMargin();

        /*
         * 设置小圆点右边边界
         * */
        int dotsRightMargin();

        /*
         * 设置小圆点间距
         * */
        int dotsSpaceMargin();

        /*
         * 设置小圆点的高
         * */
        int dotsHeight();

        /*
         * 设置小圆点的宽
         * */
        int dotsWidth();

        /*
         * 设置选中小圆点的宽
         * */
        int dotSelectorWidth();

        /*
         * 设置小圆点与小圆点选中的时候的样式
         * */
        Drawable dotsSelector();
    }
}
