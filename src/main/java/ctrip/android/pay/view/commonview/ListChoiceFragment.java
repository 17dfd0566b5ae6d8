/*
 * An abstract fragment that shows a list to choose from, with an optional letter index column and
 * a configurable top area, leaving the data and row layout to subclasses. onCreateView calls
 * initTypeData, inflates the layout, binds the adapter and listeners, then calls initTopLayout.
 * onResume calls prepareData, which loads rows on a worker thread through readDataFromDB and then,
 * on the UI thread, runs initPageData, initIndexLayout and initListLayout in that order.
 * Subclasses fill the shared data, indexData and mChoiceAdapter fields. Each method first asks
 * ASMUtils for a replacement under its key; if one is returned, the call is handed to it and the
 * method's own body is skipped.
 */
package ctrip.android.pay.view.commonview;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.adapter.ListChoiceAdapter;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.ui.tab.CtripTabGroupButton;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择弹窗页面 支持搜索功能、支持首字母快速索引 顶部支持切换标签、支持是否跳转搜索页
 */
public abstract class ListChoiceFragment<T> extends CtripBaseFragment implements IOnKeyBackEvent {

    private CtripTitleView mCtripTitleView;
    private ListView mListView;

    public LinearLayout mTopLayout;
    public LinearLayout mIndexLayout;

    public ListChoiceAdapter<T> mChoiceAdapter;
    /**
     * Rows shown in the list. Click positions index straight into this list, so it must stay in
     * the same order as the adapter's rows.
     */
    public List<T> data = new ArrayList<>();
    /**
     * Labels for the index column, one per equal-height strip from top to bottom. When it is
     * empty, the column gets no labels and touches on it do not move the list.
     */
    public List<String> indexData = new ArrayList<>();
    public T currentModel;//当前选中的model

    /**
     * Values for mTopLayoutType. Only 4, the search-plus-switch case, is read here: it makes the
     * index height estimate count two top rows instead of one.
     */
    public static final int TOP_LAYOUT_NOTHING = 0;
    public static final int TOP_LAYOUT_SEARCH = 1;
    public static final int TOP_LAYOUT_SWITCH = 2;
    public static final int TOP_LAYOUT_SEARCH_SWITCH = 4;

    public int mTopLayoutType = TOP_LAYOUT_SWITCH;

    public int itemHeight;
    public int itemTitleHeight;
    //顶部切换选择按钮
    public CtripTabGroupButton mTabButton;
    public boolean isLeftSelected = true;

    public String mHintStr;
    public String mTitleStr;//接收上级带过来的 title
    /**
     * When true, a row click closes the fragment after processItemClick. When false, the clicked
     * row becomes currentModel and the list is redrawn.
     */
    public boolean mIsNeedDismiss = true;//列表点击选择行是否消失
    private OnCancelListener mOnCancelListener;
    public ChoiceListener<T> listener;
    public String mActionCodePrefix;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (ASMUtils.getInterface("c3ff627dc675869291577664bc9f307b", 1) != null) {
                ASMUtils.getInterface("c3ff627dc675869291577664bc9f307b", 1).accessFunc(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                return;
            }
            // processItemClick runs before either branch, so the subclass receives the chosen
            // model even when the fragment is about to close.
            processItemClick(data.get(position));
            if (mIsNeedDismiss) {
                dismissSelf();
            } else {
                currentModel = data.get(position);
                mChoiceAdapter.notifyDataSetChanged();
            }
        }
    };

    private View.OnTouchListener indexTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (ASMUtils.getInterface("8542dce65a89f27effe260ae613cea4b", 1) != null) {
                return (boolean) ASMUtils.getInterface("8542dce65a89f27effe260ae613cea4b", 1).accessFunc(1, new Object[]{v, event}, this);
            }
            int action = event.getAction();
            // Only down and move events reposition the list, so dragging along the column scrolls
            // as the finger moves. Every event is reported as handled by returning true.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                if (indexData.size() > 0) {
                    int indexLayoutHeight = v.getHeight();
                    // Before the column has been laid out its height is 0, so an estimate from the
                    // window size is used instead.
                    if (indexLayoutHeight <= 0) {
                        indexLayoutHeight = (int) getIndexLayoutHeight();
                    }
                    // Integer division splits the column into equal strips. Example: a height of
                    // 520 with 26 labels gives 20 px per label. A touch at y 130 maps to label 6;
                    // a touch at y 600 maps to 30, which is clamped to 25.
                    int indexHeight = indexLayoutHeight / (indexData.size());
                    int index = (int) (event.getY() / indexHeight);
                    if (index >= indexData.size()) {
                        index = indexData.size() - 1;
                    } else if (index < 0) {
                        index = 0;
                    }
                    // The subclass turns the label index into a list position; a negative result
                    // falls back to the first row.
                    int position = getPosByTouchIndex(index);
                    mListView.setSelection(position >= 0 ? position : 0);
                }
            }
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 1) != null) {
            return (View) ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Runs before inflation and before setTitleText and initTopLayout read fields, so whatever
        // the subclass sets here is already in place.
        initTypeData();
        View view = inflater.inflate(R.layout.pay_credit_card_list_select_layout, null);
        mCtripTitleView = (CtripTitleView) view.findViewById(R.id.pay_card_title_view);
        mTopLayout = (LinearLayout) view.findViewById(R.id.pay_card_top_layout);
        mIndexLayout = (LinearLayout) view.findViewById(R.id.pay_card_view_index);
        mListView = (ListView) view.findViewById(R.id.pay_card_list_view);
        mCtripTitleView.setTitleText(mTitleStr);
        mListView.setAdapter(mChoiceAdapter);
        // Row and section-title heights are converted to pixels from dimension resources once the
        // view exists.
        itemHeight = (int) PayResourcesUtilKt.getDimension(R.dimen.DP_50);
        itemTitleHeight = (int) PayResourcesUtilKt.getDimension(R.dimen.DP_30);
        mListView.setOnItemClickListener(itemClickListener);
        mIndexLayout.setOnTouchListener(indexTouchListener);
        initTopLayout();
        return view;
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 2) != null) {
            ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.onResume();
        // Data is reloaded on every resume, not only when the fragment is first created.
        prepareData();
    }

    /**
     * 初始化当前配置类型 一些数据
     */
    public abstract void initTypeData();

    public void prepareData() {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 3) != null) {
            ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // readDataFromDB runs off the main thread. The three layout steps are then posted to the
        // UI thread, and they are skipped if the fragment has no activity by that time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("d2e924e5209fb8b2e0e14c5e0e7c665d", 1) != null) {
                    ASMUtils.getInterface("d2e924e5209fb8b2e0e14c5e0e7c665d", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                readDataFromDB();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("30bf84a1e0458805a01233783f509217", 1) != null) {
                                ASMUtils.getInterface("30bf84a1e0458805a01233783f509217", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            initPageData();
                            initIndexLayout();
                            initListLayout();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * 从数据库读取 list的数据
     */
    public abstract void readDataFromDB();

    public abstract void initTopLayout();

    public abstract void initPageData();

    public void initIndexLayout() {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 4) != null) {
            ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // A single shared params object with zero height and weight 1 spreads the labels evenly
        // over the column, matching the equal-strip split used by the touch handler.
        LinearLayout.LayoutParams tvLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        // Clearing first keeps repeated calls from prepareData or refreshLayout from stacking
        // duplicate labels.
        mIndexLayout.removeAllViews();
        if (indexData.size() > 0 && getActivity() != null) {
            for (int i = 0, size = indexData.size(); i < size; i++) {
                TextView textView = new TextView(getActivity());
                textView.setText(indexData.get(i));
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#515c68"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PayResourcesUtilKt.getDimension(R.dimen.text_size_city_list_index));
                textView.setLayoutParams(tvLayoutParam);
                mIndexLayout.addView(textView);
            }
        }
    }

    public abstract void processItemClick(T model);

    public abstract void initListLayout();

    public abstract int getPosByTouchIndex(int index);

    /**
     * Estimates the column height as the window height minus the status bar, the title bar and one
     * or two 50dp top rows. Example with type 4: 1920 - 60 - 150 - 2 × 150 = 1410.
     */
    private float getIndexLayoutHeight() {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 7) != null) {
            return (float) ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 7).accessFunc(7, new Object[0], this);
        }
        int topLayoutCount = 1;
        if (mTopLayoutType == 4) {
            topLayoutCount = 2;
        }
        float indexHeight = DeviceUtil.getWindowHeight()
                - ResoucesUtils.getStatusBarHeight()
                - PayResourcesUtilKt.getDimension(R.dimen.titlePreferredHeightNoShadow)
                - topLayoutCount * PayResourcesUtilKt.getDimension(R.dimen.DP_50);
        return indexHeight;
    }

    /**
     * Reruns the same three layout steps as prepareData, synchronously and without reloading, on
     * the current data, then scrolls back to the first row.
     */
    public void refreshLayout() {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 8) != null) {
            ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 8).accessFunc(8, new Object[0], this);
            return;
        }
        initPageData();
        initIndexLayout();
        initListLayout();
        mListView.setSelection(0);
    }

    public abstract void skipSearchPage();

    @Override
    public boolean consumeKeyBackEvent() {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 9) != null) {
            return (boolean) ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 9).accessFunc(9, new Object[0], this);
        }
        // Notifies the cancel listener if one is set; the method always returns false.
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
        return false;
    }

    /**
     * Only stores the listener here; it is not invoked in this class.
     */
    public void setOnChoiceListener(ChoiceListener<T> listener) {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 5) != null) {
            ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 5).accessFunc(5, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    /**
     * Stores the listener that consumeKeyBackEvent notifies on back.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        if (ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 6) != null) {
            ASMUtils.getInterface("f774588f21f97f118b6266662f94b02d", 6).accessFunc(6, new Object[]{listener}, this);
            return;
        }
        this.mOnCancelListener = listener;
    }

    /**
     * Callback type accepted by setOnChoiceListener, carrying the chosen model.
     */
    public interface ChoiceListener<T> {
        void onChoiceListener(T model);
    }

    public interface SearchPageItemClickListener<T> {
        void searchPageItemClick(T model);
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
