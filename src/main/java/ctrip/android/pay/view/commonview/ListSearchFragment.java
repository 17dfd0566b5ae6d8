/*
 * Shows a search field above a result list and fills the list from the subclass as the user types.
 * Each edit strips spaces, caches the text and posts one search 100 ms later on mHandler,
 * cancelling any search still pending. When the search runs, getMatchResultList replaces
 * mSearchData and the adapter redraws, taking each row's text from getDataByPos. Tapping a row
 * hides the keyboard, may dismiss the page, and hands the item at that position to
 * pageItemClickListener. mHintStr must be set before onCreateView, and pageItemClickListener
 * before any row can be tapped.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入信息后，显示符合条件的列表
 */
public abstract class ListSearchFragment<T> extends CtripBaseFragment implements View.OnClickListener {
    /**
     * When true, tapping a result calls dismissSelf before the item is passed to
     * pageItemClickListener.
     */
    public boolean mNeedDismiss;
    public String mActionCodePrefix;
    private EditText mInputView;
    private TextView mSearchBtn;
    private ImageView mClearImage;
    private ProgressBar mProgressBar;
    private ListView mListView;
    /**
     * Read only once, in onCreateView, so changing it after the view exists does not change the
     * hint.
     */
    public String mHintStr;
    /**
     * Backing list for SearchResultAdapter. The search runnable replaces the whole list and is
     * never left with null, while the clear paths empty it in place. Positions passed to
     * getDataByPos index into this same list.
     */
    public List<T> mSearchData = new ArrayList<>();
    private SearchResultAdapter mAdapter;
    /**
     * Created on the thread that builds the fragment, which is where mRunnable is queued and run.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the last non-empty, space-stripped input. mRunnable reads it when it fires, so after a
     * burst of typing only the newest text is searched.
     */
    private String mCacheInputText;// 缓存输入的内容
    /**
     * Receives the element of mSearchData at the tapped position.
     */
    public ListChoiceFragment.SearchPageItemClickListener<T> pageItemClickListener;

    @Override
    public void onClick(View v) {
        // If ASMUtils.getInterface returns an object for this key and index, the call goes to its
        // accessFunc and the body below is skipped. The same guard opens every method in both
        // files.
        if (ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 1) != null) {
            ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 1).accessFunc(1, new Object[]{v}, this);
            return;
        }

        int id = v.getId();
        // The search button is labelled 取消 in onCreateView, so it closes the page rather than
        // starting a search.
        if (id == R.id.pay_card_search_btn) {
            dismissSelf();
        } else if (id == R.id.pay_card_clean_view) {
            // setText also fires mTextWatcher, whose empty-text branch hides the clear icon.
            mInputView.setText("");
            if (mSearchData != null) {
                mSearchData.clear();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 2) != null) {
            return (View) ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }

        View contentView = inflater.inflate(R.layout.pay_credit_card_list_search_layout, null);
        mInputView = (EditText) contentView.findViewById(R.id.pay_card_auto_input_text);
        mProgressBar = (ProgressBar) contentView.findViewById(R.id.pay_card_search_progress);
        mClearImage = (ImageView) contentView.findViewById(R.id.pay_card_clean_view);
        mSearchBtn = (TextView) contentView.findViewById(R.id.pay_card_search_btn);
        mListView = (ListView) contentView.findViewById(R.id.pay_card_auto_fix_result);
        mAdapter = new SearchResultAdapter();
        // The adapter reads mSearchData directly, so every change to that list must be followed by
        // notifyDataSetChanged.
        mListView.setAdapter(mAdapter);
        mInputView.setHint(mHintStr);
        mSearchBtn.setText("取消");
        mSearchBtn.requestFocus();
        mSearchBtn.setOnClickListener(this);
        mClearImage.setOnClickListener(this);
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mItemClickListener);
        mInputView.addTextChangedListener(mTextWatcher);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        if (ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 4) != null) {
            ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 4).accessFunc(4, new Object[]{}, this);
            return;
        }

        super.onDestroyView();
        // The keyboard is hidden and any pending search is dropped, so mRunnable cannot touch the
        // adapter after the view is gone.
        CtripInputMethodManager.hideSoftInput(mInputView);
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 3) != null) {
            ASMUtils.getInterface("f4cedcdf5059f141f7827df365754c3b", 3).accessFunc(3, new Object[]{view, savedInstanceState}, this);
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        // If the fragment view has an entry animation, the keyboard waits until that animation
        // ends. Otherwise it opens at once.
        if (view != null && view.getAnimation() != null) {
            view.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (ASMUtils.getInterface("7935eade2cc59080b60353a4d962824f", 1) != null) {
                        ASMUtils.getInterface("7935eade2cc59080b60353a4d962824f", 1).accessFunc(1, new Object[]{animation}, this);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (ASMUtils.getInterface("7935eade2cc59080b60353a4d962824f", 3) != null) {
                        ASMUtils.getInterface("7935eade2cc59080b60353a4d962824f", 3).accessFunc(3, new Object[]{animation}, this);
                        return;
                    }

                    CtripInputMethodManager.showSoftInput(mInputView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (ASMUtils.getInterface("7935eade2cc59080b60353a4d962824f", 2) != null) {
                        ASMUtils.getInterface("7935eade2cc59080b60353a4d962824f", 2).accessFunc(2, new Object[]{animation}, this);
                    }
                }
            });
        } else {
            CtripInputMethodManager.showSoftInput(mInputView);
        }
    }

    public AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (ASMUtils.getInterface("64811dea29077354a0724d4f46f84c6b", 1) != null) {
                ASMUtils.getInterface("64811dea29077354a0724d4f46f84c6b", 1).accessFunc(1, new Object[]{view, scrollState}, this);
                return;
            }

            // The keyboard is hidden when the user drags or flings the list. A change to the idle
            // state is ignored.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mInputView.getWindowToken(), 0);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (ASMUtils.getInterface("64811dea29077354a0724d4f46f84c6b", 2) != null) {
                ASMUtils.getInterface("64811dea29077354a0724d4f46f84c6b", 2).
                        accessFunc(2, new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this);
            }
        }
    };

    public TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("0e46377d0b58352419bfcfa5791e60db", 2) != null) {
                ASMUtils.getInterface("0e46377d0b58352419bfcfa5791e60db", 2).
                        accessFunc(2, new Object[]{s, start, count, after}, this);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("0e46377d0b58352419bfcfa5791e60db", 1) != null) {
                ASMUtils.getInterface("0e46377d0b58352419bfcfa5791e60db", 1).
                        accessFunc(1, new Object[]{s, start, before, count}, this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("0e46377d0b58352419bfcfa5791e60db", 3) != null) {
                ASMUtils.getInterface("0e46377d0b58352419bfcfa5791e60db", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }

            // Every space is removed, so "6222 02" becomes "622202", and input made only of spaces
            // counts as empty.
            String input = s.toString().replace(" ", "");
            // Empty input clears the results at once without running a search, and hides the clear
            // icon.
            if (input.equals("")) {
                mHandler.removeCallbacks(mRunnable);
                mClearImage.setVisibility(View.GONE);
                if (mSearchData != null) {
                    mSearchData.clear();
                }
                mAdapter.notifyDataSetChanged();
            } else {
                mClearImage.setVisibility(View.VISIBLE);
                mCacheInputText = input;
                // This debounces the search: typing "a", "ab" and "abc" within 100 ms leaves one
                // pending run, which searches "abc". Posting at uptime + 100 has the same effect
                // as postDelayed with 100.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postAtTime(mRunnable, SystemClock.uptimeMillis() + 100);
            }
        }
    };
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (ASMUtils.getInterface("bbfefe9a9517f0cdc39aaec2adf59077", 1) != null) {
                ASMUtils.getInterface("bbfefe9a9517f0cdc39aaec2adf59077", 1).accessFunc(1, new Object[]{parent, view, position, id}, this);
                return;
            }

            // The order is dismiss, hide the keyboard, then call back with
            // mSearchData.get(position).
            if (mNeedDismiss) {
                dismissSelf();
            }
            CtripInputMethodManager.hideSoftInput(mInputView);
            pageItemClickListener.searchPageItemClick(mSearchData.get(position));
        }
    };
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("51c2d03240b5307e191d661d0a77860e", 1) != null) {
                ASMUtils.getInterface("51c2d03240b5307e191d661d0a77860e", 1).accessFunc(1, new Object[]{}, this);
                return;
            }

            // The search runs on mHandler's thread. A null result becomes an empty list, so
            // getCount and getItem keep working.
            mSearchData = getMatchResultList(mCacheInputText);
            if (mSearchData == null) {
                mSearchData = new ArrayList<>();
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 输入后符合条件的匹配列表
     */
    public abstract List<T> getMatchResultList(String content);

    /**
     * 根据索引获取匹配到的对象中显示内容
     *
     * @return 符合条件的内容
     */
    public abstract String getDataByPos(int position);


    /**
     * Takes its row count and items from mSearchData and uses the position as the row id. Row text
     * comes from the subclass through getDataByPos.
     */
    public class SearchResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 1) != null) {
                return (int) ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 1).accessFunc(1, new Object[0], this);
            }

            return mSearchData.size();
        }

        @Override
        public Object getItem(int position) {
            if (ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 2) != null) {
                return ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 2).accessFunc(2, new Object[]{position}, this);
            }

            return mSearchData.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 3) != null) {
                return (long) ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 3).accessFunc(3, new Object[]{position}, this);
            }

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 4) != null) {
                return (View) ASMUtils.getInterface("16e7b7eb8eb82f470cfa0917e2f9c377", 4).accessFunc(4, new Object[]{position, convertView, parent}, this);
            }

            // Recycled rows are reused. A new row is inflated with the application context from
            // CtripPayInit.
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(CtripPayInit.INSTANCE.getApplication());
                convertView = layoutInflater.inflate(R.layout.pay_credit_card_list_search_auto_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.pay_search_bank_info);
            textView.setText(getDataByPos(position));
            return convertView;
        }
    }
}
