/*
 * Builds a payment title bar as a FrameLayout with three children: a left control, a right text
 * button and a centered title. The left control is picked once, at construction: an SVG close icon
 * by default, or a cancel text button with a title-bar background when the boolean constructor
 * passes true. Callers style the parts through the setters and must call
 * setOnTitleViewClickListener before any click reaches their code; in text mode a left click also
 * sends a back key-down and key-up to the hosting Activity. Every method first asks ASMUtils for an interface
 * under its key and index and, if one comes back, hands the call to it and skips its own body.
 */
package ctrip.android.pay.view.commonview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.android.pay.business.utils.SVGUtil;
import ctrip.business.util.DeviceInfoUtil;

public class PayTopTitleView extends FrameLayout{
    private final String TAG = getClass().getSimpleName();
    private View mLeftBtnView;
    private TextView mBtnRight;
    private TextView mTxtTitle;
    /**
     * Picks the left control; only the boolean constructor can make it true, and it is read both
     * in initViews and on every left click.
     */
    private boolean bShowTxtLeft = false;

    /**
     * Null until setOnTitleViewClickListener runs; the click handlers read this field at click
     * time, so a later replacement takes effect at once.
     */
    private PayTopTitleView.OnTitleViewClickListener mTitleViewClickListener;

    public PayTopTitleView(Context context, boolean bShowTxtLeft){
        super(context);
        // Must be assigned before initViews reads it; field initializers have already run by this
        // point, so the default false cannot overwrite it.
        this.bShowTxtLeft = bShowTxtLeft;
        initViews();
    }

    /**
     * The inflation and plain constructors leave bShowTxtLeft false, so they always build the
     * image left button.
     */
    public PayTopTitleView(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews();
    }

    public PayTopTitleView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initViews();
    }
    public PayTopTitleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews(){
        // When ASMUtils returns an interface for this key and index 1, the call is forwarded with
        // this view and the normal setup is skipped; every method below opens with the same guard,
        // each with its own index.
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",1)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",1).accessFunc(1,new Object[0],this);
            return;
        }
        if(!bShowTxtLeft){
            initBtnLeft();
        }else{
            initTxtLeft();
        }
        // Children are added left, right, title; FrameLayout stacks later children on top, so
        // where they overlap the centered title draws over either button and gets touches first.
        addView(mLeftBtnView);

        initBtnRight();
        addView(mBtnRight);

        initTxtTitle();
        addView(mTxtTitle);
    }

    private void initBtnLeft(){
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",2)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",2).accessFunc(2,new Object[0],this);
            return;
        }
        final SVGImageView imageView = new SVGImageView(getContext());
        // Fixed icon box sized from two dimension resources, vertically centered against the left
        // edge with no margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.DP_12),
                getResources().getDimensionPixelOffset(R.dimen.dimen_12dp));
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        imageView.setLayoutParams(params);
        imageView.setClickable(true);
        // assigned first so that setLeftButtonImage applies to this view
        mLeftBtnView = imageView;
        // Defaults to the same close icon in both states, with the first color for the normal
        // state and the second for the selected state; colors here are resource IDs, resolved in
        // the four-argument overload.
        setLeftButtonImage(R.color.color_a8c2e1,R.raw.pay_quick_close, R.color.color_509df4, R.raw.pay_quick_close);
    }

    private void initTxtLeft(){
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",3)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",3).accessFunc(3,new Object[0],this);
            return;
        }
        // Only text mode gives the whole bar this background; image mode leaves the bar's
        // background unchanged.
        this.setBackgroundResource(R.drawable.common_pic_titlebar);
        TextView textView = new TextView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        // Left inset of 15 dp converted to pixels with the current display metrics.
        params.leftMargin = DeviceInfoUtil.getPixelFromDip(getContext().getResources().getDisplayMetrics(),15);
        textView.setLayoutParams(params);
        int sdk = Build.VERSION.SDK_INT;
        // setTextAppearance(int) exists only from API 23 (M); older releases need the overload
        // that takes a Context.
        if (sdk >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(R.style.pay_text_16_ffffff);
        }else{
            textView.setTextAppearance(getContext(),R.style.pay_text_16_ffffff);
        }
        // setBackground was added in API 16, so earlier releases fall back to the deprecated
        // setBackgroundDrawable.
        if (sdk < 16) {
            textView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.common_btn_title_left_bg_selector));
        } else {
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.common_btn_title_left_bg_selector));
        }
        textView.setClickable(true);
        textView.setText(getContext().getResources().getString(R.string.cancel));
        mLeftBtnView = textView;
    }

    private void initBtnRight(){
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",5)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",5).accessFunc(5,new Object[0],this);
            return;
        }
        mBtnRight = new TextView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        mBtnRight.setLayoutParams(params);
        // A transparent background and no font padding keep the label flush with the bar; it shows
        // no text until setRightButtonText is called.
        mBtnRight.setBackgroundResource(android.R.color.transparent);
        mBtnRight.setIncludeFontPadding(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBtnRight.setTextAppearance(R.style.pay_title_view_right_btn);
        } else {
            mBtnRight.setTextAppearance(getContext(), R.style.pay_title_view_right_btn);
        }
    }

    private void initTxtTitle(){
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",6)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",6).accessFunc(6,new Object[0],this);
            return;
        }
        mTxtTitle = new TextView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Centered on both axes whatever the side controls' widths; no text appearance is applied
        // until setTitleText passes one.
        params.gravity = Gravity.CENTER;
        mTxtTitle.setLayoutParams(params);
        mTxtTitle.setIncludeFontPadding(false);
    }

    /**
     * Returns whichever control was built, an SVGImageView or a TextView, so callers must not
     * assume its type.
     */
    public View getLeftButton(){
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",8)!=null){
            return (View) ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",8).accessFunc(8,new Object[0],this);
        }
        return mLeftBtnView;
    }

    public void setTitleText(String text, int textAppearance){
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",7)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",7).accessFunc(7,new Object[]{text,textAppearance},this);
            return;
        }
        // A null text keeps the current title, and an appearance of 0 or below keeps the current
        // style, so setTitleText(null, style) only restyles.
        if(text != null){
            mTxtTitle.setText(text);
        }
        if(textAppearance > 0){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mTxtTitle.setTextAppearance(textAppearance);
            }else{
                mTxtTitle.setTextAppearance(getContext(), textAppearance);
            }
        }
    }

    public void setRightButtonText(String text){
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",9)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",9).accessFunc(9,new Object[]{text},this);
            return;
        }
        // Forwards 0 as the appearance, so only the text changes.
        setRightButtonText(text, 0);
    }

    public void setRightButtonText(String text, int textAppearance){
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",10)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",10).accessFunc(10,new Object[]{text,textAppearance},this);
            return;
        }
        if(text != null){
            mBtnRight.setText(text);
        }
        if(textAppearance > 0){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBtnRight.setTextAppearance(textAppearance);
            }else{
                mBtnRight.setTextAppearance(getContext(), textAppearance);
            }
        }
    }

    public void setLeftButtonImage(int imageRes){
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",11)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",11).accessFunc(11,new Object[]{imageRes},this);
            return;
        }
        // Keeps the icon's current getSvgPaintColor() value while swapping the image; in text mode
        // this and the other image setters do nothing.
        if(mLeftBtnView != null && mLeftBtnView instanceof SVGImageView) {
            int paintColor = ((SVGImageView) mLeftBtnView).getSvgPaintColor();
            ((SVGImageView) mLeftBtnView).setSvgSrc(imageRes,getContext());
            ((SVGImageView) mLeftBtnView).setSvgPaintColor(paintColor);
        }
    }

    public void setLeftButtonImage(int color, int imageRes){
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",12)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",12).accessFunc(12,new Object[]{color,imageRes},this);
            return;
        }
        // Uses the same color and image for the normal and selected states, so the icon looks the
        // same when selected.
        setLeftButtonImage(color, imageRes,color,imageRes );
    }

    public void setLeftButtonImage(int color, int imageRes, int selectedColor, int selectedImageRes){
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",13)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",13).accessFunc(13,new Object[]{color,imageRes,selectedColor,selectedImageRes},this);
            return;
        }
        // The color resource is resolved and painted first, then the image is set, then SVGUtil
        // gets the selected pair followed by the normal pair.
        if(mLeftBtnView != null && mLeftBtnView instanceof SVGImageView) {
            ((SVGImageView)mLeftBtnView).setSvgPaintColor(getContext().getResources().getColor(color));
            ((SVGImageView) mLeftBtnView).setSvgSrc(imageRes,getContext());
            SVGUtil.setColorSelector(getContext(), (SVGImageView) mLeftBtnView, selectedColor, selectedImageRes, color, imageRes);
        }
    }

    @SuppressWarnings("deprecation") // set leftbutton icon size
    public void setLeftButtonSize(int width, int height){
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",14)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",14).accessFunc(14,new Object[]{width,height},this);
            return;
        }
        // Edits the left control's existing FrameLayout params in place, keeping gravity and
        // margins; sizes are pixels, this works in both modes, and setting the params again
        // requests a new layout.
        ViewGroup.LayoutParams lpParams = mLeftBtnView.getLayoutParams();
        lpParams.height = height;
        lpParams.width = width;
        mLeftBtnView.setLayoutParams(lpParams);
    }


    /**
     * Callbacks for the three parts; an implementer has to provide all three, even if some do
     * nothing.
     */
    public interface OnTitleViewClickListener{
        void onLeftButtonClicked(View v);
        void onRightButtonClicked(View v);
        void onTitleClicked(View v);
    }
    public void setOnTitleViewClickListener(@NonNull OnTitleViewClickListener onTitleViewClickListener){
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",15)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",15).accessFunc(15,new Object[]{onTitleViewClickListener},this);
            return;
        }
        // Stored before wiring so the handlers find it; calling again replaces all three click
        // handlers.
        this.mTitleViewClickListener = onTitleViewClickListener;
        initListener();
    }

    private void initListener() {
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",16)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",16).accessFunc(16,new Object[0],this);
            return;
        }
        // With a null listener no handlers are set, and clicks reach no callback.
        if (null != mTitleViewClickListener) {
            mLeftBtnView.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v){
                    // Inside a handler the ASMUtils guard passes the anonymous listener, not the
                    // title view, as the target.
                    if(ASMUtils.getInterface("e5ca40dc94b081c94d8c0102a225bd3b",1)!=null){
                        ASMUtils.getInterface("e5ca40dc94b081c94d8c0102a225bd3b",1).accessFunc(1,new Object[]{v},this);
                        return;
                    }
                    // The caller's callback runs first; only in text mode is a back key press sent
                    // afterwards.
                    mTitleViewClickListener.onLeftButtonClicked(v);
                    if(bShowTxtLeft){
                        sendKeyBackEvent();
                    }
                }
            });
            mBtnRight.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(ASMUtils.getInterface("7c2fcb92fd67e6e8aef56794c2c5a58b",1)!=null){
                        ASMUtils.getInterface("7c2fcb92fd67e6e8aef56794c2c5a58b",1).accessFunc(1,new Object[]{v},this);
                        return;
                    }
                    mTitleViewClickListener.onRightButtonClicked(v);
                }
            });
            mTxtTitle.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(ASMUtils.getInterface("fe7c07bf96c403d4c2335101137ea938",1)!=null){
                        ASMUtils.getInterface("fe7c07bf96c403d4c2335101137ea938",1).accessFunc(1,new Object[]{v},this);
                        return;
                    }
                    mTitleViewClickListener.onTitleClicked(v);
                }
            });
        }
    }

    private void sendKeyBackEvent(){
        if(ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",4)!=null){
            ASMUtils.getInterface("da8340ac71f3670ffac9f63b53646652",4).accessFunc(4,new Object[0],this);
            return;
        }
        Context mContext = getContext();
        // Only an Activity context has a window to dispatch to; with any other context the back
        // event is silently dropped.
        if(mContext instanceof Activity){
            // A KEYCODE_BACK ACTION_DOWN event and its matching ACTION_UP are built and dispatched
            // through the Activity's decor view.
            KeyEvent keyBackDown = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
            ((Activity)mContext).getWindow().getDecorView().dispatchKeyEvent(keyBackDown);
            KeyEvent keyBackUp = new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK);
            ((Activity)mContext).getWindow().getDecorView().dispatchKeyEvent(keyBackUp);
        }
    }

}
