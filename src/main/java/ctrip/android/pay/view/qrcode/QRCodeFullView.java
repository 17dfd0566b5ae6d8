/*
 * Full-screen overlay that enlarges a QR code or barcode image. show adds it to the activity's
 * content frame and places a copy of the source image at the source's position. It then animates
 * rotation, uniform scale and a vertical move toward the screen centre while the background fades
 * from transparent to white. dismiss plays the same animations in reverse, and
 * FullViewDismissAnimatorListener then hides the overlay and restores the source. The size and
 * offset computed in show are cached and reused until a different source view is passed.
 */
package ctrip.android.pay.view.qrcode;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.view.PayConstant;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 大二维码展示View
 */
public class QRCodeFullView extends FrameLayout implements View.OnClickListener {

    /**
     * Set true at the start of show and false only when the dismiss end step runs, so it still
     * reads true during the closing animation.
     */
    public AtomicBoolean mAtomicBoolean = null;
    public ImageView mInImageView = null;
    /**
     * Copy of the source image inside this overlay, created once per source view and reused by
     * later shows of the same view.
     */
    public ImageView mCurrentImageView = null;
    /**
     * Rotation in degrees reached at the end of show; dismiss rotates back from it to 0.
     */
    private float mRotationValue = 0.0f;
    private String mShowType = "";

    private float mInQRcodeViewWidthHalf = 0.0f;
    private float mInQRcodeViewHeightHalf = 0.0f;
    /**
     * Move of the copy's centre to the target centre, in pixels, and the single scale used for
     * both axes; both are set in show and read by dismiss.
     */
    private float mTranslationYValueEnd = 0.0f;
    private float mScaleYValueEnd = 0.0f;

    public QRCodeFullView( Context context ) {
        this(context , null);
    }

    public QRCodeFullView( Context context , AttributeSet attrs ) {
        super(context , attrs);
        // Tapping the overlay dismisses it with animation through onClick.
        this.setOnClickListener(this);
        this.mAtomicBoolean = new AtomicBoolean(false);

    }

    /**
     * 开启Background变色的Animator
     */
    private void startARGBAnimator( int startColor , int endColor ) {
        if (ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 2) != null) {
            ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 2).accessFunc(2, new Object[]{new Integer(startColor), new Integer(endColor)}, this);
            return;
        }
        //动画1，用于控制背景色渐变
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator() , startColor , endColor);
        // Uses the same 400 ms as the transform sets so colour and motion finish together;
        // FullViewAnimatorUpdateListener receives each evaluated colour.
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new FullViewAnimatorUpdateListener(this));
        //动画开始
        valueAnimator.start();
    }

    /**
     * 关闭
     */
    public void dismiss( boolean isWithAnimated ) {
        if (ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 3) != null) {
            ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 3).accessFunc(3, new Object[]{new Byte(isWithAnimated ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        //去掉返回按钮事件监听
        this.setOnKeyListener(null);
        //关闭的时候的Animator时间监听。
        FullViewDismissAnimatorListener listener = new FullViewDismissAnimatorListener(this);
        // With animation, the four transforms run from the values reached in show back to
        // identity, and the listener resets state when they end. Without it, the end step runs at
        // once with a null animator, so the overlay disappears immediately.
        if (isWithAnimated) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(400);
            //设置旋转中心点位View中点
            mCurrentImageView.setPivotX(mInQRcodeViewWidthHalf);
            mCurrentImageView.setPivotY(mInQRcodeViewHeightHalf);
            //动画1，用于控制旋转--回到原点
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(mCurrentImageView , "rotation" , new float[]{mRotationValue , 0f});
            // Both axes start from mScaleYValueEnd because show scaled them by that same value.
            ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(mCurrentImageView , "scaleX" , new float[]{mScaleYValueEnd , 1.0f});
            ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(mCurrentImageView , "scaleY" , new float[]{mScaleYValueEnd , 1.0f});
            //动画4，用于控制位置偏移--回到原点
            ObjectAnimator transYAnimation = ObjectAnimator.ofFloat(mCurrentImageView , "translationY" , new float[]{mTranslationYValueEnd , 0f});
            //组装动画组
            animatorSet.play(rotationAnimator).with(scaleXAnimation).with(scaleYAnimation).with(transYAnimation);
            animatorSet.addListener(listener);
            //动画开始
            animatorSet.start();
            //启动背景变色的Animator
            startARGBAnimator(Color.WHITE , Color.TRANSPARENT);
        } else {
            listener.onAnimationEnd(null);
        }
    }

    /**
     * 判断是否正显示
     */
    public boolean isShowing() {
        if (ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 4) != null) {
            return (boolean) ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 4).accessFunc(4, new Object[0], this);
        }
        // True from show until the dismiss end step, including while the closing animation plays.
        return mAtomicBoolean.get();
    }

    @Override
    public void onClick( View v ) {
        if (ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 1) != null) {
            ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 1).accessFunc(1, new Object[]{v}, this);
            return;
        }
        if (v == this) {
            dismiss(true);
        }
    }

    /**
     * refresh 刷新二维码展示的地方
     */
    public void refresh( String content ) {
        if (ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 5) != null) {
            ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 5).accessFunc(5, new Object[]{content}, this);
            return;
        }
        // Redraws only while the overlay is showing and the content is non-empty. The CODE_128
        // type builds a barcode from the PayConstant sizes; any other type builds a square QR code
        // of QR_CODE_SIZE.
        if (this.mAtomicBoolean.get() && !TextUtils.isEmpty(content)) {
            Bitmap bitmap;
            if ("BarcodeFormat.CODE_128".equals(mShowType)) {
                bitmap = QRCodeImageUtil.createQRCode128Image(content ,
                        PayConstant.CODE_128_TEXT_SIZE ,
                        PayConstant.CODE_128_WIDTH ,
                        PayConstant.CODE_128_HEIGHT ,
                        PayConstant.CODE_128_IMG_HEIGHT);
            } else {
                bitmap = QRCodeImageUtil.createQRCodeImage(content , PayConstant.QR_CODE_SIZE , PayConstant.QR_CODE_SIZE);
            }
            // Only the copy's drawable changes, so the new code keeps the enlarged, rotated pose;
            // the source image is not updated.
            mCurrentImageView.setImageDrawable(new BitmapDrawable(bitmap));
            this.invalidate();
        }
    }

    public void show( ImageView inImageView , float degree , String _showType ) {
        if (ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 6) != null) {
            ASMUtils.getInterface("a95c0dfcd35560c1bd28e8b35b953c96", 6).accessFunc(6, new Object[]{inImageView, new Float(degree), _showType}, this);
            return;
        }
        // Marked showing first, so refresh already acts during the opening animation.
        this.mAtomicBoolean.set(true);
        this.mShowType = _showType;
        this.mRotationValue = degree;
        // Added only once to the activity's content frame, filling it; inImageView's context must
        // be an Activity for these casts.
        if (getParent() == null) {
            FrameLayout viewGroup = (FrameLayout) ((Activity) inImageView.getContext()).getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            viewGroup.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        // Geometry is computed only on the first show or for a new source view; repeated shows of
        // the same view reuse the copy and the cached values.
        if (this.mCurrentImageView == null || mInImageView != inImageView) {
            int[] location = new int[2];
            inImageView.getLocationInWindow(location);
            // Window position of the image area inside the source's padding.
            int x = location[0] + inImageView.getPaddingLeft();
            int y = location[1] + inImageView.getPaddingTop();

            int statusHeight = QRPayUtil.getStatusBarHeight(inImageView.getContext());

            new StringBuilder().append("get source view location at ").append(x).append("x").append(y);

            View container = ((Activity) inImageView.getContext()).getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            container.getLocationInWindow(location);

            // Made relative to the content frame, because the copy is laid out there with these
            // values as margins.
            x -= location[0];
            y -= location[1];

            new StringBuilder().append("get source view's relative location at ").append(x).append("x").append(y);

            int width = inImageView.getWidth() - inImageView.getPaddingLeft() - inImageView.getPaddingRight();
            int height = inImageView.getHeight() - inImageView.getPaddingTop() - inImageView.getPaddingBottom();
            // If the source has no inner size yet, the copy takes the content frame's measured
            // size instead.
            if (width <= 0 || height <= 0) {
                width = container.getMeasuredWidth();
                height = container.getMeasuredHeight();
            }
            //这个view的宽度的1/2
            mInQRcodeViewWidthHalf = width / 2;
            //高度的1/2
            mInQRcodeViewHeightHalf = height / 2;
            // Source centre Y in content coordinates. The halves use integer division, so a height
            // of 201 gives 100; for example, y 300 and height 200 give 400.
            float oldViewCenterYFloat = y + mInQRcodeViewHeightHalf;

            new StringBuilder().append("x ").append(x).append(" y ").append(y).append(" width ").append(width)
                    .append(" height ").append(height);

            // Sized to the source's inner area and placed at the same spot, so the animation
            // starts exactly over the source.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.leftMargin = x;
            params.topMargin = y;

            mCurrentImageView = new ImageView(inImageView.getContext());
            this.addView(mCurrentImageView, params);
            //获取当前view的宽高比（整数除法）
            float widthAndHeightProportion = width / height;
            // 48 dp converted to pixels and rounded; at density 3 it becomes 144.
            float topBottomPadding = 48;
            //topBottomPadding 转换某一个输入值从一个单位到像素  TypedValue.applyDimension
            topBottomPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP ,
                    topBottomPadding ,
                    inImageView.getContext().getResources().getDisplayMetrics()));
            //整个View的高度- 48*2
            float the_width = container.getHeight() - 2 * topBottomPadding;
            //整个View的宽度- 48*2
            float the_height = container.getWidth() - 2 * topBottomPadding;
            //按宽高比换算后的高度与可用宽度取较小值
            the_height = Math.min(the_width / widthAndHeightProportion , the_height);

            new StringBuilder().append("_width ").append(the_width).append(" _height ").append(the_height);

            //状态栏高度与内容区高度之和的一半
            float toYValueFloat = (statusHeight + container.getHeight()) / 2;
            // One scale that fits both limits. For a 300×300 source in a 1080×1920 frame with 144
            // px padding, the ratio is 1, the_width is 1632 and the_height is min(1632, 792) =
            // 792, so the scale is min(5.44, 2.64) = 2.64.
            mScaleYValueEnd = Math.min(the_width / width , the_height / height);
            // Integer half of status bar height plus frame height is the target centre. With
            // status 72 and frame 1920 the target is 996, so a source centre of 400 moves by 596.
            mTranslationYValueEnd = toYValueFloat - oldViewCenterYFloat;
            // Remembering the source ties the cached geometry to it for the reuse check above.
            mInImageView = inImageView;
        }

        // The copy shows the source's current drawable, and the source is hidden but keeps its
        // layout space.
        mCurrentImageView.setImageDrawable(inImageView.getDrawable());
        inImageView.setVisibility(View.INVISIBLE);
        mCurrentImageView.setVisibility(View.VISIBLE);
        this.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        //组装动画组并同时执行(Duration为共用)
        animatorSet.setDuration(400);
        //设置旋转中心点位View的中点
        mCurrentImageView.setPivotX(mInQRcodeViewWidthHalf);
        mCurrentImageView.setPivotY(mInQRcodeViewHeightHalf);
        //设置动画旋转
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(mCurrentImageView , "rotation" , new float[]{0f , mRotationValue});
        //动画2，用于控制放大
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(mCurrentImageView , "scaleX" , new float[]{1.0f , mScaleYValueEnd});
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(mCurrentImageView , "scaleY" , new float[]{1.0f , mScaleYValueEnd});
        //动画3，用于控制位置偏移
        ObjectAnimator transYAnimation = ObjectAnimator.ofFloat(mCurrentImageView , "translationY" , new float[]{0f , mTranslationYValueEnd});
        // The pivot at the copy's centre keeps rotation and scale centred while translationY moves
        // it; the shared 400 ms duration makes the four end together.
        animatorSet.play(rotationAnimator).with(scaleXAnimation).with(scaleYAnimation).with(transYAnimation);

        animatorSet.addListener(new ViewAnimatorListenerAdapter(this));

        //启动背景变色的Animator
        startARGBAnimator(Color.TRANSPARENT, Color.WHITE);
        animatorSet.start();

        // Focus is taken so the back key reaches the key listener set last; dismiss removes that
        // listener again.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.setOnKeyListener(new FullViewOnKeyListener(this));
    }
}
