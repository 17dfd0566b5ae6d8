/*
 * A search bar that inflates a layout holding a back icon, a text field, a search icon and a
 * right-hand icon, and passes their events to callbacks the host sets later. Clicks on the back
 * icon and the right icon go to OnClickListeners. The keyboard search action hands the current
 * text to a SearchClickCallback, and every text edit is forwarded to an optional TextWatcher.
 * After each edit the right icon is shown when there is text or when rightImgType is non-zero, and
 * hidden otherwise. Every method first asks ASMUtils.getInterface for its key and index; if that
 * returns an object, the call goes to its accessFunc and the method's own body is skipped.
 */
package ctrip.android.basebusiness.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.StringUtil;

public class CtripSearchView extends LinearLayout {
    private IconFontView backView;
    private EditText searchEditText;
    private IconFontView searchImg;

    private IconFontView clearImg;
    /**
     * Host callbacks, each null until its setter runs; every handler checks for null, so an unset
     * callback is simply skipped.
     */
    private OnClickListener backImgClickListener;
    private SearchClickCallback searchClickListener;
    private OnClickListener clearImgClickListener;
    private TextWatcher searchTextWatcherListener;

    /**
     * Read only by showClearImageOrOptionImage, where any value other than 0 keeps the right icon
     * visible even while the field is empty.
     */
    private int rightImgType = 0;

    public CtripSearchView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end in initView, so the child views and listeners exist before any setter
     * can be called.
     */
    public CtripSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates the layout with this view as its attached parent, so findViewById on the result
     * finds the children. The listeners are attached once here and read the callback fields only
     * when an event fires, so the setters may be called in any order afterwards.
     */
    private void initView() {
        // When this returns an object for index 1, that object takes over the whole setup, and
        // none of the views or listeners below are created here.
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 1) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 1).accessFunc(1, new Object[0], this);
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_ctrip_search_view, this, true);
        backView = (IconFontView) view.findViewById(R.id.search_back);
        searchEditText = (EditText) view.findViewById(R.id.search_edittext);
        searchImg = (IconFontView) view.findViewById(R.id.search_img);
        clearImg = (IconFontView) view.findViewById(R.id.search_clear_img);
        // Back clicks do nothing inside the view; they are only forwarded to backImgClickListener.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("a4eb0b0a2debdfb6c1cbba2ae0c4078a", 1) != null) {
                    ASMUtils.getInterface("a4eb0b0a2debdfb6c1cbba2ae0c4078a", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (backImgClickListener != null) {
                    backImgClickListener.onClick(v);
                }
            }
        });
        clearImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("312c5bd2651401b7970121fdb9d89633", 1) != null) {
                    ASMUtils.getInterface("312c5bd2651401b7970121fdb9d89633", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Clearing the text fires the internal TextWatcher synchronously, so the icon
                // visibility is recomputed and the host's watcher sees the change before
                // clearImgClickListener runs.
                if (searchEditText != null) {
                    //清空输入框
                    searchEditText.setText("");
                }
                if (clearImgClickListener != null) {
                    clearImgClickListener.onClick(v);
                }
            }
        });
        // Starts hidden, which matches what showClearImageOrOptionImage gives for an empty field
        // with rightImgType 0; the first text change decides from then on.
        clearImg.setVisibility(GONE);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (ASMUtils.getInterface("6d450db67ce32c928b0b8ad8a6fec2d4", 1) != null) {
                    return (boolean) ASMUtils.getInterface("6d450db67ce32c928b0b8ad8a6fec2d4", 1).accessFunc(1, new Object[]{v, new Integer(actionId), event}, this);
                }
                // Only the search action is handled, and it passes the field's current text to the
                // callback, even when that text is empty. Returning false for every action,
                // handled or not, leaves the action unconsumed for the editor's default handling.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    if (searchClickListener != null) {
                        searchClickListener.searchClick(searchEditText.getText().toString());
                    }
                }
                return false;
            }
        });

        // This single internal watcher forwards to whichever TextWatcher is stored when the event
        // fires, so replacing the host's watcher never stacks extra listeners on the EditText.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ASMUtils.getInterface("b632124f9aa92c95afa922cd14e13e83", 1) != null) {
                    ASMUtils.getInterface("b632124f9aa92c95afa922cd14e13e83", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                    return;
                }
                if (searchTextWatcherListener != null) {
                    searchTextWatcherListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ASMUtils.getInterface("b632124f9aa92c95afa922cd14e13e83", 2) != null) {
                    ASMUtils.getInterface("b632124f9aa92c95afa922cd14e13e83", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                    return;
                }
                if (searchTextWatcherListener != null) {
                    searchTextWatcherListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ASMUtils.getInterface("b632124f9aa92c95afa922cd14e13e83", 3) != null) {
                    ASMUtils.getInterface("b632124f9aa92c95afa922cd14e13e83", 3).accessFunc(3, new Object[]{s}, this);
                    return;
                }
                // Visibility is updated before the host's afterTextChanged runs, so the host
                // already sees the icon in its new state.
                showClearImageOrOptionImage(s);
                if (searchTextWatcherListener != null) {
                    searchTextWatcherListener.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * A null editable counts as empty. For example, typing "a" shows the icon, and deleting back
     * to empty hides it when rightImgType is 0 but leaves it visible for any other value.
     */
    private void showClearImageOrOptionImage(Editable editable) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 2) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 2).accessFunc(2, new Object[]{editable}, this);
            return;
        }
        if (editable != null && !StringUtil.emptyOrNull(editable.toString())) {
            clearImg.setVisibility(VISIBLE);
        } else {
            if (rightImgType != 0) {
                clearImg.setVisibility(VISIBLE);
            } else {
                clearImg.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns the text as it is at call time, so it gives an empty string when nothing is typed.
     */
    public String getSearchText() {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 10) != null) {
            return (String) ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 10).accessFunc(10, new Object[0], this);
        }
        return searchEditText.getText().toString();
    }

    public void setBackImgClickListener(OnClickListener backClickListener) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 3) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 3).accessFunc(3, new Object[]{backClickListener}, this);
            return;
        }
        this.backImgClickListener = backClickListener;
    }

    public void setSearchClickListener(SearchClickCallback searchClickListener) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 4) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 4).accessFunc(4, new Object[]{searchClickListener}, this);
            return;
        }
        this.searchClickListener = searchClickListener;
    }

    /**
     * Sets the listener for the right-hand icon, which runs only after the field has already been
     * emptied by the click handler.
     */
    public void setSearchRightImgClickListener(OnClickListener searchRightImgClickListener) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 5) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 5).accessFunc(5, new Object[]{searchRightImgClickListener}, this);
            return;
        }
        this.clearImgClickListener = searchRightImgClickListener;
    }

    /**
     * Only one host watcher is kept: a new one replaces the old one, and passing null stops
     * forwarding.
     */
    public void setSearchTextWatcherListener(TextWatcher searchTextWatcherListener) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 6) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 6).accessFunc(6, new Object[]{searchTextWatcherListener}, this);
            return;
        }
        this.searchTextWatcherListener = searchTextWatcherListener;
    }

    /**
     * 设置clearImageView 对于的icon
     */
    public void setSearchRightImgIconFontCode(int family, String code) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 7) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 7).accessFunc(7, new Object[]{new Integer(family), code}, this);
            return;
        }
        // The family is always applied, but the code only when it is non-empty, so a null or empty
        // code keeps the current glyph under the new family.
        clearImg.setFamily(family);
        if (!TextUtils.isEmpty(code)) {
            clearImg.setCode(code);
        }
    }

    /**
     * 设置clearImageView 对于的icon color
     */
    public void setSearchRightImgIconFontColor(int color) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 8) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 8).accessFunc(8, new Object[]{new Integer(color)}, this);
            return;
        }
        // Changes only the colour; visibility still follows showClearImageOrOptionImage.
        clearImg.setTextColor(color);
    }

    public void setSearchTextHint(String hintText) {
        if (ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 9) != null) {
            ASMUtils.getInterface("c5f83c60dd6e83e016c5ee72be592714", 9).accessFunc(9, new Object[]{hintText}, this);
            return;
        }
        searchEditText.setHint(hintText);
    }

    /**
     * Receives the text present when the keyboard search action fires, once per action, with no
     * trimming or empty check.
     */
    public interface SearchClickCallback {

        void searchClick(String key);

    }
}
