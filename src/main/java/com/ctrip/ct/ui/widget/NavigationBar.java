/*
 * Builds a custom navigation bar with a back icon and text, a title, and up to two right-side icon
 * buttons, and sends taps to a NavigationOperationListener. Construction inflates the layout, then
 * applies custom colors and a back image read from shared preferences. initItems later fills the
 * left side and the right buttons from a NavigationBarModel, and the "more" button opens a bubble
 * popup of up to three actions. Every method and click handler first asks ASMUtils.getInterface
 * for a replacement keyed by a fixed string and an index, and if one exists it hands over the
 * arguments and returns. setListener must run before any right-side or popup tap, because those
 * handlers call the listener directly.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.leoma.model.NavigationBarItem;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.ctrip.ct.model.protocol.NavigationOperationListener;
import com.ctrip.ct.util.SharedPrefUtils;
import com.hotfix.patchdispatcher.ASMUtils;

/**
 * Serves as its own click listener only for the back icon and back text; right buttons and popup
 * rows get their own anonymous listeners.
 */
public class NavigationBar extends RelativeLayout implements View.OnClickListener {
    private View rootView;
    private RelativeLayout barRel;
    private ImageButton backIBtn;
    private TextView backTextTv;
    private TextView titleTv;
    private RelativeLayout layoutCancel;
    private ImageButton right1IBtn;//按钮最近的一个
    private ImageButton right2IBtn;//中间一个按钮
    private Context mContext;
    private NavigationOperationListener mListener;
    /**
     * Base64 image strings for the back, close, home and more icons, loaded once in
     * initCustomResource; an empty string means the layout's or built-in drawable is kept.
     */
    private String backImageStream;
    private String closeImageStream;
    private String homeImageStream;
    private String moreImageStream;
    /**
     * Set by initItems just before initLeftItems and initRightItems read it; both of those methods
     * assume it is non-null.
     */
    private NavigationBarModel mNavigationBarModel;

    public static final int NAVI_BAR_STYLE_HIDE = 0;
    public static final int NAVI_BAR_STYLE_OVERLAY = 1;
    public static final int NAVI_BAR_STYLE_LINEAR = 2;
    public static final int NAVI_BAR_STYLE_TRANSPARENT = 3;

    private void initViews() {
        // When getInterface returns a handler for this index, accessFunc runs instead of the whole
        // body below; the same check opens every method here, each with its own index.
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 1) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Passing this as the root attaches the inflated layout to the bar, so inflate returns
        // this view and rootView is the NavigationBar itself.
        rootView = LayoutInflater.from(mContext).inflate(
                R.layout.bar_navigation, this);
        barRel = (RelativeLayout) rootView.findViewById(R.id.rel_bar);
        backIBtn = (ImageButton) rootView.findViewById(R.id.btn_back);
        backTextTv = (TextView) rootView.findViewById(R.id.tv_backText);
        layoutCancel = (RelativeLayout) rootView.findViewById(R.id.layout_cancel);
        titleTv = (TextView) rootView.findViewById(R.id.tv_title);
        right1IBtn = (ImageButton) rootView.findViewById(R.id.btn_rigth1);
        right2IBtn = (ImageButton) rootView.findViewById(R.id.btn_rigth2);
        // Only the back icon and text are wired to this class's onClick; setOnClickListener also
        // makes both views clickable.
        backIBtn.setOnClickListener(this);
        backTextTv.setOnClickListener(this);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initViews must run first, because initCustomResource writes to barRel, titleTv,
        // backTextTv and backIBtn, which stay null until the layout is inflated.
        initViews();
        initCustomResource();
    }

    private Bitmap convertToBitmap(String imageStream) {
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 18) != null) {
            return (Bitmap) ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 18).accessFunc(18, new Object[]{imageStream}, this);
        }
        Bitmap imageBmp =null;
        try {
            // A malformed Base64 string makes decode throw IllegalArgumentException, which is
            // caught below. Bytes that are not an image make decodeByteArray return null. Either
            // way the caller gets null.
            byte[] arr = Base64.decode(imageStream, Base64.DEFAULT);
            imageBmp =BitmapFactory.decodeByteArray(arr, 0, arr.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageBmp;
    }

    private void setImage(View view, String imageStream){
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 17) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 17).accessFunc(17, new Object[]{view,imageStream}, this);
            return ;
        }
        // Null or empty input leaves the button's current image unchanged. A failed decode does
        // the same, so the layout or built-in icon stays.
        if (TextUtils.isEmpty(imageStream)){
            return ;
        }
        Bitmap imageBmp = convertToBitmap(imageStream);
        // The view is cast to ImageButton, so callers must pass one; every caller here passes
        // backIBtn or a right button.
        if (imageBmp != null) {
            ((ImageButton) view).setImageBitmap(imageBmp);
        }
    }

    private void setBgColor(String bgColor){
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 14) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 14).accessFunc(14, new Object[]{bgColor}, this);
            return ;
        }
        // An empty color keeps the layout's background. A non-empty one goes straight to
        // Color.parseColor, which throws IllegalArgumentException on a string it cannot read.
        if (TextUtils.isEmpty(bgColor)) {
            return;
        }
        barRel.setBackgroundColor(Color.parseColor(bgColor));
    }

    private void setForegroundColor(String foreground,String foregroundS){
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 15) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 15).accessFunc(15, new Object[]{foreground,foregroundS}, this);
            return ;
        }
        // Each color is applied on its own: foreground to the title and foregroundS to the back
        // text. An empty value leaves that view's color as it was.
        if (!TextUtils.isEmpty(foreground)){
            titleTv.setTextColor(Color.parseColor(foreground));
        }
        if (!TextUtils.isEmpty(foregroundS)){
            backTextTv.setTextColor(Color.parseColor(foregroundS));
        }
    }

    private void setBackImage(String backImageStream){
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 16) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 16).accessFunc(16, new Object[]{backImageStream}, this);
            return ;
        }
        setImage(backIBtn,backImageStream);
    }

    private void initCustomResource(){
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 2) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 2).accessFunc(2, new Object[0], this);
            return ;
        }
        SharedPreferences sharedPreferences = SharedPrefUtils.getCustomResourcePref();
        // Missing keys default to an empty string, which every later step treats as keeping the
        // default look.
        backImageStream = sharedPreferences.getString("back", "");
        closeImageStream = sharedPreferences.getString("close","");
        homeImageStream = sharedPreferences.getString("home", "");
        moreImageStream = sharedPreferences.getString("more", "");
        String bgColor = sharedPreferences.getString("background", "");
        String foreground = sharedPreferences.getString("foreground", "");
        String foregroundS = sharedPreferences.getString("foregroundS", "");

        // Colors are stored as decimal int strings and rebuilt as "#" plus hex for
        // Color.parseColor, padded to at least six hex digits. For example "-1" gives "#ffffffff"
        // (opaque white), and "16777215" gives "#ffffff". A non-numeric stored value makes
        // parseInt throw NumberFormatException out of the constructor.
        if (TextUtils.isEmpty(bgColor)) {
            bgColor = "";
        } else {
            bgColor = String.format("#%06x", Integer.parseInt(bgColor));
        }

        if (TextUtils.isEmpty(foreground)) {
            foreground="";
        } else {
            foreground = String.format("#%06x", Integer.parseInt(foreground));
        }

        if (TextUtils.isEmpty(foregroundS)) {
            foregroundS="";
        } else {
            foregroundS = String.format("#%06x", Integer.parseInt(foregroundS));
        }
        // Only the back icon is applied here. The close, home and more images wait in their fields
        // until initRightItems picks a button for each.
        setBgColor(bgColor);
        setForegroundColor(foreground,foregroundS);
        setImage(backIBtn, backImageStream);
    }

    private void initLeftItems(){
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 5) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 5).accessFunc(5, new Object[0], this);
            return ;
        }
        // Both left and preTitle write backTextTv, and preTitle is applied second, so when both
        // are set the pre-title text is what shows.
        if(!TextUtils.isEmpty(mNavigationBarModel.getLeft())){
            setBackText(mNavigationBarModel.getLeft());
        }
        if(!TextUtils.isEmpty(mNavigationBarModel.getTitle())){
            setTitle(mNavigationBarModel.getTitle());
        }
        if(!TextUtils.isEmpty(mNavigationBarModel.getPreTitle())){
            setPreTitle(mNavigationBarModel.getPreTitle());
        }
        // This runs after the text setters, which make backIBtn and backTextTv visible, so a model
        // that asks to hide the left side still ends with layoutCancel hidden.
        if (mNavigationBarModel.isHideLeft() == true) {
            hideLeft();
        }
    }

    private void initRightItems() {
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 6) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 6).accessFunc(6, new Object[0], this);
            return ;
        }
        NavigationBarItem[] navigationBarItems = mNavigationBarModel.getRight();
        // When IOUtils.isArrayEmpty reports no items, both right buttons keep whatever state they
        // already had.
        if (IOUtils.isArrayEmpty(navigationBarItems)) {
            return;
        }
        if (navigationBarItems.length == 1) {
            right1IBtn.setVisibility(View.VISIBLE);
            right2IBtn.setVisibility(View.GONE);
        } else {//两个按钮
            right1IBtn.setVisibility(View.VISIBLE);
            right2IBtn.setVisibility(View.VISIBLE);
        }
        // Only the first two items are used: an array of length 5 gives itemNum 2, and length 1
        // gives 1.
        int itemNum = navigationBarItems.length > 1 ? 2 : navigationBarItems.length;
        for (int i = 0; i < itemNum; i++) {
            final NavigationBarItem item = navigationBarItems[i];
            switch (item.getType()) {
                case 1: // 关闭
                    // With one item it goes to right1IBtn. With two, item 0 goes to right2IBtn and
                    // item 1 to right1IBtn. For example, [close, more] puts close on right2IBtn
                    // and more on right1IBtn. Home and more below use the same mapping.
                    final ImageButton button = itemNum == 1 ? right1IBtn : (i == 0 ? right2IBtn : right1IBtn);
                    if (!TextUtils.isEmpty(closeImageStream)) {
                        setImage(button, closeImageStream);
                    } else {
                        // The built-in icon is used only when no custom close image was stored. A
                        // stored image that fails to decode leaves the button's previous image.
                        button.setImageDrawable(getResources().getDrawable(R.drawable.icon_navibar_close));
                    }
                    button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ASMUtils.getInterface("e1451699f8039a97b2463a4201d9993e", 1) != null) {
                                ASMUtils.getInterface("e1451699f8039a97b2463a4201d9993e", 1).accessFunc(1, new Object[]{v}, this);
                                return;
                            }
                            // mListener is called with no null check, so setListener must have
                            // been called before this button can be tapped; the home button below
                            // has the same requirement.
                            mListener.onClickCloseButton();
                        }
                    });
                    break;
                case 2: // 首页
                    final ImageButton homeButton = itemNum == 1 ? right1IBtn : (i == 0 ? right2IBtn : right1IBtn);
                    if (!TextUtils.isEmpty(homeImageStream)) {
                        setImage(homeButton, homeImageStream);
                    } else {
                        homeButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_navibar_home));
                    }
                    homeButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    homeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ASMUtils.getInterface("035a16c63766f11911bed134bd5a9138", 1) != null) {
                                ASMUtils.getInterface("035a16c63766f11911bed134bd5a9138", 1).accessFunc(1, new Object[]{v}, this);
                                return;
                            }
                            mListener.onClickHomeButton();
                        }
                    });
                    break;
                case 3: // 更多
                    final ImageButton moreButton = itemNum == 1 ? right1IBtn : (i == 0 ? right2IBtn : right1IBtn);
                    if (!TextUtils.isEmpty(moreImageStream)) {
                        setImage(moreButton, moreImageStream);
                    } else {
                        moreButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_navi_more));
                    }
                    moreButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ASMUtils.getInterface("7b1dcff757fdfc0ede307f7065dc583c", 1) != null) {
                                ASMUtils.getInterface("7b1dcff757fdfc0ede307f7065dc583c", 1).accessFunc(1, new Object[]{v}, this);
                                return;
                            }
                            // A popup opens only when the item has sub-items. The popup is rebuilt
                            // on every tap from the item captured when the buttons were set up.
                            if (!IOUtils.isArrayEmpty(item.getSubItem())) {
                                initPopUpView(moreButton, item.getSubItem());
                            }
                        }
                    });
                default:
                    break;
            }
        }
    }

    public void initItems(NavigationBarModel model){
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 4) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 4).accessFunc(4, new Object[]{model}, this);
            return ;
        }
        // A null model is ignored and leaves any earlier model and button state in place. A
        // non-null model is stored before the left and right setup that reads it.
        if(model == null){
            return;
        }
        mNavigationBarModel=model;

        initLeftItems();
        initRightItems();
    }

    private void initPopUpView(final View anchor, final NavigationBarItem[] items) {
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 7) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 7).accessFunc(7, new Object[]{anchor, items}, this);
            return ;
        }
        // A new BubblePopupWindow is built for each tap. The row listeners below capture it so
        // that each can dismiss it after handling the action.
        final BubblePopupWindow popupWindow=new BubblePopupWindow(getContext());
        popupWindow.setBubbleView(LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_window,null));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        View content = popupWindow.getContentView();
        RelativeLayout itemRel1 = (RelativeLayout)content.findViewById(R.id.rl1);
        RelativeLayout itemRel2 = (RelativeLayout)content.findViewById(R.id.rl2);
        RelativeLayout itemRel3 = (RelativeLayout)content.findViewById(R.id.rl3);
        ImageView itemIv1 = (ImageView)itemRel1.findViewById(R.id.iv1);
        ImageView itemIv2 = (ImageView)itemRel2.findViewById(R.id.iv2);
        ImageView itemIv3 = (ImageView)itemRel3.findViewById(R.id.iv3);
        TextView itemTv1 = (TextView)itemRel1.findViewById(R.id.tv1);
        TextView iveTv2 = (TextView)itemRel2.findViewById(R.id.tv2);
        TextView iveTv3 = (TextView)itemRel3.findViewById(R.id.tv3);
        // The three rows are grouped into parallel arrays so that slot i's layout, icon and text
        // are all picked by the same index.
        RelativeLayout [] itemRels = new RelativeLayout[]{itemRel1,itemRel2,itemRel3};
        ImageView []itemIvs = new ImageView[]{itemIv1,itemIv2,itemIv3};
        TextView []itemTvs= new TextView[]{itemTv1,iveTv2,iveTv3};
        // At most three sub-items are shown: four items give itemNum 3, and the fourth is dropped.
        // Rows past the count are hidden: one item hides rows 2 and 3, and two items hide row 3.
        int itemNum = items.length > 2 ? 3 : items.length;
        if (items.length == 1) {
            itemRel2.setVisibility(GONE);
            itemRel3.setVisibility(GONE);
        } else if (items.length == 2) {
            itemRel3.setVisibility(GONE);
        }
        for (int i = 0; i < itemNum; i++) {
            final int itemType = items[i].getType();
            final RelativeLayout layout = itemRels[i];
            final ImageView iv = itemIvs[i];
            final TextView tv = itemTvs[i];
            // A row whose type is not 1, 2 or 3 keeps the visibility from its layout and gets no
            // icon, text or click listener.
            switch (itemType) {
                case 2: // 分享
                    layout.setVisibility(VISIBLE);
                    iv.setImageResource(R.drawable.icon_navi_share);
                    tv.setText(MyContextWrapper.getContextWrapper().getText(R.string.navigation_bar_share));
                    layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ASMUtils.getInterface("b03dd6acff256efff29b8a8e89c56936", 1) != null) {
                                ASMUtils.getInterface("b03dd6acff256efff29b8a8e89c56936", 1).accessFunc(1, new Object[]{v}, this);
                                return;
                            }
                            // The listener action runs before the popup is dismissed. mListener
                            // must be non-null here, and the same holds for the refresh and
                            // browser rows.
                            mListener.onClickShareButton();
                            popupWindow.dismiss();
                        }
                    });
                    break;
                case 1: // 刷新
                    layout.setVisibility(VISIBLE);
                    iv.setImageResource(R.drawable.icon_navi_refresh);
                    tv.setText(MyContextWrapper.getContextWrapper().getText(R.string.navigation_bar_refresh));
                    layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ASMUtils.getInterface("39a11915a55216cc3d7e613ebfdb1112", 1) != null) {
                                ASMUtils.getInterface("39a11915a55216cc3d7e613ebfdb1112", 1).accessFunc(1, new Object[]{v}, this);
                                return;
                            }
                            mListener.onClickRefreshButton();
                            popupWindow.dismiss();
                        }
                    });
                    break;
                case 3: // 浏览器打开
                    layout.setVisibility(VISIBLE);
                    iv.setImageResource(R.drawable.icon_navi_open_url);
                    tv.setText(MyContextWrapper.getContextWrapper().getText(R.string.navigation_bar_open_browser));
                    layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ASMUtils.getInterface("c2b6bf16c74be7807d6945eb3ece9674", 1) != null) {
                                ASMUtils.getInterface("c2b6bf16c74be7807d6945eb3ece9674", 1).accessFunc(1, new Object[]{v}, this);
                                return;
                            }
                            mListener.onClickOpenUrlButton();
                            popupWindow.dismiss();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        // Wrapping both dimensions sizes the bubble to its visible rows. It is then shown against
        // the more button with Gravity.BOTTOM.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.show(anchor, Gravity.BOTTOM, 0.0F);
    }

    public void setListener(NavigationOperationListener listener) {
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 3) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 3).accessFunc(3, new Object[]{listener}, this);
            return ;
        }
        // Read by every handler. Only the back tap in onClick checks it for null; the right
        // buttons and popup rows use it directly.
        mListener = listener;
    }

    /**
     * 左侧返回图片及文本，监听"返回按钮"事件
     */
    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 8) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 8).accessFunc(8, new Object[]{v}, this);
            return ;
        }
        // The back icon and back text both lead to onClickBackButton, and any other view id is
        // ignored. With no listener set, a back tap does nothing.
        int id = v.getId();

        switch (id) {
            case R.id.btn_back:
            case R.id.tv_backText:
                if (mListener != null) {
                    mListener.onClickBackButton();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置标题
     */
    public final void setTitle(String title) {
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 9) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 9).accessFunc(9, new Object[]{title}, this);
            return ;
        }
        // Null or empty titles are ignored, so this method can never clear the current title.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleTv.setText(title);
    }

    /**
     * 设置前一个页面的标题
     */
    public void setPreTitle(String preTitle) {
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 10) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 10).accessFunc(10, new Object[]{preTitle}, this);
            return ;
        }
        if(TextUtils.isEmpty(preTitle)){
            return;
        }
        // A non-empty pre-title makes both the back icon and the back text visible, even if the
        // layout had them hidden.
        backIBtn.setVisibility(View.VISIBLE);
        backTextTv.setVisibility(View.VISIBLE);
        backTextTv.setText(preTitle);
    }

    /**
     * 设置左侧文本按钮
     */
    public final void setBackText(String text) {
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 11) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 11).accessFunc(11, new Object[]{text}, this);
            return ;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Same effect as setPreTitle, and both write backTextTv, so whichever of the two runs last
        // decides the shown text.
        backIBtn.setVisibility(View.VISIBLE);
        backTextTv.setVisibility(View.VISIBLE);
        backTextTv.setText(text);
    }

    /**
     * 设置为透明
     */
    public final void setTransparentBg() {
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 12) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 12).accessFunc(12, new Object[0], this);
            return ;
        }
        // rootView is this bar, so this sets the bar's own background to the transparent color
        // resource.
        rootView.setBackgroundColor(getResources().getColor(R.color.transparent));
        setTitle("");
        setBackText("");
    }

    /**
     * 隐藏左侧
     */
    public final void hideLeft() {
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 13) != null) {
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 13).accessFunc(13, new Object[0], this);
            return ;
        }
        // INVISIBLE rather than GONE, so the cancel area stays hidden but still takes up its space
        // in the layout.
        layoutCancel.setVisibility(INVISIBLE);
    }

    public void setBackTvClickable(boolean clickable) {
        if (ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 19) != null) {
            // The boolean is passed to the dispatcher as a Byte of 1 or 0 inside the Object array.
            ASMUtils.getInterface("c0a64942302bdc21950e37ce2a01d768", 19).accessFunc(19, new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this);
            return ;
        }
        // initViews made the text clickable by setting its listener. Passing false stops back taps
        // on the text without removing the listener, and the back icon stays active.
        backTextTv.setClickable(clickable);
    }
}
