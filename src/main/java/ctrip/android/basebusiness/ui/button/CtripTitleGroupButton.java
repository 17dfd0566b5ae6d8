/*
 * A tab strip of up to four fixed tabs inflated from a layout, where the selected tab gets
 * highlighted text and a visible indicator line. setupView builds the views once and wires every
 * tab container to one shared click listener. A click highlights the tab, passes its position and
 * matching tag string to the registered listener, and records the position in index. setTheme and
 * setSelectedButton both read currentTheme, so a theme set earlier decides the colours of every
 * later selection. Every method first asks ASMUtils.getInterface for a handler under its own key;
 * if one is returned, the call goes to that handler and the local body is skipped.
 */
package ctrip.android.basebusiness.ui.button;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用选项卡， 最多4个tab。
 */
public class CtripTitleGroupButton extends LinearLayout {
    private static final String tag = "CtripTitleGroupButton";
    /**
     * Root of the inflated layout; setTheme paints its background, not this LinearLayout's.
     */
    private LinearLayout rootView;// 根view
    private RelativeLayout tabItemLayout0;// 第1个tabItem
    private RelativeLayout tabItemLayout1;// 第2个tabItem
    private RelativeLayout tabItemLayout2;// 第3个tabItem
    private RelativeLayout tabItemLayout3;// 第4个tabItem

    private TextView textView0;// item的textView
    private TextView textView1;// item的textView
    private TextView textView2;// item的textView
    private TextView textView3;// item的textView

    private View indicator0;// 选中态下标识
    private View indicator1;// 选中态下标识
    private View indicator2;// 选中态下标识
    private View indicator3;// 选中态下标识

    private OnTabItemSelectedListener onTabItemSelectedListener;// 回调监听
    /**
     * Stays -1 until a tab is selected by click, setDefaultTab or setSelectedButton, so getIndex
     * returns -1 before then.
     */
    private int index = -1;// 当前选中的tab

    /**
     * 当前主题，为空时使用默认颜色
     */
    private TitleGroupColorEnum currentTheme = null;

    /**
     * The two constructors differ only in whether XML attributes reach the superclass; both then
     * build the child views, so every field below is set before any public method runs.
     */
    public CtripTitleGroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public CtripTitleGroupButton(Context context) {
        super(context);
        setupView();
    }

    /**
     * One listener is shared by all four tab containers and tells them apart by view id, so the
     * ids set in setupView and the ids checked here must stay the same.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // A non-null handler for this key takes the click instead, and none of the selection
            // logic below runs.
            if (ASMUtils.getInterface("2e4bc88c20c8f12192dce12c30b33b5d", 1) != null) {
                ASMUtils.getInterface("2e4bc88c20c8f12192dce12c30b33b5d", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // Each branch first restyles the tabs, then notifies the listener, then stores the
            // position. The listener therefore sees the new look, and getIndex already returns the
            // new position during the callback because setSelectedButton sets index first.
            if (R.id.ctrip_title_group_item_0 == v.getId()) {
                setSelectedButton(0);
                if (onTabItemSelectedListener != null) {
                    onTabItemSelectedListener.onTabItemClicked(0, getTagName(0));
                }
                index = 0;
            } else if (R.id.ctrip_title_group_item_1 == v.getId()) {
                setSelectedButton(1);
                if (onTabItemSelectedListener != null) {
                    onTabItemSelectedListener.onTabItemClicked(1, getTagName(1));
                }
                index = 1;
            } else if (R.id.ctrip_title_group_item_2 == v.getId()) {
                setSelectedButton(2);
                if (onTabItemSelectedListener != null) {
                    onTabItemSelectedListener.onTabItemClicked(2, getTagName(2));
                }
                index = 2;
            } else if (R.id.ctrip_title_group_item_3 == v.getId()) {
                setSelectedButton(3);
                if (onTabItemSelectedListener != null) {
                    onTabItemSelectedListener.onTabItemClicked(3, getTagName(3));
                }
                index = 3;
            }
        }
    };

    /**
     * Tag strings matched to tabs by position and passed with each click; setTagNameList replaces
     * the whole list.
     */
    private ArrayList<String> tagNameList = new ArrayList<>();// tag列表

    /**
     * 每个资源显示2个字
     * @param text
     * @return
     */
    private String formatTextLength(String text) {
        if (ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 14) != null) {
            return (String) ASMUtils
                    .getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 14).accessFunc(14, new Object[]{text}, this);
        }
        // Null or empty input becomes "", and longer text is cut to its first two chars, so "abcd"
        // shows as "ab" and "ab" stays as it is.
        if (StringUtil.emptyOrNull(text)) {
            text = "";
        } else {
            if (text.length() > 2) {
                text = text.substring(0, 2);
            }
        }
        return text;
    }

    /**
     * 获取标签
     * @param index
     * @return
     */
    private String getTagName(int index) {
        // The handler for this key, if present, supplies the tag instead of the list lookup below.
        if (ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 3) != null) {
            return (String) ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 3)
                    .accessFunc(3, new Object[]{index}, this);
        }
        // A position with no matching entry yields "", not an exception. With three tags, position
        // 3 needs size >= 4, which fails, so the listener receives "".
        if (tagNameList != null && tagNameList.size() >= 1 && tagNameList.size() >= index + 1) {
            return tagNameList.get(index);
        } else {
            return "";
        }
    }

    /**
     * 点击事件
     */
    private void initTextViewClickListener() {
        if (ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 2) != null) {
            ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Only the containers get listeners, so a tap anywhere inside a tab, text or indicator,
        // reports that tab's id.
        tabItemLayout0.setOnClickListener(clickListener);

        tabItemLayout1.setOnClickListener(clickListener);

        tabItemLayout2.setOnClickListener(clickListener);

        tabItemLayout3.setOnClickListener(clickListener);
    }

    /**
     * 通过动画设置透明度，兼容低版本
     * @param alpha
     */
    private void setAlphaCompat(float alpha) {
        if (ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 12) != null) {
            ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 12).accessFunc(12, new Object[]{alpha}, this);
            return;
        }
        // Starting and ending at the same alpha with zero duration and fill-after leaves the whole
        // view held at that opacity until another animation replaces it.
        AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
        alphaAnimation.setDuration(0l);
        alphaAnimation.setFillAfter(true);
        this.startAnimation(alphaAnimation);
    }

    /**
     * 创建view
     */
    private void setupView() {
        if (ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 1) != null) {
            ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // The layout is inflated with no parent and attached afterwards, so the params given to
        // addView below decide its size: content width, full height of this view.
        View view = inflate(getContext(), R.layout.common_ctrip_title_group_buttons, null);
        rootView = (LinearLayout) view.findViewById(R.id.ctrip_title_group_bts_root);
        tabItemLayout0 = (RelativeLayout) view.findViewById(R.id.ctrip_title_group_item_0);
        tabItemLayout1 = (RelativeLayout) view.findViewById(R.id.ctrip_title_group_item_1);
        tabItemLayout2 = (RelativeLayout) view.findViewById(R.id.ctrip_title_group_item_2);
        tabItemLayout3 = (RelativeLayout) view.findViewById(R.id.ctrip_title_group_item_3);
        textView0 = (TextView) view.findViewById(R.id.ctrip_title_item_text_0);
        textView1 = (TextView) view.findViewById(R.id.ctrip_title_item_text_1);
        textView2 = (TextView) view.findViewById(R.id.ctrip_title_item_text_2);
        textView3 = (TextView) view.findViewById(R.id.ctrip_title_item_text_3);
        indicator0 = view.findViewById(R.id.ctrip_title_item_indicator_0);
        indicator1 = view.findViewById(R.id.ctrip_title_item_indicator_1);
        indicator2 = view.findViewById(R.id.ctrip_title_item_indicator_2);
        indicator3 = view.findViewById(R.id.ctrip_title_item_indicator_3);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Listeners are attached only after every container lookup above, because
        // initTextViewClickListener dereferences all four containers.
        initTextViewClickListener();
    }

    /**
     * 获得当前index
     * @return
     */
    public int getIndex() {
        if (ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 13) != null) {
            return (Integer) ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 13)
                    .accessFunc(13, new Object[0], this);
        }
        return index;
    }

    /**
     * 支持子view渐变的操作
     *
     * @param alpha
     */

    public void setAlpha(int alpha) {
        if (ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 11) != null) {
            ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 11).accessFunc(11, new Object[]{alpha}, this);
            return;
        }
        // Maps the 0-255 scale to 0-1, so 255 gives 1.0 and 128 gives about 0.502; values outside
        // 0-255 are not clamped.
        float value = alpha / 255.0f;
        // On newer platforms this calls the float overload of setAlpha, not this int method, so it
        // does not recurse; older ones fall back to the animation route.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setAlpha(value);
        } else {
            setAlphaCompat(value);
        }
    }

    /**
     * 设置默认的索引
     * <p/>
     * 注意：第一次选中，不会触发回调
     *
     * @param defaultIndex
     */
    public void setDefaultTab(int defaultIndex) {
        if (ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 6) != null) {
            ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 6).accessFunc(6, new Object[]{defaultIndex},
                    this);
            return;
        }
        // Unlike a click, this sets the selection without calling the listener, since
        // setSelectedButton never notifies it.
        this.index = defaultIndex;
        setSelectedButton(defaultIndex);
    }

    /**
     * 设置选中标识线的颜色，为0时不处理
     */
    public void setIndicatorLineColor(int color) {
        if (ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 5) != null) {
            ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 5).accessFunc(5, new Object[]{color}, this);
            return;
        }
        // Zero means "keep the current colour", so a fully transparent black (0x00000000) can
        // never be set here; any other value recolours all four indicators, including hidden ones.
        if (color != 0) {
            indicator0.setBackgroundColor(color);
            indicator1.setBackgroundColor(color);
            indicator2.setBackgroundColor(color);
            indicator3.setBackgroundColor(color);
        }
    }

    public void setOnTabItemSelectedListener(OnTabItemSelectedListener onTabItemSelectedListener) {
        if (ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 7) != null) {
            ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 7)
                    .accessFunc(7, new Object[]{onTabItemSelectedListener}, this);
            return;
        }
        // Only one listener is kept; a new one replaces the old, and null stops click
        // notifications because the click handler checks for null.
        this.onTabItemSelectedListener = onTabItemSelectedListener;
    }

    /**
     * 设置当前选中的按钮
     * <p/>
     * 注意：第一次选中，不会触发回调
     *
     * @param index
     */
    public void setSelectedButton(int index) {
        if (ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 10) != null) {
            ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 10).accessFunc(10, new Object[]{index}, this);
            return;
        }
        // Index is stored before the range checks, so a value outside 0-3 is still reported by
        // getIndex while no view changes.
        this.index = index;
        // Each branch gives the chosen tab the selected colour and the others the unselected
        // colour, from currentTheme or else from the fixed dark/grey defaults. It then shows only
        // the chosen indicator, using INVISIBLE so the hidden lines keep their space and tab
        // heights do not shift.
        if (index == 0) {
            if (currentTheme != null) {
                textView0.setTextColor(currentTheme.getSelectTextColor());
                textView1.setTextColor(currentTheme.getUnSelectTextColor());
                textView2.setTextColor(currentTheme.getUnSelectTextColor());
                textView3.setTextColor(currentTheme.getUnSelectTextColor());
            } else {
                textView0.setTextColor(Color.parseColor("#333333"));
                textView1.setTextColor(Color.parseColor("#666666"));
                textView2.setTextColor(Color.parseColor("#666666"));
                textView3.setTextColor(Color.parseColor("#666666"));
            }

            indicator0.setVisibility(VISIBLE);
            indicator1.setVisibility(INVISIBLE);
            indicator2.setVisibility(INVISIBLE);
            indicator3.setVisibility(INVISIBLE);
        } else if (index == 1) {
            if (currentTheme != null) {
                textView1.setTextColor(currentTheme.getSelectTextColor());
                textView0.setTextColor(currentTheme.getUnSelectTextColor());
                textView3.setTextColor(currentTheme.getUnSelectTextColor());
                textView2.setTextColor(currentTheme.getUnSelectTextColor());
            } else {
                textView1.setTextColor(Color.parseColor("#333333"));
                textView0.setTextColor(Color.parseColor("#666666"));
                textView3.setTextColor(Color.parseColor("#666666"));
                textView2.setTextColor(Color.parseColor("#666666"));
            }
            indicator1.setVisibility(VISIBLE);
            indicator0.setVisibility(INVISIBLE);
            indicator2.setVisibility(INVISIBLE);
            indicator3.setVisibility(INVISIBLE);
        } else if (index == 2) {
            if (currentTheme != null) {
                textView2.setTextColor(currentTheme.getSelectTextColor());
                textView0.setTextColor(currentTheme.getUnSelectTextColor());
                textView1.setTextColor(currentTheme.getUnSelectTextColor());
                textView3.setTextColor(currentTheme.getUnSelectTextColor());
            } else {
                textView2.setTextColor(Color.parseColor("#333333"));
                textView0.setTextColor(Color.parseColor("#666666"));
                textView1.setTextColor(Color.parseColor("#666666"));
                textView3.setTextColor(Color.parseColor("#666666"));
            }
            indicator2.setVisibility(VISIBLE);
            indicator0.setVisibility(INVISIBLE);
            indicator1.setVisibility(INVISIBLE);
            indicator3.setVisibility(INVISIBLE);
        } else if (index == 3) {
            if (currentTheme != null) {
                textView3.setTextColor(currentTheme.getSelectTextColor());
                textView0.setTextColor(currentTheme.getUnSelectTextColor());
                textView1.setTextColor(currentTheme.getUnSelectTextColor());
                textView2.setTextColor(currentTheme.getUnSelectTextColor());
            } else {
                textView3.setTextColor(Color.parseColor("#333333"));
                textView0.setTextColor(Color.parseColor("#666666"));
                textView1.setTextColor(Color.parseColor("#666666"));
                textView2.setTextColor(Color.parseColor("#666666"));
            }
            indicator3.setVisibility(VISIBLE);
            indicator0.setVisibility(INVISIBLE);
            indicator1.setVisibility(INVISIBLE);
            indicator2.setVisibility(INVISIBLE);
        }
    }

    /**
     * 最多支持4个
     *
     * @param TabItemArray
     */
    public void setTabItemArrayText(List<String> TabItemArray) {
        if (ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 9) != null) {
            ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 9).accessFunc(9, new Object[]{TabItemArray},
                    this);
            return;
        }
        // Lists that are empty or hold more than four items are ignored entirely, and a null list
        // throws on size(). Tabs beyond the list's length are not hidden here, so their visibility
        // comes from the layout or an earlier call.
        if (TabItemArray.size() > 0 && TabItemArray.size() <= 4) {
            tabItemLayout0.setVisibility(VISIBLE);
            // Tab 0's indicator is shown and the others hidden, so a new text set looks as if tab
            // 0 is selected, while index and text colours stay as they were.
            textView0.setText(formatTextLength(TabItemArray.get(0)));
            indicator0.setVisibility(VISIBLE);

            // The nested size checks fill tabs in order; with three items, tabs 0-2 get text and
            // tab 3 is untouched.
            if (TabItemArray.size() >= 2) {
                tabItemLayout1.setVisibility(VISIBLE);
                textView1.setText(formatTextLength(TabItemArray.get(1)));
                indicator1.setVisibility(INVISIBLE);
            }

            if (TabItemArray.size() >= 3) {
                tabItemLayout2.setVisibility(VISIBLE);
                textView2.setText(formatTextLength(TabItemArray.get(2)));
                indicator2.setVisibility(INVISIBLE);
            }

            if (TabItemArray.size() >= 4) {
                tabItemLayout3.setVisibility(VISIBLE);
                textView3.setText(formatTextLength(TabItemArray.get(3)));
                indicator3.setVisibility(INVISIBLE);
            }

        }
    }

    public void setTagNameList(List<String> list) {
        if (ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 8) != null) {
            ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 8).accessFunc(8, new Object[]{list}, this);
            return;
        }
        // The list's contents are copied, so later changes to the caller's list do not reach the
        // tags; a null argument throws in addAll after the clear.
        tagNameList.clear();
        tagNameList.addAll(list);
    }

    public void setTheme(TitleGroupColorEnum theme) {
        if (ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 4) != null) {
            ASMUtils.getInterface("f24f72b9f20b9eaa0e5a0ff65af1d121", 4).accessFunc(4, new Object[]{theme}, this);
            return;
        }
        // A null theme is ignored, so once a theme is set there is no way back to the default
        // colours through this method.
        if (theme != null) {
            currentTheme = theme;
            rootView.setBackgroundColor(theme.getBackgroundColor());
            // Text colours are always applied as if tab 0 is selected, whatever index holds;
            // calling setSelectedButton afterwards brings the colours back in line with the
            // current selection.
            textView0.setTextColor(theme.getSelectTextColor());
            textView1.setTextColor(theme.getUnSelectTextColor());
            textView2.setTextColor(theme.getUnSelectTextColor());
            textView3.setTextColor(theme.getUnSelectTextColor());
            indicator0.setBackgroundColor(theme.getLineColor());
            indicator1.setBackgroundColor(theme.getLineColor());
            indicator2.setBackgroundColor(theme.getLineColor());
            indicator3.setBackgroundColor(theme.getLineColor());
        }
    }

    /**
     * tab点击回调
     */
    public interface OnTabItemSelectedListener {
        /**
         * Receives the clicked position 0-3 and its tag from the tag list, or "" when no tag
         * exists for that position.
         */
        void onTabItemClicked(int index, String tag);
    }

    /**
     * Three preset colour sets, each holding selected text, unselected text, background and
     * indicator line colours.
     */
    public enum TitleGroupColorEnum {

        /**
         * Colours are parsed once, when the enum class is first loaded.
         */
        WHITE_TITLE_BAR("white", Color.parseColor("#333333"), Color.parseColor("#666666"), Color.parseColor("#ffffff"), Color.parseColor("#0086F6")),
        BLUE_TITLE_BAR("blue", Color.parseColor("#ffffff"), Color.parseColor("#b9dcf2"), Color.parseColor("#0086F6"), Color.WHITE),
        GRAY_TITLE_BAR("gray", Color.parseColor("#333333"), Color.parseColor("#909090"), Color.parseColor("#f7f7f7"), Color.parseColor("#0086F6"));

        private String name;
        private int selectTextColor;
        private int unSelectTextColor;
        private int backgroundColor;
        private int lineColor;

        /**
         * The name string is stored only for getName; no method in this class reads it when
         * choosing colours.
         */
        private TitleGroupColorEnum(String name, int selectTextColor, int unSelectTextColor, int backgroundColor, int lineColor) {
            this.name = name;
            this.selectTextColor = selectTextColor;
            this.unSelectTextColor = unSelectTextColor;
            this.backgroundColor = backgroundColor;
            this.lineColor = lineColor;
        }

        /**
         * Like the other accessors, this returns the handler's result when one exists for its key,
         * and otherwise the stored field.
         */
        public int getBackgroundColor() {
            if (ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 9) != null) {
                return (Integer) ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 9).accessFunc(9,
                        new Object[0], this);
            }
            return backgroundColor;
        }

        public int getLineColor() {
            if (ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 11) != null) {
                return (Integer) ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 11).accessFunc(11,
                        new Object[0], this);
            }
            return lineColor;
        }

        public String getName() {
            if (ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 3) != null) {
                return (String) ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 3).accessFunc(3,
                        new Object[0], this);
            }
            return name;
        }

        public int getSelectTextColor() {
            if (ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 5) != null) {
                return (Integer) ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 5).accessFunc(5,
                        new Object[0], this);
            }
            return selectTextColor;
        }

        public int getUnSelectTextColor() {
            if (ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 7) != null) {
                return (Integer) ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 7).accessFunc(7,
                        new Object[0], this);
            }
            return unSelectTextColor;
        }

        /**
         * Enum constants are single shared instances, so these setters change the preset for every
         * tab strip using the constant, and the change lasts for the life of the process. Views
         * already themed keep their colours until setTheme or setSelectedButton runs again.
         */
        public void setBackgroundColor(int backgroundColor) {
            if (ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 10) != null) {
                ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 10).accessFunc(10, new Object[]{
                        backgroundColor}, this);
                return;
            }
            this.backgroundColor = backgroundColor;
        }

        public void setLineColor(int lineColor) {
            if (ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 12) != null) {
                ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 12).accessFunc(12, new Object[]{lineColor},
                        this);
                return;
            }
            this.lineColor = lineColor;
        }

        public void setName(String name) {
            if (ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 4) != null) {
                ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 4).accessFunc(4, new Object[]{name}, this);
                return;
            }
            this.name = name;
        }

        public void setSelectTextColor(int selectTextColor) {
            if (ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 6) != null) {
                ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 6).accessFunc(6, new Object[]{
                        selectTextColor}, this);
                return;
            }
            this.selectTextColor = selectTextColor;
        }

        public void setUnSelectTextColor(int unSelectTextColor) {
            if (ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 8) != null) {
                ASMUtils.getInterface("1f4ed6a184a9f28c463804b522a859df", 8).accessFunc(8, new Object[]{
                        unSelectTextColor}, this);
                return;
            }
            this.unSelectTextColor = unSelectTextColor;
        }
    }

}
